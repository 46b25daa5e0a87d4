/*
 * Feeds an expandable list that summarises betting results by issue interval. Each group header
 * shows one interval's issue range, total spend and total profit, with the profit colored by sign,
 * and every group expands to the same shared list of per-issue rows. The constructor takes both
 * lists and a comma-separated number string. getChildView compares that string against the last
 * row's five-part code to pick out matching digits.
 */
package com.peldevex.app.android.adapter.lottery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.lottery.ChooseFiveDetailBean;
import com.peldevex.app.android.bean.lottery.ChooseFiveWinBean;
import com.peldevex.app.android.utils.ColorPhrase;

import java.util.List;

public class BettingScopeAdapter extends BaseExpandableListAdapter {

    /**
     * One entry per group, and it supplies the header text.
     */
    private List<ChooseFiveWinBean.Interval> titleList;
    /**
     * The same child rows are shown under every group, because no lookup uses groupPosition.
     */
    private List<ChooseFiveDetailBean.Msg> detailList;
    private LayoutInflater inflater;
    /**
     * Comma-separated values compared against the last child's code parts, for example "03,07".
     */
    private String number;

    public BettingScopeAdapter(Context mContext, List<ChooseFiveWinBean.Interval> titleList, List<ChooseFiveDetailBean.Msg> detailList, String number) {
        this.titleList = titleList;
        this.detailList = detailList;
        // The cast means the Context passed in must be an Activity, or construction throws
        // ClassCastException.
        inflater = ((Activity) mContext).getLayoutInflater();
        this.number = number;

    }

    @Override
    public int getGroupCount() {

        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Ignores groupPosition, so each expanded group reports the full detail list size, or 0
        // when that list is null.
        return detailList == null ? 0 : detailList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return titleList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes only by childPosition, which matches getChildrenCount's shared list.
        return detailList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TitleViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_betting_title, null);
            holder = new TitleViewHolder();
            holder.tvtitle = (TextView) convertView.findViewById(R.id.tvtitle);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }
        // The arrow image follows the expansion state on every bind, so a recycled header view
        // never keeps a stale arrow.
        if (!isExpanded) {
            holder.img.setBackgroundResource(R.drawable.icon_common_arrowdw);
        } else {
            holder.img.setBackgroundResource(R.drawable.icon_live_up);
        }
        ChooseFiveWinBean.Interval bean = titleList.get(groupPosition);
        String begin_issue = bean.begin_issue;
        String end_issue = bean.end_issue;
        String spendFee = bean.spend_total;
        String makeFee = bean.profit_total;
        // For example, issues 001 to 010 with spend 20 and profit 5 give "001~010期投入20元,盈利{5元}".
        // The braces mark the profit part for ColorPhrase.
        String info = begin_issue + "~" + end_issue + "期" + "投入" + spendFee + "元,盈利{" + makeFee + "元}";
        // profit_total must parse as an int, or parseInt throws NumberFormatException. Zero or
        // positive profit colors the braced part red, and negative profit colors it green, with
        // the rest black in both cases.
        if (Integer.parseInt(makeFee) > 0 || Integer.parseInt(makeFee) == 0) {//盈利
            CharSequence chars = ColorPhrase.from(info)
                    .withSeparator("{}")
                    .innerColor(Color.RED)
                    .outerColor(Color.BLACK).format();
            holder.tvtitle.setText(chars);
        } else {
            CharSequence chars = ColorPhrase.from(info)
                    .withSeparator("{}")
                    .innerColor(Color.GREEN)
                    .outerColor(Color.BLACK).format();
            holder.tvtitle.setText(chars);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_betting_child, null);
            holder = new ChildViewHolder();
            holder.issue = (TextView) convertView.findViewById(R.id.tvissue);
            holder.spend = (TextView) convertView.findViewById(R.id.tvspend);
            holder.profit = (TextView) convertView.findViewById(R.id.tvwin);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tvno1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tvno2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tvno3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tvno4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tvno5);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Only the first child shows the extra layout block, and hiding it on the other rows stops
        // a recycled view from carrying it over.
        if (childPosition == 0) {
            holder.layout.setVisibility(View.VISIBLE);
        } else {
            holder.layout.setVisibility(View.GONE);
        }
        // Gathered into an array so the match loop can color a digit view by its index in the
        // split code.
        TextView tv[] = {holder.tv1, holder.tv2, holder.tv3, holder.tv4, holder.tv5};
        ChooseFiveDetailBean.Msg msg = detailList.get(childPosition);
        holder.issue.setText(msg.issue);
        holder.spend.setText(msg.spend_total + "元");
        holder.profit.setText(msg.prize_total + "元");
        String code = msg.code;
        // The code is used only when it splits into exactly five parts, so info[0] to info[4] are
        // always in range below.
        if (!TextUtils.isEmpty(code) && code.split(",").length == 5) {
            String[] info = code.split(",");
            // The first four parts get a trailing comma, so the five views read as one
            // comma-separated sequence.
            holder.tv1.setText(info[0] + ",");
            holder.tv2.setText(info[1] + ",");
            holder.tv3.setText(info[2] + ",");
            holder.tv4.setText(info[3] + ",");
            holder.tv5.setText(info[4]);
            // Only the final child row gets highlighting. All five views are first reset to dark
            // grey, then any matches are turned red.
            if (childPosition == detailList.size() - 1) {
                for (int r = 0; r < tv.length; r++) {
                    tv[r].setTextColor(Color.parseColor("#333333"));
                }
                // Each value from number is checked against the five code parts. Given number
                // "03,07" and code "01,03,05,07,09", tv2 and tv4 turn red.
                String[] num = number.split(",");
                for (int t = 0; t < num.length; t++) {
                    for (int n = 0; n < info.length; n++) {
                        // The break stops at the first equal part, so a value that repeats in the
                        // code highlights only its first position.
                        if (num[t].equals(info[n])) {
                            tv[n].setTextColor(Color.parseColor("#ff4040"));
                            break;
                        }
                    }
                }
            } else {
                // Non-last rows are reset to dark grey, so a recycled view that was once the last
                // row loses its red highlights.
                for (int t = 0; t < info.length; t++) {
                    tv[t].setTextColor(Color.parseColor("#333333"));
                }
            }
        }

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display-only and do not report clicks as selections.
        return false;
    }

    /**
     * Caches the header's title and arrow views in the view tag so getGroupView skips findViewById
     * on reuse.
     */
    static class TitleViewHolder {
        public TextView tvtitle;
        public ImageView img;
    }

    /**
     * Caches the child row views, including the five digit views that the match loop indexes
     * through an array.
     */
    static class ChildViewHolder {
        public TextView issue;
        public TextView spend;
        public TextView profit;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public LinearLayout layout;
    }
}
