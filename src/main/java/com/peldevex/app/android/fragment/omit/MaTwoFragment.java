/*
 * Shows a ranked list of omission data for one play of the current lottery, lets the user sort it,
 * and passes the groups the user picks to the next screen. OnInitUiAndData looks up the views and
 * creates the OmitRankAdapter, and OnBindDataWithUi wires the listeners and builds the request
 * parameters. queryOmitAction then posts a QUERY_OMIT_TWO event, and its completion arrives in
 * onEventRunEnd, where the inherited result list is replaced and handed to the adapter. Sorting in
 * onClick reorders result in place and pushes it back to the adapter, while the selection held by
 * the adapter drives the clear and next buttons. type and playId survive recreation through the
 * saved instance state.
 */
package com.peldevex.app.android.fragment.omit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.OmitChosenActivity;
import com.peldevex.app.android.adapter.OmitRankAdapter;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryOmitEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Lint is suppressed because the fragment keeps a constructor with arguments; when the framework
 * recreates it, only the no-argument constructor and the saved bundle supply type and playId.
 */
@SuppressLint("ValidFragment")
public class MaTwoFragment extends BaseMaFragment {

    private Button bt_clear, bt_next;
    /**
     * Raw play index: CommonUtils.getPlayId combines it with the current lottery id to form the
     * playid request parameter, and it is passed unchanged to OmitChosenActivity.
     */
    private int playId;

    /**
     * Becomes true once the view has been inflated; until then setUserVisibleHint ignores
     * visibility changes.
     */
    protected boolean isInit = false;

    private ExpandableListView lv_omit_rank;

    private ImageView img_cur_arrow_up, img_cur_arrow_down, img_come_arrow_up, img_come_arrow_down;


    /**
     * Set to true in onCreateView; when true, queryOmitAction shows a loading dialog keyed by
     * QUERY_OMIT_TWO, and onEventRunEnd dismisses it by the same key.
     */
    private boolean showLoadDialog;

    private MyAutoLinearLayout ll_current_omit, ll_will_come;

    /**
     * Query parameters for the omission request: four fixed entries built on bind or on becoming
     * visible, plus a playid entry that queryOmitAction keeps at index 4.
     */
    private List<NameValueBean> httpParams;


    /**
     * Used when the fragment is created in code; type is sent as the request's type parameter and
     * is also given to OmitRankAdapter.
     */
    public MaTwoFragment(int type, int playId) {
        this.type = type;
        this.playId = playId;
    }

    /**
     * Needed when the framework recreates the fragment; type and playId then come only from the
     * bundle read in onCreateView.
     */
    public MaTwoFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView, or the values are lost on
        // recreation.
        outState.putInt("type", type);
        outState.putInt("play_id", playId);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved values take priority over constructor values; if a key is absent, the current
        // field is kept as the default.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            playId = savedInstanceState.getInt("play_id", playId);
        }
        rootView = inflater.inflate(R.layout.fragment_ma_three, null);
        isInit = true;

        // Each new view resets the sort toggles, so the first tap on the current-omission header
        // sorts ascending and the first tap on the will-come header sorts descending.
        showLoadDialog = true;
        omitSort = true;
        willComeSort = false;

        return rootView;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();

        ll_current_omit = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_current_omit);
        ll_will_come = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_will_come);
        my_ll01 = (MyAutoLinearLayout)rootView.findViewById(R.id.my_ll01);

        lv_omit_rank = (ExpandableListView) rootView.findViewById(R.id.lv_omit_rank);

        bt_clear = (Button) rootView.findViewById(R.id.bt_clear_omit_rank);
        bt_next = (Button) rootView.findViewById(R.id.bt_next_omit_rank);
        tv_times_to = (TextView) rootView.findViewById(R.id.tv_times_to);
        tv_current_issue = (TextView) rootView.findViewById(R.id.tv_current_issue);

        countdownView = (CountdownView) rootView.findViewById(R.id.count_view);

        img_cur_arrow_up = (ImageView) rootView.findViewById(R.id.img_cur_arrow_up);
        img_cur_arrow_down = (ImageView) rootView.findViewById(R.id.img_cur_arrow_down);
        img_come_arrow_up = (ImageView) rootView.findViewById(R.id.img_come_arrow_up);
        img_come_arrow_down = (ImageView) rootView.findViewById(R.id.img_come_arrow_down);

        // result and chosen_list start empty here; the adapter is attached to lv_omit_rank only in
        // OnBindDataWithUi, so these must exist before binding.
        result = new ArrayList<>();
        chosen_list = new ArrayList<>();
        omitRankAdapter = new OmitRankAdapter(getActivity(), type);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        ll_current_omit.setOnClickListener(this);
        ll_will_come.setOnClickListener(this);

        bt_clear.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        // Passing null hides the default expand arrow on group rows.
        lv_omit_rank.setGroupIndicator(null);
        lv_omit_rank.setAdapter(omitRankAdapter);

        // Four fixed parameters, with count always sent as 10; queryOmitAction adds playid as the
        // fifth.
        httpParams = new ArrayList<>(5);
        httpParams.add(new NameValueBean("key", "200013"));
        httpParams.add(new NameValueBean("lotid", Integer.valueOf(BaseApplication.getInstance().getCur_lot().getLot_id())));
        httpParams.add(new NameValueBean("type", String.valueOf(type)));
        httpParams.add(new NameValueBean("count", String.valueOf(10)));
        queryOmitAction(playId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ignored before onCreateView and while hidden. An empty result, for example after a
        // request that failed, triggers a new fetch with rebuilt parameters; otherwise the
        // existing result is pushed to the adapter again without a request.
        if (isInit&&isVisibleToUser) {
            if (result == null) {
                result = new ArrayList<>();
            }
            if (result.size() == 0) {
                httpParams = new ArrayList<>(5);

                httpParams.add(new NameValueBean("key", "200013"));
                httpParams.add(new NameValueBean("lotid", Integer.valueOf(BaseApplication.getInstance().getCur_lot().getLot_id())));
                httpParams.add(new NameValueBean("type", String.valueOf(type)));
                httpParams.add(new NameValueBean("count", String.valueOf(10)));
                queryOmitAction(playId);
            }else {
                omitRankAdapter.setParentList(result);
            }
        }
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // The switch reads the inherited clickViewId rather than v, after super.onClick has run.
        switch (clickViewId) {

            case R.id.ll_current_omit:
                // In-place bubble sort on current omission: each pass moves the largest remaining
                // value to the end. Example: omissions 5, 2, 8 become 2, 5, 8 after one swap.
                // Equal values are never swapped, so ties keep their order, and lists of 0 or 1
                // items are left unchanged.
                if (omitSort) {//如果true 需要升序
                    for (int i = 0; i <result.size() - 1 ; i++) {
                        for (int j = 1; j < result.size() - i; j++) {
                            if (result.get(j - 1).getCurrent_omission() - result.get(j).getCurrent_omission() > 0) {
                                OmitBean omitBean = result.get(j - 1);
                                result.set(j - 1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    // The arrow images show the direction just applied; the flag then flips so the
                    // next tap sorts the other way.
                    img_cur_arrow_up.setImageResource(R.drawable.arrow_up_gray);
                    img_cur_arrow_down.setImageResource(R.drawable.icon_common_sjred);
                } else {
                    // Same passes with the comparison reversed, giving descending order: 5, 2, 8
                    // becomes 8, 5, 2.
                    for (int i = 0; i <result.size() - 1 ; i++) {
                        for (int j = 1; j < result.size() - i; j++) {
                            if (result.get(j - 1).getCurrent_omission() - result.get(j).getCurrent_omission() < 0) {
                                OmitBean omitBean = result.get(j - 1);
                                result.set(j - 1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    img_cur_arrow_up.setImageResource(R.drawable.arrow_up);
                    img_cur_arrow_down.setImageResource(R.drawable.icon_common_sj);
                }
                omitRankAdapter.setParentList(result);
                omitSort = !omitSort;
                break;
            case R.id.ll_will_come:
                // Sorts by open odds compared as doubles through Double.valueOf. Example: odds
                // 1.5, 3.0, 0.8 become 0.8, 1.5, 3.0 on an ascending tap and 3.0, 1.5, 0.8 on a
                // descending one.
                if (willComeSort) {
                    for (int i = 0; i < result.size() - 1; i++) {
                        for (int j = 1; j < result.size() - i; j++) {
                            if (Double.valueOf(result.get(j - 1).getOpen_odds()) - Double.valueOf(result.get(j).getOpen_odds()) > 0) {
                                OmitBean omitBean = result.get(j - 1);
                                result.set(j - 1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    img_come_arrow_up.setImageResource(R.drawable.arrow_up_gray);
                    img_come_arrow_down.setImageResource(R.drawable.icon_common_sjred);
                } else {
                    for (int i = 0; i < result.size() - 1; i++) {
                        for (int j = 1; j < result.size() - i; j++) {
                            if (Double.valueOf(result.get(j - 1).getOpen_odds()) - Double.valueOf(result.get(j).getOpen_odds()) < 0) {
                                OmitBean omitBean = result.get(j - 1);
                                result.set(j - 1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    img_come_arrow_up.setImageResource(R.drawable.arrow_up);
                    img_come_arrow_down.setImageResource(R.drawable.icon_common_sj);
                }
                omitRankAdapter.setParentList(result);
                willComeSort = !willComeSort;
                break;
            case R.id.bt_clear_omit_rank:
                // Each key of the adapter's chosen map is used as a position in its group states
                // and reset to false; the map is then cleared and the list redrawn. With nothing
                // chosen, the tap does nothing.
                if (omitRankAdapter.getChosen_list().size()>0) {
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
                    for (Iterator<Integer> it = set.iterator(); it.hasNext(); ) {
                        Integer key = it.next();
                        omitRankAdapter.getGroup_states().set(key,false);
                    }
                    omitRankAdapter.getChosen_list().clear();
                    omitRankAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_next_omit_rank:
                if (omitRankAdapter.getChosen_list().size()>0) {
                    // chosen_list is rebuilt from the map values in key-set iteration order, so
                    // stale picks from an earlier launch are dropped.
                    chosen_list.clear();
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
                    for (Iterator<Integer> it = set.iterator(); it.hasNext(); ) {
                        Integer key = it.next();
                        chosen_list.add(omitRankAdapter.getChosen_list().get(key));
                    }

                    // Only adapter types 1 and 2 launch OmitChosenActivity; for any other type the
                    // tap has no effect.
                    if (omitRankAdapter.getType()==1) {
                        OmitChosenActivity.launch(getActivity(),chosen_list,playId,2,omitRankAdapter.getType());
                    } else if (omitRankAdapter.getType()==2){
                        OmitChosenActivity.launch(getActivity(),chosen_list,playId,2,omitRankAdapter.getType());
                    }
                }else {
                    // With no selection, a toast asks the user to choose at least one group.
                    ToastManager.getInstance(getActivity()).show("至少选择一组号码");
                }

                break;
        }
    }

    /**
     * 查询遗漏
     */
    public void queryOmitAction(int playId) {
        int lotId = BaseApplication.getInstance().getCur_lot().getLot_id();
        // Keeps playid at index 4 so that repeated calls do not grow the list: the first call
        // after the four fixed entries appends it, and later calls overwrite it. httpParams must
        // already be built.
        if (httpParams.size() == 5) {
            httpParams.set(4, new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        } else {
            httpParams.add(new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        }
        if (showLoadDialog) {
            DialogUtils.showLoading(getContext(), EventCode.QUERY_OMIT_TWO);
        }
        // The listener is registered for QUERY_OMIT_TWO before the event is posted, so the
        // completion reaches onEventRunEnd; the event carries the request URL and the parameters
        // formatted by HttpParamUtil.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_OMIT_TWO, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_OMIT_TWO, 0L, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParams, false, true)});
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // The loading dialog is dismissed whatever the outcome. result is replaced only when the
        // network call succeeded, the event is ok and the response flag is 1; otherwise the
        // previous list stays shown.
        if (eventCode == EventCode.QUERY_OMIT_TWO) {
            DialogUtils.disMissLoading(EventCode.QUERY_OMIT_TWO);
            QueryOmitEvent queryOmitEvent = (QueryOmitEvent) event;
            if (queryOmitEvent.isNetSuccess() && queryOmitEvent.isOk()) {
                if (queryOmitEvent.getResult().getFlag() == 1) {
                    result = queryOmitEvent.getResult().getMsg();
                    omitRankAdapter.setParentList(result);
                }
            }
        }
    }
}
