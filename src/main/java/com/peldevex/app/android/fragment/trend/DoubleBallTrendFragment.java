/*
 * Shows a two-part trend table: a left list of issue labels and a right list of ball rows, with
 * their horizontal scroll views tied together. Data arrives through the OnDataLoadComplete
 * callback onComplete, which stores the full lists, shows the first 30 rows and creates both
 * adapters. setList later reloads a chosen number of rows off the UI thread. setShow_count and
 * setShow_omit insert or remove label rows at the end of the left list to match the right
 * adapter's summary display. setList, the two setters and setUserVisibleHint all use the adapters
 * that onComplete creates.
 */
package com.peldevex.app.android.fragment.trend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.LotteryDoubleTrendAct;
import com.peldevex.app.android.adapter.lottery.TrendIssueAdapter;
import com.peldevex.app.android.adapter.lottery.TrendRedBallAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.SomeInfoBean;
import com.peldevex.app.android.fragment.BaseFragment;
import com.peldevex.app.android.widget.MyListView;
import com.peldevex.app.android.widget.MySyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's fragment check is suppressed because of the constructor that takes a type.
 */
@SuppressLint("ValidFragment")
public class DoubleBallTrendFragment extends BaseFragment implements LotteryDoubleTrendAct.OnDataLoadComplete {

    private MyListView lv_left;
    private MyListView lv_right;

    /**
     * 0 selects the red-ball layout and 1 the blue-ball layout; the no-argument constructor leaves
     * it at 0.
     */
    private int type;
    /**
     * 右侧内容
     */
    private MySyncHorizontalScrollView rightContentHorscrollView;
    private MySyncHorizontalScrollView rightTitleHorscrollView;
    private int issue_count=100;




    public DoubleBallTrendFragment() {
        list = new ArrayList<>();
        list1 = new ArrayList<>();
    }

    public DoubleBallTrendFragment(int type) {
        this.type = type;
        list = new ArrayList<>();
        list1 = new ArrayList<>();
    }

    private boolean isInit;
    private boolean hasNotify;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any type other than 0 or 1 inflates nothing and returns rootView as it already is.
        if (type==0) {
            rootView=inflater.inflate(R.layout.frag_trend_redball,null);
        }else if (type==1) {
            rootView=inflater.inflate(R.layout.frag_trend_blueball,null);
        }
        isInit=true;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs once in the fragment's life: hasNotify starts false, is flipped to true here
        // and never reset, and isInit is set by onCreateView. Both adapters must exist by then.
        if (isInit && isVisibleToUser && !hasNotify) {
            trendIssueAdapter.notifyDataSetChanged();
            trendRedBallAdapter.notifyDataSetChanged();
            hasNotify=!hasNotify;
        }
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        //初始化内容listView

        lv_left = (MyListView) rootView.findViewById(R.id.contentListViewLeft);
        lv_right = (MyListView) rootView.findViewById(R.id.contentListViewRight);

        /**
         * 右侧控件
         */
        rightContentHorscrollView = (MySyncHorizontalScrollView) rootView
                .findViewById(R.id.rightContentHorscrollView);
        rightTitleHorscrollView = (MySyncHorizontalScrollView) rootView
                .findViewById(R.id.rightTitleHorscrollView);
        // Both toggles start on, matching the four label rows that onComplete always appends.
        show_count=true;
        show_omit=true;
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        // Each scroll view gets the other as its sync view, linking them in both directions.
        rightTitleHorscrollView.setmSyncView(rightContentHorscrollView);
        rightContentHorscrollView.setmSyncView(rightTitleHorscrollView);
    }

    private TrendRedBallAdapter trendRedBallAdapter;
    private TrendIssueAdapter trendIssueAdapter;

    private List<LotTrendItemDown> getList() {
        return list;
    }

    /**
     * Full rows and statistics from onComplete; addAll means repeated calls accumulate rather than
     * replace.
     */
    private List<LotTrendItemDown> list;
    private List<LotTrendItem2Down> list1;
    /**
     * Copies the first count rows on a worker thread and posts the adapter updates to the UI
     * thread. count is capped at the loaded list size. The statistic labels the toggles show are
     * appended after the issues, in the order onComplete uses.
     */
    public void setList(final int count) {
        new Thread(new Runnable() {
            @Override
            public void run() {

            // Local lists are built on the worker thread and only passed to the adapters inside
            // runOnUiThread.
            final List<LotTrendItemDown> list=new ArrayList<>(count);
            final List<String> list2=new ArrayList<>(count);
            for (int i = 0; i < count && i < getList().size(); i++) {
                list.add(getList().get(i));
                list2.add(getList().get(i).getIssuc());
            }
            // The label rows follow the toggles, as the adapter's summary rows do.
            if (show_count) list2.add("出现次数");
            if (show_omit) list2.add("最大遗漏");
            if (show_omit) list2.add("平均遗漏");
            if (show_count) list2.add("最大连出");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    trendRedBallAdapter.setList1(list);
                    trendIssueAdapter.setList(list2);
                }
            });
            }
        }).start();
    }

    @Override
    public void onComplete(List<LotTrendItemDown> data, List<LotTrendItem2Down> statis) {
        // The full data is kept for setList, but only the first 30 rows are shown, or all of them
        // when there are fewer.
        list.addAll(data);
        List<LotTrendItemDown> show_list=new ArrayList<>(30);
        List<String> show_list2=new ArrayList<>(30);
        for (int i = 0; i < 30 && i < data.size(); i++) {
            show_list.add(data.get(i));
            show_list2.add(data.get(i).getIssuc() );
        }
        list1.addAll(statis);
        show_list2.add("出现次数");
        show_list2.add("最大遗漏");
        show_list2.add("平均遗漏");
        show_list2.add("最大连出");
        // One SomeInfoBean is made per statistic row, copying its five summary fields for the
        // right adapter.
        List<SomeInfoBean> someInfoBeen=new ArrayList<>(4);
        for (LotTrendItem2Down lotTrendItem2Down : statis) {
            SomeInfoBean someInfoBean=new SomeInfoBean();
            someInfoBean.setOpen_count(lotTrendItem2Down.getOpen_count());
            someInfoBean.setMax_omission(lotTrendItem2Down.getMax_omission());
            someInfoBean.setAvg_omission(lotTrendItem2Down.getAvg_omission());
            someInfoBean.setMax_combo(lotTrendItem2Down.getMax_combo());
            someInfoBean.setType(lotTrendItem2Down.getType());
            someInfoBeen.add(someInfoBean);
        }

        // The left adapter gets the issue labels plus the four label rows, and the right adapter
        // gets the same issues with the summaries.
        trendIssueAdapter=new TrendIssueAdapter(show_list2,getActivity().getLayoutInflater());
        lv_left.setAdapter(trendIssueAdapter);
        trendRedBallAdapter = new TrendRedBallAdapter(show_list, getActivity().getLayoutInflater(),someInfoBeen,true);
        lv_right.setAdapter(trendRedBallAdapter);
    }

    private boolean show_count=true;
    private boolean show_omit=true;
    private int curPosition = 500;
    private boolean need_to_do = false;
    /**
     * Each branch assumes the left list's tail still matches the opposite count state. With
     * omissions on, turning counts on turns [issues, 最大遗漏, 平均遗漏] into [issues, 出现次数, 最大遗漏, 平均遗漏,
     * 最大连出]: the first add goes before the two omission labels, the second at the end.
     */
    public void setShow_count(boolean show_count) {
        this.show_count=show_count;

        if (show_count&& show_omit) {
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size() - 2, "出现次数");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "最大连出");
        }else if (show_count&& !show_omit) {
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "出现次数");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "最大连出");
        }else if (!show_count&& show_omit) {
            // Here the tail is [出现次数, 最大遗漏, 平均遗漏, 最大连出]: size-4 removes 出现次数, then the new last
            // index removes 最大连出.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 4);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        }else if (!show_count&& !show_omit) {
            // With nothing else left in the tail, the two count labels are its last two entries.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        }
        // Both adapters are notified after the label change so the two lists redraw together.
        trendRedBallAdapter.setShow_count(show_count);
        trendRedBallAdapter.notifyDataSetChanged();
        trendIssueAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors setShow_count for the omission labels, again assuming the tail matches the opposite
     * state.
     */
    public void setShow_omit(boolean show_omit) {
        this.show_omit=show_omit;

        if (show_omit&& show_count) {
            // Inserting twice before the last entry places both omission labels between 出现次数 and
            // 最大连出, in order.
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size() - 1, "最大遗漏");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size() - 1, "平均遗漏");
        }else if (show_omit&& !show_count) {
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "最大遗漏");
            trendIssueAdapter.getList().add(trendIssueAdapter.getList().size(), "平均遗漏");
        }else if (!show_omit&& show_count) {
            // From [出现次数, 最大遗漏, 平均遗漏, 最大连出], size-3 removes 最大遗漏; the list has shrunk, so size-2
            // then removes 平均遗漏.
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 3);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
        }else if (!show_omit&& !show_count) {
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 2);
            trendIssueAdapter.getList().remove(trendIssueAdapter.getList().size() - 1);
        }

        trendRedBallAdapter.setShow_omit(show_omit);
        trendRedBallAdapter.notifyDataSetChanged();
        trendIssueAdapter.notifyDataSetChanged();
    }



}
