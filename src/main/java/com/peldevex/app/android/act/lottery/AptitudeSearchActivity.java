/*
 * Builds a multi-issue follow-bet plan for the lottery scheme passed in by launch, listing each
 * issue's multiplier, cumulative cost, profit and profit rate in a RecyclerView, and can submit
 * that plan as a trial bet. A Timer polls the current issue every 30 seconds, and onEventRunEnd
 * stores the issue number and issues-per-day count that reachBack needs before it can build rows.
 * The three edit fields and the settings popup write into shared fields (bei, qi, max_spend,
 * profit_rate, min_profit, is_max_stop, is_profit) and rerun reachBack. isSystemSetText keeps the
 * text watchers from reacting to programmatic setText calls. Submission fills HttpParamUtil's
 * shared parameter list and posts QUERY_LIKE_BET, whose reply also arrives in onEventRunEnd.
 */
package com.peldevex.app.android.act.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import cn.iwgang.countdownview.CountdownView;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.login.LoginActivity;
import com.peldevex.app.android.act.others.GameExplainWebActivity;
import com.peldevex.app.android.adapter.lottery.AptitudeSearchAdapter;
import com.peldevex.app.android.bean.down.AptitudeSearchBean;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.up.TestResultUp;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryCurrentAwardEvent;
import com.peldevex.app.android.event.httpevent.common.QueryLikeBetEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.LotteryTypeUtils;
import com.peldevex.app.android.utils.TimeUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.peldevex.app.android.widget.pop.ReachBackSettingsPop;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AptitudeSearchActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, CountdownView.OnCountdownEndListener {

    private RecyclerView rv_aptitude_search;
    private AptitudeSearchAdapter mAdapter;
    /**
     * Rows produced by reachBack; the same list object is handed to mAdapter, so clearing or
     * refilling it changes what the adapter holds.
     */
    private List<AptitudeSearchBean> list;
    private ImageView img_help, img_back;
    private TextView tv_title;
    private Button bt_show_pop, bt_do_test;
    private EditText et_begin_bei, et_reach_qi;

    private TextView tv_info01;
    private ReachBackSettingsPop reachBackSettingsPop;
    private EditText et_reach_back_qi, et_max_reach_num, et_max_begin_bei;
    private TextView tv_profit_rate_reach_back, tv_profit_reach_back;//按盈利率/按盈利
    private TextView tv_max_stop, tv_max_issue_max;//止损/追号
    private TextView tv_yuan01, tv_yuan02;
    private EditText et_min_profit_rate, et_profit_rate;
    private ImageView img_auto, img_minus, img_plus;
    private TextView tv_lun;
    private EditText et_auto_reach;
    private MyAutoLinearLayout ll_15, ll_16;
    private RadioButton rb_03, rb_04;
    private MyAutoRelativeLayout rl_06, rl_05, rl_sj;
    private TextView text26, text27;//分别显示‘追号/止损’，‘盈利率/盈利’
    private TextView tv_profit_type, tv_pursue_type;//表示‘百分比/元’，‘期/元’

    private TextView tv_cur_issue00;
    private CountdownView tv_time_result;//截至日期
    private List<NameValueBean> httpParams;
    private long time;//距离最终下注时间，精确到毫秒

    private TestResultUp testResultUp;
    private List<String> all_codes;

    private boolean is_wait;//延时处理

    @Override
    public int getLayoutId() {
        return R.layout.activity_aptitude_search;
    }

    /**
     * Picks how the plan is capped: true caps it by cumulative spend in max_spend, false caps it
     * by the issue count in qi.
     */
    private boolean is_max_stop = false;//最大投注默认按追期
    /**
     * Picks the profit target: true compares integer profit against min_profit, false compares the
     * profit rate against profit_rate.
     */
    private boolean is_profit = false;//最小盈利默认按比例
    private boolean open_auto = false;

    /**
     * Starting multiplier for the search; reachBack raises its own copy, so this field keeps the
     * user's value.
     */
    private int bei = 1;
    /**
     * Maximum number of issues when is_max_stop is false; the et_reach_qi watcher keeps it between
     * 1 and 100.
     */
    private int qi = 30;
    private int auto_reach = 0;

    private int max_spend = 0;
    private int max_issue = 0;

    private int min_profit = 0;
    private int round = 1;
    /**
     * Target profit rate as a fraction, so 0.3 is shown and sent as 30.
     */
    private double profit_rate = 0.3;

    /**
     * Zero until the first current-issue reply arrives; the edit watchers defer reachBack while it
     * is 0 or less.
     */
    private long cur_issue = 0;
    /**
     * Issues per day from the current-issue reply; addCurIssue rolls to the next day once the
     * daily sequence reaches it.
     */
    private long lot_count = 0;
    private String start_issue_id;//当前期号id

    /**
     * While true, the text watchers return early, so setText calls made by the code do not start
     * another search; only et_begin_bei's afterTextChanged clears it.
     */
    private boolean isSystemSetText = false;

    /**
     * Polls the current issue on its own background thread; onDestroy cancels it.
     */
    private Timer timer;

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        // Views looked up here belong to the activity layout; the popup's views are looked up
        // through pop_view further down.
        img_help = (ImageView) findViewById(R.id.img_help);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        bt_show_pop = (Button) findViewById(R.id.bt_show_setting_pop);
        bt_do_test = (Button) findViewById(R.id.bt_do_test_aptitude);
        rv_aptitude_search = (RecyclerView) findViewById(R.id.rv_aptitude_search);

        et_begin_bei = (EditText) findViewById(R.id.et_begin_bei);
        et_begin_bei.setText("" + bei);
        et_reach_qi = (EditText) findViewById(R.id.et_reach_qi);
        et_reach_qi.setText("" + qi);
        et_profit_rate = (EditText) findViewById(R.id.et_profit_rate);
        // Shows the fraction as a whole percentage: 0.3 becomes "30".
        et_profit_rate.setText("" + (int)(profit_rate * 100));

        tv_cur_issue00 = (TextView) findViewById(R.id.tv_cur_issue00);
        tv_time_result = (CountdownView) findViewById(R.id.tv_time_result00);
        tv_time_result.setOnCountdownEndListener(this);

        tv_info01 = (TextView) findViewById(R.id.tv_info01);

        // The popup content is inflated once and kept, so its fields keep their text between
        // showings.
        View pop_view = View.inflate(this, R.layout.pop_reach_back_settings, null);
        et_reach_back_qi = (EditText) pop_view.findViewById(R.id.et_reach_back_qi);
        et_max_reach_num = (EditText) pop_view.findViewById(R.id.et_max_reach_num);
        et_max_begin_bei = (EditText) pop_view.findViewById(R.id.et_max_begin_bei);
        et_min_profit_rate = (EditText) pop_view.findViewById(R.id.et_min_profit_rate);

        reachBackSettingsPop = new ReachBackSettingsPop(this, pop_view, onClickListener, false);

        text26 = (TextView) findViewById(R.id.text26);
        text27 = (TextView) findViewById(R.id.text27);
        tv_profit_type = (TextView) findViewById(R.id.tv_profit_type);
        tv_pursue_type = (TextView) findViewById(R.id.tv_pursue_type);

        tv_max_stop = (TextView) pop_view.findViewById(R.id.tv_max_stop);
        tv_max_issue_max = (TextView) pop_view.findViewById(R.id.tv_max_issue_max);
        tv_profit_rate_reach_back = (TextView) pop_view.findViewById(R.id.tv_profit_rate_reach_back);
        tv_profit_reach_back = (TextView) pop_view.findViewById(R.id.tv_profit_reach_back);
        tv_yuan01 = (TextView) pop_view.findViewById(R.id.tv_yuan01);
        tv_yuan02 = (TextView) pop_view.findViewById(R.id.tv_yuan02);

        img_auto = (ImageView) pop_view.findViewById(R.id.img_auto);
        tv_lun = (TextView) pop_view.findViewById(R.id.tv_lun);
        img_minus = (ImageView) pop_view.findViewById(R.id.img_minus);
        img_plus = (ImageView) pop_view.findViewById(R.id.img_plus);
        ll_15 = (MyAutoLinearLayout) pop_view.findViewById(R.id.ll_15);
        et_auto_reach = (EditText) pop_view.findViewById(R.id.et_auto_reach);
        rl_06 = (MyAutoRelativeLayout) pop_view.findViewById(R.id.rl_06);
        rl_05 = (MyAutoRelativeLayout) pop_view.findViewById(R.id.rl_05);
        rl_sj = (MyAutoRelativeLayout) pop_view.findViewById(R.id.rl_sj);
        ll_16 = (MyAutoLinearLayout) pop_view.findViewById(R.id.ll_16);

        rb_03 = (RadioButton) pop_view.findViewById(R.id.rb_03);
        rb_04 = (RadioButton) pop_view.findViewById(R.id.rb_04);

        // This is the popup instance kept in the field and used by show, dismiss and setResultUp.
        reachBackSettingsPop = new ReachBackSettingsPop(this, pop_view, onClickListener);

        // launch always puts both extras; OnBindDataWithUi dereferences testResultUp with no null
        // check, so starting this screen another way needs the same extras.
        testResultUp = (TestResultUp) getIntent().getSerializableExtra("testResultUp");
        all_codes = getIntent().getStringArrayListExtra("all_codes");
        list = new ArrayList<>();
        mAdapter = new AptitudeSearchAdapter(list);
    }


    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_title.setText("模拟投注");

        // The watchers are attached later in this method, so this flag is still true when binding
        // ends; until et_begin_bei changes and its afterTextChanged clears it, all three watchers
        // ignore edits, including the first edit to et_begin_bei.
        isSystemSetText = true;
        // Restores the scheme's cap mode: the same et_reach_qi field holds either a yuan amount or
        // an issue count, and the unit labels are switched to match.
        if (testResultUp.isMaxStop()) {//true：最大投注按止损金额 false：最大投注按追号期数
            is_max_stop = true;
            max_spend = testResultUp.getMax_loss();
            tv_yuan01.setText("元");
            text26.setText("止损");
            tv_pursue_type.setText("元");
            et_reach_qi.setText("" + max_spend);
        } else {
            is_max_stop = false;
            // parseInt throws if the scheme's max issue text is not a plain integer.
            qi = Integer.parseInt(testResultUp.getMax_issue());
            tv_yuan01.setText("期");
            text26.setText("追号");
            tv_pursue_type.setText("期");
            et_reach_qi.setText("" + qi);
        }

        // Restores the profit mode: et_profit_rate holds either a yuan amount or a whole
        // percentage.
        if (testResultUp.isProfit()) {//true：最小盈利按盈利 false：按比例
            is_profit = true;
            min_profit = testResultUp.getMin_profit();
            tv_yuan02.setText("元");
            tv_profit_type.setText("元");
            text27.setText("盈利");
            et_profit_rate.setText("" + min_profit);
        } else {
            is_profit = false;
            // The scheme stores the rate as a whole percent, for example 25, which becomes 0.25
            // here.
            profit_rate = testResultUp.getMin_profit_rate() / 100.0;
            tv_yuan02.setText("%");
            text27.setText("盈利率");
            tv_profit_type.setText("%");
            et_profit_rate.setText("" + testResultUp.getMin_profit_rate());
        }
        bei = testResultUp.getMultiple();
        et_begin_bei.setText("" + bei);

        img_help.setVisibility(View.VISIBLE);
        img_help.setOnClickListener(this);
        img_back.setOnClickListener(this);
        bt_show_pop.setOnClickListener(this);
        bt_do_test.setOnClickListener(this);
        img_auto.setOnClickListener(this);
        img_minus.setOnClickListener(this);
        img_plus.setOnClickListener(this);

        tv_max_stop.setOnClickListener(this);
        tv_max_issue_max.setOnClickListener(this);
        tv_profit_rate_reach_back.setOnClickListener(this);
        tv_profit_reach_back.setOnClickListener(this);
        rb_03.setOnCheckedChangeListener(this);
        rb_04.setOnCheckedChangeListener(this);

        // The popup toggles start with the issue-count and rate buttons highlighted; the click
        // cases below change both highlight and mode together.
        tv_max_issue_max.setText("追号");
        tv_max_stop.setText("止损");
        tv_max_stop.setSelected(false);
        tv_max_issue_max.setSelected(true);
        tv_max_issue_max.setTextColor(getResources().getColor(R.color.white));
        tv_profit_rate_reach_back.setSelected(true);
        tv_profit_rate_reach_back.setTextColor(getResources().getColor(R.color.white));

        // The auto-follow controls stay hidden until img_auto is tapped.
        ll_15.setVisibility(View.INVISIBLE);
        rl_06.setVisibility(View.VISIBLE);
        rl_05.setVisibility(View.GONE);
        rl_sj.setVisibility(View.GONE);
        // Places the cursor after the first character, so et_auto_reach needs at least one
        // character of layout text.
        et_auto_reach.setSelection(1);

        reachBackSettingsPop.setOnDismissListener(new PopOnDismissListener());
        reachBackSettingsPop.setResultUp(testResultUp);

        rv_aptitude_search.setLayoutManager(new LinearLayoutManager(this));
        rv_aptitude_search.setAdapter(mAdapter);
        rv_aptitude_search.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        et_begin_bei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped so clearing the field does not reach the integer parse
                // below.
                if (TextUtils.isEmpty(s.toString()) || isSystemSetText) return;
                bei = Integer.valueOf(et_begin_bei.getText().toString());
                // With no current issue yet, the new multiplier is only stored; the search runs
                // with it once onEventRunEnd receives an issue.
                if (cur_issue <= 0) {
                    is_wait = true;
                    return;
                } else {
                    // Only the field is clamped to 1..9999; the box keeps the typed text until
                    // reachBack writes the first row's multiplier back into it.
                    if (bei == 0) {
                        bei = 1;
                    } else if (bei > 9999) {
                        bei = 9999;
                    }
                    reachBack(bei, qi, profit_rate, cur_issue);
                    is_wait = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The one place the flag is cleared, which is why reachBack sets it just before
                // writing et_begin_bei.
                if (isSystemSetText) {
                    isSystemSetText = false;
                }
            }
        });
        et_reach_qi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString()) || isSystemSetText) return;
                // One field serves both cap modes, so the value goes to max_spend or qi depending
                // on is_max_stop.
                if (is_max_stop) {
                    max_spend = Integer.valueOf(et_reach_qi.getText().toString());
                } else {
                    qi = Integer.valueOf(et_reach_qi.getText().toString());
                }
                if (cur_issue <= 0) {
                    is_wait = true;
                    return;
                } else {
                    // The 1..100 clamp applies only in issue-count mode; the setText call
                    // re-enters this watcher with the clamped text, which runs reachBack before
                    // this call goes on to run it again.
                    if (!is_max_stop && qi == 0) {
                        qi = 1;
                        et_reach_qi.setText("1");
                    } else if (!is_max_stop && qi > 100) {
                        qi = 100;
                        et_reach_qi.setText("100");
                    }
                    reachBack(bei, qi, profit_rate, cur_issue);
                    is_wait = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_profit_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString()) || isSystemSetText) return;
                // In profit mode the text is yuan; otherwise it is a percent, so "25" gives 0.25.
                if (is_profit) {
                    min_profit = Integer.valueOf(et_profit_rate.getText().toString());
                } else {
                    profit_rate = Double.valueOf(et_profit_rate.getText().toString()) / 100;
                }
                if (cur_issue <= 0) {
                    is_wait = true;
                    return;
                } else {
                    if (!is_profit && profit_rate == 0) {
                        profit_rate = 1;
                        et_profit_rate.setText("" + profit_rate);
                    }
                    reachBack(bei, qi, profit_rate, cur_issue);
                    is_wait = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 每30秒查询一次当前期
        timer = new Timer();
        // Starts at once, then repeats every 30 seconds. The request list is built once, when the
        // activity is in the foreground, and reused on later ticks.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (httpParams == null || httpParams.size() != 3) {
                    if (isForeground(AptitudeSearchActivity.this)) {
                        httpParams = new ArrayList<NameValueBean>();
                        httpParams.add(new NameValueBean("key", "300010"));
                        httpParams.add(new NameValueBean("lotid", testResultUp.getLotid()));
                        httpParams.add(new NameValueBean("type", 0));//0为当前期
                    }
                }
                queryCurAward();
            }
        }, 0, 30 * 1000);
    }

    /**
     * Registers for the reply before posting the request; the reply is handled in onEventRunEnd
     * under QUERY_CURRENT_AWARD.
     */
    private void queryCurAward() {
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_CURRENT_AWARD, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_CURRENT_AWARD, 0l, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParams, true, true));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Dispatches on the inherited clickId after super.onClick(v) runs, not on v.getId().
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (clickId) {
            case R.id.bt_show_setting_pop:
                // Dims the window behind the popup; PopOnDismissListener puts the alpha back to 1
                // when it closes.
                CommonUtils.setBackgroundAlpha(this, 0.5f);
                reachBackSettingsPop.showAtLocation(tv_title, Gravity.CENTER, 0, 0);
                if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/ReachBackSettingsPop",
                        "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                    VdsAgent.showAtLocation((PopupWindow) reachBackSettingsPop, tv_title, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.bt_do_test_aptitude:
                // A user who is not logged in is sent to LoginActivity with request code 2;
                // onActivityResult adds nothing, so the user has to tap again after logging in.
                if (!BaseApplication.getInstance().isHas_login()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("requestCode", 2);
                    startActivityForResult(intent, 2);
                    overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    // Nothing is sent when reachBack has produced no rows.
                    if(list == null || list.size() == 0)return;
                    if (open_auto) {
                    }

                    // HttpParamUtil keeps one shared list, so it is cleared first to drop
                    // parameters left by any earlier request.
                    HttpParamUtil.getHttpParam().clear();
                    HttpParamUtil.addParamItem("key", "250001");
                    HttpParamUtil.addParamItem("lot_id", testResultUp.getLotid());//彩种id
                    HttpParamUtil.addParamItem("play_id", testResultUp.getPlayid());//玩法id
                    HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
                    HttpParamUtil.addParamItem("is_try", 1);//是否试跑

                    HttpParamUtil.addParamItem("track_count", list.size());
                    // A scheme of type 2 is sent as track type 200; every other type is sent as 0.
                    HttpParamUtil.addParamItem("track_type", testResultUp.getType() == 2 ? 200 : 0);//追号模式

                    HttpParamUtil.addParamItem("tm_type", 3);//追中即停玩法

                    int total_amt = 0;
                    StringBuffer issue_multiple = new StringBuffer();
                    // Joins each row as "issue,multiplier" with "$" between rows and none after
                    // the last, so rows (X, 1) and (X+1, 2) give "X,1$X+1,2".
                    for(int i = 0; i < list.size(); i++){
                        total_amt += Double.valueOf(list.get(i).getTotal_cost());
                        if(i == (list.size() - 1)){
                            issue_multiple.append(list.get(i).getIssue()).append(",").append(list.get(i).getBei());
                        } else {
                            issue_multiple.append(list.get(i).getIssue()).append(",").append(list.get(i).getBei()).append("$");
                        }
                    }

                    HttpParamUtil.addParamItem("issue_multiple", issue_multiple.toString());//追号信息：期号,倍数，各期以$分隔
                    // Rows hold cumulative spend, so the last row's Total_cost is the total for
                    // the whole plan.
                    HttpParamUtil.addParamItem("total_amt", list.get(list.size() - 1).getTotal_cost());//总投注金额

                    StringBuffer buffer = new StringBuffer();
                    if (testResultUp.getType() == 2) {
                        buffer = buffer.append(testResultUp.getCode());
                    } else if (all_codes == null || all_codes.size() == 0) {
                        buffer = buffer.append(testResultUp.getCode());
                    } else {
                        buffer = buffer.append(testResultUp.getCode());
                    }

                    HttpParamUtil.addParamItem("pro_bet_number", buffer.toString());//方案内容
                    HttpParamUtil.addParamItem("is_zj_stop", 1);//是否中奖停止追号

                    HttpParamUtil.addParamItem("pro_bet_count", testResultUp.getNote_count());//第一期投注方案注数
                    // The first row fixes the first issue's multiplier and amount, which may
                    // differ from the typed starting multiplier after the search raised it.
                    HttpParamUtil.addParamItem("pro_bet_multiple", list.get(0).getBei());//第一期投注方案倍数
                    HttpParamUtil.addParamItem("pro_total_amount", list.get(0).getTotal_cost());//第一期投注方案金额
                    HttpParamUtil.addParamItem("start_issue_id", start_issue_id);//方案期号id

                    // A round of 0 from the auto-follow field is sent as 1.
                    if(round != 0){//当前投注轮数
                        HttpParamUtil.addParamItem("round", round);
                    } else {
                        HttpParamUtil.addParamItem("round", 1);
                    }
                    if(testResultUp.getType() == 2){
                        HttpParamUtil.addParamItem("code_type", testResultUp.getCode_type());//标识投注类型
                    }
                    HttpParamUtil.addParamItem("parameter", getParameter());
                    // Added last so formatUrl includes every parameter above; the list posted by
                    // likeBetAction then carries both the plain items and this combined one.
                    HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));//参数单独放入password

                    likeBetAction();
                }

                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_help:
                GameExplainWebActivity.launch(this, 2);
                break;
            // Each toggle acts only when it changes the mode. It updates the labels, flips the
            // flag and copies it into testResultUp for the popup, but runs no search: the new mode
            // is used on the next save or edit.
            case R.id.tv_max_issue_max:
                if (is_max_stop) {
                    tv_max_stop.setSelected(false);
                    tv_max_issue_max.setSelected(true);
                    tv_max_stop.setTextColor(getResources().getColor(R.color.red));
                    tv_max_issue_max.setTextColor(getResources().getColor(R.color.white));

                    tv_yuan01.setText("期");
                    text26.setText("追号");
                    tv_pursue_type.setText("期");

                    is_max_stop = !is_max_stop;
                    testResultUp.setMaxStop(is_max_stop);
                    reachBackSettingsPop.setResultUp(testResultUp);
                }
                break;
            case R.id.tv_max_stop:
                if (!is_max_stop) {
                    tv_max_stop.setSelected(true);
                    tv_max_issue_max.setSelected(false);
                    tv_max_stop.setTextColor(getResources().getColor(R.color.white));
                    tv_max_issue_max.setTextColor(getResources().getColor(R.color.red));

                    tv_yuan01.setText("元");
                    text26.setText("止损");
                    tv_pursue_type.setText("元");

                    is_max_stop = !is_max_stop;
                    testResultUp.setMaxStop(is_max_stop);
                    reachBackSettingsPop.setResultUp(testResultUp);
                }
                break;
            case R.id.tv_profit_reach_back:
                if (!is_profit) {
                    tv_profit_rate_reach_back.setSelected(false);
                    tv_profit_reach_back.setSelected(true);
                    tv_profit_rate_reach_back.setTextColor(getResources().getColor(R.color.red));
                    tv_profit_reach_back.setTextColor(getResources().getColor(R.color.white));

                    tv_yuan02.setText("元");
                    tv_profit_type.setText("元");
                    text27.setText("盈利");

                    is_profit = !is_profit;
                    testResultUp.setProfit(is_profit);
                    reachBackSettingsPop.setResultUp(testResultUp);
                }
                break;
            case R.id.tv_profit_rate_reach_back:
                if (is_profit) {
                    tv_profit_rate_reach_back.setSelected(true);
                    tv_profit_reach_back.setSelected(false);
                    tv_profit_rate_reach_back.setTextColor(getResources().getColor(R.color.white));
                    tv_profit_reach_back.setTextColor(getResources().getColor(R.color.red));

                    tv_yuan02.setText("%");
                    text27.setText("盈利率");
                    tv_profit_type.setText("%");


                    is_profit = !is_profit;
                    testResultUp.setProfit(is_profit);
                    reachBackSettingsPop.setResultUp(testResultUp);
                }
                break;
            case R.id.img_auto:
                // Switches between showing and hiding the round controls and flips open_auto to
                // match.
                if (open_auto) {
                    img_auto.setImageResource(R.drawable.square_unselected);
                    ll_15.setVisibility(View.INVISIBLE);
                    ll_16.setVisibility(View.GONE);
                    tv_lun.setVisibility(View.GONE);
                } else {
                    img_auto.setImageResource(R.drawable.square_selected);
                    ll_15.setVisibility(View.VISIBLE);
                    tv_lun.setVisibility(View.VISIBLE);
                    ll_16.setVisibility(View.GONE);
                }
                open_auto = !open_auto;
                break;
            case R.id.img_minus:
                // Integer.valueOf throws if the auto-follow field is empty or not a number.
                int auto_issue = Integer.valueOf(et_auto_reach.getText().toString());
                // The count stops at 0; a further tap shows a toast and leaves the field as it is.
                // On save, the field's text is parsed into round.
                if (auto_issue > 0) {
                    auto_issue--;
                    et_auto_reach.setText(String.valueOf(auto_issue));
                    et_auto_reach.setSelection(String.valueOf(auto_issue).length());
                    auto_reach = auto_issue;
                } else {
                    toastManager.show("自动追号不能小于0");
                }
                break;
            case R.id.img_plus:
                int auto_issue1 = Integer.valueOf(et_auto_reach.getText().toString());
                et_auto_reach.setText("" + ++auto_issue1);
                et_auto_reach.setSelection(String.valueOf(auto_issue1).length());
                auto_reach = ++auto_issue1;
                break;
        }
    }

    /**
     * Builds "multiplier@capMode@capValue@profitMode@profitValue". In issue-count mode the cap
     * value is the number of planned rows, not qi. The rate is sent as a whole percent truncated
     * by the int cast, so bei 2, 30 rows and rate 0.3 give "2@0@30@0@30".
     */
    public String getParameter() {
        StringBuilder builder = new StringBuilder();
        builder.append(bei + "@");//倍数@
        if(is_max_stop){
            builder.append("1@");
            builder.append(max_spend + "@");
        } else {
            builder.append("0@");
            builder.append(list.size() + "@");
        }

        if(is_profit){
            builder.append("1@");
            builder.append(min_profit);
        } else {
            builder.append("0@");
            builder.append((int)(profit_rate * 100));
        }
        return builder.toString();
    }

    /**
     * The loading dialog is keyed by QUERY_LIKE_BET and closed when that event's reply reaches
     * onEventRunEnd. The request sends whatever HttpParamUtil's shared list holds at this moment.
     */
    private void likeBetAction() {
        DialogUtils.showLoading(this, EventCode.QUERY_LIKE_BET);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_LIKE_BET, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_LIKE_BET, 0l, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam());
    }


    @Override
    public void showContent() {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showNoContent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        switch (buttonView.getId()){
            case R.id.rb_03:
                testResultUp.setFilter_type(0);
                break;
            case R.id.rb_04:
                testResultUp.setFilter_type(1);
                break;
        }
    }

    /**
     * Decides whether a candidate multiplier meets the target. In profit mode it checks integer
     * profit against the min_profit field; otherwise it checks the rate against the given target.
     * Example: profit 5 on a cumulative cost of 20 gives rate 0.25, which fails a 0.3 target.
     */
    private boolean isCoincidentData(double profit_rate, double my_profit_rate, int profit) {
        boolean isReturn = true;
        if (is_profit) {
            if (profit < min_profit) {
                isReturn = false;
            }
        } else {
            if (!(profit_rate >= my_profit_rate)) {
                isReturn = false;
            }
        }
        return isReturn;
    }

    private boolean isCoincidentQiOrMaxStop(int i, int qi, double per_cost) {
        boolean isReturn = true;
        if (is_max_stop) {
            if (!(max_spend > per_cost)) {
                isReturn = false;
            }
        } else {
            if (i >= qi) {
                isReturn = false;
            }
        }
        return isReturn;
    }

    private boolean isCoincidentMaxStop(double per_cost) {
        boolean isReturn = false;
        if (is_max_stop) {
            isReturn = false;
        } else {
            isReturn = true;
        }
        return isReturn;
    }


    /**
     * Used as the outer loop's stop test on committed cost. In issue-count mode it is true; in cap
     * mode it stays true only while the cost is strictly below max_spend, so a cost of 100 against
     * a cap of 100 ends the loop.
     */
    private boolean isHaveMaxStop(double per_cost1) {
        boolean isReturn = false;
        if (is_max_stop) {
            if (per_cost1 < max_spend) {
                isReturn = true;
            }
        } else {
            isReturn = true;
        }
        return isReturn;
    }

    /**
     * Rebuilds list with a greedy search. For each issue it prices the bet at the current
     * multiplier and raises the multiplier until a win would meet the profit target on everything
     * spent so far. The multiplier carries over between issues and never goes down. Worked
     * example, if getMonery returned 19 with one note and a 0.3 target: issues 1 to 7 stay at
     * multiplier 1. At issue 8 the cost would reach 16 with profit 3 (rate 0.19), so the
     * multiplier goes to 2, giving cost 18, prize 38, profit 20, and that row is added.
     */
    private void reachBack(int bei, int qi, double my_profit_rate, long cur_issue) {
        boolean isReturn = false;
        // Each note costs 2 per unit of multiplier; money is the prize per unit of multiplier for
        // this lottery and play, and both ids must parse as integers.
        int per_money = 2;
        double cost = 0;
        double per_cost = 2;
        int money = LotteryTypeUtils.getMonery(Integer.parseInt(testResultUp.getLotid()), Integer.parseInt(testResultUp.getPlayid()));
        double per_award = money;
        int time = 1;//期数

        per_cost = per_cost * bei;
        per_award = per_award * bei;

        // Clears the shared list in place, so the adapter's rows are replaced by this run.
        list.clear();
        int note_count = testResultUp.getNote_count();

        // Local copies switch off the cap that is not in use: cap mode allows up to 100 rows, and
        // issue-count mode uses a spend limit of 2000000 that the search will not normally reach.
        int max_spend = this.max_spend;
        if (is_max_stop) {
            qi = 100;
        } else {
            max_spend = 2000000;
        }

        if (is_profit) {
            min_profit = this.min_profit;
        }

        while (true) {//第一次只要满足盈利率即可
            // Each pass prices one issue: per-issue stake, cost including every earlier committed
            // issue, and the prize if this issue wins. Profit is the prize minus everything spent,
            // truncated to an int.
            per_cost = per_money * bei * note_count;//每期的投注额
            double cur_cost = cost + per_cost;//累计投注额
            per_award = money * bei;//单期的中奖奖金 （per_award - cur_cost）为盈利
            int profit = (int) (per_award - cur_cost);

            System.out.println("序号1--------A：" + profit + " per_award " + per_award + " cur_cost " + cur_cost);
            double profit_rate = profit / cur_cost;//盈利率
            AptitudeSearchBean aptitudeSearchBean = new AptitudeSearchBean();
            aptitudeSearchBean.setNum(String.valueOf(time));
            // The label takes the two digits after the first six, so a cur_issue with fewer than
            // eight digits throws here.
            aptitudeSearchBean.setShowIssue(String.valueOf(cur_issue).substring(6, 8) + "期");
            aptitudeSearchBean.setIssue(String.valueOf(cur_issue));
            aptitudeSearchBean.setBei(String.valueOf(bei));
            aptitudeSearchBean.setProfit(String.valueOf(profit));
            // Rounds the percentage half-up to two places, for example a rate of 0.18751 shows as
            // "18.75%".
            BigDecimal b = new BigDecimal(profit_rate * 100);
            double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            aptitudeSearchBean.setProfit_rate(String.valueOf(f) + "%");

            // Target missed at the current multiplier, so it is raised one step at a time until
            // the target is met or a limit stops the search.
            if (!isCoincidentData(profit_rate, my_profit_rate, profit)) {//不符合盈利率 （A）
                while (true) {//（P）
                    bei++;
                    per_cost = per_money * bei * note_count;//每期的投注额
                    cur_cost = cost + per_cost;//累计投注额
                    per_award = money * bei;//单期的中奖奖金 （per_award - cur_cost）为盈利
                    profit = (int) (per_award - cur_cost);

                    System.out.println("序号1--------P：" + profit + " per_award " + per_award + " cur_cost " + cur_cost);

                    profit_rate = profit / cur_cost;//盈利率
                    // In cap mode, going over the spend cap sets isReturn, which ends both loops.
                    if (is_max_stop && cur_cost > max_spend) {
                        isReturn = true;
                    }

                    // The raise stops at the row limit, the spend limit, the cap overrun, a met
                    // target, or a multiplier of 60000.
                    if (list.size() >= qi || cur_cost >= max_spend || isReturn || isCoincidentData(profit_rate, my_profit_rate, profit) || bei >= 60000) {
                        System.out.println("序号1--------P：" + profit);
                        break;
                    }
                }

                // A row is added only when the raised multiplier both turns a profit and meets the
                // target. If a limit ended the raise first, no row is added, and the same limit
                // normally ends the outer loop below.
                if (profit > 0) {
                    AptitudeSearchBean aptitudeSearchBean2 = new AptitudeSearchBean();
                    aptitudeSearchBean2.setNum(String.valueOf(time));
                    aptitudeSearchBean2.setShowIssue(String.valueOf(cur_issue).substring(6, 8) + "期");
                    aptitudeSearchBean2.setIssue(String.valueOf(cur_issue));
                    aptitudeSearchBean2.setBei(String.valueOf(bei));
                    aptitudeSearchBean2.setProfit(String.valueOf(profit));
                    BigDecimal b1 = new BigDecimal(profit_rate * 100);
                    double f1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    aptitudeSearchBean2.setProfit_rate(String.valueOf(f1) + "%");

                    if (isCoincidentData(profit_rate, my_profit_rate, profit)) {//满足盈利率
                        if (is_max_stop) {
                            // In cap mode a row is committed only while cumulative spend stays
                            // within the cap; the committed cost then carries into the next issue.
                            if (cur_cost <= max_spend) {//满足最大金额
                                cost = cur_cost;
                                aptitudeSearchBean2.setTotal_cost(String.valueOf((int) cost));
                                aptitudeSearchBean2.setProfit("" + (int) (per_award - cur_cost));
                                list.add(aptitudeSearchBean2);

                                // The issue number and row index advance only when a row is
                                // committed.
                                cur_issue = addCurIssue(cur_issue);
                                time++;
                                System.out.println("序号1-----：" + time + ", 倍数：" + bei + ", 累计投入：" + cost + ", 盈利：" + profit + " per_award" + per_award + " cur_cost" + cur_cost);
                            }
                        } else {
                            cost = cur_cost;
                            aptitudeSearchBean2.setTotal_cost(String.valueOf((int) cost));
                            aptitudeSearchBean2.setProfit("" + (int) (per_award - cur_cost));
                            list.add(aptitudeSearchBean2);

                            cur_issue = addCurIssue(cur_issue);
                            time++;
                            System.out.println("序号2-----：" + time + ", 倍数：" + bei + ", 累计投入：" + cost + ", 盈利：" + profit + " per_award" + per_award + " cur_cost" + cur_cost);
                        }
                    }
                }
            } else {//符合盈利率，
                // Target met at the current multiplier: the row is committed as built, subject to
                // the same spend cap in cap mode.
                if (is_max_stop) {
                    if (cur_cost <= max_spend) {//满足最大金额
                        cost = cur_cost;
                        aptitudeSearchBean.setTotal_cost(String.valueOf((int) cost));
                        list.add(aptitudeSearchBean);
                        System.out.println("序号：" + time + ", 倍数：" + bei + ", 累计投入：" + cost + ", 盈利：" + profit);
                        cur_issue = addCurIssue(cur_issue);
                        time++;
                    }
                } else {
                    cost = cur_cost;
                    aptitudeSearchBean.setTotal_cost(String.valueOf((int) cost));
                    list.add(aptitudeSearchBean);
                    System.out.println("序号：" + time + ", 倍数：" + bei + ", 累计投入：" + cost + ", 盈利：" + profit);

                    cur_issue = addCurIssue(cur_issue);
                    time++;
                }
            }
            // Ends the plan on the row limit, the spend limit, a cap overrun, committed cost
            // reaching the cap, or the multiplier ceiling.
            if (list.size() >= qi || cur_cost >= max_spend || isReturn || !isHaveMaxStop(cost) || bei >= 60000) {
                break;
            }
        }

        for (int i = 0; i < list.size(); i++) {
            Log.d("iii", list.get(i).toString());
        }

        // An empty result leaves the adapter with the cleared list and shows a toast instead of a
        // summary.
        if (list.size() > 0) {
            mAdapter.setNewData(list);
            // Set just before the write so the et_begin_bei watcher ignores it, and its
            // afterTextChanged clears the flag again; the bei field keeps the user's starting
            // value.
            isSystemSetText = true;
            et_begin_bei.setText(list.get(0).getBei());
            // Summary shows the number of issues and the last row's cumulative cost.
            tv_info01.setText("追号" + list.size() + "期 " + list.get(list.size() - 1).getTotal_cost() + "元");
        } else {
            toastManager.show("请输入正确的参数");
        }
    }

    /**
     * Reads an issue as six leading digits taken as yyMMdd, followed by a sequence within the day.
     * While the sequence is below lot_count it adds one; otherwise it moves to the next day's
     * sequence 01, so with lot_count 59 the issue ending in 59 is followed by the next day's issue
     * ending in 01.
     */
    private long addCurIssue(long issue) {
        long cur_issue;
        if (Integer.parseInt(String.valueOf(issue).substring(6)) < lot_count) {//自动更新日期和期号
            cur_issue = issue + 1;
        } else {
            String issue_str = String.valueOf(issue).substring(0, 6);
            String nextIssue = changeDate(issue_str);
            cur_issue = Integer.parseInt(nextIssue + "01");
        }

        return cur_issue;
    }

    /**
     * Adds one calendar day to a yyMMdd string; Calendar handles month and year rollover, so the
     * last day of a month becomes the first of the next.
     */
    private String changeDate(String dstr) {
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        Date date = null;
        try {
            date = sdf.parse(dstr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyMMdd");
            time = sdf2.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns without starting anything when CommonUtils reports this activity already running.
     * all_codes is put as a Serializable and read back in OnInitUiAndData as a string ArrayList.
     */
    public static void launch(Activity activity, TestResultUp testResultUp, List<String> all_codes) {
        if (CommonUtils.isActivityAreRunningBefore(activity, AptitudeSearchActivity.class)) {
            return;
        }
        Intent intent = new Intent(activity, AptitudeSearchActivity.class);
        intent.putExtra("testResultUp", testResultUp);
        intent.putExtra("all_codes", (Serializable) all_codes);
        activity.startActivity(intent);
    }

    private class PopOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Undoes the 0.5 dimming applied when the popup is shown.
            CommonUtils.setBackgroundAlpha(AptitudeSearchActivity.this, 1f);
        }
    }

    /**
     * Handles clicks inside the popup. Only the save button changes state, but every click reaches
     * dismiss at the end, so any handled view also closes the popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.bt_save_reach_back_settings:
                    // The flag stays set through the two setText calls below and is cleared only
                    // by reachBack's write to et_begin_bei; a run that yields no rows leaves it
                    // set, so the watchers keep ignoring edits until et_begin_bei changes.
                    isSystemSetText = true;

                    // Empty popup fields leave the matching values unchanged; the cap value goes
                    // to max_spend or to qi according to the current mode.
                    if (is_max_stop) {
                        if (!TextUtils.isEmpty(et_max_reach_num.getText().toString())) {
                            max_spend = Integer.valueOf(et_max_reach_num.getText().toString());
                            et_reach_qi.setText("" + max_spend);
                        }
                    } else {
                        if (!TextUtils.isEmpty(et_max_reach_num.getText().toString())) {
                            max_issue = Integer.valueOf(et_max_reach_num.getText().toString());
                            qi = max_issue;
                            et_reach_qi.setText("" + max_issue);
                        }
                    }

                    if (is_profit) {
                        if (!TextUtils.isEmpty(et_min_profit_rate.getText().toString())) {
                            min_profit = Integer.valueOf(et_min_profit_rate.getText().toString());
                            et_profit_rate.setText("" + min_profit);
                        }
                    } else {
                        if (!TextUtils.isEmpty(et_min_profit_rate.getText().toString())) {
                            // The popup takes a whole percent, so "30" becomes 0.3 and the same
                            // text is copied to the main field.
                            profit_rate = Integer.valueOf(et_min_profit_rate.getText().toString()) / 100.0;
                            et_profit_rate.setText(et_min_profit_rate.getText());
                        }
                    }

                    if (!TextUtils.isEmpty(et_auto_reach.getText().toString().trim())) {
                        round = Integer.valueOf(et_auto_reach.getText().toString().trim());
                    }

                    if (!TextUtils.isEmpty(et_max_begin_bei.getText().toString())) {
                        // A multiplier typed in the popup replaces the starting multiplier before
                        // the search reruns.
                        bei = Integer.valueOf(et_max_begin_bei.getText().toString());
                    }
                    reachBack(bei, qi, profit_rate, cur_issue);
                    break;
                default:
                    break;
            }
            reachBackSettingsPop.dismiss();
        }
    };

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // eventCode is read from the base class after super.onEventRunEnd runs.
        if (EventCode.QUERY_CURRENT_AWARD == eventCode) {
            QueryCurrentAwardEvent queryCurrentAwardEvent = (QueryCurrentAwardEvent) event;
            if (queryCurrentAwardEvent.isNetSuccess() && queryCurrentAwardEvent.isOk()) {//更新当前期号
                // The reply is used as [issue, time string, issue id, issues per day].
                String[] result = queryCurrentAwardEvent.getResult();
                // The deadline is taken as ten minutes after the time in result[1], and the
                // remaining milliseconds drive the countdown.
                time = TimeUtil.getTimeStamp(result[1]) + (10 * 60 * 1000) - System.currentTimeMillis();
                int cur_issue;
                // While time remains, the bet targets the reported issue; at exactly zero or past
                // the deadline it targets the following one.
                if (time >= 0) {
                    tv_time_result.start(time);
                    if (time == 0) {
                        cur_issue = Integer.valueOf(result[0]) + 1;
                    } else {
                        cur_issue = Integer.valueOf(result[0]);
                    }
                } else {
                    cur_issue = Integer.valueOf(result[0]) + 1;
                }

                lot_count = Integer.parseInt(result[3]);

                // A new search runs only when the target issue changes, so repeated 30-second
                // polls for the same issue leave the plan and any edits as they are.
                if (cur_issue != this.cur_issue) {
                    this.cur_issue = cur_issue;
                    reachBack(bei, qi, profit_rate, cur_issue);
                }
                // The label names the reported issue even when the plan starts at the next one.
                tv_cur_issue00.setText("距" + result[0] + "期截止：");
                // Kept for submission as start_issue_id; it stays null until the first successful
                // reply.
                start_issue_id = result[2];
            }
        } else if (eventCode == EventCode.QUERY_LIKE_BET) {
            DialogUtils.disMissLoading(EventCode.QUERY_LIKE_BET);
            QueryLikeBetEvent queryLikeBetEvent = (QueryLikeBetEvent) event;
            if (queryLikeBetEvent.isNetSuccess() && queryLikeBetEvent.isOk()) {
                // A flag other than 1 shows the server message and re-queries the current issue,
                // since the plan may have been built for an issue that has closed.
                if (queryLikeBetEvent.getResult().getFlag() == 1) {//成功
                    BetSuccessActivity.launch(this);
                } else {
                    toastManager.show(queryLikeBetEvent.getResult().getMsg().toString());
                    httpParams = new ArrayList<NameValueBean>();
                    httpParams.add(new NameValueBean("key", "300010"));
                    httpParams.add(new NameValueBean("lotid", testResultUp.getLotid()));
                    httpParams.add(new NameValueBean("type", 0));//0为当前期
                    queryCurAward();
                }
            }
        }
    }

    //点击空白区域隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the tap falls outside the focused EditText, and
        // the event then goes through normal dispatch. Other actions go to the window first and
        // then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);

    }


    /**
     * Compares the tap with the focused EditText's bounds in window coordinates, and the edges
     * count as outside. For a field at left 100 with width 200, x 150 keeps the keyboard and x 300
     * hides it. A focused view that is not an EditText, or no focused view, never hides the
     * keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;//点击EditText区域，不隐藏
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Asks for the next issue as soon as the countdown ends instead of waiting up to 30
        // seconds for the next timer tick.
        httpParams = new ArrayList<NameValueBean>();
        httpParams.add(new NameValueBean("key", "300010"));
        httpParams.add(new NameValueBean("lotid", testResultUp.getLotid()));
        httpParams.add(new NameValueBean("type", 0));//0为当前期
        queryCurAward();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling thread so no more queries or callbacks run after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
