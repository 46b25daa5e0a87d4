/*
 * Drives the home tab: it inflates a header of banner, counters, lottery numbers and shortcuts
 * above a news list, then starts three loads, banner and news through AndroidEventManager and the
 * latest lottery draw through an Rx call. Every event answer comes back to onEventRunEnd, which
 * switches on the event code, fills the matching widgets and picks one of the content, no-content
 * or network-error states. An Rx worker started in onCreateView advances the banner every five
 * seconds, but only while the user is not dragging it. That worker is stopped in onDestroyView.
 * Taps go through the single onClick switch, which either re-queries or opens another screen.
 */
package com.peldevex.app.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.MainActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.InfoCenterActivity;
import com.peldevex.app.android.act.LiveActivity;
import com.peldevex.app.android.act.ToolsAct;
import com.peldevex.app.android.act.login.LoginActivity;
import com.peldevex.app.android.act.lottery.LotteryNoticeAct;
import com.peldevex.app.android.act.others.WebActivity;
import com.peldevex.app.android.adapter.NewsAdapter;
import com.peldevex.app.android.bean.InfoListBean;
import com.peldevex.app.android.bean.SignData;
import com.peldevex.app.android.bean.TopInfoBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.down.msg.BannerMsg;
import com.peldevex.app.android.bean.event.SwitchToTabTwoEvent;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.dialog.SignInDialog;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.HttpEvent;
import com.peldevex.app.android.event.httpevent.common.QueryHomeBannerEvent;
import com.peldevex.app.android.event.httpevent.common.QueryNewsEvent;
import com.peldevex.app.android.event.httpevent.common.SignEvnet;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.EventManager;
import com.peldevex.app.android.net.ErrorCode;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.BuildInfoUtils;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.ToastUtil;
import com.peldevex.app.android.utils.UpdateVersionUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.BezierBannerDot;
import com.peldevex.app.android.widget.NoticeView;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.peldevex.app.android.widget.others.FullyLinearLayoutManager;
import com.peldevex.app.android.widget.others.RecycleViewDivider;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.ImageView;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
@Instrumented
public class HomePageFragment extends Fragment implements View.OnClickListener, EventManager.OnEventListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Header inflated apart from the page layout and added into ll_17 in onCreateView, so every
     * header widget must be looked up on headView, not on the page view.
     */
    private View headView;
    private TextView tvInfo;
    private TextView tvLive;
    private TextView tvNotice;
    /**
     * Auto-advance turns this pager only when views holds at least one page.
     */
    private ViewPager vp_home_banner;
    private NoticeView noticeView;
    private ImageView ivGetCoin;
    private TextView tvchoosemore;
    private TextView tvStartPlay;
    private BezierBannerDot bezierBannerDot;
    private SwipeRefreshLayout swipeRefreshLayout;

    MyAutoRelativeLayout rl_no_network;

    MyAutoRelativeLayout rl_no_content;

    MyAutoRelativeLayout rl_error;

    ScrollView rl_content;

    private MyAutoRelativeLayout layoutBanner;
    RelativeLayout layout;

    MyAutoLinearLayout ll_17;

    private MyAutoLinearLayout rlLoading;
    /**
     * Handle of the periodic banner worker; onDestroyView unsubscribes it so the timer stops with
     * the view.
     */
    private Subscription subscription;

    private MyAutoLinearLayout llmore;

    private TextView tvNewMore;

    /**
     * Sent as current_page with every news query; nothing shown changes it, so each query asks for
     * the first page.
     */
    private int current_page = 1;

    /**
     * Number of news items asked for per query.
     */
    private int page_size = 20;

    RecyclerView recyclerView;

    /**
     * Time of the last banner touch release, or of view creation before any touch; auto-advance
     * waits until five seconds have passed since it.
     */
    private Date endDate;
    /**
     * Set on each tick of the banner worker and compared with endDate.
     */
    private Date currentDate;

    /**
     * Reused for every news query; queryNewsAction clears it first so values from the last query
     * don't pile up.
     */
    private List<NameValueBean> httpParams;

    private boolean isUserScroll;// 通过用户是否滑动 停止自动播放


    /**
     * Banner entries from the last successful banner answer; click listeners read it by index when
     * a banner is tapped.
     */
    private List<BannerMsg> banner_list;

    /**
     * One ImageView per banner entry, rebuilt on each banner answer; MyPagerAdapter serves pages
     * from this list, so it must be set before the adapter is.
     */
    private List<View> views;

    private List<TopInfoBean> list;
    private List<InfoListBean.Msg> msgList;
    Button btnLoad;

    private com.rey.material.widget.TextView tv_how_much00;
    private com.rey.material.widget.TextView tv_how_much01;
    private com.rey.material.widget.TextView tv_how_much02;
    AVLoadingIndicatorView loadingIndicatorView;

    com.rey.material.widget.Button btn_retry;

    private Thread banner_thread;
    private boolean isLooper;

    private Timer timer;

    /**
     * Draw records parsed by loadCode; setViewData reads only element 0.
     */
    private ArrayList<LotteryTreadBean> treanList;
    private TextView tvsissue, tvwissue;
    private TextView tvsno1, tvsno2, tvsno3, tvsno4, tvsno5;
    private TextView tvwno1, tvwno2, tvwno3, tvwno4, tvwno5;
    /**
     * Issue after the latest one, worked out in setViewData and shown in tvsissue.
     */
    private String nextissue;
    /**
     * recommended_code from the first statis entry of the draw answer, a comma-separated string.
     */
    private String recommendCode;
    /**
     * Request code checked in onActivityResult; a RESULT_OK answer for it switches MainActivity to
     * index 1.
     */
    public static final int lotteryRequestCode = 0x1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The layout is inflated without attaching it, since the Fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.frag_homepage, container, false);
        // Inflated with a null parent, so layout params from its root tag are not applied; it is
        // then added into ll_17 as a child.
        headView = getActivity().getLayoutInflater().inflate(R.layout.layout_home_head, null);
        ll_17 = (MyAutoLinearLayout) view.findViewById(R.id.ll_17);
        ll_17.addView(headView);
        rl_error = (MyAutoRelativeLayout) view.findViewById(R.id.rl_error);
        rl_content = (ScrollView) view.findViewById(R.id.rl_content);
        rl_no_network = (MyAutoRelativeLayout) view.findViewById(R.id.rl_no_network);
        rl_no_content = (MyAutoRelativeLayout) view.findViewById(R.id.rl_no_content);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        btnLoad = (Button) view.findViewById(R.id.btnLoad);
        btn_retry = (com.rey.material.widget.Button) view.findViewById(R.id.btn_retry);
        loadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.loadingview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Starts the five-second quiet time from creation, so the first auto-advance can happen on
        // the first tick after five seconds.
        endDate = new Date(System.currentTimeMillis());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        rlLoading = (MyAutoLinearLayout) view.findViewById(R.id.rl_loading);
        llmore = (MyAutoLinearLayout) view.findViewById(R.id.ll_more);
        treanList = new ArrayList<>();
        layoutBanner = (MyAutoRelativeLayout) headView.findViewById(R.id.layout);
        vp_home_banner = (ViewPager) headView.findViewById(R.id.vp_home_banner);
        noticeView = (NoticeView) headView.findViewById(R.id.notice_view);
        // Fixed lines handed to the notice ticker; no server data feeds it in this fragment.
        List<String> list = new ArrayList<>();
        list.add("推荐歌曲：Eyelis - 絆にのせて");
        list.add("挺好听的，我听了快100遍了");
        list.add("中奖了  中奖了");

        noticeView.setNoticeList(list);


        // Looked up on the page view, unlike the other header widgets, which come from headView.
        ivGetCoin = (ImageView) view.findViewById(R.id.iv_get_coin);
        bezierBannerDot = (BezierBannerDot) headView.findViewById(R.id.bd);
        tv_how_much00 = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_how_much00);
        tv_how_much01 = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_how_much01);
        tv_how_much02 = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_how_much02);
        tvInfo = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_info);
        tvLive = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_live);
        tvNotice = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_notice);
        tvchoosemore = (TextView) headView.findViewById(R.id.tvchoosemore);
        tvStartPlay = (TextView) headView.findViewById(R.id.tv_start_play);
        tvsissue = (TextView) headView.findViewById(R.id.tvsissue);
        tvsno1 = (TextView) headView.findViewById(R.id.tvsno1);
        tvsno2 = (TextView) headView.findViewById(R.id.tvsno2);
        tvsno3 = (TextView) headView.findViewById(R.id.tvsno3);
        tvsno4 = (TextView) headView.findViewById(R.id.tvsno4);
        tvsno5 = (TextView) headView.findViewById(R.id.tvsno5);
        tvwissue = (TextView) headView.findViewById(R.id.tvwissue);
        tvwno1 = (TextView) headView.findViewById(R.id.tvwno1);
        tvwno2 = (TextView) headView.findViewById(R.id.tvwno2);
        tvwno3 = (TextView) headView.findViewById(R.id.tvwno3);
        tvwno4 = (TextView) headView.findViewById(R.id.tvwno4);
        tvwno5 = (TextView) headView.findViewById(R.id.tvwno5);
        ivGetCoin.setOnClickListener(this);
        llmore.setOnClickListener(this);
        tvStartPlay.setOnClickListener(this);
        tvchoosemore.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        tvLive.setOnClickListener(this);
        tvNotice.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        btnLoad.setOnClickListener(this);
        // Every button and the pull-to-refresh gesture route into this fragment's onClick and
        // onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        //查看更多

        tvNewMore = (TextView) headView.findViewById(R.id.tvNewsMore);
        tvNewMore.setOnClickListener(this);

        msgList = new ArrayList<>();


        // Tracks dragging so auto-advance does not move the pager under the user's finger.
        vp_home_banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Dragging suspends auto-advance for as long as moves keep arriving.
                        isUserScroll = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing resets the quiet time, so the next auto-advance comes at least
                        // five seconds after the finger lifts.
                        isUserScroll = false;
                        endDate = new Date(System.currentTimeMillis());
                        break;
                    default:
                        // ACTION_DOWN and any other action clear the flag, so a touch that never
                        // moves does not block auto-advance.
                        isUserScroll = false;
                        break;

                }

                // Returning false leaves the event unconsumed, so the ViewPager still does its own
                // swipe handling.
                return false;
            }
        });
        // Both lists must exist before the queries below, since queryNewsAction clears httpParams
        // and the banner answer fills banner_list.
        banner_list = new ArrayList<>();
        httpParams = new ArrayList<>();

        // Banner and news answers arrive later through onEventRunEnd; each query shows rlLoading
        // until its answer is handled.
        queryBannerAction();

        queryNewsAction();

        // Fills the lottery number and issue widgets in the header once the draw answer arrives.
        loadCode();


        // 用户停止滑动5秒后自动切换到下一张banner
        subscription = AndroidSchedulers.mainThread().createWorker().schedulePeriodically(new
                Action0() {
                    @Override
                    public void call() {
                        // Ticks run every 5000 ms after a first delay of 5000 ms, on the main
                        // thread worker.
                        currentDate = new Date(System.currentTimeMillis());

                        // Advances only if the user is not dragging and more than 5000 ms have
                        // passed since endDate; a release at t=0 lets a tick at t=5001 advance,
                        // but not one at t=5000.
                        if (!isUserScroll && currentDate.getTime() - endDate.getTime() > 5000) {
                            try {
                                // If the fragment has no activity, getActivity() returns null and
                                // the call throws the NullPointerException caught below, so the
                                // tick is skipped.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Wraps from the last page back to the first: with 3
                                        // views, page 2 goes to 0, page 0 goes to 1.
                                        if (views != null && views.size() > 0) {
                                            if (vp_home_banner.getCurrentItem() == views.size() - 1)
                                                vp_home_banner.setCurrentItem(0);
                                            else {
                                                vp_home_banner.setCurrentItem(vp_home_banner.getCurrentItem() + 1);
                                            }
                                        }

                                    }
                                });
                            } catch (NullPointerException npc) {
                                // A skipped tick is only printed; the next tick tries again.
                                npc.printStackTrace();
                            }
                        }
                    }
                }, 5000, 5000, TimeUnit.MILLISECONDS);


        // The returned view holds the page; headView lives inside it through ll_17.
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("zl", "onStart");
    }

    @Override
    public void onResume() {
        // The VdsAgent hooks in onResume and onPause run before the super calls.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        Log.d("zl", "onResume");
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        Log.d("zl", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("zl", "onStop");
    }


    /**
     * Switches the host to index 1 only for a RESULT_OK answer to lotteryRequestCode; the cast
     * needs the host to be MainActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == lotteryRequestCode) {
                ((MainActivity) getActivity()).setIndex(1);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner worker so no tick runs against widgets of a destroyed view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 查询banner
     */
    private void queryBannerAction() {
        // Builds the banner query; its answer is handled in the QUERY_BANNER branch of
        // onEventRunEnd.
        List<NameValueBean> httpParam = new ArrayList<>();
        httpParam.add(new NameValueBean("key", "910000"));
        httpParam.add(new NameValueBean("from", "0"));
        httpParam.add(new NameValueBean("position", "0"));
        // The loading overlay stays until the banner branch or the error path of onEventRunEnd
        // hides it.
        rlLoading.setVisibility(View.VISIBLE);
        // Registers this fragment for QUERY_BANNER before posting, so the answer reaches
        // onEventRunEnd.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_BANNER, this, true);
        // The list is passed through HttpParamUtil.formatUrl before posting, unlike
        // queryNewVersion, which posts its raw list.
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_BANNER, 0, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParam, false,
                true));

    }


    /**
     * Builds a version query from the app's version name and BuildInfoUtils.getTagFrom(); the
     * QUERY_VERSION branch of onEventRunEnd does nothing with its answer.
     */
    private void queryNewVersion() {
        List<NameValueBean> httpParam = new ArrayList<>();
        httpParam.add(new NameValueBean("key", "980004"));
        httpParam.add(new NameValueBean("type", 0));
        httpParam.add(new NameValueBean("client_version", UpdateVersionUtil.getVersionName(BaseApplication
                .getApplication())));
        httpParam.add(new NameValueBean("bse", BuildInfoUtils.getTagFrom()));
        httpParam.add(new NameValueBean("password", HttpParamUtil.formatUrl(false, true)));

        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_VERSION, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_VERSION, 0, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), httpParam);


    }

    /**
     * Needs a logged-in user, since it reads the login bean's token; onClick calls it only when
     * isHas_login() is true.
     */
    private void querySignInAction() {
        // Works on the shared list held by HttpParamUtil, so it is cleared first to drop items
        // left by earlier callers.
        HttpParamUtil.getHttpParam().clear();

        HttpParamUtil.addParamItem("key", "400012");
        HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean()
                .getUser_token());
        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));

        rlLoading.setVisibility(View.VISIBLE);
        // The answer is handled in the QUERY_SIGN_IN branch, which hides rlLoading and shows the
        // sign-in dialog.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_SIGN_IN, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_SIGN_IN, 0, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil
                .getHttpParam());

    }

    /**
     * 获取新闻数据
     */
    private void queryNewsAction() {
        // Clears the reused list so each query sends each key once.
        httpParams.clear();
        httpParams.add(new NameValueBean("key", "501600"));
        httpParams.add(new NameValueBean("refer_type", "1"));
        // With current_page 1 and page_size 20 the query asks for the first 20 items.
        httpParams.add(new NameValueBean("current_page", current_page));
        httpParams.add(new NameValueBean("page_size", page_size));
        httpParams.add(new NameValueBean("order_type", 1));

        // Hidden again by showContent, showNoContent or showNetWorkError when the answer is
        // handled.
        rlLoading.setVisibility(View.VISIBLE);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_NEWS_OF_HOME, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_NEWS_OF_HOME, 0, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
                HttpParamUtil
                        .formatUrl(httpParams, false, true));

    }

    /**
     * Error state: hides the refresh layout and loading overlay and shows the error container with
     * its no-network panel; rl_content is left as it is.
     */
    public void showNetWorkError() {
        swipeRefreshLayout.setVisibility(View.GONE);

        rl_no_content.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);

    }

    /**
     * Empty state: same as the network error state but shows the no-content panel inside the error
     * container instead of the no-network one.
     */
    public void showNoContent() {

        swipeRefreshLayout.setVisibility(View.GONE);

        rl_no_content.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * Normal state: shows the refresh layout and scroll content and hides every error panel and
     * the loading overlay.
     */
    public void showContent() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rl_content.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.GONE);
        rl_error.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);

    }


    /**
     * Single handler for every event this fragment registered for; after the shared error check it
     * branches on the event code.
     */
    @Override
    public void onEventRunEnd(BaseEvent event) {
        // An answer that comes after the page left its screen (a recreated shell) finds no context.
        if (!isAdded()) {
            return;
        }
        // Ends the pull-to-refresh spinner on the first answer that arrives, whichever event it
        // is.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);

        }
        // Network failure, server-unreachable flags or an unauthorized answer all lead to the
        // network error state, and the return keeps the per-code branches from running.
        if ((event instanceof HttpEvent) && !((HttpEvent) event)
                .isNetSuccess() || ((HttpEvent) event).isServerIsServerNotArrabile()
                || ((HttpEvent) event).isUnAuthorized() ||
                ((HttpEvent) event).isServerIsNotArrabileNOTKonwnREson()) {
            //网络超时问题,那么认为是网络问题
            DialogUtils.disMissLoading(event.getEventCode());
            showNetWorkError();
            return;
        }


        // Banner answer: fills the counters, service phone and banner pages.
        if (event.getEventCode() == EventCode.QUERY_BANNER) {

            DialogUtils.disMissLoading(EventCode.QUERY_BANNER);
            // The overlay is hidden here even if the result flag is not 1, so a failed banner
            // answer never leaves it spinning.
            rlLoading.setVisibility(View.GONE);


            final QueryHomeBannerEvent queryHomeBannerEvent = (QueryHomeBannerEvent) event;

            // If the net call or isOk() fails here, only the loading is dismissed and the old
            // banner stays.
            if (queryHomeBannerEvent.isNetSuccess()) {
                //处理网络成功

                if (queryHomeBannerEvent.isOk()) {
                    //说明有内容
                    if (queryHomeBannerEvent.getResult().getFlag() == 1) {

                        Log.d("BAN", queryHomeBannerEvent.getResult().toString());

                        //banner
                        BaseApplication.getInstance();
                        // Saved in a static field of BaseApplication, so other screens read the
                        // latest value from the last banner answer.
                        BaseApplication.service_phone = queryHomeBannerEvent.getResult().getServant_phone();
                        // Each counter is set only when its value is not empty, and gets a "+"
                        // suffix: a use_count of 500 shows "500+".
                        if (!TextUtils.isEmpty(queryHomeBannerEvent.getResult().getUse_count())) {
                            tv_how_much00.setText(queryHomeBannerEvent.getResult().getUse_count() + "+");
                        }
                        if (!TextUtils.isEmpty(queryHomeBannerEvent.getResult().getHit_prize_count())) {
                            tv_how_much01.setText(queryHomeBannerEvent.getResult().getHit_prize_count() + "+");
                        }
                        if (!TextUtils.isEmpty(queryHomeBannerEvent.getResult().getHit_prize_money())) {
                            tv_how_much02.setText(queryHomeBannerEvent.getResult().getHit_prize_money() + "+");
                        }
                        // Replaced rather than appended, so banner_list always matches the latest
                        // answer and the page indexes used by click listeners.
                        banner_list.clear();
                        banner_list.addAll(queryHomeBannerEvent.getResult().getMsg());


                        // A new list each time; the old pages are dropped when the new adapter is
                        // set below.
                        views = new ArrayList<>(banner_list.size());
                        //将布局参数准备好
                        MyAutoRelativeLayout.LayoutParams layoutParams = new MyAutoRelativeLayout.LayoutParams(MyAutoRelativeLayout.LayoutParams
                                .MATCH_PARENT, MyAutoRelativeLayout.LayoutParams.MATCH_PARENT);

                        // One ImageView per entry, in answer order, so page i shows banner_list
                        // entry i.
                        for (int i = 0; i < banner_list.size(); i++) {

                            //给每个imageview设置参数
                            ImageView imageView = new ImageView(getContext());
                            // Glide loads with the application context, so the request is not tied
                            // to this fragment's lifecycle.
                            Glide.with(BaseApplication.getApplication()).load(banner_list.get(i).getPic_path())
                                    .dontAnimate().into(imageView);

                            // All pages share one LayoutParams object that fills the pager.
                            imageView.setLayoutParams(layoutParams);
                            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                            // Copy of the loop index for the click listener, which reads
                            // banner_list at tap time.
                            final int finalI = i;



                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Banners with an empty flash_url do nothing on tap.
                                    if (!TextUtils.isEmpty(banner_list.get(finalI).getFlash_url())) {
                                        WebActivity.launch(getActivity(), banner_list.get(finalI).getFlash_url());
                                    }
                                }
                            });
                            views.add(imageView);

                        }

                        //设置适配器
                        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
                        // The adapter reads the views field, so it is set only after views is
                        // fully built.
                        vp_home_banner.setAdapter(myPagerAdapter);
                        // The dot indicator is bound again to each new adapter.
                        bezierBannerDot.attachToViewpager(vp_home_banner);
                        // Keeps every page alive: with 4 banners the limit is 3; with one banner
                        // it is 0, which ViewPager raises to its default of 1.
                        vp_home_banner.setOffscreenPageLimit(views.size() - 1);


                    } else {
                        // A flag other than 1 shows a toast for the server's error code and leaves
                        // the old banner in place.
                        ErrorCode.getInstace().showErrorCodeToast(queryHomeBannerEvent
                                .getResult
                                        ().getError_code());
                    }

                }
            }

        } else if (event.getEventCode() == EventCode.QUERY_NEWS_OF_HOME) {

            // News answer: a flag of 1 shows the list, any other flag shows the empty state.
            DialogUtils.disMissLoading(EventCode.QUERY_NEWS_OF_HOME);

            QueryNewsEvent queryNewsEvent = (QueryNewsEvent) event;

            if (queryNewsEvent.isNetSuccess()) {
                //处理网络成功

                if (queryNewsEvent.isOk()) {
                    //说明有内容
                    if (queryNewsEvent.getResult().getFlag() == 1) {

                        // Builds a new adapter from this answer's message list; the list shown is
                        // replaced, not extended.
                        NewsAdapter newsAdapter = new NewsAdapter(getContext(), queryNewsEvent.getResult().getMsg());
                        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext()));
                        // FullyLinearLayoutManager is set before the adapter so the list can be
                        // laid out inside the scroll content.
                        recyclerView.setAdapter(newsAdapter);

                        // A white divider decoration is added on each successful news answer.
                        recyclerView.addItemDecoration(new RecycleViewDivider
                                (getContext(), LinearLayoutManager.VERTICAL, 0, Color.WHITE));

                        // News is what moves the page into the content state; the banner answer
                        // never does.
                        showContent();
                    } else {
                        // An answer with a flag other than 1 leads to the empty state, not to an
                        // error toast as with banners.
                        showNoContent();
                    }

                }
            }

        } else if (event.getEventCode() == EventCode.QUERY_VERSION) {

        } else if (event.getEventCode() == EventCode.QUERY_SIGN_IN) {
            //签到
            rlLoading.setVisibility(View.GONE);
            // Sign-in answer: the overlay and loading are dismissed before the result is read.
            DialogUtils.disMissLoading(EventCode.QUERY_SIGN_IN);

            // The cast holds because only the sign-in request is registered under QUERY_SIGN_IN.
            SignEvnet signEvnet = (SignEvnet) event;

            if (signEvnet.isNetSuccess()) {
                //处理网络成功

                if (signEvnet.isOk()) {
                    //说明有内容
                    if (signEvnet.getResult().getFlag() == 1) {

                        // The message of a flag-1 answer is cast to SignData for the dialog; the
                        // false argument is passed through as given.
                        if (signEvnet.getResult().getFlag() == 1) {
                            SignInDialog signInDialog = new SignInDialog(getContext(), (SignData) signEvnet.getResult()
                                    .getMsg(), false);
                            WindowManager wm = this.getActivity().getWindowManager();
                            wm.getDefaultDisplay();

                            // The dialog is shown once here; the checks below only pass it on to
                            // the matching VdsAgent hook.
                            signInDialog.show();
                            // shown stops the checks after the first matching class, so at most
                            // one VdsAgent hook gets the dialog.
                            boolean shown = false;
                            if (VdsAgent.isRightClass("com/peldevex/app/android/dialog/SignInDialog", "show", "()V",
                                    "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) signInDialog);
                                shown = true;
                            }
                            if (!shown && VdsAgent.isRightClass("com/peldevex/app/android/dialog/SignInDialog",
                                    "show", "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) signInDialog);
                                shown = true;
                            }
                            if (!shown && VdsAgent.isRightClass("com/peldevex/app/android/dialog/SignInDialog",
                                    "show", "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) signInDialog);
                                shown = true;
                            }
                            if (!shown && VdsAgent.isRightClass("com/peldevex/app/android/dialog/SignInDialog",
                                    "show", "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) signInDialog);
                            }
                        }
                    } else {
                        // A flag other than 1 shows a toast for the returned error code and no
                        // dialog.
                        ErrorCode.getInstace().showErrorCodeToast(signEvnet.getResult().getError_code());
                    }

                }
            }

        }

    }

    /**
     * Fetches the latest draw through the Rx lottery API and fills the header numbers; it runs
     * once from onCreateView, right after treanList is created.
     */
    private void loadCode() {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300020"));
        nameValueBeanList.add(new NameValueBean("lotid", 22));
        nameValueBeanList.add(new NameValueBean("issue_count", 1));
        // Builds the buffer and time values that travel with the call; the call's own arguments
        // repeat the same key, 22 and 1 as the list.
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // Runs the request on the io scheduler and delivers the answer on the main thread, so
        // onNext can set widget text directly.
        HttpCore.getInstance(getActivity()).getLotteryAPI().getLotteryTread("300020", 22, 1,
                200,
                verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // With no network a toast is shown, but the request still goes out and
                        // ends in onError.
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            ToastUtil.showToast(getActivity(), getString(R.string.error_network));
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors are only logged; the number widgets keep their layout defaults.
                        Log.i("错误信息", String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onNext(String jsonStr) {

                        // The answer is parsed only when flag is 1 and msg is not empty; msg holds
                        // a JSON object encoded as a string.
                        if (!TextUtils.isEmpty(jsonStr)) {
                            try {
                                JSONObject object = new JSONObject(jsonStr);
                                if (object.getInt("flag") == 1) {
                                    if (!TextUtils.isEmpty(object.getString("msg"))) {

                                        // msg is parsed a second time as its own object, because
                                        // it arrives as a string inside the outer object.
                                        JSONObject jsonObject0 = new JSONObject(object.getString("msg"));
                                        if (jsonObject0 != null) {
                                            // data is also a string holding a JSON array; each
                                            // element becomes one LotteryTreadBean.
                                            JSONArray array = new JSONArray(jsonObject0.getString("data"));
                                            if (array != null && array.length() > 0) {
                                                for (int i = 0; i < array.length(); i++) {
                                                    LotteryTreadBean top = new Gson().fromJson(array
                                                            .getString
                                                                    (i), LotteryTreadBean.class);
                                                    // Appended in answer order, so element 0 is the
                                                    // first entry of data.
                                                    treanList.add(top);
                                                }
                                            }
                                            //字符串转化为json数组
                                            JSONArray jsonArray = jsonObject0.getJSONArray("statis");

                                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);

                                            recommendCode = jsonObject.getString("recommended_code");


                                            // Runs on the main thread because of observeOn, so
                                            // setViewData may touch widgets.
                                            setViewData();
                                        }

                                    }
                                }


                            } catch (JSONException e) {
                                // A missing key or malformed JSON lands here and leaves the
                                // widgets unchanged.
                                e.printStackTrace();
                            }
                        }


                    }
                });
    }


    /**
     * Shows the first draw record and the recommended code and computes the next issue; it does
     * nothing if no record was parsed.
     */
    private void setViewData() {
        // Guards index 0 below; an empty data array leaves all the number widgets unchanged.
        if (treanList != null && treanList.size() > 0) {
            String opencode = treanList.get(0).opencode;
            String issue = treanList.get(0).issuc;
            // The issue is read as six characters in yyMMdd form and a suffix; a suffix of 87
            // rolls over to the next day's yyMMdd followed by "01".
            if (Integer.parseInt(issue.substring(6)) == 87) {
                // Joda parses the first six characters as yyMMdd, adds one day and formats it
                // back, so month and year ends roll over correctly.
                nextissue = DateTimeFormat.forPattern("yyMMdd").parseDateTime(issue.substring(0, 6)).plusDays(1)
                        .toString("yyMMdd") + "01";
            } else {
                // Any other suffix just adds one to the whole issue number: an issue ending in 42
                // becomes the same prefix ending in 43.
                nextissue = String.valueOf(Integer.parseInt(issue) + 1);
            }
            if (!TextUtils.isEmpty(opencode)) {
                // Only a code that splits into exactly five parts is shown; "1,2,3,4,5" fills
                // tvwno1 to tvwno5, while "1,2,3" leaves them unchanged.
                if (opencode.split(",").length == 5) {
                    String[] code = opencode.split(",");
                    tvwno1.setText(code[0]);
                    tvwno2.setText(code[1]);
                    tvwno3.setText(code[2]);
                    tvwno4.setText(code[3]);
                    tvwno5.setText(code[4]);
                }

            }
            // tvwissue gets the latest issue and tvsissue the computed next one.
            if (!TextUtils.isEmpty(issue)) {
                tvwissue.setText(issue);
                tvsissue.setText(nextissue);
            }
            // The recommended code follows the same five-part rule and fills tvsno1 to tvsno5.
            if (!TextUtils.isEmpty(recommendCode)) {
                if (recommendCode.split(",").length == 5) {
                    String[] rcode = recommendCode.split(",");
                    tvsno1.setText(rcode[0]);
                    tvsno2.setText(rcode[1]);
                    tvsno3.setText(rcode[2]);
                    tvsno4.setText(rcode[3]);
                    tvsno5.setText(rcode[4]);
                }
            }


        }
    }

    /**
     * 根据是否登录选择跳转的页面
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Every registered widget ends here; the view id picks the action.
        switch (view.getId()) {
            // Retry hides the no-network panel and re-runs both banner and news queries; their
            // answers decide the next state.
            case R.id.btn_retry:
                rl_no_network.setVisibility(View.GONE);
                queryBannerAction();

                queryNewsAction();
                break;
            // Re-runs only the banner query after hiding layout.
            case R.id.btnLoad:
                layout.setVisibility(View.GONE);
                queryBannerAction();
                break;
            case R.id.ll_more:
                startActivity(new Intent(getActivity(), InfoCenterActivity.class));
                break;
            case R.id.iv_get_coin:
                // Sign-in needs a logged-in user; otherwise the login screen opens with the
                // activity_open animation.
                if (BaseApplication.getInstance().isHas_login()) {
                    querySignInAction();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // Must come right after startActivity to replace the default transition.
                    getActivity().overridePendingTransition(R.anim.activity_open, 0);
                }
                break;
            case R.id.tv_info:
                startActivity(new Intent(getActivity(), InfoCenterActivity.class));
                break;
            case R.id.tvchoosemore:
                // Posts to the default EventBus; whatever subscribes to SwitchToTabTwoEvent
                // handles the tab change.
                EventBus.getDefault().post(new SwitchToTabTwoEvent(1));
                break;
            case R.id.tv_start_play:
                Intent intent2 = new Intent(getActivity(), ToolsAct.class);
                startActivity(intent2);
                break;
            case R.id.tv_notice:
                startActivity(new Intent(getActivity(), LotteryNoticeAct.class));
                break;
            case R.id.tv_live:
                startActivity(new Intent(getActivity(), LiveActivity.class));
                break;

            // ll_more, tv_info and this link all open InfoCenterActivity.
            case R.id.tvNewsMore:
                startActivity(new Intent(getActivity(), InfoCenterActivity.class));
                break;
        }
    }

    /**
     * Pull-to-refresh re-runs banner and news; the spinner is stopped by onEventRunEnd on the
     * first answer, not when both are done.
     */
    @Override
    public void onRefresh() {

        queryBannerAction();

        queryNewsAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        banner_thread = null;

    }

    /**
     * Serves the prebuilt banner ImageViews; each page's view is also its key object.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the current views list, which is replaced before each new adapter is set.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, since instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Adds the prebuilt view instead of creating one, so a page can only be in the
            // container once at a time.
            container.addView(views.get(position));


            // Returning the view as the key is what makes the identity check in isViewFromObject
            // work.
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //对ViewPage页号为position的View对象进行销毁

            container.removeView(views.get(position));

        }
    }

    /**
     * Passes hidden changes on to VdsAgent after the super call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    /**
     * Passes the visibility hint on to VdsAgent after the super call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
