/*
 * Shows a list of trend rows with statistic summaries, built from two lists passed to the
 * constructor; the adapter is built on the first visible hint after each view creation. A
 * broadcast receiver registered on view creation listens for trend_message intents that change how
 * many rows are shown and whether the adapter shows counts and omissions. When the view is loaded
 * and visible these changes go straight to the adapter. Otherwise they are saved in count,
 * show_count, show_omit and need_to_do and applied on the next load. setUserVisibleHint,
 * changeData and the two setters share secondPositionAdapter, which exists only after that load.
 */
package com.peldevex.app.android.fragment.shandong;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.trend.TrendPositionAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.SomeInfoBean;
import com.peldevex.app.android.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the only constructor takes arguments instead of being a
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class SecondPositionFragment extends BaseFragment {
    private SwipeRefreshLayout rl_first_one;
    private ListView lv_second_position;
    /**
     * These display flags are kept here so a rebuilt adapter can be given the latest choice; both
     * start true.
     */
    private boolean show_count = true;
    private boolean show_omit = true;
    /**
     * isInit, isVisibleToUser and hasLoad are reset in onCreateView, and together they decide
     * whether a change applies now or waits.
     */
    private boolean isInit;
    private boolean isVisibleToUser;
    private boolean hasLoad;
    public SecondPositionFragment(List<LotTrendItemDown> list, List<LotTrendItem2Down> list1) {
        this.list=list;
        this.list1=list1;
    }
    private List<LotTrendItemDown> list;
    private List<LotTrendItem2Down> list1;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_first_position, null);
        // Resetting these flags makes the next visible hint rebuild the adapter for the new view.
        isInit = true;
        hasLoad = false;
        isVisibleToUser = false;
        // The receiver is registered once, on the first view creation, and unregistered in onDestroy.
        if (receiver == null) {
            receiver=new Receiver();
            IntentFilter intentFilter=new IntentFilter("com.micai.caimi.app.trend");
            getContext().registerReceiver(receiver,intentFilter);
        }
        return rootView;
    }

    TrendPositionAdapter secondPositionAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The load runs once per view: only after onCreateView, only when becoming visible, and
        // only while hasLoad is false.
        if (isInit && isVisibleToUser && !hasLoad) {
            // isVisibleToUser is recorded here and cleared when the view is made again, so the
            // receiver applies changes directly only after this view's load.
            this.isVisibleToUser = isVisibleToUser;

            // One SomeInfoBean is made per statistic row, copying its five summary fields for the
            // adapter.
            List<SomeInfoBean> someInfoBeen=new ArrayList<>(4);
            for (LotTrendItem2Down lotTrendItem2Down : list1) {
                SomeInfoBean someInfoBean = new SomeInfoBean();
                someInfoBean.setOpen_count(lotTrendItem2Down.getOpen_count());
                someInfoBean.setMax_omission(lotTrendItem2Down.getMax_omission());
                someInfoBean.setAvg_omission(lotTrendItem2Down.getAvg_omission());
                someInfoBean.setMax_combo(lotTrendItem2Down.getMax_combo());
                someInfoBean.setType(lotTrendItem2Down.getType());
                someInfoBeen.add(someInfoBean);
            }

            List<LotTrendItemDown> show_list=new ArrayList<>();
            // A pending broadcast replaces the default row count with the last requested one; for
            // example, type 2 received while hidden sets count to 50, so a 120-row list shows 50
            // rows here.
            if (need_to_do) {
                for (int i = 0; i < count && i < list.size(); i++) {
                    show_list.add(list.get(i));
                }
            }else {
                // Without a pending broadcast, up to 30 rows are taken, capped at the list size.
                for (int i = 0; i < 30 && i < list.size(); i++) {
                    show_list.add(list.get(i));
                }
            }

            secondPositionAdapter = new TrendPositionAdapter(getActivity(), show_list, someInfoBeen, 2);
            lv_second_position.setAdapter(secondPositionAdapter);
            // Saved display flags are pushed into the new adapter only when a broadcast arrived
            // before this load.
            if (need_to_do) {
                setShow_count(show_count);
                setShow_omit(show_omit);
            }
            need_to_do = false;
            // hasLoad is false here, so the flip always sets it true.
            hasLoad = !hasLoad;
        }
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        rl_first_one = (SwipeRefreshLayout) rootView.findViewById(R.id.rl_first_one);
        lv_second_position = (ListView) rootView.findViewById(R.id.lv_first_position);

    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();

        // The refresh listener is this fragment, yet the layout is disabled right after, so the
        // pull gesture does not start a refresh.
        rl_first_one.setOnRefreshListener(this);
        rl_first_one.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        rl_first_one.setEnabled(false);
    }

    Receiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and is ignored, as is any type without a case below.
            int type=intent.getIntExtra("trend_message",0);
            if (type!=0) {
                switch (type) {
                    case 1:
                        // Each case applies the change at once when the adapter has been built for
                        // this view; otherwise it sets need_to_do so the next load picks the
                        // change up.
                        if (isInit && isVisibleToUser) {
                            changeData(30);
                        }else {                         need_to_do=true;
                        }
                        // count is stored in both branches so later loads use the latest request.
                        count = 30;
                        break;
                    case 2:
                        if (isInit && isVisibleToUser) {
                            changeData(50);
                        }else {                         need_to_do=true;
                        }
                        count = 50;
                        break;
                    case 3:
                        if (isInit && isVisibleToUser) {
                            changeData(100);
                        }else {                         need_to_do=true;
                        }
                        count = 100;
                        break;
                    case 4:
                        // A missing this_count reads as 0, which leaves an empty row list.
                        int this_count=intent.getIntExtra("this_count",0);
                        if (isInit && isVisibleToUser) {
                            changeData(this_count);
                        }else {                         need_to_do=true;
                        }
                        count = this_count;
                        break;
                    case 7:    //显示遗漏
                        if (isInit && isVisibleToUser) {
                            setShow_omit(true);
                        }else {                         need_to_do=true;show_omit=true;
                        }

                        break;
                    case 8://不显示遗漏
                        if (isInit && isVisibleToUser) {
                            setShow_omit(false);
                        }else {                         need_to_do=true;show_omit=false;
                        }

                        break;
                    case 9://显示出现次数
                        if (isInit && isVisibleToUser) {
                            setShow_count(true);
                        }else {                         need_to_do=true;show_count=true;
                        }

                        break;
                    case 10://不显示出现次数
                        if (isInit && isVisibleToUser) {
                            setShow_count(false);
                        }else {                         need_to_do=true;show_count=false;
                        }

                        break;
                }
            }
        }
    }

    /**
     * Set when a broadcast could not be applied yet; cleared at the end of each load.
     */
    private boolean need_to_do=false;
    /**
     * Row count from the last size broadcast, 30 by default.
     */
    int count=30;

    /**
     * Copies the first count rows, capped at the list size (count 100 over 80 rows gives 80),
     * scrolls back to the top and hands the copy to the adapter; it needs the adapter built by a
     * load.
     */
    private void changeData(int count) {
        List<LotTrendItemDown> list1=new ArrayList<>();

        for (int i = 0; i < count && i < list.size(); i++) {
            list1.add(list.get(i));
        }
        lv_second_position.setSelection(0);
        secondPositionAdapter.setList(list1);
    }

    /**
     * Stores the flag for later reloads, passes it to the adapter and redraws the list.
     */
    public void setShow_count(boolean show_count) {
        this.show_count=show_count;
        secondPositionAdapter.setShow_count(show_count);
        secondPositionAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as setShow_count, for the omission display.
     */
    public void setShow_omit(boolean show_omit) {
        this.show_omit=show_omit;
        secondPositionAdapter.setShow_omit(show_omit);
        secondPositionAdapter.notifyDataSetChanged();
    }

}
