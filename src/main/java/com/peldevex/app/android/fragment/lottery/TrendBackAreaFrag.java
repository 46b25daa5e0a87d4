/*
 * Shows a lottery trend table whose left column lists issue numbers with summary labels under
 * them. Its right column holds per-issue rows that TrendBackAreaAdapter builds from both data
 * lists. The data comes through the constructor, which builds both adapters at once, so they exist
 * before onCreateView binds the views, links the two horizontal scroll views to each other and
 * attaches the adapters. Two flags, both true at first, decide which summary labels appear:
 * show_count governs 出现次数 and 最大连出, and show_omit governs 最大遗漏 and 平均遗漏. setShow_count and
 * setShow_omit edit the label list in place and pass the flag to the right adapter, while setList
 * rebuilds both lists.
 */
package com.peldevex.app.android.fragment.lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.TrendBackAreaAdapter;
import com.peldevex.app.android.adapter.lottery.TrendIssueAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.widget.MyListView;
import com.peldevex.app.android.widget.MySyncHorizontalScrollView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
@Instrumented
public class TrendBackAreaFrag extends Fragment {
    @BindView(R.id.rightContentHorscrollView)
    MySyncHorizontalScrollView contentView;
    @BindView(R.id.rightTitleHorscrollView)
    MySyncHorizontalScrollView titleView;
    @BindView(R.id.contentListViewRight)
    MyListView rightListView;
    @BindView(R.id.contentListViewLeft)
    MyListView leftListView;
    private TrendIssueAdapter trendIssueAdapter;
    private TrendBackAreaAdapter trendRedBallAdapter;
    /**
     * Start true, matching initView, which always appends all four labels.
     */
    private boolean show_count = true;
    private boolean show_omit = true;
    private boolean isInit;
    private boolean has_load;
    private List<LotteryTreadBean> list;
    private List<LotTrendItem2Down> list1;

    /**
     * Leaves list, list1 and both adapters unset; only the three-argument constructor prepares
     * data and adapters.
     */
    public TrendBackAreaFrag() {
    }

    /**
     * Builds the adapters here, before any view exists; activity is used only for its
     * LayoutInflater.
     */
    public TrendBackAreaFrag(List<LotteryTreadBean> list, List<LotTrendItem2Down> list1, Activity activity) {
        this.list = list;
        this.list1 = list1;
        initView(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_trend_backarea, container, false);
        ButterKnife.bind(this, view);
        // Each scroll view is given the other, linking them in both directions.
        titleView.setmSyncView(contentView);
        contentView.setmSyncView(titleView);
        leftListView.setAdapter(trendIssueAdapter);
        rightListView.setAdapter(trendRedBallAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Left column: the first 30 issue numbers (all of them when there are fewer) followed by four
     * statistic labels.
     */
    private void initView(Activity activity) {
        List<LotteryTreadBean> show_list = new ArrayList<>();
        List<String> show_list2 = new ArrayList<>(30);
        // Stops at 30 or at the list's end: 45 issues give 30 issue rows and 10 issues give 10,
        // and the four labels follow in both cases, for 34 or 14 left entries.
        for (int i = 0; i < 30 && i < list.size(); i++) {
            show_list.add(list.get(i));
            show_list2.add(list.get(i).issuc);
        }
        show_list2.add("出现次数");
        show_list2.add("最大遗漏");
        show_list2.add("平均遗漏");
        show_list2.add("最大连出");
        trendIssueAdapter = new TrendIssueAdapter(show_list2, activity.getLayoutInflater());
        trendRedBallAdapter = new TrendBackAreaAdapter(show_list, activity.getLayoutInflater(), list1);
    }

    /**
     * Rebuilds both columns for the first count entries; the labels appended follow show_count and
     * show_omit.
     */
    public void setList(int count) {
        List<LotteryTreadBean> show_list = new ArrayList<>(count);
        List<String> show_list2 = new ArrayList<>(count);
        // count is capped by the list size, so 50 on a 40-entry list yields 40 rows; with only
        // show_omit on, the left column then has 42 entries.
        for (int i = 0; i < count && i < list.size(); i++) {
            show_list.add(list.get(i));
            show_list2.add(list.get(i).issuc);
        }
        // The label rows follow the toggles, as the adapter's summary rows do.
        if (show_count) show_list2.add("出现次数");
        if (show_omit) show_list2.add("最大遗漏");
        if (show_omit) show_list2.add("平均遗漏");
        if (show_count) show_list2.add("最大连出");
        // Both adapters get fresh lists; later toggles edit the issue adapter's list through
        // getList.
        trendIssueAdapter.setList(show_list2);
        trendRedBallAdapter.setList(show_list);
    }

    /**
     * Call only when the flag actually changes, because each branch assumes the labels match the
     * opposite value; repeating true would add the two labels twice. The order kept is 出现次数, 最大遗漏,
     * 平均遗漏, 最大连出.
     */
    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
        if (show_count && show_omit) {
            // With omit on, the list ends [..., 最大遗漏, 平均遗漏]; inserting at size-2 puts 出现次数 before
            // them, then 最大连出 goes last.
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size() - 2, "出现次数");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "最大连出");
        } else if (show_count && !show_omit) {
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "出现次数");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "最大连出");
        } else if (!show_count && show_omit) {
            // From [..., 出现次数, 最大遗漏, 平均遗漏, 最大连出], size-4 is 出现次数; after that removal the last
            // entry is 最大连出.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 4);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        } else if (!show_count && !show_omit) {
            // Only 出现次数 and 最大连出 sit at the end, so removing size-2 and then size-1 drops both.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        }
        // The right adapter gets the same flag so its summary rows line up with the labels, and
        // both adapters are then refreshed.
        trendRedBallAdapter.setShow_count(show_count);
        trendRedBallAdapter.notifyDataSetChanged();
        trendIssueAdapter.notifyDataSetChanged();
    }

    /**
     * Same rule as setShow_count: call only on a real change of the flag.
     */
    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
        if (show_omit && show_count) {
            // From [..., 出现次数, 最大连出], each insert at size-1 lands before 最大连出, giving 出现次数, 最大遗漏,
            // 平均遗漏, 最大连出.
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size() - 1, "最大遗漏");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size() - 1, "平均遗漏");
        } else if (show_omit && !show_count) {
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "最大遗漏");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "平均遗漏");
        } else if (!show_omit && show_count) {
            // With all four labels present, size-3 is 最大遗漏; once it is gone, 平均遗漏 sits at size-2.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 3);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
        } else if (!show_omit && !show_count) {
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        }
        trendRedBallAdapter.setShow_omit(show_omit);
        trendRedBallAdapter.notifyDataSetChanged();
        trendIssueAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
