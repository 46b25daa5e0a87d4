/*
 * Binds draw-history rows, one LotteryWinBean each, into a shared row layout with an issue label,
 * a time label and seven number views tv1 to tv7. For each row, convert writes the issue label and
 * then branches on the numeric lot_id. That branch sets how many comma-separated numbers
 * opend_code must hold (exactly 7, exactly 3, or at least 5) and how they are colored. The row at
 * adapter position 0 shows its numbers in white on circle backgrounds; every other row has no
 * background and colored text. A lot_id outside the switch gets only the issue label.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.LotteryWinBean;

import java.util.List;

/**
 * 开奖记录Adapter
 */

public class LotteryHistoryAdapter extends BaseQuickAdapter<LotteryWinBean, BaseViewHolder> {

    /**
     * The list is handed to BaseQuickAdapter together with the row layout, so every lottery type
     * shares the same seven-slot row and each branch below fills only the slots it needs.
     */
    public LotteryHistoryAdapter(List<LotteryWinBean> mList) {
        super(R.layout.layout_lottery_7star_item, mList);
    }

    /**
     * Runs for every row that is bound, including rows whose views were used before for another
     * item. That is why each branch resets backgrounds and colors rather than relying on layout
     * defaults. lot_id must parse as an int, or Integer.parseInt throws NumberFormatException
     * here.
     */
    @Override
    protected void convert(BaseViewHolder helper, LotteryWinBean item) {

        // For lot_id 22 to 44 the issue label joins issue_code and issue_code_son, so "1234" and
        // "05" give "123405期". Any other lot_id, such as 7, shows just "1234期".
        String issue = item.issue_code_son;
        //设置期号
        if (Integer.parseInt(item.lot_id) >= 22 && Integer.parseInt(item.lot_id) <= 44) {
            helper.setText(R.id.tvno, item.issue_code + issue + "期");
        } else {
            helper.setText(R.id.tvno, item.issue_code + "期");
        }

        // Read once per bind and used only to test for the first row (position 0), which gets the
        // highlighted circle style.
        int position = helper.getAdapterPosition();

        // The seven views are looked up once here, so every case can set backgrounds and text
        // colors, which the helper's setText chain does not cover.
        TextView tv1 = helper.getConvertView().findViewById(R.id.tv1);
        TextView tv2 = helper.getConvertView().findViewById(R.id.tv2);
        TextView tv3 = helper.getConvertView().findViewById(R.id.tv3);
        TextView tv4 = helper.getConvertView().findViewById(R.id.tv4);
        TextView tv5 = helper.getConvertView().findViewById(R.id.tv5);
        TextView tv6 = helper.getConvertView().findViewById(R.id.tv6);
        TextView tv7 = helper.getConvertView().findViewById(R.id.tv7);

        //设置开奖号码
        switch (Integer.parseInt(item.lot_id)) {
            // Seven-number type: tv1 to tv5 form a red group and tv6 and tv7 a blue group. The
            // blue group uses shape_blue_circle on the first row and "#2f5af9" text elsewhere.
            case 1:
                helper.setText(R.id.tvtime, item.official_open_time);//开奖时间

                // With no draw numbers, only the time is set. The number views are cleared of their
                // previous text and circles.
                if (TextUtils.isEmpty(item.opend_code)) {
                    helper.setText(R.id.tv1, "").setText(R.id.tv2, "").setText(R.id.tv3, "")
                            .setText(R.id.tv4, "").setText(R.id.tv5, "").setText(R.id.tv6, "")
                            .setText(R.id.tv7, "");
                    tv1.setBackgroundResource(0);
                    tv2.setBackgroundResource(0);
                    tv3.setBackgroundResource(0);
                    tv4.setBackgroundResource(0);
                    tv5.setBackgroundResource(0);
                    tv6.setBackgroundResource(0);
                    tv7.setBackgroundResource(0);
                    break;
                }

                // String.split drops trailing empty parts, so "1,2,3,4,5,6," yields six parts and
                // fails the length test below.
                String[] code = item.opend_code.split(",");
                // With any count other than seven, nothing after the time label is written, so the
                // views keep their earlier content. For example, "01,05,12,20,33,04,09" passes and
                // fills tv1 to tv7 in order.
                if (code != null && code.length == 7) {

                    helper.setText(R.id.tv1, code[0])
                            .setText(R.id.tv2, code[1])
                            .setText(R.id.tv3, code[2])
                            .setText(R.id.tv4, code[3])
                            .setText(R.id.tv5, code[4])
                            .setText(R.id.tv6, code[5])
                            .setText(R.id.tv7, code[6]);

                    //改变中奖背景颜色
                    if (position == 0) {
                        // First row: the first five numbers get shape_r_circle and the last two
                        // get shape_blue_circle, all with "#ffffff" text.
                        tv1.setBackgroundResource(R.drawable.shape_r_circle);
                        tv2.setBackgroundResource(R.drawable.shape_r_circle);
                        tv3.setBackgroundResource(R.drawable.shape_r_circle);
                        tv4.setBackgroundResource(R.drawable.shape_r_circle);
                        tv5.setBackgroundResource(R.drawable.shape_r_circle);
                        tv6.setBackgroundResource(R.drawable.shape_blue_circle);
                        tv7.setBackgroundResource(R.drawable.shape_blue_circle);

                        tv1.setTextColor(Color.parseColor("#ffffff"));
                        tv2.setTextColor(Color.parseColor("#ffffff"));
                        tv3.setTextColor(Color.parseColor("#ffffff"));
                        tv4.setTextColor(Color.parseColor("#ffffff"));
                        tv5.setTextColor(Color.parseColor("#ffffff"));
                        tv6.setTextColor(Color.parseColor("#ffffff"));
                        tv7.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        // Other rows: backgrounds are removed, in case the recycled view carried
                        // the first row's circles. Text is "#e03e3f" for the first five numbers
                        // and "#2f5af9" for the last two.
                        tv1.setBackgroundResource(0);
                        tv2.setBackgroundResource(0);
                        tv3.setBackgroundResource(0);
                        tv4.setBackgroundResource(0);
                        tv5.setBackgroundResource(0);
                        tv6.setBackgroundResource(0);
                        tv7.setBackgroundResource(0);

                        tv1.setTextColor(Color.parseColor("#e03e3f"));
                        tv2.setTextColor(Color.parseColor("#e03e3f"));
                        tv3.setTextColor(Color.parseColor("#e03e3f"));
                        tv4.setTextColor(Color.parseColor("#e03e3f"));
                        tv5.setTextColor(Color.parseColor("#e03e3f"));
                        tv6.setTextColor(Color.parseColor("#2f5af9"));
                        tv7.setTextColor(Color.parseColor("#2f5af9"));
                    }
                }
                break;
            // Three-number type that uses only tv1 to tv3. Unlike case 1, an empty opend_code
            // leaves all number views untouched.
            case 2:
                helper.setText(R.id.tvtime, item.official_open_time);//开奖时间
                if (TextUtils.isEmpty(item.opend_code)) {
                    break;
                }
                String[] code1 = item.opend_code.split(",");
                // Requires exactly three parts; "3,7,1" fills tv1 to tv3, while "3,7" or "3,7,1,2"
                // sets nothing beyond the time.
                if (code1 != null && code1.length == 3) {
                    helper.setText(R.id.tv1, code1[0])
                            .setText(R.id.tv2, code1[1])
                            .setText(R.id.tv3, code1[2]);

                    // On the first row, only tv1 to tv3 get shape_r_circle and white text; tv4 to
                    // tv7 are not touched.
                    if (position == 0) {
                        tv1.setBackgroundResource(R.drawable.shape_r_circle);
                        tv2.setBackgroundResource(R.drawable.shape_r_circle);
                        tv3.setBackgroundResource(R.drawable.shape_r_circle);

                        tv1.setTextColor(Color.parseColor("#ffffff"));
                        tv2.setTextColor(Color.parseColor("#ffffff"));
                        tv3.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        // Other rows clear the three backgrounds and use "#e03e3f" text for all
                        // three numbers.
                        tv1.setBackgroundResource(0);
                        tv2.setBackgroundResource(0);
                        tv3.setBackgroundResource(0);

                        tv1.setTextColor(Color.parseColor("#e03e3f"));
                        tv2.setTextColor(Color.parseColor("#e03e3f"));
                        tv3.setTextColor(Color.parseColor("#e03e3f"));
                    }
                }
                break;
            // lot_id 3 and every value from 22 through 44 share this five-slot branch. The issue
            // label above already added issue_code_son for the 22 to 44 group.
            case 3:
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
                // Both branches write the same official_open_time, so the time label is set the
                // same way for every id in this group.
                if (Integer.parseInt(item.lot_id) == 3) {
                    helper.setText(R.id.tvtime, item.official_open_time);
                } else {
                    helper.setText(R.id.tvtime, item.official_open_time);
                }
                // This group needs at least five comma-separated parts in opend_code, so
                // "1,2,3,4,5" fills tv1 to tv5. Any parts after the fifth are ignored.
                String code3 = item.opend_code;
                // An empty or short opend_code, such as "1,2,3,4", skips all number updates. It is
                // split once here for the count and again below for the values.
                if (!TextUtils.isEmpty(code3) && code3.split(",").length >= 5) {
                    String[] id = code3.split(",");
                    helper.setText(R.id.tv1, id[0])
                            .setText(R.id.tv2, id[1])
                            .setText(R.id.tv3, id[2])
                            .setText(R.id.tv4, id[3])
                            .setText(R.id.tv5, id[4]);

                    // The first row gets shape_r_circle and white text on tv1 to tv5, set pairwise
                    // per view; tv6 and tv7 are left as they were.
                    if (position == 0) {
                        tv1.setBackgroundResource(R.drawable.shape_r_circle);
                        tv1.setTextColor(Color.parseColor("#ffffff"));

                        tv2.setBackgroundResource(R.drawable.shape_r_circle);
                        tv2.setTextColor(Color.parseColor("#ffffff"));

                        tv3.setBackgroundResource(R.drawable.shape_r_circle);
                        tv3.setTextColor(Color.parseColor("#ffffff"));

                        tv4.setBackgroundResource(R.drawable.shape_r_circle);
                        tv4.setTextColor(Color.parseColor("#ffffff"));

                        tv5.setBackgroundResource(R.drawable.shape_r_circle);
                        tv5.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        // Other rows drop the circle and use "#e03e3f" text on tv1 to tv5.
                        tv1.setBackgroundResource(0);
                        tv1.setTextColor(Color.parseColor("#e03e3f"));

                        tv2.setBackgroundResource(0);
                        tv2.setTextColor(Color.parseColor("#e03e3f"));

                        tv3.setBackgroundResource(0);
                        tv3.setTextColor(Color.parseColor("#e03e3f"));

                        tv4.setBackgroundResource(0);
                        tv4.setTextColor(Color.parseColor("#e03e3f"));

                        tv5.setBackgroundResource(0);
                        tv5.setTextColor(Color.parseColor("#e03e3f"));
                    }
                }

                break;
            // Seven-number type with no blue group: all seven slots share the red circle on the
            // first row and "#e03e3f" text elsewhere. An empty opend_code only sets the time.
            case 4:
                helper.setText(R.id.tvtime, item.official_open_time);//开奖时间
                if (TextUtils.isEmpty(item.opend_code)) {
                    break;
                }

                String[] code4 = item.opend_code.split(",");
                // Needs exactly seven parts, as in case 1; any other count leaves the number views
                // as they were.
                if (code4 != null && code4.length == 7) {

                    helper.setText(R.id.tv1, code4[0])
                            .setText(R.id.tv2, code4[1])
                            .setText(R.id.tv3, code4[2])
                            .setText(R.id.tv4, code4[3])
                            .setText(R.id.tv5, code4[4])
                            .setText(R.id.tv6, code4[5])
                            .setText(R.id.tv7, code4[6]);

                    //改变中奖背景颜色
                    if (position == 0) {
                        // First row: shape_r_circle on all seven views, including tv6 and tv7,
                        // which case 1 draws blue.
                        tv1.setBackgroundResource(R.drawable.shape_r_circle);
                        tv2.setBackgroundResource(R.drawable.shape_r_circle);
                        tv3.setBackgroundResource(R.drawable.shape_r_circle);
                        tv4.setBackgroundResource(R.drawable.shape_r_circle);
                        tv5.setBackgroundResource(R.drawable.shape_r_circle);
                        tv6.setBackgroundResource(R.drawable.shape_r_circle);
                        tv7.setBackgroundResource(R.drawable.shape_r_circle);

                        tv1.setTextColor(Color.parseColor("#ffffff"));
                        tv2.setTextColor(Color.parseColor("#ffffff"));
                        tv3.setTextColor(Color.parseColor("#ffffff"));
                        tv4.setTextColor(Color.parseColor("#ffffff"));
                        tv5.setTextColor(Color.parseColor("#ffffff"));
                        tv6.setTextColor(Color.parseColor("#ffffff"));
                        tv7.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        // Other rows: no background and a single text color "#e03e3f" across tv1
                        // to tv7.
                        tv1.setBackgroundResource(0);
                        tv2.setBackgroundResource(0);
                        tv3.setBackgroundResource(0);
                        tv4.setBackgroundResource(0);
                        tv5.setBackgroundResource(0);
                        tv6.setBackgroundResource(0);
                        tv7.setBackgroundResource(0);

                        tv1.setTextColor(Color.parseColor("#e03e3f"));
                        tv2.setTextColor(Color.parseColor("#e03e3f"));
                        tv3.setTextColor(Color.parseColor("#e03e3f"));
                        tv4.setTextColor(Color.parseColor("#e03e3f"));
                        tv5.setTextColor(Color.parseColor("#e03e3f"));
                        tv6.setTextColor(Color.parseColor("#e03e3f"));
                        tv7.setTextColor(Color.parseColor("#e03e3f"));
                    }
                }
                break;
            // Seven-number type whose last slot alone is blue. tv1 to tv6 follow the red style and
            // tv7 gets shape_blue_circle or "#2f5af9".
            case 50:
                helper.setText(R.id.tvtime, item.official_open_time);//开奖时间
                if (TextUtils.isEmpty(item.opend_code)) {
                    break;
                }

                String[] code2 = item.opend_code.split(",");
                // Exactly seven parts are required. For "2,9,14,21,30,41,8", tv7 shows "8" in the
                // blue style.
                if (code2 != null && code2.length == 7) {

                    helper.setText(R.id.tv1, code2[0])
                            .setText(R.id.tv2, code2[1])
                            .setText(R.id.tv3, code2[2])
                            .setText(R.id.tv4, code2[3])
                            .setText(R.id.tv5, code2[4])
                            .setText(R.id.tv6, code2[5])
                            .setText(R.id.tv7, code2[6]);

                    //改变中奖背景颜色
                    if (position == 0) {
                        // First row: six red circles, then one blue circle on tv7, with white text
                        // on all seven.
                        tv1.setBackgroundResource(R.drawable.shape_r_circle);
                        tv2.setBackgroundResource(R.drawable.shape_r_circle);
                        tv3.setBackgroundResource(R.drawable.shape_r_circle);
                        tv4.setBackgroundResource(R.drawable.shape_r_circle);
                        tv5.setBackgroundResource(R.drawable.shape_r_circle);
                        tv6.setBackgroundResource(R.drawable.shape_r_circle);
                        tv7.setBackgroundResource(R.drawable.shape_blue_circle);

                        tv1.setTextColor(Color.parseColor("#ffffff"));
                        tv2.setTextColor(Color.parseColor("#ffffff"));
                        tv3.setTextColor(Color.parseColor("#ffffff"));
                        tv4.setTextColor(Color.parseColor("#ffffff"));
                        tv5.setTextColor(Color.parseColor("#ffffff"));
                        tv6.setTextColor(Color.parseColor("#ffffff"));
                        tv7.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        // Other rows: backgrounds cleared, tv1 to tv6 in "#e03e3f" and tv7 in
                        // "#2f5af9".
                        tv1.setBackgroundResource(0);
                        tv2.setBackgroundResource(0);
                        tv3.setBackgroundResource(0);
                        tv4.setBackgroundResource(0);
                        tv5.setBackgroundResource(0);
                        tv6.setBackgroundResource(0);
                        tv7.setBackgroundResource(0);

                        tv1.setTextColor(Color.parseColor("#e03e3f"));
                        tv2.setTextColor(Color.parseColor("#e03e3f"));
                        tv3.setTextColor(Color.parseColor("#e03e3f"));
                        tv4.setTextColor(Color.parseColor("#e03e3f"));
                        tv5.setTextColor(Color.parseColor("#e03e3f"));
                        tv6.setTextColor(Color.parseColor("#e03e3f"));
                        tv7.setTextColor(Color.parseColor("#2f5af9"));
                    }
                }
                break;
        }
    }
}
