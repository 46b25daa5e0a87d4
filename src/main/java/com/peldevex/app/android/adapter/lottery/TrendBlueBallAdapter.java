/*
 * Supplies rows for the blue-ball trend grid: one row of sixteen cells per issue, then summary
 * rows from a statistics entry. The number of summary rows, 4, 2 or 0, follows show_count and
 * show_omit as in getCount. getView picks a statistics entry whose type equals the issue count,
 * chooses which statistic each summary offset shows, and fills the cells from a comma-separated
 * string. Issue cells holding zero become numbered blue circles, and rows alternate grey and
 * white.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.SomeInfoBean;

import java.util.List;

public class TrendBlueBallAdapter extends BaseAdapter {
    /**
     * Issue rows. Their count selects the statistics entry used by every summary row.
     */
    private List<LotTrendItemDown> list;
    /**
     * Statistics entries, searched by type in getView and indexed by offset in getItem.
     */
    private List<SomeInfoBean> list1;
    private LayoutInflater inflater;
    private boolean show_omit;
    private boolean show_count;

    /**
     * Both flags start on, giving four summary rows.
     */
    public TrendBlueBallAdapter(List<LotTrendItemDown> list, LayoutInflater inflater,List<SomeInfoBean> someInfoBeen) {
        show_omit = true;
        show_count = true;
        this.list = list;
        this.inflater = inflater;
        this.list1 = someInfoBeen;
    }

    /**
     * Replaces the statistics in place without refreshing, so it is normally followed by setList
     * or another refresh.
     */
    public void setList1(List<SomeInfoBean> someInfoBeen) {
        list1.clear();
        list1.addAll(someInfoBeen);
    }

    /**
     * Copies into the held list and refreshes, so the list passed to the constructor must be
     * mutable.
     */
    public void setList(List<LotTrendItemDown> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in the adapter.
     */
    public List<LotTrendItemDown> getList() {
        return list;
    }

    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
    }

    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
    }

    @Override
    public int getCount() {
        if (show_count && show_omit) {
            // With both flags on, there are four summary rows, one for each of cases 0 to 3.
            return list.size()+4;
        } else if (show_count && !show_omit || !show_count && show_omit) {
            return list.size()+2;
        } else if (!show_count && !show_omit) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // With 20 issues, position 22 maps to list1.get(2).
        if (position > list.size() - 1) {
            return list1.get(position - list.size());
        } else {
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_trend_blueball, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TextView[] tv = {holder.tv1, holder.tv2, holder.tv3, holder.tv4, holder.tv5, holder.tv6, holder.tv7, holder.tv8, holder.tv9,
                holder.tv10, holder.tv11, holder.tv12, holder.tv13, holder.tv14, holder.tv15, holder.tv16};
        boolean flag = false;
        int color =Color.parseColor("#333333");
        String[] str = null;
        String s = null;

        //判断统计的索引
        int index_info=0;
        // The last entry whose type equals the issue count is chosen. When more than 100 issues
        // are shown, each non-matching entry resets the index to 3. For 50 issues and types
        // [30,50,100], this gives 1. For 150 issues and types [30,50,100,200], it gives 3. This
        // runs for every row, issue rows included.
        for (int i = 0; i < list1.size(); i++) {
            if (list.size()==list1.get(i).getType()){
                index_info=i;
            }else if (list.size()>100){
                index_info=3;
            }
        }

        if (position > list.size() - 1) {
            // This uses the same offset-to-statistic mapping as the back-area grid, but every
            // summary cell keeps the default dark grey text.
            switch (position - list.size()) {
                case 0:
                    if (show_count) {
                        s = list1.get(index_info).getOpen_count();
                    } else {
                        s = list1.get(index_info).getMax_omission();
                    }
                    break;
                case 1:
                    if (show_count&&show_omit) {
                        s = list1.get(index_info).getMax_omission();
                    } else if (show_count&&!show_omit) {
                        s = list1.get(index_info).getMax_combo();
                    } else if (!show_count&&show_omit) {
                        s = list1.get(index_info).getAvg_omission();
                    }
                    break;
                case 2:
                    s = list1.get(index_info).getAvg_omission();
                    break;
                case 3:
                    s = list1.get(index_info).getMax_combo();
                    break;
                default:
                    break;
            }
            // Takes the values after the first '|' and splits them on commas. A statistic without
            // a '|' makes the [1] index throw.
            str = s.split("\\|")[1].split(",");
        } else {
            // Marks the row as an issue row so zeros become numbered circles.
            str = list.get(position).getOmission2().split(",");
            flag = true;
        }
        // With no length check, at most sixteen values fit the cell array. Fewer values leave the
        // trailing cells as the recycled view had them.
        for (int i = 0; i < str.length; i++) {
            // A "0" in issue cell i shows i+1 padded to two digits, so index 0 shows "01" and
            // index 15 shows "16".
            if (str[i].equals("0") && flag) {
                tv[i].setTextColor(Color.WHITE);
                tv[i].setBackgroundResource(R.drawable.shape_blue_circle);
                if (i < 9) {
                    tv[i].setText("0" + (i + 1));
                } else {
                    tv[i].setText((i + 1) + "");
                }
            } else {
                tv[i].setTextColor(color);
                // Clears a circle that a recycled cell may still carry.
                tv[i].setBackgroundResource(0);
                tv[i].setText(str[i]);
            }
        }


        // Odd positions are grey and even ones white, counted across all rows.
        if (position % 2 != 0) {
            holder.layout.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    /**
     * Holder whose sixteen cells and layout are filled by its binding class during construction.
     */
    public static class ViewHolder {
        @BindView(R.id.tvno1)
        TextView tv1;
        @BindView(R.id.tvno2)
        public TextView tv2;
        @BindView(R.id.tvno3)
        public TextView tv3;
        @BindView(R.id.tvno4)
        public TextView tv4;
        @BindView(R.id.tvno5)
        public TextView tv5;
        @BindView(R.id.tvno6)
        public TextView tv6;
        @BindView(R.id.tvno7)
        public TextView tv7;
        @BindView(R.id.tvno8)
        public TextView tv8;
        @BindView(R.id.tvno9)
        public TextView tv9;
        @BindView(R.id.tvno10)
        public TextView tv10;
        @BindView(R.id.tvno11)
        public TextView tv11;
        @BindView(R.id.tvno12)
        public TextView tv12;
        @BindView(R.id.tvno13)
        public TextView tv13;
        @BindView(R.id.tvno14)
        public TextView tv14;
        @BindView(R.id.tvno15)
        public TextView tv15;
        @BindView(R.id.tvno16)
        public TextView tv16;
        @BindView(R.id.layout)
        LinearLayout layout;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
