/*
 * Shows a ranked list of omission rows for play id 3, sorted on demand and filtered into a chosen
 * set for OmitChosenActivity. Parameters are built in OnBindDataWithUi when playId is 3, or in
 * setUserVisibleHint when the page becomes visible with no rows. queryOmitAction appends playid
 * and posts the request under QUERY_OMIT, showing a loading dialog only while showLoadDialog is
 * set. onEventRunEnd replaces the rows in result, which onClick sorts in place and the adapter
 * displays.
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

@SuppressLint("ValidFragment")
public class MaThreeFragment extends BaseMaFragment {
    /**
     * False until onCreateView runs, so visibility changes before inflation are ignored.
     */
    protected boolean isInit = false;
    private MyAutoLinearLayout ll_current_omit, ll_will_come; //当前遗漏点击时的响应布局、100期走势点击时的响应布局
    private Button bt_clear, bt_next;   //清空按钮,下一步按钮
    private ExpandableListView lv_omit_rank;
    /**
     * Play id used for the request and the launch; a value of 3 makes this page fetch at bind
     * time.
     */
    private int playId;

    /**
     * Four fixed request pairs, with playid added as the fifth by queryOmitAction.
     */
    private List<NameValueBean> httpParams;

    private ImageView img_come_arrow_up;    //100期走势按钮向上排序
    private ImageView img_come_arrow_down;  //100期走势按钮向下排序
    private ImageView img_cur_arrow_up; //当前遗漏按钮向上排序
    private ImageView img_cur_arrow_down;   //当前遗漏向下排序
    /**
     * Gates the loading dialog in queryOmitAction; onCreateView sets it true.
     */
    private boolean showLoadDialog;

    /**
     * The constructor arguments survive recreation only through onSaveInstanceState, because the
     * system uses the empty constructor.
     */
    public MaThreeFragment(int type, int playId) {
        super();
        this.type = type;
        this.playId = playId;
    }

    public MaThreeFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written here and read back in onCreateView.
        outState.putInt("type", type);
        outState.putInt("play_id", playId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Falls back to the current field values when a key is absent, so constructor values stand
        // for a new instance.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            playId = savedInstanceState.getInt("play_id", playId);
        }
        rootView = inflater.inflate(R.layout.fragment_ma_three, null);
        isInit = true;
        showLoadDialog = true;
        // The first current-omission tap sorts ascending and the first odds tap sorts descending.
        omitSort = true;
        willComeSort = false;
        return rootView;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        ll_current_omit = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_current_omit);
        ll_will_come = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_will_come);
        my_ll01 = (MyAutoLinearLayout) rootView.findViewById(R.id.my_ll01);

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

        // Starting empty means the first visible call will request data.
        result = new ArrayList<>();

        chosen_list = new ArrayList<>();
        // Built with the type restored in onCreateView, so that restore must already have
        // happened.
        omitRankAdapter = new OmitRankAdapter(getActivity(), type);

    }

    @Override
    protected void OnBindDataWithUi() {
        // Needs the views and adapter assigned by OnInitUiAndData before it runs.
        super.OnBindDataWithUi();
        ll_current_omit.setOnClickListener(this);
        ll_will_come.setOnClickListener(this);
        bt_clear.setOnClickListener(this);
        bt_next.setOnClickListener(this);

        lv_omit_rank.setGroupIndicator(null);
        lv_omit_rank.setAdapter(omitRankAdapter);


        // Only the page matching play id 3 requests at bind time; the four pairs here get playid
        // appended by queryOmitAction.
        if (playId == 3) {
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
        // Skips any call made before the view exists or while the page is hidden.
        if (isInit && isVisibleToUser) {
            // For other play ids, my_ll01 is hidden on the first visible call only; isFirst then
            // blocks repeats.
            if (playId != 3) {
                if (isFirst) {
                    my_ll01.setVisibility(View.INVISIBLE);
                    isFirst = false;
                }
            }

            if (result == null)
                result = new ArrayList<>();


            // With no rows, a new parameter list is built and a request sent; otherwise the cached
            // rows are rebound to the adapter without a request.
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
     * Clears the rows so that the next visible call fetches for the new play id. result must
     * already exist, which OnInitUiAndData ensures.
     */
    public void setPlayId(int playId) {
        this.playId = playId;
        if (result.size() > 0) {
            result.clear();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Uses the base field clickViewId, read after super.onClick, to pick the action.
        switch (clickViewId) {
            case R.id.ll_current_omit:
                // In-place bubble sort by current omission, smallest first. For 4,9,1 the first
                // pass gives 4,1,9 and the second gives 1,4,9.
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
                    // The arrow icons reflect the order just applied.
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

                // Shows the reordered rows and toggles the direction for the next tap.
                omitRankAdapter.setParentList(result);
                omitSort = !omitSort;
                break;
            case R.id.ll_will_come:
                // Bubble sort on open odds via Double.valueOf. A tap with willComeSort true sorts
                // ascending; otherwise it sorts descending.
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
            case R.id.bt_clear_omit_rank:
                // Resets each chosen group's state to false, using the chosen map's keys as
                // indexes into group_states, then empties the map and redraws.
                if (omitRankAdapter.getChosen_list().size() > 0) {
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();

                    for (Integer key : set) {
                        omitRankAdapter.getGroup_states().set(key, false);
                    }
                    omitRankAdapter.getChosen_list().clear();
                    omitRankAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_next_omit_rank:
                // Gathers the chosen values in key-set order and launches OmitChosenActivity with
                // the play id, the constant 3 and the adapter type, for types 1 and 2 only. With
                // no choice made, a toast asks for at least one group.
                if (omitRankAdapter.getChosen_list().size() > 0) {
                    chosen_list.clear();
                    Set<Integer> set = omitRankAdapter.getChosen_list().keySet();

                    for (Integer key : set) {
                        chosen_list.add(omitRankAdapter.getChosen_list().get(key));
                    }
                    if (omitRankAdapter.getType() == 1) {
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 3, omitRankAdapter.getType());
                    } else if (omitRankAdapter.getType() == 2) {
                        OmitChosenActivity.launch(getActivity(), chosen_list, playId, 3, omitRankAdapter.getType());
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
        // Index 4 is replaced when five entries exist and appended when there are four. The value
        // comes from CommonUtils.getPlayId using the current lot id.
        int lotId = BaseApplication.getInstance().getCur_lot().getLot_id();
        if (httpParams.size() == 5)
            httpParams.set(4, new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        else
            httpParams.add(new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
        if (showLoadDialog)
            DialogUtils.showLoading(getContext(), EventCode.QUERY_OMIT);
        // Registers for QUERY_OMIT and posts the request to the common web-data URL. onEventRunEnd
        // receives the result and closes the dialog.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_OMIT, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_OMIT, 0, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParams, false, true));
    }

    @Override
    public void onEventRunEnd(BaseEvent eventBase) {
        super.onEventRunEnd(eventBase);
        // Acts only when the base eventCode is QUERY_OMIT, and dismisses the dialog before looking
        // at the result.
        if (eventCode == EventCode.QUERY_OMIT) {
            DialogUtils.disMissLoading(EventCode.QUERY_OMIT);
            QueryOmitEvent event = (QueryOmitEvent) eventBase;
            // Rows are updated only on network success, an ok event and flag 1.
            if (event.isNetSuccess() && event.isOk()) {
                if (event.getResult().getFlag() == 1) {
                    // Clearing first means a repeated fetch replaces the rows instead of
                    // duplicating them.
                    result.clear();
                    result.addAll(event.getResult().getMsg());
                    omitRankAdapter.setParentList(result);
                }
            }
        }
    }
}
