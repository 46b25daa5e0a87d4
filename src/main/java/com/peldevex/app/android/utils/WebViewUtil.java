/*
 * Configures a WebView for a hybrid page (JavaScript, DOM storage, database and app cache, a
 * JavaScript bridge), tears it down again, and decides whether a URL may be loaded. initWebView
 * and clearCache both use the files-dir/webcache directory, so clearCache removes what the
 * configured WebView stored there. onExitWebView ends with destroy, so it should be the last call
 * made on a WebView.
 */
package com.peldevex.app.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

public class WebViewUtil {
	private final static String TAG = "BaseActivity";

	@SuppressLint("InlinedApi")
	public static void initWebView(WebView webView, Context mContext,Object javascriptInterface) {
		WebSettings settings = webView.getSettings();
		// Images load automatically only on KitKat and later; on older releases automatic image
		// loading is turned off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLoadsImagesAutomatically(true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}

		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);

		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setDatabaseEnabled(true);
		// The database and the app cache both point at this directory, which clearCache deletes
		// later.
		String dir = mContext.getFilesDir().getAbsolutePath() + "/webcache";
		settings.setDatabasePath(dir);

		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(dir);

		// Page scripts reach the passed object under the global name android; WebView exposes it
		// to pages loaded after this call.
		webView.addJavascriptInterface(javascriptInterface, "android");
		settings.setDomStorageEnabled(true);
		
		webView.requestFocusFromTouch();
		webView.requestFocus();
	}

	/**
	 * 
	 * @Title: onExitWebView
	 * @Description: 执行退出web，清除缓存
	 * @param context
	 * @param webView
	 */
	public static void onExitWebView(Context context, WebView webView) {
		webView.stopLoading();
		webView.clearView();
		webView.clearCache(true);
		webView.clearAnimation();
		webView.clearHistory();
		webView.clearMatches();
		webView.clearSslPreferences();
		webView.destroyDrawingCache();
		webView.destroy();
		webView.setEnabled(false);
		// This can run after destroy because it works only through the Context, not the WebView.
		clearCache(context);
	}

	public static void clearCache(Context context) {
		/*删除http请求的缓存数据库*/
		try {
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*清空appCacheDir文件夹*/
		File appCacheDir =new File(context.getFilesDir().getAbsolutePath()+  "/webcache");
		
		Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());
		
		/*清空webviewCacheDir文件夹*/
		File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath()+ "/webviewCache");
		Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
		if (webviewCacheDir.exists()) {
			FileUtil.deleteFile(webviewCacheDir);
		}

		/*删除webview自身缓存的文件目录*/ 
		if (appCacheDir.exists()) {
			FileUtil.deleteFile(appCacheDir);
		}
	}
	  /**
     * 检查url
     * 
     * @param context
     * @param url 待检查的url
     * 
     * @return 可以返回true 否则返回false
     */
    public static boolean isCanLoad(Context context,String url) {

        if (url != null) {
            // Lowercasing first makes the checks below case-insensitive, so FILE: or %2E are
            // caught as well.
            url = getAssetUrl(context,url.trim().toLowerCase()); 
            
            if (url.startsWith("file:") && (!url.startsWith("file:///android_asset/")
                    || url.contains("..") || url.contains("%2e"))) { 
                return false ;
            }
        }

        return true ;
    }

    /**
     * 去掉url中的应用files目录路径
     * @param url
     * @return
     */
    public static String getAssetUrl(Context context,String url){
        if(url == null){
            return null;
        }
        url = url.replace(context.getFilesDir().toString(), "");

        return  url;
    }

}
