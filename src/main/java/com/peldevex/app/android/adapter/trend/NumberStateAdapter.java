/*
 * Builds an eleven-column table for numbers 01 to 11. Each issue row splits one of three
 * comma-separated omission strings, chosen by isRandom, into one value per number. A "0" marks a
 * number that was drawn, shown as its two-digit label on a circle; otherwise the cell shows the
 * omission. Summary rows read the list1 entry whose type equals the number of issue rows, and
 * show_count and show_omit decide both how many summary rows getCount reports and which summary
 * each offset shows. The setters only store flags; setList resets the caches and calls
 * notifyDataSetChanged.
 */
package com.peldevex.app.android.adapter.trend;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.SomeInfoBean;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Number-state table for numbers 01 to 11; issue rows come first, then up to four summary rows
 * read from list1's entry for that many issue rows.
 */
public class NumberStateAdapter extends BaseAdapter {

    private Context context;
    private List<LotTrendItemDown> list;
    /**
     * Summary entries. getView uses the one whose getType equals list.size(), and each of its
     * getters returns a string of '|'-separated groups.
     */
    private List<SomeInfoBean> list1;


    /**
     * Chooses the data slot. 0 reads getOmission4 and the fourth '|' group of a summary, 1 reads
     * getOmission5 and the fifth group, and any other value reads getOmission6 and the sixth
     * group.
     */
    private int isRandom;

    private List<Boolean> has_views;
    private List<View> views;
    /**
     * Both are on by default. With show_count alone the summaries are count and max combo; with
     * show_omit alone they are average and max omission. With both off there are no summary rows,
     * and with show_omit off the issue rows also blank their omission values.
     */
    private boolean show_count = true;
    private boolean show_omit = true;

    /**
     * Both lists are kept by reference; setList later changes list in place.
     */
    public NumberStateAdapter(List<LotTrendItemDown> list, Context context, List<SomeInfoBean> list1, int isRandom) {
        this.list = list;
        this.list1 = list1;
        this.context = context;
        this.isRandom = isRandom;
        // Sized for the issue rows plus all four summary rows, which matches getCount while both
        // toggles are on.
        has_views = new ArrayList<>(list.size());
        for (int i = 0; i < list.size() + 4; i++) {
            has_views.add(false);
        }
        // Starts empty; getView pads it with nulls up to whatever position it stores.
        views = new ArrayList<>(list.size() + 4);
    }

    /**
     * Copies the new items into the existing list and sizes has_views to the same row count
     * getCount gives: 30 items with only show_count on gives 32. views is emptied and filled again
     * lazily by getView.
     */
    public void setList(List<LotTrendItemDown> list) {
        this.list.clear();
        this.list.addAll(list);

        has_views.clear();

        int count = 0;
        if (show_count && show_omit) {
            count = list.size() + 4;
        } else if ((show_count && !show_omit) || (!show_count && show_omit)) {
            count = list.size() + 2;
        } else {
            count = list.size();
        }
        for (int i = 0; i < count; i++) {
            has_views.add(false);
        }
        views.clear();
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. getCount and getView see it on their next call, and nothing here
     * notifies the list view.
     */
    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
    }

    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
    }

    @Override
    public int getCount() {

        // Both toggles on gives 4 summary rows, exactly one on gives 2, and neither gives only the
        // issue rows: 20 issues with show_omit off gives 22.
        if (show_count && show_omit) {
            return list.size() + 4;
        } else if ((show_count && !show_omit) || (!show_count && show_omit)) {
            return list.size() + 2;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the last issue map into list1 by offset, so position list.size() returns
        // list1.get(0). This is not the statis entry that getView displays.
        if (position > list.size() - 1) {
            return list1.get(position - list.size());
        }

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        // A fresh row is inflated on every call and neither convertView nor the cached views are
        // used, so no colours or backgrounds carry over from earlier rows.
        view = View.inflate(context, R.layout.layout_times, null);
        String[] values;
        TextView tv_issue_number_state = (TextView) view.findViewById(R.id.tv_issue_number_state);

        TextView tv_two_number_state = (TextView) view.findViewById(R.id.tv_two_number_state);
        TextView tv_three_number_state = (TextView) view.findViewById(R.id.tv_three_number_state);
        TextView tv_four_number_state = (TextView) view.findViewById(R.id.tv_four_number_state);
        TextView tv_five_number_state = (TextView) view.findViewById(R.id.tv_five_number_state);
        TextView tv_six_number_state = (TextView) view.findViewById(R.id.tv_six_number_state);
        TextView tv_seven_number_state = (TextView) view.findViewById(R.id.tv_seven_number_state);
        TextView tv_eight_number_state = (TextView) view.findViewById(R.id.tv_eight_number_state);
        TextView tv_nine_number_state = (TextView) view.findViewById(R.id.tv_nine_number_state);
        TextView tv_ten_number_state = (TextView) view.findViewById(R.id.tv_ten_number_state);
        TextView tv_eleven_number_state = (TextView) view.findViewById(R.id.tv_eleven_number_state);
        TextView tv_one_number_state = (TextView) view.findViewById(R.id.tv_one_number_state);


        String[] open_counts;

        int color = 0;


        if (position <= list.size() - 1) {

            String open_count1;

            if (isRandom == 0) {
                open_count1 = list.get(position).getOmission4();
            } else if(isRandom == 1){
                open_count1 = list.get(position).getOmission5();
            }else {
                open_count1 = list.get(position).getOmission6();
            }

            // Index 0 of the split holds number 01 and index 10 holds number 11. A string with
            // fewer than eleven comma-separated values throws ArrayIndexOutOfBoundsException
            // below.
            values = open_count1.split(",");
            tv_issue_number_state.setText(list.get(position).getIssuc());

            // Each number follows the same pattern. "0" shows the number's label in white on
            // shape_r_circle; any other value shows only while show_omit is on. For example,
            // values[1] = "3" shows 3, or an empty cell when omissions are hidden.
            if (values[1].equals("0")) {
                tv_two_number_state.setText("02");
                tv_two_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_two_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_two_number_state.setText(values[1]);
                } else {
                    tv_two_number_state.setText("");
                }
            }
            if (values[2].equals("0")) {
                tv_three_number_state.setText("03");
                tv_three_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_three_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_three_number_state.setText(values[2]);
                } else {
                    tv_three_number_state.setText("");
                }
            }
            if (values[3].equals("0")) {
                tv_four_number_state.setText("04");
                tv_four_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_four_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_four_number_state.setText(values[3]);
                } else {
                    tv_four_number_state.setText("");
                }
            }
            if (values[4].equals("0")) {
                tv_five_number_state.setText("05");
                tv_five_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_five_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_five_number_state.setText(values[4]);
                } else {
                    tv_five_number_state.setText("");
                }
            }
            if (values[5].equals("0")) {
                tv_six_number_state.setText("06");
                tv_six_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_six_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_six_number_state.setText(values[5]);
                } else {
                    tv_six_number_state.setText("");
                }
            }
            if (values[6].equals("0")) {
                tv_seven_number_state.setText("07");
                tv_seven_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_seven_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_seven_number_state.setText(values[6]);
                } else {
                    tv_seven_number_state.setText("");
                }
            }
            if (values[7].equals("0")) {
                tv_eight_number_state.setText("08");
                tv_eight_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_eight_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_eight_number_state.setText(values[7]);
                } else {
                    tv_eight_number_state.setText("");
                }
            }
            if (values[8].equals("0")) {
                tv_nine_number_state.setText("09");
                tv_nine_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_nine_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_nine_number_state.setText(values[8]);
                } else {
                    tv_nine_number_state.setText("");
                }
            }
            if (values[9].equals("0")) {
                tv_ten_number_state.setText("10");
                tv_ten_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_ten_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_ten_number_state.setText(values[9]);
                } else {
                    tv_ten_number_state.setText("");
                }
            }
            if (values[10].equals("0")) {
                tv_eleven_number_state.setText("11");
                tv_eleven_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_eleven_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_eleven_number_state.setText(values[10]);
                } else {
                    tv_eleven_number_state.setText("");
                }
            }

            // Number 01 is filled last, but each branch touches only its own TextView, so the
            // order does not change the result.
            if (values[0].equals("0")) {
                tv_one_number_state.setText("01");
                tv_one_number_state.setTextColor(context.getResources().getColor(R.color.white));
                tv_one_number_state.setBackgroundResource(R.drawable.shape_r_circle);
            } else {
                if (show_omit) {
                    tv_one_number_state.setText(values[0]);
                } else {
                    tv_one_number_state.setText("");
                }
            }
        } else {

            // Summary rows after the issue rows
            String open_count;
            // the statistics of the issue rows shown: the entry whose type is their count
            int statis = 0;
            // The last matching index wins, and with no match statis stays 0, so the first entry
            // is used. For example, with 30 issue rows and types 50, 30, 100 at indexes 0 to 2,
            // index 1 is picked.
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).getType() == list.size()) {
                    statis = i;
                }
            }
            // The offset past the issue rows picks the summary: 0 count, 1 average omission (or
            // max combo when omit is hidden), 2 max omission, 3 max combo; with counts hidden the
            // rows start at 1.
            switch (position - list.size() + (show_count ? 0 : 1)) {
                case 0:
                    open_count = list1.get(statis).getOpen_count();
                    // The label goes in the issue column, and color is kept so all eleven number
                    // cells below use the same colour.
                    tv_issue_number_state.setText("出现次数");
                    tv_issue_number_state.setTextColor(Color.parseColor("#6F418B"));
                    color = Color.parseColor("#6F418B");
                    break;
                case 1:
                    if (!show_omit) {
                        open_count = list1.get(statis).getMax_combo();
                        tv_issue_number_state.setText("最大连出");
                        tv_issue_number_state.setTextColor(context.getResources().getColor(R.color.little_blue));
                        color = context.getResources().getColor(R.color.little_blue);
                    } else {
                        open_count = list1.get(statis).getAvg_omission();
                        tv_issue_number_state.setText("平均遗漏");
                        tv_issue_number_state.setTextColor(context.getResources().getColor(R.color.little_green));
                        color = context.getResources().getColor(R.color.little_green);
                    }
                    break;
                case 2:
                    open_count = list1.get(statis).getMax_omission();
                    tv_issue_number_state.setText("最大遗漏");
                    tv_issue_number_state.setTextColor(context.getResources().getColor(R.color.little_yellow));
                    color = context.getResources().getColor(R.color.little_yellow);
                    break;
                case 3:
                    open_count = list1.get(statis).getMax_combo();
                    tv_issue_number_state.setText("最大连出");
                    tv_issue_number_state.setTextColor(context.getResources().getColor(R.color.little_blue));
                    color = context.getResources().getColor(R.color.little_blue);
                    break;
                // An offset outside 0 to 3 leaves open_count null, and the split below then throws
                // NullPointerException. getCount keeps offsets within 0 to 3 while the toggles
                // match the count it last reported.
                default:
                    open_count = null;
                    break;
            }


            // Summary strings are '|'-separated groups, and the chosen group must be a comma list
            // of at least eleven values. For example, isRandom 1 with "a|b|c|d|e|f" takes "e".
            String[] values1 = open_count.split("\\|");

            if (isRandom == 0) {
                open_counts = values1[3].split(",");
            } else if(isRandom == 1){
                open_counts = values1[4].split(",");
            }else {
                open_counts = values1[5].split(",");
            }
            // Unlike issue rows, summary rows fill every column with the raw value in the row's
            // colour, including "0", and use no circle background.
            tv_one_number_state.setText(open_counts[0]);
            tv_one_number_state.setTextColor(color);
            tv_two_number_state.setText(open_counts[1]);
            tv_two_number_state.setTextColor(color);
            tv_three_number_state.setText(open_counts[2]);
            tv_three_number_state.setTextColor(color);
            tv_four_number_state.setText(open_counts[3]);
            tv_four_number_state.setTextColor(color);
            tv_five_number_state.setText(open_counts[4]);
            tv_five_number_state.setTextColor(color);
            tv_six_number_state.setText(open_counts[5]);
            tv_six_number_state.setTextColor(color);
            tv_seven_number_state.setText(open_counts[6]);
            tv_seven_number_state.setTextColor(color);
            tv_eight_number_state.setText(open_counts[7]);
            tv_eight_number_state.setTextColor(color);
            tv_nine_number_state.setText(open_counts[8]);
            tv_nine_number_state.setTextColor(color);
            tv_ten_number_state.setText(open_counts[9]);
            tv_ten_number_state.setTextColor(color);
            tv_eleven_number_state.setText(open_counts[10]);
            tv_eleven_number_state.setTextColor(color);
        }

        // Striping uses the absolute position, so summary rows continue the issue rows' pattern:
        // with 5 issues, the first summary at position 5 keeps the default background.
        if (position % 2 == 0) {
            MyAutoLinearLayout ll_number_state_item = (MyAutoLinearLayout) view.findViewById(R.id.ll_number_state_item);
            ll_number_state_item.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The flag and views list are still updated but never read in this class; views holds the
        // latest view for each position and is only emptied by setList.
        has_views.set(position, true);

        // Pads with nulls so set() can reach any position even when rows are requested out of
        // order: asking for position 7 first grows the list to size 8.
        while (views.size() <= position) {
            views.add(null);
        }
        views.set(position, view);
        return view;
    }

}
