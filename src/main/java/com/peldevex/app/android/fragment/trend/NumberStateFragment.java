/*
 * Shows the first 30 trend rows, together with per-type statistics, in a ListView backed by
 * NumberStateAdapter, built as soon as the UI is bound whether the page is visible or not.
 * OnBindDataWithUi turns each LotTrendItem2Down into a SomeInfoBean and passes these, the row
 * slice and isRandom to the adapter. It must run after OnInitUiAndData has found the views. A
 * receiver registered in onCreateView re-slices the rows for broadcast types 1 to 4 and switches
 * the omission or count display for types 7 to 10. It acts only once the view is made.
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
import com.peldevex.app.android.adapter.trend.NumberStateAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.SomeInfoBean;
import com.peldevex.app.android.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码型态-fragment
 */
@SuppressLint("ValidFragment")
public class NumberStateFragment extends BaseFragment {
    private List<LotTrendItemDown> list;
    private List<LotTrendItem2Down> list1;
    /**
     * Passed unchanged to NumberStateAdapter.
     */
    private int isRandom;
    private SwipeRefreshLayout rl_number_state;
    private boolean isInit, hasLoad;
    /**
     * Both display flags start true and keep the last value pushed to the adapter by setShow_count
     * and setShow_omit.
     */
    private boolean show_count = true;
    private boolean show_omit = true;
    private int count = 30;
    private ListView lv_number_state;
    private NumberStateAdapter numberStateAdapter;
    Receiver receiver;

    /**
     * Keeps references to the row list and the statistics list; neither is copied.
     */
    public NumberStateFragment(List<LotTrendItemDown> list, List<LotTrendItem2Down> list1, int isRandom) {
        this.list = list;
        this.list1 = list1;
        this.isRandom = isRandom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_number_state, null);
        isInit = true;
        hasLoad = false;
        // Registered once for each receiver instance; onDestroy clears the field, so a later view
        // creation registers a fresh receiver.
        if (receiver == null) {
            receiver = new Receiver();
            IntentFilter intentFilter = new IntentFilter("com.micai.caimi.app.trend");
            getContext().registerReceiver(receiver, intentFilter);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards the hint; unlike the other trend pages, loading here does not wait for
        // visibility.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化UI本地数据
     */
    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        rl_number_state = (SwipeRefreshLayout) rootView.findViewById(R.id.rl_number_state);
        lv_number_state = (ListView) rootView.findViewById(R.id.lv_number_state);
    }

    /**
     * UI绑定数据
     */
    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        rl_number_state.setEnabled(false);
        // 4 is only the starting capacity; the list grows for any number of statistics items.
        List<SomeInfoBean> someInfoBeen = new ArrayList<>(4);
        // One SomeInfoBean per statistics item, in the same order, copying open count, maximum and
        // average omission, maximum combo and type.
        for (LotTrendItem2Down lotTrendItem2Down : list1) {
            SomeInfoBean someInfoBean = new SomeInfoBean();
            someInfoBean.setOpen_count(lotTrendItem2Down.getOpen_count());
            someInfoBean.setMax_omission(lotTrendItem2Down.getMax_omission());
            someInfoBean.setAvg_omission(lotTrendItem2Down.getAvg_omission());
            someInfoBean.setMax_combo(lotTrendItem2Down.getMax_combo());
            someInfoBean.setType(lotTrendItem2Down.getType());
            someInfoBeen.add(someInfoBean);
        }
        // Takes at most 30 rows, fewer when list holds fewer entries.
        List<LotTrendItemDown> show_list = new ArrayList<>(30);
        for (int i = 0; i < 30 && i < list.size(); i++) {
            show_list.add(list.get(i));
        }
        // The adapter is created only here; changeData, setShow_count and setShow_omit all rely on
        // it.
        numberStateAdapter = new NumberStateAdapter(show_list, getActivity(), someInfoBeen, isRandom);
        lv_number_state.setAdapter(numberStateAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
        // Clearing the field lets the null check in onCreateView register again.
        receiver = null;
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Before the view exists, broadcasts are dropped, not remembered for later.
            if (isInit) {
                int type = intent.getIntExtra("trend_message", 0);
                if (type == 0)
                    return;
                // Types 1 to 3 show 30, 50 or 100 rows, type 4 reads its own count, types 7 to 10
                // switch the display flags, and any other value is ignored.
                switch (type) {
                    case 1:
                        changeData(30);
                        count = 30;
                        break;
                    case 2:
                        changeData(50);
                        count = 50;
                        break;
                    case 3:
                        changeData(100);
                        count = 50;
                        break;
                    case 4:
                        // A missing extra gives 0 and so an empty row list.
                        int this_count = intent.getIntExtra("this_count", 0);
                        changeData(this_count);
                        count = this_count;
                        break;
                    case 7:
                        setShow_omit(true);
                        break;
                    case 8:
                        setShow_omit(false);
                        break;
                    case 9:
                        setShow_count(true);
                        break;
                    case 10:
                        setShow_count(false);
                        break;
                }
            }
        }
    }

    /**
     * Builds a new list of the first count rows, capped at list.size(), and gives it to the
     * adapter. For example, count 100 with 60 rows gives 60.
     */
    private void changeData(int count) {
        List<LotTrendItemDown> list2 = new ArrayList<>();
        for (int i = 0; i < count && i < list.size(); i++) {
            list2.add(list.get(i));
        }
        numberStateAdapter.setList(list2);
    }

    /**
     * Stores the flag, passes it to the adapter and asks it to redraw. The adapter from
     * OnBindDataWithUi must already exist.
     */
    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
        numberStateAdapter.setShow_count(show_count);
        numberStateAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as setShow_count, for the omission display.
     */
    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
        numberStateAdapter.setShow_omit(show_omit);
        numberStateAdapter.notifyDataSetChanged();
    }
}
