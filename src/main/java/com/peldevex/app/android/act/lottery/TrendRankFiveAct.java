/*
 * Shows trend statistics for one lottery, chosen by the lot_id intent extra, as six swipeable tab
 * pages. setView checks the network, reads the id and starts loadData, which requests 50 recent
 * issues off the main thread and parses the reply into list (per-issue rows) and list1
 * (statistics). Only after a successful parse does initView append four label rows to list and
 * build the pages: five TrendRankFiveFrag pages told apart by a key of 1 to 5, then one
 * TrendRankFiveNumber page. A failed request or reply reveals layout instead.
 */
package com.peldevex.app.android.act.lottery;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.TrendRankFiveMainAdapter;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.fragment.lottery.TrendRankFiveFrag;
import com.peldevex.app.android.fragment.lottery.TrendRankFiveNumber;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.JsonCommonUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TrendRankFiveAct extends MyBaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablelayout)
    SlidingTabLayout tableLayout;
    @BindView(R.id.tvSettings)
    TextView tvSettings;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Lottery id parsed from the lot_id extra; it picks the toolbar title and is both signed and
     * sent in the request.
     */
    private int lotid;
    /**
     * Issue rows from the reply in order, followed by the four label rows initView appends; every
     * page receives this same list.
     */
    private ArrayList<LotteryTreadBean> list;
    /**
     * Statistics parsed from the reply's statis field; null until a successful response.
     */
    private List<LotTrendItem2Down> list1;
    private TrendRankFiveMainAdapter adapter;
    /**
     * Six pages in tab order; index 5 is the number page.
     */
    private Fragment fragments[];
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_trend_rank5_main);
        ButterKnife.bind(this);
        // Without a network only the error dialog appears and no request is made, so the pager
        // stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
            return;
        }
        if (getIntent() != null) {
            lotid = Integer.parseInt(getIntent().getStringExtra("lot_id"));
        }
        // The list must exist before loadData, whose callback appends the issue rows to it.
        list = new ArrayList<>();
        initToolbar(StringUtil.getLotteryNameById(lotid), false, null);
        loadData();
    }

    private void initView() {
        // These four rows carry only a label in issuc and land at the end of list: with N issue
        // rows they take indexes N to N+3, for example 50 to 53 after a full 50-issue reply.
        LotteryTreadBean bean = new LotteryTreadBean(Parcel.obtain());
        bean.issuc = "出现次数";
        list.add(bean);
        LotteryTreadBean bean1 = new LotteryTreadBean(Parcel.obtain());
        bean1.issuc = "最大遗漏";
        list.add(bean1);
        LotteryTreadBean bean2 = new LotteryTreadBean(Parcel.obtain());
        bean2.issuc = "平均遗漏";
        list.add(bean2);
        LotteryTreadBean bean3 = new LotteryTreadBean(Parcel.obtain());
        bean3.issuc = "最大连出";
        list.add(bean3);
        // Pages 1 to 5 get the same rows and statistics and differ only in key, which each
        // TrendRankFiveFrag reads from its arguments.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("key", 1);
        bundle1.putParcelableArrayList("bean", list);
        bundle1.putSerializable("list1", (Serializable) list1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("key", 2);
        bundle2.putParcelableArrayList("bean", list);
        bundle2.putSerializable("list1", (Serializable) list1);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("key", 3);
        bundle3.putParcelableArrayList("bean", list);
        bundle3.putSerializable("list1", (Serializable) list1);
        Bundle bundle4 = new Bundle();
        bundle4.putInt("key", 4);
        bundle4.putParcelableArrayList("bean", list);
        bundle4.putSerializable("list1", (Serializable) list1);
        Bundle bundle5 = new Bundle();
        bundle5.putInt("key", 5);
        bundle5.putParcelableArrayList("bean", list);
        bundle5.putSerializable("list1", (Serializable) list1);
        // The number page gets the rows only, with no key and no statistics.
        Bundle bundle6 = new Bundle();
        bundle6.putParcelableArrayList("bean", list);
        Fragment frag1 = new TrendRankFiveFrag();
        frag1.setArguments(bundle1);
        Fragment frag2 = new TrendRankFiveFrag();
        frag2.setArguments(bundle2);
        Fragment frag3 = new TrendRankFiveFrag();
        frag3.setArguments(bundle3);
        Fragment frag4 = new TrendRankFiveFrag();
        frag4.setArguments(bundle4);
        Fragment frag5 = new TrendRankFiveFrag();
        frag5.setArguments(bundle5);
        Fragment frag6 = new TrendRankFiveNumber();
        frag6.setArguments(bundle6);
        fragments = new Fragment[6];
        fragments[0] = frag1;
        fragments[1] = frag2;
        fragments[2] = frag3;
        fragments[3] = frag4;
        fragments[4] = frag5;
        fragments[5] = frag6;
        // Array order is page order; the tabs are built from the pager's adapter, so setViewPager
        // has to follow setAdapter.
        adapter = new TrendRankFiveMainAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tableLayout.setViewPager(viewPager);
    }

    private void loadData() {
        // The signed parameters mirror the first three call arguments (key, lotid and an issue
        // count of 50); the 200 passed to the call is not part of the signature.
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300020"));
        nameValueBeanList.add(new NameValueBean("lotid", lotid));
        nameValueBeanList.add(new NameValueBean("issue_count", 50));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // The request runs on the io scheduler while every callback is delivered on the main
        // thread, because each of them touches views.
        HttpCore.getInstance(this)
                .getLotteryAPI().getLotteryTread("300020", lotid, 50
                , 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shows the spinner when subscription starts; onCompleted and onError are
                        // the two places that hide it.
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
                        // A request failure hides the spinner and reveals layout as the error
                        // state.
                        loadingIndicatorView.hide();
                        layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only a flag of 1 counts as success; a missing field makes getInt
                                // or getString throw JSONException, which the catch below turns
                                // into the error state.
                                if (jsonObject.getInt("flag") == 1) {
                                    if (!TextUtils.isEmpty(jsonObject.getString("msg"))) {
                                        // msg arrives as a JSON string nested in the outer object,
                                        // so it is parsed a second time.
                                        JSONObject msg = new JSONObject(jsonObject.getString("msg"));
                                        if (msg != null) {
                                            JSONArray data = new JSONArray(msg.getString("data"));
                                            // An empty data array builds no pages and also leaves
                                            // layout hidden.
                                            if (data != null && data.length() > 0) {
                                                for (int i = 0; i < data.length(); i++) {
                                                    // Each array element is mapped by Gson into a row
                                                    // and appended after any rows already in list.
                                                    LotteryTreadBean bean = new Gson().fromJson(data.getString(i), LotteryTreadBean.class);
                                                    list.add(bean);
                                                }
                                                list1 = new ArrayList<LotTrendItem2Down>();
                                                String statis = msg.getString("statis");
                                                // statis is parsed as an array of LotTrendItem2Down
                                                // and copied into the fresh list1.
                                                list1.addAll(Arrays.asList((LotTrendItem2Down[]) JsonCommonUtils.jsonToObject(statis, LotTrendItem2Down[].class)));
                                                // initView runs last because the page arguments need
                                                // both list and list1 filled.
                                                initView();
                                            }
                                        } else {
                                            layout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        layout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    layout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty response body is treated the same as a failed reply.
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
