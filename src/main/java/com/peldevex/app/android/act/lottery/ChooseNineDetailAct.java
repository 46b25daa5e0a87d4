/*
 * Shows one issue's results for the 14-match game and its pick-nine variant. loadData chains two
 * signed requests. The detail reply (key 300012) is parsed inside flatMap into msg and bounsList,
 * and the match list request (key 136100) is then issued whatever that parse gave. The match reply
 * reaches the observer on the main thread, fills gameList and calls initView. initView writes the
 * draw numbers and sales figures, splits the prize rows into two lists and calls setLayout, which
 * stacks header and row adapters in a vlayout DelegateAdapter. An error in either request shows a
 * reload panel, and tapping tvload hides it and runs the whole chain again.
 */
package com.peldevex.app.android.act.lottery;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.ChooseNineGameAdapter;
import com.peldevex.app.android.adapter.lottery.ChooseNineItemAdapter;
import com.peldevex.app.android.adapter.lottery.ItemViewAdapter;
import com.peldevex.app.android.bean.LiveFtbBean;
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
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 任选九最新开奖
 *
 */
public class ChooseNineDetailAct extends MyBaseActivity {
    /**
     * The reload panel: made visible in onError and hidden again by load().
     */
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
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
    @BindView(R.id.tvno8)
    TextView tvno8;
    @BindView(R.id.tvno9)
    TextView tvno9;
    @BindView(R.id.tvno10)
    TextView tvno10;
    @BindView(R.id.tvno11)
    TextView tvno11;
    @BindView(R.id.tvno12)
    TextView tvno12;
    @BindView(R.id.tvno13)
    TextView tvno13;
    @BindView(R.id.tvno14)
    TextView tvno14;
    @BindView(R.id.tvtime)
    TextView tvtime;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tvLabelPool)
    TextView tvLabelPool;
    @BindView(R.id.tvwinmoney)
    TextView tvwinmoney;
    @BindView(R.id.tvninemoney)
    TextView tvninemoney;
    @BindView(R.id.tvLabelWin)
    TextView tvLabelWin;

    private int lotid;// 彩种id
    /**
     * Sent as issue_code in the detail request and also as match_date in the match request, and
     * shown before "期" in tvtime.
     */
    private int issuecode;// 期次
    /**
     * Written by the first stage of the chain and read by initView after the second reply, so that
     * stage must have stored a parsed detail first.
     */
    private LotteryDetailBean.Msg msg;

    /**
     * Cleared and refilled only when a detail reply parses with a non-null msg; otherwise it keeps
     * the rows from the previous load.
     */
    private List<LotteryDetailBean.Bouns> bounsList; // 开奖详情
    private List<LiveFtbBean> gameList; // 赛事集合
    /**
     * This list and nineList are rebuilt from bounsList on every initView call.
     */
    private List<LotteryDetailBean.Bouns> winList; // 胜负彩集合
    private List<LotteryDetailBean.Bouns> nineList; // 任选九集合
    /**
     * Each title list holds one row of column captions that the adapters draw above the matching
     * data rows.
     */
    private List<LotteryDetailBean.Bouns> winTitleList; // 胜负彩集合标题
    private List<LotteryDetailBean.Bouns> nineTitleList; // 任选九集合标题
    private List<LiveFtbBean> gameTitleList; // 赛事集合标题

    /**
     * Reruns both requests into the same lists; the chain clears them before refilling.
     */
    @OnClick(R.id.tvload)
    public void load() {
        layout.setVisibility(View.GONE);
        loadData();
    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
    }

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_choose9_detail_act);
        ButterKnife.bind(this);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            if (getIntent() != null) {
                // Both extras must be decimal strings; a missing or non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                lotid = Integer.parseInt(getIntent().getStringExtra("lot_id"));
                issuecode = Integer.parseInt(getIntent().getStringExtra("issue"));
            }
            initToolbar("胜负彩/任九", true, "往期开奖");
            // These lists are created only here; each reload through load() clears them before
            // the newly fetched rows are added.
            bounsList = new ArrayList<>();
            gameList = new ArrayList<>();
            loadData();
        }
    }

    /**
     * Builds the two-step chain; both requests carry their own parameter list and verification
     * values made with getVerifyParm.
     */
    private void loadData() {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300012"));
        nameValueBeanList.add(new NameValueBean("lotid", lotid));
        nameValueBeanList.add(new NameValueBean("issue_code", issuecode));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        HttpCore.getInstance(this).getLotteryAPI().getLotteryDetail("300012", lotid, issuecode,
                200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            // Runs on the IO scheduler, so msg and bounsList are written off the main thread.
            // Parse failures are only logged, and the match request below is issued either way.
            @Override
            public Observable<String> call(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        int flag = object.getInt("flag");
                        if (flag == 1 && !TextUtils.isEmpty(object.getString("msg"))) {
                            // The whole reply, not just its "msg" string, is deserialized into
                            // LotteryDetailBean, whose msg field carries the issue data.
                            LotteryDetailBean bean = new Gson().fromJson(s, LotteryDetailBean.class);
                            if (bean != null && bean.msg != null) {
                                msg = bean.msg;
                                bounsList.clear();
                                if (msg.num_bonus != null && msg.num_bonus.size() > 0)
                                    bounsList.addAll(bean.msg.num_bonus);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The second request takes the issue code as its match_date value, paired with key
                // "136100".
                List<NameValueBean> nameValueBeanList = new ArrayList<>();
                nameValueBeanList.add(new NameValueBean("key", "136100"));
                nameValueBeanList.add(new NameValueBean("lotid", lotid));
                nameValueBeanList.add(new NameValueBean("match_date", issuecode));
                VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
                return HttpCore.getInstance(ChooseNineDetailAct.this).getLotteryAPI()
                        .getChooseNineInfo("136100", lotid, issuecode,
                                200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        AVLoadingIndicatorView indicatorView = loadingIndicatorView;
                        indicatorView.show();
                        // GrowingIO tracking hooks for show() calls
                        boolean tracked = false;
                        // The tracked flag lets at most one of the four isRightClass checks pass
                        // the indicator to a VdsAgent hook.
                        if (VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) (Object) indicatorView);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V",
                                "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) indicatorView);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V",
                                "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) indicatorView);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V",
                                "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) indicatorView);
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // Completion only hides the indicator; views are filled in onNext.
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when either request fails, since the flatMap chain forwards the
                        // first error; the reload panel lets the user retry.
                        loadingIndicatorView.hide();
                        layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(String msg) {
                        // This parameter shadows the msg field and holds the match reply, which
                        // must have flag 1 and a "msg" object whose "page" is a JSON array string;
                        // for example a page of 14 objects yields 14 LiveFtbBean rows.
                        if (!TextUtils.isEmpty(msg)) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                int flag = jsonObject.getInt("flag");
                                if (flag == 1 && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                                    JSONObject object = new JSONObject(jsonObject.getString("msg"));
                                    JSONArray jsonArray = new JSONArray(object.getString("page"));
                                    // gameList is cleared only after "page" has parsed, so a
                                    // malformed reply keeps the previous games.
                                    gameList.clear();
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                LiveFtbBean liveFtbBean = new Gson().fromJson(jsonArray.getString(i),
                                                        LiveFtbBean.class);
                                                gameList.add(liveFtbBean);
                                        }
                                    }
                                    // initView runs even when the page is empty; setLayout then
                                    // leaves out the match section.
                                    initView();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Draws the issue header from msg, formats the sales figures, splits bounsList and hands off
     * to setLayout; the caption rows are recreated on each call.
     */
    private void initView() {
        tvLabelPool.setText("任选九销量(元)");
        tvLabelWin.setText("胜负彩销量(元)");
        winTitleList = new ArrayList<>();
        LotteryDetailBean.Bouns winBean = new LotteryDetailBean.Bouns();
        winBean.prizes = "胜负彩";
        winBean.num = "注数";
        winBean.bonus = "单注奖金(元)";
        winTitleList.add(winBean);
        nineTitleList = new ArrayList<>();
        LotteryDetailBean.Bouns nineBean = new LotteryDetailBean.Bouns();
        nineBean.prizes = "任选九";
        nineBean.num = "注数";
        nineBean.bonus = "单注奖金(元)";
        nineTitleList.add(nineBean);
        gameTitleList = new ArrayList<>();
        LiveFtbBean ftbbean = new LiveFtbBean();
        ftbbean.score = "赛果";
        ftbbean.home_short_name = "主队";
        ftbbean.league_name = "场次";
        ftbbean.guest_short_name = "客队";
        gameTitleList.add(ftbbean);
        tvtitle.setText("胜负彩/任选九");
        // Shows the issue code, two spaces and the official open time; for example issue 18050
        // gives "18050期  " followed by that time.
        tvtime.setText(issuecode + "期  " + msg.official_open_time);
        String opencode = msg.opend_code;
        String winmoney = msg.total_sale;
        String ninemoney = msg.nine_sale;
        // Only a code with exactly 14 comma-separated items fills tvno1 to tvno14 in order and
        // gives them the shape_g_rect background; with any other count, such as 13, all fourteen
        // views keep their previous text.
        if (!TextUtils.isEmpty(opencode) && opencode.split(",").length == 14) {
            String[] code = opencode.split(",");
            TextView[] tv = new TextView[] {tvno1, tvno2, tvno3, tvno4, tvno5, tvno6, tvno7, tvno8, tvno9, tvno10,
                    tvno11, tvno12, tvno13, tvno14};
            for (int i = 0; i < code.length; i++) {
                tv[i].setText(code[i]);
                tv[i].setBackgroundResource(R.drawable.shape_g_rect);
            }
        }
        // A null or empty sales value shows "0"; otherwise StringUtil.getMoney formats it.
        if (!TextUtils.isEmpty(winmoney)) {
            tvwinmoney.setText(StringUtil.getMoney(winmoney));
        } else {
            tvwinmoney.setText("0");
        }
        if (!TextUtils.isEmpty(ninemoney)) {
            tvninemoney.setText(StringUtil.getMoney(ninemoney));
        } else {
            tvninemoney.setText("0");
        }
        nineList = new ArrayList<>();
        winList = new ArrayList<>();
        // A row whose prizes text contains "任选" goes to nineList and every other row goes to
        // winList; for example rows "一等奖", "二等奖" and "任选9场" give two win rows and one nine row.
        for (int i = 0; i < bounsList.size(); i++) {
            LotteryDetailBean.Bouns bean = bounsList.get(i);
            if (bounsList.get(i).prizes.contains("任选")) {
                nineList.add(bean);
            } else {
                winList.add(bean);
            }
        }
        setLayout();
    }

    /**
     * Builds a new VirtualLayoutManager, view pool and DelegateAdapter on each call. It stacks up
     * to three sections in order (win, nine, matches), each a caption row followed by its rows,
     * and leaves out any section whose list is empty.
     */
    private void setLayout() {
        final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool); // 设置回收池
        // Keeps up to 10 recycled views of view type 0 in this pool.
        viewPool.setMaxRecycledViews(0, 10);
        final LinearLayoutHelper helper;
        helper = new LinearLayoutHelper();
        // One helper with a 10-unit bottom margin is shared by every section adapter.
        helper.setMarginBottom(10);
        LinearLayoutHelper helperLabel = new LinearLayoutHelper();
        helperLabel.setMargin(0, 10, 0, 0);
        if (winList != null && winList.size() > 0) {
            // The caption row and the data rows use the same adapter class; only the last argument
            // differs, 1 for the caption and 0 for the rows.
            adapters.add(new ChooseNineItemAdapter(winTitleList, helper, true, 1));
            adapters.add(new ChooseNineItemAdapter(winList, helper, true, 0));
        }
        if (nineList != null && nineList.size() > 0) {
            // A spacer goes before the nine and match sections only, so when the win section is
            // missing the screen starts with a spacer.
            adapters.add(new ItemViewAdapter(helper)); // 间隔布局
            adapters.add(new ChooseNineItemAdapter(nineTitleList, helper, true, 1));
            adapters.add(new ChooseNineItemAdapter(nineList, helper, false, 0));
        }
        if (gameList != null && gameList.size() > 0) {
            adapters.add(new ItemViewAdapter(helper)); // 间隔布局
            adapters.add(new ChooseNineGameAdapter(gameTitleList, helper, true));
            adapters.add(new ChooseNineGameAdapter(gameList, helper, false));
        }

        // The adapters show in the order they were added to the list.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }
}
