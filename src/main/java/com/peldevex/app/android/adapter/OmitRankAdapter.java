/*
 * Backs an expandable list of omission-ranking rows: each OmitBean is one group row showing its
 * code, current omission, rank and percent chance, and each group has exactly one child holding a
 * line chart of its recent omission values. setParentList must run before any view is bound,
 * because it fills the data and builds the per-group lists that both view methods index by group
 * position. Taps on a row's rank or code text add or remove that group in chosen_list, with
 * chosen_type keeping all picks of one kind and type telling callers which kind it is. A tap
 * elsewhere on the row expands or collapses it, and a group's child view is cached once its chart
 * is built.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.format.XAxisValueFormatter;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 遗漏排行适配器
 */

public class OmitRankAdapter extends BaseExpandableListAdapter {

    /**
     * Adapter-owned copy of the rows; setParentList replaces its contents instead of keeping the
     * caller's list.
     */
    private List<OmitBean> list;
    /**
     * Selected rows keyed by group position, so selecting the same row twice keeps one entry;
     * callers read it through getChosen_list.
     */
    private Map<Integer, OmitBean> chosen_list;
    /**
     * Per-group flag telling getChildView that child_views already holds a finished chart view for
     * that group; null until setParentList runs.
     */
    private List<Boolean> has_views;
    /**
     * Per-group selected flag, used in getGroupView to restore highlight on recycled row views;
     * null until setParentList runs.
     */
    private List<Boolean> group_states;
    /**
     * Cached child view per group; setParentList fills it with plain placeholder views so
     * getChildView can set by index.
     */
    private List<View> child_views;

    private Context context;
    private MyAutoRelativeLayout.LayoutParams parent_layout;
    private MyAutoLinearLayout.LayoutParams child_layout;

    /**
     * Selection kind: "num" while rank numbers are picked, "code" while codes are picked; the
     * initial value matches neither, so the first pick of either kind goes through the empty-map
     * branch.
     */
    private String chosen_type = "test";

    /**
     * Holds the constructor value until the first selection change, then 2 for a rank pick and 1
     * for a code pick.
     */
    private int type;

    public OmitRankAdapter(Context context, int type) {
        this.context = context;
        this.type = type;

        list = new ArrayList<>();
        chosen_list = new HashMap<>();
        // Row height is a tenth of the second screen-size value returned by
        // CommonUtils.getScreenSize.
        parent_layout = new MyAutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.getScreenSize(context)[1] / 10);
        child_layout = new MyAutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) CommonUtils.getDimens(context, R.dimen.a500));
        child_views = new ArrayList<>();

    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child: the chart panel for that row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child maps to the same bean as its group, since the chart shows that row's data.
        return list.get(groupPosition);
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

    public Map<Integer, OmitBean> getChosen_list() {
        return chosen_list;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        if (convertView == null) {
            //没有复用
            convertView = View.inflate(context, R.layout.item_omit_rank, null);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.rl_omit_item = (MyAutoRelativeLayout) convertView.findViewById(R.id.rl_omit_item);
            parentViewHolder.tv_rank_num = convertView.findViewById(R.id.tv_rank_num);
            parentViewHolder.tv_num_omit_rank_num = convertView.findViewById(R.id.tv_num_omit_rank_num);
            parentViewHolder.tv_cur_omit = convertView.findViewById(R.id.tv_cur_omit);
            parentViewHolder.tv_will_come = convertView.findViewById(R.id.tv_will_come);
            parentViewHolder.img_arrow_down_omit_rank_item = convertView.findViewById(R.id.img_arrow_down_omit_rank_item);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        parentViewHolder.tv_num_omit_rank_num.setText(list.get(groupPosition).getCode());//号码
        parentViewHolder.tv_cur_omit.setText(String.valueOf(list.get(groupPosition).getCurrent_omission()));//遗漏

        // Percent chance is truncated, not rounded: open odds 0.256 gives 25.6, cast to 25, shown
        // as "25%".
        int val = (int) (Double.valueOf(list.get(groupPosition).getOpen_odds()) * 100);
        parentViewHolder.tv_will_come.setText(String.valueOf(val)+"%");//即将出现几率

        parentViewHolder.tv_rank_num.setText(String.valueOf(list.get(groupPosition).getYl_sort()));//遗漏排序

        // Rank-number tap: deselects only while the current selection kind is "num"; otherwise
        // selects when the map is empty (starting a "num" selection) or when "num" is already the
        // kind, and shows a toast if codes are already chosen.
        parentViewHolder.tv_rank_num.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TextView textView = (TextView) v;
                if (v.isSelected()) {
                    if (chosen_type.equals("num")) {
                        textView.setTextColor(context.getResources().getColor(R.color.black));
                        v.setSelected(!v.isSelected());
                        // Removing the last entry leaves chosen_type unchanged, but the next pick
                        // takes the empty-map branch and may switch kind.
                        chosen_list.remove(groupPosition);
                        group_states.set(groupPosition, false);
                        type = 2;
                    }
                } else {
                    if (chosen_list.size() == 0) {
                        chosen_type = "num";
                        chosen_list.put(groupPosition, list.get(groupPosition));
                        v.setSelected(!v.isSelected());
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        group_states.set(groupPosition, true);
                        type = 2;
                    } else {
                        if (chosen_type.equals("num")) {
                            chosen_list.put(groupPosition, list.get(groupPosition));
                            v.setSelected(!v.isSelected());
                            textView.setTextColor(context.getResources().getColor(R.color.white));
                            group_states.set(groupPosition, true);
                            type = 2;
                        } else {
                            ToastManager.getInstance(context).show("只能选择排序号或者遗漏号码");
                        }
                    }
                }
            }
        });

        // Code tap mirrors the rank tap with kind "code" and type 1; a selected code view under
        // kind "num" ignores the tap.
        parentViewHolder.tv_num_omit_rank_num.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TextView textView = (TextView) v;

                if (v.isSelected()) {
                    //点击前选中状态

                    //判断选择类型
                    if (chosen_type.equals("code")) {
                        v.setSelected(!v.isSelected());
                        textView.setTextColor(context.getResources().getColor(R.color.black));
                        chosen_list.remove(groupPosition);
                        group_states.set(groupPosition, false);
                        type = 1;
                    }

                } else {
                    //点击前没选中状态
                    //判断集合大小
                    if (chosen_list.size() == 0 ) {

                        chosen_type = "code";
                        chosen_list.put(groupPosition, list.get(groupPosition));
                        v.setSelected(!v.isSelected());
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        group_states.set(groupPosition, true);
                        type = 1;

                    } else {
                        //集合有值
                        if (chosen_type.equals("code")) {
                            chosen_list.put(groupPosition, list.get(groupPosition));
                            v.setSelected(!v.isSelected());
                            textView.setTextColor(context.getResources().getColor(R.color.white));
                            group_states.set(groupPosition, true);
                            type = 1;
                        }else {
                            ToastManager.getInstance(context).show("只能选择排序号或者遗漏号码");
                        }
                    }
                }

            }
        });

        // Captured as final so the click listener can swap the arrow icon for this row.
        final ImageView img = parentViewHolder.img_arrow_down_omit_rank_item;
        parentViewHolder.rl_omit_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the expansion state captured when the row was bound, so each tap flips from
                // the state the row was last drawn with.
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                    img.setImageResource(R.drawable.icon_common_arrowdw);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                    img.setImageResource(R.drawable.icon_live_up);
                }
            }
        });

        // Row views are recycled, so selection look is rebuilt from group_states each bind; a
        // selected group highlights only the text view matching chosen_type.
        if(!group_states.get(groupPosition)){
            parentViewHolder.tv_rank_num.setSelected(false);
            parentViewHolder.tv_rank_num.setTextColor(context.getResources().getColor(R.color.black));
            parentViewHolder.tv_num_omit_rank_num.setSelected(false);
            parentViewHolder.tv_num_omit_rank_num.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            //选中
            if(chosen_type.equals("num")){
                parentViewHolder.tv_rank_num.setSelected(true);
                parentViewHolder.tv_rank_num.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                parentViewHolder.tv_num_omit_rank_num.setSelected(true);
                parentViewHolder.tv_num_omit_rank_num.setTextColor(context.getResources().getColor(R.color.white));
            }

        }


        return convertView;

    }

    public int getType() {
        return type;
    }

    public String getChosen_type() {
        return chosen_type;
    }

    private class ParentViewHolder {
        MyAutoRelativeLayout rl_omit_item;//父布局
        TextView tv_rank_num;//排序
        TextView tv_cur_omit;//当前遗漏
        TextView tv_will_come;//即将出现
        TextView tv_num_omit_rank_num;//遗漏排序号码
        ImageView img_arrow_down_omit_rank_item;//右箭头

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View child_view;

        // A cached child is reused as is, so its texts and chart are not refreshed until
        // setParentList resets the flags.
        if (has_views.get(groupPosition)) {
            //有复用
            child_view = child_views.get(groupPosition);

        } else {
            //没有复用
            child_view = View.inflate(context, R.layout.child_omit_rank, null);
            ChildViewHolder childViewHolder = new ChildViewHolder();
            childViewHolder.lineChart_omit_rank = child_view.findViewById(R.id.lineChart_omit_rank);
            childViewHolder.tv_no_data = child_view.findViewById(R.id.tv_no_data);
            childViewHolder.tv_history_max = child_view.findViewById(R.id.tv_history_max);
            childViewHolder.tv_ten_max = child_view.findViewById(R.id.tv_ten_max);
            childViewHolder.tv_history_average = child_view.findViewById(R.id.tv_history_average);
            childViewHolder.tv_cur_omit_child = child_view.findViewById(R.id.tv_cur_omit_child);
            childViewHolder.lineChart_omit_rank.getXAxis().setDrawGridLines(false);
            //不显示右边轴
            childViewHolder.lineChart_omit_rank.getAxisRight().setEnabled(false);
            //不显示左边轴
            childViewHolder.lineChart_omit_rank.getAxisLeft().setEnabled(false);
            //显示底部轴
            childViewHolder.lineChart_omit_rank.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            //轴线宽度及文字颜色
            childViewHolder.lineChart_omit_rank.getXAxis().setAxisLineWidth(CommonUtils.getDimens(context, R.dimen.a1));
            childViewHolder.lineChart_omit_rank.getXAxis().setTextColor(context.getResources().getColor(R.color.little_green));
            childViewHolder.lineChart_omit_rank.setDrawGridBackground(false);
            childViewHolder.lineChart_omit_rank.getDescription().setEnabled(false);
            childViewHolder.lineChart_omit_rank.setDragEnabled(true);
            childViewHolder.lineChart_omit_rank.setScaleEnabled(true);
            // 如果禁用,扩展可以在x轴和y轴分别完成
            childViewHolder.lineChart_omit_rank.setPinchZoom(true);

            //填充数据
            childViewHolder.tv_history_max.setText("历史最大" + list.get(groupPosition).getHistory_max_omission());
            childViewHolder.tv_ten_max.setText("10次最大" + list.get(groupPosition).getNumber_max_omission());
            childViewHolder.tv_history_average.setText("历史平均" + list.get(groupPosition).getHistory_avg_omission());
            childViewHolder.tv_cur_omit_child.setText("当前遗漏" + list.get(groupPosition).getCurrent_omission());

            // Upper line marks the recent-ten maximum and lower line the historical average, both
            // on the hidden left axis.
            LimitLine upper_limit = new LimitLine(Integer.valueOf(list.get(groupPosition).getNumber_max_omission()), "");
            LimitLine lower_limit = new LimitLine(Integer.valueOf(list.get(groupPosition).getHistory_avg_omission()), "");

            List<Entry> values = new ArrayList<>(10);
            // With no omission string, no chart data or limit lines are added and the view is not
            // cached, so it is inflated again on the next bind.
            if (!TextUtils.isEmpty(list.get(groupPosition).getNumber_omission())) {
                String[] omit = list.get(groupPosition).getNumber_omission().split(",");
                // Clears earlier limit lines so the two added below are the only ones on the axis.
                childViewHolder.lineChart_omit_rank.getAxisLeft().removeAllLimitLines();
                upper_limit.setLineColor(context.getResources().getColor(R.color.red));
                lower_limit.setLineColor(context.getResources().getColor(R.color.little_blue));
                upper_limit.setLineWidth(CommonUtils.getDimens(context, R.dimen.a1));
                lower_limit.setLineWidth(CommonUtils.getDimens(context, R.dimen.a1));

                upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
                lower_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
                childViewHolder.lineChart_omit_rank.getAxisLeft().addLimitLine(upper_limit);
                childViewHolder.lineChart_omit_rank.getAxisLeft().addLimitLine(lower_limit);

                // X index counts only kept values: "3,0,12" gives entries (0,3), (1,0), (2,12).
                int i = 0;
                for (String val : omit) {
                    if (!val.equals(",") && !val.equals(" ")) {
                        values.add(new Entry(i, Integer.valueOf(val)));
                        i++;
                    }
                }

                /*设置X轴数据*/
                XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter(childViewHolder.lineChart_omit_rank, Arrays.asList(omit));
                childViewHolder.lineChart_omit_rank.getXAxis().setValueFormatter(xAxisValueFormatter);

                LineDataSet set1;
                set1 = new LineDataSet(values, "");
                set1.setColor(context.getResources().getColor(R.color.little_green));//设置折现颜色
                set1.setCircleColor(context.getResources().getColor(R.color.little_green));//设置拐点颜色
                set1.setLineWidth(CommonUtils.getDimens(context, R.dimen.a1));//设置折现线宽度
                set1.setCircleRadius(CommonUtils.getDimens(context, R.dimen.a3));//设置拐点半径
                set1.setDrawCircleHole(false);//是否绘制拐点空心
                // Text size 0 hides the value labels above the points.
                set1.setValueTextSize(0f);
                set1.setDrawFilled(false);

                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the datasets

                // create a data object with the datasets
                LineData data = new LineData(dataSets);
                // set data
                childViewHolder.lineChart_omit_rank.setData(data);
                // Animates the line drawing from left to right over 1200 ms with ease-in-sine
                // timing.
                childViewHolder.lineChart_omit_rank.animateX(1200, Easing.EasingOption.EaseInSine);
                // Caches the built view and sets its flag so later binds of this group skip
                // inflation and chart setup.
                child_views.set(groupPosition, child_view);
                has_views.set(groupPosition, true);
            }

        }

        return child_view;
    }

    private class ChildViewHolder {
        TextView tv_no_data;
        LineChart lineChart_omit_rank;
        TextView tv_history_max;
        TextView tv_ten_max;
        TextView tv_history_average;
        TextView tv_cur_omit_child;
        MyAutoLinearLayout ll_child_right;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children ignore selection; row taps are handled by the group view listeners.
        return false;
    }

    /**
     * A null list is ignored and the old data stays; otherwise every per-group list is rebuilt to
     * the new size with all flags false, while chosen_list and chosen_type are kept.
     */
    public void setParentList(List<OmitBean> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            has_views = new ArrayList<>(list.size());
            group_states = new ArrayList<>(list.size());
            if (child_views.size() > 0) {
                child_views.clear();
            }

            for (int i = 0; i < list.size(); i++) {
                has_views.add(false);
                group_states.add(false);
                // Placeholder views keep child_views the same size as the data, so
                // set(groupPosition, …) in getChildView stays in range.
                child_views.add(new View(context));
            }
            notifyDataSetChanged();
        }
    }

    public List<Boolean> getGroup_states() {
        return group_states;
    }
}
