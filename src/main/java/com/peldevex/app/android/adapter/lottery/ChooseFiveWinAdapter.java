/*
 * Drives an expandable list of issue intervals in which every group expands to the same shared
 * list of drawn codes. Group headers show only the interval's issue range and an arrow that
 * follows the expansion state. Child rows come from layout_win_item and lay each five-part code
 * across five views. The comma-separated number string given to the constructor marks which of the
 * last row's parts turn red.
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

import java.util.List;

public class ChooseFiveWinAdapter extends BaseExpandableListAdapter {

    private List<ChooseFiveWinBean.Interval> titleList;
    /**
     * Shared by all groups, since child lookups ignore groupPosition.
     */
    private List<ChooseFiveDetailBean.Msg> msgList;
    private LayoutInflater inflater;
    /**
     * Comma-separated values matched against the last row's code parts.
     */
    private String number;

    public ChooseFiveWinAdapter(Context context, List<ChooseFiveWinBean.Interval> titleList, List<ChooseFiveDetailBean.Msg> msgList, String number) {
        this.titleList = titleList;
        this.msgList = msgList;
        // The context must be an Activity because of this cast.
        inflater = ((Activity) context).getLayoutInflater();
        this.number = number;

    }

    @Override
    public int getGroupCount() {

        // A null title list yields no groups instead of an exception.
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike the group count there is no null check here, so msgList must be non-null once the
        // list asks for children.
        return msgList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titleList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return msgList.get(childPosition);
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
        if (!isExpanded) {
            holder.img.setBackgroundResource(R.drawable.icon_common_arrowdw);
        } else {
            holder.img.setBackgroundResource(R.drawable.icon_live_up);
        }
        ChooseFiveWinBean.Interval bean = titleList.get(groupPosition);
        // For example, begin 001 and end 010 give "001期~010期".
        holder.tvtitle.setText(bean.begin_issue + "期" + "~" + bean.end_issue + "期");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_win_item, null);
            holder = new ChildViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.tv1 = (TextView) convertView.findViewById(R.id.t1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.t2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.t3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.t4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.t5);
            holder.issue = (TextView) convertView.findViewById(R.id.tvissue);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The extra layout block shows only above the first child, and it is hidden elsewhere
        // because the view may be recycled.
        if (childPosition == 0) {
            holder.layout.setVisibility(View.VISIBLE);
        } else {
            holder.layout.setVisibility(View.GONE);
        }
        ChooseFiveDetailBean.Msg msg = msgList.get(childPosition);
        TextView tv[] = {holder.tv1, holder.tv2, holder.tv3, holder.tv4, holder.tv5};
        holder.issue.setText(msg.issue);
        String code = msg.code;
        // A code is shown only when it splits into exactly five parts, which keeps info[0] to
        // info[4] in range.
        if (!TextUtils.isEmpty(code) && code.split(",").length == 5) {
            String[] info = code.split(",");
            // Each part is shown bare, with no separator, unlike the betting-summary rows.
            holder.tv1.setText(info[0] + "");
            holder.tv2.setText(info[1] + "");
            holder.tv3.setText(info[2] + "");
            holder.tv4.setText(info[3] + "");
            holder.tv5.setText(info[4] + "");
            // Only the last child row is highlighted. Its five views are reset to dark grey before
            // the parts equal to a value in number turn red.
            if (childPosition == msgList.size() - 1) {
                for (int r = 0; r < tv.length; r++) {
                    tv[r].setTextColor(Color.parseColor("#333333"));
                }
                String[] num = number.split(",");
                for (int t = 0; t < num.length; t++) {
                    for (int n = 0; n < info.length; n++) {
                        // Given number "02,11" and code "02,04,06,08,11", tv1 and tv5 turn red.
                        // The break stops each value at its first match.
                        if (num[t].equals(info[n])) {
                            tv[n].setTextColor(Color.parseColor("#ff4040"));
                            break;
                        }
                    }
                }
            } else {
                // Earlier rows are reset to dark grey so a recycled last-row view does not keep
                // red digits.
                for (int t = 0; t < info.length; t++) {
                    tv[t].setTextColor(Color.parseColor("#333333"));
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable.
        return false;
    }

    static class TitleViewHolder {
        public TextView tvtitle;
        public ImageView img;
    }

    /**
     * Holds the row's header layout, its five digit views and the issue label so they are looked
     * up once per inflated view.
     */
    static class ChildViewHolder {
        public LinearLayout layout;
        public TextView tv1, tv2, tv3, tv4, tv5;
        public TextView issue;
    }
}
