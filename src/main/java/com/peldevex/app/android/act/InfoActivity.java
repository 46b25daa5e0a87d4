/*
 * Shows an article page in a WebView. setView checks connectivity and, when online, reads the
 * "url" extra and calls initView, which loads the page, enables JavaScript, keeps link navigation
 * inside the WebView and drives the progress bar from load progress. When offline only an error
 * dialog is shown and the WebView is left empty. Each WebView call is followed by the matching
 * VdsAgent hook when VdsAgent.isRightClass reports a match.
 */
package com.peldevex.app.android.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 *
 * 资讯界面
 */
public class InfoActivity extends MyBaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressbar)
    ProgressBar bar;
    /**
     * Stays null when the starting intent has no "url" extra, and is passed as-is to loadUrl.
     */
    private String url;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_info);
        ButterKnife.bind(this);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            if (getIntent() != null) {
                url = getIntent().getStringExtra("url");
            }
            initToolbar("正文", false, null);
            initView();

        }
    }

    private void initView() {
        webview.loadUrl(url);
        // GrowingIO tracking hook
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webview, url);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) view, url);
                }
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                return true;
            }
        });
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and is shown again by any later lower value, so it
                // reappears for each new page loaded through the link handler.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(newProgress);
                }
            }
        };
        webview.setWebChromeClient(chromeClient);
        if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V",
                "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(webview, chromeClient);
        }
    }
}
