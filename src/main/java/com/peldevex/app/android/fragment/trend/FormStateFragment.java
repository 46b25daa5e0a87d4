/*
 * Shows the first rows of a trend list, supplied through the constructor, in a ListView backed by
 * FormStateAdapter, and lets broadcasts change how many rows are shown. onCreateView marks the
 * view as made, sets need_to_do and registers a receiver for the trend action. setUserVisibleHint
 * builds the adapter the first time the page is visible. It needs lv_form_state, which
 * OnInitUiAndData looks up. Broadcast types 1 to 4 choose a row count. The receiver re-slices the
 * adapter at once while the page is visible. Otherwise it stores the count and sets need_to_do, so
 * the next visible hint rebuilds the adapter with that count.
 */
package com.peldevex.app.android.fragment.trend;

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
import com.peldevex.app.android.adapter.trend.FormStateAdapter;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 走势图-表型-fragment
 */
@SuppressLint("ValidFragment")
public class FormStateFragment extends BaseFragment {
    private List<LotTrendItemDown> list;
    private SwipeRefreshLayout rl_form_state;
    /**
     * isInit turns true once the view is made. need_to_do means the adapter must be rebuilt on the
     * next visible hint. isVisibleToUser keeps the last hint passed to setUserVisibleHint.
     */
    private boolean isInit, hasLoad, need_to_do, isVisibleToUser;
    /**
     * Row limit last requested by a broadcast. It starts at 30 and is read when the adapter is
     * rebuilt.
     */
    private int count = 30;
    private FormStateAdapter formStateAdapter;
    Receiver receiver;

    /**
     * Keeps the caller's list reference; every load slices its leading rows again.
     */
    public FormStateFragment(List<LotTrendItemDown> list) {
        this.list = list;
    }

    private ListView lv_form_state;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_form_state, null);
        isInit = true;
        hasLoad = false;
        // Set so that the first visible hint after the view is made builds the adapter.
        need_to_do = true;
        // Registered on the first view creation only and unregistered in onDestroy.
        if (receiver == null) {
            receiver = new Receiver();
            IntentFilter intentFilter = new IntentFilter("com.micai.caimi.app.trend");
            getContext().registerReceiver(receiver, intentFilter);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hint that arrives before onCreateView finds isInit false and loads nothing, though
        // isVisibleToUser is still recorded; loading then waits for a later visible hint.
        if (isInit && isVisibleToUser && need_to_do) {
            List<LotTrendItemDown> data = new ArrayList<>();
            if (need_to_do) {
                // Capped by both limits: with count 50 and a list of 40 rows, 40 rows are shown.
                for (int i = 0; i < count && i < list.size(); i++) {
                    data.add(list.get(i));
                }
            } else {
                for (int i = 0; i < 30; i++) {
                    data.add(list.get(i));
                }
            }
            formStateAdapter = new FormStateAdapter(getActivity(), data);
            lv_form_state.setAdapter(formStateAdapter);
            // After a load need_to_do is false, so later hints leave the adapter alone unless a
            // broadcast arrives while the page is hidden.
            need_to_do = !need_to_do;
            hasLoad = !hasLoad;
        }
    }

    /**
     * 初始化UI本地数据
     */
    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        rl_form_state = (SwipeRefreshLayout) rootView.findViewById(R.id.rl_form_state);
        lv_form_state = (ListView) rootView.findViewById(R.id.lv_form_state);
    }

    /**
     * UI绑定数据
     */
    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        rl_form_state.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which is ignored; types other than 1 to 4 match no case and
            // change nothing.
            int type = intent.getIntExtra("trend_message", 0);
            if (type == 0)
                return;
            switch (type) {
                case 1:
                    // Visible: re-slice the current adapter now. Hidden: flag a rebuild, which
                    // uses the count stored just below.
                    if (isInit && isVisibleToUser) {
                        changeData(30);
                    } else
                        need_to_do = true;
                    count = 30;
                    break;
                case 2:
                    if (isInit && isVisibleToUser) {
                        changeData(50);
                    } else
                        need_to_do = true;
                    count = 50;
                    break;
                case 3:
                    if (isInit && isVisibleToUser) {
                        changeData(100);
                    } else
                        need_to_do = true;
                    count = 100;
                    break;
                case 4:
                    // A missing extra gives 0, which produces an empty slice.
                    int this_count = intent.getIntExtra("this_count",0);
                    if (isInit && isVisibleToUser) {
                        changeData(this_count);
                    } else
                        need_to_do = true;
                    count = this_count;
                    break;

            }
        }
    }

    /**
     * Copies the first count rows, capped at list.size(), into a new list and hands it to the
     * adapter. A count of zero or less gives an empty list. It needs formStateAdapter from an
     * earlier visible load.
     */
    private void changeData(int count) {
        List<LotTrendItemDown> list2 = new ArrayList<>();
        for (int i = 0; i < count && i < list.size(); i++) {
            list2.add(list.get(i));
        }
        formStateAdapter.setList(list2);
    }
}
