/*
 * Supplies rows for the back-area trend grid: one row per issue from list, then summary rows taken
 * from a statistics entry in list1. Each row fills twelve cells from a comma-separated string. In
 * issue rows a zero cell is drawn as a numbered blue circle. getCount adds four, two or no summary
 * rows depending on show_count and show_omit, and getView maps each summary offset to a matching
 * statistic. The flag setters do not refresh the list, so a caller must request a redraw after
 * changing them.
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
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;

import java.util.List;

/**
 * 后区适配器
 */
public class TrendBackAreaAdapter extends BaseAdapter {
    /**
     * Issue rows. Its size also picks the statistics entry that summary rows read, because it is
     * compared against each entry's type.
     */
    private List<LotteryTreadBean> list;
    /**
     * Statistics entries. getItem indexes them by offset past the issue rows, while getView
     * searches them by type.
     */
    private List<LotTrendItem2Down> list1;
    private LayoutInflater inflater;
    /**
     * Both flags start on, so a new adapter shows all four summary rows.
     */
    private boolean show_omit = true;
    private boolean show_count = true;
    public TrendBackAreaAdapter(List<LotteryTreadBean> list, LayoutInflater inflater,List<LotTrendItem2Down> list1) {
        this.list = list;
        this.inflater = inflater;
        this.list1=list1;
    }

    /**
     * Copies the new rows into the list already held rather than replacing the reference, so that
     * list must be mutable.
     */
    public void setList(List<LotteryTreadBean> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
    }

    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
    }

    @Override
    public int getCount() {
        // With 30 issues this gives 34 rows when both flags are on, 32 when exactly one is on, and
        // 30 when neither is.
        if (show_count&&show_omit){
            return list.size()+4;
        }else if (show_count&&!show_omit || !show_count&&show_omit){
            return list.size()+2;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the issue rows map to list1 by offset. With 30 issues, position 31
        // returns list1.get(1).
        if (position>list.size()-1){
            return list1.get(position-list.size());
        }else {
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A recycled row carries its holder in its tag, so views are only looked up once per
        // inflated row.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.layout_backarea_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Array index i matches the i-th comma-separated value, which lets the loop below address
        // cells by position.
        TextView[] tv={holder.tv1,holder.tv2,holder.tv3,holder.tv4,holder.tv5,holder.tv6,holder.tv7,holder.tv8,holder.tv9,holder.tv10,holder.tv11,holder.tv12};
        // Marks an issue row. Only issue rows turn zero values into numbered circles.
        boolean flag=false;
        int color=Color.parseColor("#333333");
        String[] str=null;
        String s=null;

        // Summary rows read the statistics entry whose type is the number of issue rows shown.
        if (position>list.size()-1){
            // Starts at entry 0. If several entries have the matching type, the last one wins, and
            // if none matches, entry 0 is used.
            int statis=0;
            for (int i=0;i<list1.size();i++){
                if (list1.get(i).getType()==list.size()){
                    statis=i;
                }
            }
            // Offset 0 shows the open count, or the max omission when counts are hidden. Offset 1
            // shows the max omission when both flags are on, the max combo with only counts, and
            // the average omission with only omissions. Offsets 2 and 3 occur only with both flags
            // on and use yellow and blue text.
            switch (position-list.size()){
                case 0:
                    if (show_count){
                        s=list1.get(statis).getOpen_count();
                    }else {
                        s=list1.get(statis).getMax_omission();
                    }
                    break;
                case 1:
                    if (show_count&&show_omit){
                        s=list1.get(statis).getMax_omission();
                    }else if (show_count&&!show_omit){
                        s=list1.get(statis).getMax_combo();
                    }else if (!show_count&&show_omit){
                        s=list1.get(statis).getAvg_omission();
                    }
                    break;
                case 2:
                    s=list1.get(statis).getAvg_omission();
                    color=inflater.getContext().getResources().getColor(R.color.little_yellow);
                    break;
                case 3:
                    s=list1.get(statis).getMax_combo();
                    color=inflater.getContext().getResources().getColor(R.color.little_blue);
                    break;
                default:
                    break;
            }
            // The statistic is read as a label and values separated by '|', and the values after
            // the first '|' are split on commas. For example, "a|1,0,3" gives ["1","0","3"].
            str=s.split("\\|")[1].split(",");
        }else {
            str=list.get(position).omission2.split(",");
            flag=true;
        }


        // Only a split of exactly twelve values is drawn. Otherwise the cells keep whatever text
        // and styling the recycled view had.
        if (str.length==12){
            for (int i=0;i<str.length;i++){
                // A "0" in an issue row is replaced by its one-based cell number, padded to two
                // digits. Index 2 shows "03" and index 10 shows "11".
                if (str[i].equals("0")&&flag){
                    tv[i].setTextColor(Color.WHITE);
                    tv[i].setBackgroundResource(R.drawable.shape_blue_circle);
                    if (i<9){
                        tv[i].setText("0"+(i+1));
                    }else {
                        tv[i].setText((i+1)+"");
                    }
                }else {
                    tv[i].setTextColor(color);
                    // Resource 0 removes any blue circle left on a recycled cell from an earlier
                    // issue row.
                    tv[i].setBackgroundResource(0);
                    tv[i].setText(str[i]);
                }
            }
        }

        // Stripes count issue and summary rows together: odd positions are grey and even ones
        // white.
        if (position%2!=0){
            holder.layout.setBackgroundColor(Color.parseColor("#efefef"));
        }else {
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    /**
     * Fields are filled by the row binding class when the holder is constructed.
     */
    static class ViewHolder {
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
        @BindView(R.id.layout)
        LinearLayout layout;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
