/*
 * Renders one page of a trend table for a ListView: a row per issue in list, then up to four
 * summary rows drawn from list1. Type 1, 2 or any other value selects getOmission1, 2 or 3 on
 * issue rows, and the first, second or third '|' segment of summary strings. show_count and
 * show_omit decide how many summary rows getCount adds (four, two or none) and which data they
 * carry. Each position's view is inflated once and cached in views, with has_views marking the
 * built positions. setList clears both caches so every row is built again, while the flag setters
 * only store the value.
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

public class TrendPositionAdapter extends BaseAdapter {
    /**
     * Issue rows in display order. setList refills this same list object, so the list given to the
     * constructor is changed by later setList calls.
     */
    private List<LotTrendItemDown> list;
    /**
     * Summary entries; getView uses the one whose type equals the number of issue rows.
     */
    private List<SomeInfoBean> list1;
    private Context context;
    /**
     * Per-position flags read by getView to tell whether a view is built; the constructor sizes it
     * for every issue row plus four summary rows.
     */
    private List<Boolean> has_views;
    /**
     * View cache indexed by position; it holds nulls for positions not yet built.
     */
    private List<View> views;
    /**
     * Values 1 and 2 choose the first and second data set; any other value chooses the third.
     */
    private int type;//哪一个Fragment
    /**
     * Both flags start true, so a new adapter shows all four summary rows.
     */
    private boolean show_omit = true;
    private boolean show_count = true;

    public TrendPositionAdapter(Context context, List<LotTrendItemDown> list, List<SomeInfoBean> list1, int type) {
        this.list = list;
        this.list1 = list1;
        this.context = context;
        this.type = type;
        has_views = new ArrayList<>(list.size()+4);
        for (int i = 0; i < list.size()+4; i++) {
            has_views.add(false);
        }
        // Starts empty; getView pads it with nulls up to each position it stores.
        views = new ArrayList<>(list.size()+4);
    }

    /**
     * Copies the given rows into the adapter's own list, so the argument must be a different
     * object: clear runs before addAll and would otherwise empty it. has_views is rebuilt with one
     * false per row that getCount will report under the current flags, and views is emptied, so
     * every position inflates anew on its next getView.
     */
    public void setList(List<LotTrendItemDown> list) {
        this.list.clear();
        this.list.addAll(list);
        has_views.clear();
        int count;
        if(show_count && show_omit){
            count = list.size()+4;
        }else if(show_count && !show_omit || !show_count&&show_omit){
            count = list.size()+2;
        }else{
            count = list.size();
        }
        for (int i = 0; i < count; i++) {
            has_views.add(false);
        }
        views.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Issue rows plus summary rows. With 30 issues: 34 when both flags are on, 32 when exactly
        // one is, 30 when neither is.
        return show_count && show_omit?list.size()+4:show_count && !show_omit || !show_count&&show_omit?list.size()+2:list.size();
    }

    /**
     * Only stores the flag. The caller must call notifyDataSetChanged, and views already cached
     * keep the content they were built with.
     */
    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
    }

    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the last issue row index list1 by position - list.size() + 1; with 30
        // issues, position 30 maps to list1.get(1).
        return position>list.size()-1?list1.get(position-list.size()+1):position==103?list1.get(2):list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ignores convertView and returns the cached view once a position is built, so each position
     * keeps its own view and the cache grows with the rows shown.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Views are cached at their own position, so views.get(position) returns the view built
        // for that position.
        if (!has_views.get(position)) {
            view = View.inflate(context, R.layout.layout_times, null);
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
            // Issue row: the omission string for this type is split on commas and needs at least
            // 11 fields, with field i belonging to column i+1. A field of "0" is replaced by the
            // two-digit column number in white on the circle drawable; any other field is shown as
            // is. For example, "0,3,..." shows a circled 01 and a plain 3 under 02.
            if (position <= list.size() - 1) {
                String value;
                if (type == 1) {
                    value = list.get(position).getOmission1();
                } else if (type == 2) {
                    value = list.get(position).getOmission2();
                } else {
                    value = list.get(position).getOmission3();
                }
                String[] values = value.split(",");
                tv_issue_number_state.setText(list.get(position).getIssuc());
                if (values[1].equals("0")) {
                    tv_two_number_state.setText("02");
                    tv_two_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_two_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_two_number_state.setText(values[1]);
                }
                if (values[2].equals("0")) {
                    tv_three_number_state.setText("03");
                    tv_three_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_three_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_three_number_state.setText(values[2]);
                }
                if (values[3].equals("0")) {
                    tv_four_number_state.setText("04");
                    tv_four_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_four_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_four_number_state.setText(values[3]);
                }
                if (values[4].equals("0")) {
                    tv_five_number_state.setText("05");
                    tv_five_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_five_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_five_number_state.setText(values[4]);
                }
                if (values[5].equals("0")) {
                    tv_six_number_state.setText("06");
                    tv_six_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_six_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_six_number_state.setText(values[5]);
                }
                if (values[6].equals("0")) {
                    tv_seven_number_state.setText("07");
                    tv_seven_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_seven_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_seven_number_state.setText(values[6]);
                }
                if (values[7].equals("0")) {
                    tv_eight_number_state.setText("08");
                    tv_eight_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_eight_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_eight_number_state.setText(values[7]);
                }
                if (values[8].equals("0")) {
                    tv_nine_number_state.setText("09");
                    tv_nine_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_nine_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_nine_number_state.setText(values[8]);
                }
                if (values[9].equals("0")) {
                    tv_ten_number_state.setText("10");
                    tv_ten_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_ten_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_ten_number_state.setText(values[9]);
                }
                if (values[10].equals("0")) {
                    tv_eleven_number_state.setText("11");
                    tv_eleven_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_eleven_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_eleven_number_state.setText(values[10]);
                }
                // Column 01 is written last, but each field sets only its own cell, so the order
                // does not matter.
                if (values[0].equals("0")) {
                    tv_one_number_state.setText("01");
                    tv_one_number_state.setTextColor(context.getResources().getColor(R.color.white));
                    tv_one_number_state.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv_one_number_state.setText(values[0]);
                }
            } else {
                String open_count = null;
                int color = 0;
                // the statistics of the issue rows shown: the entry whose type is their count
                int statis = 0;
                // The loop keeps the last match; if no entry's type equals list.size(), statis
                // stays 0 and the first entry is used. With 50 issue rows and an entry of type 50
                // at index 1, statis becomes 1.
                for (int i = 0; i < list1.size(); i++) {
                    if (list1.get(i).getType() == list.size()) {
                        statis = i;
                    }
                }
                // Summary rows are laid out by offset from the end of the list; with flags off the
                // data shifts up so fewer rows carry the first columns, and the labels follow it.
                switch (position - list.size()) {
                    // Offset 0 is the first summary row under every flag setting that has summary
                    // rows; its label and values take a fixed hex colour.
                    case 0:
                        // With counts hidden, the first summary row shows the average omission
                        // instead.
                        if(show_count){
                            open_count = list1.get(statis).getOpen_count();
                            tv_issue_number_state.setText("出现次数");
                        }else{
                            open_count = list1.get(statis).getAvg_omission();
                            tv_issue_number_state.setText("平均遗漏");
                        }
                        tv_issue_number_state.setTextColor(Color.parseColor("#6F418B"));
                        color = Color.parseColor("#6F418B");
                        break;
                    // Offset 1 follows the flags: both on gives getAvg_omission, count only gives
                    // getMax_combo as the last row, and omission only gives getMax_omission. With
                    // both flags off no branch sets open_count; in that setting getCount adds no
                    // summary rows.
                    case 1:
                        if(show_count && show_omit){
                            open_count = list1.get(statis).getAvg_omission();
                            tv_issue_number_state.setText("平均遗漏");
                        }else if(show_count && !show_omit){
                            open_count = list1.get(statis).getMax_combo();
                            tv_issue_number_state.setText("最大连出");
                        }else if(!show_count && show_omit){
                            open_count = list1.get(statis).getMax_omission();
                            tv_issue_number_state.setText("最大遗漏");
                        }
                        tv_issue_number_state.setTextColor(context.getResources().getColor(R.color.little_green));
                        color = context.getResources().getColor(R.color.little_green);
                        break;
                    // Offsets 2 and 3 exist only when both flags are on, since only then does
                    // getCount add four rows, so these cases need no flag test.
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
                }
                // The chosen string needs as many '|' segments as the type's index (one for type
                // 1, two for type 2, three otherwise), and the selected segment needs at least 11
                // comma fields, one per column 01 to 11. For example, type 2 with "a|b1,b2,...|c"
                // shows b1, b2 and so on.
                String[] values = open_count.split("\\|");
                String[] open_counts;
                if (type == 1) {
                    open_counts = values[0].split(",");
                } else if (type == 2) {
                    open_counts = values[1].split(",");
                } else {
                    open_counts = values[2].split(",");
                }
                // Summary cells get no circle drawable in this branch; every value takes the row's
                // label colour.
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
            // Only even positions get an explicit white background, and odd ones keep the layout's
            // own. Because views are cached per position, each stripe stays with its position.
            if (position % 2 == 0) {
                MyAutoLinearLayout ll_number_state_item = (MyAutoLinearLayout) view.findViewById(R.id.ll_number_state_item);
                ll_number_state_item.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // Setting the flag and storing the view together keeps has_views and views in step.
            // The padding loop lets positions be stored out of order: a first call for position 5
            // on an empty cache adds six nulls, then sets index 5.
            has_views.set(position, true);
            while (views.size() <= position) {
                views.add(null);
            }
            views.set(position, view);
        } else {
            // A cached view is returned unchanged, so a row built before a flag change keeps its
            // old content until setList clears the cache.
            view = views.get(position);
        }
        return view;
    }
}
