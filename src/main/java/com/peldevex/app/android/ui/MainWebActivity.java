/*
 * Hosts the app's web pages in a MyWebView, taking the first URL from the launching intent and
 * falling back to CallbackUrl when that URL is missing or refused by isCanLoad. A WebViewClient
 * routes each navigation: keyboard, callback, intent:, tel: and custom-scheme URLs are handled
 * natively, while http and file URLs stay in the view. Page script calls native code through the
 * JavaScriptInterface bound as "appyqd", and native code answers it through getJsInterface
 * callbacks. loadUrlHandler lets other code start sign-in, fetch share options, toggle
 * pull-to-refresh or load a URL; network results come back in onEventRunEnd, which opens the
 * sign-in and share dialogs and passes share content to the Umeng ShareAction. File inputs on the
 * page are served by an image chooser whose pending WebView callbacks are answered either with a
 * file or with null.
 */
package com.peldevex.app.android.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmb.pb.util.CMBKeyboardFunc;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.TabsActivity;
import com.peldevex.app.android.bean.EnableShrWay;
import com.peldevex.app.android.bean.ShareContent;
import com.peldevex.app.android.bean.ShareWay;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.dialog.SignInDialog;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.ShareContentEvent;
import com.peldevex.app.android.event.httpevent.common.ShareWayEvent;
import com.peldevex.app.android.event.httpevent.common.SignEvnet;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.modle.CallbackUrl;
import com.peldevex.app.android.modle.CallbackUrls;
import com.peldevex.app.android.plugins.JavaScriptInterface;
import com.peldevex.app.android.ui.file.ReWebChomeClient;
import com.peldevex.app.android.utils.ActivityStatusUtil;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.HttpUtils;
import com.peldevex.app.android.utils.ImageUtil;
import com.peldevex.app.android.utils.URLAnalysis;
import com.peldevex.app.android.utils.UpdataNewVersion;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.utils.common.JsonCommonUtils;
import com.peldevex.app.android.widget.MyWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SignInDialog.SignInLinstener so that the sign-in dialogs opened from onEventRunEnd
 * report back through onSignInStatus.
 */
public class MainWebActivity extends BaseActivity implements SignInDialog.SignInLinstener {

    public MyWebView mainWebView = null;
    public Context mContext;
    public JavaScriptInterface jsInterface;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Public and never set in this class; while it is true, every onResume reloads the current
     * page.
     */
    public boolean isBackReload = false;
    public static final String APP_SCHEME = "peldevex";
    /**
     * A custom-scheme link is matched against these entries by substring. The index of the first
     * entry that contains the link's resolved url parameter goes to toYXPage, so the order of the
     * entries matters.
     */
    public static final String[] youxuanCallBack = {
            "peldevex://peldevex.com/webview?url=zjzs",
            "peldevex://peldevex.com/webview?url=file:///android_asset/www/static/deprecated/ylc.html",
            "peldevex://peldevex.com/webview?url=file:///android_asset/www/static/deprecated/experience.html",
            "peldevex://peldevex.com/webview?url=login",
            "peldevex://peldevex.com/webview?url=youxuan_home",
            "peldevex://peldevex.com/webview?url=match_live",
            "peldevex://peldevex.com/webview?url=my_center",
            "peldevex://peldevex.com/webview?url=play_ground",
            "peldevex://peldevex.com/webview?url=lottery_tool",
    };

    private Button btLoad;
    private View mDecorView;


    private Dialog mShareDialog;
    private ShareWay shareWay;
    /**
     * Module code sent with getShareContext when a share option is tapped. openNewShareDialog
     * replaces this default with the code it is given.
     */
    private String module_code = "100";
    /**
     * The share option last tapped. toShare reads its code to pick the platform, so btnlistener
     * must set it before any share content arrives.
     */
    private EnableShrWay enableShrWay;

    private ShareContent shareContent;
    /**
     * Starts as the first loaded URL and later holds the last payment-app scheme URL seen in
     * shouldOverrideUrlLoading, or a value given to setmUrl. onResume reads it to decide whether
     * to call jsResumeCallBack.
     */
    private String mUrl;

    /*=========文件上传start==========*/
    public ValueCallback<Uri> mUploadMsg;
    /**
     * Pending WebView file-chooser callbacks: the array form comes from showFileChooser and the
     * single-Uri form from openFileChooserCallBack. Each is answered once, with a file or with
     * null, and then cleared so that a later result cannot answer it a second time.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    /***
     * 拍照请求码
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 10001;
    /***
     * 选择照片请求码
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 10000;
    /***
     * 选择照片或者拍照的intent
     */
    private Intent mSourceIntent;

    /*=========文件上传end==========*/


    //保存支付订单号
    private String orderNo;
    /**
     * Requested together in showOptions. Only the first entry, the camera, is checked before the
     * request, and only the first grant result is read in onRequestPermissionsResult.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When the launch URL equals the first tab URL, setTabView(true) runs before
        // super.onCreate, so the flag is already set while the base class builds the screen.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && url.equals(TabsActivity.tabsUrl[0]))
            setTabView(true);
        super.onCreate(savedInstanceState);
        // On API 21 and later the status bar stops being translucent, and the window draws the
        // system bar background itself. The content's first child is told not to fit system
        // windows, so no padding is reserved for the bar. Below API 21 nothing is changed.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 一定要设置Window.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            // 否则达不到效果
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View.
                //使其不为系统View预留空间.
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
        }
        // Kept as a field after the window setup.
        mDecorView = getWindow().getDecorView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_shop;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        // mContext is the activity itself; onDestroy sets it back to null.
        mContext = this;

        // Every view looked up here must exist in act_shop; OnBindDataWithUi uses each of them
        // without a null check.
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);

        mainWebView = (MyWebView) findViewById(R.id.cp_webview);
        btLoad = (Button) findViewById(R.id.bt_load);

        Log.e("Thread---zl", Thread.currentThread().toString() + "   OnInitUiAndData");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, WebView blocks third-party cookies unless they are enabled per view, so
            // they are turned on here for pages that rely on cookies from other domains.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mainWebView, true);
        }
        btLoad.setOnClickListener(this);
        // This instance gets both the context and the activity. The fallbacks in
        // shouldOverrideUrlLoading and getJsInterface build one from the context only.
        jsInterface = new JavaScriptInterface(mContext, this);

        // 通过intent获取url，无法加载时从CallbackUrl里获取
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.getQueryParameter("url");
                // 外部链接只打开应用自己的页面
                if (url != null && !url.startsWith("file:///android_asset/")) url = null;
            }
        }

        if (url == null || url.equals("") || !isCanLoad(url)) {
            url = CallbackUrl.getCallbackurl();
        }
        if (!TextUtils.isEmpty(url) && url.equals("file:///android_asset/www/modules/experience.html?chi=3#/"))
            setTitle("experience");
        // Recorded so that onResume can tell the start page from a payment-app URL.
        mUrl = url;
        mainWebView.loadUrl(url);

        //提供JavaScript接口  appyqd是JavaScript调用的接口名
        mainWebView.addJavascriptInterface(jsInterface, "appyqd");//导入js接口

        // The header refreshes when the user releases the pull, not while pulling, and horizontal
        // drags never start it.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the web view itself is scrolled to its top, so scrolling
                // up inside a long page does not trigger a reload.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mainWebView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh header stays open until the chrome client's onProgressComplete calls
                // refreshComplete.
                mainWebView.reload();
            }
        });

        // Routes the page's file-input requests into showOptions after storing the callback that
        // must later be answered.
        mainWebView.setWebChromeClient(new ReWebChomeClient(
                new ReWebChomeClient.OpenFileChooserCallBack() {
                    @Override
                    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                        mUploadMsg = uploadMsg;
                        showOptions();
                    }

                    @Override
                    public void onProgressComplete() {
                        if (mPtrFrame != null) {
                            mPtrFrame.refreshComplete();
                        }
                    }

                    @Override
                    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
                        mFilePathCallback = filePathCallback;
                        showOptions();
                    }
                }));

        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs only for pages whose URL contains one of two payment paths. For the first
                // it inserts a link before the h3 heading that calls appcm.finish(); for the
                // second it rewrites the viewport meta tag to a fixed, non-scalable width. Both
                // scripts use jQuery's $, so they only work if the page has loaded it.
                if (url.indexOf("http://api.secondspay.com/merpay/display") >= 0) {
                    super.onPageFinished(view, url);
                    String text = "$(\"<a href='javascript:appcm.finish();' class='return' style='position: absolute;z-index: 5;left: 0;top: 0;height: 3.666rem;padding-left: 1.25rem;'></a>\").insertBefore($('h3'));";
                    view.loadUrl("javascript:" + text);
                }
                if (url.indexOf("payment.chinapay.com/CTITS") >= 0) {
                    super.onPageFinished(view, url);
                    String text = "$(\"meta[name='viewport']\").attr(\"content\",\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no,minimal-ui\");";
                    view.loadUrl("javascript:" + text);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Saves trsOrderNo from a payment invoke URL into orderNo, then lets the URL
                // continue through the checks below.
                if (url.indexOf("merpay/invoke?trsOrderNo") > 0) {
                    URLAnalysis.getInstance().analysis(url);
                    orderNo = URLAnalysis.getInstance().getParam("trsOrderNo");
                }
                // Remembers payment-app scheme URLs in mUrl so that onResume knows the user may be
                // coming back from payment.
                if (!TextUtils.isEmpty(url) && (url.indexOf("weixin://wap/pay") >= 0 || url.indexOf("alipays://platformapi") >= 0)) {
                    mUrl = url;
                }
                try {
                    // The WebViewClient can run before OnBindDataWithUi finishes or after
                    // onDestroy clears the field, so a context-only interface is built if needed.
                    if (jsInterface == null) {
                        jsInterface = new JavaScriptInterface(mContext);
                    }
                    //解析URL中的硬键盘静默输入流字符串，生成键盘控件
                    CMBKeyboardFunc kbFunc = new CMBKeyboardFunc(MainWebActivity.this);
                    // The checks run in order and the first match wins. A URL that the keyboard
                    // helper recognises is consumed here, and it shows its own input control
                    // instead of loading a page.
                    if (kbFunc.HandleUrlCall(view, url)) {
                        //说明当前url是调起键盘的url，已经解析生成了键盘控件，直接返回
                        return true;
                    } else if (CallbackUrls.isIndexOf(url)) {   //有可能是平台回传的接口
                        jsInterface.toIndex(CallbackUrls.getCallbackurl());
                        return true;
                    } else if (url.startsWith("intent://")) {
                        try {
                            // The intent is started only when ActivityStatusUtil.isExist approves
                            // it, but the URL is consumed either way. If parsing throws, control
                            // falls through to the deprecated-index check and to super.
                            Intent intent = Intent.parseUri(url, 0);
                            if (ActivityStatusUtil.isExist(intent, mContext)) {
                                startActivity(intent);
                            }
                            return true;
                        } catch (Exception e) {
                            Log.e("intentError", e.getMessage(), e);
                        }
                    } else if (url.startsWith("tel:")) {/*webview打开联系电话*/
                        // Dialling goes through callPhone, and the tel: URL is never loaded in the
                        // view.
                        jsInterface.callPhone(url);
                        return true;
                    } else if (url.startsWith("http") || url.startsWith("file")) {
                        // APK links are handed to an external browser. Other http and file URLs,
                        // and the APK URL itself, continue to the checks below the try.
                        if (url.endsWith(".apk"))
                            jsInterface.openInBrowser(url);
                    } else {
                        //用一个intent来调用系统浏览器
                        try {
                            Uri uri = Uri.parse(url);
                            // For the app's own scheme, the url parameter is resolved through
                            // getAssetUrl and looked up in youxuanCallBack. If it matches no
                            // entry, the link falls through to the generic ACTION_VIEW below.
                            if (url.startsWith(APP_SCHEME)) {
                                //处理url跳转
                                String thisUrl = uri.getQueryParameter("url");
                                thisUrl = jsInterface.getAssetUrl(thisUrl);
                                for (int i = 0; i < youxuanCallBack.length; i++) {
                                    if (youxuanCallBack[i].indexOf(thisUrl) != -1) {
                                        jsInterface.toYXPage(thisUrl, i);
                                        return true;
                                    }
                                }
                            }
                            // Any other scheme is offered to the system as a VIEW intent. A
                            // failure to parse or start it is swallowed and still returns true, so
                            // the WebView never tries to load the URL.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 旧首页地址跳回Tab首页
                if (url.equals("file:///android_asset/www/static/deprecated/index.html")) {
                    Intent intent = new Intent(mContext, TabsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    TabsActivity.tabsIndexHandler.sendEmptyMessage(2);
                    return true;
                } else {
                    // Every URL not handled above, most http and file pages included, is passed to
                    // the default WebViewClient behaviour and loads in this view.
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload only if the flag was set before the user returned.
        if (isBackReload) { //跳转回调用的刷新
            if (mainWebView != null)
                mainWebView.reload();
        }

        // onResume follows the first onCreate, and mUrl then holds the start URL, so
        // jsResumeCallBack also fires on first display. It is skipped only when mUrl starts with
        // the payment display URL, because indexOf(...) == 0 tests for a prefix.
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.indexOf("weixin://wap/pay") >= 0) {//微信支付后返回
            } else if (mUrl.indexOf("alipays://platformapi") >= 0) {//支付宝支付后返回
            }
            if (mUrl.indexOf("http://api.secondspay.com/merpay/display") == 0) { //混合支付返回
            } else {
                getJsInterface().jsResumeCallBack();
            }
        }

    }

    public void openNewShareDialog(ShareWay shareWay, String module_code) {
        // Ignores the call while a share dialog is already showing, so repeated requests do not
        // stack dialogs.
        if (mShareDialog != null && mShareDialog.isShowing()) {

        } else {
            this.shareWay = shareWay;
            this.module_code = module_code;
            mShareDialog = new Dialog(this, R.style.share_dialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.layout_share_control, null);
            boolean isHasShareWay = false;
            // Rows rl1 to rl5 are filled from the first five share ways in list order, and any
            // further entries are ignored. Each row carries its EnableShrWay as its tag for
            // btnlistener. For example, three ways make rl1 to rl3 visible and leave rl4 and rl5
            // as the layout has them.
            for (int i = 0; i < shareWay.getMsg().size(); i++) {
                EnableShrWay way = shareWay.getMsg().get(i);
                switch (i) {
                    case 0:
                        root.findViewById(R.id.rl1).setVisibility(View.VISIBLE);
                        root.findViewById(R.id.rl1).setOnClickListener(btnlistener);
                        root.findViewById(R.id.rl1).setTag(way);
                        ((TextView) root.findViewById(R.id.tv1))
                                .setText(way.getShr_way_name());
                        setShareIcon(way.getShr_way_code(),
                                (ImageView) root.findViewById(R.id.iv1));
                        // Only case 0 sets this flag, so any non-empty list shows the dialog and
                        // an empty one shows nothing.
                        isHasShareWay = true;
                        break;
                    case 1:
                        root.findViewById(R.id.rl2).setVisibility(View.VISIBLE);
                        root.findViewById(R.id.rl2).setOnClickListener(btnlistener);
                        root.findViewById(R.id.rl2).setTag(way);
                        ((TextView) root.findViewById(R.id.tv2))
                                .setText(way.getShr_way_name());
                        setShareIcon(way.getShr_way_code(),
                                (ImageView) root.findViewById(R.id.iv2));
                        break;
                    case 2:
                        root.findViewById(R.id.rl3).setVisibility(View.VISIBLE);
                        root.findViewById(R.id.rl3).setOnClickListener(btnlistener);
                        root.findViewById(R.id.rl3).setTag(way);
                        ((TextView) root.findViewById(R.id.tv3))
                                .setText(way.getShr_way_name());
                        setShareIcon(way.getShr_way_code(),
                                (ImageView) root.findViewById(R.id.iv3));
                        break;
                    case 3:
                        root.findViewById(R.id.rl4).setVisibility(View.VISIBLE);
                        root.findViewById(R.id.rl4).setOnClickListener(btnlistener);
                        root.findViewById(R.id.rl4).setTag(way);
                        ((TextView) root.findViewById(R.id.tv4))
                                .setText(way.getShr_way_name());
                        setShareIcon(way.getShr_way_code(),
                                (ImageView) root.findViewById(R.id.iv4));
                        break;
                    case 4:
                        root.findViewById(R.id.rl5).setVisibility(View.VISIBLE);
                        root.findViewById(R.id.rl5).setOnClickListener(btnlistener);
                        root.findViewById(R.id.rl5).setTag(way);
                        ((TextView) root.findViewById(R.id.tv5))
                                .setText(way.getShr_way_name());
                        setShareIcon(way.getShr_way_code(),
                                (ImageView) root.findViewById(R.id.iv5));
                        break;
                    default:
                        break;
                }
            }
            if (isHasShareWay) {
                root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mShareDialog != null) {
                            mShareDialog.dismiss();
                        }
                    }
                });
                mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                mShareDialog.setContentView(root);
                Window dialogWindow = mShareDialog.getWindow();
                // The dialog sits at the bottom, spans the full screen width and is offset 20
                // pixels on y.
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.dialogstyle);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                lp.x = 0; // 新位置X坐标
                lp.y = -20; // 新位置Y坐标
                lp.width = (int) MainWebActivity.this.getResources()
                        .getDisplayMetrics().widthPixels; // 宽度
                // Measuring with unspecified specs gives the layout's natural height, which
                // becomes the window height.
                root.measure(0, 0);
                lp.height = root.getMeasuredHeight();

                lp.alpha = 9.0f; // 透明度
                dialogWindow.setAttributes(lp);
                mShareDialog.setCanceledOnTouchOutside(true);
                mShareDialog.show();
            }

        }
    }

    public void setShareIcon(String shareId, ImageView imageView) {
        // Codes 100 to 500 are the same codes toShare uses to pick a target. Any other code leaves
        // the image as the layout set it.
        switch (shareId) {
            case "100":
                imageView.setImageResource(R.drawable.ic_qq);
                break;
            case "200":
                imageView.setImageResource(R.drawable.ic_qz);
                break;
            case "300":
                imageView.setImageResource(R.drawable.ic_wx);
                break;
            case "400":
                imageView.setImageResource(R.drawable.ic_py);
                break;
            case "500":
                imageView.setImageResource(R.drawable.ic_ftf);
                break;
        }
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The load button runs the token check. Its network request runs on the UI thread, because
        // onClick is called there.
        switch (v.getId()) {
            case R.id.bt_load:
                checkUserTokenIsRevoke();
                break;
        }
    }

    private View.OnClickListener btnlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // On API 23 and later, a missing grant of the second entry in
            // UpdataNewVersion.permissions sends message 3000 to TabsActivity.handler instead of
            // sharing. Earlier versions skip the check, since their permissions are granted at
            // install.
            if (Build.VERSION.SDK_INT >= 23) {
                int permissionState = ContextCompat.checkSelfPermission(MainWebActivity.this,
                        UpdataNewVersion.permissions[1]);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    TabsActivity.handler.sendEmptyMessage(3000);
                } else {
                    // The tapped row's tag becomes the current share way, and share content is
                    // then requested for module_code and that way's code.
                    enableShrWay = (EnableShrWay) v.getTag();
                    getJsInterface().getShareContext(module_code, enableShrWay.getShr_way_code());
                }
            } else {
                enableShrWay = (EnableShrWay) v.getTag();
                getJsInterface().getShareContext(module_code, enableShrWay.getShr_way_code());
            }
        }
    };

    private String user_token = "";

    public void toShare(ShareContent context) {
        // Builds one web card from the content's link, title, thumbnail and description. Codes 100
        // to 400 each send it to one SHARE_MEDIA platform, with umShareListener reporting the
        // result. Code 500 opens QRcodeActivity with the link, and any other code does nothing.
        shareContent = context;
        UMWeb web = new UMWeb(shareContent.getMsg().getShr_context());
        UMImage thumb = new UMImage(mContext, shareContent.getMsg().getShr_title_img());
        web.setTitle(shareContent.getMsg().getShr_title());//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(shareContent.getMsg().getShr_desc());//描述
        // enableShrWay must already be set by btnlistener; calling toShare without a tapped option
        // would throw a NullPointerException here.
        if (enableShrWay.getShr_way_code().equals("100")) {
            new ShareAction(MainWebActivity.this).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        } else if (enableShrWay.getShr_way_code().equals("200")) {

            new ShareAction(MainWebActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        } else if (enableShrWay.getShr_way_code().equals("300")) {

            new ShareAction(MainWebActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        } else if (enableShrWay.getShr_way_code().equals("400")) {
            new ShareAction(MainWebActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        } else if (enableShrWay.getShr_way_code().equals("500")) {
            Intent intent = new Intent(MainWebActivity.this,
                    QRcodeActivity.class);
            intent.putExtra("url", shareContent.getMsg().getShr_context());
            startActivity(intent);
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Reports status "100" to the page with this content's record id as soon as sharing
            // starts, not when it succeeds.
            getJsInterface().shareCallBack("100", shareContent.getShr_record_id());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i("ShareOnResult", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("ShareOnError", "platform" + platform);
            if (t != null) {
                String str = t.getMessage();
                Log.e("throw", "throw:" + str);
            }
            // Every platform reports status "-100" to the page on error, while a successful result
            // or a cancel is only logged.
            switch (platform) {
                default:
                    getJsInterface().shareCallBack("-100", shareContent.getShr_record_id());
                    break;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i("ShareOnCancel", "platform" + platform);
        }
    };


    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // The share-way result opens the share dialog with module code "100". The share-content
        // result shares only when its flag is "1". The sign-in result first closes the loading
        // dialog and then, on flag 1, shows a SignInDialog. The dialog's boolean is true when the
        // current page URL contains personal.html#.
        if (event.getEventCode() == EventCode.QUERY_SHARE_WAY) { //获取分享方式
            ShareWayEvent shareWayEvent = (ShareWayEvent) event;
            if (shareWayEvent.isNetSuccess() && shareWayEvent.isOk()) {
                openNewShareDialog(shareWayEvent.getResult(), "100");
            }
        } else if (event.getEventCode() == EventCode.QUERY_SHARE_CONTENT) { //获取分享内容
            ShareContentEvent shareContentEvent = (ShareContentEvent) event;
            if (shareContentEvent.isNetSuccess() && shareContentEvent.isOk()
                    && shareContentEvent.getResult().getFlag().equals("1")) {
                shareContent = shareContentEvent.getResult();
                toShare(shareContent);
            }
        } else if (event.getEventCode() == EventCode.QUERY_SIGN_IN) {//签到
            DialogUtils.disMissLoading(EventCode.QUERY_SIGN_IN);
            SignEvnet signEvnet = (SignEvnet) event;
            if (signEvnet.isNetSuccess() && signEvnet.isOk()
                    && signEvnet.getResult().getFlag() == 1) {     //签到成功
                if (signEvnet.getResult().getFlag() == 1 && !TextUtils.isEmpty(mainWebView.getUrl())) {//弹出签到窗口
                    if (mainWebView.getUrl().indexOf("personal.html#") >= 0) { //判断当前是否为个人中心
                        SignInDialog dialog = new SignInDialog(MainWebActivity.this,
                                signEvnet.getResult().getMsg(), true);
                        dialog.setSignInListener(MainWebActivity.this);
                        dialog.show();
                    } else {
                        SignInDialog dialog = new SignInDialog(MainWebActivity.this,
                                signEvnet.getResult().getMsg(), false);
                        dialog.setSignInListener(MainWebActivity.this);
                        dialog.show();
                    }
                }

            }
        }
    }

    /**
     * 获取分享方式
     */
    public void getShareWay() {
        // The parameter list is reached through a static accessor, so it is cleared before this
        // request's items are added. The password item comes last, from
        // HttpParamUtil.formatUrl(false, true). The listener is registered before the event is
        // posted, so the result reaches onEventRunEnd.
        HttpParamUtil.getHttpParam().clear();
        CookieManager cookieManager = CookieManager.getInstance();
        HttpParamUtil.addParamItem(new NameValueBean("key", "450000"));
        HttpParamUtil.addParamItem(new NameValueBean("shr_module_code", "100"));
        HttpParamUtil.addParamItem(new NameValueBean("req", "reqh5"));
        HttpParamUtil.addParamItem(
                "password",
                HttpParamUtil.formatUrl(false, true));
        AndroidEventManager.getInstance().addEventListener(
                EventCode.QUERY_SHARE_WAY, this, true);
        AndroidEventManager.getInstance().postEvent(
                EventCode.QUERY_SHARE_WAY,
                0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    /**
     * 回传分享状态
     */

    public void sendShareStatus() {
        // Builds the share-status request the same way as getShareWay, with fixed status and
        // record id values, and listens for QUERY_SHARE_BACK. onEventRunEnd has no branch for that
        // code.
        HttpParamUtil.getHttpParam().clear();
        HttpParamUtil.addParamItem(new NameValueBean("key", "450002"));
        HttpParamUtil.addParamItem(new NameValueBean("status", "100"));
        HttpParamUtil.addParamItem(new NameValueBean("shr_record_id", 27));
        HttpParamUtil.addParamItem("password",
                HttpParamUtil.formatUrl(false, true));
        AndroidEventManager.getInstance().addEventListener(
                EventCode.QUERY_SHARE_BACK, this, true);
        AndroidEventManager.getInstance().postEvent(
                EventCode.QUERY_SHARE_BACK,
                0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    @Override
    public void onSignInStatus(boolean isGet) {
        // Passes the dialog's choice to the page as 1 or 0.
        if (isGet)/* 领取签到随机红包 */
            getJsInterface().signCallBack(1);
        else
            getJsInterface().signCallBack(0);
    }

    @SuppressLint("DefaultLocale")
    private boolean isCanLoad(String url) {
        if (url != null) {
            String localUrl = url;
            if (url == null) {
                localUrl = null;
            } else {
                localUrl = url.replace(mContext.getFilesDir().toString(), "");
            }

            if (localUrl.startsWith("file:")) {
                if (localUrl.startsWith("file:///android_asset/")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showNoContent() {

    }

    @Override
    public void showContent() {

    }

    public JavaScriptInterface getJsInterface() {
        // Lazily rebuilds a context-only interface after onDestroy or before binding. Callers on
        // this path then get an interface that was not given the activity.
        if (jsInterface == null)
            jsInterface = new JavaScriptInterface(mContext);
        return jsInterface;
    }

    public int checkUserTokenIsRevoke() {
        // Returns 1 only when a user is logged in and the server answers the token check with flag
        // 1. It returns 0 when nobody is logged in, when the flag differs, or when the request or
        // JSON parsing throws. HttpUtils.doPost runs the request on the calling thread.
        int isLogin = 0;
        if (BaseApplication.getLocalManager().isHasLogin()) {
            String user_token = BaseApplication.getLocalManager().getLoginBean().getUser_token();
            List<NameValueBean> list = new ArrayList<>();
            list.add(new NameValueBean("key", 410001));
            list.add(new NameValueBean("user_token", user_token));
            list.add(new NameValueBean("userid", 200));

            // The password and timestamp from CommonUtils.getVerifyParm are computed from the
            // three items already in the list, so they are added after them.
            VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(list, false, true);
            list.add(new NameValueBean("password", verifyPwdAndTime.getBuffer()));
            list.add(new NameValueBean("timestamp", verifyPwdAndTime.getTime()));

            try {
                String strHttpResult = HttpUtils.doPost(DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), list).body().string();
                CommonDown result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
                if (result.getFlag() == 1) {
                    isLogin = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return isLogin;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request from showOptions is handled, and only its first grant result is read. A
        // denial shows the failure toast only when shouldShowRequestPermissionRationale returns
        // false; a grant shows the success toast.
        if (requestCode == REQUEST_CODE_PICK_PERMISSION) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean shouldShow = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!shouldShow) {
                            toastManager.show("权限获取失败");
                        }
                    } else {
                        toastManager.showSuccessStr("权限获取成功");
                    }
                }
            }
        }
    }

    /*================文件上传相关start=========================*/

    private static final int REQUEST_CODE_PICK_PERMISSION = 321;


    /**
     * 显示选项框
     */
    public void showOptions() {
        // The permission request does not wait for its answer, and the chooser dialog opens at
        // once. Cancelling the dialog answers the pending callbacks with null through
        // ReOnCancelListener.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionState = ContextCompat.checkSelfPermission(this, permissions[0]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, REQUEST_CODE_PICK_PERMISSION);
            }
        }
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle("请选择图片");
        alertDialog.setItems(new String[]{"选择图片", "拍照"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing a picture needs no camera grant. Taking a photo re-checks it,
                        // and without it the pending callbacks are answered with null, so the
                        // page's file input is not left waiting.
                        if (which == 0) {
                            mSourceIntent = ImageUtil.choosePicture();
                            startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                        } else {
                            if (ContextCompat.checkSelfPermission(MainWebActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                new ReOnCancelListener().onCancel(dialog);
                                return;
                            }
                            // mSourceIntent is kept because onActivityResult passes it to
                            // ImageUtil.retrievePath to locate the picked or captured image.
                            mSourceIntent = ImageUtil.takeBigPicture();
                            startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                        }
                    }
                });
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录页返回
        if (requestCode == 3 && resultCode == RESULT_OK)
            getJsInterface().loginCallBack(1);

        // Any result that is not RESULT_OK, for any request code, answers both file callbacks with
        // null.
        if (resultCode != RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }

            return;
        }
        Uri uri = null;
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    // A path is resolved only while a file callback is pending. The array callback
                    // takes precedence and returns at once; otherwise the single-Uri callback gets
                    // the file. When the file exists and is delivered, the cancel call below finds
                    // both callbacks already cleared and does nothing.
                    if (mUploadMsg != null || mFilePathCallback != null) {
                        String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                        if (!TextUtils.isEmpty(sourcePath)) {
                            File file = new File(sourcePath);
                            if (file.exists()) {
                                uri = Uri.fromFile(file);
                                if (mFilePathCallback != null) {
                                    Uri[] uris = new Uri[1];
                                    uris[0] = uri;
                                    mFilePathCallback.onReceiveValue(uris);
                                    mFilePathCallback = null;
                                    return;
                                }

                                mUploadMsg.onReceiveValue(uri);
                                mUploadMsg = null;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No picture came: the page's file input is answered with none, as on cancel.
                new ReOnCancelListener().onCancel(null);

                break;
            default:
                break;
        }
    }

    /**
     * Answers whichever file callbacks are still pending with null and clears them. It is used for
     * dialog cancel, a refused camera and a failed image lookup.
     */
    private class ReOnCancelListener implements
            DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    /*================文件上传相关end=========================*/

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of stepping back through the WebView's history.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The view's history and cache are cleared before the references are dropped. After this,
        // code that reaches through mainWebView or mPtrFrame would throw, and getJsInterface
        // builds a new interface on a null context.
        mainWebView.clearHistory();
        mainWebView.clearCache(true);
        mPtrFrame = null;
        mainWebView = null;
        mContext = null;
        jsInterface = null;
        super.onDestroy();
    }

    /**
     * The handler is created with the activity and uses the looper of the thread that builds it.
     * dispatchMessage is overridden, so every message is handled here first and then passed on to
     * super.dispatchMessage.
     */
    @SuppressLint("HandlerLeak")
    public Handler loadUrlHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                // Message 200 starts sign-in: it posts QUERY_SIGN_IN with the logged-in user's
                // token, and onEventRunEnd shows the result. It needs a logged-in user, because
                // getLoginBean() is dereferenced directly.
                case 200:
                    HttpParamUtil.getHttpParam().clear();
                    HttpParamUtil.addParamItem("key", "400012");
                    HttpParamUtil.addParamItem("user_token",
                            BaseApplication.getInstance().getLoginBean().getUser_token());
                    String pwd = HttpParamUtil.formatUrl(false,
                            true);
                    HttpParamUtil.addParamItem("password", pwd);
                    AndroidEventManager.getInstance().addEventListener(
                            EventCode.QUERY_SIGN_IN, MainWebActivity.this, true);
                    AndroidEventManager.getInstance().postEvent(
                            EventCode.QUERY_SIGN_IN,
                            0L,
                            new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
                    break;
                // Message 100 fetches the share ways, which ends in openNewShareDialog once the
                // result arrives.
                case 100:
                    getShareWay();
                    break;
                // Message 300 turns pull-to-refresh on when arg1 is 1 and off for any other value.
                case 300:
                    if (msg.arg1 == 1)
                        mPtrFrame.setEnabled(true);
                    else
                        mPtrFrame.setEnabled(false);
                    break;
                // Any other code loads the url string from the message bundle. A URL refused by
                // isCanLoad is replaced with the CallbackUrl fallback, and a message without a url
                // does nothing.
                default:
                    Bundle b = msg.getData();
                    if (b != null) {
                        String url = b.getString("url");
                        Log.v("xika", "url:" + url);
                        if (url != null) {
                            if (!isCanLoad(url)) {
                                url = CallbackUrl.getCallbackurl();
                            }
                            mainWebView.loadUrl(url);

                        }
                    }
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

}
