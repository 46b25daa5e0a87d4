/*
 * Shows the draw result of one lottery issue: setView reads the lottery id and issue number from
 * the launching Intent, and loadData requests the detail over the network with a signed parameter
 * list. The observer runs on the main thread; it parses the reply into msg and bounsList, and
 * initView then fills in the number balls, the amounts and the prize list. Which views are shown,
 * hidden or coloured depends on lotid, with separate branches for ids 1, 4 and 50, for 2, for 3
 * and for 51. A failed request reveals layout, whose reload button runs loadData again, and a
 * completed one reveals the trend button, which opens a chart screen chosen by the same lotid.
 */
package com.peldevex.app.android.act.lottery;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.LotteryDetailAdapter;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.lottery.LotteryDetailBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 排列五、排列三、双色球、大乐透、七星彩、3D、开奖详情
 */
public class ChooseFiveDetailAct extends MyBaseActivity {


    @BindView(R.id.tvno1)
    TextView tvno1;

    @BindView(R.id.tvno2)
    TextView tvno2;

    @BindView(R.id.tvno3)
    TextView tvno3;

    @BindView(R.id.tvno4)
    TextView tvno4;

    @BindView(R.id.tvno5)
    TextView tvno5;

    @BindView(R.id.tvno6)
    TextView tvno6;

    @BindView(R.id.tvno7)
    TextView tvno7;

    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;

    @BindView(R.id.layout_money)
    LinearLayout layoutMoney;


    @BindView(R.id.layout_time)
    LinearLayout layouttime;


    @BindView(R.id.layout_sale)
    LinearLayout layoutsale;

    @BindView(R.id.layout_pool)
    LinearLayout layoutpool;


    @BindView(R.id.tvmytime)
    TextView tvItemTime;//开奖时间

    @BindView(R.id.tvsale)
    TextView tvsale;//本期销量

    @BindView(R.id.tvtrycode)
    TextView tvcode;//试机号

    @BindView(R.id.tvsave)
    TextView tvsave;//奖池金额


    @BindView(R.id.tvtotalmoney)
    TextView tvtotalmoney;


    @BindView(R.id.tvpoolmoney)
    TextView tvpoolmoney;


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.tvtitle)
    TextView tvtitle;

    @BindView(R.id.tvtime)
    TextView tvtime;


    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;

    @BindView(R.id.layout)
    RelativeLayout layout;

    @BindView(R.id.btnTrend)
    Button btnTrend;


    /**
     * Both are parsed from the launching Intent in setView and stay 0 when the device is offline,
     * because then neither extra is read.
     */
    private int lotid, issuecode;

    /**
     * Detail of the current issue, replaced by each successful reply; initView reads every value
     * it shows from here.
     */
    private LotteryDetailBean.Msg msg;

    /**
     * Prize rows handed to LotteryDetailAdapter; it is created before the first loadData so that
     * onNext can append to it.
     */
    private List<LotteryDetailBean.Bouns> bounsList;


    @BindView(R.id.line)
    View viewLine;


    @BindView(R.id.tvLabelPool)
    TextView tvLabelPool;

    @BindView(R.id.tvLabelSale)
    TextView tvLabelSale;


    /**
     * 走势图
     */
    @OnClick(R.id.btnTrend)
    public void trend() {
        // Picks the chart screen by lotid: ids 2 and 51 share one screen, 50 goes through that
        // screen's own launch helper, and any other id does nothing. Each screen receives the id
        // as a string extra named lot_id, e.g. 51 becomes "51".
        switch (lotid) {
            case 1:
                Intent lintent = new Intent(this, TrendLottoAct.class);
                lintent.putExtra("lot_id", "" + lotid);
                startActivity(lintent);
                break;
            case 2:
            case 51://排列三一样
                Intent tintent = new Intent(this, TrendRankThreeAct.class);
                tintent.putExtra("lot_id", "" + lotid);
                startActivity(tintent);
                break;
            case 3:
                Intent fintent = new Intent(this, TrendRankFiveAct.class);
                fintent.putExtra("lot_id", "" + lotid);
                startActivity(fintent);
                break;
            case 4:
                Intent sintent = new Intent(this, TrendSevenStarAct.class);
                sintent.putExtra("lot_id", "" + lotid);
                startActivity(sintent);
                break;
            case 50:
                LotteryDoubleTrendAct.launch(this, String.valueOf(lotid));
                break;
        }

    }


    /**
     * 右键（往期中奖），关闭当前页面
     */
    @OnClick(R.id.toolbar_right)
    public void back() {
        // Only closes this screen; no result is returned to the caller.
        finish();
    }


    /**
     * 失败后的重新加载
     */
    @OnClick(R.id.btnLoad)
    public void load() {
        // Hides the error panel that onError showed before retrying, so it reappears only if this
        // attempt fails too.
        layout.setVisibility(View.GONE);
        loadData();

    }


    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_choose5_detail);
        ButterKnife.bind(this);

        // Offline, only a dialog is shown: lotid, the toolbar and bounsList stay unset and no
        // request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            if (getIntent() != null) {
                // Both extras must be decimal integer strings, e.g. lot_id "51" gives 51;
                // Integer.parseInt throws NumberFormatException for a missing (null) or
                // non-numeric value.
                lotid = Integer.parseInt(getIntent().getStringExtra("lot_id"));
                issuecode = Integer.parseInt(getIntent().getStringExtra("issue"));
            }
            initToolbar(StringUtil.getLotteryNameById(lotid), true, "往期中奖");
            // The list must exist before loadData, because onNext appends to it and initView hands
            // it to the adapter.
            bounsList = new ArrayList<>();
            loadData();
        }


    }


    private void loadData() {
        // The same key, lotid and issue_code go both into the list that CommonUtils signs and into
        // the request itself. The signature buffer and time come back in verifyPwdAndTime and are
        // sent with the call, so the two sets of values must match.
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300012"));
        nameValueBeanList.add(new NameValueBean("lotid", lotid));
        nameValueBeanList.add(new NameValueBean("issue_code", issuecode));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);


        // The request runs on the io scheduler and every callback below runs on the main thread,
        // where the view updates must happen.
        HttpCore.getInstance(this).getLotteryAPI().getLotteryDetail("300012", lotid, issuecode, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Starts the spinner when the subscription begins; onCompleted and onError both
                // hide it again.
                loadingIndicatorView.show();

                // GrowingIO 对 show() 的埋点
                boolean tracked = false;
                // The tracked flag makes the four VdsAgent checks exclusive, so at most one
                // matching show call is reported. They are tried in the order Dialog, Toast,
                // TimePickerDialog, PopupMenu.
                if (VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) loadingIndicatorView);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) loadingIndicatorView);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) loadingIndicatorView);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) loadingIndicatorView);
                }

            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                // Reached after any reply that ended without error, whether or not it held usable
                // data, so the trend button can appear even when initView never ran.
                loadingIndicatorView.hide();

                viewLine.setVisibility(View.VISIBLE);

                btnTrend.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                // Reveals the reload panel; the spinner is hidden here as well because onCompleted
                // is not called after an error.
                loadingIndicatorView.hide();
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(String s) {
                // An empty body, a flag other than 1, an empty msg, or a null bean or msg each
                // leave the screen unchanged and show no message. A missing flag or msg key makes
                // JSONObject throw, and that exception is only printed.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        if (json.getInt("flag") == 1) {
                            if (!TextUtils.isEmpty(json.getString("msg"))) {
                                // The whole body is parsed a second time, by Gson into the typed
                                // bean; the JSONObject above only checks flag and msg.
                                LotteryDetailBean bean = new Gson().fromJson(s, LotteryDetailBean.class);
                                if (bean != null) {
                                    if (bean.msg != null) {
                                        msg = bean.msg;
                                        if (msg.num_bonus != null && msg.num_bonus.size() > 0) {
                                            // Rows are appended to the existing list, which is not
                                            // cleared here; an empty or absent num_bonus adds
                                            // nothing.
                                            bounsList.addAll(bean.msg.num_bonus);
                                        }
                                        initView();
                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    /**
     * Both are created anew on every initView call.
     */
    private LinearLayoutManager linearLayoutManager;

    private LotteryDetailAdapter adapter;


    private void initView() {

        // Both labels are set for every lottery before the switch hides or keeps them.
        tvLabelPool.setText("奖池奖金(元)");
        tvLabelSale.setText("本期销量(元)");

        tvtitle.setText(StringUtil.getLotteryNameById(lotid));
        // Ids 4, 1 and 50 show only the issue, e.g. 19001 gives "19001期"; other ids append two
        // spaces and msg.official_open_time.
        if (lotid == 4 || lotid == 1 || lotid == 50) {//七星彩、大乐透、双色球只显示期号
            tvtime.setText(issuecode + "期");
        } else {
            tvtime.setText(issuecode + "期  " + msg.official_open_time);
        }
        String openCode = msg.opend_code;
        String totalmoney = msg.total_sale, poolmoney = msg.guncun_pool, trycode = msg.try_code;


        // Any lotid other than 1, 2, 3, 4, 50 and 51 skips every branch, leaving the number and
        // money views as the layout defines them.
        switch (lotid) {
            case 1://大乐透
            case 4://七星彩
            case 50://双色球
                if (lotid == 1) {
                    btnTrend.setText("大乐透走势图");
                } else if (lotid == 4) {
                    btnTrend.setText("七星彩走势图");
                } else if (lotid == 50) {
                    btnTrend.setText("双色球走势图");
                }


                // These lotteries use the pool, sale and time rows in place of the title and money
                // rows.
                layoutTitle.setVisibility(View.GONE);
                layoutMoney.setVisibility(View.GONE);

                layoutpool.setVisibility(View.VISIBLE);
                layoutsale.setVisibility(View.VISIBLE);
                layouttime.setVisibility(View.VISIBLE);


                // The balls are filled only when the code splits into exactly seven parts, e.g.
                // "01,05,12,23,30,04,11"; otherwise they keep the layout's text and background.
                // String.split drops trailing empty parts, so "1,2,3,4,5,6,7," still counts as
                // seven.
                if (!TextUtils.isEmpty(openCode) && openCode.split(",").length == 7) {
                    String code[] = openCode.split(",");
                    tvno1.setText(code[0]);
                    tvno2.setText(code[1]);
                    tvno3.setText(code[2]);
                    tvno4.setText(code[3]);
                    tvno5.setText(code[4]);
                    tvno6.setText(code[5]);
                    tvno7.setText(code[6]);

                    tvno1.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno2.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno3.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno4.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno5.setBackgroundResource(R.drawable.shape_r_circle);


                    //大乐透后两个为蓝球
                    if (lotid == 1) {
                        tvno6.setBackgroundResource(R.drawable.shape_blue_circle);
                        tvno7.setBackgroundResource(R.drawable.shape_blue_circle);
                    } else if (lotid == 4) {
                        // Seven-star balls are all red, so the last two get the same background as
                        // the first five.
                        tvno6.setBackgroundResource(R.drawable.shape_r_circle);
                        tvno7.setBackgroundResource(R.drawable.shape_r_circle);
                    } else if (lotid == 50) {
                        // Here only the seventh ball is blue and the sixth stays red.
                        tvno6.setBackgroundResource(R.drawable.shape_r_circle);
                        tvno7.setBackgroundResource(R.drawable.shape_blue_circle);
                    }
                }

                // Sale and pool amounts get the 元 unit only when present; an empty value shows a
                // bare "0".
                if (!TextUtils.isEmpty(totalmoney)) {
                    tvsale.setText(StringUtil.getMoney(totalmoney) + "元");
                } else {
                    tvsale.setText("0");
                }
                if (!TextUtils.isEmpty(poolmoney)) {
                    tvsave.setText(StringUtil.getMoney(poolmoney) + "元");
                } else {
                    tvsave.setText("0");
                }
                tvItemTime.setText(msg.official_open_time);
                break;
            case 2: //排列三
                btnTrend.setText("排列三走势图");

                // Exactly three parts are required, and only then are the fourth to seventh balls
                // hidden, so a malformed code leaves all seven views as laid out.
                if (!TextUtils.isEmpty(openCode) && openCode.split(",").length == 3) {
                    String code[] = openCode.split(",");
                    tvno1.setText(code[0]);
                    tvno2.setText(code[1]);
                    tvno3.setText(code[2]);

                    tvno1.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno2.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno3.setBackgroundResource(R.drawable.shape_r_circle);


                    tvno4.setVisibility(View.GONE);
                    tvno5.setVisibility(View.GONE);
                    tvno6.setVisibility(View.GONE);
                    tvno7.setVisibility(View.GONE);
                }

                // This amount goes to tvtotalmoney without a unit, unlike the 元 suffix used for
                // ids 1, 4 and 50.
                if (!TextUtils.isEmpty(totalmoney)) {
                    tvtotalmoney.setText(StringUtil.getMoney(totalmoney));
                } else {
                    tvtotalmoney.setText("0");
                }


                // This lottery has no pool, so its label and value are hidden.
                tvLabelPool.setVisibility(View.GONE);
                tvpoolmoney.setVisibility(View.GONE);
                break;
            case 3://排列五
                btnTrend.setText("排列五走势图");

                if (!TextUtils.isEmpty(openCode) && openCode.split(",").length == 5) {
                    String code[] = openCode.split(",");
                    tvno1.setText(code[0]);
                    tvno2.setText(code[1]);
                    tvno3.setText(code[2]);
                    tvno4.setText(code[3]);
                    tvno5.setText(code[4]);

                    tvno1.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno2.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno3.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno4.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno5.setBackgroundResource(R.drawable.shape_r_circle);

                    // The sixth and seventh balls are hidden only when five parts were found.
                    tvno6.setVisibility(View.GONE);
                    tvno7.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(totalmoney)) {
                    tvtotalmoney.setText(StringUtil.getMoney(totalmoney));
                } else {
                    tvtotalmoney.setText("0");
                }

                // Unlike ids 2 and 51, the pool value stays visible and falls back to "0".
                if (!TextUtils.isEmpty(poolmoney)) {
                    tvpoolmoney.setText(StringUtil.getMoney(poolmoney));
                } else {
                    tvpoolmoney.setText("0");
                }
                break;
            case 51://3D
                btnTrend.setText("3D走势图");

                if (!TextUtils.isEmpty(openCode) && openCode.split(",").length == 3) {
                    String code[] = openCode.split(",");
                    tvno1.setText(code[0]);
                    tvno2.setText(code[1]);
                    tvno3.setText(code[2]);

                    tvno1.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno2.setBackgroundResource(R.drawable.shape_r_circle);
                    tvno3.setBackgroundResource(R.drawable.shape_r_circle);


                    tvno4.setVisibility(View.GONE);
                    tvno5.setVisibility(View.GONE);
                    tvno6.setVisibility(View.GONE);
                    tvno7.setVisibility(View.GONE);
                }

                // Only 3D shows the test-draw number, and that view is made visible only when the
                // value is non-empty.
                if (!TextUtils.isEmpty(trycode)) {
                    tvcode.setText("试机号:" + trycode);
                    tvcode.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(totalmoney)) {
                    tvtotalmoney.setText(StringUtil.getMoney(totalmoney));
                } else {
                    tvtotalmoney.setText("0");
                }


                tvLabelPool.setVisibility(View.GONE);
                tvpoolmoney.setVisibility(View.GONE);
                break;
        }


        // The list is bound after the switch for every lotid, including ids no branch handles; the
        // adapter keeps the same bounsList that onNext fills.
        linearLayoutManager = new LinearLayoutManager(this);

        adapter = new LotteryDetailAdapter(bounsList);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }


}
