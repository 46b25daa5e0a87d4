/*
 * Shows a blue-ball trend table as two panes that scroll together: issue labels followed by
 * summary label rows on the left, and per-issue ball rows with statistics on the right. The host
 * activity hands over data through onComplete, which stores a copy of the draws, links the two
 * horizontal scroll views and builds both adapters from the first count items. setList later
 * re-slices the stored draws to a new row count. setShow_count and setShow_omit add or drop
 * summary label rows in the left list and pass the same flag to the right adapter. onCreateView
 * must run before onComplete, because onComplete uses the bound views, and the toggles need the
 * adapters that onComplete creates.
 */
package com.peldevex.app.android.fragment.lottery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.LotteryDoubleTrendAct;
import com.peldevex.app.android.adapter.lottery.TrendBlueBallAdapter;
import com.peldevex.app.android.adapter.lottery.TrendIssueAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.SomeInfoBean;
import com.peldevex.app.android.widget.MyListView;
import com.peldevex.app.android.widget.MySyncHorizontalScrollView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TrendBlueBallFrag extends Fragment implements LotteryDoubleTrendAct.OnDataLoadComplete {
    @BindView(R.id.rightContentHorscrollView)
    MySyncHorizontalScrollView contentView;
    @BindView(R.id.rightTitleHorscrollView)
    MySyncHorizontalScrollView titleView;
    /**
     * The right list holds the ball rows and the left list the matching issue labels. Both
     * adapters are attached only in onComplete, so both lists stay empty until data arrives.
     */
    @BindView(R.id.contentListViewRight)
    MyListView rightListView;
    @BindView(R.id.contentListViewLeft)
    MyListView leftListView;
    private TrendBlueBallAdapter trendRedBallAdapter;
    private TrendIssueAdapter trendIssueAdapter;
    /**
     * Holds the full list of delivered draws, and setList slices rows from it. It stays null until
     * onComplete runs, which is why setList checks it.
     */
    private ArrayList<LotTrendItemDown> list;
    /**
     * These mirror the two toggles. setList reads them to decide which summary label rows to
     * append, and each toggle method reads the other flag to find rows in the tail.
     */
    private boolean show_count = true;
    private boolean show_omit = true;
    /**
     * This is the number of rows shown. It starts at 30 and onComplete reads it, showing at most
     * count items of data.
     */
    private int count = 30;
    /**
     * Both are reset in onCreateView, and setUserVisibleHint reads them to refresh the adapters
     * the first time the fragment becomes visible.
     */
    private boolean isInit;
    private boolean hasLoad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_trend_blueball, container, false);
        ButterKnife.bind(this, view);
        isInit = true;
        hasLoad = false;
        return view;
    }


    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // isInit is set only in onCreateView, but the adapters are created in onComplete. If the
        // fragment becomes visible before data arrives, these notify calls are skipped.
        if (isInit && isVisibleToUser) {
            if (!hasLoad && trendRedBallAdapter != null && trendIssueAdapter != null) {
                trendRedBallAdapter.notifyDataSetChanged();
                trendIssueAdapter.notifyDataSetChanged();
                // This is reached only while hasLoad is false, so it always sets hasLoad to true.
                // Later visible hints then skip the refresh until onCreateView resets the flag.
                hasLoad = !hasLoad;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * This rebuilds both lists with the first count items on a background thread, then hands them
     * to the adapters on the UI thread. count is capped at the items held.
     */
    public void setList(final int count) {
        // The worker thread only reads the stored draws and builds new lists. All adapter changes
        // are posted back to the UI thread below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list != null && trendIssueAdapter != null && trendRedBallAdapter != null) {
                    // A negative count makes this constructor throw IllegalArgumentException. With
                    // count 10 and 30 stored draws, the loop copies draws 0 to 9 and their issue
                    // labels; a count above the stored size takes every draw.
                    final List<LotTrendItemDown> list1 = new ArrayList<>(count);
                    final List<String> list2 = new ArrayList<>(count);
                    for (int i = 0; i < count && i < list.size(); i++) {
                        list1.add(list.get(i));
                        list2.add(list.get(i).getIssuc());
                    }
                    // The four summary rows follow the issue labels in this fixed order.
                    // setShow_count and setShow_omit compute their insert and remove positions
                    // from the tail, so they depend on this order.
                    // The label rows follow the toggles, as the adapter's summary rows do.
                    if (show_count) list2.add("出现次数");
                    if (show_omit) list2.add("最大遗漏");
                    if (show_omit) list2.add("平均遗漏");
                    if (show_count) list2.add("最大连出");
                    // ListView adapters are changed on the UI thread, so both finished lists are
                    // handed over there in one posted task.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            trendIssueAdapter.setList(list2);
                            trendRedBallAdapter.setList(list1);
                        }
                    });
                }
                // This runs even when the guard above fails. A count chosen before data arrives is
                // therefore still stored, and the next onComplete uses it.
                setCount(count);
            }
        }).start();
    }

    private void setCount(int count) {
        this.count = count;
    }

    @Override
    public void onComplete(List<LotTrendItemDown> data, List<LotTrendItem2Down> statis) {
        // Stores a new list holding the delivered draws, so later slices read from this fragment's
        // own list rather than the caller's.
        list = new ArrayList<>();
        list.addAll(data);
        //把mysynchorizontalscrollview关联起来，就能同步上下左右移动
        titleView.setmSyncView(contentView);
        contentView.setmSyncView(titleView);
        List<String> list1 = new ArrayList<>();
        // This local list shadows the field, which is why the loop reads the stored draws through
        // this.list. With count 30 and 50 draws, it takes 30 rows and 30 labels.
        final List<LotTrendItemDown> list = new ArrayList<>();
        for (int i = 0; i < count && i < this.list.size(); i++) {
            list1.add(this.list.get(i).getIssuc());
            list.add(this.list.get(i));
        }
        // All four label rows are appended here, whatever show_count and show_omit currently hold.
        list1.add("出现次数");
        list1.add("最大遗漏");
        list1.add("平均遗漏");
        list1.add("最大连出");
        List<SomeInfoBean> someInfoBeen = new ArrayList<>(4);
        // Each statistics item becomes one SomeInfoBean carrying the same five fields. The
        // capacity of 4 is only an initial size, so more items still fit.
        for (LotTrendItem2Down lotTrendItem2Down : statis) {
            SomeInfoBean someInfoBean = new SomeInfoBean();
            someInfoBean.setOpen_count(lotTrendItem2Down.getOpen_count());
            someInfoBean.setMax_omission(lotTrendItem2Down.getMax_omission());
            someInfoBean.setAvg_omission(lotTrendItem2Down.getAvg_omission());
            someInfoBean.setMax_combo(lotTrendItem2Down.getMax_combo());
            someInfoBean.setType(lotTrendItem2Down.getType());
            someInfoBeen.add(someInfoBean);
        }
        //初始化期号
        trendIssueAdapter = new TrendIssueAdapter(list1, getActivity().getLayoutInflater());
        // Each call creates a new pair of adapters, and these replace the ones that setList and
        // the toggles work on.
        leftListView.setAdapter(trendIssueAdapter);
        trendRedBallAdapter = new TrendBlueBallAdapter(list, getActivity().getLayoutInflater(), someInfoBeen);
        rightListView.setAdapter(trendRedBallAdapter);
    }

    /**
     * Expects the flag to change: the positions assume the tail holds the label rows for the old
     * value. Turning counts on while omissions are shown leaves the tail as [最大遗漏, 平均遗漏], so 出现次数
     * goes in at size - 2 and 最大连出 is appended. For example, 30 issues give size 32, an insert at
     * index 30, then an append at 33.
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
            // Counts go off while omissions stay on, so the tail holds all four rows. size - 4
            // removes 出现次数, and after that shrink, size - 1 removes 最大连出.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 4);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        } else if (!show_count && !show_omit) {
            // Only 出现次数 and 最大连出 remain in the tail. Removing size - 2 and then the new last index
            // clears both.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        }
        // The right adapter gets the flag as well, and both lists are then refreshed, so the label
        // column and the statistic rows change together.
        trendRedBallAdapter.setShow_count(show_count);
        trendRedBallAdapter.notifyDataSetChanged();
        trendIssueAdapter.notifyDataSetChanged();
    }

    /**
     * Same precondition as setShow_count. With counts shown, the tail is [出现次数, 最大连出]. Two inserts
     * at size - 1 place 最大遗漏 and then 平均遗漏 before 最大连出, which restores the four-row order.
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
            // The tail holds all four rows. size - 3 removes 最大遗漏, which shifts 平均遗漏 to size - 2
            // for the second removal.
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

    /**
     * This override and the pause and resume overrides below forward each event to the GrowingIO
     * agent after the framework call.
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
}
