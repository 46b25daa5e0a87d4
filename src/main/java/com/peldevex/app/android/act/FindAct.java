/*
 * Drives a home-style screen: a header with an auto-cycling image banner, usage counters, a
 * scrolling notice strip and two rows of draw numbers, placed above a news list, plus buttons that
 * open other screens. onCreate wires up the views and fires the banner and news requests through
 * AndroidEventManager. Replies come back in onEventRunEnd, which fills the banner pager and the
 * news list and switches between the content, loading, no-content and no-network panels. A
 * main-thread periodic task moves the banner forward every five seconds unless the user is
 * dragging it or touched it in the last five seconds, and onDestroy cancels that task. Banner taps
 * and other link strings go through htmlGotoNativeWithProtocol to web pages, asset pages or native
 * screens.
 */
package com.peldevex.app.android.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.login.AccoutMessageActivity;
import com.peldevex.app.android.act.login.AccoutSettingActivity;
import com.peldevex.app.android.act.login.BetTranscriptActivity;
import com.peldevex.app.android.act.login.LoginActivity;
import com.peldevex.app.android.act.login.ResetActivity;
import com.peldevex.app.android.act.lottery.LotteryNoticeAct;
import com.peldevex.app.android.adapter.NewsAdapter;
import com.peldevex.app.android.bean.InfoListBean;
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
import com.peldevex.app.android.ui.MainWebActivity;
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
import com.rey.material.widget.ImageView;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click, refresh and event-manager listener, so every button, the
 * pull-to-refresh gesture and every reply to a posted request arrive in methods of this class.
 */
public class FindAct extends AppCompatActivity implements View.OnClickListener, EventManager.OnEventListener,SwipeRefreshLayout.OnRefreshListener{
    ScrollView rl_content;
    RelativeLayout layout;
    AVLoadingIndicatorView loadingIndicatorView;
    Button btnLoad;
    RecyclerView recyclerView;
    com.rey.material.widget.Button btn_retry;
    MyAutoRelativeLayout rl_error,rl_no_content,rl_no_network;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAutoRelativeLayout layoutBanner;
    /**
     * Banner page views built from banner_list in the same order. Both MyPagerAdapter and the
     * auto-scroll task read this list. It stays null until the first successful banner reply,
     * which is why the scroll task checks for null.
     */
    private List<View> views;
    /**
     * Banner entries from the last successful reply. The list is cleared and refilled on every
     * reply and read by index in each image's click listener, so an entry's position must match
     * its page.
     */
    private List<BannerMsg> banner_list;
    private List<TopInfoBean> list;

    private TextView tvInfo,tvLive,tvNotice,tvsissue,tvwissue,tvsno1,tvsno2,tvsno3,
            tvsno4,tvsno5,tvwno1,tvwno2,tvwno3,tvwno4,tvwno5,tvchoosemore,tvStartPlay,tvNewMore;

    private List<InfoListBean.Msg> msgList;
    private  BezierBannerDot bezierBannerDot;
    private ViewPager vp_home_banner;
    private Timer timer;
    private boolean isLooper;
    private Thread banner_thread;
    /**
     * endDate marks the last moment the banner was released after a touch, or onCreate time before
     * any touch. The scroll task compares the current time against it to hold off auto-advance
     * after user interaction.
     */
    private Date currentDate,endDate;
    /**
     * True only while a drag move is in progress on the banner. The touch listener writes it and
     * the scroll task reads it, both on the main thread.
     */
    private boolean isUserScroll;
    /**
     * Handle to the periodic banner task. It must be unsubscribed in onDestroy or the task keeps
     * running against a finished activity.
     */
    private Subscription subscription;
    private com.rey.material.widget.TextView tv_how_much00,tv_how_much01,tv_how_much02;
    private ImageView ivGetCoin;
    private View headView;
    /**
     * Reusable parameter list for the news request. queryNewsAction clears it first, so parameters
     * never pile up across refreshes.
     */
    private List<NameValueBean> httpParams;
    /**
     * Paging values sent with the news request. The shown code never changes them, so every
     * request asks for page 1 with 20 items.
     */
    private int current_page = 1;
    private int page_size = 20;
    private MyAutoLinearLayout rlLoading,llmore;
    MyAutoLinearLayout ll_17;
    private NoticeView noticeView;
    /**
     * Draw records parsed by loadCode; setViewData treats element 0 as the latest draw. Entries
     * are appended, never replaced.
     */
    private ArrayList<LotteryTreadBean> treanList;
    /**
     * recommendCode holds the comma-separated suggested numbers from the statis block; nextissue
     * is derived in setViewData from the latest issue.
     */
    private String recommendCode,nextissue;

    public final static  int  lotteryRequestCode = 0x01;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_homepage);

        // The header is inflated without a parent and added to ll_17 by hand, so its child views
        // must be looked up through headView, not the activity.
        headView = this.getLayoutInflater().inflate(R.layout.layout_home_head, null);
        ll_17 = (MyAutoLinearLayout) findViewById(R.id.ll_17);
        ll_17.addView(headView);
        rl_error = (MyAutoRelativeLayout) findViewById(R.id.rl_error);
        rl_content = (ScrollView) findViewById(R.id.rl_content);
        rl_no_network = (MyAutoRelativeLayout) findViewById(R.id.rl_no_network);
        rl_no_content = (MyAutoRelativeLayout) findViewById(R.id.rl_no_content);
        layout = (RelativeLayout) findViewById(R.id.layout);
        btnLoad = (Button) findViewById(R.id.btnLoad);
        btn_retry = (com.rey.material.widget.Button) findViewById(R.id.btn_retry);
        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.loadingview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Seeds the idle clock, so the first auto-advance can only happen once more than five
        // seconds have passed since creation.
        endDate = new Date(System.currentTimeMillis());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        rlLoading = (MyAutoLinearLayout) findViewById(R.id.rl_loading);
        llmore = (MyAutoLinearLayout) findViewById(R.id.ll_more);
        treanList = new ArrayList<>();

        // This lookup searches inside the header for R.id.layout, separately from the
        // activity-level layout field found with the same id above.
        layoutBanner = (MyAutoRelativeLayout) headView.findViewById(R.id.layout);
        vp_home_banner = (ViewPager) headView.findViewById(R.id.vp_home_banner);
        noticeView = (NoticeView) headView.findViewById(R.id.notice_view);
        // The notice strip gets a fixed list of three titles here; no request in this class
        // replaces them.
        List<String> titles = new ArrayList<String>();
        titles.add("推荐歌曲：Eyelis - 絆にのせて");
        titles.add("挺好听的，我听了快100遍了");
        titles.add("中奖了  中奖了");
        noticeView.setNoticeList(titles);

        // ivGetCoin is found on the activity layout, not on the header like the views around it.
        ivGetCoin = (ImageView) findViewById(R.id.iv_get_coin);
        bezierBannerDot = (BezierBannerDot) headView.findViewById(R.id.bd);

        tv_how_much00 = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_how_much00);
        tv_how_much01 = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_how_much01);
        tv_how_much02 = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_how_much02);
        tvInfo = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_info);
        tvLive = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_live);
        tvNotice = (com.rey.material.widget.TextView) headView.findViewById(R.id.tv_notice);
        tvchoosemore = (TextView) headView.findViewById(R.id.tvchoosemore);
        tvStartPlay = (TextView) headView.findViewById(R.id.tv_start_play);
        tvsissue= (TextView) headView.findViewById(R.id.tvsissue);
        tvsno1 = (TextView) headView.findViewById(R.id.tvsno1);
        tvsno2 = (TextView) headView.findViewById(R.id.tvsno2);
        tvsno3 = (TextView) headView.findViewById(R.id.tvsno3);
        tvsno4 = (TextView) headView.findViewById(R.id.tvsno4);
        tvsno5 = (TextView) headView.findViewById(R.id.tvsno5);

        tvwissue= (TextView) headView.findViewById(R.id.tvwissue);
        tvwno1= (TextView) headView.findViewById(R.id.tvwno1);
        tvwno2= (TextView) headView.findViewById(R.id.tvwno2);
        tvwno3 = (TextView) headView.findViewById(R.id.tvwno3);
        tvwno4 = (TextView) headView.findViewById(R.id.tvwno4);
        tvwno5 = (TextView) headView.findViewById(R.id.tvwno5);


        // All these clicks go to onClick, which switches on the view id; a view wired here but
        // missing from that switch does nothing when tapped.
        ivGetCoin.setOnClickListener(this);
        llmore.setOnClickListener(this);
        tvStartPlay.setOnClickListener(this);
        tvchoosemore.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        tvLive.setOnClickListener(this);
        tvNotice.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        btnLoad.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        tvNewMore = (TextView) headView.findViewById(R.id.tvNewsMore);
        tvNewMore.setOnClickListener(this);
        msgList = new ArrayList<>();

        // pause the banner auto-scroll while the user drags it
        vp_home_banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN and every other action fall into default and clear the flag. Only
                // ACTION_MOVE marks a drag, and ACTION_UP also restarts the idle window by
                // resetting endDate.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        isUserScroll = false;
                        endDate = new Date(System.currentTimeMillis());
                    break;
                case MotionEvent.ACTION_MOVE:
                    isUserScroll = true;
                    break;
                default:
                    isUserScroll = false;
                    break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still does its own
                // paging.
                return false;
            }
        });


        // Both lists must exist before the requests are posted: queryNewsAction clears httpParams
        // and the banner reply fills banner_list.
        banner_list = new ArrayList<>();
        httpParams = new ArrayList<>();
        // The two requests run independently. Each shows the loading panel, and each reply updates
        // only its own part of the screen.
        queryBannerAction();
        queryNewsAction();
        // The worker runs on the main thread. It starts 5000 ms after creation and repeats every
        // 5000 ms.
        subscription =
                AndroidSchedulers.mainThread().
                        createWorker().schedulePeriodically(new Action0() {
                    @Override
                    public void call() {
                        currentDate = new Date(System.currentTimeMillis());
                        if (!isUserScroll) {
                            // Ticks come every 5000 ms and the check needs strictly more than 5000
                            // ms since endDate. So after a release the next advance comes between
                            // about 5 and 10 seconds later. A release just after a tick waits for
                            // the second tick after it.
                            if (currentDate.getTime() - endDate.getTime() > 5000) {
                                try {
                                    // The worker already runs on the main thread, so runOnUiThread
                                    // runs the Runnable at once instead of posting it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (views != null && views.size() > 0) {
                                                // Wraps from the last page back to the first. With
                                                // three banners, page 2 goes to 0 and page 0 goes to
                                                // 1.
                                                if (vp_home_banner.getCurrentItem() == (views.size() - 1)) {
                                                    vp_home_banner.setCurrentItem(0);
                                                } else {
                                                    vp_home_banner.setCurrentItem(vp_home_banner.getCurrentItem() + 1);
                                                }
                                            }
                                        }
                                    });
                                } catch (NullPointerException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }, 5000, 5000, TimeUnit.MILLISECONDS);

    }

    /**
     * The lifecycle hooks only log under the tag zl. They neither pause nor resume the banner
     * task, which keeps ticking while the activity is in the background until onDestroy.
     */
    @Override
    public void onStart(){
        super.onStart();
        Log.d("zl", "onStart");
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d("zl", "onResume");
    }

    @Override
    public void onPause(){
        super.onPause();

        Log.d("zl", "onPause");
    }

    @Override
    public void onStop(){
        super.onStop();
        Log.d("zl", "onStop");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading panel, registers this activity for QUERY_BANNER so the reply reaches
     * onEventRunEnd, then posts the request. The listener is added before postEvent, so the
     * activity is already registered when the reply for that code is dispatched.
     */
    private void queryBannerAction() {
        //首页
        List<NameValueBean> httpParam = new ArrayList<NameValueBean>();
        httpParam.add(new NameValueBean("key", "910000"));
        httpParam.add(new NameValueBean("from", "0"));
        httpParam.add(new NameValueBean("position", "0"));
        rlLoading.setVisibility(View.VISIBLE);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_BANNER, this, true);
        // formatUrl with the flags false and true turns the parameter list into the encoded form
        // that is posted; every formatUrl call in this class passes the same pair.
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_BANNER, 0L, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParam,false,true));
    }

    /**
     * Builds the version query from the installed version name and BuildInfoUtils.getTagFrom, and
     * passes the raw list instead of a formatUrl result. The QUERY_VERSION branch of onEventRunEnd
     * has no body, so a reply changes nothing on screen.
     */
    private void queryNewVersion(){
        //获取最新版本号：
        List<NameValueBean> httpParam = new ArrayList<NameValueBean>();
        httpParam.add(new NameValueBean("key", "980004"));
        httpParam.add(new NameValueBean("type", 0));
        httpParam.add(new NameValueBean("client_version",UpdateVersionUtil.getVersionName(BaseApplication.getApplication())));
        httpParam.add(new NameValueBean("bse",BuildInfoUtils.getTagFrom()));
        // The password item is itself produced by formatUrl with the same flags, not taken from
        // anything the user typed.
        httpParam.add(new NameValueBean("password",HttpParamUtil.formatUrl(false,true)));

        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_VERSION, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_VERSION, 0L, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),httpParam);
    }

    /**
     * Works on the parameter list shared through HttpParamUtil. Clearing it first keeps items from
     * an earlier request out of this one. The user token comes from the login bean, so a logged-in
     * user is required; onClick only calls this after isHas_login passes.
     */
    private void querySignInAction() {
        HttpParamUtil.getHttpParam().clear();
        HttpParamUtil.addParamItem("key", "400012");
        HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
        rlLoading.setVisibility(View.VISIBLE);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_SIGN_IN, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_SIGN_IN, 0L, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam());
    }

    private void queryNewsAction() {
        //资讯列表
        httpParams.clear();
        // The list is rebuilt on every call, so the current paging values are always the ones
        // sent.
        httpParams.add(new NameValueBean("key", "501600"));
        httpParams.add(new NameValueBean("refer_type", "1"));
        httpParams.add(new NameValueBean("current_page", current_page));
        httpParams.add(new NameValueBean("page_size", page_size));
        httpParams.add(new NameValueBean("order_type", 1));
        rlLoading.setVisibility(View.VISIBLE);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_NEWS_OF_HOME, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_NEWS_OF_HOME, 0L, DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParams,false,true));
    }

    /**
     * Each show method sets all the panels to one consistent state. Here the list and loader are
     * hidden and the error container is shown with its no-network child.
     */
    public void showNetWorkError(){
        swipeRefreshLayout.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * Same error container, but with the no-content child instead of no-network. It is used when
     * the news reply has a flag other than 1.
     */
    public void showNoContent(){
        swipeRefreshLayout.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * The only path that makes the list visible again after an error. It is called only from a
     * successful news reply, so a banner success alone does not clear an error state.
     */
    public void showContent(){
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rl_content.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.GONE);
        rl_error.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * One callback for every reply this activity registered for. It branches on the event code,
     * and every branch runs after the pull-to-refresh spinner has been stopped.
     */
    @Override
    public void onEventRunEnd(BaseEvent event) {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

        // A network failure, an unreachable server or an unauthorized reply all lead to the
        // no-network panel, whatever request the event belongs to. The loading dialog is dismissed
        // by that request's own code.
        if (event instanceof HttpEvent
                && !((HttpEvent) event).isNetSuccess()
                || ((HttpEvent) event).isServerIsServerNotArrabile()
                || ((HttpEvent) event).isUnAuthorized()
                || ((HttpEvent) event).isServerIsNotArrabileNOTKonwnREson()) {
            DialogUtils.disMissLoading(event.getEventCode());
            showNetWorkError();
        } else if (event.getEventCode() == EventCode.QUERY_BANNER) {
            DialogUtils.disMissLoading(EventCode.QUERY_BANNER);
            rlLoading.setVisibility(View.GONE);
            QueryHomeBannerEvent queryHomeBannerEvent = (QueryHomeBannerEvent) event;
            // Both the transport and the reply must succeed; otherwise this branch only hides the
            // loader.
            if (queryHomeBannerEvent.isNetSuccess() && queryHomeBannerEvent.isOk()) {
                // A flag of 1 is the success value checked by every reply in this class. Any other
                // value shows the server's error code as a toast.
                if (queryHomeBannerEvent.getResult().getFlag() == 1) {
                    Log.d("BAN",queryHomeBannerEvent.getResult().toString());
                    // Stores the service phone number in a static field of BaseApplication, where
                    // other screens can read it.
                    BaseApplication.service_phone = queryHomeBannerEvent.getResult().getServant_phone();

                    // Each counter keeps its layout text when the value is empty; otherwise it
                    // shows the value with a trailing plus, so 1200 becomes 1200+.
                    if (!TextUtils.isEmpty(queryHomeBannerEvent.getResult().getUse_count())) {
                        tv_how_much00.setText(queryHomeBannerEvent.getResult().getUse_count() + "+");
                    }
                    if (!TextUtils.isEmpty(queryHomeBannerEvent.getResult().getHit_prize_count())) {
                        tv_how_much01.setText(queryHomeBannerEvent.getResult().getHit_prize_count() + "+");
                    }
                    if (!TextUtils.isEmpty(queryHomeBannerEvent.getResult().getHit_prize_money())) {
                        tv_how_much02.setText(queryHomeBannerEvent.getResult().getHit_prize_money() + "+");
                    }
                    // The banner data is replaced, not merged, so a refresh with fewer banners
                    // drops the extra pages.
                    banner_list.clear();
                    banner_list.addAll(queryHomeBannerEvent.getResult().getMsg());

                    views = new ArrayList<>(banner_list.size());

                    // One LayoutParams instance is shared by every banner image, since each one
                    // fills the pager.
                    MyAutoRelativeLayout.LayoutParams layoutParams = new MyAutoRelativeLayout.LayoutParams(MyAutoRelativeLayout.LayoutParams.MATCH_PARENT, MyAutoRelativeLayout.LayoutParams.MATCH_PARENT);
                    for (int i = 0; i < banner_list.size(); i++) {
                        ImageView imageView = new ImageView(FindAct.this);
                        Glide
                                .with(BaseApplication.getApplication())
                                .load(banner_list.get(i).getPic_path())
                                .dontAnimate()
                                .into(imageView);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // finalI copies the loop index so each listener reads its own banner
                        // entry. Tapping an entry whose flash_url is empty does nothing.
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(banner_list.get(finalI).getFlash_url())) {
                                    htmlGotoNativeWithProtocol(banner_list.get(finalI).getFlash_url());
                                }
                            }
                        });
                        views.add(imageView);
                    }

                    // A new adapter is set on every reply instead of notifying the old one, and
                    // the dot indicator is reattached so it follows the new pages.
                    MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
                    vp_home_banner.setAdapter(myPagerAdapter);
                    bezierBannerDot.attachToViewpager(vp_home_banner);
                    // Keeps every other page alive offscreen, so cycling never rebuilds a banner;
                    // with four banners the limit is 3.
                    vp_home_banner.setOffscreenPageLimit(views.size() - 1);
                } else {
                    ErrorCode.getInstace().showErrorCodeToast(queryHomeBannerEvent.getResult().getError_code());
                }
            }
        } else if (event.getEventCode() == EventCode.QUERY_NEWS_OF_HOME) {
            // Unlike the banner branch, this branch does not hide rlLoading itself; the show
            // method called below does that.
            DialogUtils.disMissLoading(EventCode.QUERY_NEWS_OF_HOME);
            QueryNewsEvent queryNewsEvent = (QueryNewsEvent) event;
            // On success the list is rebuilt from this reply's messages and the content panel is
            // shown; a flag other than 1 shows the no-content panel instead. If the transport
            // succeeds but isOk fails, the panels stay as they were.
            if (queryNewsEvent.isNetSuccess() && queryNewsEvent.isOk()) {
                if (queryNewsEvent.getResult().getFlag() == 1) {
                    NewsAdapter myAdapter = null;
                    myAdapter = new NewsAdapter(this, queryNewsEvent.getResult().getMsg());
                    recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
                    recyclerView.setAdapter(myAdapter);
                    recyclerView.addItemDecoration(new RecycleViewDivider( this, LinearLayoutManager.VERTICAL, 0, -1));
                    showContent();
                } else {
                    showNoContent();
                }
            }
        } else if (event.getEventCode() == EventCode.QUERY_SIGN_IN) {
            // The loader is hidden before the result is checked, so it disappears even when the
            // sign-in fails.
            rlLoading.setVisibility(View.GONE);
            DialogUtils.disMissLoading(EventCode.QUERY_SIGN_IN);
            SignEvnet signEvnet = (SignEvnet) event;
            if (signEvnet.isNetSuccess() && signEvnet.isOk()) {
                if (signEvnet.getResult().getFlag() == 1) {
                    if (signEvnet.getResult().getFlag() == 1) {
                        // The reply's msg is handed to SignInDialog, which is shown over this
                        // activity.
                        SignInDialog dialog = new SignInDialog(FindAct.this, signEvnet.getResult().getMsg(), false);
                        getWindowManager().getDefaultDisplay();
                        dialog.show();

                    }

                } else {
                    ErrorCode.getInstace().showErrorCodeToast(signEvnet.getResult().getError_code());
                }
            }
        } else if (event.getEventCode() == EventCode.QUERY_VERSION) {

        }
    }

    /**
     * Fetches the latest draw for lotid 22 from the lottery API. The request runs on the io
     * scheduler and the result is delivered on the main thread, so onNext can update views
     * directly.
     */
    private void loadCode() {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300020"));
        nameValueBeanList.add(new NameValueBean("lotid", 22));
        nameValueBeanList.add(new NameValueBean("issue_count", 1));

        // This parameter list is used only to compute the verification buffer and timestamp; the
        // call itself passes its values as separate arguments.
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        HttpCore.getInstance(this).getLotteryAPI().getLotteryTread("300020", 22, 1, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The network check only shows a warning. The request is still made while
                        // offline, and the failure then reaches onError, which just logs it.
                        if (!NetworkUtils.isNetworkAvailable(FindAct.this)) {
                            ToastUtil.showToast(FindAct.this, getString(R.string.error_network));
                        }
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("错误信息", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(String s) {
                // Expects an object with an integer flag and a msg string that is itself JSON.
                // That JSON holds a data array of draw records and a statis array whose first
                // element has recommended_code. A missing key throws JSONException, which is
                // caught and printed, and the header is left unchanged.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        if (json.getInt("flag") == 1) {
                            if (!TextUtils.isEmpty(json.getString("msg"))) {
                                JSONObject obj = new JSONObject(json.getString("msg"));

                                if (obj != null) {
                                    JSONArray array = new JSONArray(obj.getString("data"));

                                    if (array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            // Each array element is read back as a string and
                                            // mapped to LotteryTreadBean by a new Gson instance.
                                            LotteryTreadBean bean = new Gson().fromJson(array.getString(i), LotteryTreadBean.class);
                                            treanList.add(bean);

                                        }
                                    }
                                    // recommendCode is read after the data loop, so setViewData
                                    // sees the draws and the recommended numbers together.
                                    JSONObject jsonObject = (JSONObject) obj.getJSONArray("statis").get(0);
                                    recommendCode = jsonObject.getString("recommended_code");
                                    setViewData();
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
     * Fills the header's two five-number rows: the w row from the latest draw's opencode, the s
     * row from recommendCode, each with its issue label. Does nothing when no draws have been
     * loaded.
     */
    private void setViewData() {
        if (treanList!=null && treanList.size() > 0)
        {
            String opencode = treanList.get(0).opencode;
            String issue = treanList.get(0).issuc;

            // issue 87 is the last draw of the day; the next one is the first of tomorrow
            if (Integer.parseInt(issue.substring(6)) == 87)
            {
                // Rolls over to the next day's first issue: tomorrow's date in yyMMdd form
                // followed by 01. The date comes from the device clock, not from the issue string.
                nextissue = new DateTime(new Date()).plusDays(1).toString("yyMMdd") + "01";
            }
            else
            {
                // Otherwise the next issue is the whole number plus one, so a six-digit day prefix
                // ending in 42 becomes the same prefix ending in 43. The issue must be at least
                // seven digits long and fit in an int for the parse above to succeed.
                nextissue = String.valueOf(Integer.parseInt(issue)+1);
            }
            // A row is filled only when its string splits into exactly five parts; four or six
            // numbers leave the previous text in place.
            if (!TextUtils.isEmpty(opencode) && opencode.split(",").length == 5) {
                String[] code = opencode.split(",");
                tvwno1.setText(code[0]);
                tvwno2.setText(code[1]);
                tvwno3.setText(code[2]);
                tvwno4.setText(code[3]);
                tvwno5.setText(code[4]);

            }
            // The next-issue label is set together with the latest issue, from the value computed
            // above.
            if (!TextUtils.isEmpty(issue) ) {
                tvwissue.setText(issue);
                tvsissue.setText(nextissue);
            }

            if (!TextUtils.isEmpty(recommendCode) && recommendCode.split(",").length == 5) {
                String[] rcode = recommendCode.split(",");
                tvsno1.setText(rcode[0]);
                tvsno2.setText(rcode[1]);
                tvsno3.setText(rcode[2]);
                tvsno4.setText(rcode[3]);
                tvsno5.setText(rcode[4]);
            }
        }
    }

    /**
     * Serves the prebuilt views list directly. Pages are never created or recycled, only attached
     * and detached. Each page object is its own view, which is why isViewFromObject compares
     * identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, matching the identity check above.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; the view stays in views and is attached again when the pager
            // comes back to it.
            container.removeView(views.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry reloads both banner and news, since the error panel it sits on can come from
            // either request.
            case R.id.btn_retry:
                rl_no_network.setVisibility(View.GONE);
                queryBannerAction();
                queryNewsAction();
                break;
            // btnLoad hides its layout and reloads only the banner.
            case R.id.btnLoad:
                layout.setVisibility(View.GONE);
                queryBannerAction();
                break;
          // ll_more and tv_info fall through to the same news-center screen; tvNewsMore below
          // opens it too.
          case R.id.ll_more:
          case R.id.tv_info:
                startActivity(new Intent(this,InfoCenterActivity.class));
                break;
            // Sign-in needs a logged-in user. Otherwise the login screen opens with the
            // activity_open enter animation and no exit animation.
            case R.id.iv_get_coin:
                if (BaseApplication.getInstance().isHas_login()) {
                    querySignInAction();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, 0);
                }
                break;
            case R.id.tvchoosemore:
               // Posts to the default EventBus instead of starting an activity; the tab change is
               // done by whichever component subscribes to SwitchToTabTwoEvent.
               EventBus.getDefault().post(new SwitchToTabTwoEvent(1));
                break;
            case R.id.tv_start_play:
                Intent intent = new Intent(this, ToolsAct.class);
                startActivity(intent);

                break;
            case R.id.tv_notice:
                startActivity(new Intent(this,LotteryNoticeAct.class));
                break;
            case R.id.tv_live:
                startActivity(new Intent(this,LiveActivity.class));
                break;

            case R.id.tvNewsMore:
                startActivity(new Intent(FindAct.this, InfoCenterActivity.class));
                break;
        }
    }

    /**
     * Pull-to-refresh repeats both initial requests. The spinner stops at the top of onEventRunEnd
     * when the first reply arrives, whichever request it belongs to.
     */
    @Override
    public void onRefresh() {
        queryBannerAction();
        queryNewsAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unsubscribing, the scheduled tick no longer fires, so it never moves the pager of
        // a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        banner_thread = null;

    }

    /**
     * Routes a link string in three tiers: anything containing http opens in MainWebActivity as it
     * is; anything containing scyx is treated as a native route; anything else is a path under the
     * app's assets. The order matters, so a link containing both http and scyx goes to the web
     * screen.
     */
    public void htmlGotoNativeWithProtocol(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("http") >= 0) {

                Intent intent = new Intent(this, MainWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else if (url.indexOf("scyx") >= 0) {

                // Drops the first seven characters to get the route name, so the route prefix must
                // be exactly seven characters long; a seven-character prefix followed by quiz
                // gives quiz. A name that matches no case does nothing.
                String str = url.substring(7);
                switch (str) {
                    // The four tab routes bring TabsActivity to the top with CLEAR_TOP, then pick
                    // tab 0, 1, 2 or 3 by sending that index to its static handler.
                    case "quiz"://首页
                        Intent intent = new Intent(this, TabsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        TabsActivity.tabsIndexHandler.sendEmptyMessage(0);
                        break;
                    case "score_live"://直播
                        intent = new Intent(this, TabsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        TabsActivity.tabsIndexHandler.sendEmptyMessage(1);
                        break;
                    case "discovery": //发现
                        intent = new Intent(this, TabsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        TabsActivity.tabsIndexHandler.sendEmptyMessage(2);
                        break;
                    case "my_center": //我的
                        intent = new Intent(this, TabsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        TabsActivity.tabsIndexHandler.sendEmptyMessage(3);
                        break;
                    case "acount_set":
                        intent = new Intent(this, AccoutSettingActivity.class);
                        startActivity(intent);
                        break;
                    case "message_center":
                        intent = new Intent(this, AccoutMessageActivity.class);
                        startActivity(intent);
                        break;
                    // These routes open bundled asset pages in MainWebActivity instead of native
                    // screens.
                    case "gold_pay":  //充值
                        intent = new Intent(this, MainWebActivity.class);
                        intent.putExtra("url", "file:///android_asset/www/static/deprecated/user/user_center_recharge.html");
                        startActivity(intent);
                        break;
                    case "silver_get":
                        intent = new Intent(this, MainWebActivity.class);
                        intent.putExtra("url", "file:///android_asset/www/modules/personal.html#/silvercoinsdetail");
                        startActivity(intent);
                        break;
                    // simulate_bet checks login through getLocalManager and does nothing when
                    // logged out, unlike real_name_auth below, which sends the user to log in.
                    case "simulate_bet":
                    if (BaseApplication.getLocalManager().isHasLogin()) {
                        startActivity(new Intent(this, BetTranscriptActivity.class));
                    }
                    break;
                    case "gold_order_list": //我的金币投注
                        intent = new Intent(this, MainWebActivity.class);
                        intent.putExtra("url", "file:///android_asset/www/static/deprecated/user/lotterybuy/buy_record_zg.html?key=212100");
                        startActivity(intent);
                        break;
                    case "siler_order_list": //银币投注记录
                        intent = new Intent(this, MainWebActivity.class);
                        intent.putExtra("url", "file:///android_asset/www/static/deprecated/user/lotterybuy/buy_record_zg.html?key=222100");
                        startActivity(intent);
                        break;
                    case "feedback"://意见反馈
                        intent = new Intent(this, SurggestActivity.class);
                        startActivity(intent);
                        break;
                    // Both reset routes open ResetActivity and select its flow with typeCode 1 or
                    // 2.
                    case "modify_telphone"://修改手机
                        intent = new Intent(this, ResetActivity.class);
                        intent.putExtra("typeCode", 1);
                        startActivity(intent);
                        break;
                    case "modify_password"://修改密码
                        intent = new Intent(this, ResetActivity.class);
                        intent.putExtra("typeCode", 2);
                        startActivity(intent);
                        break;

                    case "real_name_auth": //实名认证
                    if (BaseApplication.getLocalManager().isHasLogin()) {
                        // The certification screen receives the login bean's bound state as the
                        // isbound extra.
                        Intent intent3 = new Intent(this, CertificationAct.class);
                        intent3.putExtra("isbound", BaseApplication.getLocalManager().getLoginBean().isBound());
                        startActivity(intent3);
                    } else {
                        Intent intent4 = new Intent(this, LoginActivity.class);
                        startActivity(intent4);
                        overridePendingTransition(R.anim.activity_open, 0);
                    }
                    break;
                    case "lottery_infomation":      //彩票资讯
                        intent = new Intent(this,InfoCenterActivity.class);
                        startActivity(intent);
                        break;
                    case "award_notice": //开奖公告
                        intent = new Intent(this,LotteryNoticeAct.class);
                        startActivity(intent);
                        break;

                    case "sign_silver":
                        Intent tIntent = new Intent(this, MainWebActivity.class);
                        tIntent.putExtra("url", "file:///android_asset/www/modules/personal.html#/silvercoinsdetail");
                        startActivity(tIntent);
                        break;

                    case "11x5_helper":       //11选5操作助手
                        Intent intent1 = new Intent(this, ToolsAct.class);
                        startActivity(intent1);
                        break;

                }
            } else {

                Intent intent = new Intent(this, MainWebActivity.class);
                intent.putExtra("url", "file:///android_asset/" + url);
                startActivity(intent);

            }

        }
    };
}
