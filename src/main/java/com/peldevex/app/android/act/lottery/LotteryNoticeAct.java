/*
 * Lists the latest draw of each lottery and opens that lottery's history on tap. setView creates
 * the list and, when a network is available, calls loadData; otherwise it shows an error dialog.
 * loadData sends a signed request with lotid 0 and type 1. onNext maps each returned object, field
 * by field, into a LotteryWinBean, skipping six lot ids, and then setData builds the adapter. A
 * failed request shows the error panel, whose refresh control hides it and calls loadData again.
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
import com.peldevex.app.android.adapter.lottery.LotteryWinAdapter;
import com.peldevex.app.android.bean.LotteryWinBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.LogUtil;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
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

/**
 * 开奖公告
 */
public class LotteryNoticeAct extends MyBaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    @BindView(R.id.layout)
    RelativeLayout layout;

    /**
     * Replaced by setData on every successful response.
     */
    private LotteryWinAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created in setView before any request, so the first load and each refresh append to the same
     * list.
     */
    private List<LotteryWinBean> list;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_lottery_notice);
        ButterKnife.bind(this);
        initToolbar("开奖公告", false, null);
        list = new ArrayList<>();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            loadData();
        }
    }

    @OnClick(R.id.refresh)
    public void load() {
        layout.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        // The pairs match the first three request arguments (key, lotid 0, type 1) and are signed
        // by CommonUtils.getVerifyParm; its buffer and time are sent along.
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300010"));
        nameValueBeanList.add(new NameValueBean("lotid", 0));
        nameValueBeanList.add(new NameValueBean("type", 1));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        HttpCore.getInstance(this).getLotteryAPI().getLotteryListInfo("300010", 0, 1, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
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
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingIndicatorView.hide();
                        layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(String s) {
                        // Logs the raw body before parsing.
                        LogUtil.v(s);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                int flag = json.getInt("flag");
                                // Only flag 1 counts as success. Unlike the history screen,
                                // setData runs here even for an empty array, so a success with no
                                // items still installs an empty adapter; an empty msg makes
                                // JSONArray throw instead.
                                if (flag == 1) {
                                    String msg = json.getString("msg");
                                    JSONArray array = new JSONArray(msg);
                                    if (array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject obj = array.getJSONObject(i);
                                            // lot_id is read and compared as a string and kept as
                                            // one in the bean; the click handler parses it back to
                                            // an int.
                                            String lotid = obj.getString("lot_id");
                                            // some lotteries are left out of the list
                                            if (!lotid.equals("7") && !lotid.equals("8") && !lotid.equals("52") && !lotid.equals("9") && !lotid.equals("10") && !lotid.equals("14")) {
                                                // Every field is read with getString, so a missing
                                                // key throws JSONException and abandons the rest of
                                                // the array, while items already added stay in the
                                                // list.
                                                String opencode = obj.getString("opend_code");
                                                String issuecode = obj.getString("issue_code");
                                                String issueid = obj.getString("issue_id");
                                                String trycode = obj.getString("try_code");
                                                String opentime = obj.getString("official_open_time");
                                                String issue_son = obj.getString("issue_code_son");
                                                String lot_name = obj.getString("lot_name");
                                                // The constructor takes name, lot id, issue id,
                                                // issue code, open code, try code, sub-issue code
                                                // and open time, in that order.
                                                list.add(new LotteryWinBean(lot_name, lotid, issueid, issuecode, opencode, trycode, issue_son, opentime));
                                            }
                                        }
                                    }
                                    setData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Each call makes a new layout manager and adapter over the same shared list.
     */
    private void setData() {
        linearLayoutManager = new LinearLayoutManager(this);
        adapter = new LotteryWinAdapter(list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LotteryNoticeAct.this, LotteryHistoryAct.class);
                // Parsed to an int because LotteryHistoryAct reads lot_id with getIntExtra; a
                // non-numeric id throws NumberFormatException here. The server-provided lot_name
                // becomes the history screen's title.
                intent.putExtra("lot_id", Integer.parseInt(list.get(position).lot_id));
                intent.putExtra("lot_name", list.get(position).lot_name);
                startActivity(intent);
            }
        });
    }

}
