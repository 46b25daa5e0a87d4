/*
 * Shows the recent draw history of one lottery type. After the layout is bound, it checks the
 * network once: with no connection only an error dialog appears; otherwise init reads the lottery
 * id, titles the toolbar and starts loadData. loadData sends one signed request for 30 issues on
 * an IO thread and handles the reply on the main thread. Each row of the reply's "msg" array is
 * turned into a LotteryWinBean and appended to the shared list, and setData then gives that list
 * to a new adapter on the RecyclerView. The loading indicator is hidden on both success and error.
 */
package com.peldevex.app.android.act.lottery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.ChooseNineAdapter;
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
import rx.schedulers.Schedulers;

/**
 * 任选九
 *
 */

public class ChooseNineAct extends MyBaseActivity {
    /**
     * Filled by ButterKnife.bind in setView, so both views exist before init or any callback uses
     * them.
     */
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Stays 0 when the intent carries no "lot_id" extra, and that 0 is still sent in the request.
     */
    private int lotid;// 彩种id

    /**
     * Created in init and only appended to by onNext, so every row parsed in this activity's life
     * stays in it.
     */
    private List<LotteryWinBean> list;
    private LinearLayoutManager layoutManager;
    private ChooseNineAdapter adapter;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_lottery_notice);
        ButterKnife.bind(this);
        // With no network init never runs, so list, layoutManager and lotid stay unset and no
        // request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            init();
        }
    }

    private void init() {
        // Created here but attached to the RecyclerView only in setData, that is, only after a
        // non-empty reply arrives.
        layoutManager = new LinearLayoutManager(this);
        if (getIntent() != null) {
            lotid = getIntent().getIntExtra("lot_id", 0);
        }
        // Comes after lotid is read, so the title matches the requested lottery, or lottery id 0
        // when the extra is absent.
        initToolbar(StringUtil.getLotteryNameById(lotid), false, null);
        list = new ArrayList<>();
        loadData();
    }

    /**
     * Sends the same three values both to getVerifyParm and as request arguments: key "300011",
     * the lottery id and an issue count of 30.
     */
    private void loadData() {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300011"));
        nameValueBeanList.add(new NameValueBean("lotid", lotid));
        nameValueBeanList.add(new NameValueBean("issue_count", 30));
        // The buffer and time returned here travel with the request as its verification values.
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // delivers the callbacks on the main thread, where they may touch views.
        HttpCore.getInstance(this).getLotteryAPI().getLotteryHistoryIssue("300011",
                lotid, 30, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only stop the indicator; no message is shown and the list stays
                        // empty.
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onNext(String s) {
                        // The reply must have flag 1 and a "msg" string holding a JSON array; for
                        // example a msg of two objects adds two beans to the list and then calls
                        // setData once.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int flag = jsonObject.getInt("flag");
                                if (flag == 1) {
                                    String msg = jsonObject.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        JSONArray jsonArray = new JSONArray(msg);
                                        // An empty array adds nothing and skips setData, so no
                                        // adapter is set and the RecyclerView stays blank.
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                LotteryWinBean bean = new Gson().fromJson(jsonArray.getString(i), LotteryWinBean.class);
                                                list.add(bean);
                                            }
                                            setData();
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
     * Makes a new adapter over the shared list on each call and attaches the layout manager made
     * in init.
     */
    private void setData() {
        adapter = new ChooseNineAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
