/*
 * Shows a lottery trend screen. It checks the network, requests trend data for the lottery id
 * passed in the intent, and on a successful reply builds four tabbed pages in a ViewPager. The
 * reply's data rows, followed by four summary rows, go into one shared list that every page
 * receives, and the parsed statistics go to the three trend pages. A settings popup lets the user
 * pick an issue count and toggle the omission and occurrence-count display. These picks are held
 * as pending state and reach the trend pages only on confirm; any other dismissal rolls them back.
 */
package com.peldevex.app.android.act.lottery;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.TrendRankThreeMainAdapter;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.fragment.lottery.OpenNumberFragment;
import com.peldevex.app.android.fragment.lottery.TrendRankThreeWinFragment;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.JsonCommonUtils;
import com.peldevex.app.android.widget.DepthTransForm;
import com.peldevex.app.android.widget.MultiLineRadioGroup;
import com.peldevex.app.android.widget.pop.SettingsPop;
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

/**
 * 排列三主趋势界面
 */
public class TrendRankThreeAct extends MyBaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablelayout)
    SlidingTabLayout tableLayout;
    @BindView(R.id.tvSettings)
    TextView tvSettings;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;//加载视图
    /**
     * Made visible by each failure path in loadData's observer.
     */
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Holds the server's data rows followed by the four summary rows added in initView; the same
     * instance is put in every page's arguments.
     */
    private ArrayList<LotteryTreadBean> list;//首次加载的状态数据
    /**
     * Statistics parsed from the reply's statis field; handed to the three trend pages but not to
     * the open-number page.
     */
    private List<LotTrendItem2Down> list1;
    private TrendRankThreeMainAdapter adapter;
    /**
     * The four pages in tab order; the confirm handler walks it to push settings, and while it is
     * null confirm pushes nothing.
     */
    private Fragment[] fragments;
    private RadioButton radio_bt00, radio_bt01, radio_bt02, radio_bt03, radio_bt04,
            radio_bt05, radio_bt06, radio_bt07, radio_bt08, radio_bt09;
    private SettingsPop settingsPop;
    private View settings_view;

    /**
     * Read from this_issue_count in the reply and used as the issue count for radio_bt04; it stays
     * 0 until a reply is parsed.
     */
    private int this_year_count;//当前彩种的当前年的期数
    /**
     * old_count is the confirmed issue count and new_count the pending pick; both start at 30,
     * matching radio_bt01, and every dismiss resets new_count to old_count, so they differ only
     * while the popup is open.
     */
    private int old_count = 30;
    private int new_count = 30;
    private int lotid;//彩种id

    private boolean show_count = true;//是否显示出现次数 默认显示
    private boolean show_omit = true;//是否显示遗漏 默认显示
    /**
     * has_change and has_change1 mark a pending, unconfirmed toggle in the popup; confirm clears
     * them, otherwise dismiss rolls the toggle back and clears them.
     */
    private boolean has_change = false;//标记show_omit 是否改变过
    private boolean has_change1 = false;//标记 show_count 是否改变过

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_trend_rank3_main);
        ButterKnife.bind(this);
        // Without a network only the error dialog is shown; lotid stays 0 and nothing is requested
        // or built.
        if (!NetworkUtils.isNetworkAvailable(this))
            showDialog(getResources().getString(R.string.error_network));
        else {
            // The lot_id extra must be a decimal string, since parseInt throws
            // NumberFormatException on anything else, including a missing extra.
            if (getIntent() != null)
                lotid = Integer.parseInt(getIntent().getStringExtra("lot_id"));
            // Created before loadData so that onNext can append the reply's rows to it.
            list = new ArrayList<>();
            initToolbar(StringUtil.getLotteryNameById(lotid), false,  null);
            loadData();
        }
    }

    /**
     * 加载tablelayout 以及数据
     */
    private void initView() {
        // Runs only after a successful reply, so list already holds the data rows; any exception
        // while building is printed and leaves the pager without an adapter.
        try {
            // Each summary row is a bean built from a fresh empty Parcel with only its issuc label
            // set; the four are appended after the data rows in this order, so they are the last
            // four entries of list.
            LotteryTreadBean myState = new LotteryTreadBean(Parcel.obtain());
            myState.issuc = "出现次数";
            list.add(myState);
            LotteryTreadBean myState1 = new LotteryTreadBean(Parcel.obtain());
            myState1.issuc = "最大遗漏";
            list.add(myState1);
            LotteryTreadBean myState2 = new LotteryTreadBean(Parcel.obtain());
            myState2.issuc = "平均遗漏";
            list.add(myState2);
            LotteryTreadBean myState3 = new LotteryTreadBean(Parcel.obtain());
            myState3.issuc = "最大连出";
            list.add(myState3);

            // The three trend pages differ only by key 1, 2 and 3; all three share list and list1.
            Bundle bundle = new Bundle();
            bundle.putInt("key", 1);
            bundle.putParcelableArrayList("bean", list);
            bundle.putSerializable("list1", (Serializable) list1);

            Bundle bundle1 = new Bundle();
            bundle1.putInt("key", 2);
            bundle1.putParcelableArrayList("bean", list);
            bundle1.putSerializable("list1", (Serializable) list1);

            Bundle bundle2 = new Bundle();
            bundle2.putInt("key", 3);
            bundle2.putParcelableArrayList("bean", list);
            bundle2.putSerializable("list1", (Serializable) list1);

            Bundle bundle3 = new Bundle();
            // The open-number page gets key 0 and the shared list, but no statistics.
            bundle3.putInt("key", 0);
            bundle3.putParcelableArrayList("bean", list);

            Fragment fragment1 = new TrendRankThreeWinFragment();
            fragment1.setArguments(bundle);
            Fragment fragment2 = new TrendRankThreeWinFragment();
            fragment2.setArguments(bundle1);
            Fragment fragment3 = new TrendRankThreeWinFragment();
            fragment3.setArguments(bundle2);
            Fragment fragment4 = new OpenNumberFragment();
            fragment4.setArguments(bundle3);
            fragments = new Fragment[]{fragment1, fragment2, fragment3, fragment4};

            adapter = new TrendRankThreeMainAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(true, new DepthTransForm());
            // A limit equal to the page count keeps all four pages from being torn down when
            // swiped away, so fragments keeps pointing at the pages the confirm handler updates.
            viewPager.setOffscreenPageLimit(fragments.length);
            // The tabs read their pages from the pager, so the adapter is set before this call.
            tableLayout.setViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    private void loadData() {
        // These name/value pairs feed only CommonUtils.getVerifyParm, which returns the buffer and
        // time sent with the request; they repeat the key, lottery id and issue count of 50 passed
        // directly below.
        List<NameValueBean> list = new ArrayList<>();

        list.add(new NameValueBean("key", "300020"));
        list.add(new NameValueBean("lotid", lotid));
        list.add(new NameValueBean("issue_count", 50));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(list, true, true);

        // Network work runs on the io scheduler and callbacks run on the main thread, which the
        // view updates in the observer need.
        HttpCore.getInstance(this).getLotteryAPI().getLotteryTread("300020", lotid, 50, 200, verifyPwdAndTime.getBuffer(),
                verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shows the spinner as soon as the subscription starts; onCompleted or
                        // onError hides it again.
                        loadingIndicatorView.show();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                loadingIndicatorView.hide();
            }

            @Override
            public void onError(Throwable e) {
                // On any request failure the spinner is hidden and layout is shown; no retry is
                // made.
                loadingIndicatorView.hide();
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(String s) {
                // An empty body counts as a failure and shows layout.
                if (!TextUtils.isEmpty(s))
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Success needs flag equal to 1 and a non-empty msg string; msg is itself
                        // a JSON string, parsed again below, holding this_issue_count, data and
                        // statis.
                        if (jsonObject.getInt("flag") == 1 && !TextUtils.isEmpty(jsonObject.getString("msg"))) {

                            JSONObject msg = new JSONObject(jsonObject.getString("msg"));
                            if (msg != null) {
                                // getInt throws JSONException if this_issue_count is absent, and
                                // the catch below turns that into showing layout.
                                this_year_count = msg.getInt("this_issue_count");
                                JSONArray jsonArray = new JSONArray(msg.getString("data"));
                                // An empty data array builds no pages and does not show layout
                                // either; onCompleted still hides the spinner.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        LotteryTreadBean jsonBean = new Gson().fromJson(jsonArray.getString(i), LotteryTreadBean.class);
                                        // Qualified with the activity name because the local list
                                        // in loadData shadows the field inside this observer.
                                        TrendRankThreeAct.this.list.add(jsonBean);
                                    }
                                    list1 = new ArrayList<>();
                                    String statis = msg.getString("statis");
                                    // statis must be a JSON array of LotTrendItem2Down; its
                                    // elements are copied into a new list1 before initView reads
                                    // it.
                                    list1.addAll(Arrays.asList(JsonCommonUtils.jsonToObject(statis, LotTrendItem2Down[].class)));
                                    // Pages are built only after both list and list1 are filled.
                                    initView();
                                }
                            } else layout.setVisibility(View.VISIBLE);
                        } else
                            layout.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        layout.setVisibility(View.VISIBLE);
                    }
                else
                    layout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 显示Settings pop
     *
     * @param view
     */
    @OnClick(R.id.tvSettings)
    public void openSettings(View view) {
        // The popup and its view are built on the first tap and then reused; the radio buttons are
        // looked up once so the dismiss listener can reset them.
        if (settingsPop == null) {
            settings_view = View.inflate(this, R.layout.pop_settings, null);
            settingsPop = new SettingsPop(this, onCheckedChangeListener, onClickListener, settings_view);

            radio_bt01 = (RadioButton) settings_view.findViewById(R.id.radio_bt01);
            radio_bt02 = (RadioButton) settings_view.findViewById(R.id.radio_bt02);
            radio_bt03 = (RadioButton) settings_view.findViewById(R.id.radio_bt03);
            radio_bt04 = (RadioButton) settings_view.findViewById(R.id.radio_bt04);
            radio_bt05 = (RadioButton) settings_view.findViewById(R.id.radio_bt05);
            radio_bt06 = (RadioButton) settings_view.findViewById(R.id.radio_bt06);
            radio_bt07 = (RadioButton) settings_view.findViewById(R.id.radio_bt07);
            radio_bt08 = (RadioButton) settings_view.findViewById(R.id.radio_bt08);
            radio_bt09 = (RadioButton) settings_view.findViewById(R.id.radio_bt09);
            radio_bt00 = (RadioButton) settings_view.findViewById(R.id.radio_bt00);

            settingsPop.setOnDismissListener(new PopOnDismissListener());
        }

        // A second tap on tvSettings while the popup is showing dismisses it, which runs the
        // rollback in PopOnDismissListener.
        if (settingsPop.isShowing())
            settingsPop.dismiss();
        else
            settingsPop.showAtLocation(tvSettings, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs on every dismiss, whether from confirm, cancel, a second tap on tvSettings or any other
     * close, and resets the popup's controls to the confirmed settings.
     */
    private class PopOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full window opacity with an alpha of 1.
            CommonUtils.setBackgroundAlpha(TrendRankThreeAct.this, 1f);
            // After confirm, new_count already equals old_count, so this only discards an
            // unconfirmed pick. Example: old_count 30, the user taps radio_bt03 so new_count
            // becomes 100, then cancels; new_count returns to 30 and the chain below checks
            // radio_bt01.
            if (new_count != old_count)//数据的change 只在有确定的时候
                new_count = old_count;
            // If has_change is still true, the omit toggle was not confirmed, so show_omit is
            // flipped back and both buttons are re-checked to match.
            if (has_change) {
                show_omit = !show_omit;//pop里面的对象只在有确定的时候传值给show_omit
                if (show_omit) {
                    radio_bt07.setChecked(true);
                    radio_bt08.setChecked(false);
                } else {
                    radio_bt07.setChecked(false);
                    radio_bt08.setChecked(true);
                }
                has_change = false;
            }
            // Same rollback as above, applied to show_count and its two buttons.
            if (has_change1) {
                show_count = !show_count;//只在有确定的时候传值给show_count
                if (show_count) {
                    radio_bt09.setChecked(true);
                    radio_bt00.setChecked(false);
                } else {
                    radio_bt09.setChecked(false);
                    radio_bt00.setChecked(true);
                }
                has_change1 = false;
            }

            // Tested in the order 30, 50, 100, then this_year_count, so a this_year_count equal to
            // 30, 50 or 100 checks the fixed-count button rather than radio_bt04; any other value
            // leaves all four buttons unchanged.
            if (new_count == 30) {
                radio_bt01.setChecked(true);
                radio_bt02.setChecked(false);
                radio_bt03.setChecked(false);
                radio_bt04.setChecked(false);
            } else if (new_count == 50) {
                radio_bt01.setChecked(false);
                radio_bt02.setChecked(true);
                radio_bt03.setChecked(false);
                radio_bt04.setChecked(false);

            } else if (new_count == 100) {
                radio_bt01.setChecked(false);
                radio_bt02.setChecked(false);
                radio_bt03.setChecked(true);
                radio_bt04.setChecked(false);

            } else if (new_count == this_year_count) {
                radio_bt01.setChecked(false);
                radio_bt02.setChecked(false);
                radio_bt03.setChecked(false);
                radio_bt04.setChecked(true);

            }

        }
    }

    /**
     * Only records pending state; nothing reaches the pages until confirm.
     */
    private MultiLineRadioGroup.OnCheckedChangeListener onCheckedChangeListener = new MultiLineRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
            settings_view.findViewById(R.id.radio_bt01).getId();
            switch (checkedId) {
                case R.id.radio_bt01:
                    new_count = 30;
                    break;
                case R.id.radio_bt02:
                    new_count = 50;
                    break;
                case R.id.radio_bt03:
                    new_count = 100;
                    break;
                case R.id.radio_bt04:
                    new_count = this_year_count;
                    break;
                case R.id.radio_bt07:
                    show_omit = true;//显示 隐藏（2选1）
                    // Toggling rather than setting makes has_change track whether show_omit
                    // differs from its confirmed value. Example: with show_omit true, tapping
                    // radio_bt08 sets it false and has_change true; tapping radio_bt07 then sets
                    // it true and has_change back to false.
                    has_change = !has_change;
                    break;
                case R.id.radio_bt08:
                    show_omit = false;
                    has_change = !has_change;
                    break;
                case R.id.radio_bt09:
                    show_count = true;//显示 隐藏（2选1）
                    // Same toggle scheme as has_change, applied to show_count.
                    has_change1 = !has_change1;
                    break;
                case R.id.radio_bt00:
                    show_count = false;
                    has_change1 = !has_change1;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles confirm and cancel; both end by dismissing, so the dismiss listener always runs
     * after them.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_sure_settings_pop:
                    // Before the pages exist there is nothing to update, so the pending values
                    // stay pending and the dismiss that follows rolls them back.
                    if (fragments == null)
                        break;
                    // Only a changed count is pushed, and only to the three trend pages; the
                    // instanceof test skips the open-number page.
                    if (new_count != old_count) {
                        for (Fragment fragment : fragments)
                            if (fragment instanceof TrendRankThreeWinFragment) {
                                show_omit = false;
                                ((TrendRankThreeWinFragment) fragment).setList(new_count);
                            }
                        // Commits the count so the dismiss that follows keeps it.
                        old_count = new_count;
                    }
                    // Pushing and then clearing has_change stops the dismiss listener from
                    // flipping show_omit back.
                    if (has_change) {
                        for (Fragment fragment : fragments)
                            if (fragment instanceof TrendRankThreeWinFragment) {
                                ((TrendRankThreeWinFragment) fragment).setShow_omit(show_omit);
                            }
                        has_change = false;//重置为初始值
                    }
                    if (has_change1) {
                        for (Fragment fragment : fragments)
                            if (fragment instanceof TrendRankThreeWinFragment) {
                                ((TrendRankThreeWinFragment) fragment).setShow_count(show_count);
                            }
                        has_change1 = false;//重置
                    }
                    break;
                case R.id.bt_cancel_settings_pop:
                    // Cancel leaves has_change and has_change1 set, so the onDismiss listener that
                    // runs next rolls them back.
                    if (new_count != old_count) {
                        new_count = old_count;
                    }
                    break;
            }
            // Dismissing triggers PopOnDismissListener, which rolls back any pending state not
            // cleared above.
            settingsPop.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the popup reference before the base class tears down the activity.
        settingsPop = null;
        super.onDestroy();
    }
}
