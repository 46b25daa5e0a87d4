/*
 * Shows a game-rules page whose address comes from a server query rather than being fixed. The
 * help type is read from the launching intent, and the WebView is set up before the query event is
 * posted. When that event ends, the first returned message's href is loaded into the WebView. The
 * back button walks the page history before closing the screen, and onDestroy clears the WebView's
 * cache and history.
 */
package com.peldevex.app.android.act.others;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.msg.NewsMsg;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryGameExplainEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.util.List;

public class GameExplainWebActivity extends BaseActivity {
    private WebView webView;
    private TextView tv_title;
    private ImageView img_back;
    private int helpType;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        this.webView = findViewById(R.id.webView);
        this.tv_title = findViewById(R.id.tv_title);
        this.img_back = findViewById(R.id.img_back);
        // Defaults to 1 when the launcher passed no "helpType" extra; launch always supplies one.
        this.helpType = getIntent().getIntExtra("helpType", 1);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        this.tv_title.setText("玩法说明");
        this.img_back.setOnClickListener(this);
        // JavaScript must be on before any page is loaded, because settings are read when a page
        // starts loading.
        this.webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow links itself, so navigation stays inside
                // this screen instead of opening another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogUtils.disMissLoading(EventCode.QUERY_NEWS_DETAIL);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i("网页加载失败", error.getDescription().toString());
            }
        });
        // Runs after the client is installed, so the page loaded from the query result already
        // uses these callbacks.
        this.queryGameExplain();
    }

    /**
     * 查询玩法说明
     */
    public void queryGameExplain() {
        // The parameter collection is shared through HttpParamUtil, so it is cleared first to drop
        // items left by an earlier request.
        HttpParamUtil.getHttpParam().clear();
        HttpParamUtil.addParamItem("key", "501600");
        HttpParamUtil.addParamItem("help_type", this.helpType);
        HttpParamUtil.addParamItem("order_type", 2);
        HttpParamUtil.addParamItem("current_page", 1);
        HttpParamUtil.addParamItem("page_size", 20);
        HttpParamUtil.addParamItem("refer_type", 6);
        // The password item is added last, after all other items are in place.
        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
        DialogUtils.showLoading(this, EventCode.QUERY_GAME_EXPLAIN);
        // The listener is registered before the event is posted, so onEventRunEnd receives the
        // result even if the event ends quickly.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_GAME_EXPLAIN, this, true);
        // The event gets two arguments in this order: the request URL from DynamicDnsUtils and the
        // shared parameter collection.
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_GAME_EXPLAIN, 0L, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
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

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        //查询玩法说明
        if (EventCode.QUERY_GAME_EXPLAIN == this.eventCode) {
            QueryGameExplainEvent queryGameExplainEvent = (QueryGameExplainEvent) event;
            // If either the network call or isOk fails, nothing is loaded and no message is shown
            // here.
            if (queryGameExplainEvent.isNetSuccess() && queryGameExplainEvent.isOk()) {
                if (queryGameExplainEvent.getResult().getFlag() == 1) {
                    List<NewsMsg> msgs = queryGameExplainEvent.getResult().getMsg();
                    // An empty list loads nothing, and only the first message's href is used even
                    // if several are returned.
                    if (msgs.size() > 0) {
                        this.loadWebViewAction(msgs.get(0).getHref());    //加载网页
                    }
                } else {
                    // Only this branch closes the loading dialog here; on success it is dismissed
                    // from onPageFinished.
                    DialogUtils.disMissLoading();
                    toastManager.show(queryGameExplainEvent.getResult().getError_code());
                }
            }
        }
    }

    /**
     * 加载webview地址
     *
     * @param url
     */
    private void loadWebViewAction(String url) {
        this.webView.loadUrl(url);
        // The zoom and viewport settings are applied right after loadUrl, before the page
        // finishes, so they still take effect.
        this.webView.getSettings().setSupportZoom(true); //支持缩放
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        // A scale of 1 percent is clamped to the smallest allowed zoom, so a wide page first
        // appears zoomed out to fit the screen width.
        this.webView.setInitialScale(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.img_back:
                // When there is history, back steps to the previous page; only at the first page
                // does it close the activity.
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also removes cached files on disk, not just memory.
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * 启动activity
     *
     * @param fromActivity
     * @param helpType
     */
    public static void launch(Activity fromActivity, int helpType) {
        // The intent is only started when CommonUtils.isActivityAreRunningBefore returns false, so
        // a second tap does not stack another copy.
        if (!CommonUtils.isActivityAreRunningBefore(fromActivity, GameExplainWebActivity.class)) {
            Intent intent = new Intent(fromActivity, GameExplainWebActivity.class);
            intent.putExtra("helpType", helpType);
            fromActivity.startActivity(intent);
        }
    }
}
