/*
 * Builds and shows a list of number bets, lets the user add random bets and set backtest options
 * in a popup, then sends all bets to a result screen. OnInitUiAndData reads the play selector
 * atLeastWhich and one to three number lists from the intent, and creates the adapter, the shared
 * TestResultUp request and the popup views. OnBindDataWithUi then packs the numbers into the first
 * row, appends rows and note counts cached in BaseApplication, computes the note count for the new
 * row and starts a 30-second poll for the current draw. Clicks either edit testResultUp through
 * the popup, write the rows back to BaseApplication before leaving, or join all rows into one code
 * string for TestResultActivity. The timer started in OnBindDataWithUi is cancelled in onDestroy.
 */
package com.peldevex.app.android.act.lottery;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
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
import com.peldevex.app.android.adapter.lottery.ChooseNumAdapter;
import com.peldevex.app.android.bean.down.ChooseNumBean;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.up.TestResultUp;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryCurrentAwardEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.TimeUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.peldevex.app.android.widget.pop.ReachBackSettingsPop;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the radio group's check listener and as the adapter's remove listener,
 * besides handling its own button clicks through onClick.
 */
public class ChooseNumListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,ChooseNumAdapter.RemoveListener{
    private TextView tv_title, tv_issue_chosen_num;
    private Button bt_choose_myself, bt_choose_random, bt_omit_range, bt_aptitude_search,bt_do_test;
    private CountdownView tv_time_chosen_num;
    private RecyclerView rv_num_chosen;
    private ImageView img_back;
    /**
     * Play selector read from the intent, 0 when absent; values 10 and 12 mean two and three
     * number lists, and the value picks the note-count formula and how many slots a random bet
     * fills.
     */
    private int atLeastWhich;
    private String title;
    private Timer timer;
    /**
     * Milliseconds left on the countdown, recomputed from each successful current-draw reply.
     */
    private long time;
    /**
     * Query parameters for the current-draw request; the timer task clears and refills this list
     * on each tick before queryCurAward formats it.
     */
    private List<NameValueBean> httpParams;
    private ChooseNumAdapter chooseNumAdapter;
    private ReachBackSettingsPop reachBackSettingsPop;
    private RadioGroup rg_check;
    private List<String> chosenNumList;//待筛选的号码列表
    private List<String> chosenNumList1;//待筛选的号码列表
    private List<String> chosenNumList2;//待筛选的号码列表
    /**
     * Rows given to the adapter; index 0 is the row built from the intent, and any rows cached in
     * BaseApplication follow it.
     */
    private List<ChooseNumBean> chosenNumBeanList;//已选择的号码列表
    private EditText et_reach_back_qi, et_max_reach_num, et_max_begin_bei,et_min_profit_rate,et_help_after_which;
    private TextView tv_max_stop, tv_max_issue_max, tv_profit_rate_reach_back, tv_profit_reach_back,tv_yuan01,tv_yuan02;
    private RadioButton rb_01,rb_02;
    /**
     * One backtest request shared by the popup, the mode toggles, the radio group and the test
     * button; edits accumulate in it until bt_do_test sends it.
     */
    private TestResultUp testResultUp;


    private MyAutoLinearLayout ll_01;

    private TextView text28;
    private MyAutoLinearLayout test02;
    private MyAutoRelativeLayout rl_sj;
    /**
     * Comma-joined combinations: combine appends each one it generates and each random bet is
     * prepended; handed to TestResultActivity unless the code contains "|".
     */
    private List<String> all_codes;
    /**
     * false means the first popup value is a maximum issue count, true means a maximum loss
     * amount; it decides both the unit label and which TestResultUp setter the save button calls.
     */
    private boolean is_max_stop = false;
    /**
     * false means the second popup value is a profit rate, true means a profit amount; it decides
     * the unit label and which setter the save button calls.
     */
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


        // getIntExtra falls back to 0, so a launch without this extra, such as the ChooseNumBean
        // overload, lands in the generic branches below.
        atLeastWhich = getIntent().getIntExtra("atLeastWhich",0);
        title = getIntent().getStringExtra("title");
        chosenNumList = (List<String>) getIntent().getSerializableExtra("chosenNumList");
        // Only plays 10 and 12 carry extra lists; for other values chosenNumList1 and
        // chosenNumList2 stay null.
        if (atLeastWhich ==10){
            chosenNumList1 = (List<String>) getIntent().getSerializableExtra("chosenNumList1");
        }
        if (atLeastWhich ==12){
            chosenNumList1 = (List<String>) getIntent().getSerializableExtra("chosenNumList1");
            chosenNumList2 = (List<String>) getIntent().getSerializableExtra("chosenNumList2");
        }
        chosenNumBeanList = new ArrayList<>();
        chooseNumAdapter = new ChooseNumAdapter(R.layout.item_choose_num,chosenNumBeanList,this,title);
        chooseNumAdapter.setRemoveListener(this);
        testResultUp = new TestResultUp();
        all_codes = new ArrayList<>();






        // The popup layout is inflated now so its fields can be wired in OnBindDataWithUi and read
        // by the save listener before the popup is ever shown.
        View pop_view = View.inflate(this, R.layout.pop_reach_back_settings,null);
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
        rg_check = (RadioGroup) pop_view.findViewById(R.id.rg_check);
        rb_01 = (RadioButton) pop_view.findViewById(R.id.rb_01);
        rb_02 = (RadioButton) pop_view.findViewById(R.id.rb_02);

        ll_01 = (MyAutoLinearLayout) pop_view.findViewById(R.id.ll_01);



        text28 = (TextView) pop_view.findViewById(R.id.text28);
        test02 = (MyAutoLinearLayout) pop_view.findViewById(R.id.test02);
        rl_sj = (MyAutoRelativeLayout) pop_view.findViewById(R.id.rl_sj);
        // The popup hands its own clicks to onClickListener, which reads the fields found above.
        reachBackSettingsPop = new ReachBackSettingsPop(this,pop_view,onClickListener);
        httpParams = new ArrayList<>();

    }
    //查询最新开奖
    private void queryCurAward(){
        // Registers this activity for the reply before posting the request; the reply arrives in
        // onEventRunEnd. The post carries the data URL and httpParams formatted as a query string.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_CURRENT_AWARD, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_CURRENT_AWARD, 0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParams, false, true)});

    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_title.setText(title);
        img_back.setOnClickListener(this);
        bt_choose_myself.setOnClickListener(this);
        bt_choose_random.setOnClickListener(this);
        bt_omit_range.setOnClickListener(this);
        bt_aptitude_search.setOnClickListener(this);
        bt_do_test.setOnClickListener(this);
        tv_max_stop.setOnClickListener(this);
        tv_max_issue_max.setOnClickListener(this);
        tv_profit_rate_reach_back.setOnClickListener(this);
        tv_profit_reach_back.setOnClickListener(this);
        rg_check.setOnCheckedChangeListener(this);
        //期数最大默认选中
        tv_max_issue_max.setSelected(true);
        tv_max_issue_max.setTextColor(getResources().getColor(R.color.white));
        tv_profit_rate_reach_back.setSelected(true);
        tv_profit_rate_reach_back.setTextColor(getResources().getColor(R.color.white));
        // Moves the cursor after any preset text in the issue-count field.
        et_reach_back_qi.setSelection(et_reach_back_qi.getText().length());


        text28.setVisibility(View.GONE);
        test02.setVisibility(View.GONE);
        rl_sj.setVisibility(View.VISIBLE);
        ll_01.setVisibility(View.VISIBLE);
        // rg_check's listener is already set above, so checking rb_01 here runs onCheckedChanged
        // and sets filter_type 0 on testResultUp.
        rb_01.setChecked(true);





        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_num_chosen.setLayoutManager(linearLayoutManager);
        rv_num_chosen.setAdapter(chooseNumAdapter);
        // Each number goes into the first empty slot of its group, Num1..Num11, Num01..Num011 or
        // Num001..Num0011; numbers past the eleventh in a list are dropped. Example: ["03","07"]
        // gives Num1 = "03" and Num2 = "07".
        if (atLeastWhich ==10){
            ChooseNumBean chooseNumBean = new ChooseNumBean();


            for (String number:chosenNumList){
                if (TextUtils.isEmpty(chooseNumBean.getNum1())){
                    chooseNumBean.setNum1(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum2())){
                    chooseNumBean.setNum2(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum3())){
                    chooseNumBean.setNum3(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum4())){
                    chooseNumBean.setNum4(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum5())){
                    chooseNumBean.setNum5(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum6())){
                    chooseNumBean.setNum6(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum7())){
                    chooseNumBean.setNum7(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum8())){
                    chooseNumBean.setNum8(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum9())){
                    chooseNumBean.setNum9(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum10())){
                    chooseNumBean.setNum10(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum11())){
                    chooseNumBean.setNum11(number);
                }
            }
            // The second list fills the second slot group of the same bean, so one row holds both
            // positions.
            for (String number:chosenNumList1){
                if (TextUtils.isEmpty(chooseNumBean.getNum01())){
                    chooseNumBean.setNum01(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum02())){
                    chooseNumBean.setNum02(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum03())){
                    chooseNumBean.setNum03(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum04())){
                    chooseNumBean.setNum04(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum05())){
                    chooseNumBean.setNum05(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum06())){
                    chooseNumBean.setNum06(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum07())){
                    chooseNumBean.setNum07(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum08())){
                    chooseNumBean.setNum08(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum09())){
                    chooseNumBean.setNum09(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum010())){
                    chooseNumBean.setNum010(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum011())){
                    chooseNumBean.setNum011(number);
                }
            }
            chosenNumBeanList.add(chooseNumBean);
        }else if (atLeastWhich ==12){
            ChooseNumBean chooseNumBean = new ChooseNumBean();


            for (String number:chosenNumList){
                if (TextUtils.isEmpty(chooseNumBean.getNum1())){
                    chooseNumBean.setNum1(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum2())){
                    chooseNumBean.setNum2(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum3())){
                    chooseNumBean.setNum3(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum4())){
                    chooseNumBean.setNum4(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum5())){
                    chooseNumBean.setNum5(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum6())){
                    chooseNumBean.setNum6(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum7())){
                    chooseNumBean.setNum7(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum8())){
                    chooseNumBean.setNum8(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum9())){
                    chooseNumBean.setNum9(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum10())){
                    chooseNumBean.setNum10(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum11())){
                    chooseNumBean.setNum11(number);
                }
            }
            for (String number:chosenNumList1){
                if (TextUtils.isEmpty(chooseNumBean.getNum01())){
                    chooseNumBean.setNum01(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum02())){
                    chooseNumBean.setNum02(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum03())){
                    chooseNumBean.setNum03(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum04())){
                    chooseNumBean.setNum04(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum05())){
                    chooseNumBean.setNum05(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum06())){
                    chooseNumBean.setNum06(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum07())){
                    chooseNumBean.setNum07(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum08())){
                    chooseNumBean.setNum08(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum09())){
                    chooseNumBean.setNum09(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum010())){
                    chooseNumBean.setNum010(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum011())){
                    chooseNumBean.setNum011(number);
                }
            }
            // The third list fills the third slot group, so a play 12 row holds all three
            // positions.
            for (String number:chosenNumList2){
                if (TextUtils.isEmpty(chooseNumBean.getNum001())){
                    chooseNumBean.setNum001(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum002())){
                    chooseNumBean.setNum002(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum003())){
                    chooseNumBean.setNum003(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum004())){
                    chooseNumBean.setNum004(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum005())){
                    chooseNumBean.setNum005(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum006())){
                    chooseNumBean.setNum006(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum007())){
                    chooseNumBean.setNum007(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum008())){
                    chooseNumBean.setNum008(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum009())){
                    chooseNumBean.setNum009(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum0010())){
                    chooseNumBean.setNum0010(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum0011())){
                    chooseNumBean.setNum0011(number);
                }
            }
            chosenNumBeanList.add(chooseNumBean);
        }else {
            // Every other play keeps a single list in the first slot group.
            ChooseNumBean chooseNumBean = new ChooseNumBean();
            for (String number:chosenNumList){
                if (TextUtils.isEmpty(chooseNumBean.getNum1())){
                    chooseNumBean.setNum1(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum2())){
                    chooseNumBean.setNum2(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum3())){
                    chooseNumBean.setNum3(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum4())){
                    chooseNumBean.setNum4(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum5())){
                    chooseNumBean.setNum5(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum6())){
                    chooseNumBean.setNum6(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum7())){
                    chooseNumBean.setNum7(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum8())){
                    chooseNumBean.setNum8(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum9())){
                    chooseNumBean.setNum9(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum10())){
                    chooseNumBean.setNum10(number);
                }else if (TextUtils.isEmpty(chooseNumBean.getNum11())){
                    chooseNumBean.setNum11(number);
                }
            }
            chosenNumBeanList.add(chooseNumBean);

        }
        //有缓存数据
        if (BaseApplication.getData()!=null && BaseApplication.getData().size()>0){
            for (ChooseNumBean bean:BaseApplication.getData()){
                chosenNumBeanList.add(bean);
            }
        }
        chooseNumAdapter.setNewData(chosenNumBeanList);
        //选号注数
        if (atLeastWhich ==9){
            chooseNumAdapter.addParamItem(combine(chosenNumList,1).size());
        }else if (atLeastWhich ==11){
            chooseNumAdapter.addParamItem(combine(chosenNumList,2).size());
        }else  if (atLeastWhich ==13){
            chooseNumAdapter.addParamItem(combine(chosenNumList,3).size());
        } else  if (atLeastWhich ==10){
            // Product of the two list sizes minus each pair that repeats one number. Example:
            // ["01","02"] and ["02","03"] give 2*2 - 1 = 3, since 02 with 02 is not counted.
            int number = 0;
            for (int i=0;i<chosenNumList.size();i++){
                if (chosenNumList1.contains(chosenNumList.get(i))){//去掉重复号码
                    number++;
                }
            }
            chooseNumAdapter.addParamItem(chosenNumList.size()*chosenNumList1.size()-number);
        }  else  if (atLeastWhich ==12){
            // Counts every triple, one number from each list, whose three numbers all differ.
            // Example: ["01"], ["02"] and ["01","03"] give 1, since only 01-02-03 qualifies.
            int number = 0;
            for (String s:chosenNumList){
                for (String s1:chosenNumList1){
                    if (!s.equals(s1)){
                        for (String s2:chosenNumList2){
                            if (!s.equals(s2) && !s1.equals(s2)){
                                number++;
                            }

                        }
                    }
                }
            }
            chooseNumAdapter.addParamItem(number);
        } else {
            chooseNumAdapter.addParamItem(combine(chosenNumList,atLeastWhich).size());
        }
        //有缓存数据
        if (BaseApplication.getParam()!=null && BaseApplication.getParam().size()>0){
            for (String bean:BaseApplication.getParam()){
                chooseNumAdapter.addParamItem(bean);
            }
        }


        //popupWindow消失时恢复背景亮度
        reachBackSettingsPop.setOnDismissListener(new PopOnDismissListener());
        // Runs at once and then every 30000 ms on the Timer's own thread; each tick skips the
        // query unless isForeground reports this activity in front.
        timer  = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isForeground(ChooseNumListActivity.this)){
                    httpParams.clear();
                    httpParams.add(new NameValueBean("key", "300010"));
                    httpParams.add(new NameValueBean("lotid",BaseApplication.getInstance().getCur_lot().getLot_id()));
                    httpParams.add(new NameValueBean("type",0));
                    queryCurAward();
                }

            }
        }, 0, 30000);

        // Default backtest request, set before the popup receives it; the save button, the toggles
        // and the radio group later overwrite single fields.
        testResultUp.setKey("200010");
        testResultUp.setLotid(String.valueOf(BaseApplication.getInstance().getCur_lot().getLot_id()));
        testResultUp.setMultiple(1);
        testResultUp.setType(1);
        testResultUp.setIssue_count(200);
        testResultUp.setMax_issue("60");
        testResultUp.setMin_profit_rate(10);
        testResultUp.setContinue_issue("0");
        testResultUp.setMax_loss(30);
        testResultUp.setMin_profit(30);
        reachBackSettingsPop.setResultUp(testResultUp);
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

    /**
     * Leaving by back clears the cached rows and counts, so the next launch shows only the numbers
     * from its intent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseApplication.setData(null);
        BaseApplication.setParam(null);
    }

    @Override
    public void onClick(View v) {
        // super.onClick(v) runs before the switch on clickId.
        super.onClick(v);
        switch (clickId){
            case R.id.bt_choose_myself://继续选号
                // Caches rows, counts and play in BaseApplication; the next ChooseNumListActivity
                // appends them after its own new row.
                BaseApplication.setData(chooseNumAdapter.getData());
                BaseApplication.setParam(chooseNumAdapter.getParam());
                BaseApplication.setAtLeastWhich(atLeastWhich);
                finish();
                break;
            case R.id.bt_choose_random://机选1注
                // Values from StringUtil.getRandom are used as indices into number, so each must
                // lie from 0 to 10. For plays 10 and 12 the picks are also prepended to the source
                // lists.
                List<Integer> rondomList = StringUtil.getRandom();
                ChooseNumBean chooseNumBean = new ChooseNumBean();

                if (atLeastWhich ==10){
                    chooseNumBean.setNum1(number[rondomList.get(0)]);
                    chooseNumBean.setNum01(number[rondomList.get(1)]);
                    chosenNumList.add(0,number[rondomList.get(0)]);
                    chosenNumList1.add(0,number[rondomList.get(1)]);
                }else if (atLeastWhich ==12){
                    chooseNumBean.setNum1(number[rondomList.get(0)]);
                    chooseNumBean.setNum01(number[rondomList.get(1)]);
                    chooseNumBean.setNum001(number[rondomList.get(2)]);
                    chosenNumList.add(0,number[rondomList.get(0)]);
                    chosenNumList1.add(0,number[rondomList.get(1)]);
                    chosenNumList2.add(0,number[rondomList.get(2)]);
                } else {
                    // Plays 2 to 8 fill that many slots; plays 9, 11 and 13 fill one, two and
                    // three.
                    switch (atLeastWhich) {
                        case 2:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            chooseNumBean.setNum2(number[rondomList.get(1)]);
                            break;
                        case 3:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            chooseNumBean.setNum2(number[rondomList.get(1)]);
                            chooseNumBean.setNum3(number[rondomList.get(2)]);
                            break;
                        case 4:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            chooseNumBean.setNum2(number[rondomList.get(1)]);
                            chooseNumBean.setNum3(number[rondomList.get(2)]);
                            chooseNumBean.setNum4(number[rondomList.get(3)]);
                            break;
                        case 5:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            chooseNumBean.setNum2(number[rondomList.get(1)]);
                            chooseNumBean.setNum3(number[rondomList.get(2)]);
                            chooseNumBean.setNum4(number[rondomList.get(3)]);
                            chooseNumBean.setNum5(number[rondomList.get(4)]);
                            break;
                        case 6:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            chooseNumBean.setNum2(number[rondomList.get(1)]);
                            chooseNumBean.setNum3(number[rondomList.get(2)]);
                            chooseNumBean.setNum4(number[rondomList.get(3)]);
                            chooseNumBean.setNum5(number[rondomList.get(4)]);
                            chooseNumBean.setNum6(number[rondomList.get(5)]);
                            break;
                        case 7:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            chooseNumBean.setNum2(number[rondomList.get(1)]);
                            chooseNumBean.setNum3(number[rondomList.get(2)]);
                            chooseNumBean.setNum4(number[rondomList.get(3)]);
                            chooseNumBean.setNum5(number[rondomList.get(4)]);
                            chooseNumBean.setNum6(number[rondomList.get(5)]);
                            chooseNumBean.setNum7(number[rondomList.get(6)]);
                            break;
                        case 8:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            chooseNumBean.setNum2(number[rondomList.get(1)]);
                            chooseNumBean.setNum3(number[rondomList.get(2)]);
                            chooseNumBean.setNum4(number[rondomList.get(3)]);
                            chooseNumBean.setNum5(number[rondomList.get(4)]);
                            chooseNumBean.setNum6(number[rondomList.get(5)]);
                            chooseNumBean.setNum7(number[rondomList.get(6)]);
                            chooseNumBean.setNum8(number[rondomList.get(7)]);
                            break;
                        case 9:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            break;
                        case 11:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            chooseNumBean.setNum2(number[rondomList.get(1)]);
                            break;
                        case 13:
                            chooseNumBean.setNum1(number[rondomList.get(0)]);
                            chooseNumBean.setNum2(number[rondomList.get(1)]);
                            chooseNumBean.setNum3(number[rondomList.get(2)]);
                            break;
                    }
                }
                // Keeps toStringForHttp without its last character.
                String all_code = chooseNumBean.toStringForHttp().substring(0,chooseNumBean.toStringForHttp().length()-1);


                // A random bet is one note, so count 1 is inserted at position 0 together with the
                // row, keeping counts and rows in the same order.
                chooseNumAdapter.insetParamItem(0,1);
                chooseNumAdapter.getData().add(0,chooseNumBean);
                chooseNumAdapter.notifyItemInserted(0);
                all_codes.add(0,all_code);
                // Scrolls so the new row at the top is visible.
                rv_num_chosen.smoothScrollToPosition(0);
                break;
            case R.id.bt_omit_range://选择遗漏排行
                // Caches the same data as bt_choose_myself, then opens OmitRankActivity with the
                // play and current title and closes this screen.
                BaseApplication.setData(chooseNumAdapter.getData());
                BaseApplication.setParam(chooseNumAdapter.getParam());
                BaseApplication.setAtLeastWhich(atLeastWhich);
                OmitRankActivity.launch(this,atLeastWhich,tv_title.getText().toString());
                finish();
                break;
            case R.id.bt_aptitude_search://资格搜索

                // Toggles the popup; showing it dims the background to 0.5 and
                // PopOnDismissListener restores it to 1.
                if (reachBackSettingsPop.isShowing()){
                    reachBackSettingsPop.dismiss();
                }else {
                    CommonUtils.setBackgroundAlpha(this, 0.5f);
                    // Hands the popup the request with all edits made so far.
                    reachBackSettingsPop.setResultUp(testResultUp);
                    reachBackSettingsPop.showAtLocation(tv_title, Gravity.CENTER,0,0);
                }
                break;
            case R.id.bt_do_test://执行回测
                // Shows a toast and sends nothing when there are no rows.
                if (chosenNumBeanList.size() == 0) {
                    toastManager.show("至少选择一注号码");
                    break;
                }

                testResultUp.setPlayid(CommonUtils.getPlayId(BaseApplication.getInstance().getCur_lot().getLot_id(),atLeastWhich));
                testResultUp.setNote_count(chooseNumAdapter.getCountTotal());
                // Each note costs 2, so 15 notes set money to 30.
                testResultUp.setMoney(chooseNumAdapter.getCountTotal()*2);
                String code = "";
                // Each row's trailing comma is dropped and rows are joined by "$". Example:
                // "01,02," and "03," give "01,02$03".
                for (int i=0;i<chosenNumBeanList.size();i++){
                    String a = chosenNumBeanList.get(i).toStringForHttp();

                    if (a.charAt(a.length()-1) == ','){
                        a = a.substring(0,a.length()-1);
                    }

                    if (i == chosenNumBeanList.size()-1){
                        code = code + a;
                    }else {
                        code = code + a + "$";
                    }
                }

                if (code.charAt(code.length()-1) == ','){
                    code = code.substring(0,code.length()-1);
                }
                // Codes that contain "|" have a trailing comma removed from each "|" section.
                // The result screen is then given null in place of all_codes, so it gets no
                // per-combination list for these plays.
                List<String> result_codes = all_codes;
                // Example: "01,|02,|03" splits into "01,", "02," and "03" and becomes "01|02|03".
                if (code.indexOf("|")>0){
                    StringBuilder stringBuilder = new StringBuilder();
                    String[] list = code.split("\\|");

                    for (int i=0;i<list.length;i++){
                        if (i == list.length-1){
                            if (list[i].charAt(list[i].length()-1) == ','){
                                stringBuilder.append(list[i].substring(0,list[i].length()-1));
                            }else {
                                stringBuilder.append(list[i]);
                            }

                        }else {
                            if (list[i].charAt(list[i].length()-1) == ','){
                                stringBuilder.append(list[i].substring(0,list[i].length()-1)).append("|");
                            }

                        }

                    }
                    code = stringBuilder.toString();
                    result_codes = null;
                }
                testResultUp.setCode(code);



                // Sends the finished request and, unless cleared above, the combination list.
                TestResultActivity.launch(this,testResultUp,result_codes);



                break;
            // Closing by the back image clears the cache the same way onBackPressed does.
            case R.id.img_back:
                BaseApplication.setData(null);
                BaseApplication.setParam(null);
                finish();
                break;

            case R.id.tv_max_issue_max://最大期数
                // Acts only when switching out of loss mode; tapping the option already selected
                // does nothing.
                if (is_max_stop){
                    tv_max_stop.setSelected(false);
                    tv_max_issue_max.setSelected(true);
                    tv_max_stop.setTextColor(getResources().getColor(R.color.red));
                    tv_max_issue_max.setTextColor(getResources().getColor(R.color.white));
                    tv_yuan01.setText("期");

                    ll_01.setVisibility(View.VISIBLE);


                    is_max_stop = !is_max_stop;
                    testResultUp.setMaxStop(is_max_stop);
                    reachBackSettingsPop.setResultUp(testResultUp);

                }
                break;

            // Switches to loss mode; later saves then write the first popup value to max_loss
            // instead of max_issue.
            case R.id.tv_max_stop://止损金额
                if (!is_max_stop){
                    tv_max_stop.setSelected(true);
                    tv_max_issue_max.setSelected(false);
                    tv_max_stop.setTextColor(getResources().getColor(R.color.white));
                    tv_max_issue_max.setTextColor(getResources().getColor(R.color.red));
                    tv_yuan01.setText("元");

                    is_max_stop = !is_max_stop;
                    testResultUp.setMaxStop(is_max_stop);
                    reachBackSettingsPop.setResultUp(testResultUp);
                }
                break;


            // Switches to profit-amount mode; later saves then write the rate field to min_profit.
            case R.id.tv_profit_reach_back://盈利金额
                if (!is_profit){
                    tv_profit_rate_reach_back.setSelected(false);
                    tv_profit_reach_back.setSelected(true);
                    tv_profit_rate_reach_back.setTextColor(getResources().getColor(R.color.red));
                    tv_profit_reach_back.setTextColor(getResources().getColor(R.color.white));
                    tv_yuan02.setText("元");

                    is_profit = !is_profit;
                    testResultUp.setProfit(is_profit);
                    reachBackSettingsPop.setResultUp(testResultUp);

                }
                break;

            // Switches back to rate mode; later saves then write the rate field to
            // min_profit_rate.
            case R.id.tv_profit_rate_reach_back://盈利率
                if (is_profit){
                    tv_profit_rate_reach_back.setSelected(true);
                    tv_profit_reach_back.setSelected(false);
                    tv_profit_rate_reach_back.setTextColor(getResources().getColor(R.color.white));
                    tv_profit_reach_back.setTextColor(getResources().getColor(R.color.red));
                    tv_yuan02.setText("%");

                    is_profit = !is_profit;
                    testResultUp.setProfit(is_profit);
                    reachBackSettingsPop.setResultUp(testResultUp);
                }
                break;

        }
    }
    /**
     * Reads the popup fields into testResultUp when bt_save_reach_back_settings is clicked; empty
     * fields keep their previous values, except the continue-issue field, which resets to "0". The
     * popup is dismissed after any click routed here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bt_save_reach_back_settings:
                    String reach_back_which = et_reach_back_qi.getText().toString();
                    String max_reach_num = et_max_reach_num.getText().toString();
                    String max_begin_bei = et_max_begin_bei.getText().toString();
                    String min_profit_rate = et_min_profit_rate.getText().toString();
                    String help_after_which = et_help_after_which.getText().toString();
                    // Non-empty fields are parsed with Integer.valueOf or parseInt, so they must
                    // hold a decimal integer; is_max_stop at save time decides which setter
                    // receives the value.
                    if (!TextUtils.isEmpty(max_reach_num)){
                        if (is_max_stop){
                            testResultUp.setMax_loss(Integer.valueOf(max_reach_num));
                        }else {
                            testResultUp.setMax_issue(max_reach_num);
                        }
                    }
                    if (!TextUtils.isEmpty(max_begin_bei)){
                        testResultUp.setMultiple(Integer.valueOf(max_begin_bei));
                        bei = Integer.valueOf(max_begin_bei);
                        testResultUp.setMultiple(bei);
                    }
                    // In rate mode the whole number is stored, so "15" sets min_profit_rate to 15.
                    if (!TextUtils.isEmpty(min_profit_rate)){
                        if (is_profit){
                            testResultUp.setMin_profit(Integer.valueOf(min_profit_rate));
                        }else {
                            int number = Integer.parseInt(min_profit_rate);
                            double min_profit_rate_new = (double)number/100;
                            testResultUp.setMin_profit_rate(number);
                        }
                    }
                    if (!TextUtils.isEmpty(help_after_which)){
                        testResultUp.setContinue_issue(help_after_which);
                    }else {
                        testResultUp.setContinue_issue("0");
                    }
                    if (!TextUtils.isEmpty(reach_back_which)){
                        testResultUp.setIssue_count(Integer.valueOf(reach_back_which));
                    }

                    break;
            }
            reachBackSettingsPop.dismiss();


        }
    };
    /**
     * Last saved multiple, starting at 1.
     */
    private int bei = 1;

    //pop消失时恢复背景亮度
    private class PopOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            CommonUtils.setBackgroundAlpha(ChooseNumListActivity.this, 1f);
        }
    }
    /**
     * The eleven two-digit numbers that random picks index into.
     */
    private String[] number = new String[]{"01","02","03","04","05","06","07","08","09","10","11"};
    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // Only a successful current-draw reply updates the countdown and the issue label.
        if (EventCode.QUERY_CURRENT_AWARD == eventCode) {
            QueryCurrentAwardEvent queryCurrentAwardEvent = (QueryCurrentAwardEvent) event;
            if (queryCurrentAwardEvent.isNetSuccess() && queryCurrentAwardEvent.isOk()) {
                String[] resultStr = queryCurrentAwardEvent.getResult();
                // The countdown ends ten minutes after the time in resultStr[1]. Example: if that
                // time was 4 minutes ago, time is 6*60*1000 = 360000 ms. When more than ten
                // minutes have passed, time is negative and the countdown is not started.
                time = (TimeUtil.getTimeStamp(resultStr[1]) + 10*60*1000) - System.currentTimeMillis();
                if (time>=0){
                    tv_time_chosen_num.start(time);
                }

                tv_issue_chosen_num.setText("距"+resultStr[0]+"期截止：");

            }

        }

    }
    /**
     * Generates each out_count-number combination of raw_in. Tmp marks the chosen positions and
     * starts with the first out_count set; each pass turns the first "1,0" into "0,1", records the
     * selection, then packs the 1s left of that spot to the start. It stops once the last
     * out_count positions are all 1. Precondition: raw_in holds at least out_count numbers.
     * Returns a raw List of String[] and also appends every combination to all_codes.
     */
    private List combine(List<String> raw_in,int out_count){
        String[] raw = raw_in.toArray(new String[0]);
        List Result = new ArrayList();
        int ii=0,jj=0;
        int[] Tmp = new int[raw.length];
        boolean continueRun;
        //组合初始化
        for(ii=0;ii<Tmp.length;ii++)
        {
            if(ii<out_count) Tmp[ii]=1;
            else Tmp[ii]=0;
        }
        // The starting selection is recorded here only when there are more numbers than out_count
        // and more than one; otherwise the loop's first pass records the single combination, so it
        // is not added twice. Example: ["01","02"] with 2 yields only {"01","02"}.
        if(raw_in.size()>1 && raw_in.size()>out_count) Result.add(createResult(raw,Tmp,out_count));
        // Trace for ["01","02","03"] with 2: start 1,1,0 gives 01,02; a swap at index 1 gives
        // 1,0,1, so 01,03; a swap at index 0 gives 0,1,1, so 02,03, and the last two positions are
        // set, so three results, C(3,2).
        do
        {
            int pose=0; //首个“10”的位置
            int sum=0; //pose之前1的个数
            for(jj=0;jj<Tmp.length-1;jj++)
            {
                if(Tmp[jj]==1 && Tmp[jj+1]==0)
                {
                    Tmp[jj]=0;
                    Tmp[jj+1]=1;
                    pose=jj;
                    break;
                }
            }
            String[] AddRe = createResult(raw,Tmp,out_count);
            Result.add(AddRe);
            // Counts the 1s left of pose, then moves them to the start so the next selection is
            // the smallest one after the swap.
            for(ii=0;ii<pose;ii++)if(Tmp[ii]==1) sum++;
            for(ii=0;ii<pose;ii++)
            {
                if(ii<sum) Tmp[ii]=1;
                else Tmp[ii]=0;
            }
            continueRun = false;
            // The loop ends when each of the last out_count positions is 1, which is the final
            // selection.
            for(ii=raw.length-out_count;ii<raw.length;ii++)
            {
                if(Tmp[ii] == 0) continueRun = true;
            }
        }while(continueRun);


        // Joins each combination with commas, e.g. {"01","03"} becomes "01,03", and appends it to
        // all_codes; later calls keep appending to the same list.
        for (int i=0;i<Result.size();i++){
            String[] a = (String[]) Result.get(i);
            String codes = "";
            for (String b:a){
                codes = codes+b+",";
            }
            codes = codes.substring(0,codes.length()-1);
            all_codes.add(codes);
        }

        return Result;
    }

    /**
     * @param raw String[]
     * @param temp int[]
     * @param out_count int
     * @return String[]
     */
    private String[] createResult(String[] raw,int[] temp,int out_count)
    {
        // Copies, in order, the raw entries whose mask value is 1; raw 01,02,03 with mask 0,1,1
        // gives {"02","03"}. The mask needs exactly out_count ones.
        String[] result = new String[out_count];
        int j=0;
        for(int i=0;i<raw.length;i++)
        {
            if(temp[i] == 1)
            {
                result[j] = raw[i];
                j++;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Stops the 30-second polling task; a java.util.Timer thread keeps running until
        // cancelled.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * The guard skips the start when CommonUtils reports this activity already running. This
     * overload sets neither atLeastWhich nor title.
     */
    public static void launch(Activity activity, List<ChooseNumBean> chosenNumList) {
        if (!CommonUtils.isActivityAreRunningBefore(activity,ChooseNumListActivity.class)) {
            Intent intent = new Intent(activity, ChooseNumListActivity.class);
            intent.putExtra("chosenNumList",(Serializable)chosenNumList);//继续投注号码
            activity.startActivity(intent);
        }
    }
    /**
     * Single-list launch; the extra lists are read only for plays 10 and 12.
     */
    public static void launch(Activity activity,int atLeastWhich, List<String> chosenNumList,String title) {
        if (!CommonUtils.isActivityAreRunningBefore(activity,ChooseNumListActivity.class)) {
            Intent intent = new Intent(activity, ChooseNumListActivity.class);
            intent.putExtra("atLeastWhich",atLeastWhich);
            intent.putExtra("title",title);
            intent.putExtra("chosenNumList",(Serializable)chosenNumList);//待筛选的号码列表
            activity.startActivity(intent);
        }
    }
    /**
     * Two-list launch; chosenNumList1 is read only when atLeastWhich is 10 or 12.
     */
    public static void launch(Activity activity,int atLeastWhich, List<String> chosenNumList,List<String> chosenNumList1,String title) {
        if (!CommonUtils.isActivityAreRunningBefore(activity,ChooseNumListActivity.class)) {
            Intent intent = new Intent(activity, ChooseNumListActivity.class);
            intent.putExtra("atLeastWhich",atLeastWhich);
            intent.putExtra("title",title);
            intent.putExtra("chosenNumList",(Serializable)chosenNumList);//待筛选的号码列表
            intent.putExtra("chosenNumList1",(Serializable)chosenNumList1);//待筛选的号码列表1
            activity.startActivity(intent);
        }
    }
    /**
     * Three-list launch; chosenNumList2 is read only when atLeastWhich is 12.
     */
    public static void launch(Activity activity,int atLeastWhich, List<String> chosenNumList,List<String> chosenNumList1,List<String> chosenNumList2,String title) {
        if (!CommonUtils.isActivityAreRunningBefore(activity,ChooseNumListActivity.class)) {
            Intent intent = new Intent(activity, ChooseNumListActivity.class);
            intent.putExtra("atLeastWhich",atLeastWhich);
            intent.putExtra("title",title);
            intent.putExtra("chosenNumList",(Serializable)chosenNumList);//待筛选的号码列表
            intent.putExtra("chosenNumList1",(Serializable)chosenNumList1);//待筛选的号码列表1
            intent.putExtra("chosenNumList2",(Serializable)chosenNumList2);//待筛选的号码列表2
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // rb_01 sets filter_type 0 and rb_02 sets 1; any other id leaves it unchanged.
        switch (group.getCheckedRadioButtonId()){
            case R.id.rb_01:
                testResultUp.setFilter_type(0);
                break;
            case R.id.rb_02:
                testResultUp.setFilter_type(1);
                break;
        }
    }

    /**
     * Required by ChooseNumAdapter.RemoveListener; nothing happens here when the adapter reports a
     * removal.
     */
    @Override
    public void removeData(int position) {

    }
}
