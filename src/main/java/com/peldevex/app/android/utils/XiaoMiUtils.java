/*
 * Starts a Xiaomi OAuth login from a MainWebActivity and waits for the authorization code off the
 * main thread. It then passes the code to the web page through that activity's handler. The result
 * is kept in the static results field, and the page is called back only when
 * JavaScriptInterface.loginContext is set.
 */
package com.peldevex.app.android.utils;

import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.peldevex.app.android.plugins.JavaScriptInterface;
import com.peldevex.app.android.ui.MainWebActivity;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;

public class XiaoMiUtils {
	public static final long APP_ID = 0L;// 获取的appId
	public static String redirectUri = "https://mi.com/";
	public static final String APP_SECRET = "https://mi.com/";
	public static XiaomiOAuthResults results;

	public static void toLogin(Context mContext) {
		// setRedirectUrl receives this local value, so changing the static redirectUri field does
		// not affect this call.
		String redirectUri = "https://mi.com/";
		// The context must be a MainWebActivity, or this cast throws ClassCastException.
		MainWebActivity activity = (MainWebActivity) mContext;
		XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize()
				.setAppId(APP_ID)
				.setRedirectUrl(redirectUri)
				.setScope(new int[0])
				.setNoMiui(false)
				.setSkipConfirm(false)
				.setKeepCookies(true)
				// 自动登录，避免再次输入帐号密码
				.startGetOAuthCode(activity);

		waitAndShowFutureResult(future);
	}

	public static <V> void waitAndShowFutureResult(
			final XiaomiOAuthFuture<V> future) {
		new AsyncTask<Void, Void, V>() {
			Exception e;

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected V doInBackground(Void... params) {
				V result = null;
				try {
					// getResult blocks until the login finishes or fails, which is why it runs in
					// doInBackground. Any of the three caught failures leaves result null and
					// stores the exception for onPostExecute.
					result = future.getResult();
				} catch (IOException e) {
					this.e = e;
				} catch (OperationCanceledException e) {
					this.e = e;
				} catch (XMAuthericationException e) {
					this.e = e;
				}
				return result;
			}

			@Override
			protected void onPostExecute(V result) {
				DynamicDnsUtils.getInstance().getMI_REDIRECT_URI();
				if (result != null) {
					if (result instanceof XiaomiOAuthResults) {
						results = (XiaomiOAuthResults) result;
						if (JavaScriptInterface.loginContext != null) {
							Message msg = new Message();
							Bundle bundle = new Bundle();
							String auth_type = "XIAOMI";
							// For code abc this builds javascript:sdk_callback('XIAOMI','abc',''),
							// which the activity's handler receives in the url entry of the
							// bundle.
							bundle.putString("url", "javascript:" + "sdk_callback" + "('" + auth_type
									+ "','" + results.getCode() + "','')");
							msg.setData(bundle);
							((MainWebActivity) JavaScriptInterface.loginContext).loadUrlHandler
									.sendMessage(msg);
						}
					}
				} else {
					// A null result with no stored exception ends without any log or callback.
					if (e != null) {
						Log.e("Xiaomi_Login", e.toString());
					}
				}
			}
		}.execute();
	}

}
