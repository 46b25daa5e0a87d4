/*
 * Shows a ranked omission table for the current lottery in an expandable list and lets the user
 * sort it and pick rows to pass on. onCreateView inflates the layout and sets the flags.
 * OnInitUiAndData looks up the views and creates result and chosen_list. OnBindDataWithUi wires
 * the clicks, builds the adapter and, for play ids 9 to 13, sends the first query through
 * queryOmitAction, whose reply onEventRunEnd copies into result. result is shared by that reply,
 * the two sort branches, setPlayId and setUserVisibleHint, which reuses it or queries again when
 * it is empty.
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
public class MaNineFragment extends BaseMaFragment {

    private MyAutoLinearLayout ll_current_omit;
    private MyAutoLinearLayout ll_will_come;
    private ExpandableListView lv_omit_rank;
    private Button bt_clear;
    private Button bt_next;
    /**
     * Decides in queryOmitAction whether the loading dialog is opened; onCreateView sets it to
     * true on every new view.
     */
    private boolean showLoadDialog;
    /**
     * Becomes true only in onCreateView, so setUserVisibleHint leaves the views and the adapter
     * alone until the view has been created.
     */
    protected boolean isInit = false;
    /**
     * Combined with the current lottery id through CommonUtils.getPlayId to form the playid
     * request value, and also passed to OmitChosenActivity.
     */
    private int playId;

    private ImageView img_cur_arrow_up;
    private ImageView img_cur_arrow_down;
    private ImageView img_come_arrow_up;
    private ImageView img_come_arrow_down;

    /**
     * Direction of the next current-omission sort: true sorts ascending, false descending, and it
     * flips after each click.
     */
    private boolean omitSort;
    /**
     * Same rule for the open-odds column, but it starts false, so the first click there sorts
     * descending.
     */
    private boolean willComeSort;
    /**
     * Request parameters; key, lotid, type and count are added first and queryOmitAction puts
     * playid in as the fifth entry.
     */
    private List<NameValueBean> httpParams;

    /**
     * type and playId are set by this constructor and kept in the saved state, so a restored
     * fragment gets them back. The lint warning about a non-default fragment constructor is
     * suppressed.
     */
    public MaNineFragment(int type, int playId) {
        this.type = type;
        this.playId = playId;
    }

    /**
     * Lets the system recreate the fragment; type and playId then come back from the saved state
     * in onCreateView.
     */
    public MaNineFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putInt("type", type);
        outState.putInt("play_id", playId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved values override the constructor ones, and each getInt keeps the current field
        // value when its key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            playId = savedInstanceState.getInt("play_id", playId);
        }
        rootView = inflater.inflate(R.layout.fragment_ma_nine, null);
        isInit = true;
        showLoadDialog = true;
        // Reset with every new view, so the first current-omission click sorts ascending and the
        // first odds click sorts descending.
        omitSort = true;
        willComeSort = false;
        return rootView;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        ll_current_omit = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_current_omit9);
        ll_will_come = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_will_come9);
        my_ll01 = (MyAutoLinearLayout)rootView.findViewById(R.id.my_ll01);
        lv_omit_rank = (ExpandableListView) rootView.findViewById(R.id.lv_omit_rank9);
        bt_clear = (Button) rootView.findViewById(R.id.bt_clear_omit_rank9);
        bt_next = (Button) rootView.findViewById(R.id.bt_next_omit_rank9);
        tv_times_to = (TextView)rootView.findViewById(R.id.tv_times_to9);
        tv_current_issue = (TextView)rootView.findViewById(R.id.tv_current_issue9);
        countdownView = (CountdownView) rootView.findViewById(R.id.count_view9);
        img_cur_arrow_up = (ImageView) rootView.findViewById(R.id.img_cur_arrow_up9);
        img_cur_arrow_down = (ImageView) rootView.findViewById(R.id.img_cur_arrow_down9);
        img_come_arrow_up = (ImageView) rootView.findViewById(R.id.img_come_arrow_up9);
        img_come_arrow_down = (ImageView) rootView.findViewById(R.id.img_come_arrow_down9);
        // New empty lists each time the views are looked up, so rows from an earlier view are not
        // carried here.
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

        // The adapter keeps type; the next-button branch of onClick asks it for that value again
        // to choose the launch.
        omitRankAdapter = new OmitRankAdapter(getActivity(), type);
        lv_omit_rank.setGroupIndicator(null);
        lv_omit_rank.setAdapter(omitRankAdapter);

        // Only these play ids query as soon as the view is bound; for any other id the first query
        // waits for setUserVisibleHint, which queries because result is still empty.
        if(playId == 9 || playId == 10 || playId == 12 || playId == 11 || playId == 13){
            httpParams  = new ArrayList<>(5);
            httpParams.add(new NameValueBean("key", String.valueOf(200013) ));
            httpParams.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
            httpParams.add(new NameValueBean("type", String.valueOf(type) ));
            // Four entries at this point; queryOmitAction appends playid as the fifth.
            httpParams.add(new NameValueBean("count", String.valueOf(10) ));
            queryOmitAction(playId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isInit && isVisibleToUser){
            // isFirst is cleared here, so my_ll01 is hidden only the first time the page becomes
            // visible.
            if(isFirst){
                my_ll01.setVisibility(View.INVISIBLE);
                isFirst = false;
            }
            if(result == null){
                result = new ArrayList<>();
            }
            // Loaded rows are handed to the adapter again; an empty list, for example after
            // setPlayId, triggers a new query with a rebuilt four-entry parameter list.
            if(result.size() > 0){
                omitRankAdapter.setParentList(result);
            }else{
                httpParams  = new ArrayList<>(5);
                httpParams.add(new NameValueBean("key", String.valueOf(200013) ));
                httpParams.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
                httpParams.add(new NameValueBean("type", String.valueOf(type) ));
                httpParams.add(new NameValueBean("count", String.valueOf(10) ));
                queryOmitAction(playId);
            }
        }
    }

    /**
     * Stores the id and empties result without querying; the next time the page becomes visible
     * setUserVisibleHint finds result empty and queries for the new id.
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
        // The switch reads clickViewId after super.onClick(view) has run for the clicked view.
        switch (clickViewId){
            case R.id.ll_current_omit9:
                if(omitSort){
                    //由小到大
                    for(int i = 0; i < result.size() - 1; i++){
                        for (int j = 1; j < result.size() - i; j++){
                            if(result.get(j-1).getCurrent_omission() - result.get(j).getCurrent_omission() > 0){
                                OmitBean omitBean = result.get(j-1);
                                result.set(j-1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    img_cur_arrow_up.setImageResource(R.drawable.arrow_up_gray);
                    img_cur_arrow_down.setImageResource(R.drawable.icon_common_sjred);
                }else{
                    //由大到小
                    for(int i = 0; i < result.size() - 1; i++){
                        for (int j = 1; j < result.size() - i; j++){
                            if(result.get(j-1).getCurrent_omission() - result.get(j).getCurrent_omission() < 0){
                                OmitBean omitBean = result.get(j-1);
                                result.set(j-1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    img_cur_arrow_up.setImageResource(R.drawable.arrow_up);
                    img_cur_arrow_down.setImageResource(R.drawable.icon_common_sj);
                }
                // The adapter gets the same list object back after sorting, and the flag flips so
                // the next click on this header sorts the other way.
                omitRankAdapter.setParentList(result);
                omitSort = !omitSort;
                break;
            case R.id.ll_will_come9:
                if(willComeSort){
                    //由小到大
                    for(int i = 0; i < result.size() - 1; i++){
                        for (int j = 1; j < result.size() - i; j++){
                            // Odds go through Double.valueOf before they are compared, so the
                            // order is numeric; the arrow icons follow the same pattern as the
                            // omission column.
                            if((Double.valueOf(result.get(j-1).getOpen_odds()) - Double.valueOf(result.get(j).getOpen_odds())) > 0){
                                OmitBean omitBean = result.get(j-1);
                                result.set(j-1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    img_come_arrow_up.setImageResource(R.drawable.arrow_up_gray);
                    img_come_arrow_down.setImageResource(R.drawable.icon_common_sjred);
                }else{
                    //由大到小
                    for(int i = 0; i < result.size() - 1; i++){
                        for (int j = 1; j < result.size() - i; j++){
                            if((Double.valueOf(result.get(j-1).getOpen_odds()) - Double.valueOf(result.get(j).getOpen_odds())) < 0){
                                OmitBean omitBean = result.get(j-1);
                                result.set(j-1, result.get(j));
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
            case R.id.bt_clear_omit_rank9:
                // Keys of the adapter's chosen map are used as indexes into its group states; each
                // one is reset to false, then the map is emptied and the list redrawn. With
                // nothing chosen the button does nothing.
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
            case R.id.bt_next_omit_rank9:
                if(omitRankAdapter.getChosen_list().size() > 0){
                    // chosen_list is cleared first so a second press does not carry rows from the
                    // first; values are copied in the key set's iteration order.
                    chosen_list.clear();
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
                    Iterator<Integer> it = set.iterator();
                    while (it.hasNext()){
                        Integer key = it.next();
                        chosen_list.add(omitRankAdapter.getChosen_list().get(key) );
                    }
                    // Types 1 and 2 make the same launch call, the fixed 9 included; any other
                    // type opens nothing.
                    if(omitRankAdapter.getType() == 1){
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 9, omitRankAdapter.getType());
                    }else if(omitRankAdapter.getType() == 2){
                        OmitChosenActivity.launch(getActivity(), chosen_list,playId, 9, omitRankAdapter.getType());
                    }
                }else{
                    // With no row chosen a toast is shown instead of opening the next screen.
                    ToastManager.getInstance(getActivity()).show("至少选择一组号码");
                }
                break;
        }
    }

    /**
     * Expects httpParams to be built already. With exactly five entries the fifth is replaced,
     * otherwise playid is appended; the four-entry list from OnBindDataWithUi grows to five, and a
     * repeat call on that list overwrites index 4 instead of adding a sixth entry.
     */
    public void queryOmitAction(int playId){
        int lotId = BaseApplication.getInstance().getCur_lot().getLot_id();
        if(httpParams.size() == 5){
            httpParams.set(4, new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)) );
        }else{
            httpParams.add(new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        }
        if(showLoadDialog){
            DialogUtils.showLoading(getContext(), EventCode.QUERY_OMIT_NINE);
        }
        // The listener is added before the event is posted so the reply reaches onEventRunEnd; the
        // dialog is opened under the same event code that closes it there.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_OMIT_NINE, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_OMIT_NINE, 0, new Object[]{
                DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
                HttpParamUtil.formatUrl(httpParams, false, true)
        });
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // eventCode is compared after super.onEventRunEnd(event) has run, and only this page's
        // query code is handled.
        if(eventCode == EventCode.QUERY_OMIT_NINE){
            DialogUtils.disMissLoading(EventCode.QUERY_OMIT_NINE);
            QueryOmitEvent queryOmitEvent = (QueryOmitEvent)event;
            // The dialog is closed on every outcome, but result changes only when the network call
            // succeeded, the reply is ok and its flag is 1; otherwise the earlier rows stay.
            if(queryOmitEvent.isNetSuccess()){
                if(queryOmitEvent.isOk()){
                    if(queryOmitEvent.getResult().getFlag() == 1){
                        // The reply replaces the rows, so a second query for the same play does
                        // not show them twice.
                        result.clear();
                        result.addAll(queryOmitEvent.getResult().getMsg());
                        omitRankAdapter.setParentList(result);
                    }
                }
            }
        }
    }

}
