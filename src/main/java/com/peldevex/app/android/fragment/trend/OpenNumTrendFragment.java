/*
 * Lists issue numbers and open codes for the leading rows of a trend list, using a private adapter
 * that caches one inflated row view per position. setUserVisibleHint loads the adapter once per
 * view creation, the first time the page is visible with the view made. That load needs
 * lv_open_num_trend from OnInitUiAndData. A receiver for the trend action picks 30, 50, 100 or a
 * sent number of rows. It re-slices the adapter at once when the page has loaded while visible.
 * Otherwise it stores the count and sets need_to_do, which a later load reads. has_views and views
 * live on the fragment, so the row cache outlasts adapter instances.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.fragment.BaseFragment;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 走势图-开奖号码走势图-fragment
 */
@SuppressLint("ValidFragment")
public class OpenNumTrendFragment extends BaseFragment {
    private List<LotTrendItemDown> list;
    /**
     * Inflated row views, appended in the order getView first builds them.
     */
    private List<View> views;
    private ListView lv_open_num_trend;
    private SwipeRefreshLayout rl_open_num_trend;
    /**
     * One flag per entry of list; a flag turns true once a row view has been built for that
     * position.
     */
    private List<Boolean> has_views;
    /**
     * need_to_do starts false, so the first load ignores count. hasLoad blocks repeat loads.
     * isVisibleToUser turns true only when a load runs.
     */
    private boolean isInit, hasLoad, need_to_do = false, isVisibleToUser;
    private OpenNumTrendAdapter openNumTrendAdapter;
    private int count = 30;
    Receiver receiver;

    public OpenNumTrendFragment(List<LotTrendItemDown> list) {
        this.list = list;
        // Sized from list at construction, so rows added to list later have no flag.
        has_views = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            has_views.add(false);
        }
        views = new ArrayList<>(list.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_open_num_trend, null);
        isInit = true;
        hasLoad = false;
        // Reset so that the receiver defers changes until the new view has loaded.
        isVisibleToUser = false;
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
        // Runs at most once per view creation, because hasLoad becomes true below and only
        // onCreateView clears it.
        if (isInit && isVisibleToUser && !hasLoad) {
            // isVisibleToUser is set true here and cleared when the view is made again, so after
            // the load the receiver applies changes to this view's list.
            this.isVisibleToUser = isVisibleToUser;
            openNumTrendAdapter = new OpenNumTrendAdapter();
            List<LotTrendItemDown> data = new ArrayList<>();
            // need_to_do starts false, so the first load takes up to the fixed 30 rows.
            if (need_to_do) {
                for (int i = 0; i < count && i < list.size(); i++) {
                    data.add(list.get(i));
                }
            } else {
                for (int i = 0; i < 30 && i < list.size(); i++) {
                    data.add(list.get(i));
                }
            }
            openNumTrendAdapter.setData(data);
            lv_open_num_trend.setAdapter(openNumTrendAdapter);
            // After the first load need_to_do is true, so a load after the view is made again
            // takes count rows, for example 50 after a type 2 broadcast; that second load sets it
            // back to false.
            need_to_do = !need_to_do;
            hasLoad = !hasLoad;
        }
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        rl_open_num_trend = (SwipeRefreshLayout) rootView.findViewById(R.id.rl_open_num_trend);
        lv_open_num_trend = (ListView) rootView.findViewById(R.id.lv_open_num_trend);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        rl_open_num_trend.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
    }


    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which is ignored; values other than 1 to 4 match no case.
            int type = intent.getIntExtra("trend_message", 0);
            if (type == 0)
                return;
            switch (type) {
                case 1:
                    // Acts now only once this view has loaded while visible; otherwise it flags
                    // need_to_do and leaves the new count for the next load.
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
                    // A missing extra gives 0 and so an empty slice.
                    int this_count = intent.getIntExtra("this_count", 0);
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
     * Holds its own row list; getView reads rows from it but takes row views from the fragment's
     * cache.
     */
    private class OpenNumTrendAdapter extends BaseAdapter {

        private List<LotTrendItemDown> data = new ArrayList<>();

        public OpenNumTrendAdapter() {
        }

        public List<LotTrendItemDown> getData() {
            return data;
        }

        /**
         * Clears the list, copies the caller's rows into it and requests a redraw, so the adapter
         * never keeps the caller's list.
         */
        public void setData(List<LotTrendItemDown> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are stable only while the slice keeps its order.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item;
            // has_views must cover position. This holds because every slice is capped at
            // list.size(), the size has_views was given.
            if (has_views.get(position) == false) {
                item = View.inflate(getActivity(), R.layout.item_open_num_trend, null);
                TextView tv_issue_open_num_trend = (TextView) item.findViewById(R.id.tv_issue_open_num_trend);
                TextView tv_open_num_trend = (TextView) item.findViewById(R.id.tv_open_num_trend);
                // Even positions, such as 0 and 2, get a white background; odd positions keep the
                // layout's own.
                if (position % 2 == 0) {
                    MyAutoLinearLayout ll_open_num_trend = (MyAutoLinearLayout) item.findViewById(R.id.ll_open_num_trend);
                    ll_open_num_trend.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                }
                tv_issue_open_num_trend.setText(data.get(position).getIssuc());
                tv_open_num_trend.setText(data.get(position).getOpencode());
                // Marks the position and caches the view, so its text is set only on this first
                // build.
                has_views.set(position, true);
                views.add(item);
            } else {
                // Returns the cached view as first built and ignores convertView; text is not
                // refreshed from the current data.
                item = views.get(position);
            }


            return item;
        }
    }

    /**
     * Copies the first count rows, capped at list.size(), into a new list and passes it to
     * setData. It needs openNumTrendAdapter from a loaded view.
     */
    private void changeData(int count) {
        List<LotTrendItemDown> list2 = new ArrayList<>();
        for (int i = 0; i < count && i < list.size(); i++) {
            list2.add(list.get(i));
        }
        openNumTrendAdapter.setData(list2);
    }
}
