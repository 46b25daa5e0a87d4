/*
 * Shows a seven-page trend view for one lottery, chosen by a numeric id from the launching intent.
 * setView checks connectivity, reads the id and calls loadData. loadData sends a signed request
 * for the last 50 issues on an IO thread and handles the JSON reply on the main thread. On
 * success, the parsed issue rows fill list and the statistics fill list1; only then does initView
 * add four summary rows and build the pages, so initView depends on both fields being set. Every
 * failure path hides the spinner and shows layout instead of the pages.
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
import com.peldevex.app.android.adapter.lottery.TrendSevenStarMainAdapter;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.fragment.lottery.TrendSevenStarFrag;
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

public class TrendSevenStarAct extends MyBaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablelayout)
    SlidingTabLayout tableLayout;
    @BindView(R.id.tvSettings)
    TextView tvSettings;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    private TrendSevenStarMainAdapter adapter;
    /**
     * Parsed from the string extra lot_id; it picks the toolbar title and is sent with the
     * request.
     */
    private int lotid;

    /**
     * Holds the server's issue rows followed by the four summary rows, and is shared by every
     * page.
     */
    private ArrayList<LotteryTreadBean> list;
    /**
     * Holds the statistics parsed from the response's statis field; it is null until a successful
     * response arrives.
     */
    private List<LotTrendItem2Down> list1;
    private Fragment[] fragments;


    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_trend_seven_star);
        ButterKnife.bind(TrendSevenStarAct.this);
        // Without a network, only a dialog is shown: list stays null and no request is made.
        if (!NetworkUtils.isNetworkAvailable(TrendSevenStarAct.this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            if (getIntent() != null) {
                // The extra is a string, so it goes through Integer.parseInt.
                lotid = Integer.parseInt(getIntent().getStringExtra("lot_id"));
            }
            // This list must exist before loadData runs, because onNext appends fetched rows to
            // it.
            list = new ArrayList<>();
            initToolbar(StringUtil.getLotteryNameById(lotid), false, null);
            loadData();
        }
    }

    /**
     * Called from onNext after a successful parse, once list1 has been set.
     */
    private void initView() {
        // Each of these four beans carries only a label in issuc. They are appended after the
        // fetched rows, so with 50 fetched rows they sit at indexes 50 to 53.
        LotteryTreadBean bean1=new LotteryTreadBean(Parcel.obtain());
        bean1.issuc="出现次数";
        list.add(bean1);
        LotteryTreadBean bean2=new LotteryTreadBean(Parcel.obtain());
        bean2.issuc="最大遗漏";
        list.add(bean2);
        LotteryTreadBean bean3=new LotteryTreadBean(Parcel.obtain());
        bean3.issuc="平均遗漏";
        list.add(bean3);
        LotteryTreadBean bean4=new LotteryTreadBean(Parcel.obtain());
        bean4.issuc="最大连出";
        list.add(bean4);
        // All seven bundles carry the same list and list1; only the int under key differs, running
        // from 1 to 7.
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
        Bundle bundle6 = new Bundle();
        bundle6.putInt("key", 6);
        bundle6.putParcelableArrayList("bean", list);
        bundle6.putSerializable("list1", (Serializable) list1);
        Bundle bundle7 = new Bundle();
        bundle7.putInt("key", 7);
        bundle7.putParcelableArrayList("bean", list);
        bundle7.putSerializable("list1", (Serializable) list1);
        Bundle bundle8 = new Bundle();
        bundle8.putParcelableArrayList("bean", list);


        Fragment trendSevenStarFrag1 = new TrendSevenStarFrag();
        trendSevenStarFrag1.setArguments(bundle1);

        Fragment trendSevenStarFrag2 = new TrendSevenStarFrag();
        trendSevenStarFrag2.setArguments(bundle2);

        Fragment trendSevenStarFrag3 = new TrendSevenStarFrag();
        trendSevenStarFrag3.setArguments(bundle3);

        Fragment trendSevenStarFrag4 = new TrendSevenStarFrag();
        trendSevenStarFrag4.setArguments(bundle4);

        Fragment trendSevenStarFrag5 = new TrendSevenStarFrag();
        trendSevenStarFrag5.setArguments(bundle5);

        Fragment trendSevenStarFrag6 = new TrendSevenStarFrag();
        trendSevenStarFrag6.setArguments(bundle6);

        Fragment trendSevenStarFrag7 = new TrendSevenStarFrag();
        trendSevenStarFrag7.setArguments(bundle7);

        // Array order sets page order in the adapter, so the fragment with key 1 becomes the first
        // page.
        fragments = new Fragment[]{trendSevenStarFrag1, trendSevenStarFrag2, trendSevenStarFrag3, trendSevenStarFrag4, trendSevenStarFrag5, trendSevenStarFrag6, trendSevenStarFrag7};
        adapter = new TrendSevenStarMainAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Tabs are attached only after the pager has its adapter.
        tableLayout.setViewPager(viewPager);
    }

    private void loadData() {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        // Passes the same key, lotid and issue count that getLotteryTread receives below to
        // getVerifyParm, which produces the buffer and time sent with the call.
        nameValueBeanList.add(new NameValueBean("key", "300020"));
        nameValueBeanList.add(new NameValueBean("lotid", lotid));
        nameValueBeanList.add(new NameValueBean("issue_count", 50));

        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // The call runs on an IO thread; callbacks are observed on the main thread, where the view
        // updates in them must happen.
        HttpCore.getInstance(TrendSevenStarAct.this).getLotteryAPI().getLotteryTread("300020", lotid, 50, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when subscribe is called here, before the request starts.
                        loadingIndicatorView.show();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // On success the spinner is hidden and layout stays hidden.
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingIndicatorView.hide();
                        // layout serves as the failure view, shown on errors and on unusable
                        // responses.
                        layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(String response) {
                        // A usable response has flag 1 and a non-empty msg string. msg holds a
                        // second JSON object, which is parsed again, and its data field is read as
                        // JSON array text.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getInt("flag") == 1 && !TextUtils.isEmpty(object.getString("msg"))) {
                                    JSONObject jsonObject = new JSONObject(object.getString("msg"));
                                    if (jsonObject != null) {
                                        JSONArray jsonArray1 = new JSONArray(jsonObject.getString("data"));
                                        // An empty data array calls neither initView nor shows
                                        // layout, so only the spinner is hidden, by onCompleted.
                                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                                            for (int i = 0; i < jsonArray1.length(); i++) {
                                                // Each array element is mapped to a bean by Gson,
                                                // and a new Gson instance is built for each element.
                                                LotteryTreadBean bean = new Gson().fromJson(jsonArray1.getString(i), LotteryTreadBean.class);
                                                list.add(bean);
                                            }
                                            list1 = new ArrayList<>();
                                            // statis is parsed into an array by JsonCommonUtils
                                            // and copied into a new list1.
                                            String statis = jsonObject.getString("statis");
                                            LotTrendItem2Down[] models = JsonCommonUtils.jsonToObject(statis, LotTrendItem2Down[].class);
                                            list1.addAll(Arrays.asList(models));
                                            initView();
                                        }
                                    }
                                } else {
                                    layout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
