/*
 * Shows trend charts for one lottery in five ViewPager pages with sliding tabs, and lets a
 * settings popup change how many issues and which statistics those pages show. Init reads the
 * views and the lot_id extra, and bind builds the shared request parameters, creates the pages in
 * a fixed order and posts one query event. When the answer arrives, onEventRunEnd waits until
 * every page is ready, then hands the same data and statis lists to all five. Popup choices are
 * held as pending values: confirm pushes them to the pages, and dismiss rolls back whatever was
 * not applied and re-checks the radio buttons to match.
 */
package com.peldevex.app.android.act.lottery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LotTrendDown;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryDoubleBallTrendEvent;
import com.peldevex.app.android.fragment.BaseFragment;
import com.peldevex.app.android.fragment.lottery.TrendBlueBallFrag;
import com.peldevex.app.android.fragment.trend.DoubleBallTrendFragment;
import com.peldevex.app.android.fragment.trend.FrontColdHotFragment;
import com.peldevex.app.android.fragment.trend.TotalFragment;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.DepthTransForm;
import com.peldevex.app.android.widget.MultiLineRadioGroup;
import com.peldevex.app.android.widget.pop.SettingsPop;
import com.flyco.tablayout.SlidingTabLayout;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：双色球走势图
 */
public class LotteryDoubleTrendAct extends BaseActivity {

    private ImageView img_back;
    private TextView tv_title, tv_settings_double_ball;

    /**
     * Read from the "lot_id" extra in init and sent as the "lotid" request parameter; it is null
     * if the activity was started without that extra.
     */
    private String lot_id;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private MyFragmentAdapter myFragmentAdapter;

    private LinearLayout layout;//根视图

    /**
     * Index order is fixed by the adds in OnBindDataWithUi and relied on by the casts in
     * onClickListener and onEventRunEnd, so reordering the adds breaks those casts with a
     * ClassCastException.
     */
    private List<Fragment> fragments;
    /**
     * Matched to fragments by position for tab titles; its length also sets the pager's offscreen
     * limit.
     */
    private String[] titles;

    /**
     * old_count is the count last pushed to the pages, and new_count is the popup's pending
     * choice; they are equal whenever nothing is pending. Example: pick 50 and confirm, and
     * setList(50) runs and old_count becomes 50; pick 50 and cancel, and new_count falls back to
     * 30.
     */
    private int old_count=30;
    private int new_count=old_count;

    /**
     * Current omit and count display choices, both on by default; they are only sent to the pages
     * on confirm.
     */
    private boolean show_count = true;
    private boolean show_omit = true;
    /**
     * These flags are set when the omit option (has_change) or the count option (has_change1) is
     * touched in the popup. Confirm clears them; otherwise dismiss rolls the change back and
     * clears them.
     */
    private boolean has_change = false;
    private boolean has_change1 = false;

    @Override
    public int getLayoutId() {

        return R.layout.act_lottery_double;
    }


    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_settings_double_ball = (TextView) findViewById(R.id.tv_settings_double_ball);
        img_back = (ImageView) findViewById(R.id.img_back);
        layout = (LinearLayout) findViewById(R.id.layout);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tl_ma_double_ball);
        viewPager = (ViewPager) findViewById(R.id.view_pager_double_ball);

        lot_id = getIntent().getStringExtra("lot_id");

        // Capacity 5 matches the five titles and the five pages added in OnBindDataWithUi.
        fragments = new ArrayList<>(5);
        titles = new String[]{"综合指数", "红球走势", "蓝球走势", "红球冷热", "蓝球冷热"};
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_title.setText("双色球走势图");

        img_back.setOnClickListener(this);
        tv_settings_double_ball.setOnClickListener(this);

        // A limit of five pages on each side keeps every page alive, so pages that are not on
        // screen still exist when onComplete or the popup's setters reach them.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setPageTransformer(true, new DepthTransForm());

        // The parameter list is shared, so it is cleared first; otherwise items from an earlier
        // request would be sent with this one. The password item is added after key and lotid.
        HttpParamUtil
                .getHttpParam()
                .clear();

        HttpParamUtil.addParamItem(new NameValueBean("key", "300020"));
        HttpParamUtil.addParamItem(new NameValueBean("lotid", lot_id));
        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));

        // The add order fixes the indices 0 to 4 that the casts elsewhere depend on.
        fragments.add(new TotalFragment());
        fragments.add(new DoubleBallTrendFragment(0));
        fragments.add(new TrendBlueBallFrag());
        fragments.add(new FrontColdHotFragment(0));
        fragments.add(new FrontColdHotFragment(1));

        // The adapter is set before the tab layout is bound, because the tab layout reads its page
        // count and titles from the pager's adapter.
        myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myFragmentAdapter);
        slidingTabLayout.setViewPager(viewPager);

        // Posted only after the fragments list is filled, since the response handler casts
        // fragments.get(0..4).
        queryDoubleBallTrendAction();
    }

    /**
     * Starts the activity only when CommonUtils.isActivityAreRunningBefore returns false;
     * otherwise the call does nothing. The lot_id is passed as the extra that init reads.
     */
    public static void launch(Activity activity, String lot_id) {
        if (!CommonUtils.isActivityAreRunningBefore(activity, LotteryDoubleTrendAct.class)) {
            Intent intent = new Intent(activity, LotteryDoubleTrendAct.class);
            intent.putExtra("lot_id", lot_id);
            activity.startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (clickId){
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_settings_double_ball:
                // The popup is built once, on the first tap, and then reused, so radio states
                // carry over between shows. The radio references are cached here for the dismiss
                // listener.
                if (settingsPop == null){
                    settings_view = View.inflate(LotteryDoubleTrendAct.this, R.layout.pop_settings, null);
                    settingsPop = new SettingsPop(LotteryDoubleTrendAct.this, onCheckedChangeListener, onClickListener, settings_view);
                    radio_bt01= (RadioButton) settings_view.findViewById(R.id.radio_bt01);
                    radio_bt02= (RadioButton) settings_view.findViewById(R.id.radio_bt02);
                    radio_bt03= (RadioButton) settings_view.findViewById(R.id.radio_bt03);
                    radio_bt04= (RadioButton) settings_view.findViewById(R.id.radio_bt04);
                    radio_bt05= (RadioButton) settings_view.findViewById(R.id.radio_bt05);
                    radio_bt06= (RadioButton) settings_view.findViewById(R.id.radio_bt06);
                    radio_bt07= (RadioButton) settings_view.findViewById(R.id.radio_bt07);
                    radio_bt08= (RadioButton) settings_view.findViewById(R.id.radio_bt08);
                    radio_bt09= (RadioButton) settings_view.findViewById(R.id.radio_bt09);
                    radio_bt00= (RadioButton) settings_view.findViewById(R.id.radio_bt00);
                    settingsPop.setOnDismissListener(new PopOnDismissListener());
                }
                // Each tap on the settings text toggles the popup between shown and dismissed.
                if (!settingsPop.isShowing()) {  // 显示窗口
                    settingsPop.showAtLocation(tv_title, Gravity.CENTER, 0, 0);
                } else {
                    settingsPop.dismiss();
                }
                break;
        }
    }

    /**
     * From the listeners, bt01 to bt04 pick the count (30, 50, 100, this-year), bt07 and bt08 turn
     * omit on and off, and bt09 and bt00 turn count on and off. They are null until the popup is
     * first built.
     */
    private RadioButton radio_bt01,radio_bt02,radio_bt03,radio_bt04,radio_bt05,radio_bt06,radio_bt07, radio_bt08, radio_bt09, radio_bt00;
    private View settings_view;

    private SettingsPop settingsPop;
    /**
     * Records pending choices only; no page changes until confirm. The this-year option copies the
     * issue count from result, and leaves new_count as it is while result is null. The flags flip
     * rather than set, so two opposite taps cancel out: bt08 makes has_change true, then bt07
     * makes it false again.
     */
    private MultiLineRadioGroup.OnCheckedChangeListener onCheckedChangeListener=new MultiLineRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
            settings_view.findViewById(R.id.radio_bt01).getId();
            switch (checkedId){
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
                    if (result != null) {
                        new_count = result.getMsg().getThis_issue_count();
                    }
                    break;
                case R.id.radio_bt07:
                    show_omit=true;
                    has_change = !has_change;
                    break;
                case R.id.radio_bt08:
                    show_omit=false;
                    has_change = !has_change;
                    break;
                case R.id.radio_bt09:
                    show_count=true;
                    has_change1 = !has_change1;
                    break;
                case R.id.radio_bt00:
                    show_count=false;
                    has_change1 = !has_change1;
                    break;
            }
        }
    };

    /**
     * Cancel resets only new_count and leaves the toggle flags for the dismiss listener to roll
     * back. Confirm sends a new count to pages 0 to 2 and the toggles to pages 1 and 2, then
     * clears the flags and syncs old_count. Both buttons end by dismissing the popup.
     */
    private View.OnClickListener onClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bt_cancel_settings_pop:
                    if(new_count!=old_count){
                        new_count = old_count;
                    }
                    break;

                case R.id.bt_sure_settings_pop:
                    if(new_count!=old_count){
                        Log.d("zl",Thread.currentThread().toString());
                        ((TotalFragment) fragments.get(0)).setList(new_count);
                        ((DoubleBallTrendFragment) fragments.get(1)).setList(new_count);
                        ((TrendBlueBallFrag) fragments.get(2)).setList(new_count);
                        old_count = new_count;
                    }
                    if (has_change){
                        ((DoubleBallTrendFragment) fragments.get(1)).setShow_omit(show_omit);
                        ((TrendBlueBallFrag) fragments.get(2)).setShow_omit(show_omit);
                        has_change = false;
                    }
                    if (has_change1){
                        ((DoubleBallTrendFragment) fragments.get(1)).setShow_count(show_count);
                        ((TrendBlueBallFrag) fragments.get(2)).setShow_count(show_count);
                        has_change1 = false;
                    }
                    break;

            }
            // Dismiss runs PopOnDismissListener. After confirm, nothing is left pending there, so
            // it only re-checks the radios.
            settingsPop.dismiss();
        }
    };

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showNoContent() {

    }

    @Override
    public void showContent() {

    }

    /**
     * The loading dialog is keyed by the event code and is closed in onEventRunEnd with the same
     * code. The request carries the URL from DynamicDnsUtils and the shared parameter list built
     * in OnBindDataWithUi.
     */
    private void queryDoubleBallTrendAction() {
        DialogUtils.showLoading(this, EventCode.QUERY_DOUBLE_BALL_TREND);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_DOUBLE_BALL_TREND, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_DOUBLE_BALL_TREND, 0L, new Object[] {DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    /**
     * Null until a response with flag 1 arrives; it is read by the this-year option and by the
     * dismiss listener.
     */
    private LotTrendDown result;
    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);

        if (eventCode == EventCode.QUERY_DOUBLE_BALL_TREND) {
            // An answer that comes before the pages have found their views (BaseFragment finds them
            // on an AsyncTask, the others as the pager makes them) waits for them.
            Runnable again = new Runnable() {
                @Override
                public void run() {
                    onEventRunEnd(event);
                }
            };
            // Returns at the first page that hands back the retry Runnable. When that Runnable
            // runs, the whole loop is checked again for the same event, so the data goes out only
            // once every page is ready. Example: if page 0 is still waiting, nothing is delivered
            // yet and the loading dialog stays up.
            for (Fragment page : fragments) {
                if (page instanceof BaseFragment && ((BaseFragment) page).waitsForViews(again)) {
                    return;
                }
            }
            // The dialog closes only after the waiting loop passes, on success and failure alike.
            DialogUtils.disMissLoading(EventCode.QUERY_DOUBLE_BALL_TREND);
            QueryDoubleBallTrendEvent queryDoubleBallTrendEvent = (QueryDoubleBallTrendEvent) event;
            if (queryDoubleBallTrendEvent.isNetSuccess() && queryDoubleBallTrendEvent.isOk()) {
                // A flag of 1 marks a usable response. Every page gets the same data and statis
                // lists, and result is kept for the issue-count option. Any other flag shows a
                // request-error toast. Network or status failures do nothing beyond closing the
                // dialog.
                if (queryDoubleBallTrendEvent.getResult().getFlag()==1){
                    ((TotalFragment) fragments.get(0)).onComplete(queryDoubleBallTrendEvent.getResult().getMsg().getData(), queryDoubleBallTrendEvent.getResult().getMsg().getStatis());
                    ((DoubleBallTrendFragment) fragments.get(1)).onComplete(queryDoubleBallTrendEvent.getResult().getMsg().getData(), queryDoubleBallTrendEvent.getResult().getMsg().getStatis());
                    ((TrendBlueBallFrag) fragments.get(2)).onComplete(queryDoubleBallTrendEvent.getResult().getMsg().getData(), queryDoubleBallTrendEvent.getResult().getMsg().getStatis());
                    ((FrontColdHotFragment) fragments.get(3)).onComplete(queryDoubleBallTrendEvent.getResult().getMsg().getData(), queryDoubleBallTrendEvent.getResult().getMsg().getStatis());
                    ((FrontColdHotFragment) fragments.get(4)).onComplete(queryDoubleBallTrendEvent.getResult().getMsg().getData(), queryDoubleBallTrendEvent.getResult().getMsg().getStatis());
                    // Set after the pages are filled, so the popup's this-year option works only
                    // after a successful load.
                    result = queryDoubleBallTrendEvent.getResult();
                }else{
                    toastManager.show(getString(R.string.error_request));
                }
            }
        }

    }

    /**
     * Its method has the same (data, statis) shape as the onComplete calls each page receives.
     */
    public interface OnDataLoadComplete{
        void onComplete(List<LotTrendItemDown> list, List<LotTrendItem2Down> list2);
    }

    /**
     * getItem returns the existing instances from fragments rather than new ones, so the
     * references cast elsewhere stay the pages that are shown.
     */
    private class MyFragmentAdapter extends FragmentStatePagerAdapter {

        MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        Fragment currentFragment;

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
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page that becomes primary is recorded before the default handling runs.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
    /**
     * Runs on every dismiss: after confirm, after cancel, and when the popup is closed by a tap on
     * the settings text. Example: with show_omit true, tapping bt08 sets it false and has_change
     * true; closing without confirm flips show_omit back to true and re-checks bt07.
     */
    private class PopOnDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            // 恢复背景透明度
            CommonUtils.setBackgroundAlpha(LotteryDoubleTrendAct.this, 1.0f);

            if(new_count!=old_count){
                new_count = old_count;
            }
            // has_change and has_change1 still being set here means the toggle was never applied:
            // it is rolled back and the radio buttons are reset to match.
            if (has_change){
                show_omit = (!show_omit);
                if (show_omit){
                    radio_bt07.setChecked(true);
                    radio_bt08.setChecked(false);
                }else {
                    radio_bt07.setChecked(false);
                    radio_bt08.setChecked(true);
                }
                has_change = false;
            }
            if (has_change1){
                show_count = (!show_count);
                if (show_count){
                    radio_bt09.setChecked(true);
                    radio_bt00.setChecked(false);
                }else {
                    radio_bt09.setChecked(false);
                    radio_bt00.setChecked(true);
                }
                has_change1 = false;
            }

            // The this-year count comes from result, set by a response with flag 1. Until such a
            // response arrives, result stays null and the this-year option is not matched.
            int this_year_count = result != null ? result.getMsg().getThis_issue_count() : 0;
            // Re-checks the count radios to match new_count after any rollback. Example: old_count
            // 100, pick 30, then dismiss, and new_count returns to 100, so bt03 is checked. If the
            // this-year count equals 30, 50 or 100, the earlier branch wins. A value that matches
            // no branch leaves the radios unchanged.
            if (new_count==30){
                radio_bt01.setChecked(true);
                radio_bt02.setChecked(false);
                radio_bt03.setChecked(false);
                radio_bt04.setChecked(false);
            }else if (new_count==50){
                radio_bt01.setChecked(false);
                radio_bt02.setChecked(true);
                radio_bt03.setChecked(false);
                radio_bt04.setChecked(false);
            }else if (new_count==100){
                radio_bt01.setChecked(false);
                radio_bt02.setChecked(false);
                radio_bt03.setChecked(true);
                radio_bt04.setChecked(false);
            }else if (new_count==this_year_count){
                radio_bt01.setChecked(false);
                radio_bt02.setChecked(false);
                radio_bt03.setChecked(false);
                radio_bt04.setChecked(true);
            }
        }

    }
}
