/*
 * Shows the front-area trend table as two panes that scroll together: issue labels with summary
 * label rows on the left, and red-ball rows with statistics on the right. Its data comes in
 * through the constructor, which immediately builds both adapters from the first 30 draws using
 * the given activity's inflater. onCreateView later binds the views, links the scroll views and
 * attaches those ready-made adapters. setList re-slices the stored draws on the calling thread.
 * setShow_count and setShow_omit add or drop summary label rows, counting their positions from the
 * tail of the left list.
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
import com.peldevex.app.android.adapter.lottery.TrendIssueAdapter;
import com.peldevex.app.android.adapter.lottery.TrendRedBallAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.SomeInfoBean;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.widget.MyListView;
import com.peldevex.app.android.widget.MySyncHorizontalScrollView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the constructor that takes arguments. When the framework recreates a
 * fragment, it goes through the empty constructor instead, and that path sets no data.
 */
@SuppressLint("ValidFragment")
@Instrumented
public class TrendFrontAreaFrag extends Fragment {
    /**
     * This is the full draw history. The constructor slices the first 30 items, or all of them when
     * there are fewer.
     */
    private List<LotteryTreadBean> list;
    /**
     * Per-number statistics from the constructor, which initView turns into SomeInfoBean items for
     * the right adapter.
     */
    private List<LotTrendItem2Down> list1;
    @BindView(R.id.rightContentHorscrollView)
    MySyncHorizontalScrollView contentView;
    @BindView(R.id.rightTitleHorscrollView)
    MySyncHorizontalScrollView titleView;
    @BindView(R.id.contentListViewRight)
    MyListView rightListView;
    @BindView(R.id.contentListViewLeft)
    MyListView leftListView;
    private TrendRedBallAdapter trendRedBallAdapter;
    private TrendIssueAdapter trendIssueAdapter;
    /**
     * These mirror the toggles. setList appends label rows according to them, and each toggle
     * reads the other flag to find rows in the tail.
     */
    private boolean show_count = true;
    private boolean show_omit = true;

    /**
     * Leaves list, list1 and both adapters null.
     */
    public TrendFrontAreaFrag() {
    }

    public TrendFrontAreaFrag(List<LotteryTreadBean> list, List<LotTrendItem2Down> list1, Activity activity) {
        this.list = list;
        this.list1 = list1;
        // This must follow the two assignments, because initView reads list and list1. It runs
        // before any view exists, so it only builds adapters.
        initView(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_front_area, container, false);
        ButterKnife.bind(this, view);
        //把mysynchorizontalscrollview关联起来，就能同步上下左右移动
        titleView.setmSyncView(contentView);
        contentView.setmSyncView(titleView);
        // The adapters were built in the constructor, so the lists show data as soon as the view
        // is created.
        leftListView.setAdapter(trendIssueAdapter);
        rightListView.setAdapter(trendRedBallAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(Activity activity) {
        //初始化期号
        ArrayList<LotteryTreadBean> list2 = new ArrayList<>(30);
        List<String> issueList = new ArrayList<>(30);
        for (int i = 0; i < 30 && i < list.size(); i++) {
            list2.add(list.get(i));
            issueList.add(list.get(i).issuc);
        }
        // All four label rows are appended. Both toggles start as true, so these initial labels
        // match the defaults.
        issueList.add("出现次数");
        issueList.add("最大遗漏");
        issueList.add("平均遗漏");
        issueList.add("最大连出");
        trendIssueAdapter = new TrendIssueAdapter(issueList, activity.getLayoutInflater());
        List<SomeInfoBean> someInfoBeen = new ArrayList<>(4);
        // Creates one SomeInfoBean per statistics item, carrying the same five fields.
        for (LotTrendItem2Down lotTrendItem2Down : list1) {
            SomeInfoBean someInfoBean = new SomeInfoBean();
            someInfoBean.setOpen_count(lotTrendItem2Down.getOpen_count());
            someInfoBean.setMax_omission(lotTrendItem2Down.getMax_omission());
            someInfoBean.setAvg_omission(lotTrendItem2Down.getAvg_omission());
            someInfoBean.setMax_combo(lotTrendItem2Down.getMax_combo());
            someInfoBean.setType(lotTrendItem2Down.getType());
            someInfoBeen.add(someInfoBean);
        }
        trendRedBallAdapter = new TrendRedBallAdapter(list2, activity.getLayoutInflater(), someInfoBeen, false);
    }

    /**
     * This rebuilds both adapters with the first count rows (at most the rows held) and keeps the
     * summary order.
     */
    public void setList(int count) {
        // Runs on the caller's thread and needs count to be zero or more because of the ArrayList
        // capacity. With count 50 and 40 draws, all 40 rows are taken.
        List<LotteryTreadBean> list2 = new ArrayList<>(count);
        List<String> list1 = new ArrayList<>(count);
        for (int i = 0; i < count && i < list.size(); i++) {
            list2.add(list.get(i));
            list1.add(list.get(i).issuc);
        }
        // The label rows follow the toggles, as the adapter's summary rows do.
        if (show_count) list1.add("出现次数");
        if (show_omit) list1.add("最大遗漏");
        if (show_omit) list1.add("平均遗漏");
        if (show_count) list1.add("最大连出");
        // Both adapters receive new lists. The labels are built in the same loop as the rows, so
        // they line up by index.
        trendIssueAdapter.setList(list1);
        trendRedBallAdapter.setList(list2);
    }

    /**
     * Assumes the flag changes, with positions counted from the tail left by the old value.
     * Turning counts on while omissions are shown leaves the tail as [最大遗漏, 平均遗漏], so 出现次数 goes in
     * at size - 2 and 最大连出 is appended.
     */
    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
        if (show_count && show_omit) {
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size() - 2, "出现次数");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "最大连出");
        } else if (show_count && !show_omit) {
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "出现次数");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "最大连出");
        } else if (!show_count && show_omit) {
            // The tail holds all four rows. size - 4 removes 出现次数, and then the new last index
            // removes 最大连出.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 4);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        } else if (!show_count && !show_omit) {
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        }
        trendRedBallAdapter.setShow_count(show_count);
        trendRedBallAdapter.notifyDataSetChanged();
        trendIssueAdapter.notifyDataSetChanged();
    }

    /**
     * Same precondition as setShow_count. With counts shown, the tail is [出现次数, 最大连出], and two
     * inserts at size - 1 put 最大遗漏 and 平均遗漏 back between them.
     */
    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
        if (show_omit && show_count) {
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size() - 1, "最大遗漏");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size() - 1, "平均遗漏");
        } else if (show_omit && !show_count) {
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "最大遗漏");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "平均遗漏");
        } else if (!show_omit && show_count) {
            // From four rows, size - 3 removes 最大遗漏, which shifts 平均遗漏 to size - 2 for the second
            // removal.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 3);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
        } else if (!show_omit && !show_count) {
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        }
        // The right adapter learns the flag before both lists refresh, which keeps the statistic
        // rows and the labels in step.
        trendRedBallAdapter.setShow_omit(show_omit);
        trendRedBallAdapter.notifyDataSetChanged();
        trendIssueAdapter.notifyDataSetChanged();
    }

    /**
     * This override and the remaining lifecycle and visibility overrides forward each event to the
     * GrowingIO agent.
     */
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
