/*
 * Shows lottery trend charts in swipeable tabs. setView checks the network, reads the lottery id
 * and name from the launching Intent, and calls loadData, which fetches one trend response and
 * stores it in result. Tapping a play type in the drop-down menu rebuilds the shared fragments
 * list and titles array from that stored response, with no new request. MyFragmentAdapter reads
 * fragments and titles directly, so both must be replaced before its notifyDataSetChanged runs.
 * The settings popup builds a pending broadcast Intent on each choice and sends it only when the
 * user confirms.
 */
package com.peldevex.app.android.act.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.trend.ThirdPositionFragment;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.LotTrendDown;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.fragment.shandong.FirstPositionFragment;
import com.peldevex.app.android.fragment.shandong.SecondPositionFragment;
import com.peldevex.app.android.fragment.trend.FormStateFragment;
import com.peldevex.app.android.fragment.trend.NumberStateFragment;
import com.peldevex.app.android.fragment.trend.OpenNumTrendFragment;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.JsonCommonUtils;
import com.peldevex.app.android.widget.DepthTransForm;
import com.peldevex.app.android.widget.MultiLineRadioGroup;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.pop.MenuPop;
import com.peldevex.app.android.widget.pop.SettingsPop;
import com.flyco.tablayout.SlidingTabLayout;
import com.rey.material.widget.TextView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @描述 11选5走势图
 */

public class ChooseFiveTrendAct extends MyBaseActivity {

    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    @BindView(R.id.toolbar_title)
    android.widget.TextView tv_title;
    @BindView(R.id.vp_shanDong)
    ViewPager viewPager;
    @BindView(R.id.tl_shanDong)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.img_arrow_tool)
    ImageView img_arrow_tool;
    @BindView(R.id.tv_settings_shanDong)
    TextView tv_settings;
    /**
     * Created lazily on the first arrow tap, together with menu_view, and reused afterwards.
     */
    private MenuPop menuPop;
    private SettingsPop settingsPop;
    /**
     * Page titles, index-aligned with fragments; getPageTitle reads this array directly, so both
     * must have the same length.
     */
    private String[] titles;
    /**
     * One list instance, created in onNext and shared with the adapter; menu taps clear and refill
     * it in place.
     */
    private List<Fragment> fragments;
    private MyFragmentAdapter myFragmentAdapter;
    private List<LotteryTreadBean> list;
    private int lot_id, atLeastWhich;
    /**
     * Pending broadcast built by the settings radio group; it is sent on confirm, cleared on
     * cancel, and kept after sending.
     */
    Intent intent;
    private boolean isRandom;
    /**
     * menu_view is also read by changeState to reset the selection of the menu options.
     */
    private View menu_view, settings_view;
    private String lot_name = "山东11选5";
    /**
     * Parsed trend response; null until a response parses, and every menu rebuild reads its data
     * and statistics.
     */
    private LotTrendDown result;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_lottery_detail_list);
        ButterKnife.bind(this);
        // With no network, only the dialog is shown: the toolbar, adapter and request are skipped,
        // so the menu stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            if (getIntent() != null) {
                // Integer.parseInt throws NumberFormatException on a null or non-numeric extra, so
                // callers must pass lot_id as a decimal string.
                lot_id = Integer.parseInt(getIntent().getStringExtra("lot_id"));
                lot_name = getIntent().getStringExtra("lot_name");
                list = new ArrayList<>();
            }
            initToolbar(lot_name, false, null);
            myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager());
            viewPager.setPageTransformer(true, new DepthTransForm());
            // With a limit of 5 on each side, every page stays alive, since no mode has more than
            // four tabs.
            viewPager.setOffscreenPageLimit(5);
            // The adapter is created before the request, but it is only attached to the ViewPager
            // once a response has parsed.
            loadData();
            img_arrow_tool.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // These three name/value pairs repeat the key, lotid and issue_count arguments of the
        // request below, and they feed the verification buffer and timestamp sent with it.
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300020"));
        nameValueBeanList.add(new NameValueBean("lotid", lot_id));
        nameValueBeanList.add(new NameValueBean("issue_count", 50));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // The request runs on the io scheduler and results come back on the main thread so views
        // can be updated. The doOnSubscribe action shows the loading indicator when the
        // subscription starts.
        HttpCore.getInstance(this).getLotteryAPI().getLotteryTread("300020", lot_id, 50, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                loadingIndicatorView.show();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                // The indicator is hidden on both completion and error, so a failed request just
                // leaves an empty pager.
                loadingIndicatorView.hide();
            }

            @Override
            public void onError(Throwable e) {
                loadingIndicatorView.hide();
            }

            @Override
            public void onNext(String s) {
                // An empty body is ignored, so result and fragments stay null and menu taps return
                // early.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // Any exception while parsing or building pages is only printed, and the
                        // screen stays without tabs.
                        result = (LotTrendDown) JsonCommonUtils.jsonToObject(s, LotTrendDown.class);
                        fragments = new ArrayList<>();
                        // The default view matches the menu's "任选三" entry: number distribution
                        // with a third argument of 0, form distribution, and the draw-number
                        // trend.
                        fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 0));
                        fragments.add(new FormStateFragment(result.getMsg().getData()));
                        fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                        titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                        // The adapter is attached only now, because its getCount would fail while
                        // fragments is still null.
                        viewPager.setAdapter(myFragmentAdapter);
                        // The tab strip reads its tab titles from the adapter, so titles must be
                        // set before this call.
                        slidingTabLayout.setViewPager(viewPager);
                        isRandom = true;
                        tv_title.setText("任选三");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Toggles the play-type drop-down menu below the title. On the first tap it inflates the menu
     * and attaches a dismiss listener, then it flips the arrow icon between up and down.
     */
    @OnClick(R.id.img_arrow_tool)
    public void showMenu(View view) {
        if (menuPop == null) {
            menu_view = View.inflate(this, R.layout.menu_shandong_choose, null);
            menuPop = new MenuPop(this, onClickListener, menu_view);
            menuPop.setOnDismissListener(new PopOnDismissListener());
        }
        if (menuPop.isShowing()) {
            menuPop.dismiss();
            img_arrow_tool.setImageResource(R.drawable.sanjiao_down);
        } else {
            img_arrow_tool.setImageResource(R.drawable.sanjiao_up);
            // The vertical offset comes from the a13 dimension resource, so the menu opens a
            // little below the title text.
            int yoffset = (int) CommonUtils.getDimens(this, R.dimen.a13);
            menuPop.showAsDropDown(tv_title, 0, yoffset);
        }
    }

    /**
     * Opens or closes the settings popup, centred in the window. The view is inflated once with
     * its placeholder shown and radio_bt04 hidden, so the option that reads the issue count is not
     * offered here.
     */
    @OnClick(R.id.tv_settings_shanDong)
    public void showSettingsPop(View view) {
        if (settingsPop == null) {
            settings_view = View.inflate(this, R.layout.pop_settings, null);
            settings_view.findViewById(R.id.iv_placeholder).setVisibility(View.VISIBLE);
            settings_view.findViewById(R.id.radio_bt04).setVisibility(View.GONE);
            settingsPop = new SettingsPop(this, onCheckedChangeListener, onClickListener1, settings_view);
        }
        if (settingsPop.isShowing()) {
            settingsPop.dismiss();
        } else {
            settingsPop.showAtLocation(tv_settings, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Runs on every dismissal of the menu, whether from the toggle, a menu choice or a tap
     * outside. It resets the arrow to the red icon.
     */
    private class PopOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            img_arrow_tool.setImageResource(R.drawable.icon_common_sjred);
        }

    }

    /**
     * Handles a play-type tap from the menu; this listener is handed only to MenuPop. Each case
     * rebuilds the tabs from the already-loaded result without a new request.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (result == null || fragments == null) {
                return;
            }
            // The tapped option is marked selected first; changeState then deselects every other
            // option, whose id differs.
            v.setSelected(true);
            changeState(v.getId());
            // The list is cleared in place rather than replaced, because the adapter reads this
            // same field.
            fragments.clear();
            titles = null;
            switch (v.getId()) {
                case R.id.tv_third_dir_choose:
                    tv_title.setText("前三直选");
                    isRandom = false;
                    // result is only assigned once a trend response has been parsed. A tap before
                    // then, or after a parse failure, returns early above.
                    fragments.add(new FirstPositionFragment(result.getMsg().getData(), result.getMsg().getStatis()));
                    fragments.add(new SecondPositionFragment(result.getMsg().getData(), result.getMsg().getStatis()));
                    fragments.add(new ThirdPositionFragment(result.getMsg().getData(), result.getMsg().getStatis()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"第一位", "第二位", "第三位", "开奖号码"};
                    break;
                case R.id.tv_second_dir_choose:
                    tv_title.setText("前二直选");
                    isRandom = false;
                    fragments.add(new FirstPositionFragment(result.getMsg().getData(), result.getMsg().getStatis()));
                    fragments.add(new SecondPositionFragment(result.getMsg().getData(), result.getMsg().getStatis()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"第一位", "第二位", "开奖号码"};
                    break;
                case R.id.tv_random_three:
                    tv_title.setText("任选三");
                    isRandom = true;
                    fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 0));
                    fragments.add(new FormStateFragment(result.getMsg().getData()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                    break;
                case R.id.tv_random_two:
                    tv_title.setText("任选二");
                    isRandom = true;
                    fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 0));
                    fragments.add(new FormStateFragment(result.getMsg().getData()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                    break;
                case R.id.tv_random_four:
                    tv_title.setText("任选四");
                    isRandom = true;
                    fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 0));
                    fragments.add(new FormStateFragment(result.getMsg().getData()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                    break;
                case R.id.tv_random_five:
                    tv_title.setText("任选五");
                    isRandom = true;
                    fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 0));
                    fragments.add(new FormStateFragment(result.getMsg().getData()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                    break;
                case R.id.tv_random_six:
                    tv_title.setText("任选六");
                    isRandom = true;
                    fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 0));
                    fragments.add(new FormStateFragment(result.getMsg().getData()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                    break;
                case R.id.tv_random_seven:
                    tv_title.setText("任选七");
                    isRandom = true;
                    fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 0));
                    fragments.add(new FormStateFragment(result.getMsg().getData()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                    break;
                case R.id.tv_random_eight:
                    tv_title.setText("任选八");
                    isRandom = true;
                    fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 0));
                    fragments.add(new FormStateFragment(result.getMsg().getData()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                    break;
                case R.id.tv_third_gro_choose:
                    tv_title.setText("前三组选");
                    // Group-selection modes reuse NumberStateFragment with a third argument of 2
                    // here and 1 for "前二组选", where every "任选" mode passes 0.
                    fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 2));
                    fragments.add(new FormStateFragment(result.getMsg().getData()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                    isRandom = false;
                    break;
                case R.id.tv_second_gro_choose:
                    tv_title.setText("前二组选");
                    fragments.add(new NumberStateFragment(result.getMsg().getData(), result.getMsg().getStatis(), 1));
                    fragments.add(new FormStateFragment(result.getMsg().getData()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"号码分布", "形态分布", "开奖号码"};
                    isRandom = false;
                    break;
                // This is the smallest layout, with only two tabs: the first position and the
                // draw-number trend.
                case R.id.tv_first_one:
                    tv_title.setText("前一");
                    fragments.add(new FirstPositionFragment(result.getMsg().getData(), result.getMsg().getStatis()));
                    fragments.add(new OpenNumTrendFragment(result.getMsg().getData()));
                    titles = new String[]{"第一位", "开奖号码"};
                    isRandom = false;
                    break;
            }
            menuPop.dismiss();
            img_arrow_tool.setImageResource(R.drawable.icon_common_sjred);
            // The adapter's override arms POSITION_NONE for every current page, so the ViewPager
            // drops its cached fragments and shows the new list.
            myFragmentAdapter.notifyDataSetChanged();
            slidingTabLayout.notifyDataSetChanged();
            // The view returns to the first tab, because the old index may not exist in the new
            // layout (for example, index 3 of "前三直选" after switching to "前一").
            slidingTabLayout.setCurrentTab(0);
            viewPager.setCurrentItem(0);
        }
    };

    /**
     * Only builds the Intent for the chosen radio button; nothing is sent until the confirm button
     * is pressed. A new Intent replaces the previous one on every change.
     */
    private MultiLineRadioGroup.OnCheckedChangeListener onCheckedChangeListener = new MultiLineRadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
            intent = new Intent("com.micai.caimi.app.trend");
            switch (checkedId) {
                case R.id.radio_bt00:
                    // radio_bt00 maps to 10, while radio_bt01 to radio_bt09 map to their own
                    // digit, 1 to 9.
                    intent.putExtra("trend_message", 10);
                    break;
                case R.id.radio_bt01:
                    intent.putExtra("trend_message", 1);
                    break;
                case R.id.radio_bt02:
                    intent.putExtra("trend_message", 2);
                    break;
                case R.id.radio_bt03:
                    intent.putExtra("trend_message", 3);
                    break;
                case R.id.radio_bt04:
                    intent.putExtra("trend_message", 4);
                    // This extra reads result, so it depends on a response having been parsed.
                    intent.putExtra("this_count", result.getMsg().getThis_issue_count());
                    break;
                case R.id.radio_bt05:
                    intent.putExtra("trend_message", 5);
                    break;
                case R.id.radio_bt06:
                    intent.putExtra("trend_message", 6);
                    break;
                case R.id.radio_bt07:
                    intent.putExtra("trend_message", 7);
                    break;
                case R.id.radio_bt08:
                    intent.putExtra("trend_message", 8);
                    break;
                case R.id.radio_bt09:
                    intent.putExtra("trend_message", 9);
                    break;
            }
        }
    };

    /**
     * Clears the selected state of every other option in the menu. It walks the nested
     * MyAutoLinearLayout rows of ll_menu_view and skips any child that is not one of those rows.
     */
    private void changeState(int id) {
        MyAutoLinearLayout myAutoLinearLayout = (MyAutoLinearLayout) menu_view.findViewById(R.id.ll_menu_view);
        for (int i = 0; i < myAutoLinearLayout.getChildCount(); i++) {
            if (myAutoLinearLayout.getChildAt(i) instanceof MyAutoLinearLayout) {
                MyAutoLinearLayout myAutoLinearLayout_child = (MyAutoLinearLayout) myAutoLinearLayout.getChildAt(i);
                // Each row is read as holding option views at indices 0, 1 and 2. Only views whose
                // id differs from the tapped one are deselected, so the view selected in onClick
                // stays selected.
                if (myAutoLinearLayout_child.getChildAt(0).getId() != id) {
                    myAutoLinearLayout_child.getChildAt(0).setSelected(false);
                }
                if (myAutoLinearLayout_child.getChildAt(1).getId() != id) {
                    myAutoLinearLayout_child.getChildAt(1).setSelected(false);
                }
                if (myAutoLinearLayout_child.getChildAt(2).getId() != id) {
                    myAutoLinearLayout_child.getChildAt(2).setSelected(false);
                }
            }
        }
    }

    /**
     * Confirm or cancel in the settings popup; every click dismisses it. Confirm broadcasts the
     * pending Intent if a choice was made, and cancel discards that choice.
     */
    private View.OnClickListener onClickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_sure_settings_pop:
                    if (intent != null) {
                        // intent is kept after sending, so pressing confirm again without a new
                        // choice resends the same message.
                        sendBroadcast(intent);
                    }
                    break;
                case R.id.bt_cancel_settings_pop:
                    intent = null;
                    break;
            }
            settingsPop.dismiss();
        }
    };

    /**
     * Pager adapter over the activity's shared fragments and titles fields. Because
     * FragmentStatePagerAdapter keeps a page unless getItemPosition reports it gone, it forces
     * every page to be rebuilt after each notify.
     */
    private class MyFragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * Number of getItemPosition calls still to answer with POSITION_NONE after the last
         * notify.
         */
        private int mChildCount = 0;

        MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // After a notify with 4 pages, the next 4 calls return POSITION_NONE and the count
            // drops 4, 3, 2, 1, 0. Later calls fall back to the default answer, so pages are not
            // rebuilt again and again.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is taken from the new fragments list before the ViewPager re-queries the
            // item positions.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the settings popup reference before the framework tears down the activity.
        settingsPop = null;
        super.onDestroy();

    }

}
