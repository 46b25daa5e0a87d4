/*
 * Holds one callback and forwards to it every file chooser request from the web page and every
 * progress report of 100.
 */
package com.peldevex.app.android.ui.file;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件（5.0以下走openFileChooser，5.0及以上走onShowFileChooser），加载完成(100)时回调
 */
public class ReWebChomeClient extends WebChromeClient {

    private final OpenFileChooserCallBack mOpenFileChooserCallBack;

    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    /* Android 4.1 - 4.4 的隐藏回调 */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture hint is dropped; only the upload callback and accept type are passed on.
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.showFileChooser(filePathCallback);
        // Returning true tells WebView the request is handled, so the callback owner must answer
        // filePathCallback, with null to cancel.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Fires on every report of 100; nothing here stops repeats for the same page.
        if (newProgress == 100) {
            mOpenFileChooserCallBack.onProgressComplete();
        }
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooser(ValueCallback<Uri[]> filePathCallback);

        void onProgressComplete();
    }
}
