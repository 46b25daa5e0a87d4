/*
 * Shows a list of trend issues together with summary rows, and reacts to trend broadcasts that
 * change how many issues are listed or whether counts and omissions are visible. Both lists come
 * in through the constructor. OnBindDataWithUi turns the summary items into SomeInfoBean objects
 * and hands the first 30 issues to a TrendPositionAdapter. The receiver registered in onCreateView
 * calls changeData, setShow_omit or setShow_count, which all act on that adapter, and onDestroy
 * unregisters it.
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
 * Lint is suppressed because the only constructor takes the two lists; the fragment has no
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class FirstPositionFragment extends BaseFragment {
    private List<LotTrendItemDown> list ;
    private List<LotTrendItem2Down> list1 ;
    private SwipeRefreshLayout rl_first_one;
    private ListView lv_first_position;
    TrendPositionAdapter firstPositionAdapter;
    private boolean isInit,hasLoad;
    /**
     * Both display flags start true and change only through setShow_count and setShow_omit, which
     * also push them to the adapter.
     */
    private boolean show_count = true,show_omit = true;
    Receiver receiver;

    /**
     * list holds the issue rows and list1 the summary items; both are read in OnBindDataWithUi,
     * and list is read again in changeData, so neither may be null.
     */
    public FirstPositionFragment(List<LotTrendItemDown> list, List<LotTrendItem2Down> list1) {
        this.list = list;
        this.list1 = list1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_first_position,null);
        // isInit lets the receiver act; broadcasts that arrive before this point are ignored.
        isInit = true;
        hasLoad = false;
        // The receiver is registered once per fragment instance and unregistered in onDestroy. Register and
        // unregister must stay paired on the same context.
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
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        rl_first_one = (SwipeRefreshLayout) rootView.findViewById(R.id.rl_first_one);
        lv_first_position = (ListView) rootView.findViewById(R.id.lv_first_position);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        // The refresh listener is attached, but the layout is disabled right after, so a swipe
        // does not start a refresh.
        rl_first_one.setOnRefreshListener(this);
        rl_first_one.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red,
                R.color.google_yellow);
        rl_first_one.setEnabled(false);
        // One SomeInfoBean per summary item, copying the open count, max and average omission, max
        // combo and type; the capacity of 4 is only the starting size.
        List<SomeInfoBean> someInfoBeen = new ArrayList<>(4);
        for (LotTrendItem2Down lotTrendItem2Down :list1) {
            SomeInfoBean someInfoBean = new SomeInfoBean();
            someInfoBean.setOpen_count(lotTrendItem2Down.getOpen_count());
            someInfoBean.setMax_omission(lotTrendItem2Down.getMax_omission());
            someInfoBean.setAvg_omission(lotTrendItem2Down.getAvg_omission());
            someInfoBean.setMax_combo(lotTrendItem2Down.getMax_combo());
            someInfoBean.setType(lotTrendItem2Down.getType());
            someInfoBeen.add(someInfoBean);
        }

        // Example: 45 issues give 30 rows, while 12 issues give all 12.
        List<LotTrendItemDown> show_list = new ArrayList<>(30);

        // The first 30 issues are shown by default, or all of them when there are fewer.
        for (int i = 0; i < 30 && i < list.size(); i++) {
            show_list.add(list.get(i));
        }

        firstPositionAdapter = new TrendPositionAdapter(getActivity(),show_list,someInfoBeen,1);
        lv_first_position.setAdapter(firstPositionAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Shows the first count issues of list, capped at its size; a count of 0 shows
     * an empty list.
     */
    private void changeData(int count){
        List<LotTrendItemDown> list2 = new ArrayList<>();
        for (int i = 0; i < count && i < list.size(); i++) {
            list2.add(list.get(i));
        }
        // The adapter gets a new list on each call, so later changes to list do not alter what is
        // shown until the next call.
        firstPositionAdapter.setList(list2);
    }

    /**
     * Stores the flag, forwards it to the adapter and redraws; broadcast codes 9 and 10 call this
     * with true and false.
     */
    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
        firstPositionAdapter.setShow_count(show_count);
        firstPositionAdapter.notifyDataSetChanged();
    }

    /**
     * 设置是否显示遗漏
     */
    public void setShow_omit(boolean show_omit) {
        // Broadcast codes 7 and 8 call this with true and false; the redraw is needed for the
        // adapter change to appear.
        this.show_omit = show_omit;
        firstPositionAdapter.setShow_omit(show_omit);
        firstPositionAdapter.notifyDataSetChanged();
    }

    /**
     * Handles trend broadcasts only after the view exists. trend_message 1, 2 and 3 show 30, 50
     * and 100 issues, 4 shows the this_count extra, 7 and 8 turn omissions on and off, and 9 and
     * 10 do the same for counts. A value of 0, a missing extra and any other code are ignored.
     */
    private class  Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInit) {
                int type = intent.getIntExtra("trend_message",0);
                if (type != 0) {
                    switch (type) {
                        case 1:
                            changeData(30);
                            break;
                        case 2:
                            changeData(50);
                            break;
                        case 3:
                            changeData(100);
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
                        case 4:
                            // A missing this_count gives 0, which empties the list; a count of 40
                            // with 25 issues shows all 25.
                            int this_count = intent.getIntExtra("this_count",0);
                            changeData(this_count);
                            break;

                    }
                }
            }
        }
    }
}
