/*
 * Hosts a web app in a pull-to-refresh WebView and gives its pages a JavaScript bridge named
 * "appcm". The start URL comes from the intent's "url" extra. When the activity is opened through
 * ACTION_VIEW, the "url" query parameter of the link is used instead. A missing or blocked URL
 * falls back to CallbackUrl.getCallbackurl(). A pull-down reloads the page, and the chrome
 * client's progress-complete callback ends the refresh animation. openDialog opens a share board
 * with fixed web content, and share results are only logged.
 */
package com.peldevex.app.android.act.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.modle.CallbackUrl;
import com.peldevex.app.android.plugins.JavaScriptInterface;
import com.peldevex.app.android.ui.file.ReWebChomeClient;
import com.peldevex.app.android.widget.MyWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ShopActivity extends BaseActivity {

    /**
     * Created lazily and exposed to page scripts; page code can call its exported methods as
     * appcm.method().
     */
    public  JavaScriptInterface jsInterface;   //js插件 交互类  ;
    public MyWebView mainWebView = null; //支持html5的webview
    /**
     * Public flag with no reads or writes in this class.
     */
    public boolean isBackReload = false;
    private PtrClassicFrameLayout mPtrFrame;
    public Context mContext;
    /**
     * Holds the upload callback from the legacy file chooser, so a chosen file can later be
     * returned to the page through it.
     */
    public ValueCallback<Uri> mUploadMsg;
    /**
     * Each callback only writes to the log, so a share's outcome never changes this screen's
     * state.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i("ShareOnResult","platform" + platform );
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("ShareOnError","platform" + platform );
            if (t != null) {
                String s = t.getMessage();
                Log.e("throw", "throw:" + s);
            }
            switch (platform){
                default:
                    break;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i("ShareOnCancel","platform" + platform );
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.act_shop;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        mContext = this;
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        mainWebView = (MyWebView) findViewById(R.id.cp_webview);
    }


    @SuppressLint("JavascriptInterface")
    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 3000);
        String url;
        // 后续进入获取自定义的url
        Intent in = getIntent();
        url = in.getStringExtra("url");
        String action = in.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = in.getData();
                if(uri!=null){
                    url = uri.getQueryParameter("url");
                }
        }
        // The URL falls back when it is null, empty or rejected by isCanLoad, so the WebView never
        // starts with a blank address.
        if ( (url == null || url.equals("")) || (!(isCanLoad(url)) )) {
                url = CallbackUrl.getCallbackurl();
        }
        mainWebView.loadUrl(url);

        // The null check avoids creating a second bridge if this runs again; the same instance is
        // reused.
        if (jsInterface == null) {
            jsInterface = new JavaScriptInterface(mContext);
        }
        // The bridge is added after loadUrl but during the same setup, so the page sees it before
        // its scripts run.
        mainWebView.addJavascriptInterface(jsInterface, "appcm");
        // 下拉刷新支持时间
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may only start when the WebView is scrolled to its top; otherwise the
                // pull gesture scrolls the page.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mainWebView, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reload starts a fresh load, and its completion reaches onProgressComplete, which
                // ends the refresh header.
                mainWebView.reload();
            }
        });
        mainWebView.setWebChromeClient(new ReWebChomeClient(new ReWebChomeClient.OpenFileChooserCallBack() {
            @Override
            public void onProgressComplete() {
                // The null guard covers a progress callback that arrives after the layout field
                // was never assigned.
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                }
            }

            @Override
            public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {


            }

            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMsg = uploadMsg;
            }
        }));
        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (jsInterface == null) {
                        jsInterface = new JavaScriptInterface(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The default result lets the WebView load the new address itself rather than
                // handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });
    }


    public void openDialog(String url){
        try{
            // Only the four listed platforms appear on the board, in this order, and results go to
            // umShareListener.
            ShareAction shareAction = new ShareAction(this).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                    .setCallback(umShareListener);
            ShareBoardConfig config = new ShareBoardConfig();
            config.setTitleVisibility(false);
            config.setCancelButtonText("取消");
            config.setIndicatorVisibility(false);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            config.setMenuItemBackgroundColor(Color.parseColor("#E9EFF2"));
            config.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            UMImage image = new UMImage(mContext, R.drawable.ic_launcher);
            // The shared link, title, thumbnail and description are fixed values, whatever url is
            // passed in.
            UMWeb web = new UMWeb("http://www.baidu.com");
            web.setTitle("百度");//标题
            web.setThumb(image);  //缩略图
            web.setDescription("baibbbbbbbbbbbbbbbb");//描述
            // Any exception thrown while building or opening the board is caught and ignored, so
            // the call never fails outward.
            shareAction.withMedia(web).open(config);
        }catch(Exception ex ){

        }

    }

    @SuppressLint("DefaultLocale")
    private boolean isCanLoad(String url)
    {
        if (url != null) {
            // The app's files-directory path is removed first, so only the remaining prefix
            // decides the result.
            String urlTrim = url.replace(mContext.getFilesDir().toString(),"");
            if (urlTrim.startsWith("file:") && !urlTrim.startsWith("file:///android_asset/")) {
                return false;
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


}
