/*
 * Binds lottery draw results into list rows, using one of three row layouts chosen by view type.
 * The constructor maps each view type to a layout, and convert dispatches on that same view type.
 * Type 6 fills fourteen slots inline and type 51 fills three. Every type that shares the
 * seven-star layout goes to setData, which picks the lottery by parsing lot_id rather than by view
 * type. The fourteen-slot and seven-slot paths clear their slots with resetSlot before filling
 * them, and they write numbers and styling only when opend_code splits into the exact count that
 * lottery expects. The fields time and values are scratch state that each bind overwrites.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.LotteryWinBean;

import java.util.List;

/**
 * The view type of each row comes from the bean's item type, as BaseMultiItemQuickAdapter
 * requires, and only the types registered in the constructor have a layout.
 */
public class LotteryWinAdapter extends BaseMultiItemQuickAdapter<LotteryWinBean, BaseViewHolder> {


    /**
     * Holds the time-of-day part of official_open_time for the row bound most recently; each
     * branch that reads it overwrites it first, so it carries nothing from one row to the next.
     */
    String time;

    /**
     * Holds time split on colons, so 21:15:00 becomes [21, 15, 00]; the branches that show a time
     * use only values[0] and values[1].
     */
    String[] values;

    /**
     * Registers a layout for every view type that convert handles. Type 6 gets the fourteen-slot
     * layout and type 51 the three-digit layout. The other 28 types (1 to 4, 22 to 44 and 50)
     * share the seven-star layout, and they match exactly the case list in convert that forwards
     * to setData.
     */
    public LotteryWinAdapter(List<LotteryWinBean> data) {
        super(data);
        //胜负彩/任九
        addItemType(6, R.layout.layout_choose9_item);
        addItemType(51, R.layout.layout_3d_item);
        addItemType(4, R.layout.layout_lottery_7star_item);
        addItemType(22, R.layout.layout_lottery_7star_item);
        addItemType(23, R.layout.layout_lottery_7star_item);
        addItemType(24, R.layout.layout_lottery_7star_item);
        addItemType(25, R.layout.layout_lottery_7star_item);
        addItemType(26, R.layout.layout_lottery_7star_item);
        addItemType(27, R.layout.layout_lottery_7star_item);
        addItemType(28, R.layout.layout_lottery_7star_item);
        addItemType(29, R.layout.layout_lottery_7star_item);
        addItemType(30, R.layout.layout_lottery_7star_item);
        addItemType(31, R.layout.layout_lottery_7star_item);
        addItemType(32, R.layout.layout_lottery_7star_item);
        addItemType(33, R.layout.layout_lottery_7star_item);
        addItemType(34, R.layout.layout_lottery_7star_item);
        addItemType(35, R.layout.layout_lottery_7star_item);
        addItemType(36, R.layout.layout_lottery_7star_item);
        addItemType(37, R.layout.layout_lottery_7star_item);
        addItemType(38, R.layout.layout_lottery_7star_item);
        addItemType(39, R.layout.layout_lottery_7star_item);
        addItemType(40, R.layout.layout_lottery_7star_item);
        addItemType(41, R.layout.layout_lottery_7star_item);
        addItemType(42, R.layout.layout_lottery_7star_item);
        addItemType(43, R.layout.layout_lottery_7star_item);
        addItemType(44, R.layout.layout_lottery_7star_item);
        addItemType(50, R.layout.layout_lottery_7star_item);
        addItemType(3, R.layout.layout_lottery_7star_item);
        addItemType(2, R.layout.layout_lottery_7star_item);
        addItemType(1, R.layout.layout_lottery_7star_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryWinBean item) {

        // Dispatches on the registered view type; a type with no case here binds nothing beyond
        // what the layout already shows.
        switch (helper.getItemViewType()) {

            case 6:

                // official_open_time must be non-null and must contain a space, because split("
                // ")[1] takes the token after the first space and throws otherwise.
                time = item.official_open_time;
                time = time.split(" ")[1];

                values = time.split(":");
                // All fourteen slots are looked up and cleared before the draw is checked. Their text
                // and style are only set once a full draw is present.
                TextView tv1 = helper.getConvertView().findViewById(R.id.tv1);
                TextView tv2 = helper.getConvertView().findViewById(R.id.tv2);
                TextView tv3 = helper.getConvertView().findViewById(R.id.tv3);
                TextView tv4 = helper.getConvertView().findViewById(R.id.tv4);
                TextView tv5 = helper.getConvertView().findViewById(R.id.tv5);
                TextView tv6 = helper.getConvertView().findViewById(R.id.tv6);
                TextView tv7 = helper.getConvertView().findViewById(R.id.tv7);
                TextView tv8 = helper.getConvertView().findViewById(R.id.tv8);
                TextView tv9 = helper.getConvertView().findViewById(R.id.tv9);
                TextView tv10 = helper.getConvertView().findViewById(R.id.tv10);
                TextView tv11 = helper.getConvertView().findViewById(R.id.tv11);
                TextView tv12 = helper.getConvertView().findViewById(R.id.tv12);
                TextView tv13 = helper.getConvertView().findViewById(R.id.tv13);
                TextView tv14 = helper.getConvertView().findViewById(R.id.tv14);
                // Rows are recycled, so without this a view last bound to a full draw would keep
                // its numbers and green boxes when rebound to an item whose draw is empty or
                // malformed.
                for (TextView slot : new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv14}) {
                    resetSlot(slot);
                }


                String[] code;

                // Name and issue are set before the draw is checked, so they show even when the
                // slots stay cleared.
                helper.setText(R.id.tvno, item.issue_code)
                        .setText(R.id.tvname, "胜负彩/任九");
                // When opend_code is empty, the slots stay cleared.
                if (!TextUtils.isEmpty(item.opend_code)) {
                    // String.split drops trailing empty strings, so an opend_code ending in commas
                    // yields fewer entries and fails the count check below.
                    code = item.opend_code.split(",");

                    // Only a draw of exactly 14 comma-separated entries is shown. Any other count
                    // leaves the slots cleared. The early return is safe only because nothing
                    // follows inside this case.
                    if (code.length != 14) {
                        return;
                    }
                    // Entries map to slots by position: with an opend_code of
                    // 3,1,0,3,1,1,0,3,0,1,3,3,1,0, tv1 shows 3 and tv14 shows 0.
                    helper.setText(R.id.tv1, code[0])
                            .setText(R.id.tv2, code[1])
                            .setText(R.id.tv3, code[2])
                            .setText(R.id.tv4, code[3])
                            .setText(R.id.tv5, code[4])
                            .setText(R.id.tv6, code[5])
                            .setText(R.id.tv7, code[6])
                            .setText(R.id.tv8, code[7])
                            .setText(R.id.tv9, code[8])
                            .setText(R.id.tv10, code[9])
                            .setText(R.id.tv11, code[10])
                            .setText(R.id.tv12, code[11])
                            .setText(R.id.tv13, code[12])
                            .setText(R.id.tv14, code[13]);
                    // White text on the shape_g_rect background marks a filled slot, and resetSlot
                    // undoes both, which keeps cleared rows plain.
                    tv1.setTextColor(Color.parseColor("#ffffff"));
                    tv2.setTextColor(Color.parseColor("#ffffff"));
                    tv3.setTextColor(Color.parseColor("#ffffff"));
                    tv4.setTextColor(Color.parseColor("#ffffff"));
                    tv5.setTextColor(Color.parseColor("#ffffff"));
                    tv6.setTextColor(Color.parseColor("#ffffff"));
                    tv7.setTextColor(Color.parseColor("#ffffff"));
                    tv8.setTextColor(Color.parseColor("#ffffff"));
                    tv9.setTextColor(Color.parseColor("#ffffff"));
                    tv10.setTextColor(Color.parseColor("#ffffff"));
                    tv11.setTextColor(Color.parseColor("#ffffff"));
                    tv12.setTextColor(Color.parseColor("#ffffff"));
                    tv13.setTextColor(Color.parseColor("#ffffff"));
                    tv14.setTextColor(Color.parseColor("#ffffff"));
                    tv1.setBackgroundResource(R.drawable.shape_g_rect);
                    tv2.setBackgroundResource(R.drawable.shape_g_rect);
                    tv3.setBackgroundResource(R.drawable.shape_g_rect);
                    tv4.setBackgroundResource(R.drawable.shape_g_rect);
                    tv5.setBackgroundResource(R.drawable.shape_g_rect);
                    tv6.setBackgroundResource(R.drawable.shape_g_rect);
                    tv7.setBackgroundResource(R.drawable.shape_g_rect);
                    tv8.setBackgroundResource(R.drawable.shape_g_rect);
                    tv9.setBackgroundResource(R.drawable.shape_g_rect);
                    tv10.setBackgroundResource(R.drawable.shape_g_rect);
                    tv11.setBackgroundResource(R.drawable.shape_g_rect);
                    tv12.setBackgroundResource(R.drawable.shape_g_rect);
                    tv13.setBackgroundResource(R.drawable.shape_g_rect);
                    tv14.setBackgroundResource(R.drawable.shape_g_rect);
                }
                break;


            case 1:
            case 2:
            case 3:
            case 4:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 50:

                // All seven-star layout types share this path; setData decides which lottery to
                // show from lot_id, not from this view type.
                setData(helper, item);
                break;

            //福彩3d
            case 51:

                time = item.official_open_time;
                // Takes the clock part after the first space, which the time label below needs; a
                // value without a space throws here.
                time = time.split(" ")[1];

                values = time.split(":");

                TextView no1 = helper.getConvertView().findViewById(R.id.tv1);
                TextView no2 = helper.getConvertView().findViewById(R.id.tv2);
                TextView no3 = helper.getConvertView().findViewById(R.id.tv3);

                String codes2[];
                // Name, issue and schedule text are written whether or not a draw is present.
                helper.setText(R.id.tvname, "福彩3D")
                        .setText(R.id.tvno, item.issue_code)
                        .setText(R.id.tvtime, "每天一期 " + values[0] + ":" + values[1] + "开奖");
                if (!TextUtils.isEmpty(item.opend_code)) {
                    codes2 = item.opend_code.split(",");
                    // Only a three-entry draw is shown, with each entry in a red circle with white
                    // text.
                    if (codes2 != null && codes2.length == 3) {
                        helper.setText(R.id.tv1, codes2[0])
                                .setText(R.id.tv2, codes2[1])
                                .setText(R.id.tv3, codes2[2]);

                        no1.setBackgroundResource(R.drawable.shape_r_circle);
                        no2.setBackgroundResource(R.drawable.shape_r_circle);
                        no3.setBackgroundResource(R.drawable.shape_r_circle);

                        no1.setTextColor(Color.parseColor("#ffffff"));
                        no2.setTextColor(Color.parseColor("#ffffff"));
                        no3.setTextColor(Color.parseColor("#ffffff"));

                    }

                }

                break;
        }


    }


    /**
     * Returns a slot to its empty look: blank text, the #333333 text colour and no background,
     * since a resource id of 0 removes the background. Every filled style in this class sets both
     * text colour and background, so this reset fully reverses it.
     */
    private void resetSlot(TextView tv) {
        tv.setText("");
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundResource(0);
    }


    /**
     * Binds the seven-slot layout. All seven slots are cleared first, so a lottery that fills only
     * three or five slots leaves the rest blank, and a draw with the wrong entry count leaves
     * every slot blank. The lottery is then picked from lot_id; an id with no case leaves name,
     * issue and time as the view already had them.
     */
    private void setData(BaseViewHolder helper, LotteryWinBean item) {

        TextView t1 = helper.getConvertView().findViewById(R.id.tv1);
        TextView t2 = helper.getConvertView().findViewById(R.id.tv2);
        TextView t3 = helper.getConvertView().findViewById(R.id.tv3);
        TextView t4 = helper.getConvertView().findViewById(R.id.tv4);
        TextView t5 = helper.getConvertView().findViewById(R.id.tv5);
        TextView t6 = helper.getConvertView().findViewById(R.id.tv6);
        TextView t7 = helper.getConvertView().findViewById(R.id.tv7);
        for (TextView slot : new TextView[]{t1, t2, t3, t4, t5, t6, t7}) {
            resetSlot(slot);
        }
        String[] codes;

        // lot_id must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException for anything else, including null.
        switch (Integer.parseInt(item.lot_id)) {
            //大乐透
            case 1:

                // Uses the same time parsing as the other fixed-schedule lotteries: the part after
                // the first space, split on colons, with only hours and minutes shown.
                time = item.official_open_time;
                time = time.split(" ")[1];
                values = time.split(":");

                helper.setText(R.id.tvname, "大乐透")
                        .setText(R.id.tvno, item.issue_code)
                        .setText(R.id.tvtime, "每周一、三、六 " + values[0] + ":" + values[1] + "开奖");
                if (!TextUtils.isEmpty(item.opend_code)) {
                    codes = item.opend_code.split(",");
                    // A seven-entry draw is shown with the first five entries in red circles and
                    // the last two in blue.
                    if (codes != null && codes.length == 7) {
                        helper.setText(R.id.tv1, codes[0])
                                .setText(R.id.tv2, codes[1])
                                .setText(R.id.tv3, codes[2])
                                .setText(R.id.tv4, codes[3])
                                .setText(R.id.tv5, codes[4])
                                .setText(R.id.tv6, codes[5])
                                .setText(R.id.tv7, codes[6]);

                        t1.setBackgroundResource(R.drawable.shape_r_circle);
                        t2.setBackgroundResource(R.drawable.shape_r_circle);
                        t3.setBackgroundResource(R.drawable.shape_r_circle);
                        t4.setBackgroundResource(R.drawable.shape_r_circle);
                        t5.setBackgroundResource(R.drawable.shape_r_circle);
                        t6.setBackgroundResource(R.drawable.shape_blue_circle);
                        t7.setBackgroundResource(R.drawable.shape_blue_circle);


                        t1.setTextColor(Color.parseColor("#ffffff"));
                        t2.setTextColor(Color.parseColor("#ffffff"));
                        t3.setTextColor(Color.parseColor("#ffffff"));
                        t4.setTextColor(Color.parseColor("#ffffff"));
                        t5.setTextColor(Color.parseColor("#ffffff"));
                        t6.setTextColor(Color.parseColor("#ffffff"));
                        t7.setTextColor(Color.parseColor("#ffffff"));

                    }
                }
                break;

            //排列5
            case 3:
                time = item.official_open_time;
                time = time.split(" ")[1];

                values = time.split(":");

                helper.setText(R.id.tvname, "排列五")
                        .setText(R.id.tvno, item.issue_code)
                        .setText(R.id.tvtime, "每天一期 " + values[0] + ":" + values[1] + "开奖");
                if (!TextUtils.isEmpty(item.opend_code)) {
                    codes = item.opend_code.split(",");
                    // Five entries fill t1 to t5, and t6 and t7 stay cleared from the reset at the
                    // top of setData.
                    if (codes != null && codes.length == 5) {
                        helper.setText(R.id.tv1, codes[0])
                                .setText(R.id.tv2, codes[1])
                                .setText(R.id.tv3, codes[2])
                                .setText(R.id.tv4, codes[3])
                                .setText(R.id.tv5, codes[4]);

                        t1.setBackgroundResource(R.drawable.shape_r_circle);
                        t2.setBackgroundResource(R.drawable.shape_r_circle);
                        t3.setBackgroundResource(R.drawable.shape_r_circle);
                        t4.setBackgroundResource(R.drawable.shape_r_circle);
                        t5.setBackgroundResource(R.drawable.shape_r_circle);


                        t1.setTextColor(Color.parseColor("#ffffff"));
                        t2.setTextColor(Color.parseColor("#ffffff"));
                        t3.setTextColor(Color.parseColor("#ffffff"));
                        t4.setTextColor(Color.parseColor("#ffffff"));
                        t5.setTextColor(Color.parseColor("#ffffff"));

                    }
                }

                break;

            //排列三
            case 2:

                time = item.official_open_time;
                time = time.split(" ")[1];

                values = time.split(":");
                helper.setText(R.id.tvname, "排列三")
                        .setText(R.id.tvno, item.issue_code)
                        .setText(R.id.tvtime, "每天一期 " + values[0] + ":" + values[1] + "开奖");
                if (!TextUtils.isEmpty(item.opend_code)) {
                    codes = item.opend_code.split(",");
                    // Three entries fill t1 to t3, and the other four slots stay cleared.
                    if (codes != null && codes.length == 3) {
                        helper.setText(R.id.tv1, codes[0])
                                .setText(R.id.tv2, codes[1])
                                .setText(R.id.tv3, codes[2]);

                        t1.setBackgroundResource(R.drawable.shape_r_circle);
                        t2.setBackgroundResource(R.drawable.shape_r_circle);
                        t3.setBackgroundResource(R.drawable.shape_r_circle);

                        t1.setTextColor(Color.parseColor("#ffffff"));
                        t2.setTextColor(Color.parseColor("#ffffff"));
                        t3.setTextColor(Color.parseColor("#ffffff"));

                    }
                }

                break;

            //七星彩
            case 4:
                time = item.official_open_time;
                time = time.split(" ")[1];

                values = time.split(":");
                helper.setText(R.id.tvname, "七星彩")
                        .setText(R.id.tvno, item.issue_code)
                        .setText(R.id.tvtime, "每周二、五、日晚开奖 " + values[0] + ":" + values[1] + "开奖");
                if (!TextUtils.isEmpty(item.opend_code)) {
                    codes = item.opend_code.split(",");
                    // Seven entries are shown, all in red circles, unlike the red and blue split
                    // used by case 1 and case 50.
                    if (codes != null && codes.length == 7) {
                        helper.setText(R.id.tv1, codes[0])
                                .setText(R.id.tv2, codes[1])
                                .setText(R.id.tv3, codes[2])
                                .setText(R.id.tv4, codes[3])
                                .setText(R.id.tv5, codes[4])
                                .setText(R.id.tv6, codes[5])
                                .setText(R.id.tv7, codes[6]);

                        t1.setBackgroundResource(R.drawable.shape_r_circle);
                        t2.setBackgroundResource(R.drawable.shape_r_circle);
                        t3.setBackgroundResource(R.drawable.shape_r_circle);
                        t4.setBackgroundResource(R.drawable.shape_r_circle);
                        t5.setBackgroundResource(R.drawable.shape_r_circle);
                        t6.setBackgroundResource(R.drawable.shape_r_circle);
                        t7.setBackgroundResource(R.drawable.shape_r_circle);


                        t1.setTextColor(Color.parseColor("#ffffff"));
                        t2.setTextColor(Color.parseColor("#ffffff"));
                        t3.setTextColor(Color.parseColor("#ffffff"));
                        t4.setTextColor(Color.parseColor("#ffffff"));
                        t5.setTextColor(Color.parseColor("#ffffff"));
                        t6.setTextColor(Color.parseColor("#ffffff"));
                        t7.setTextColor(Color.parseColor("#ffffff"));

                    }
                }
                break;


            // lotteries showing their own name, sub-issue and full opening time
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:

                // These lotteries take their name from the bean and show official_open_time as it
                // is, so it needs no space. The issue number joins issue_code and issue_code_son
                // with no separator: 1234 and 05 give 123405.
                helper.setText(R.id.tvname, item.lot_name)
                        .setText(R.id.tvno, item.issue_code + item.issue_code_son)
                        .setText(R.id.tvtime, item.official_open_time);

                if (!TextUtils.isEmpty(item.opend_code)) {
                    codes = item.opend_code.split(",");

                    int len = codes.length;
                    // Five entries are expected. Other counts leave the slots cleared.
                    if (codes != null && len == 5) {
                        helper.setText(R.id.tv1, codes[0])
                                .setText(R.id.tv2, codes[1])
                                .setText(R.id.tv3, codes[2])
                                .setText(R.id.tv4, codes[3])
                                .setText(R.id.tv5, codes[4]);

                        // Uses the same red circle and white text styling as case 3, with t6 and
                        // t7 left cleared.
                        t1.setBackgroundResource(R.drawable.shape_r_circle);
                        t2.setBackgroundResource(R.drawable.shape_r_circle);
                        t3.setBackgroundResource(R.drawable.shape_r_circle);
                        t4.setBackgroundResource(R.drawable.shape_r_circle);
                        t5.setBackgroundResource(R.drawable.shape_r_circle);


                        t1.setTextColor(Color.parseColor("#ffffff"));
                        t2.setTextColor(Color.parseColor("#ffffff"));
                        t3.setTextColor(Color.parseColor("#ffffff"));
                        t4.setTextColor(Color.parseColor("#ffffff"));
                        t5.setTextColor(Color.parseColor("#ffffff"));

                    }
                }

                break;
            //双色球
            case 50:
                time = item.official_open_time;
                time = time.split(" ")[1];

                values = time.split(":");
                // The schedule text uses the same hour and minute parsing as cases 1 to 4, so
                // official_open_time must contain a space here too.
                helper.setText(R.id.tvname, "双色球")
                        .setText(R.id.tvno, item.issue_code)
                        .setText(R.id.tvtime, "每周二、四、日晚开奖 " + values[0] + ":" + values[1] + "开奖");
                if (!TextUtils.isEmpty(item.opend_code)) {
                    codes = item.opend_code.split(",");
                    // Seven entries are shown with six red circles and one blue, so only t7
                    // differs from case 4.
                    if (codes != null && codes.length == 7) {
                        helper.setText(R.id.tv1, codes[0])
                                .setText(R.id.tv2, codes[1])
                                .setText(R.id.tv3, codes[2])
                                .setText(R.id.tv4, codes[3])
                                .setText(R.id.tv5, codes[4])
                                .setText(R.id.tv6, codes[5])
                                .setText(R.id.tv7, codes[6]);

                        t1.setBackgroundResource(R.drawable.shape_r_circle);
                        t2.setBackgroundResource(R.drawable.shape_r_circle);
                        t3.setBackgroundResource(R.drawable.shape_r_circle);
                        t4.setBackgroundResource(R.drawable.shape_r_circle);
                        t5.setBackgroundResource(R.drawable.shape_r_circle);
                        t6.setBackgroundResource(R.drawable.shape_r_circle);
                        t7.setBackgroundResource(R.drawable.shape_blue_circle);


                        t1.setTextColor(Color.parseColor("#ffffff"));
                        t2.setTextColor(Color.parseColor("#ffffff"));
                        t3.setTextColor(Color.parseColor("#ffffff"));
                        t4.setTextColor(Color.parseColor("#ffffff"));
                        t5.setTextColor(Color.parseColor("#ffffff"));
                        t6.setTextColor(Color.parseColor("#ffffff"));
                        t7.setTextColor(Color.parseColor("#ffffff"));

                    }
                }
                break;

        }


    }


}
