/*
 * Fills the left-hand column of issue labels, one text row per string, on alternating grey and
 * white backgrounds. The row count is just the list size, so the four summary labels appear only
 * if the caller includes them in the list. Text color is chosen by comparing a row's text with
 * those fixed labels.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevex.app.android.R;

import java.util.List;

/**
 * 左边期号
 */
public class TrendIssueAdapter extends BaseAdapter {
    private List<String> list;
    private LayoutInflater inflater;
    private boolean show_omit = true;
    private boolean show_count = true;

    public TrendIssueAdapter(List<String> list, LayoutInflater inflater) {
        this.list = list;
        this.inflater = inflater;
    }

    /**
     * Copies into the held list and refreshes. The method is synchronized on the adapter, but
     * getView reads the list without that lock.
     */
    public synchronized void setList(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
    }

    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<String> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size() ;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up by hand once per inflated row and cached in the holder stored in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_issue_item, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tvissue);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(list.get(position));

        if (position % 2 != 0) {
            holder.layout.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The labels for max consecutive, max omission, average omission and occurrence count get
        // blue, green, yellow and purple text. Blue and yellow match the colors the back-area grid
        // uses for its max-combo and average-omission cells.
        if (holder.tv.getText().equals("最大连出")){
            holder.tv.setTextColor(inflater.getContext().getResources().getColor(R.color.little_blue));
        }else if (holder.tv.getText().equals("最大遗漏")){
            holder.tv.setTextColor(inflater.getContext().getResources().getColor(R.color.little_green));
        }else if (holder.tv.getText().equals("平均遗漏")){
            holder.tv.setTextColor(inflater.getContext().getResources().getColor(R.color.little_yellow));
        }else if (holder.tv.getText().equals("出现次数")){
            holder.tv.setTextColor(Color.parseColor("#6F418B"));
        }else {
            // Resetting to dark grey keeps a recycled row from keeping a summary color.
            holder.tv.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    /**
     * Plain holder filled in getView rather than by binding.
     */
    static class ViewHolder {
        private TextView tv;
        private LinearLayout layout;
    }
}
