/*
 * Shows a list of chosen lottery number sets passed in by intent, counts the notes each set yields
 * for the selected play, and builds the request for a back-test run. OnInitUiAndData reads the
 * intent extras and inflates the settings popup. OnBindDataWithUi then wires the views, fills the
 * per-row note counts, starts a 30-second timer that queries the current issue, and sets default
 * test parameters. The popup's toggles, its save button, the radio group and the click handler all
 * write into one shared TestResultUp. bt_do_test completes it with play id, note count, money and
 * code string, then launches TestResultActivity.
 */
package com.peldevex.app.android.act.lottery;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.iwgang.countdownview.CountdownView;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.OmitChosenAdapter;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.bean.up.TestResultUp;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryCurrentAwardEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.TimeUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 遗漏自选
 */

public class OmitChosenActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private TextView tv_title;
    private TextView tv_issue_chosen_num;
    private CountdownView tv_time_chosen_num;
    private ImageView img_back;
    private Button bt_choose_myself;
    private Button bt_choose_random;
    private Button bt_omit_range;
    private RecyclerView rv_num_chosen;
    private OmitChosenAdapter omitChosenAdapter;

    private Button bt_aptitude_search;
    private Button bt_do_test;


    /**
     * Rows passed in by launch; each row's code is a comma-separated list of numbers.
     */
    private List<OmitBean> chosen_list;
    /**
     * Play number from the intent. Values 2 to 8 set the combination size used for note counting,
     * and 9 to 13 count one note per row; it also picks the title and the play id.
     */
    private int atLeastWhich;
    private String title;
    /**
     * 1 sends the rows' codes and 2 sends their Yl_sort values, as chosen in bt_do_test; it is
     * also passed to the adapter and testResultUp.
     */
    private int type;
    /**
     * Collects joined code strings; combine appends to it and bt_do_test starts it again.
     */
    private List<String> all_codes;
    /**
     * Polls the current issue every 30 seconds and is cancelled in onDestroy.
     */
    private Timer timer;
    private RadioGroup rg;
    private TextView tv_max_stop;
    private TextView tv_max_issue_max;
    private TextView tv_profit_rate_reach_back;
    private TextView tv_profit_reach_back;

    private TextView text28;
    private MyAutoLinearLayout test02;


    private ReachBackSettingsPop reachBackSettingsPop;
    private EditText et_reach_back_qi;
    private EditText et_max_reach_num;
    private EditText et_max_begin_bei;
    private EditText et_min_profit_rate;
    private EditText et_help_after_which;

    private TextView tv_yuan01;
    private TextView tv_yuan02;
    private RadioButton rb_01;
    private RadioButton rb_02;
    /**
     * Request object for the back-test. It gets defaults in OnBindDataWithUi and is edited by the
     * popup, the toggles and the radio group before bt_do_test sends it.
     */
    private TestResultUp testResultUp;
    /**
     * Sent with the request only when type is 2.
     */
    private int code_type;
    private MyAutoLinearLayout ll_01;
    private MyAutoRelativeLayout rl_sj;

    // 设置弹窗的保存按钮：把输入的参数写入 testResultUp，随后关闭弹窗
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Only the save button has a case, but the popup is dismissed after the switch
            // whichever view fires this listener.
            switch (view.getId()) {
                case R.id.bt_save_reach_back_settings:
                    String reach_back_which = et_reach_back_qi.getText().toString();
                    String max_reach_num = et_max_reach_num.getText().toString();
                    String max_begin_bei = et_max_begin_bei.getText().toString();
                    String min_profit_rate = et_min_profit_rate.getText().toString();
                    String help_after_which = et_help_after_which.getText().toString();
                    // One input box means two things: with is_max_stop set it is a maximum loss in
                    // yuan, otherwise a maximum issue count kept as a string. An empty box leaves
                    // the earlier value untouched, and Integer.valueOf expects digits only,
                    // throwing NumberFormatException on other text.
                    if (!TextUtils.isEmpty(max_reach_num)) {
                        if (is_max_stop) {
                            testResultUp.setMax_loss(Integer.valueOf(max_reach_num));
                        } else {
                            testResultUp.setMax_issue(max_reach_num);
                        }
                    }
                    if (!TextUtils.isEmpty(max_begin_bei)) {
                        testResultUp.setMultiple(Integer.valueOf(max_begin_bei));
                        // bei keeps the multiple last saved here; it starts at 1, like the default
                        // multiple.
                        bei = Integer.valueOf(max_begin_bei);
                        testResultUp.setMultiple(bei);
                    }
                    if (!TextUtils.isEmpty(min_profit_rate)) {
                        // is_profit chooses between an absolute profit in yuan and a profit rate
                        // in percent; the rate is stored as the whole number typed, e.g. 15 for
                        // 15%.
                        if (is_profit) {
                            testResultUp.setMin_profit(Integer.valueOf(min_profit_rate));
                        } else {
                            int n = Integer.parseInt(min_profit_rate);
                            double d = n / 100.0;
                            testResultUp.setMin_profit_rate(n);
                        }
                    }
                    // Unlike the other boxes, an empty box here resets continue_issue to "0"
                    // instead of keeping the earlier value.
                    if (!TextUtils.isEmpty(help_after_which)) {
                        testResultUp.setContinue_issue(help_after_which);
                    } else {
                        testResultUp.setContinue_issue("0");
                    }
                    // Number of past issues to test over; the default set in OnBindDataWithUi is
                    // 200.
                    if (!TextUtils.isEmpty(reach_back_which)) {
                        testResultUp.setIssue_count(Integer.valueOf(reach_back_which));
                    }
                    break;
                default:
                    break;
            }
            reachBackSettingsPop.dismiss();
        }
    };
    private int bei = 1;
    /**
     * Both flags start false, as the popup opens showing 最大追号期数 and 回报率 selected.
     */
    private boolean is_max_stop = false;
    private boolean is_profit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_num_list;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_issue_chosen_num = (TextView) findViewById(R.id.tv_issue_chosen_num);
        tv_time_chosen_num = (CountdownView) findViewById(R.id.tv_time_chosen_num);
        img_back = (ImageView) findViewById(R.id.img_back);
        bt_choose_myself = (Button) findViewById(R.id.bt_choose_myself);
        bt_choose_random = (Button) findViewById(R.id.bt_choose_random);
        bt_omit_range = (Button) findViewById(R.id.bt_omit_range);
        bt_aptitude_search = (Button) findViewById(R.id.bt_aptitude_search);
        bt_do_test = (Button) findViewById(R.id.bt_do_test);
        rv_num_chosen = (RecyclerView) findViewById(R.id.rv_num_chosen);
        // The popup view is inflated without a parent and its widgets are looked up before
        // ReachBackSettingsPop wraps it, so the activity holds direct references to the popup's
        // inputs and toggles.
        View pop_view = View.inflate(this, R.layout.pop_reach_back_settings, null);
        et_reach_back_qi = (EditText) pop_view.findViewById(R.id.et_reach_back_qi);
        et_max_reach_num = (EditText) pop_view.findViewById(R.id.et_max_reach_num);
        et_max_begin_bei = (EditText) pop_view.findViewById(R.id.et_max_begin_bei);
        et_min_profit_rate = (EditText) pop_view.findViewById(R.id.et_min_profit_rate);
        et_help_after_which = (EditText) pop_view.findViewById(R.id.et_help_after_which);
        tv_max_stop = (TextView) pop_view.findViewById(R.id.tv_max_stop);
        tv_max_issue_max = (TextView) pop_view.findViewById(R.id.tv_max_issue_max);
        tv_profit_rate_reach_back = (TextView) pop_view.findViewById(R.id.tv_profit_rate_reach_back);
        tv_profit_reach_back = (TextView) pop_view.findViewById(R.id.tv_profit_reach_back);
        tv_yuan01 = (TextView) pop_view.findViewById(R.id.tv_yuan01);
        tv_yuan02 = (TextView) pop_view.findViewById(R.id.tv_yuan02);
        rg = (RadioGroup) pop_view.findViewById(R.id.rg_check);
        rb_01 = (RadioButton) pop_view.findViewById(R.id.rb_01);
        rb_02 = (RadioButton) pop_view.findViewById(R.id.rb_02);
        ll_01 = (MyAutoLinearLayout) pop_view.findViewById(R.id.ll_01);

        text28 = (TextView) pop_view.findViewById(R.id.text28);
        test02 = (MyAutoLinearLayout) pop_view.findViewById(R.id.test02);


        reachBackSettingsPop = new ReachBackSettingsPop(this, pop_view, onClickListener);
        rl_sj = (MyAutoRelativeLayout) pop_view.findViewById(R.id.rl_sj);
        // atLeastWhich defaults to 0 when missing; type falls back to its own field value, which
        // is 0 at this point.
        atLeastWhich = getIntent().getIntExtra("atLeastWhich", 0);
        type = getIntent().getIntExtra("type", type);
        // code_type is read only when present, and only the five-argument launch supplies it.
        // Otherwise it stays 0, and the default 100 is never reached.
        if(getIntent().hasExtra("code_type")){
            code_type = getIntent().getIntExtra("code_type",100);

        }
        chosen_list = (List<OmitBean>) getIntent().getSerializableExtra("chosen_list");
        testResultUp = new TestResultUp();
        {
            // Maps the play number to its title: 2 to 8 are the 任选 plays, and 9 to 13 are 前一 and
            // the 前二/前三 direct or group plays. Any other value leaves title null.
            switch (atLeastWhich)
            {
                case 2:
                    title="任选二";
                    break;
                case 3:
                    title="任选三";
                    break;
                case 4:
                    title="任选四";
                    break;
                case 5:
                    title="任选五";
                    break;
                case 6:
                    title="任选六";
                    break;
                case 7:
                    title="任选七";
                    break;
                case 8:
                    title="任选八";
                    break;
                case 9:
                    title="前一";
                    break;
                case 10:
                    title="前二直选";
                    break;
                case 11:
                    title="前二组选";
                    break;
                case 12:
                    title="前三直选";
                    break;
                case 13:
                    title="前三组选";
                    break;
                default:
                    break;
            }
        }
        omitChosenAdapter = new OmitChosenAdapter(R.layout.item_choose_num, chosen_list, this,title,type);
        // all_codes must exist before OnBindDataWithUi calls combine, which appends to it.
        all_codes = new ArrayList<>();

    }


    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_title.setText(title);
        // The random-pick button is relabelled 遗漏选号, and in onClick it only goes back to the
        // previous screen.
        bt_choose_random.setText("遗漏选号");
        img_back.setOnClickListener(this);
        bt_choose_random.setOnClickListener(this);
        bt_choose_myself.setVisibility(View.INVISIBLE);
        bt_omit_range.setVisibility(View.INVISIBLE);
        text28.setVisibility(View.GONE);
        test02.setVisibility(View.GONE);
        bt_aptitude_search.setOnClickListener(this);
        bt_do_test.setOnClickListener(this);
        // These four toggles and the radio group live inside the popup, yet their events go to
        // this activity's onClick and onCheckedChanged.
        tv_max_stop.setOnClickListener(this);
        tv_max_issue_max.setOnClickListener(this);
        tv_profit_rate_reach_back.setOnClickListener(this);
        tv_profit_reach_back.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
        // Preselecting 最大追号期数 and 回报率 matches is_max_stop and is_profit both being false; the
        // toggle handlers act only when the tapped side is not already selected.
        tv_max_issue_max.setSelected(true);
        tv_max_issue_max.setTextColor(getResources().getColor(R.color.white));
        tv_profit_rate_reach_back.setSelected(true);
        tv_profit_rate_reach_back.setTextColor(getResources().getColor(R.color.white));
        // Moves the cursor to the end of any preset text in the issue-count box.
        et_reach_back_qi.setSelection(et_reach_back_qi.getText().length());
        text28.setVisibility(View.GONE);
        test02.setVisibility(View.GONE);
        rl_sj.setVisibility(View.VISIBLE);
        ll_01.setVisibility(View.VISIBLE);
        // Checked after the group listener is attached, so onCheckedChanged runs and records
        // filter type 0.
        rb_01.setChecked(true);
        // Restores full window brightness whenever the popup closes, undoing the 0.5 dimming
        // applied when it opens.
        reachBackSettingsPop.setOnDismissListener(new PopOnDismissListener());
        rv_num_chosen.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_num_chosen.setLayoutManager(linearLayoutManager);
        rv_num_chosen.setAdapter(omitChosenAdapter);
        // Registers one note count per row, in list order. For plays 2 to 8, a row counts the
        // selections of m numbers from its code: e.g. "01,02,03" under 任选二 gives 01-02, 01-03 and
        // 02-03, so 3 is added. Plays 9 and above count each row as 1.
        for (OmitBean bean : chosen_list) {

            String[] strs = bean.getCode().split(",");

            List<String> lists = new ArrayList<>();
            for (String s : strs) {
                lists.add(s);
            }

            if (atLeastWhich < 9) {
                omitChosenAdapter.addParamItem(combine(lists, atLeastWhich).size());
            } else {
                omitChosenAdapter.addParamItem(1);
            }


        }


        // Runs at once and then every 30 seconds on the timer's own thread. Each run sends a
        // request only while the activity is in the foreground.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isForeground(OmitChosenActivity.this)) {
                    // HttpParamUtil keeps one shared parameter list, so it is cleared and rebuilt
                    // before each request, with the password item added after the others.
                    HttpParamUtil.getHttpParam().clear();
                    HttpParamUtil.addParamItem(new NameValueBean("key", "300010"));
                    HttpParamUtil.addParamItem(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
                    HttpParamUtil.addParamItem(new NameValueBean("type", 0));
                    HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                    queryCurAward();
                }


            }
        }, 0, 30 * 1000);

        // Defaults are multiple 1, 200 issues, at most 60 chased issues, 10 minimum rate, no
        // delay, 30 maximum loss and 30 minimum profit. The popup receives this same object, so
        // its edits and the activity's toggles change one shared instance.
        testResultUp.setKey("200010");
        testResultUp.setLotid(String.valueOf(BaseApplication.getInstance().getCur_lot().getLot_id()));
        testResultUp.setMultiple(1);
        testResultUp.setType(type);
        testResultUp.setIssue_count(200);
        testResultUp.setMax_issue("60");
        testResultUp.setMin_profit_rate(10.0);
        testResultUp.setContinue_issue("0");
        testResultUp.setMax_loss(30);
        testResultUp.setMin_profit(30);
        reachBackSettingsPop.setResultUp(testResultUp);
    }

    /**
     * Registers this activity for the current-award event and posts it with the request URL and
     * the shared parameter list built by the timer task; the reply arrives in onEventRunEnd.
     */
    private void queryCurAward() {
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_CURRENT_AWARD, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_CURRENT_AWARD, 0, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }


    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // eventCode is inherited state, not a local. This branch runs only for the current-award
        // query, and only when both the network call and the server reply succeed.
        if (EventCode.QUERY_CURRENT_AWARD == eventCode) {
            QueryCurrentAwardEvent queryCurrentAwardEvent = (QueryCurrentAwardEvent) event;
            if (queryCurrentAwardEvent.isNetSuccess()) {
                if (queryCurrentAwardEvent.isOk()) {
                    String[] result = queryCurrentAwardEvent.getResult();
                    // result[0] is the issue shown in the label, and result[1] is parsed into a
                    // timestamp; the countdown ends ten minutes (600000 ms) after it. E.g. a time
                    // four minutes ago leaves 360000 ms. After more than ten minutes the value is
                    // negative, so the countdown is not restarted, though the label is still
                    // updated.
                    long time = TimeUtil.getTimeStamp(result[1]) + 10 * 60 * 1000 - System.currentTimeMillis();
                    if (time >= 0) {
                        tv_time_chosen_num.start(time);
                    }
                    tv_issue_chosen_num.setText("距" + result[0] + "期截止：");

                }
            }

        }
    }


    /**
     * The network-error, no-content and content states are left without handling on this screen.
     */
    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showNoContent() {

    }

    @Override
    public void showContent() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // clickId is inherited state, and the switch reads it only after super.onClick(v) has run.
        switch (clickId) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.bt_choose_random: //遗漏选号
                onBackPressed();
                break;
            // Each toggle pair acts only when switching sides; tapping the option already selected
            // does nothing. Switching flips is_max_stop, swaps the label colours, changes the unit
            // between 期 and 元, and copies the flag into testResultUp.
            case R.id.tv_max_issue_max://最大追号期数
               if(is_max_stop){
                   tv_max_stop.setSelected(false);
                   tv_max_issue_max.setSelected(true);
                   tv_max_stop.setTextColor(getResources().getColor(R.color.red));
                   tv_max_issue_max.setTextColor(getResources().getColor(R.color.white));
                   tv_yuan01.setText("期");
                   reachBackSettingsPop.setResultUp(testResultUp);
                   ll_01.setVisibility(View.VISIBLE);
                   is_max_stop=!is_max_stop;
                   testResultUp.setMaxStop(is_max_stop);
               }

                break;
            case R.id.tv_max_stop://最大止损
                if(!is_max_stop){
                    tv_max_stop.setSelected(true);
                    tv_max_issue_max.setSelected(false);
                    tv_max_stop.setTextColor(getResources().getColor(R.color.white));
                    tv_max_issue_max.setTextColor(getResources().getColor(R.color.red));
                    tv_yuan01.setText("元");
                    reachBackSettingsPop.setResultUp(testResultUp);
                    // ll_01 is hidden in maximum-loss mode and shown again for maximum issue
                    // count.
                    ll_01.setVisibility(View.GONE);
                    is_max_stop=!is_max_stop;
                    testResultUp.setMaxStop(is_max_stop);
                }
                break;

            // The profit pair works the same way: is_profit sets the unit to % or 元, and the save
            // button stores the shared input as a rate or as an amount to match.
            case R.id.tv_profit_rate_reach_back://回报率
                if(is_profit){
                    tv_profit_rate_reach_back.setSelected(true);
                    tv_profit_reach_back.setSelected(false);
                    tv_profit_rate_reach_back.setTextColor(getResources().getColor(R.color.white));
                    tv_profit_reach_back.setTextColor(getResources().getColor(R.color.red));
                    tv_yuan02.setText("%");
                    reachBackSettingsPop.setResultUp(testResultUp);
                    is_profit=!is_profit;
                    testResultUp.setProfit(is_profit);
                }
                break;
            case R.id.tv_profit_reach_back://盈利
               if(!is_profit){
                   tv_profit_rate_reach_back.setSelected(false);
                   tv_profit_reach_back.setSelected(true);
                   tv_profit_rate_reach_back.setTextColor(getResources().getColor(R.color.red));
                   tv_profit_reach_back.setTextColor(getResources().getColor(R.color.white));
                   tv_yuan02.setText("元");
                   reachBackSettingsPop.setResultUp(testResultUp);
                   is_profit=!is_profit;
                   testResultUp.setProfit(is_profit);
               }

                break;
            // Opening dims the activity to half opacity, then centres the popup over the title;
            // the dismiss listener restores full brightness.
            case R.id.bt_aptitude_search://显示或关闭设置弹窗
                if (reachBackSettingsPop.isShowing()) {
                    reachBackSettingsPop.dismiss();
                } else {
                    CommonUtils.setBackgroundAlpha(this, 0.5f);
                    reachBackSettingsPop.showAtLocation(tv_title, Gravity.CENTER, 0, 0);
                    // Reports the shown popup to the GrowingIO agent when VdsAgent confirms the
                    // call matches PopupWindow.showAtLocation(View, int, int, int).
                    if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/ReachBackSettingsPop",
                            "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                        VdsAgent.showAtLocation((PopupWindow) reachBackSettingsPop, tv_title, Gravity.CENTER, 0, 0);
                    }
                }

                break;
            case R.id.bt_do_test:
                all_codes = new ArrayList<>();
                // The play id is built from the lottery id and the play number. Each note costs 2,
                // so e.g. 7 notes give money 14.
                testResultUp.setPlayid(CommonUtils.getPlayId(Integer.parseInt(testResultUp.getLotid()), atLeastWhich));
                testResultUp.setNote_count(omitChosenAdapter.getCountTotal());
                testResultUp.setMoney(omitChosenAdapter.getCountTotal() * 2);
                // Type 1 sends the rows' codes and type 2 their Yl_sort values; any other type
                // leaves the code unset.
                if (type == 1) {
                    // Rows are joined with "$": codes "01,02" and "03,04" give "01,02$03,04". A
                    // trailing comma at the end is dropped, and for plays 10 and 12 (前二直选, 前三直选)
                    // commas become "|", giving "01|02$03|04".
                    String code = "";
                    for (int i = 0; i < omitChosenAdapter.getData().size(); i++) {
                        if (i == omitChosenAdapter.getData().size() - 1) {
                            code += omitChosenAdapter.getData().get(i).getCode();
                        } else {
                            code += omitChosenAdapter.getData().get(i).getCode() + "$";
                        }
                        all_codes.add(omitChosenAdapter.getData().get(i).getCode());
                    }
                    if (code.charAt(code.length() - 1) == ',') {
                        code = code.substring(0, code.length() - 1);
                    }
                    if (atLeastWhich==12||atLeastWhich==10){ //直选
                        code=code.replace(",","|");
                    }
                    testResultUp.setCode(code);

                } else if (type == 2) {//遗漏
                    // code_type comes from the intent and is sent only in this mode.
                    testResultUp.setCode_type(code_type);
                    String code = "";
                    for (int i = 0; i < omitChosenAdapter.getData().size(); i++) {
                        if (i == omitChosenAdapter.getData().size() - 1) {
                            code += omitChosenAdapter.getData().get(i).getYl_sort();
                        } else {
                            code += omitChosenAdapter.getData().get(i).getYl_sort() + "$";
                        }
                        all_codes.add(String.valueOf(omitChosenAdapter.getData().get(i).getYl_sort()));
                    }
                    if (atLeastWhich==12||atLeastWhich==10){ //直选
                        code=code.replace(",","|");
                    }
                    testResultUp.setCode(code);
                }
                for (int i = 0; i < omitChosenAdapter.getData().size(); i++) {
                    all_codes.add(omitChosenAdapter.getData().get(i).getCode());
                }

                all_codes=null;
                TestResultActivity.launch(this,testResultUp,all_codes);
                break;
                default:
                    break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling task created in OnBindDataWithUi, so no queries run after the activity
        // is gone.
        timer.cancel();
    }

    /**
     * Starts the screen only when CommonUtils does not report an instance already running; this
     * form sends no code_type, so it stays 0.
     */
    public static void launch(Activity activity, List<OmitBean> chosen_list, int atLeastWhich, int type) {
        if (!CommonUtils.isActivityAreRunningBefore(activity, OmitChosenActivity.class)) {
            Intent intent = new Intent(activity, OmitChosenActivity.class);
            intent.putExtra("chosen_list", (Serializable) chosen_list);
            intent.putExtra("atLeastWhich", atLeastWhich);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        }
    }

    /**
     * Same as the four-argument form, but it also passes code_type, which OnInitUiAndData reads
     * only when present.
     */
    public static void launch(Activity activity, List<OmitBean> chosen_list, int atLeastWhich,int code_type, int type) {
        if (!CommonUtils.isActivityAreRunningBefore(activity, OmitChosenActivity.class)) {
            Intent intent = new Intent(activity, OmitChosenActivity.class);
            intent.putExtra("chosen_list", (Serializable) chosen_list);
            intent.putExtra("atLeastWhich", atLeastWhich);
            intent.putExtra("type", type);
            intent.putExtra("code_type", code_type);
            activity.startActivity(intent);
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        // Reads the group's checked id rather than the i parameter; rb_01 maps to filter type 0
        // and rb_02 to 1.
        switch (radioGroup.getCheckedRadioButtonId()){
            case  R.id.rb_01:
                testResultUp.setFilter_type(0);
                break;
            case R.id.rb_02:
                testResultUp.setFilter_type(1);
                break;
                default:
                    break;
        }

    }




    /**
     * 组合方法
     */
    private List combine(List<String> parent, int m) {

        // Enumerates selections of m items from parent using a 0/1 mask. The ones start at the
        // left; each step turns the first "10" pair into "01" and packs the ones before it back to
        // the left. It stops once the last m slots are all 1, and the caller uses only the size of
        // the returned list.
        String[] arr = null;

        arr = parent.toArray(new String[0]);


        List<String[]> arrResult = new ArrayList<>();


        int[] num_temp = null;
        int num_arr = arr.length;

        num_temp = new int[num_arr];


        // The starting mask selects the first m slots.
        for (int i = 0; i < num_arr; i++) {
            if (i < m) {
                num_temp[i] = 1;
            } else {
                num_temp[i] = 0;
            }
        }
        boolean isFinish;

        // The starting mask is recorded up front only when there are more items than m. When
        // parent.size() equals m, the loop's first pass records the single all-ones selection and
        // ends.
        if (parent.size() > 1 && parent.size() > m) {
            arrResult.add(createResult(arr, num_temp, m));
        }

        // For 3 items and m = 2, 110 is recorded first, then 101 and then 011. At that point the
        // last two slots are both 1, so the loop ends with 3 entries.
        do {
            int pose = 0;
            int sum = 0;
            for (int i = 0; i < num_arr - 1; i++) {
                if (num_temp[i] == 1 && num_temp[i + 1] == 0) {
                    num_temp[i] = 0;
                    num_temp[i + 1] = 1;
                    pose = i;
                    break;
                }
            }
            // The mask is recorded right after the move, before the ones left of pose are packed
            // back.
            arrResult.add(createResult(arr, num_temp, m));
            // Counts the selected slots left of the moved pair, then packs that many ones at the
            // start of the mask.
            for (int i = 0; i < pose; i++) {
                if (num_temp[i] == 1) {
                    sum++;
                }
            }
            for (int i = 0; i < pose; i++) {
                if (i < sum) {
                    num_temp[i] = 1;
                } else {
                    num_temp[i] = 0;
                }
            }

            // The loop goes on while any of the last m slots is still unselected.
            isFinish = false;
            for (int i = num_arr - m; i < num_arr; i++) {
                if (num_temp[i] == 0) {
                    isFinish = true;
                }
            }

        } while (isFinish);

        // Each selection is also joined with commas and appended to the all_codes field as a side
        // effect; the substring drops the final comma.
        for (int i = 0; i < arrResult.size(); i++) {
            String[] results = (String[]) arrResult.get(i);
            String s = "";
            for (String s1 : results) {
                s += s1+",";
            }
            s = s.substring(0, s.length() - 1);
            all_codes.add(s);
        }

        return arrResult;
    }

    private String[] createResult(String[] arr, int[] num_temp, int m) {
        // Copies the items whose mask slot is 1 to the front of an array as long as arr, in order;
        // slots past the selected count stay null.
        String[] strResult = new String[arr.length];

        for (int i = 0, j = 0; i < arr.length; i++) {
            if (num_temp[i] == 1) {
                strResult[j] = arr[i];
                j++;
            }
        }

        return strResult;
    }



    private class PopOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Undoes the 0.5 background alpha applied when the popup was shown.
            CommonUtils.setBackgroundAlpha(OmitChosenActivity.this, 1f);
        }
    }

}
