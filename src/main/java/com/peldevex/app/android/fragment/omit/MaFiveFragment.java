/*
 * Shows a sortable, selectable list of omission rows for one play of the current lottery.
 * queryOmitAction posts a QUERY_OMIT_FIVE request through AndroidEventManager. It runs either when
 * the view is bound with playId 5, or when the page becomes visible while the result list is
 * empty. onEventRunEnd then refills the shared result list and hands it to OmitRankAdapter.
 * onClick reorders that same list in place, clears the adapter's selections, or opens
 * OmitChosenActivity with them. setPlayId empties result so that the next visibility change
 * queries again.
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
 * Callers use the two-argument constructor, but Android recreates fragments through the
 * no-argument one, so type and playId are carried across recreation by onSaveInstanceState and
 * onCreateView instead.
 */
@SuppressLint("ValidFragment")
public class MaFiveFragment extends BaseMaFragment {
    /**
     * Request pairs for the omission query: four fixed pairs built by the caller, then the playid
     * pair that queryOmitAction appends as the fifth or overwrites at index 4.
     */
    private List<NameValueBean> httpParams;
    /**
     * Set in onCreateView; setUserVisibleHint can be called before the view exists, and this flag
     * keeps it from touching views or querying that early.
     */
    private boolean isInit;
    /**
     * Set true in onCreateView and not changed elsewhere in this class, so each query shows the
     * loading dialog.
     */
    private boolean showLoadDialog;
    /**
     * When this equals 5, the query runs as soon as the view is bound; any other value waits for
     * the page to become visible and also hides my_ll01 once.
     */
    private int playId;

    private MyAutoLinearLayout ll_current_omit, ll_will_come;
    //遗漏排行
    private ExpandableListView lv_omit_rank;
    private Button bt_clear, bt_next;
    /**
     * Direction arrows for the two sortable headers; onClick swaps their drawables to mark the
     * order just applied.
     */
    private ImageView img_cur_arrow_up, img_cur_arrow_down,
            img_come_arrow_up, img_come_arrow_down;

    public MaFiveFragment(int type, int playId) {
        this.type = type;
        this.playId = playId;
    }

    public MaFiveFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the keys onCreateView reads back, because a fragment rebuilt through the
        // empty constructor would otherwise lose both values.
        outState.putInt("type", type);
        outState.putInt("play_id", playId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // If a key is missing, getInt falls back to the current field value, so a first creation
        // keeps what the constructor set.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            playId = savedInstanceState.getInt("play_id", playId);
        }
        rootView = inflater.inflate(R.layout.fragment_ma_five, null);
        isInit = true;
        showLoadDialog = true;
        // Each new view resets both toggles: the first tap on the current-omission header sorts
        // ascending, and the first tap on the will-come header sorts by odds descending.
        omitSort = true;
        willComeSort = false;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only after the view has been created and only when the page is being shown.
        if (isInit && isVisibleToUser) {
            // Hides my_ll01 only on the first showing, and only when playId is not 5.
            if (playId != 5 && isFirst) {
                my_ll01.setVisibility(View.INVISIBLE);
                isFirst = false;
            }
            // result is normally created in OnInitUiAndData; this guards the case where that has
            // not happened yet.
            if (result == null) {
                result = new ArrayList<OmitBean>();
            }
            // An empty list means either no data yet or that setPlayId cleared it, so the four
            // base pairs are rebuilt and queryOmitAction adds playid as the fifth. Otherwise the
            // cached rows go back to the adapter without a network call.
            if (result.size() == 0) {
                httpParams = new ArrayList<NameValueBean>(5);
                httpParams.add(new NameValueBean("key", "200013"));
                httpParams.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
                httpParams.add(new NameValueBean("type", String.valueOf(type)));
                httpParams.add(new NameValueBean("count", String.valueOf(10)));
                queryOmitAction(playId);
            } else {
                omitRankAdapter.setParentList(result);
            }
        }

    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        // Looks views up in rootView, so it depends on onCreateView having inflated it first.
        ll_current_omit = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_current_omit5);
        ll_will_come = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_will_come5);
        my_ll01 = (MyAutoLinearLayout) rootView.findViewById(R.id.my_ll01);
        //遗漏排行
        lv_omit_rank = (ExpandableListView) rootView.findViewById(R.id.lv_omit_rank5);
        bt_clear = (Button) rootView.findViewById(R.id.bt_clear_omit_rank5);
        bt_next = (Button) rootView.findViewById(R.id.bt_next_omit_rank5);

        countdownView = (CountdownView) rootView.findViewById(R.id.count_view5);
        tv_times_to = (TextView) rootView.findViewById(R.id.tv_times_to5);
        tv_current_issue = (TextView) rootView.findViewById(R.id.tv_current_issue5);

        img_cur_arrow_up = (ImageView) rootView.findViewById(R.id.img_cur_arrow_up5);
        img_cur_arrow_down = (ImageView) rootView.findViewById(R.id.img_cur_arrow_down5);
        img_come_arrow_up = (ImageView) rootView.findViewById(R.id.img_come_arrow_up5);
        img_come_arrow_down = (ImageView) rootView.findViewById(R.id.img_come_arrow_down5);

        // Starts with empty lists; the adapter is built with this fragment's type, which onClick
        // later reads back through getType.
        result = new ArrayList<>();
        chosen_list = new ArrayList<>();
        omitRankAdapter = new OmitRankAdapter(getActivity(), type);

    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        // Uses views found in OnInitUiAndData, so that method must have run first; all four
        // listeners route to onClick, which dispatches on clickViewId.
        ll_current_omit.setOnClickListener(this);
        ll_will_come.setOnClickListener(this);
        bt_clear.setOnClickListener(this);
        bt_next.setOnClickListener(this);

        //遗漏排行
        lv_omit_rank.setGroupIndicator(null);// 去掉默认带的箭头
        lv_omit_rank.setAdapter(omitRankAdapter);
        // With playId 5 the data is requested right away rather than on the first visibility
        // change, using the same four base pairs as setUserVisibleHint.
        if (playId == 5) {
            httpParams = new ArrayList<NameValueBean>(5);
            httpParams.add(new NameValueBean("key", "200013"));
            httpParams.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
            httpParams.add(new NameValueBean("type", String.valueOf(type)));
            httpParams.add(new NameValueBean("count", String.valueOf(10)));
            queryOmitAction(playId);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (clickViewId) {
            case R.id.ll_current_omit5:
                // In-place bubble sort: when omitSort is true, neighbours whose earlier omission
                // is larger are swapped, giving ascending order. For [3,1,2], pass one swaps 3
                // with 1 and then 3 with 2, giving [1,2,3], and pass two swaps nothing. Zero or
                // one rows skip the loop, since size-1 is at most 0.
                if (omitSort) {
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
                    // Same passes with the comparison reversed, so the largest current omission
                    // ends up first.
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
                omitRankAdapter.setParentList(result);
                // Flipping after the sort makes successive taps alternate the direction.
                omitSort = !omitSort;
                break;
            case R.id.ll_will_come5:
                // Same bubble sort keyed on open odds passed through Double.valueOf. Because
                // willComeSort starts false, the first tap takes the else branch and puts the
                // highest odds first; the next tap sorts ascending.
                if (willComeSort) {
                    for (int i = 0; i < result.size() - 1; i++) {
                        for (int j = 1; j < result.size() - i; j++) {
                            if (Double.valueOf(result.get(j - 1).getOpen_odds()) - Double.valueOf(result.get(j)
                                    .getOpen_odds()) > 0) {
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
                            if (Double.valueOf(result.get(j - 1).getOpen_odds()) - Double.valueOf(result.get(j)
                                    .getOpen_odds()) < 0) {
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

            case R.id.bt_clear_omit_rank5:
                // Each key of the adapter's chosen map is used as an index into its group states
                // and reset to false, then the map is emptied and the list redrawn. With nothing
                // chosen, the tap does nothing.
                if (omitRankAdapter.getChosen_list().size() > 0) {
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
                    Iterator<Integer> it = set.iterator();
                    while (it.hasNext()) {
                        Integer key = it.next();
                        omitRankAdapter.getGroup_states().set(key, false);
                    }
                    omitRankAdapter.getChosen_list().clear();
                    omitRankAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.bt_next_omit_rank5:
                if (omitRankAdapter.getChosen_list().size() > 0) {
                    // Replaces any earlier contents with the chosen values, in the key-set order
                    // of the adapter's map.
                    chosen_list.clear();
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
                    Iterator<Integer> it = set.iterator();
                    while (it.hasNext()) {
                        Integer key = it.next();
                        chosen_list.add(omitRankAdapter.getChosen_list().get(key));
                    }

                    // Both branches launch identically with the constant 5; an adapter type other
                    // than 1 or 2 launches nothing.
                    if (omitRankAdapter.getType() == 1) {
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 5, omitRankAdapter.getType());
                    } else if (omitRankAdapter.getType() == 2) {
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 5, omitRankAdapter.getType());
                    }
                } else {
                    // Shown when no row has been chosen.
                    ToastManager.getInstance(getActivity()).show("至少选择一组号码");
                }
                break;
        }
    }

    //通过接口设置玩法Id
    public void setPlayId(int playId) {
        // Does not query by itself; emptying result makes the next setUserVisibleHint(true)
        // request rows for the new play instead of reusing the old ones.
        this.playId = playId;
        if (result.size() > 0) {
            result.clear();
        }
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // Only the QUERY_OMIT_FIVE response is handled here, and its loading dialog is dismissed
        // whether or not the call succeeded.
        if (eventCode == EventCode.QUERY_OMIT_FIVE) {
            DialogUtils.disMissLoading(EventCode.QUERY_OMIT_FIVE);
            QueryOmitEvent queryOmitEvent = (QueryOmitEvent) event;
            if (queryOmitEvent.isNetSuccess() && queryOmitEvent.isOk()) {
                // Rows are replaced only when the server flag is 1, so a repeated query does not
                // duplicate them.
                if (queryOmitEvent.getResult().getFlag() == 1) {
                    result.clear();
                    result.addAll(queryOmitEvent.getResult().getMsg());
                    omitRankAdapter.setParentList(result);
                }
            }
        }
    }

    /**
     * 获取遗漏值
     */
    public void queryOmitAction(int playId) {
        // The playid value is derived from the current lottery's id and the given play through
        // CommonUtils.getPlayId.
        int lotId = BaseApplication.getInstance().getCur_lot().getLot_id();

        // Exactly five pairs means playid already sits at index 4, so it is overwritten; otherwise
        // it is appended. Lists built in setUserVisibleHint or OnBindDataWithUi hold four pairs,
        // so the first call makes five, and a repeat call on that list replaces index 4 rather
        // than adding a sixth.
        if (httpParams.size() == 5){
            httpParams.set(4, new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        }else{
            httpParams.add(new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        }


        if (showLoadDialog) {
            DialogUtils.showLoading(getContext(), EventCode.QUERY_OMIT_FIVE);
        }
        // The listener is registered under the same code that is posted, which is how
        // onEventRunEnd receives this response; HttpParamUtil.formatUrl turns the pairs into the
        // request parameters.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_OMIT_FIVE, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_OMIT_FIVE, 0L, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil
                .formatUrl(httpParams, false, true));
    }
}
