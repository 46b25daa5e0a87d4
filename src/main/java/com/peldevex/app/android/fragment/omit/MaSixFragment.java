/*
 * Shows a ranked list of omission rows for play id 6 and lets the user sort it, pick groups and
 * move on to OmitChosenActivity. The request parameters key, lotid, type and count are built in
 * one of two places. OnBindDataWithUi builds them when playId is 6, and setUserVisibleHint builds
 * them when the page becomes visible with an empty result list. queryOmitAction then adds playid
 * and posts the request under QUERY_OMIT_SIX. onEventRunEnd fills the shared result list and hands
 * it to omitRankAdapter, and onClick either reorders that same list in place or reads the
 * adapter's chosen map.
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
import java.util.List;
import java.util.Set;

/**
 * The lint suppression covers the two-argument constructor. When Android recreates the fragment it
 * uses the empty constructor, so type and playId come back only through the saved state below.
 */
@SuppressLint("ValidFragment")
public class MaSixFragment extends BaseMaFragment {
    private MyAutoLinearLayout ll_current_omit, ll_will_come; //当前遗漏点击时的响应布局、100期走势点击时的响应布局
    private Button bt_clear, bt_next;   //清空按钮,下一步按钮
    private ExpandableListView lv_omit_rank;
    /**
     * Play id passed to queryOmitAction and OmitChosenActivity; a value of 6 makes this page fetch
     * as soon as its UI is bound.
     */
    private int playId;

    /**
     * Request parameters: four fixed pairs, then playid as the fifth entry, which queryOmitAction
     * appends or replaces.
     */
    private List<NameValueBean> httpParams;

    private ImageView img_come_arrow_up;    //100期走势按钮向上排序
    private ImageView img_come_arrow_down;  //100期走势按钮向下排序
    private ImageView img_cur_arrow_up; //当前遗漏按钮向上排序
    private ImageView img_cur_arrow_down;   //当前遗漏向下排序
    /**
     * Set true once the view is inflated; until then setUserVisibleHint does nothing.
     */
    private boolean isInit;

    public MaSixFragment() {
        super();
    }

    /**
     * Stores the type, which is later given to OmitRankAdapter, and the play id. Both are lost on
     * recreation unless saved in onSaveInstanceState.
     */
    public MaSixFragment(int type, int playId) {
        super();
        this.type = type;
        this.playId = playId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the constructor arguments so onCreateView can restore them after the system
        // recreates the fragment with the empty constructor.
        outState.putInt("type", type);
        outState.putInt("play_id", playId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The current field value is the fallback, so a fresh instance keeps what its constructor
        // set.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            playId = savedInstanceState.getInt("play_id", playId);
        }
        rootView = inflater.inflate(R.layout.fragment_ma_six, null);
        // Marks the view as ready so setUserVisibleHint may act on it.
        isInit = true;
        // omitSort true makes the first tap on current omission sort ascending; willComeSort false
        // makes the first odds tap sort descending.
        omitSort = true;
        willComeSort = false;
        return rootView;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        ll_current_omit = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_current_omit6);
        ll_will_come = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_will_come6);
        my_ll01 = (MyAutoLinearLayout) rootView.findViewById(R.id.my_ll01);

        lv_omit_rank = (ExpandableListView) rootView.findViewById(R.id.lv_omit_rank6);
        bt_clear = (Button) rootView.findViewById(R.id.bt_clear_omit_rank6);
        bt_next = (Button) rootView.findViewById(R.id.bt_next_omit_rank6);
        countdownView = (CountdownView) rootView.findViewById(R.id.count_view6);
        tv_times_to = (TextView) rootView.findViewById(R.id.tv_times_to6);
        tv_current_issue = (TextView) rootView.findViewById(R.id.tv_current_issue6);
        img_cur_arrow_up = (ImageView) rootView.findViewById(R.id.img_cur_arrow_up6);
        img_cur_arrow_down = (ImageView) rootView.findViewById(R.id.img_cur_arrow_down6);
        img_come_arrow_up = (ImageView) rootView.findViewById(R.id.img_come_arrow_up6);
        img_come_arrow_down = (ImageView) rootView.findViewById(R.id.img_come_arrow_down6);

        // An empty result list is what makes setUserVisibleHint request data.
        result = new ArrayList<>();

        chosen_list = new ArrayList<>();
        // The adapter takes the type already restored in onCreateView, so that restore must come
        // before this call.
        omitRankAdapter = new OmitRankAdapter(getActivity(), type);
    }

    @Override
    protected void OnBindDataWithUi() {
        // Relies on OnInitUiAndData having assigned the views and the adapter. All four click
        // targets are routed to onClick.
        super.OnBindDataWithUi();
        ll_current_omit.setOnClickListener(this);
        ll_will_come.setOnClickListener(this);
        bt_clear.setOnClickListener(this);
        bt_next.setOnClickListener(this);

        lv_omit_rank.setGroupIndicator(null);
        lv_omit_rank.setAdapter(omitRankAdapter);

        // Only the page whose play id is 6 loads at bind time; other play ids wait for
        // setUserVisibleHint. The list holds four entries here, so queryOmitAction appends playid
        // as the fifth.
        if (playId == 6) {
            httpParams = new ArrayList<>(5);
            httpParams.add(new NameValueBean("key", "200013"));
            httpParams.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
            httpParams.add(new NameValueBean("type", String.valueOf(type)));
            httpParams.add(new NameValueBean("count", String.valueOf(10)));
            queryOmitAction(playId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only after onCreateView and only while the page is shown.
        if (isInit && isVisibleToUser) {
            // For any other play id, my_ll01 is hidden once, on the first visible call, as guarded
            // by isFirst.
            if (playId != 6) {
                if (isFirst) {
                    my_ll01.setVisibility(View.INVISIBLE);
                    isFirst = false;
                }
            }

            if (result == null)
                result = new ArrayList<>();


            // An empty list triggers a new request with a freshly built parameter list; it is
            // empty at first or after setPlayId cleared it. A filled list is simply rebound to the
            // adapter with no network call.
            if (result.size() == 0) {
                httpParams = new ArrayList<>(5);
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

    /**
     * Changes the play id and empties result so that the next visible call refetches; it makes no
     * request itself.
     */
    public void setPlayId(int playId) {
        this.playId = playId;
        if (result == null)
            result = new ArrayList<>();
        if (result.size() > 0) {
            result.clear();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Switches on clickViewId, a base-class field, after super.onClick has run, rather than on
        // v.getId().
        switch (clickViewId) {
            case R.id.ll_current_omit6:
                // Bubble sort in place by current omission, ascending. For 5,2,8 the first pass
                // swaps 5 and 2, giving 2,5,8, and the second pass finds nothing to swap. Each
                // outer pass moves the largest remaining item to the end, which is why the inner
                // bound shrinks by i.
                if (omitSort) {//当前遗漏正序排列
                    for (int i = 0; i < result.size() - 1; i++) {
                        for (int j = 1; j < result.size() - i; j++) {
                            if (result.get(j - 1).getCurrent_omission() - result.get(j).getCurrent_omission() > 0) {
                                OmitBean omitBean = result.get(j - 1);
                                result.set(j - 1, result.get(j));
                                result.set(j, omitBean);
                            }
                        }
                    }
                    // The arrow icons show which order was just applied.
                    img_cur_arrow_up.setImageResource(R.drawable.arrow_up_gray);
                    img_cur_arrow_down.setImageResource(R.drawable.icon_common_sjred);
                } else {//当前遗漏反序排列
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

                // Rebinds the sorted list and flips the flag so the next tap sorts the other way.
                omitRankAdapter.setParentList(result);
                omitSort = !omitSort;
                break;
            case R.id.ll_will_come6:
                // Same bubble sort, keyed on open odds converted with Double.valueOf; the first
                // tap takes the descending branch because willComeSort starts false.
                if (willComeSort) {//按赔率正序排列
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
                } else {//按赔率反序排列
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
            case R.id.bt_clear_omit_rank6:
                // The keys of the adapter's chosen map serve as indexes into group_states. Each
                // chosen group is reset to false, then the map is emptied and the list redrawn.
                // Nothing happens when nothing is chosen.
                if (omitRankAdapter.getChosen_list().size() > 0) {
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();

                    for (Integer key : set) {
                        omitRankAdapter.getGroup_states().set(key, false);
                    }
                    omitRankAdapter.getChosen_list().clear();
                    omitRankAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_next_omit_rank6:
                // Copies the chosen values, in key-set order, into chosen_list. It then passes
                // them to OmitChosenActivity with the play id, the constant 6 and the adapter
                // type; only types 1 and 2 launch. With nothing chosen, a toast asks for at least
                // one group.
                if (omitRankAdapter.getChosen_list().size() > 0) {
                    chosen_list.clear();
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();

                    for (Integer key : set) {
                        chosen_list.add(omitRankAdapter.getChosen_list().get(key));
                    }
                    if (omitRankAdapter.getType() == 1) {
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 6, omitRankAdapter.getType());
                    } else if (omitRankAdapter.getType() == 2) {
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 6, omitRankAdapter.getType());
                    }
                } else {
                    ToastManager.getInstance(getActivity()).show("至少选择一组号码");
                }
                break;
        }
    }

    /**
     * 查询遗漏情况
     *
     * @param playId 表明是6种那种玩法
     */
    public void queryOmitAction(int playId) {
        // Fills the fifth slot with playid, which CommonUtils.getPlayId maps from the current lot
        // id and play id. A four-entry list gets it appended, and a five-entry list has index 4
        // replaced, so repeated calls keep the size at 5.
        int lotId = BaseApplication.getInstance().getCur_lot().getLot_id();
        if (httpParams.size() == 5)
            httpParams.set(4, new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        else
            httpParams.add(new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        // The loading dialog and the listener share QUERY_OMIT_SIX with onEventRunEnd, which
        // closes the dialog. The request goes to the common web-data URL with the formatted
        // parameters.
        DialogUtils.showLoading(getContext(), EventCode.QUERY_OMIT_SIX);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_OMIT_SIX, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_OMIT_SIX, 0, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParams, false, true));
    }

    @Override
    public void onEventRunEnd(BaseEvent eventBase) {
        super.onEventRunEnd(eventBase);
        // Compares the base class's eventCode field after super.onEventRunEnd, and dismisses the
        // loading dialog whatever the outcome.
        if (eventCode == EventCode.QUERY_OMIT_SIX) {
            DialogUtils.disMissLoading(EventCode.QUERY_OMIT_SIX);
            QueryOmitEvent event = (QueryOmitEvent) eventBase;
            // The list changes only on network success, an ok event and flag 1; any other outcome
            // leaves the previous rows on screen.
            if (event.isNetSuccess() && event.isOk()) {
                if (event.getResult().getFlag() == 1) {
                    // New rows replace the old ones, so a repeated fetch does not duplicate them.
                    result.clear();
                    result.addAll(event.getResult().getMsg());
                    omitRankAdapter.setParentList(result);
                }
            }
        }
    }


}
