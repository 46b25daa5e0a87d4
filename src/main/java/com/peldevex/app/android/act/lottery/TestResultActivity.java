/*
 * Shows the back-test result of a lottery betting plan and hands a simulated-betting plan to a web
 * page. The plan arrives as a TestResultUp extra. OnBindDataWithUi puts its fields into the shared
 * HttpParamUtil list and posts the test-result request. It also starts a 30-second timer that
 * polls the current issue for the countdown. Every response, including those from the public
 * queryAwardRange and queryOmitRank calls, comes back through onEventRunEnd, which switches on the
 * inherited eventCode. The simulated-betting button either builds a '='-joined plan string
 * directly or first runs reachBack in a ReachBackTask. In both cases the string goes to
 * BaseApplication before MainWebActivity opens a bundled asset page.
 */
package com.peldevex.app.android.act.lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.TestActAdapter;
import com.peldevex.app.android.adapter.TestResultAdapter;
import com.peldevex.app.android.bean.down.AptitudeSearchBean;
import com.peldevex.app.android.bean.down.CommonListDown;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.down.TestResultChildBean;
import com.peldevex.app.android.bean.down.TestResultParentBean;
import com.peldevex.app.android.bean.down.msg.OmitRankMsg;
import com.peldevex.app.android.bean.up.TestResultUp;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryAwardRangeEvent;
import com.peldevex.app.android.event.httpevent.common.QueryCurrentAwardEvent;
import com.peldevex.app.android.event.httpevent.common.QueryOmitRankEvent;
import com.peldevex.app.android.event.httpevent.common.QueryTestResultEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.net.ErrorCode;
import com.peldevex.app.android.ui.MainWebActivity;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.LogUtil;
import com.peldevex.app.android.utils.LotteryTypeUtils;
import com.peldevex.app.android.utils.TimeUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.CountAnimationTextView;
import com.peldevex.app.android.widget.CustomExpandableListView;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.pop.OmitRankPop;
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

/**
 * 测试结果页面
 */

public class TestResultActivity extends BaseActivity {
    private TextView tv_read_back_times;
    private TextView tv_condition_times;
    private TextView tv_not_award_times;
    private TextView tv_get_award;
    private TextView tv_max_lose;
    private TextView tv_profit_and_lose;
    private TextView tv_title;
    private TextView tv_profit_or_lose;
    private TextView tv_ren_min_bi;
    private TextView tv_cur_issue;
    private TextView tv_type_name;
    private TextView tv_spend_total;
    private ImageView img_back;
    private ImageView img_show_plan;
    private ImageView img_close_pop_rank;
    private ImageView img_profit_or_lose;
    private CustomExpandableListView lv_detail;
    private Button bt_simulated_betting;
    private CountAnimationTextView tv_test_result;
    private CountdownView tv_time_result;
    private MyAutoLinearLayout ll_show_plan;
    private List<String> all_codes;
    private TextView tv_type_num01;
    private TextView tv_type_num02;
    private TextView tv_type_num03;
    private MyAutoLinearLayout.LayoutParams layoutParams;
    private RecyclerView rlv;
    /**
     * TestActAdapter behind the plan grid; the collapsed and expanded states of the plan panel
     * both refill it from values.
     */
    private BaseQuickAdapter adapter;
    private android.widget.TextView tv_issue_pop_omit_rank;
    private List<NameValueBean> omit_httpParams;
    private CommonListDown<OmitRankMsg> omit_result;//遗漏排名
    private ListView lv_omit_rank;
    private OmitRankPop omitRankPop;
    /**
     * Index of the interval group whose range was last requested. It starts at 100000 and is
     * overwritten by queryAwardRange. The range response and OmitRankAdapter0 both use it as a
     * list index.
     */
    private int groupPosition;
    /**
     * Created in OnBindDataWithUi and cancelled in onDestroy, so current-issue polling stops with
     * the screen.
     */
    private Timer timer;
    /**
     * Request items for the range query, cleared and refilled on every queryAwardRange call.
     */
    private List<NameValueBean> range_httpParams;
    /**
     * Holds one placeholder view per interval; filled only when a type-2 result arrives.
     * OmitRankAdapter0 overwrites the slot at groupPosition with its latest row.
     */
    private List<View> omit_views;
    /**
     * Parallel to omit_views: one flag per interval, set to true once a row for that group has
     * been built.
     */
    private List<Boolean> has_omit_view;
    /**
     * Three-item parameter list for the current-issue query. It is built lazily on the timer
     * thread and reused on every later tick.
     */
    private List<NameValueBean> httpParams;
    private TestResultAdapter testResultAdapter;
    /**
     * Last successful test result; queryAwardRange reads its interval list, so that call needs
     * this to be set first.
     */
    private TestResultParentBean result;
    /**
     * Plan parameters from the launching intent; the test request, the plan grid and the
     * simulation all read it.
     */
    private TestResultUp testResultUp;
    /**
     * Plan codes, one entry per '$'-separated segment of the plan code string.
     */
    private String[] values;
    private long time = 0;
    /**
     * Runs the plan simulation off the UI thread and opens the verification web page only if at
     * least one step was produced. An AsyncTask instance can only be executed once, so each tap of
     * the simulated-betting button in max-loss mode runs a new one.
     */
    class ReachBackTask extends AsyncTask {
        /**
         * Runs reachBack with the current field values; the steps land in the shared list field,
         * which onPostExecute reads once this returns.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            reachBack(bei, qi, profit_rate, cur_issue);

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // In the string below the third field is the number of simulated steps, whereas
            // onClick's max-issue branch puts the maximum issue count there.
            if (list.size() > 0) {

                // Repeats onClick's choice of profit mode, so the profit field and its type code
                // match the target the simulation used.
                String profit_type = "";
                String profit = "";
                if (testResultUp.isProfit()) {
                    is_profit = true;
                    min_profit = testResultUp.getMin_profit();
                    profit_type = "2";//谋盈利
                    profit = "" + min_profit;
                } else {
                    is_profit = false;
                    profit_rate = testResultUp.getMin_profit_rate() / 100.0;
                    profit_type = "1";
                    profit = "" + profit_rate;
                }
                // Field order: code, lotid, step count, profit target, multiple, profit type ("2"
                // for an amount, "1" for a rate), playid, type, note_count.
                String str = testResultUp.getCode() + "=" + testResultUp.getLotid() + "=" + list.size() +
                        "=" + profit + "=" + testResultUp.getMultiple() + "=" + profit_type + "=" + testResultUp.getPlayid() +
                        "=" + testResultUp.getType() + "=" + testResultUp.getNote_count();
                BaseApplication.getInstance().setReachBackStr(str);
                Intent intent = new Intent(TestResultActivity.this, MainWebActivity.class);
                intent.putExtra("url", "file:///android_asset/www/modules/cb_mall.html#/verify_number");
                startActivity(intent);

            } else {
                toastManager.show("请输入正确的参数");
            }
        }
    }
    /**
     * Starting multiple handed to reachBack; reachBack raises its own copy, so this field stays at
     * its value.
     */
    private int bei = 1;
    /**
     * Step limit for the simulation; onClick sets it from max_issue in max-issue mode, and
     * reachBack replaces it with 100 in max-loss mode.
     */
    private int qi = 30;
    private int auto_reach = 0;
    /**
     * Cumulative cost cap; onClick sets it from max_loss in max-loss mode, and reachBack sets it
     * to 2000000 otherwise.
     */
    private int max_spend = 0;
    private int max_issue = 0;
    /**
     * Profit amount target; isCoincidentData compares against this field in amount mode.
     */
    private int min_profit = 0;
    private int round = 1;
    /**
     * Profit-rate target as a fraction, e.g. 0.3 for 30 percent; onClick overwrites it from the
     * percentage the user entered.
     */
    private double profit_rate = 0.3;
    private boolean is_max_stop = false;

    private boolean is_profit = false;
    private boolean open_auto = false;
    /**
     * Issue the simulation starts from, as six yyMMdd digits followed by a draw number. For
     * example, 17121500 is day 171215, draw 00.
     */
    private long cur_issue = 17121500;
    /**
     * Draws per day; once the draw number reaches this, addCurIssue rolls the issue to draw 01 of
     * the next day.
     */
    private long lot_count = 100;
    /**
     * Steps produced by reachBack. It is written on the AsyncTask's worker thread and read in
     * onPostExecute on the UI thread after the background work ends.
     */
    ArrayList<AptitudeSearchBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_result;
    }

    /**
     * Binds the activity views and builds the omit-rank popup. It reads the intent extras, so
     * testResultUp must be present before any later method uses it.
     */
    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_test_result = (CountAnimationTextView) findViewById(R.id.tv_test_result);
        tv_read_back_times = (TextView) findViewById(R.id.tv_read_back_times);
        tv_condition_times = (TextView) findViewById(R.id.tv_condition_times);
        tv_get_award = (TextView) findViewById(R.id.tv_get_award);
        tv_not_award_times = (TextView) findViewById(R.id.tv_not_award_times);
        tv_max_lose = (TextView) findViewById(R.id.tv_max_lose);
        tv_profit_and_lose = (TextView) findViewById(R.id.tv_profit_and_lose);
        tv_cur_issue = (TextView) findViewById(R.id.tv_cur_issue);
        tv_spend_total= (TextView) findViewById(R.id.tv_spend_total);
        tv_type_name= (TextView) findViewById(R.id.tv_type_name);
        tv_profit_or_lose = (TextView) findViewById(R.id.tv_profit_or_lose);
        tv_ren_min_bi = (TextView) findViewById(R.id.tv_ren_min_bi);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_show_plan = (ImageView) findViewById(R.id.img_show_plan);
        img_profit_or_lose = (ImageView) findViewById(R.id.img_profit_or_lose);

        lv_detail = (CustomExpandableListView) findViewById(R.id.lv_detail);
        tv_time_result = (CountdownView) findViewById(R.id.tv_time_result);

        ll_show_plan = (MyAutoLinearLayout) findViewById(R.id.ll_show_plan);
        bt_simulated_betting = (Button) findViewById(R.id.bt_simulated_betting);

        // The popup layout is inflated on its own, so its close button, issue label and list are
        // looked up in omit_rank_view, not in the activity layout.
        View omit_rank_view = View.inflate(this, R.layout.pop_omit_rank, null);
        rlv = (RecyclerView) findViewById(R.id.list);
        rlv.setNestedScrollingEnabled(false);
        img_close_pop_rank = (ImageView) omit_rank_view.findViewById(R.id.img_close_pop_rank);
        tv_issue_pop_omit_rank = (android.widget.TextView) omit_rank_view.findViewById(R.id.tv_issue_pop_omit_rank);
        lv_omit_rank = (ListView) omit_rank_view.findViewById(R.id.lv_omit_pop_rank);
        omitRankPop = new OmitRankPop(this, omit_rank_view);

        // Put there by launch; getType is called on it a few lines below, so a missing extra fails
        // here.
        testResultUp = (TestResultUp) getIntent().getSerializableExtra("testResultUp");
        all_codes = getIntent().getStringArrayListExtra("all_codes");

        testResultAdapter = new TestResultAdapter(this, testResultUp.getType());
        groupPosition = 100000;


        range_httpParams = new ArrayList<>();


    }

    /**
     * Wires the grid and listeners and posts the test-result request built from testResultUp. It
     * then starts the 30-second current-issue poll and fills the collapsed plan preview.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();

        // Three columns by default; further down this switches to one column when the first code
        // is longer than 15 characters.
        rlv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new TestActAdapter(null);
        rlv.setAdapter(adapter);


        tv_title.setText("测试结果");

        img_back.setOnClickListener(this);
        img_show_plan.setOnClickListener(this);
        img_close_pop_rank.setOnClickListener(this);
        bt_simulated_betting.setOnClickListener(this);

        // Type 1 plans list numbers and type 2 plans list omission sequence numbers; the label
        // above the grid follows that.
        if (testResultUp.getType() == 1) {
            tv_type_name.setText("方案号码");
        } else if (testResultUp.getType() == 2) {
            tv_type_name.setText("方案遗漏序号");
        }

        // Passing null removes the default expand arrow from each group row.
        lv_detail.setGroupIndicator(null);
        lv_detail.setAdapter(testResultAdapter);
        omitRankPop.setOnDismissListener(new PopOnDismissListener());
        lv_omit_rank.setDividerHeight(0);

        // The HttpParamUtil list is static and shared, so it is cleared first; otherwise items
        // left by an earlier request would be sent with this one.
        HttpParamUtil.getHttpParam().clear();
        HttpParamUtil.addParamItem(new NameValueBean("key", testResultUp.getKey()));
        HttpParamUtil.addParamItem(new NameValueBean("type", testResultUp.getType()));
        HttpParamUtil.addParamItem(new NameValueBean("issue_count", testResultUp.getIssue_count()));
        HttpParamUtil.addParamItem(new NameValueBean("lotid", testResultUp.getLotid()));
        HttpParamUtil.addParamItem(new NameValueBean("playid", testResultUp.getPlayid()));
        HttpParamUtil.addParamItem(new NameValueBean("multiple", testResultUp.getMultiple()));
        HttpParamUtil.addParamItem(new NameValueBean("note_count", testResultUp.getNote_count()));
        HttpParamUtil.addParamItem(new NameValueBean("money", testResultUp.getMoney()));
        HttpParamUtil.addParamItem(new NameValueBean("code", testResultUp.getCode()));
        HttpParamUtil.addParamItem(new NameValueBean("filter_type", testResultUp.getFilter_type()));


        // The continue_issue item is omitted when the value is "0"; getContinue_issue must not
        // return null.
        if (!testResultUp.getContinue_issue().equals("0")) {
            HttpParamUtil.addParamItem(new NameValueBean("continue_issue", testResultUp.getContinue_issue()));
        }
        // The stop condition is either a loss cap or an issue count, and exactly one of the two is
        // sent.
        if (testResultUp.isMaxStop()) {
            HttpParamUtil.addParamItem(new NameValueBean("max_loss", testResultUp.getMax_loss()));
        } else {
            HttpParamUtil.addParamItem(new NameValueBean("max_issue", testResultUp.getMax_issue()));
        }
        if (testResultUp.isProfit()) {
            HttpParamUtil.addParamItem(new NameValueBean("min_profit", testResultUp.getMin_profit()));
        } else {
            // The rate is entered as a percentage and sent as a fraction, e.g. 30 becomes 0.3.
            HttpParamUtil.addParamItem(new NameValueBean("min_profit_rate", testResultUp.getMin_profit_rate() / 100.0));
        }
        if (testResultUp.getType() == 2) {//遗漏
            HttpParamUtil.addParamItem(new NameValueBean("code_type", testResultUp.getCode_type()));
        }

        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));

        // Sends the accumulated HttpParamUtil list; the response is handled in the
        // QUERY_AWARD_TEST_RESULT branch of onEventRunEnd.
        queryAwardTestAction();

        // The countdown shows zeros until the first current-issue response starts it. The task
        // runs at once and then every 30 seconds on the Timer's background thread.
        timer = new Timer();
        tv_time_result.allShowZero();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The list is only built when it is missing or not of size three, and only while
                // the activity is in the foreground; later ticks reuse it as is.
                if (httpParams == null || httpParams.size() != 3) {
                    if (isForeground(TestResultActivity.this)) {
                        httpParams = new ArrayList<>();
                        httpParams.add(new NameValueBean("key", "300010"));
                        httpParams.add(new NameValueBean("lotid", testResultUp.getLotid()));
                        httpParams.add(new NameValueBean("type", 0));
                    }
                }
                // Posts each tick; the reply updates the countdown and the issue label in the
                // QUERY_CURRENT_AWARD branch.
                queryCurAward();
            }
        }, 0, 30 * 1000);

        // The dollar sign is escaped because split takes a regex, where a bare $ is an anchor. For
        // example, "01 02$03 04" gives two entries.
        values = testResultUp.getCode().split("\\$");

        // The collapsed preview passes a count of 3, or 1 for long codes. The expand arrow only
        // appears when values holds more entries than that count.
        if (testResultUp.getType() == 2) {
            adapter.setNewData(LotteryTypeUtils.omitArryToList(values, 3));
            if (values.length > 3) {
                img_show_plan.setVisibility(View.VISIBLE);
            }
        } else {
            if (values.length > 0) {
                LogUtil.d(values[0].length() + "---------");
                if (values[0].length() > 15) {
                    rlv.setLayoutManager(new GridLayoutManager(this, 1));
                    adapter.setNewData(LotteryTypeUtils.arryToList(values, 1));
                    if (values.length > 1) {
                        img_show_plan.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.setNewData(LotteryTypeUtils.arryToList(values, 3));
                    if (values.length > 3) {
                        img_show_plan.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


    }


    /**
     * super.onClick(v) runs before the switch, which reads the inherited clickId rather than
     * v.getId().
     */
    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (clickId) {
            case R.id.img_back:
                finish();
                break;
            // Toggles the plan panel. Expanding shows every entry of values; collapsing restores
            // the same preview counts that OnBindDataWithUi chose.
            case R.id.img_show_plan:
                if (ll_show_plan.getVisibility() == View.GONE) {
                    img_show_plan.setImageResource(R.drawable.show_plan_up);
                    if (testResultUp.getType() == 2) {
                        adapter.setNewData(LotteryTypeUtils.omitArryToList(values));
                    } else {
                        adapter.setNewData(LotteryTypeUtils.arryToList(values));
                    }
                    ll_show_plan.setVisibility(View.VISIBLE);
                } else {
                    ll_show_plan.setVisibility(View.GONE);
                    img_show_plan.setImageResource(R.drawable.show_plan_down);
                    if (testResultUp.getType() == 2) {
                        adapter.setNewData(LotteryTypeUtils.omitArryToList(values, 3));
                    } else {
                        if (values.length > 0) {
                            if (values[0].length() > 15) {
                                adapter.setNewData(LotteryTypeUtils.arryToList(values, 1));
                            } else {
                                adapter.setNewData(LotteryTypeUtils.arryToList(values, 3));
                            }
                        }
                    }
                }
                break;
            // Copies the stop mode and profit target into the fields that reachBack and
            // isCoincidentData read. Max-loss mode must simulate steps first, so it goes through
            // ReachBackTask; max-issue mode sends its string straight away.
            case R.id.bt_simulated_betting://模拟投注
                if (testResultUp.isMaxStop()) {
                    is_max_stop = true;
                    max_spend = testResultUp.getMax_loss();
                } else {
                    is_max_stop = false;
                    // Integer.parseInt throws NumberFormatException if max_issue is not a plain
                    // integer.
                    qi = Integer.parseInt(testResultUp.getMax_issue());
                }
                String profit_type = "";
                String profit = "";
                if (testResultUp.isProfit()) {
                    is_profit = true;
                    min_profit = testResultUp.getMin_profit();
                    profit_type = "2";//谋盈利
                    profit = "" + min_profit;
                } else {
                    is_profit = false;
                    // Converts the percentage to a fraction, e.g. 30 becomes 0.3.
                    profit_rate = testResultUp.getMin_profit_rate() / 100.0;
                    profit_type = "1";
                    profit = "" + profit_rate;
                }
                // Stores the plan on the application singleton alongside the reach-back string set
                // below.
                BaseApplication.getInstance().setTestResultUp(testResultUp);
                if (is_max_stop) {
                    // A fresh task each tap, since an AsyncTask instance can only be executed
                    // once.
                    new ReachBackTask().execute();
                } else {
                    String str = testResultUp.getCode() + "=" + testResultUp.getLotid() + "=" + testResultUp.getMax_issue() +
                            "=" + profit + "=" + testResultUp.getMultiple() + "=" + profit_type + "=" + testResultUp.getPlayid() +
                            "=" + testResultUp.getType() + "=" + testResultUp.getNote_count();
                    BaseApplication.getInstance().setReachBackStr(str);
                    Intent intent = new Intent(this, MainWebActivity.class);
                    intent.putExtra("url", "file:///android_asset/www/modules/cb_mall.html#/verify_number");
                    startActivity(intent);
                }
                break;
            case R.id.img_close_pop_rank:
                omitRankPop.dismiss();
                break;
            default:
                break;
        }
    }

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
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the polling task, so no more current-issue requests are posted after
        // the screen is gone.
        timer.cancel();//关闭定时任务
    }

    /**
     * Does nothing if CommonUtils reports this activity as already running. all_codes is cast to
     * Serializable, so the caller must pass a serializable List such as ArrayList.
     */
    public static void launch(Activity activity, TestResultUp testResultUp, List<String> all_codes) {
        if (!CommonUtils.isActivityAreRunningBefore(activity, TestResultActivity.class)) {
            Intent intent = new Intent(activity, TestResultActivity.class);
            intent.putExtra("testResultUp", testResultUp);
            intent.putExtra("all_codes", (Serializable) all_codes);
            activity.startActivity(intent);
        }
    }


    /**
     * 获取所选号码符合情况的下一期的购买倍数
     */
    private void reachBack(int bei, int qi, double my_profit_rate, long cur_issue) {
        // Walks issue by issue and picks, for each, the lowest multiple from the current one
        // upward that meets the profit target on everything spent so far. The multiple is never
        // lowered, and cost accumulates across steps. Suppose one note, a prize of 19 per unit
        // multiple and a 0.3 rate target at multiple 1. Step one costs 2, gives profit 17 and rate
        // 8.5, so it is kept. Step two: cumulative cost 4, profit 15, kept again.
        boolean isReturn = false;
        // Price of one note at multiple 1; each step costs per_money times the multiple times
        // note_count.
        int per_money = 2;
        double per_cost = 2.0;
        double cost = 0;
        // Prize per unit multiple for this lottery and play; both ids are stored as strings and
        // parsed here.
        int monery = LotteryTypeUtils.getMonery(Integer.parseInt(testResultUp.getLotid()), Integer.parseInt(testResultUp.getPlayid()));

        double per_award = monery;
        int time = 1;
        per_cost = per_money * bei;
        per_award = per_award * bei;

        // Each run starts from an empty list, since the same list field is reused by every
        // ReachBackTask.
        list.clear();

        int note_count = testResultUp.getNote_count();


        // In max-loss mode the step limit becomes 100; otherwise the cost cap becomes 2000000, so
        // in practice the issue count limits the run.
        if (is_max_stop) {
            qi = 100;
        } else {
            max_spend = 2000000;
        }
        if (is_profit) {
            min_profit = min_profit;
        }
        double cur_cost;
        do {
            per_cost = per_money * bei * note_count;
            cur_cost = cost + per_cost;
            per_award = monery * bei;
            // The int cast truncates toward zero, so the profit shown and compared is a whole
            // amount.
            int profit = (int) (per_award - cur_cost);
            System.out.println("序号1--------A：" + profit + " per_award " + per_award + " cur_cost " + cur_cost);
            // cur_cost is a double, so this is floating-point division, e.g. profit 15 over cost 4
            // gives 3.75.
            double profit_rate = (profit) / cur_cost;

            AptitudeSearchBean aptitudeSearchBean = new AptitudeSearchBean();
            aptitudeSearchBean.setNum(String.valueOf(time));
            // Needs an issue of at least eight digits; the label is the two digits after the date
            // plus 期, e.g. "00期" for 17121500.
            aptitudeSearchBean.setShowIssue(String.valueOf(cur_issue).substring(6, 8) + "期");
            aptitudeSearchBean.setIssue(String.valueOf(cur_issue));
            aptitudeSearchBean.setBei(String.valueOf(bei));
            aptitudeSearchBean.setProfit(String.valueOf(profit));
            // Rounds the percentage half up to two places, e.g. 0.307692 becomes "30.77%".
            BigDecimal b = new BigDecimal(profit_rate * 100);
            aptitudeSearchBean.setProfit_rate(String.valueOf(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "%");

            // The current multiple already meets the target, so the step is accepted without
            // raising it.
            if (isCoincidentData(profit_rate, my_profit_rate, profit)) {
                if (is_max_stop) {
                    // In max-loss mode a step whose cumulative cost would pass the cap is not
                    // recorded; the outer loop condition cur_cost < max_spend then ends the run.
                    if (cur_cost > max_spend) {//下一期不可以购买了
                    } else {
                        cost = cur_cost;
                        aptitudeSearchBean.setTotal_cost(String.valueOf((int) cost));
                        list.add(aptitudeSearchBean);
                        System.out.println("序号：" + time + ", 倍数：" + bei + ", 累计投入：" + cost + ", 盈利：" + profit);
                        // Only an accepted step advances the issue and the step number; rejected
                        // attempts reuse the same issue.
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

            } else {
                // Raises the multiple one at a time, recomputing cost, prize, profit and rate,
                // until the target is met or a limit is hit.
                do {
                    bei++;
                    per_cost = per_money * bei * note_count;
                    cur_cost = cost + per_cost;
                    per_award = monery * bei;
                    profit = (int) (per_award - cur_cost);
                    System.out.println("序号1--------P：" + profit + " per_award " + per_award + " cur_cost " + cur_cost);
                    profit_rate = (profit) / cur_cost;
                    if (is_max_stop) {
                        if (cur_cost > max_spend) {//下一期不可以购买了
                            // This flag also ends the outer loop, so one over-cap attempt stops
                            // the whole simulation in max-loss mode.
                            isReturn = true;
                        }
                    }
                } while (list.size() < qi
                        && cur_cost < max_spend
                        && !isReturn
                        && !isCoincidentData(profit_rate, my_profit_rate, profit)
                        && bei < 60000);
                System.out.println("序号1--------P：" + profit);
                // Only a positive profit at the raised multiple can produce a step; it must also
                // meet the target and, in max-loss mode, stay within the cap.
                if (profit > 0) {

                    AptitudeSearchBean bean = new AptitudeSearchBean();
                    bean.setNum(String.valueOf(time));
                    bean.setShowIssue(String.valueOf(cur_issue).substring(6, 8) + "期");
                    bean.setIssue(String.valueOf(cur_issue));
                    bean.setBei(String.valueOf(bei));
                    bean.setProfit(String.valueOf(profit));
                    BigDecimal b1 = new BigDecimal(profit_rate * 100);
                    bean.setProfit_rate(String.valueOf(b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "%");

                    if (isCoincidentData(profit_rate, my_profit_rate, profit)) {
                        if (is_max_stop) {
                            if (cur_cost > max_spend) {//下一期不可以购买了

                            } else {
                                cost = cur_cost;
                                bean.setTotal_cost(String.valueOf((int) cost));
                                // Recomputes profit from the final award and cost; the value is
                                // the same as the profit already set a few lines earlier.
                                bean.setProfit((int) (per_award - cur_cost) + "");
                                list.add(bean);
                                cur_issue = addCurIssue(cur_issue);
                                time++;
                                System.out.println("序号1-----：" + time + ", 倍数：" + bei + ", 累计投入：" + cost + ", 盈利：" + profit + " per_award" + per_award + " cur_cost" + cur_cost);
                            }
                        } else {

                            cost = cur_cost;
                            bean.setTotal_cost(String.valueOf((int) cost));
                            bean.setProfit((int) (per_award - cur_cost) + "");
                            list.add(bean);
                            cur_issue = addCurIssue(cur_issue);
                            time++;
                            System.out.println("序号2-----：" + time + ", 倍数：" + bei + ", 累计投入：" + cost + ", 盈利：" + profit + " per_award" + per_award + " cur_cost" + cur_cost);

                        }
                    }
                }
            }
        } while (list.size() < qi
                && cur_cost < max_spend
                && !isReturn
                && isHaveMaxStop(cost)
                && bei < 60000);
        // Writes every simulated step to the debug log.
        for (int i = 0; i < list.size(); i++) {
            Log.d("iii", list.get(i).toString());
        }

        if (list.size() > 0) {
        }
    }


    /**
     * Returns false only in max-loss mode once the cumulative accepted cost has reached the cap.
     * The outer loop of reachBack uses it as a stop condition.
     */
    private boolean isHaveMaxStop(double cost) {
        if (is_max_stop && cost >= max_spend) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * In amount mode this compares profit with the min_profit field, and the rate arguments are
     * ignored. In rate mode it compares profit_rate with my_profit_rate. A value equal to the
     * target counts as met in both modes.
     */
    private boolean isCoincidentData(double profit_rate, double my_profit_rate, int profit) {
        boolean isCon = true;
        if (is_profit) {
            if (profit >= min_profit) {
                isCon = true;
            } else {
                isCon = false;
            }
        } else {
            if (profit_rate >= my_profit_rate) {
                isCon = true;
            } else {
                isCon = false;
            }
        }

        return isCon;
    }

    /**
     * The digits after the sixth are the draw number. Below lot_count it just adds one, e.g.
     * 17121508 becomes 17121509. Otherwise the date moves on a day and the draw restarts at 01,
     * e.g. 171215100 becomes 17121601. If changeDate returns an empty string, the result is 1.
     */
    private long addCurIssue(long issue) {
        long cur = 0;
        if (Integer.parseInt(String.valueOf(issue).substring(6)) < lot_count) {
            cur = issue + 1;
        } else {
            String a = String.valueOf(issue).substring(0, 6);
            String b = changeDate(a);
            cur = Integer.parseInt(b + "01");
        }

        return cur;
    }

    /**
     * Parses a yyMMdd string and adds one calendar day through Calendar, so month and year ends
     * roll over, e.g. 171231 becomes 180101. On a ParseException it logs the trace and returns an
     * empty string.
     */
    private String changeDate(String dstr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        String s = "";
        try {
            Date date = sdf.parse(dstr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, 1);
            s = new SimpleDateFormat("yyMMdd").format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Lists the omission ranking held in omit_result, one row per entry of its message list.
     */
    private class OmitRankAdapter0 extends BaseAdapter {

        @Override
        public int getCount() {
            return omit_result.getMsg().size();
        }

        @Override
        public Object getItem(int position) {
            return omit_result.getMsg().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = View.inflate(TestResultActivity.this, R.layout.item_omit_rank0, null);
            android.widget.TextView tv_sort_num0 = (android.widget.TextView) view.findViewById(R.id.tv_sort_num0);
            android.widget.TextView tv_num0 = (android.widget.TextView) view.findViewById(R.id.tv_num0);
            android.widget.TextView tv_omit0 = (android.widget.TextView) view.findViewById(R.id.tv_omit0);
            tv_sort_num0.setText(String.valueOf(omit_result.getMsg().get(position).getYl_sort()));
            tv_num0.setText(omit_result.getMsg().get(position).getCode());
            tv_omit0.setText(String.valueOf(omit_result.getMsg().get(position).getCurrent_omission()));

            // Omit codes are stored space-separated while ranking codes use commas. Swapping
            // spaces for commas lets "01 02" match "01,02", and a match turns the whole row red.
            for (String s : testResultAdapter.getOmit_code()) {
                String value = s.replace(" ", ",");
                if (value.equals(omit_result.getMsg().get(position).getCode())) {
                    tv_sort_num0.setTextColor(getResources().getColor(R.color.red));
                    tv_num0.setTextColor(getResources().getColor(R.color.red));
                    tv_omit0.setTextColor(getResources().getColor(R.color.red));
                }
            }
            // Stores the row at index groupPosition, so has_omit_view and omit_views must already
            // have an entry at that index.
            has_omit_view.set(groupPosition, true);
            omit_views.set(groupPosition, view);
            return view;
        }
    }

    /**
     * Restores full window alpha after the popup closes, undoing the 0.5 dim applied when it was
     * shown.
     */
    private class PopOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            CommonUtils.setBackgroundAlpha(TestResultActivity.this, 1.0f);
        }
    }


    /**
     * Shows a loading dialog keyed by the event code and registers this activity for the event. It
     * then posts the request URL with the shared HttpParamUtil list; the QUERY_AWARD_TEST_RESULT
     * branch of onEventRunEnd closes the dialog.
     */
    private void queryAwardTestAction() {
        DialogUtils.showLoading(this, EventCode.QUERY_AWARD_TEST_RESULT);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_AWARD_TEST_RESULT, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_AWARD_TEST_RESULT, 0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    /**
     * Sets the popup's issue label and requests the omission ranking. The five-item parameter list
     * is built on the first call and is only rebuilt when its size is not five.
     */
    public void queryOmitRank(String issue) {
        tv_issue_pop_omit_rank.setText(issue);
        if (omit_httpParams == null) {
            omit_httpParams = new ArrayList<>(5);
        }
        if (omit_httpParams.size() != 5) {
            omit_httpParams.clear();
            omit_httpParams.add(new NameValueBean("key", "200011"));
            omit_httpParams.add(new NameValueBean("lotid", testResultUp.getLotid()));
            omit_httpParams.add(new NameValueBean("playid", testResultUp.getPlayid()));
            omit_httpParams.add(new NameValueBean("issue", issue));
            omit_httpParams.add(new NameValueBean("type", testResultUp.getCode_type()));
        }
        DialogUtils.showLoading(this, EventCode.QUERY_OMIT_RANK_ON_RESULT);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_OMIT_RANK_ON_RESULT, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_OMIT_RANK_ON_RESULT, 0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(omit_httpParams, false, true)});

    }

    /**
     * Called from the timer thread every 30 seconds, so it shows no loading dialog; the reply is
     * handled in the QUERY_CURRENT_AWARD branch.
     */
    private void queryCurAward() {
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_CURRENT_AWARD, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_CURRENT_AWARD, 0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParams, false, true)});
    }

    /**
     * Requests the draw details between one interval's begin and end issues, taken from the stored
     * test result. It records groupPosition so the reply is attached to the right group.
     */
    public void queryAwardRange(int groupPosition) {
        range_httpParams.clear();
        range_httpParams.add(new NameValueBean("key", "200012"));
        range_httpParams.add(new NameValueBean("test_winning_no", result.getMsg().getTest_winning_no()));
        range_httpParams.add(new NameValueBean("begin_issue", result.getMsg().getInterval().get(groupPosition).getBegin_issue()));
        range_httpParams.add(new NameValueBean("end_issue", result.getMsg().getInterval().get(groupPosition).getEnd_issue()));
        DialogUtils.showLoading(this, EventCode.QUERY_AWARD_RANGE);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_AWARD_RANGE, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_AWARD_RANGE, 0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(range_httpParams, false, true)});
        this.groupPosition = groupPosition;
    }


    /**
     * Closes the loading dialog that belongs to each request and updates the views only when the
     * network call succeeded and the response is ok.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        if (eventCode == EventCode.QUERY_AWARD_TEST_RESULT) {
            DialogUtils.disMissLoading(EventCode.QUERY_AWARD_TEST_RESULT);
            QueryTestResultEvent queryTestResultEvent = (QueryTestResultEvent) event;
            if (queryTestResultEvent.isNetSuccess() && queryTestResultEvent.isOk()) {
                result = queryTestResultEvent.getResult();
                // Only a flag of 1 fills the screen; any other flag shows the toast for the
                // returned error code.
                if (result.getFlag() == 1) {
                    testResultAdapter.setItem(result);

                    tv_read_back_times.setText(String.valueOf(result.getMsg().getIssue_count()));
                    tv_condition_times.setText(String.valueOf(result.getMsg().getReach_count()));
                    tv_get_award.setText(String.valueOf(result.getMsg().getInterval_count()));
                    tv_not_award_times.setText(String.valueOf(result.getMsg().getMax_continue()));
                    tv_max_lose.setText("￥" + String.valueOf(result.getMsg().getMax_loss()));
                    tv_profit_and_lose.setText(result.getMsg().getProfit_loss_ratio() +"%");
                    tv_spend_total.setText("￥" + String.valueOf(result.getMsg().getSpend_total()));
                    // Total profit is the sum of profit_total over every interval. The counter
                    // animates to its absolute value, and a negative total turns the figures green
                    // with the loss icon, e.g. -120 animates to 120 in green.
                    int value=0;
                    for (TestResultChildBean testResultChildBean : result.getMsg().getInterval()) {
                        value += testResultChildBean.getProfit_total();
                    }
                    tv_test_result.countAnimation(0, Math.abs(value));
                    if (value < 0) {
                        tv_ren_min_bi.setTextColor(getResources().getColor(R.color.little_green));
                        tv_profit_or_lose.setTextColor(getResources().getColor(R.color.little_green));
                        tv_profit_or_lose.setText(R.string.lose_money);
                        tv_test_result.setTextColor(getResources().getColor(R.color.little_green));
                        img_profit_or_lose.setImageResource(R.drawable.lose_money);
                        tv_profit_and_lose.setTextColor(getResources().getColor(R.color.little_green));
                    }
                    // For omission plans, one placeholder view and one false flag are created per
                    // interval, so OmitRankAdapter0 can store a row at any group index.
                    if (testResultUp.getType() == 2) {
                        has_omit_view = new ArrayList<>(result.getMsg().getInterval_count());
                        omit_views = new ArrayList<>(result.getMsg().getInterval_count());
                        for (int i = 0; i < result.getMsg().getInterval_count(); i++) {
                            has_omit_view.add(false);
                            omit_views.add(new View(this));
                        }
                    }
                } else {
                    ErrorCode.getInstace().showErrorCodeToast(result.getError_code());
                }
            }
        } else if (EventCode.QUERY_AWARD_RANGE == eventCode) {
            DialogUtils.disMissLoading(EventCode.QUERY_AWARD_RANGE);
            QueryAwardRangeEvent queryAwardRangeEvent = (QueryAwardRangeEvent) event;
            if (queryAwardRangeEvent.isNetSuccess() && queryAwardRangeEvent.isOk()) {
                CommonListDown<TestResultChildBean> list = queryAwardRangeEvent.getResult();
                // Uses groupPosition as set by the latest queryAwardRange call, so the details go
                // to that group.
                testResultAdapter.setListChild(groupPosition, list);
            }

        } else if (EventCode.QUERY_CURRENT_AWARD == eventCode) {//获取当前的期号
            QueryCurrentAwardEvent queryCurrentAwardEvent = (QueryCurrentAwardEvent) event;
            if (queryCurrentAwardEvent.isNetSuccess() && queryCurrentAwardEvent.isOk()) {
                String[] result = queryCurrentAwardEvent.getResult();
               // Remaining time is the draw timestamp in result[1] plus ten minutes, minus now, in
               // milliseconds. A negative value leaves the countdown as it was.
               long time=TimeUtil.getTimeStamp(result[1])+10*60*1000-System.currentTimeMillis();
               if(time>=0){
                   tv_time_result.start(time);
               }

                tv_cur_issue.setText("距" + result[0] + "期截止：");
            }
        } else if (EventCode.QUERY_OMIT_RANK_ON_RESULT == eventCode) {
            DialogUtils.disMissLoading(EventCode.QUERY_OMIT_RANK_ON_RESULT);
            QueryOmitRankEvent queryOmitRankEvent = (QueryOmitRankEvent) event;
            if (queryOmitRankEvent.isNetSuccess() && queryOmitRankEvent.isOk()) {
                // Any popup already showing is closed first, so it reopens with the new ranking.
                if (omitRankPop.isShowing()) {
                    omitRankPop.dismiss();
                }
                omit_result = queryOmitRankEvent.getResult();

                layoutParams = new MyAutoLinearLayout.LayoutParams(MyAutoLinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((CommonUtils.getDimens(this, R.dimen.a70))));
                OmitRankAdapter0 omitRankAdapter0 = new OmitRankAdapter0();
                lv_omit_rank.setAdapter(omitRankAdapter0);
                // Dims the window to half alpha; PopOnDismissListener restores it when the popup
                // closes.
                CommonUtils.setBackgroundAlpha(this, 0.5f);
                omitRankPop.showAtLocation(tv_title, Gravity.CENTER, 0, 0);
                // Reports the popup display to the growingio agent when its isRightClass check
                // passes for OmitRankPop.
                if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/OmitRankPop", "showAtLocation",
                        "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                    VdsAgent.showAtLocation((PopupWindow) omitRankPop, tv_title, Gravity.CENTER, 0, 0);
                }
            }
        }
    }
}
