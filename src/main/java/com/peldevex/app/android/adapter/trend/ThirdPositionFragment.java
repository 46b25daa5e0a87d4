/*
 * Shows one page of a trend table. It keeps the full issue list and the summary entries passed to
 * its constructor, and builds a TrendPositionAdapter of type 3 the first time the page becomes
 * visible after its view is created. A broadcast receiver, registered once per instance, listens
 * for changes to the row count and to the summary rows. Once the page has loaded, it applies them
 * to the adapter at once. Before that, it stores them in count, show_omit and show_count and sets
 * need_to_do, and the next load applies them. Receiver paths reach the adapter only after a load
 * has built it, because they test the isVisibleToUser field, which only the load path sets true.
 */
package com.peldevex.app.android.adapter.trend;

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
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.SomeInfoBean;
import com.peldevex.app.android.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes the two lists rather
 * than no arguments.
 */
@SuppressLint("ValidFragment")
public class ThirdPositionFragment extends BaseFragment {
    private SwipeRefreshLayout rl_first_one;
    private ListView lv_third_position;
    /**
     * Every issue row available to this page. Loads and changeData copy a prefix of it into a new
     * list, so this list itself is not handed to the adapter.
     */
    private List<LotTrendItemDown> list;
    /**
     * Summary entries; each load converts every one into a SomeInfoBean, in the same order.
     */
    private List<LotTrendItem2Down> list1;
    private boolean isInit;//视图是否已创建
    private boolean hasLoad;//是否已经初始化
    private boolean need_to_do;//是否需要执行,由改变走势点击次数而引起的
    private boolean show_omit = true;
    private boolean show_count = true;
    /**
     * Rows for a deferred load. Broadcast types 1 to 4 overwrite it whether or not the change is
     * applied at once, and a load reads it only when need_to_do is set.
     */
    int count = 30;//初始化的时候显示的次数
    /**
     * Null until the first load in setUserVisibleHint; changeData and both setters dereference it.
     */
    TrendPositionAdapter secondPositionAdapter;
    /**
     * Shadowed by the parameter of setUserVisibleHint, so there the field is reached through this.
     */
    private boolean isVisibleToUser;

    public ThirdPositionFragment(List<LotTrendItemDown> list, List<LotTrendItem2Down> list1) {
        this.list = list;
        this.list1 = list1;
    }

    /**
     * Null-checked in onCreateView, so a recreated view does not register a second receiver for
     * this instance.
     */
    Receiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each new view resets the flags: isInit lets the receiver act, and hasLoad false makes
        // the next visible hint build a new adapter.
        rootView = inflater.inflate(R.layout.fragment_first_position, null);
        isInit = true;
        hasLoad = false;
        isVisibleToUser = false;
        if (receiver == null) {
            receiver = new Receiver();
            // Only broadcasts with this action reach onReceive; the message type is read from
            // their extras.
            IntentFilter intentFilter = new IntentFilter("com.micai.caimi.app.trend");
            // Registered on the first view creation only and unregistered in onDestroy.
            getContext().registerReceiver(receiver, intentFilter);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasLoad stops a second visible hint from building another adapter. That adapter would go
        // back to 30 rows (unless need_to_do is set) and to both flags on, dropping changes
        // already applied.
        if (isInit && isVisibleToUser && !hasLoad) {
            // Set true on the load path, and cleared when the view is made again.
            this.isVisibleToUser = isVisibleToUser;
            // One SomeInfoBean per list1 entry copies just the five fields the adapter reads; the
            // capacity of 4 is only an initial size.
            List<SomeInfoBean> someInfoBeen = new ArrayList<>(4);
            for (LotTrendItem2Down lotTrendItem2Down : list1) {
                SomeInfoBean someInfoBean = new SomeInfoBean();
                someInfoBean.setOpen_count(lotTrendItem2Down.getOpen_count());
                someInfoBean.setMax_omission(lotTrendItem2Down.getMax_omission());
                someInfoBean.setAvg_omission(lotTrendItem2Down.getAvg_omission());
                someInfoBean.setMax_combo(lotTrendItem2Down.getMax_combo());
                someInfoBean.setType(lotTrendItem2Down.getType());
                someInfoBeen.add(someInfoBean);
            }
            List<LotTrendItemDown> show_list = new ArrayList<>();
            // A pending broadcast makes the load take count rows instead of 30. For example, a
            // type 2 broadcast before the first load leaves count at 50, so min(50, list.size())
            // rows are copied.
            if (need_to_do) {
                int size = Math.min(count, list.size());
                for (int i = 0; i < size; i++) {
                    show_list.add(list.get(i));
                }
            } else {
                // Default load takes 30 rows, or all of list when it holds fewer than 30.
                for (int i = 0; i < Math.min(30, list.size()); i++) {
                    show_list.add(list.get(i));
                }
            }
            // Type 3 makes the adapter read getOmission3 on issue rows and the third '|' segment
            // of each summary string.
            secondPositionAdapter = new TrendPositionAdapter(getActivity(), show_list, someInfoBeen, 3);
            lv_third_position.setAdapter(secondPositionAdapter);
            // The new adapter starts with both flags true, so pending flag values can only be
            // pushed in after it exists. Each setter also refreshes the list.
            if (need_to_do) {
                setShow_count(show_count);
                setShow_omit(show_omit);
            }
            // With need_to_do cleared, later broadcasts apply directly. hasLoad can only be false
            // here, so the toggle sets it true.
            need_to_do = false;
            hasLoad = !hasLoad;
        }
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        rl_first_one = (SwipeRefreshLayout) rootView.findViewById(R.id.rl_first_one);
        lv_third_position = (ListView) rootView.findViewById(R.id.lv_first_position);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        // Passing this requires BaseFragment to be a refresh listener; the swipe gesture is then
        // disabled, so a swipe does not start a refresh.
        rl_first_one.setOnRefreshListener(this);
        rl_first_one.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        rl_first_one.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView.
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Copies the first min(count, list.size()) rows into a new list. A count of 0, which type 4
     * gives when this_count is missing, empties the table. A fresh list is needed because setList
     * clears the adapter's own list before copying, and the view is scrolled back to the first
     * row.
     */
    private void changeData(int count) {
        List<LotTrendItemDown> list2 = new ArrayList<>();
        int size = Math.min(count, list.size());
        for (int i = 0; i < size; i++) {
            list2.add(list.get(i));
        }
        lv_third_position.setSelection(0);
        secondPositionAdapter.setList(list2);
    }

    /**
     * Stores the flag for later loads and pushes it to the adapter. The notify is needed because
     * the adapter's setter only stores the value; getCount then reports two summary rows more or
     * fewer.
     */
    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
        secondPositionAdapter.setShow_omit(show_omit);
        secondPositionAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern for the count row. With 30 issue rows the adapter count becomes 34 with both
     * flags on, 32 with one and 30 with none.
     */
    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
        secondPositionAdapter.setShow_count(show_count);
        secondPositionAdapter.notifyDataSetChanged();
    }

    /**
     * Maps message types 1 to 4 to row counts and 7 to 10 to summary flags; other values,
     * including the 0 default for a missing extra, are ignored. Every branch tests the
     * isVisibleToUser field, which stays true after a load until the view is recreated, so a
     * loaded page that is off screen still updates at once.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the first view creation are dropped, not deferred.
            if (isInit) {
                int type = intent.getIntExtra("trend_message", 0);
                if (type != 0) {
                    switch (type) {
                        case 1:
                            if (isInit && isVisibleToUser) {
                                changeData(30);
                            } else {
                                need_to_do = true;
                            }
                            count = 30;
                            break;
                        case 2:
                            if (isInit && isVisibleToUser) {
                                changeData(50);
                            } else {
                                need_to_do = true;
                            }
                            count = 50;
                            break;
                        case 3:
                            if (isInit && isVisibleToUser) {
                                changeData(100);
                            } else {
                                need_to_do = true;
                            }
                            count = 100;
                            break;
                        case 4:
                            // A missing this_count gives 0, which either applies an empty table at
                            // once or sets a deferred load of zero rows.
                            int this_count = intent.getIntExtra("this_count", 0);
                            if (isInit && isVisibleToUser) {
                                changeData(this_count);
                            } else {
                                need_to_do = true;
                            }
                            count = this_count;
                            break;
                        // The flag cases store the value even when deferring, so the next load
                        // hands it to the adapter through setShow_omit or setShow_count.
                        case 7:
                            if (isInit && isVisibleToUser) {
                                setShow_omit(true);
                            } else {
                                need_to_do = true;
                                show_omit = true;
                            }
                            break;
                        case 8:
                            if (isInit && isVisibleToUser) {
                                setShow_omit(false);
                            } else {
                                need_to_do = true;
                                show_omit = false;
                            }
                            break;
                        case 9:
                            if (isInit && isVisibleToUser) {
                                setShow_count(true);
                            } else {
                                need_to_do = true;
                                show_count = true;
                            }
                            break;
                        case 10:
                            if (isInit && isVisibleToUser) {
                                setShow_count(false);
                            } else {
                                need_to_do = true;
                                show_count = false;
                            }
                            break;
                    }
                }
            }
        }
    }
}
