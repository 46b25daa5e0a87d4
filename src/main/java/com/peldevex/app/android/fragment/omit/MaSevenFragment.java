/*
 * Lists omission rows for the current lottery in an expandable list, with sorting by current
 * omission or by open odds and a handoff of chosen rows to OmitChosenActivity. onCreateView
 * inflates the view and OnInitUiAndData looks up the views and lists. OnBindDataWithUi attaches
 * the click handlers and adapter, and it queries at once only when playId is 7. queryOmitAction
 * always opens a loading dialog and posts the query through AndroidEventManager; onEventRunEnd
 * closes it and puts a successful reply into result. result is read and written by that reply, the
 * sort branches of onClick, setPlayId and setUserVisibleHint, which queries again whenever it is
 * empty.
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

@SuppressLint("ValidFragment")
public class MaSevenFragment extends BaseMaFragment {

    private MyAutoLinearLayout ll_current_omit;
    private MyAutoLinearLayout ll_will_come;
    private ExpandableListView lv_omit_rank;
    private Button bt_clear;
    private Button bt_next;

    /**
     * True only after onCreateView, which keeps setUserVisibleHint away from views that have not
     * been created yet.
     */
    private boolean isInit;
    private ImageView img_cur_arrow_up;
    private ImageView img_cur_arrow_down;
    private ImageView img_come_arrow_up;
    private ImageView img_come_arrow_down;
    /**
     * Built with key, lotid and type plus a count of 10; queryOmitAction then sets or appends
     * playid as the fifth entry.
     */
    private List<NameValueBean> httpParams;
    /**
     * Survives recreation through the play_id key in the saved state, and is combined with the
     * lottery id in queryOmitAction.
     */
    private int playId;

    public MaSevenFragment(int type, int playId) {
        this.type = type;
        this.playId = playId;
    }

    /**
     * Needed when the system recreates the fragment; type and playId come back from the saved
     * state in onCreateView.
     */
    public MaSevenFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putInt("play_id", playId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The saved values override the constructor ones, and each getInt falls back to the
        // current field if its key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            playId = savedInstanceState.getInt("play_id", playId);
        }
        rootView = inflater.inflate(R.layout.fragment_ma_seven, null);
        isInit = true;
        // Reset with each new view, so the first omission click sorts ascending and the first odds
        // click sorts descending.
        omitSort = true;
        willComeSort = false;
        return rootView;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        ll_current_omit = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_current_omit7);
        ll_will_come = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_will_come7);
        my_ll01 = (MyAutoLinearLayout)rootView.findViewById(R.id.my_ll01);
        lv_omit_rank = (ExpandableListView) rootView.findViewById(R.id.lv_omit_rank7);
        bt_clear = (Button) rootView.findViewById(R.id.bt_clear_omit_rank7);
        bt_next = (Button) rootView.findViewById(R.id.bt_next_omit_rank7);
        countdownView = (CountdownView)rootView.findViewById(R.id.count_view7);
        tv_times_to = (TextView)rootView.findViewById(R.id.tv_times_to7);
        tv_current_issue = (TextView)rootView.findViewById(R.id.tv_current_issue7);
        img_cur_arrow_up = (ImageView) rootView.findViewById(R.id.img_cur_arrow_up7);
        img_cur_arrow_down = (ImageView) rootView.findViewById(R.id.img_cur_arrow_down7);
        img_come_arrow_up = (ImageView) rootView.findViewById(R.id.img_come_arrow_up7);
        img_come_arrow_down = (ImageView) rootView.findViewById(R.id.img_come_arrow_down7);

        // Fresh empty lists on every view lookup, so rows from an earlier view are not kept.
        result = new ArrayList<>();
        chosen_list = new ArrayList<>();
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        ll_current_omit.setOnClickListener(this);
        ll_will_come.setOnClickListener(this);
        bt_clear.setOnClickListener(this);
        bt_next.setOnClickListener(this);

        omitRankAdapter = new OmitRankAdapter(getActivity(), type);
        lv_omit_rank.setGroupIndicator(null);
        lv_omit_rank.setAdapter(omitRankAdapter);

        // Only play id 7 queries when bound; for other ids the first query comes from
        // setUserVisibleHint, since result is still empty then.
        if(playId == 7){
            httpParams = new ArrayList<>(5);
            httpParams.add(new NameValueBean("key", String.valueOf(200013) ));
            httpParams.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id() ));
            httpParams.add(new NameValueBean("type", String.valueOf(type) ));
            httpParams.add(new NameValueBean("count", String.valueOf(10) ));
            queryOmitAction(playId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isInit && isVisibleToUser){
            // With play id 7 my_ll01 is left as it is; for other ids it is hidden the first time
            // the page is visible, and clearing isFirst stops that from repeating.
            if(playId != 7){
                if(isFirst){
                    my_ll01.setVisibility(View.INVISIBLE);
                    isFirst = false;
                }
            }
            if(result == null){
                result = new ArrayList<>();
            }

            // An empty result, as left by setPlayId or by a reply that did not succeed, triggers a
            // new query with a fresh four-entry parameter list; otherwise the loaded rows are
            // shown again.
            if(result.size() == 0){
                httpParams  = new ArrayList<>(5);
                httpParams.add(new NameValueBean("key", String.valueOf(200013) ));
                httpParams.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
                httpParams.add(new NameValueBean("type", String.valueOf(type) ));
                httpParams.add(new NameValueBean("count", String.valueOf(10) ));
                queryOmitAction(playId);
            }else{
                omitRankAdapter.setParentList(result);
            }
        }
    }

    /**
     * Only stores the id and empties result; the query for the new id runs the next time
     * setUserVisibleHint reports the page as visible.
     */
    public void setPlayId(int playId){
        this.playId = playId;
        if(result == null){
            result = new ArrayList<>();
        }
        if(result.size() > 0){
            result.clear();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        // clickViewId is read after super.onClick(view) has run for the clicked view.
        switch (clickViewId) {
            case R.id.ll_current_omit7:
                if (omitSort) {
                    //由小到大
                    for (int i = 0; i < result.size() - 1; i++) {
                        for (int j = 1; j < result.size() - i; j++) {
                            if (result.get(j - 1).getCurrent_omission() - result.get(j).getCurrent_omission() > 0) {
                                OmitBean omitBean = result.get(j - 1);
                                result.set(j - 1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    img_cur_arrow_up.setImageResource(R.drawable.arrow_up_gray);
                    img_cur_arrow_down.setImageResource(R.drawable.icon_common_sjred);
                } else {
                    //由大到小
                    for (int i = 0; i < result.size() - 1; i++) {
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
                // The sorted list goes back to the adapter and the flag flips, so the next click
                // on this header reverses the order.
                omitRankAdapter.setParentList(result);
                omitSort = !omitSort;
                break;
            case R.id.ll_will_come7:
                if(willComeSort){
                    //由小到大
                    for (int i = 0; i < result.size() - 1; i++) {
                        for (int j = 1; j < result.size() - i; j++) {
                            if ((Double.valueOf(result.get(j - 1).getOpen_odds()) - Double.valueOf(result.get(j).getOpen_odds())) > 0) {
                                OmitBean omitBean = result.get(j - 1);
                                result.set(j - 1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    img_come_arrow_up.setImageResource(R.drawable.arrow_up_gray);
                    img_come_arrow_down.setImageResource(R.drawable.icon_common_sjred);
                }else{
                    //由大到小
                    for (int i = 0; i < result.size() - 1; i++) {
                        for (int j = 1; j < result.size() - i; j++) {
                            if ((Double.valueOf(result.get(j - 1).getOpen_odds()) - Double.valueOf(result.get(j).getOpen_odds())) < 0) {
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
            case R.id.bt_clear_omit_rank7:
                // Keys of the adapter's chosen map are used as indexes into its group states; each
                // one is set to false, the map is emptied and the list redrawn. With nothing
                // chosen the button does nothing.
                if(omitRankAdapter.getChosen_list().size() > 0){
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
                    Iterator<Integer> it = set.iterator();
                    while (it.hasNext()){
                        Integer key = it.next();
                        omitRankAdapter.getGroup_states().set(key, false);
                    }
                    omitRankAdapter.getChosen_list().clear();
                    omitRankAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_next_omit_rank7:
                if(omitRankAdapter.getChosen_list().size() > 0){
                    // Clearing first keeps rows from an earlier press out of the handoff; values
                    // are added in key-set iteration order.
                    chosen_list.clear();
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
                    Iterator<Integer> it = set.iterator();
                    while (it.hasNext()){
                        Integer key = it.next();
                        chosen_list.add(omitRankAdapter.getChosen_list().get(key) );
                    }
                    // Type 1 and type 2 make the same launch call with the fixed 7; for any other
                    // type nothing opens.
                    if(omitRankAdapter.getType() == 1){
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 7, omitRankAdapter.getType());
                    }else if(omitRankAdapter.getType() == 2){
                        OmitChosenActivity.launch(getActivity(), chosen_list,playId, 7, omitRankAdapter.getType());
                    }
                }else{
                    // Shown instead of a launch when no row is chosen.
                    ToastManager.getInstance(getActivity()).show("至少选择一组号码");
                }
                break;
        }
    }

    /**
     * Expects httpParams to be built already; the four base entries plus playid make five, and a
     * second call on the same list replaces index 4 rather than adding a sixth.
     */
    public void queryOmitAction(int playId){
        int lotId = BaseApplication.getInstance().getCur_lot().getLot_id();
        if(httpParams.size() == 5){
            httpParams.set(4, new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)) );
        }else{
            httpParams.add(new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        }
        // The dialog is opened under the same event code that onEventRunEnd uses to close it.
        DialogUtils.showLoading(getContext(), EventCode.QUERY_OMIT_SEVEN);
        // Registering before posting lets the reply come back to onEventRunEnd.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_OMIT_SEVEN, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_OMIT_SEVEN, 0, new Object[]{
                DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
                HttpParamUtil.formatUrl(httpParams, false, true)
        });
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // eventCode is compared after super.onEventRunEnd(event) has run.
        if(eventCode == EventCode.QUERY_OMIT_SEVEN){
            // Closed on every outcome; result is replaced only on network success, an ok reply and
            // a flag of 1, otherwise the earlier rows remain.
            DialogUtils.disMissLoading(EventCode.QUERY_OMIT_SEVEN);
            QueryOmitEvent queryOmitEvent = (QueryOmitEvent)event;
            if(queryOmitEvent.isNetSuccess()){
                if(queryOmitEvent.isOk()){
                    if(queryOmitEvent.getResult().getFlag() == 1){
                        // The reply replaces the rows in result, so a repeated query does not
                        // add onto them.
                        result.clear();
                        result.addAll(queryOmitEvent.getResult().getMsg());
                        omitRankAdapter.setParentList(result);
                    }
                }
            }
        }
    }
}
