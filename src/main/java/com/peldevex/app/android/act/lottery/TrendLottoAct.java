/*
 * Shows lottery trend pages for one fixed lottery key, switched by five tabs, with a settings
 * popup that changes how they are drawn. setView checks the network and reads the lot id from the
 * intent, then loadData requests the trend data off the main thread. Only a successful, non-empty
 * response reaches initView, which builds the fragments and tabs, so these stay null until then.
 * Tab clicks set index, and setTabStatus hides the current page and shows the chosen one. The
 * popup records pending choices in new_count, show_omit, show_count and two change flags;
 * confirming pushes them to the pages, and every dismissal rolls back whatever was not confirmed.
 */
package com.peldevex.app.android.act.lottery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.fragment.lottery.TrendBackAreaFrag;
import com.peldevex.app.android.fragment.lottery.TrendFrontAreaFrag;
import com.peldevex.app.android.fragment.lottery.TrendLottoRateFrag;
import com.peldevex.app.android.fragment.trend.FrontColdHotFragment;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.JsonCommonUtils;
import com.peldevex.app.android.widget.MultiLineRadioGroup;
import com.peldevex.app.android.widget.pop.SettingsPop;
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

public class TrendLottoAct extends MyBaseActivity implements View.OnClickListener {
    /**
     * Filled from the response's this_issue_count; it is the fourth count option (radio_bt04) and
     * is matched again when the radios are resynced on dismiss.
     */
    int this_issue_count;
    @BindView(R.id.line_front)
    View frontline;
    @BindView(R.id.line_back)
    View backline;
    @BindView(R.id.line_rate)
    View rateline;
    @BindView(R.id.line_front_color_hot)
    View line_front_color_hot;
    @BindView(R.id.line_after_color_hot)
    View line_after_color_hot;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    /**
     * Index into fragments and tabs of the page on screen; it starts at 0, matching rateFrag, the
     * only page added in initView.
     */
    private int currentId;
    private RelativeLayout tabs[];
    private Fragment fragments[];
    /**
     * Draws parsed from the response's data array; initView hands this same list to the rate page
     * in a bundle and to both area pages by constructor.
     */
    private ArrayList<LotteryTreadBean> list;
    private List<LotTrendItem2Down> list_cold_hot;
    private int lotid;
    private TrendLottoRateFrag rateFrag;
    private TrendFrontAreaFrag frontAreaFrag;
    private TrendBackAreaFrag backAreaFrag;

    /**
     * old_count is the count last applied to the three trend pages and new_count the pending
     * choice; both start at 30, the value that checks radio_bt01 on resync.
     */
    private int old_count = 30;
    private int new_count = 30;

    private RadioButton radio_bt00, radio_bt01, radio_bt02, radio_bt03;
    private RadioButton radio_bt04, radio_bt05, radio_bt06, radio_bt07;
    private RadioButton radio_bt08, radio_bt09;

    private View settings_view;
    private SettingsPop settingsPop;

    /**
     * Pending display choices; they reach the area pages only when the popup is confirmed.
     */
    private boolean show_count = true;
    private boolean show_omit = true;

    /**
     * has_change marks an unapplied omit choice and has_change1 an unapplied count choice.
     * Confirming clears them; otherwise dismiss rolls the choice back and clears them.
     */
    private boolean has_change = false;
    private boolean has_change1 = false;


    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_trend_lotto);
        ButterKnife.bind(this);

        // Without a network no request is made, so tabs and fragments are never built.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {

            if (getIntent() != null) {
                // A missing or non-numeric "lot_id" extra makes parseInt throw.
                lotid = Integer.parseInt(getIntent().getStringExtra("lot_id"));
            }

            initToolbar("大乐透", false, null);
            loadData();

        }
    }

    private void loadData() {
        // New lists on each load; initView receives these same instances.
        list = new ArrayList<>();
        list_cold_hot = new ArrayList<>();

        // lot_id is sent as "key", separate from the lotid taken from the intent.
        final int lot_id = 300020; //大乐透
        int issue_count = 50;
        int count = 200;



        // Only key, lotid and issue_count go into the list handed to getVerifyParm; count is
        // passed to the API call alone.
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", lot_id + ""));
        nameValueBeanList.add(new NameValueBean("lotid", lotid));
        nameValueBeanList.add(new NameValueBean("issue_count", issue_count));
        // 获取请求所需要的秘钥和当前的秒数
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks below may touch views.
        HttpCore.getInstance(this).getLotteryAPI().getLotteryTread(lot_id + "",
                lotid, issue_count, count, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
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
                        // On any request failure the loader is hidden and layout made visible.
                        loadingIndicatorView.hide();
                        layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {

                                JSONObject jsonObject = new JSONObject(result);
                                // Expected shape: flag 1 and msg holding a JSON string, which is
                                // parsed again; inside it, data is an array of draws, statis an
                                // array of statistics and this_issue_count an int.
                                if (jsonObject.getInt("flag") == 1 && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                                    JSONObject jsonObjectData = new JSONObject(jsonObject.getString("msg"));
                                    if (jsonObjectData != null) {
                                        JSONArray jsonArray = new JSONArray(jsonObjectData.getString("data"));
                                        // With an empty data array nothing is built and layout is
                                        // left as it was.
                                        if (jsonArray != null && jsonArray.length() > 0) {

                                            for (int m = 0; m < jsonArray.length(); m++) {
                                                Gson gson = new Gson();
                                                // Each array element is read back as a string and
                                                // mapped to one LotteryTreadBean.
                                                LotteryTreadBean islandData = gson.fromJson(jsonArray.getString(m), LotteryTreadBean.class);
                                                list.add(islandData);
                                            }

                                            //热凉遗情数据
                                            String string_cold_hot =  jsonObjectData.getString("statis");
                                            // statis is mapped to an array and appended to
                                            // list_cold_hot.
                                            LotTrendItem2Down[] futrue = (LotTrendItem2Down[]) JsonCommonUtils.jsonToObject(string_cold_hot,LotTrendItem2Down[].class);
                                            list_cold_hot.addAll(Arrays.asList((LotTrendItem2Down[])futrue));
                                            this_issue_count = jsonObjectData.getInt("this_issue_count");
                                            // initView is reached only from here, so every later
                                            // use of fragments, tabs or rateFrag depends on this
                                            // success path.
                                            initView();
                                        }
                                    } else {
                                        layout.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    layout.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                // Any missing key or malformed value (getInt, getString and the
                                // JSON constructors throw JSONException) ends here.
                                e.printStackTrace();
                                layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initView() {

        // 历史走势 数据
        Bundle bundle = new Bundle();
        // The rate page gets the draws through its arguments, while the area pages take the draws,
        // the statistics and this activity through their constructors.
        bundle.putParcelableArrayList("list", list);
        rateFrag = new TrendLottoRateFrag();
        backAreaFrag = new TrendBackAreaFrag(list,list_cold_hot,this);
        frontAreaFrag = new TrendFrontAreaFrag(list,list_cold_hot,this);
        rateFrag.setArguments(bundle);

        //热凉遗情
        FrontColdHotFragment front_cold_hot = new FrontColdHotFragment(2);
        FrontColdHotFragment after_cold_hot = new FrontColdHotFragment(3);

        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("list_cold_hot", (Serializable) list_cold_hot);
        front_cold_hot.setArguments(bundle1);
        after_cold_hot.setArguments(bundle1);



        // This order fixes the index used by tabs and onClick: 0 rate, 1 front area, 2 back area,
        // 3 front statistics, 4 back statistics.
        fragments = new Fragment[]{rateFrag,frontAreaFrag, backAreaFrag,front_cold_hot,after_cold_hot};

        // 添加显示第一个fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, rateFrag)
                .show(rateFrag)
                .commit();

        tabs = new RelativeLayout[fragments.length];
        tabs[0] = (RelativeLayout) findViewById(R.id.tabRate);
        tabs[1] = (RelativeLayout) findViewById(R.id.tabFrontArea);
        tabs[2] = (RelativeLayout) findViewById(R.id.tabBackArea);
        tabs[3] = (RelativeLayout) findViewById(R.id.tab_front_color_hot);
        tabs[4] = (RelativeLayout) findViewById(R.id.tab_after_color_hot);
        // Tab 0 starts selected to match currentId 0.
        tabs[0].setSelected(true);
        for (RelativeLayout tab : tabs) {
            tab.setOnClickListener(this);

        }
    }

    /**
     * Target page of the latest tab click; setTabStatus reads it and copies it to currentId.
     */
    private int index;

    @Override
    public void onClick(View v) {
        // Each case sets index and shows only that tab's underline, hiding the other four.
        switch (v.getId()) {
            case R.id.tabRate: // 走势图
                index = 0;
                rateline.setVisibility(View.VISIBLE);
                backline.setVisibility(View.INVISIBLE);
                frontline.setVisibility(View.INVISIBLE);
                line_front_color_hot.setVisibility(View.INVISIBLE);
                line_after_color_hot.setVisibility(View.INVISIBLE);
                break;
            case R.id.tabFrontArea: // 前区
                index = 1;
                rateline.setVisibility(View.INVISIBLE);
                frontline.setVisibility(View.VISIBLE);
                backline.setVisibility(View.INVISIBLE);
                line_front_color_hot.setVisibility(View.INVISIBLE);
                line_after_color_hot.setVisibility(View.INVISIBLE);
                break;
            case R.id.tabBackArea: // 后区
                index = 2;
                rateline.setVisibility(View.INVISIBLE);
                frontline.setVisibility(View.INVISIBLE);
                backline.setVisibility(View.VISIBLE);
                line_front_color_hot.setVisibility(View.INVISIBLE);
                line_after_color_hot.setVisibility(View.INVISIBLE);
                break;
            case R.id.tab_front_color_hot: // 前热凉遗
                index = 3;
                rateline.setVisibility(View.INVISIBLE);
                frontline.setVisibility(View.INVISIBLE);
                backline.setVisibility(View.INVISIBLE);
                line_front_color_hot.setVisibility(View.VISIBLE);
                line_after_color_hot.setVisibility(View.INVISIBLE);
                break;
            case R.id.tab_after_color_hot: // 后热凉遗
                index = 4;
                rateline.setVisibility(View.INVISIBLE);
                frontline.setVisibility(View.INVISIBLE);
                backline.setVisibility(View.INVISIBLE);
                line_front_color_hot.setVisibility(View.INVISIBLE);
                line_after_color_hot.setVisibility(View.VISIBLE);
                break;
        }
        setTabStatus();
    }

    /**
     * Example: from page 0 a front-area click hides rateFrag, adds frontAreaFrag because it was
     * never added, and shows it; going back to 0 hides it and only shows rateFrag, already added.
     * Clicking the tab already on screen makes no transaction.
     */
    private void setTabStatus() {
        if (currentId != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentId]);

            if (!fragments[index].isAdded()) {
                trx.add(R.id.content, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }

        // Selection is moved even when index equals currentId, which just reapplies it.
        tabs[currentId].setSelected(false);
        tabs[index].setSelected(true);

        currentId = index;
    }

    @OnClick(R.id.tv_settings_big_happy)
    public void showSettingsPop(View v) {


        // The popup and its radio references are created once, on the first click, and reused; a
        // click while it is showing dismisses it.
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

            // The dismiss listener is what rolls back unconfirmed choices.
            settingsPop.setOnDismissListener(new PopOnDismissListener());

        }

        if (settingsPop.isShowing()) {
            settingsPop.dismiss();
        } else {
            settingsPop.showAtLocation(layout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Records choices without applying them: count buttons set new_count, and the two-way display
     * buttons set their value and flip a change flag.
     */
    private MultiLineRadioGroup.OnCheckedChangeListener onCheckedChangeListener = new MultiLineRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MultiLineRadioGroup group, int checkId) {
            int radio_bt00 = settings_view.findViewById(R.id.radio_bt01).getId();
            switch (checkId) {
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
                    new_count = this_issue_count;
                    break;
                case R.id.radio_bt07:
                    show_omit = true;
                    // Flipping rather than setting works because each pair has two options: with
                    // show_omit true, picking bt08 gives false and has_change true, and picking
                    // bt07 next gives true and has_change false again, so nothing is pending.
                    has_change = !has_change;
                    break;
                case R.id.radio_bt08:
                    show_omit = false;
                    has_change = !has_change;
                    break;
                case R.id.radio_bt09:
                    show_count = true;
                    has_change1 = !has_change1;
                    break;
                case R.id.radio_bt00:
                    show_count = false;
                    has_change1 = !has_change1;
                    break;

            }
        }
    };


    /**
     * Handles the popup's two buttons; every click ends in dismiss, so PopOnDismissListener runs
     * after either one.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Cancel restores new_count. The pop's dismiss listener then rolls back the flags.
                case R.id.bt_cancel_settings_pop:
                    // Cancel resets only the count; the flags stay set and the dismiss listener
                    // flips the values back.
                    if (new_count != old_count) {
                        new_count = old_count;
                    }

                    break;
                case R.id.bt_sure_settings_pop:
                    // The pages exist only once the trend data has come; until then the choices
                    // are rolled back on dismiss.
                    if (rateFrag == null)
                        break;
                    // Pages reload only when the count changed; updating old_count leaves the
                    // dismiss listener nothing to roll back.
                    if (new_count != old_count) {
                        rateFrag.setList(new_count);
                        frontAreaFrag.setList(new_count);
                        backAreaFrag.setList(new_count);
                        old_count = new_count;
                    }

                    // The omit and count toggles go only to the two area pages, never to the rate
                    // page.
                    if (has_change) {
                        frontAreaFrag.setShow_omit(show_omit);
                        backAreaFrag.setShow_omit(show_omit);
                        has_change = false;
                    }

                    if (has_change1) {
                        frontAreaFrag.setShow_count(show_count);
                        backAreaFrag.setShow_count(show_count);
                        has_change1 = false;
                    }
                    break;
            }
            settingsPop.dismiss();
        }
    };



    /**
     * Runs after every dismissal of the popup, whichever path caused it.
     */
    private class PopOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Window background alpha is set to 1, fully opaque.
            CommonUtils.setBackgroundAlpha(TrendLottoAct.this, 1f);

            // Discards an unconfirmed count.
            if (new_count != old_count) {
                new_count = old_count;
            }

            // has_change true means show_omit sits exactly one flip away from the applied value,
            // so flipping restores it, and the radios are set to match.
            if (has_change) {
                show_omit = !show_omit;
                if (show_omit) {
                    radio_bt07.setChecked(true);
                    radio_bt08.setChecked(false);
                } else {
                    radio_bt07.setChecked(false);
                    radio_bt08.setChecked(true);
                }
                has_change = false;
            }

            // Same rollback as above for show_count and its radio pair.
            if (has_change1) {
                show_count = show_count ? false : true;
                if (show_count) {
                    radio_bt09.setChecked(true);
                    radio_bt00.setChecked(false);
                } else {
                    radio_bt09.setChecked(false);
                    radio_bt00.setChecked(true);
                }
                has_change1 = false;
            }

            // new_count now equals the applied count, and the radios are checked from it. The
            // fixed values are tested first: if this_issue_count is 50 and bt04 was applied,
            // new_count 50 checks bt02 instead.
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
            } else if (new_count == this_issue_count) {
                radio_bt01.setChecked(false);
                radio_bt02.setChecked(false);
                radio_bt03.setChecked(false);
                radio_bt04.setChecked(true);
            }

        }
    }
}
