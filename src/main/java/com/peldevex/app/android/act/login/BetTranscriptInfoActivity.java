/*
 * Shows the details of one chase-betting plan and lets the user stop it or start a new search from
 * its settings. The plan arrives as a serialized Track in the launch intent, and its track id
 * drives a query posted through AndroidEventManager. onEventRunEnd receives the result and hands
 * the decoded bean to handleData, which fills the header views and the two lists. The bean and the
 * user token saved by that query are reused by the click handlers for the collapse toggle, the
 * stop request and the restart launch, so these only work after a successful load. Network, server
 * or authorization failures swap the content panel for the error panels, and the retry button
 * repeats the query.
 */
package com.peldevex.app.android.act.login;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.AptitudeSearchActivity;
import com.peldevex.app.android.act.others.GameExplainWebActivity;
import com.peldevex.app.android.adapter.BetTranscriptMyBetAdapter;
import com.peldevex.app.android.adapter.BetTranscriptOmitAdapter;
import com.peldevex.app.android.adapter.BetTranscriptTrackAdapter;
import com.peldevex.app.android.bean.BetTranscriptInfoBean;
import com.peldevex.app.android.bean.Track;
import com.peldevex.app.android.bean.up.TestResultUp;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.HttpEvent;
import com.peldevex.app.android.event.httpevent.common.BetTranscriptInfoEvent;
import com.peldevex.app.android.event.httpevent.common.StopChaseEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.LotteryTypeUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.MyRecyclerView;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.util.ArrayList;

public class BetTranscriptInfoActivity extends BaseActivity {

    private ImageView ivHelp;
    private ImageView ivBack;
    private TextView tvTitle;
    private MyAutoRelativeLayout rl_error;
    private MyAutoRelativeLayout rl_no_network;
    Button btn_retry;
    private MyAutoRelativeLayout rl_content;
    private ImageView ivBetType;
    private TextView tvBetType;
    private TextView tvTrackNumber;
    private TextView tvOrderResult;
    private TextView tvBetMoney;
    private TextView tvBonus;
    private TextView tvTimes;
    private TextView tvProfitability;
    private TextView tvAutoAdd;
    private TextView tvFrom;
    private TextView tvTime;
    private TextView tvBonusTitle;
    private Button btStop;
    private Button btReStart;
    private ImageView ivOpenOrClose;
    private MyRecyclerView rlv;
    private MyRecyclerView rlvBet;
    private MyAutoLinearLayout rlOpenOrClose;
    /**
     * Lists the per-round chase rows from the plan's track details; it is attached to rlv once and
     * only its data is replaced later.
     */
    private BetTranscriptTrackAdapter trackAdapter;
    /**
     * Shows the bet numbers for the non-omit branches; handleData may replace it on rlvBet with
     * omitAdapter.
     */
    private BetTranscriptMyBetAdapter myBetAdapter;
    /**
     * Recreated by handleData for the omit branch; the instance built in OnBindDataWithUi starts
     * with null data.
     */
    private BetTranscriptOmitAdapter omitAdapter;
    /**
     * Taken from the "Track" intent extra; it must be present, since its lot, play and track ids
     * are read during setup.
     */
    private Track track;
    /**
     * Null until the first successful query; the collapse, stop and restart handlers read it
     * without a null check.
     */
    private BetTranscriptInfoBean bean;
    /**
     * Saved by getBetTranscriptInfo so the stop request later sends the same token as the query.
     */
    private String userToken;

    @Override
    public int getLayoutId() {
        return R.layout.act_bet_info;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        // Must come before the adapters are built, because myBetAdapter needs this track's lot id
        // and play id.
        track = (Track) getIntent().getSerializableExtra("Track");
        ivHelp = (ImageView) findViewById(R.id.img_help);
        ivBack = (ImageView)findViewById(R.id.img_back);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        btn_retry = (Button)findViewById(R.id.btn_retry);
        rl_error = (MyAutoRelativeLayout) findViewById(R.id.rl_error);
        rl_no_network = (MyAutoRelativeLayout) findViewById(R.id.rl_no_network);
        rl_content = (MyAutoRelativeLayout) findViewById(R.id.rl_content);
        ivBetType = (ImageView)findViewById(R.id.iv_bet_type);
        tvBetType = (TextView)findViewById(R.id.tv_bet_type);
        tvTrackNumber = (TextView)findViewById(R.id.tv_track_number);
        tvOrderResult = (TextView)findViewById(R.id.tv_order_result);
        tvBetMoney = (TextView)findViewById(R.id.tv_bet_money);
        tvBonus = (TextView)findViewById(R.id.tv_bonus);
        tvBonusTitle = (TextView)findViewById(R.id.tv_bonus_title);
        tvTimes = (TextView)findViewById(R.id.tv_times);
        tvProfitability = (TextView)findViewById(R.id.tv_profitability);
        tvAutoAdd = (TextView)findViewById(R.id.tv_auto_add);
        tvFrom = (TextView)findViewById(R.id.tv_from);
        tvTime = (TextView)findViewById(R.id.tv_time);
        btStop = (Button)findViewById(R.id.btn_stop);
        btReStart = (Button)findViewById(R.id.btn_restart);
        rlv = (MyRecyclerView) findViewById(R.id.rlv_lottery);
        ivOpenOrClose = (ImageView) findViewById(R.id.iv_open_or_close);
        rlOpenOrClose = (MyAutoLinearLayout) findViewById(R.id.rl_open_or_close);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // Both lists sit in the same layout as the header, so nested scrolling is turned off and
        // the lists scroll with their parent instead of on their own.
        rlv.setNestedScrollingEnabled(false);
        rlvBet = (MyRecyclerView) findViewById(R.id.rlv_bet);
        rlvBet.setLayoutManager(new LinearLayoutManager(this));
        rlvBet.setNestedScrollingEnabled(false);
        trackAdapter = new BetTranscriptTrackAdapter(null,this);
        myBetAdapter = new BetTranscriptMyBetAdapter(null,this,track.getLotid(),track.getPlayid());
        openReciveNetError();
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        ivHelp.setVisibility(View.VISIBLE);
        ivHelp.setOnClickListener(this);
        omitAdapter = new BetTranscriptOmitAdapter(null);
        rlOpenOrClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btReStart.setOnClickListener(this);
        btStop.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        tvTitle.setText("方案详情");
        rlv.setAdapter(trackAdapter);
        rlvBet.setAdapter(myBetAdapter);
        // The first load starts here, once every listener and adapter is attached, so a fast reply
        // can already fill the views.
        getBetTranscriptInfo(track.getTrack_id());
    }

    /**
     * 获取投注方案详情
     */
    public void getBetTranscriptInfo(String trackId){
        userToken = BaseApplication.getLocalManager().getLoginBean().getUser_token();
        // HttpParamUtil holds one shared map, so it is cleared first to keep parameters from an
        // earlier request out of this one.
        HttpParamUtil.getHttpParam().clear();
        HttpParamUtil.addParamItem("key", "250102");
        HttpParamUtil.addParamItem("track_id", trackId);
        HttpParamUtil.addParamItem("user_token", userToken);
        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(true, true));
        // Listens for QUERY_BET_TRANSCRIPT_INFO before the event is posted, so a quick reply
        // cannot arrive before the listener exists.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_BET_TRANSCRIPT_INFO, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_BET_TRANSCRIPT_INFO, 0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    @Override
    public void onEventRunEnd(BaseEvent mBaseEvent) {
        super.onEventRunEnd(mBaseEvent);
        if (((mBaseEvent instanceof HttpEvent) && !((HttpEvent) mBaseEvent).isNetSuccess())
                || ((HttpEvent) mBaseEvent).isServerIsServerNotArrabile()
                || ((HttpEvent) mBaseEvent).isUnAuthorized()
                || ((HttpEvent) mBaseEvent).isServerIsNotArrabileNOTKonwnREson()) {
            DialogUtils.disMissLoading(mBaseEvent.getEventCode());
            showNetWorkError();
        }else if(mBaseEvent.getEventCode() == EventCode.QUERY_BET_TRANSCRIPT_INFO){
            BetTranscriptInfoEvent betTranscriptInfoEvent = (BetTranscriptInfoEvent)mBaseEvent;
            // A reply that succeeded on the network but is not OK is ignored, so the screen stays
            // as it was.
            if(betTranscriptInfoEvent.isNetSuccess() && betTranscriptInfoEvent.isOk()){
                handleData((BetTranscriptInfoBean) betTranscriptInfoEvent.getResult().getMsg());
            }
        }else if(mBaseEvent.getEventCode() == EventCode.HTTP_POST_STOP_CHASE){
            StopChaseEvent stopChaseEvent = (StopChaseEvent)mBaseEvent;
            if(stopChaseEvent.isNetSuccess() && stopChaseEvent.isOk()){
                // A flag of 1 means the chase stopped, and the stop button is hidden so it cannot
                // be sent again. Any other flag shows the server's message as a toast.
                if(stopChaseEvent.getResult().getFlag() == 1){
                    toastManager.showSuccessStr("停止成功");
                    btStop.setVisibility(View.GONE);
                }else{
                    toastManager.showSuccessStr(stopChaseEvent.getResult().getMsg().toString());
                }
            }
        }
    }

    @Override
    public void showNetWorkError() {
        // Hides the content and shows both error layouts, which include the retry button.
        rl_content.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        // The reverse of showNetWorkError; handleData calls it first, so a retry that succeeds
        // restores the content.
        rl_content.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.GONE);
        rl_no_network.setVisibility(View.GONE);
    }

    @Override
    public void showNoContent() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_retry:
                getBetTranscriptInfo(track.getTrack_id());
                break;
            case R.id.rl_open_or_close:
                // The same three-way choice as in handleData: track type "200" uses the omit list,
                // otherwise isZX picks the ZX split, and everything else uses the Rx split. In
                // each branch, a list longer than two is cut back to two with a down arrow, and
                // anything else is expanded in full with an up arrow. For example, with five
                // entries a first tap shows all five and a second tap cuts back to two.
                boolean isOmit = bean.getTrack_type().equals("200");
                boolean isZX = LotteryTypeUtils.isZX(bean.getPro_bet_number());
                if(isOmit){
                    if (omitAdapter.getData().size() > 2) {
                        omitAdapter.setNewData(LotteryTypeUtils.getOmitDatas(bean.getIndex(), LotteryTypeUtils
                                .getRxListData(bean.getPro_bet_number()), 2));
                        ivOpenOrClose.setBackgroundResource(R.drawable.icon_yl_arrowdn);
                    } else {
                        omitAdapter.setNewData(LotteryTypeUtils.getOmitDatas(bean.getIndex(), LotteryTypeUtils
                                .getRxListData(bean.getPro_bet_number())));
                        ivOpenOrClose.setBackgroundResource(R.drawable.icon_yl_arrowup);
                    }
                }else if(isZX){
                    if (myBetAdapter.getData().size() > 2) {
                        myBetAdapter.setNewData(LotteryTypeUtils.getZXListData(bean.getPro_bet_number(), 2));
                        ivOpenOrClose.setBackgroundResource(R.drawable.icon_yl_arrowdn);
                    } else {
                        myBetAdapter.setNewData(LotteryTypeUtils.getZXListData(bean.getPro_bet_number()));
                        ivOpenOrClose.setBackgroundResource(R.drawable.icon_yl_arrowup);
                    }
                }else{
                    if (myBetAdapter.getData().size() > 2) {
                        myBetAdapter.setNewData(LotteryTypeUtils.getRxListData(bean.getPro_bet_number(), 2));
                        ivOpenOrClose.setBackgroundResource(R.drawable.icon_yl_arrowdn);
                    } else {
                        myBetAdapter.setNewData(LotteryTypeUtils.getRxListData(bean.getPro_bet_number()));
                        ivOpenOrClose.setBackgroundResource(R.drawable.icon_yl_arrowup);
                    }
                }
                break;
            case R.id.btn_stop:
                // The negative button, labelled confirm, sends the stop request, and the positive
                // button, labelled cancel, only closes the dialog. Because the dialog cannot be
                // cancelled, the user has to press one of the two.
                AlertDialog alertCacheDialog = new AlertDialog.Builder(this)
                        .setMessage("确认停止追号？")
                        .setTitle("温馨提示")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // Builds the stop request the same way as the query: the shared
                                // map is cleared, then filled with the plan's track id and the
                                // token saved by the last query.
                                HttpParamUtil.getHttpParam().clear();
                                HttpParamUtil.addParamItem("key", "250103");
                                HttpParamUtil.addParamItem("track_id", bean.getTrack_id());
                                HttpParamUtil.addParamItem("user_token", userToken);
                                HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(true, true));
                                // The listener is bound to the outer activity, not to this
                                // anonymous dialog listener, so that onEventRunEnd handles the
                                // reply.
                                AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_POST_STOP_CHASE, BetTranscriptInfoActivity.this, true);
                                AndroidEventManager.getInstance().postEvent(EventCode.HTTP_POST_STOP_CHASE, 0L,
                                        new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                               VdsAgent.onClick(this, dialog, which);
                               dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .create();
                alertCacheDialog.show();
                // GrowingIO tracking of the shown dialog
                boolean dialogTracked = false;
                // The dialogTracked flag makes sure that at most one VdsAgent show call runs, the
                // first whose isRightClass check matches.
                if (VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) alertCacheDialog);
                    dialogTracked = true;
                }
                if (!dialogTracked && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) alertCacheDialog);
                    dialogTracked = true;
                }
                if (!dialogTracked && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) alertCacheDialog);
                    dialogTracked = true;
                }
                if (!dialogTracked && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) alertCacheDialog);
                }
                break;
            case R.id.btn_restart:
                TestResultUp testResultUp =new  TestResultUp();
                // Track type "200" sends type 2 with the code type and the index as the code;
                // every other type sends type 1 with the bet numbers. Multiple, track count and
                // note count are parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException.
                if(bean.getTrack_type().equals("200")){
                    testResultUp.setType(2);
                    testResultUp.setCode_type(Integer.parseInt(bean.getCode_type()));
                    testResultUp.setCode(bean.getIndex());
                }else{
                    testResultUp.setType(1);
                    testResultUp.setCode(bean.getPro_bet_number());
                }
                testResultUp.setMultiple(Integer.parseInt(bean.getMultiple()));
                testResultUp.setTrack_count(Integer.parseInt(bean.getTrack_count()));
                testResultUp.setNote_count(Integer.parseInt(bean.getPro_bet_count()));
                testResultUp.setIs_try(bean.getIs_try());
                testResultUp.setLotid(bean.getLotid());
                testResultUp.setPlayid(bean.getPlayid());
                // Adds the stop and profit conditions from the plan's parameter string before the
                // filled object is handed to AptitudeSearchActivity.
                analysis(bean.getParameter(),testResultUp);
                AptitudeSearchActivity.launch(this,testResultUp,null);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_help:
                GameExplainWebActivity.launch(this,2);
                break;
            default:
                break;
        }
    }

    /**
     * 根据parameter分析追号条件
     */
    private void analysis(String paramter,TestResultUp testResultUp){
        String[] strs = paramter.split("@");
        if(strs[1].equals("1")){
            testResultUp.setMaxStop(true);
            testResultUp.setMax_loss(Integer.parseInt(strs[2]));
        }else {
            testResultUp.setMaxStop(false);
            // When field 1 is not "1", field 2 is passed on as a string for the issue limit and is
            // not parsed.
            testResultUp.setMax_issue(strs[2]);
        }
        if(strs[3].equals("1")){
            testResultUp.setProfit(true);
            testResultUp.setMin_profit(Integer.parseInt(strs[4]));
        }else{
            // In this branch setProfit is never called, so the profit flag keeps whatever value
            // TestResultUp starts with.
            testResultUp.setMin_profit_rate(Integer.parseInt(strs[4]));
        }


    }

    /**
     * 处理数据
     */
    public void handleData(BetTranscriptInfoBean bean){
        showContent();
        this.bean = bean;
        // The bet type image is only ever made visible here, when is_try is 1, and never hidden
        // again.
        if(bean.getIs_try()==1){
            ivBetType.setVisibility(View.VISIBLE);
        }
        tvBetType.setText(bean.getLot_str());
        tvOrderResult.setText(bean.getRemark_str());
        // Shows progress as current round over total, for example 3/10.
        tvTrackNumber.setText(bean.getCurrent_track()+"/"+bean.getTrack_count());
        // The status text picks the tag drawable. Won also turns the result, progress and bonus
        // texts to the money color, and in progress is the only status that shows the stop button.
        if(bean.getRemarkType().equals("已中奖")){
            tvOrderResult.setTextColor(getResources().getColor(R.color.text_money));
            tvTrackNumber.setTextColor(getResources().getColor(R.color.text_money));
            ivBetType.setBackgroundResource(R.drawable.tag_sim);
            tvBonus.setTextColor(getResources().getColor(R.color.text_money));
            tvBonusTitle.setTextColor(getResources().getColor(R.color.text_money));
        }else if(bean.getRemarkType().equals("已撤销")){
            ivBetType.setBackgroundResource(R.drawable.tag_sim_grey);
        }else if(bean.getRemarkType().equals("已完成")){
            ivBetType.setBackgroundResource(R.drawable.tag_sim_grey);
        }else if(bean.getRemarkType().equals("待追号")){
            ivBetType.setBackgroundResource(R.drawable.tag_sim);
        }else if(bean.getRemarkType().equals("追号中")){
            ivBetType.setBackgroundResource(R.drawable.tag_sim);
            btStop.setVisibility(View.VISIBLE);
        }
        tvBonus.setText(bean.getPrize_total()+"元");
        tvTimes.setText(bean.getMultiple()+"倍");
        tvProfitability.setText(bean.getProfit_rate()+"%");
        tvFrom.setText(bean.getTrack_id());
        tvTime.setText(bean.getBuy_time());
        // An empty round leaves whatever text the layout already shows.
        if(!TextUtils.isEmpty(bean.getRound())){
            tvAutoAdd.setText(bean.getRound());
        }
        tvBetMoney.setText(bean.getSpend_total()+"元");
        // Null track details leave the track list's current data untouched.
        if(bean.getTrack_details() != null){
            trackAdapter.setNewData(bean.getTrack_details());
        }
        boolean isOmit = bean.getTrack_type().equals("200");
        boolean isZX = LotteryTypeUtils.isZX(bean.getPro_bet_number());
        if(isOmit){
            // The omit branch builds a new omit adapter and puts it on rlvBet in place of
            // myBetAdapter, so the toggle handler must act on omitAdapter for this plan. With more
            // than two entries, only the first two are loaded and the toggle is shown.
            if(LotteryTypeUtils.getOmitDatas(bean.getIndex(), LotteryTypeUtils.getRxListData(bean.getPro_bet_number())).size() > 2){
                omitAdapter = new BetTranscriptOmitAdapter(LotteryTypeUtils.getOmitDatas(bean.getIndex(),LotteryTypeUtils.getRxListData(bean.getPro_bet_number()),2));
                rlvBet.setAdapter(omitAdapter);
                rlOpenOrClose.setVisibility(View.VISIBLE);
            }else{
                omitAdapter = new BetTranscriptOmitAdapter(LotteryTypeUtils.getOmitDatas(bean.getIndex(),LotteryTypeUtils.getRxListData(bean.getPro_bet_number())));
                rlvBet.setAdapter(omitAdapter);
                rlOpenOrClose.setVisibility(View.GONE);
            }
        }else if(isZX){
            // The ZX split is computed twice, once to count the entries and once for the data
            // shown; more than two entries starts collapsed with the toggle visible.
            if(LotteryTypeUtils.getZXListData(bean.getPro_bet_number()).size()>2){
                myBetAdapter.setNewData(LotteryTypeUtils.getZXListData(bean.getPro_bet_number(),2));
                rlOpenOrClose.setVisibility(View.VISIBLE);
            }else{
                myBetAdapter.setNewData(LotteryTypeUtils.getZXListData(bean.getPro_bet_number()));
                rlOpenOrClose.setVisibility(View.GONE);
            }
        }else{
            // The same rule with the Rx split: more than two entries shows two and makes the
            // toggle visible, and two or fewer shows all of them and hides the toggle.
            if(LotteryTypeUtils.getRxListData(bean.getPro_bet_number()).size()>2){
                myBetAdapter.setNewData(LotteryTypeUtils.getRxListData(bean.getPro_bet_number(),2));
                rlOpenOrClose.setVisibility(View.VISIBLE);
            }else{
                myBetAdapter.setNewData(LotteryTypeUtils.getRxListData(bean.getPro_bet_number()));
                rlOpenOrClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits on a literal dollar sign, which is escaped because split takes a regex. For example,
     * "01$02$03" gives ["01","02","03"], and an empty input gives one empty string. Empty strings
     * at the end are dropped by String.split.
     */
    public ArrayList<String> handleRXData(String betNumbers){
        String[] betNs = betNumbers.split("\\$");
        ArrayList<String> data = new ArrayList<>();
        for(String b:betNs){
            data.add(b);
        }
        return data;
    }

    /**
     * Works like handleRXData, but splits on a literal pipe, escaped for the regex. For example,
     * "1,2|3,4" gives ["1,2","3,4"].
     */
    public ArrayList<String> handleZXData(String betNumbers){
        String[] betNs = betNumbers.split("\\|");
        ArrayList<String> data = new ArrayList<>();
        for(String b:betNs){
            data.add(b);
        }
        return data;
    }
}
