/*
 * Hosts an asset web page in MyWebView inside a pull-to-refresh frame and exposes a
 * JavaScriptInterface to page scripts under the name appcm. Views are found in onCreateView, and
 * initView runs from onActivityCreated once a Context exists, setting up cookies, the refresh
 * handler, the chrome client and URL routing. Navigation is routed in a fixed order:
 * CMBKeyboardFunc gets the first chance, the asset page's own root hash URL stays in the WebView,
 * and every other address goes to an external activity. loadUrlHandler lets other code request a
 * URL by message after isCanLoad checks it, and checkUserTokenIsRevoke posts the stored user token
 * to the server to test whether it is still valid.
 */
package com.peldevex.app.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.modle.CallbackUrl;
import com.peldevex.app.android.plugins.JavaScriptInterface;
import com.peldevex.app.android.ui.file.ReWebChomeClient;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.HttpUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.JsonCommonUtils;
import com.peldevex.app.android.widget.MyWebView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CasinoFragment  extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates act_shop and keeps its refresh frame and its WebView; initView uses both fields
        // directly, so they must be set before it runs.
        View view = inflater.inflate(R.layout.act_shop, container, false);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        mainWebView = (MyWebView) view.findViewById(R.id.cp_webview);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        // Passing this lets the interface call back into the fragment; the fallback paths
        // elsewhere build one from the Context alone.
        jsInterface = new JavaScriptInterface(mContext, this);
        initView();
    }

    public MyWebView mainWebView = null;
    public Context mContext;
    public JavaScriptInterface jsInterface;

    private PtrClassicFrameLayout mPtrFrame;
    public static final String APP_SCHEME = "peldevex";
    public boolean isBackReload = false;

    /* 处理加载url的消息，不允许加载的地址改为回调地址 */
    @SuppressLint("HandlerLeak")
    public Handler loadUrlHandler = new Handler() {
        // dispatchMessage is overridden instead of handleMessage, so the URL loads while each
        // message is being dispatched, and super still passes the message on to any callback or
        // handleMessage afterwards.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Codes 100 and 200 load nothing; every other code is treated as a load request
                // that carries its URL under the "url" key.
                case 100:
                case 200:
                    break;
                default:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String url = bundle.getString("url");
                        Log.v("xika", "url:" + url);
                        if (url != null) {
                            // A URL that fails isCanLoad is replaced by the URL from CallbackUrl,
                            // so every message that carries a URL makes the WebView load
                            // something.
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

    private void initView() {

        // sync cookies
        CookieManager cookieManager = CookieManager.getInstance();
        // Below API 21 a CookieSyncManager instance must be created before cookies can be synced;
        // from API 21 on, CookieManager handles this by itself.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(getContext());
        }
        cookieManager.setAcceptCookie(true);
        // The cookie stored for the API host is only read and logged here; the value is not used
        // further.
        String cookie = CookieManager.getInstance().getCookie(DynamicDnsUtils.getInstance().getApi_url() + "/");
        Log.d("zl", "" + cookie);
        mainWebView.loadUrl("file:///android_asset/www/modules/ylc.html");

        // Scripts on the loaded page reach jsInterface through the global name appcm.
        mainWebView.addJavascriptInterface(jsInterface, "appcm");

        // 下拉刷新框架
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start a refresh only when the WebView is scrolled to its top, so
                // pulling down in the middle of the page scrolls the content instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mainWebView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh ends when the chrome client reports that progress is complete, which
                // calls refreshComplete to collapse the header.
                mainWebView.reload();
            }
        });
        mainWebView.setWebChromeClient(new ReWebChomeClient(new ReWebChomeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMsg = uploadMsg;
            }

            @Override
            public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
            }

            @Override
            public void onProgressComplete() {
                // onDestroy sets mPtrFrame to null, so a progress event that arrives late is
                // ignored here instead of dereferencing null.
                if (mPtrFrame != null)
                    mPtrFrame.refreshComplete();
            }
        }));
        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (jsInterface == null) {
                        jsInterface = new JavaScriptInterface(mContext);
                    }
                    CMBKeyboardFunc kbFunc = new CMBKeyboardFunc(getActivity());
                    // CMBKeyboardFunc checks every URL first; when it reports that it handled the
                    // call, the WebView does not navigate.
                    if (kbFunc.HandleUrlCall(view, url)) {
                        return true;
                    }
                    else  if(url.equals("file:///android_asset/www/modules/ylc.html#/"))
                    {
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    // 其他地址交给外部应用打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no activity can handle the URI, or getActivity returns null, the
                    // exception is caught and the default handling below decides.
                    getActivity().startActivity(intent);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        String cookie1 = CookieManager.getInstance().getCookie(DynamicDnsUtils.getInstance().getApi_url() + "/");
        Log.d("zl", "" + cookie1);
    }

    public ValueCallback<Uri> mUploadMsg;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 3 returns RESULT_OK, the page reloads and the script side is notified with
        // loginCallBack(1).
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            mainWebView.reload();
            // 刷新h5
            getJsInterface().loginCallBack(1);
        }
    }

    /**
     * If jsInterface is null, a new one is built with the Context-only constructor, so callers
     * never receive null.
     */
    public JavaScriptInterface getJsInterface() {
        if (jsInterface == null) {
            jsInterface = new JavaScriptInterface(mContext);
        }
        return jsInterface;
    }

    @Override
    public void onDestroy() {
        // The WebView is cleared and destroyed while the reference is still set, and then every
        // held reference is dropped before super.onDestroy runs.
        mainWebView.clearHistory();
        mainWebView.clearCache(true);
        mainWebView.destroy();
        mPtrFrame = null;
        mainWebView = null;
        mContext = null;
        jsInterface = null;
        super.onDestroy();
    }

    @SuppressLint("DefaultLocale")
    private boolean isCanLoad(String url) {
        String mappath = null;
        if (url != null) {
            if (url == null) {
                mappath = null;
            } else {
                final String TempStrDst = mContext.getFilesDir().toString();
                mappath = url.replace(TempStrDst, "");
            }

            // Only URLs starting with file: are checked further, comparing the first five
            // characters without regard to case; http and other schemes always pass.
            if (mappath.regionMatches(true, 0, "file:", 0, 5)) {
                if (!mappath.startsWith("file:///android_asset/")) {
                    return false;
                }
                if (hasParentSegment(url) || hasParentSegment(mappath)) {
                    return false;
                }
            }
        }
        return true;
    }


    private boolean hasParentSegment(String url) {
        // Uri path segments catch exact "." and ".." entries, while the string tests also catch a
        // trailing "/.." and any backslash, which Uri parsing does not treat as a separator.
        List<String> segments = Uri.parse(url).getPathSegments();
        for (String segment : segments) {
            if ("..".equals(segment) || ".".equals(segment)) {
                return true;
            }
        }
        return url.contains("/../") || url.endsWith("/..") || url.contains("\\");
    }

    /* 验证用户认证信息是否失效 */
    public int checkUserTokenIsRevoke() {
        // Returns 1 when the server answers with flag 1, and 0 when no user is logged in, for any
        // other flag, or when the request or parsing throws; the initial -1 is always overwritten.
        int nRetCode = -1;

        if (BaseApplication.getLocalManager().isHasLogin()) // 先检测是否为登录
        {
            String strUToken = BaseApplication.getLocalManager().getLoginBean().getUser_token();
            List<NameValueBean> nvbList = new ArrayList<>();
            nvbList.add(new NameValueBean("key", 410001));
            nvbList.add(new NameValueBean("user_token", strUToken));
            nvbList.add(new NameValueBean("userid", 200));
            // getVerifyParm receives the three pairs added so far, and its buffer and time are
            // then appended as password and timestamp.
            VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nvbList, false, true);
            nvbList.add(new NameValueBean("password", verifyPwdAndTime.getBuffer()));
            nvbList.add(new NameValueBean("timestamp", verifyPwdAndTime.getTime()));

            try {
                // The POST and the read of the response body both happen synchronously on the
                // calling thread.
                String strHttpResult = HttpUtils.doPost(DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), nvbList).body().string();
                CommonDown result = (CommonDown) JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
                // If jsonToObject returns null, getFlag throws, and the catch below turns that
                // into 0.
                if (result.getFlag() == 1) {
                    nRetCode = 1;
                } else {
                    nRetCode = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                nRetCode = 0;
            }
        } else {
            nRetCode = 0;
        }

        return nRetCode;
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each of these overrides calls super first and then reports the same change to VdsAgent.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }


}
