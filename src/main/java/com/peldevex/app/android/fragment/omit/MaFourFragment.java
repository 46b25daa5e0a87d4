/*
 * Shows a sortable, selectable list of omission rows for one play of the current lottery. The
 * request goes out from queryOmitAction as a QUERY_OMIT_FOUR event through AndroidEventManager.
 * That happens right after binding when playId is 4, or whenever the page becomes visible with an
 * empty result list. onEventRunEnd replaces the shared result rows and passes them to
 * OmitRankAdapter. onClick sorts those rows in place, clears the adapter's selections, or forwards
 * them to OmitChosenActivity, while setPlayId clears result to force a fresh query on the next
 * showing.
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
 * Android rebuilds fragments through the no-argument constructor, so the values given to the
 * two-argument one survive only through onSaveInstanceState and onCreateView.
 */
@SuppressLint("ValidFragment")
public class MaFourFragment extends BaseMaFragment {
    /**
     * Pairs for the omission request: four base pairs from the caller, plus a playid pair that
     * queryOmitAction appends or overwrites at index 4.
     */
    private List<NameValueBean> httpParams;
    /**
     * Becomes true in onCreateView; it stops setUserVisibleHint from using views or querying
     * before the view exists.
     */
    private boolean isInit;
    /**
     * Only ever set true in this class, so each query shows the loading dialog.
     */
    private boolean showLoadDialog;
    /**
     * A value of 4 makes OnBindDataWithUi query immediately; any other value defers the query to
     * the first visible showing and hides my_ll01 once.
     */
    private int playId;

    private MyAutoLinearLayout ll_current_omit, ll_will_come;
    // 遗漏排行
    private ExpandableListView lv_omit_rank;
    private Button bt_clear, bt_next;
    /**
     * Header arrows whose drawables onClick swaps to show which sort direction was just applied.
     */
    private ImageView img_cur_arrow_up,img_cur_arrow_down,img_come_arrow_up,img_come_arrow_down;

    public MaFourFragment(int type, int playId) {
        this.type = type;
        this.playId = playId;
    }

    public MaFourFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the keys onCreateView reads, so a system-rebuilt instance recovers both
        // values.
        outState.putInt("type", type);
        outState.putInt("play_id", playId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getInt returns the current field value when a key is absent, so a first creation keeps
        // the constructor's values.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            playId = savedInstanceState.getInt("play_id", playId);
        }
        // Inflated without a parent, so the root view's layout attributes are not resolved against
        // a container.
        rootView = inflater.inflate(R.layout.fragment_ma_four, null);
        isInit = true;
        showLoadDialog = true;
        // Every new view starts ascending for current omission and descending for odds on the
        // first header tap.
        omitSort = true;
        willComeSort = false;
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does nothing until onCreateView has run, and nothing when the page is being hidden.
        if (isInit && isVisibleToUser) {
            // my_ll01 is hidden on the first showing only, and only when playId is not 4.
            if (playId != 4 && isFirst) {
                my_ll01.setVisibility(View.INVISIBLE);
                isFirst = false;
            }
            if (result == null) {
                result = new ArrayList<OmitBean>();
            }

            // No rows, either none loaded yet or cleared by setPlayId, triggers a query with four
            // freshly built pairs; existing rows are re-set on the adapter without a request.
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

    //通过接口设置玩法Id
    public void setPlayId(int playId) {
        // Clearing result is what makes the next visible showing request rows for the new play;
        // this method itself sends nothing.
        this.playId = playId;
        if (result.size() > 0) {
            result.clear();
        }
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        // Reads views from rootView, so onCreateView must already have inflated it.
        ll_current_omit = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_current_omit4);
        ll_will_come = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_will_come4);
        my_ll01 = (MyAutoLinearLayout) rootView.findViewById(R.id.my_ll01);
        // 遗漏排行
        lv_omit_rank = (ExpandableListView) rootView.findViewById(R.id.lv_omit_rank4);
        bt_clear = (Button) rootView.findViewById(R.id.bt_clear_omit_rank4);
        bt_next = (Button) rootView.findViewById(R.id.bt_next_omit_rank4);
        countdownView = (CountdownView) rootView.findViewById(R.id.count_view4);
        tv_times_to = (TextView) rootView.findViewById(R.id.tv_times_to4);
        tv_current_issue = (TextView) rootView.findViewById(R.id.tv_current_issue4);


        img_cur_arrow_up = (ImageView) rootView.findViewById(R.id.img_cur_arrow_up4);
        img_cur_arrow_down = (ImageView) rootView.findViewById(R.id.img_cur_arrow_down4);
        img_come_arrow_up = (ImageView) rootView.findViewById(R.id.img_come_arrow_up4);
        img_come_arrow_down = (ImageView) rootView.findViewById(R.id.img_come_arrow_down4);



        // Begins with empty lists; the adapter keeps this fragment's type, which onClick later
        // reads through getType.
        result = new ArrayList<>();
        chosen_list = new ArrayList<>();
        omitRankAdapter = new OmitRankAdapter(getActivity(), type);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        // Relies on the views found in OnInitUiAndData; every listener routes to onClick, which
        // switches on clickViewId.
        ll_current_omit.setOnClickListener(this);
        ll_will_come.setOnClickListener(this);
        bt_clear.setOnClickListener(this);
        bt_next.setOnClickListener(this);

        // 遗漏排行
        lv_omit_rank.setGroupIndicator(null);// 去掉默认带的箭头
        lv_omit_rank.setAdapter(omitRankAdapter);
        // A playId of 4 requests data at once instead of waiting for setUserVisibleHint, using the
        // same four base pairs.
        if (playId == 4) {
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
            case R.id.ll_current_omit4:
                // In-place bubble sort by current omission: with omitSort true,
                // larger-before-smaller neighbours are swapped, leaving the list ascending. For
                // [5,2,4], pass one gives [2,5,4] and then [2,4,5], and pass two changes nothing.
                // Empty or one-row lists never enter the loop.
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
                    // The comparison is reversed here, so the row with the largest current
                    // omission comes first.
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
                // Toggled after sorting so the next tap sorts the other way.
                omitSort = !omitSort;
                break;

            case R.id.ll_will_come4:
                // Sorts on open odds via Double.valueOf. willComeSort starts false, so the first
                // tap runs the else branch and puts the highest odds first, and the following tap
                // sorts ascending.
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

            case R.id.bt_clear_omit_rank4:
                // Each chosen-map key indexes the adapter's group states and is reset to false;
                // the map is then emptied and the list redrawn. An empty selection leaves
                // everything as it is.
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

            case R.id.bt_next_omit_rank4:
                // chosen_list is cleared first so repeated taps do not accumulate values; it is
                // refilled in the key-set order of the adapter's map.
                if (omitRankAdapter.getChosen_list().size() > 0) {
                    chosen_list.clear();
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
                    Iterator<Integer> it = set.iterator();
                    while (it.hasNext()) {
                        Integer key = it.next();
                        chosen_list.add(omitRankAdapter.getChosen_list().get(key));
                    }

                    // Types 1 and 2 launch with identical arguments, including the constant 4; any
                    // other adapter type launches nothing.
                    if (omitRankAdapter.getType() == 1) {
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 4, omitRankAdapter.getType());
                    } else if (omitRankAdapter.getType() == 2) {
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 4, omitRankAdapter.getType());
                    }
                } else {
                    // Shown when no row is selected.
                    ToastManager.getInstance(getActivity()).show("至少选择一组号码");
                }
                break;
        }
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // Handles only the QUERY_OMIT_FOUR response; its loading dialog is closed regardless of
        // the outcome.
        if (eventCode == EventCode.QUERY_OMIT_FOUR) {
            DialogUtils.disMissLoading(EventCode.QUERY_OMIT_FOUR);
            QueryOmitEvent queryOmitEvent = (QueryOmitEvent) event;
            if (queryOmitEvent.isNetSuccess() && queryOmitEvent.isOk()) {
                if (queryOmitEvent.getResult().getFlag() == 1) {
                    // The rows are replaced, so a repeated query does not duplicate them.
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
        // The current lottery's id and the given play are combined by CommonUtils.getPlayId into
        // the playid value.
        int lotId = BaseApplication.getInstance().getCur_lot().getLot_id();

        // A list already holding five pairs has playid at index 4, which is overwritten; a
        // four-pair list from setUserVisibleHint or OnBindDataWithUi gets it appended instead, so
        // the list never grows past five.
        if (httpParams.size() == 5) {
            httpParams.set(4, new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        } else {
            httpParams.add(new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        }

        if (showLoadDialog) {
            DialogUtils.showLoading(getContext(), EventCode.QUERY_OMIT_FOUR);
        }
        // Registering under the same code that is posted routes the response to onEventRunEnd; the
        // pairs are formatted by HttpParamUtil.formatUrl before posting.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_OMIT_FOUR, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_OMIT_FOUR, 0L, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil
                .formatUrl(httpParams, false, true));
    }
}
