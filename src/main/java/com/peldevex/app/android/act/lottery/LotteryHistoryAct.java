/*
 * Shows the past draws of one lottery, chosen by the lot_id and lot_name intent extras, as a list
 * whose rows open a detail or trend screen. setView checks the network and, if one is available,
 * runs init, which reads the extras, sets the toolbar title and creates the shared list and layout
 * manager before the first loadData. loadData sends a signed request on an IO thread, then on the
 * main thread parses the response into LotteryWinBean entries that it appends to list, and calls
 * setData. setData picks an adapter and a click target by lot_id. When a request fails, the
 * refresh control hides the error panel and runs loadData again.
 */
package com.peldevex.app.android.act.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.ChooseNineAdapter;
import com.peldevex.app.android.adapter.lottery.Lottery3DAdapter;
import com.peldevex.app.android.adapter.lottery.LotteryHistoryAdapter;
import com.peldevex.app.android.bean.LotteryWinBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LotteryHistoryAct extends MyBaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    /**
     * Error panel that is shown when a request fails; its refresh control calls load(), which
     * hides it again.
     */
    @BindView(R.id.layout)
    RelativeLayout layout;

    /**
     * Adapter for the lot_id values that reach the default branch of setData; each load builds
     * only one of the three adapters.
     */
    private LotteryHistoryAdapter adapter;

    private Lottery3DAdapter tDAdapter;
    private ChooseNineAdapter nineAdapter;
    /**
     * Draws parsed from successful responses; init creates the list, onNext appends to it, and
     * every adapter and click handler reads it by position.
     */
    private List<LotteryWinBean> list;
    private LinearLayoutManager layoutManager;
    /**
     * Comes from the intent extra and is 0 when the extra is missing; it sets the issue count, the
     * adapter and the click target.
     */
    private int lot_id;
    /**
     * Number of past issues requested: 30 by default, raised to 87 by loadData when lot_id is 22.
     */
    private int count = 30;
    /**
     * Optional display name from the intent; it is handed unchanged, possibly null, to the trend
     * screen.
     */
    private String lot_name;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_lottery_notice);
        ButterKnife.bind(this);
        // Without a network only the error dialog is shown, so the extras are not read and no
        // request is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            init();
        }
    }

    /**
     * Retries the request with the current lot_id and count after the error panel appeared.
     */
    @OnClick(R.id.refresh)
    public void load() {
        layout.setVisibility(View.GONE);
        loadData();
    }

    private void init() {
        if (getIntent() != null) {
            // getIntExtra falls back to 0 when lot_id is absent.
            lot_id = getIntent().getIntExtra("lot_id", 0);
            lot_name = getIntent().getStringExtra("lot_name");
        }
        // An empty or missing lot_name makes the title come from StringUtil.getLotteryNameById
        // instead.
        if (TextUtils.isEmpty(lot_name)) {
            initToolbar(StringUtil.getLotteryNameById(lot_id), false, null);
        } else {
            initToolbar(lot_name, false, null);
        }
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        loadData();
    }

    private void loadData() {
        // Only lot_id 22 raises the count, and the value then stays 87 on later reloads; every
        // other id keeps 30.
        if (lot_id == 22) {
            count = 87;
        }
        // These pairs match the first three request arguments (key, lotid, issue_count) and are
        // signed by CommonUtils.getVerifyParm, whose buffer and time go out with the request.
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300011"));
        nameValueBeanList.add(new NameValueBean("lotid", lot_id));
        nameValueBeanList.add(new NameValueBean("issue_count", count));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // The network call runs on the IO scheduler and the callbacks on the main thread because
        // they touch views; doOnSubscribe shows the spinner as the subscription starts.
        HttpCore.getInstance(this).getLotteryAPI().getLotteryHistoryIssue("300011", lot_id, count, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingIndicatorView.show();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // onError hides the spinner too, so either outcome stops it.
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingIndicatorView.hide();
                        layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(String s) {
                        // The body must be a JSON object with flag 1 and a msg string that holds a
                        // JSON array; any other flag, an empty msg or an empty array leaves the
                        // list as it is and skips setData.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                int flag = json.getInt("flag");
                                if (flag == 1) {
                                    String msg = json.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        JSONArray array = new JSONArray(msg);
                                        if (array != null && array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                // Each array element is turned back into a string
                                                // and mapped by Gson onto a LotteryWinBean.
                                                LotteryWinBean bean = new Gson().fromJson(array.getString(i), LotteryWinBean.class);
                                                list.add(bean);
                                            }
                                            // Runs once per non-empty response, after all of its
                                            // items have been added.
                                            setData();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is only printed; onCompleted still hides the
                                // spinner and the error panel stays hidden.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Ids 1–4, 22–44 and 50 use LotteryHistoryAdapter, 51 uses Lottery3DAdapter and 6 uses
     * ChooseNineAdapter; any other id installs no adapter, so nothing is shown. Each branch reuses
     * the single layout manager made in init.
     */
    private void setData() {
        switch (lot_id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 50:
                adapter = new LotteryHistoryAdapter(list);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Ids 1–4 and 50 open ChooseFiveDetailAct for the tapped issue; ids 22–44
                        // open ChooseFiveTrendAct with only the lot id and name, so the tapped row
                        // matters only for its lot_id.
                        switch (lot_id) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 50:
                                Intent fintent = new Intent(LotteryHistoryAct.this, ChooseFiveDetailAct.class);
                                // issue and lot_id come from the tapped bean, not from the
                                // activity's fields.
                                fintent.putExtra("issue", list.get(position).issue_code);
                                fintent.putExtra("lot_id", list.get(position).lot_id);
                                startActivity(fintent);
                                break;
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                            case 36:
                            case 37:
                            case 38:
                            case 39:
                            case 40:
                            case 41:
                            case 42:
                            case 43:
                            case 44:
                                Intent intent = new Intent(LotteryHistoryAct.this, ChooseFiveTrendAct.class);
                                intent.putExtra("lot_id", list.get(position).lot_id);
                                // This is the intent value, which may be null when the title came
                                // from StringUtil.
                                intent.putExtra("lot_name", lot_name);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                break;
            case 51:
                tDAdapter = new Lottery3DAdapter(list);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(tDAdapter);
                tDAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Lot 51 rows open the same detail screen as the ids 1–4 and 50, keyed by
                        // issue code and lot id.
                        Intent fintent = new Intent(LotteryHistoryAct.this, ChooseFiveDetailAct.class);
                        fintent.putExtra("issue", list.get(position).issue_code);
                        fintent.putExtra("lot_id", list.get(position).lot_id);
                        startActivity(fintent);
                    }
                });
                break;
            case 6:
                nineAdapter = new ChooseNineAdapter(list);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(nineAdapter);
                nineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Lot 6 rows open ChooseNineDetailAct with the same two extras.
                        Intent tintent = new Intent(LotteryHistoryAct.this, ChooseNineDetailAct.class);
                        tintent.putExtra("lot_id", list.get(position).lot_id);
                        tintent.putExtra("issue", list.get(position).issue_code);
                        startActivity(tintent);
                    }
                });
                break;
        }
    }
}
