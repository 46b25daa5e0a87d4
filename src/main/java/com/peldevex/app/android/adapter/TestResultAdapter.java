/*
 * Drives an ExpandableListView of back-test results in which every group is one issue interval of
 * the single parent bean held at index 0 of list, and each group has exactly one child containing
 * a nested SubListView of per-issue rows. setItem must run before the view asks for groups,
 * because it fills that bean and sizes the per-group row data, loaded flags and views. Tapping a
 * group header collapses it, expands it, or first asks the hosting TestResultActivity to query
 * that interval's rows. setListChild stores a group's rows and refreshes the list.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.TestResultActivity;
import com.peldevex.app.android.bean.down.CommonListDown;
import com.peldevex.app.android.bean.down.TestResultChildBean;
import com.peldevex.app.android.bean.down.TestResultParentBean;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.widget.SubListView;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestResultAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * A value of 1 hides the omit-rank button in every child, 2 wires it to queryOmitRank, and any
     * other value leaves the button as inflated.
     */
    private int type;
    /**
     * Only element 0 is ever read; the constructor seeds an empty bean so index 0 exists before
     * setItem runs.
     */
    private List<TestResultParentBean> list;
    /**
     * One entry per interval, indexed by group position; setItem appends the empty placeholders
     * that setListChild later replaces.
     */
    private List<CommonListDown<TestResultChildBean>> list_child;
    /**
     * Per group, true once its child view has bound without throwing; a header tap uses it to
     * decide whether rows must be queried first. It stays null until setItem runs.
     */
    private List<Boolean> has_child_views;
    /**
     * Rebuilt on every child bind, so it holds the plan code segments of the group bound most
     * recently.
     */
    private List<String> omit_code;
    /**
     * Last bound child view of each group, kept at the same index as has_child_views.
     */
    private List<View> child_views;

    private MyAutoLinearLayout.LayoutParams layoutParams;

    public TestResultAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        list = new ArrayList<>();
        list.add(new TestResultParentBean());
        list_child = new ArrayList<>();
        omit_code = new ArrayList<>();
    }

    /**
     * A null list is ignored; only element 0 of the new list is used by the group methods.
     */
    public void setList(List<TestResultParentBean> list) {
        if (list == null) return;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the bean at index 0, then adds one empty row holder, one false flag and one blank
     * View per interval.
     */
    public void setItem(TestResultParentBean parentBean) {
        if (parentBean == null) return;
        list.set(0, parentBean);
        notifyDataSetChanged();
        // interval_count only presizes the lists; the entries themselves come from the loop over
        // the interval list size.
        has_child_views = new ArrayList<>(parentBean.getMsg().getInterval_count());
        child_views = new ArrayList<>(parentBean.getMsg().getInterval_count());
        for (int i = 0; i < parentBean.getMsg().getInterval().size(); i++) {
            list_child.add(new CommonListDown<TestResultChildBean>());
            has_child_views.add(false);
            child_views.add(new View(context));
        }
    }

    /**
     * The position must already exist in list_child, which ArrayList.set requires; setItem creates
     * one slot per interval.
     */
    public void setListChild(int position, CommonListDown<TestResultChildBean> down) {
        if (down == null) return;
        if (list_child.size() > position) {
            list_child.set(position, down);
        } else {
            list_child.set(position, down);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // With the seeded empty bean this depends on getMsg and getInterval returning non-null, so
        // setItem should supply real data first.
        return list.get(0).getMsg().getInterval().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has a single child: the container whose nested list shows all of the group's
        // rows.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(0);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list_child.get(groupPosition).getMsg().get(childPosition);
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupHolder holder;
        final View view;
        if (convertView == null) {
            holder = new GroupHolder();
            view = View.inflate(context, R.layout.layout_test_result_parent, null);
            holder.ll_test_result_parent = (MyAutoLinearLayout) view.findViewById(R.id.ll_test_result_parent);
            holder.tv_issues = (TextView) view.findViewById(R.id.tv_issues);
            holder.tv_spend_all_parent = (TextView) view.findViewById(R.id.tv_spend_all_parent);
            holder.tv_profit_parent = (TextView) view.findViewById(R.id.tv_profit_parent);
            holder.text16 = (TextView) view.findViewById(R.id.text16);
            holder.img_arrow_test_result = (ImageView) view.findViewById(R.id.img_arrow_test_result);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupHolder) convertView.getTag();
        }

        if (isExpanded) {
            holder.img_arrow_test_result.setImageResource(R.drawable.icon_common_arrowdw);
        } else {
            holder.img_arrow_test_result.setImageResource(R.drawable.icon_common_arrowr);
        }
        // Shows the interval's begin and end issue and how many issues it covers.
        holder.tv_issues.setText(list.get(0).getMsg().getInterval().get(groupPosition).getBegin_issue() + "~" +
                list.get(0).getMsg().getInterval().get(groupPosition).getEnd_issue() + "期 " +
                "共" + list.get(0).getMsg().getInterval().get(groupPosition).getInterval_count() + "期 ");
        holder.tv_spend_all_parent.setText("投入" + list.get(0).getMsg().getInterval().get(groupPosition).getSpend_total() + "元，");
        // For a loss the sign is dropped and the label changes, e.g. -35 becomes "35元" in green
        // with the loss label, while 20 stays "20元" in red with the profit label.
        int value = list.get(0).getMsg().getInterval().get(groupPosition).getProfit_total();
        String num = String.valueOf(value);
        holder.tv_profit_parent.setText(value + "元");
        if (value < 0) {
            num = num.substring(1);
            holder.tv_profit_parent.setTextColor(Color.parseColor("#2ab823"));
            holder.text16.setText("亏");
        } else {
            holder.tv_profit_parent.setTextColor(Color.RED);
            holder.text16.setText("盈利");
        }
        holder.tv_profit_parent.setText(num + "元");
        // Reattached on every bind so the listener captures this group's position and its current
        // expanded state.
        holder.ll_test_result_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    // Rows already bound for this group are expanded directly without another
                    // query.
                    if (has_child_views.get(groupPosition)) {
                        ((ExpandableListView) parent).expandGroup(groupPosition);
                    } else {
                        // Assumes context is a TestResultActivity; any other Context throws
                        // ClassCastException at this cast.
                        int pos = groupPosition;
                        ((TestResultActivity) context).queryAwardRange(pos);
                        ((ExpandableListView) parent).expandGroup(groupPosition);
                    }

                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        View view;
        if (convertView == null) {
            holder = new ChildHolder();
            view = View.inflate(context, R.layout.layout_test_result_child, null);
            holder.tv_plan_num = (TextView) view.findViewById(R.id.tv_plan_num);
            holder.bt_omit_rank = (Button) view.findViewById(R.id.bt_omit_rank);
            holder.subListView = (SubListView) view.findViewById(R.id.sub_lv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildHolder) convertView.getTag();
        }
        try {
            // Commas inside a segment become spaces and "$" separates segments, e.g. "01,02$03,04"
            // becomes "01 02,03 04" and then splits into "01 02" and "03 04".
            String code = list.get(0).getMsg().getInterval().get(groupPosition).getIssue_code().replace(",", " ").replace("$", ",");
            holder.tv_plan_num.setText(code);
            omit_code.clear();
            String[] data = code.split(",");
            omit_code.addAll(Arrays.asList(data));
            // Type 1 hides the button; for type 2 a tap queries the omit ranking starting at this
            // interval's begin issue.
            if (type == 1) {
                holder.bt_omit_rank.setVisibility(View.GONE);
            } else if (type == 2) {
                holder.bt_omit_rank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ((TestResultActivity) context).queryOmitRank(list.get(0).getMsg().getInterval().get(groupPosition).getBegin_issue());
                    }
                });
            }
            // A fresh SubAdapter is built on every bind from this group's currently stored rows.
            SubAdapter adapter = new SubAdapter(list_child.get(groupPosition).getMsg(), code);
            holder.subListView.setAdapter(adapter);
            holder.subListView.setDividerHeight((int) CommonUtils.getDimens(context, R.dimen.a1));
            // Marking the group as loaded makes later header taps expand it without querying the
            // activity again.
            child_views.set(groupPosition, view);
            has_child_views.set(groupPosition, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Returns the live list rather than a copy, so its contents change whenever another child is
     * bound.
     */
    public List<String> getOmit_code() {
        return omit_code;
    }

    class GroupHolder {
        MyAutoLinearLayout ll_test_result_parent;
        TextView tv_issues;
        TextView tv_spend_all_parent;
        TextView tv_profit_parent;
        TextView text16;
        ImageView img_arrow_test_result;
    }

    class ChildHolder {
        Button bt_omit_rank;
        TextView tv_plan_num;
        SubListView subListView;
    }

    /**
     * Row adapter for one group's nested list; it reads the outer adapter's context for inflation
     * and dimensions.
     */
    private class SubAdapter extends BaseAdapter {
        List<TestResultChildBean> list = new ArrayList<>();
        MyAutoLinearLayout.LayoutParams layoutParams;
        String plan_code;

        SubAdapter(List<TestResultChildBean> list, String plan_code) {
            // Copies the rows into this adapter's own list, so replacing the group's entry in
            // list_child does not alter an adapter that is already set.
            this.list.addAll(list);
            this.plan_code = plan_code;
            layoutParams = new MyAutoLinearLayout.LayoutParams(MyAutoLinearLayout.LayoutParams.MATCH_PARENT, (int) CommonUtils.getDimens(context, R.dimen.a90));
            int mg = (int) CommonUtils.getDimens(context, R.dimen.a70);
            layoutParams.setMargins(mg, 0, mg, 0);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list_child.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubHolder holder;
            View view;
            if (convertView == null) {
                holder = new SubHolder();
                view = View.inflate(context, R.layout.item_sub_test_result, null);
                holder.tv_issue_sub_lv = (TextView) view.findViewById(R.id.tv_issue_sub_lv);
                holder.tv_open_num_sub_lv = (TextView) view.findViewById(R.id.tv_open_num_sub_lv);
                holder.tv_spend_sub_lv = (TextView) view.findViewById(R.id.tv_spend_sub_lv);
                holder.tv_prize_sub_lv = (TextView) view.findViewById(R.id.tv_prize_sub_lv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SubHolder) convertView.getTag();
            }

            // Each row shows its issue, opened code, single spend and prize total, the amounts
            // suffixed with the currency unit.
            holder.tv_issue_sub_lv.setText(list.get(position).getIssue());
            holder.tv_open_num_sub_lv.setText(list.get(position).getOpen_code());
            holder.tv_spend_sub_lv.setText(list.get(position).getSpend_one() + "元");
            int resultProfit = list.get(position).getPrize_total();

            holder.tv_prize_sub_lv.setText(resultProfit + "元");
            return view;
        }


    }

    class SubHolder {
        TextView tv_issue_sub_lv;
        TextView tv_open_num_sub_lv;
        TextView tv_spend_sub_lv;
        TextView tv_prize_sub_lv;
    }
}
