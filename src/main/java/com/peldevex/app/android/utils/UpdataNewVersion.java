/*
 * Runs background requests for update checks, service phone data and device info. A single
 * instance comes from getInstance(context, activity), which overwrites the static ctx and act on
 * every call. The update callbacks and sendDevicesInfo read those, so the most recent caller's
 * context is used. Requests go two ways: through AndroidEventManager, whose results return to
 * onEventRunEnd by EventCode, or, in checkVersion, straight through this class's OkHttpClient to a
 * list of check-version URLs tried in turn. Both update paths end by building an UpdateManager and
 * calling checkUpdate with the server's version code.
 */
package com.peldevex.app.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.CheckVersionEvent;
import com.peldevex.app.android.event.httpevent.common.QueryHomeBannerEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.EventManager;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdataNewVersion implements EventManager.OnEventListener {
	/**
	 * Null until getInstance runs; sendDevicesInfo and the update callbacks use whatever context
	 * and activity were passed last.
	 */
	private static Context ctx;
	private static Activity act;
	private static UpdataNewVersion instance;

	/**
	 * Used only by checkVersion; the event-based requests go through AndroidEventManager instead.
	 */
	private OkHttpClient okHttpClient;

	public static String[] permissions = new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };

	/**
	 * Builds the client once per instance with BASIC logging of request and response lines, a
	 * form-encoded Content-Type added to each request, and a 5-second connect timeout. Read and
	 * write timeouts stay at OkHttp's defaults.
	 */
	public UpdataNewVersion() {
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
		okHttpClient = new OkHttpClient.Builder()
				.addInterceptor(loggingInterceptor)
				.addInterceptor(
						new Interceptor() {
							@Override
							public okhttp3.Response intercept(Chain chain) throws IOException {
								Request request = chain.request()
										.newBuilder()
										.addHeader("Content-Type",
												"application/x-www-form-urlencoded; charset=UTF-8")
										.build();
								return chain.proceed(request);
							}
						}).connectTimeout(5, TimeUnit.SECONDS)
				.build();
	}

	/**
	 * Only QUERY_BANNER and QUERY_VERSION results are handled; results for other codes this class
	 * registers, such as QUERY_UPDATA_BG and HTTP_SEND_DEIVCES_INFO, pass through with no action.
	 */
	@Override
	public void onEventRunEnd(BaseEvent baseEvent) {
		if (baseEvent.getEventCode() == EventCode.QUERY_BANNER) {
			// The loading indicator is dismissed before the checks, so it also closes on network
			// failure or a flag other than 1.
			DialogUtils.disMissLoading(EventCode.QUERY_BANNER);
			QueryHomeBannerEvent queryHomeBannerEvent = (QueryHomeBannerEvent) baseEvent;
			if (queryHomeBannerEvent.isNetSuccess()) {
				if (queryHomeBannerEvent.isOk()) {
					if (queryHomeBannerEvent.getResult().getFlag() == 1) {
						Log.d("BAN", queryHomeBannerEvent.getResult().toString());
						// Only a network success, isOk and a flag of 1 together update the shared
						// service phone; otherwise the old value stays.
						BaseApplication.getInstance().service_phone = queryHomeBannerEvent.getResult().getServant_phone();
					}
				}
			}
		} else if (baseEvent.getEventCode() == EventCode.QUERY_VERSION) {
			CheckVersionEvent checkVersionEvent = (CheckVersionEvent) baseEvent;
			if (checkVersionEvent.isNetSuccess()) {
				if (checkVersionEvent.isOk()) {
					if (checkVersionEvent.getResult().getFlag() == 1) {
						// Here the result's msg must already be an UpdataInfo, unlike
						// checkVersion, which parses msg as JSON text.
						UpdataInfo updataInfo = (UpdataInfo) checkVersionEvent.getResult().getMsg();
						UpdateManager updateManager = new UpdateManager(ctx,updataInfo, false, act);
						// The server's version code is compared, the one kept once the update is applied.
						updateManager.checkUpdate(updataInfo.getApp_version_code());
					}
				}
			}
		}
	}

	/**
	 * Locking the class makes only one instance, even with concurrent first calls, while ctx and
	 * act are still replaced on each call.
	 */
	public static UpdataNewVersion getInstance(Context context, Activity activity) {
		synchronized (UpdataNewVersion.class) {
			ctx = context;
			if (instance == null) {
				instance = new UpdataNewVersion();
			}
			act = activity;
			return instance;
		}
	}

	public void queryPhone() {
		List<NameValueBean> httpParam = new ArrayList<NameValueBean>();
		httpParam.add(new NameValueBean("key", "910000"));
		httpParam.add(new NameValueBean("from", "0"));
		httpParam.add(new NameValueBean("position", "0"));
		// The listener is registered before the post so the response reaches onEventRunEnd, which
		// may store the service phone from it.
		AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_BANNER, UpdataNewVersion.this,true);
		AndroidEventManager.getInstance().postEvent(EventCode.QUERY_BANNER, 0,
				DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
				HttpParamUtil.formatUrl(httpParam, false, true));
	}
	
	public void queryUpdataBg() {
		List<NameValueBean> httpParam = new ArrayList<NameValueBean>();
		httpParam.add(new NameValueBean("key", "910003"));
		httpParam.add(new NameValueBean("from", "0"));
		// Same request shape as queryPhone, with key 910003, position 700 and the build's tag_from
		// added.
		httpParam.add(new NameValueBean("position", "700"));
		httpParam.add(new NameValueBean("tag_from", BuildInfoUtils.getTagFrom()));
		AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_UPDATA_BG, UpdataNewVersion.this,true);
		AndroidEventManager.getInstance().postEvent(EventCode.QUERY_UPDATA_BG, 0,
				DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
				HttpParamUtil.formatUrl(httpParam, false, true));
	}

	public void sendDevicesInfo() {
		List<NameValueBean> httpParam = new ArrayList<NameValueBean>();
		httpParam.add(new NameValueBean("key", "980013"));
		httpParam.add(new NameValueBean("client_from", BuildInfoUtils.getTagFrom()));
		// Reads the static ctx, so getInstance must have been called before this method.
		httpParam.add(new NameValueBean("client_id", DevicesUtil.getDeviceId(ctx)));
		httpParam.add(new NameValueBean("client_install_time", BaseApplication.getLocalManager().getFirstInstallTime()));
		httpParam.add(new NameValueBean("client_type", 100));
		httpParam.add(new NameValueBean("client_version", UpdateVersionUtil.getVersionName(ctx)));
		// The token is sent only when logged in and a login bean exists, so getUser_token is never
		// called on a null bean.
		if (BaseApplication.getLocalManager().isHasLogin() && BaseApplication.getLocalManager().getLoginBean() != null) {
			httpParam.add(new NameValueBean("user_token", BaseApplication.getLocalManager().getLoginBean().getUser_token()));
		}
		AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_SEND_DEIVCES_INFO, UpdataNewVersion.this,true);
		AndroidEventManager.getInstance().postEvent(EventCode.HTTP_SEND_DEIVCES_INFO, 0,
				DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
				HttpParamUtil.formatUrl(httpParam, false, true));
	}

	public void checkNewVersion() {
	}

	public void checkNewVersion1() {
		// The parameter list lives in HttpParamUtil and is shared, so it is cleared first;
		// otherwise items from an earlier request would be posted with this one.
		HttpParamUtil.getHttpParam().clear();
		HttpParamUtil.addParamItem("key", "980004");
		HttpParamUtil.addParamItem("type", 0);
		HttpParamUtil.addParamItem("bse", BuildInfoUtils.getTagFrom());
		HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
		AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_VERSION, UpdataNewVersion.this,true);
		AndroidEventManager.getInstance().postEvent(EventCode.QUERY_VERSION, 0,
				DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
				HttpParamUtil.getHttpParam());
	}


	/**
	 * current_index picks the base URL from the dynamic DNS list. Example with three URLs: a call
	 * with 0 that fails moves to 1, then 2. A failure at 2 gives m_index 3, which is past the last
	 * index 2, so the chain stops without an update. An index past the end makes get throw, which
	 * the outer catch prints.
	 */
	public void checkVersion(final int current_index) {
		try {
			String url = DynamicDnsUtils.getInstance().getDynamicDns().getCheck_version_url().get(current_index) + "/api/data";
			final Request.Builder builder = new Request.Builder();
			List<NameValueBean> nameValueBeanList = new ArrayList<>();
			nameValueBeanList.add(new NameValueBean("key", "980004"));
			nameValueBeanList.add(new NameValueBean("type", 0));
			nameValueBeanList.add(new NameValueBean("bse", BuildInfoUtils.getTagFrom()));
			// The password buffer and timestamp are computed from key, type and bse, and the form
			// repeats those same values; userid is added to the form only.
			VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
			FormBody formBody = new FormBody.Builder().add("key", "980004").add("type", "0")
					.add("bse", BuildInfoUtils.getTagFrom()).add("userid", "200")
					.add("password", verifyPwdAndTime.getBuffer())
					.add("timestamp", verifyPwdAndTime.getTime()).build();
			Request request = builder.post(formBody).url(url).build();
			// enqueue returns at once; the callbacks run later on an OkHttp worker thread.
			okHttpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					//如果当前请求失败，请求下一个地址
					int m_index = current_index + 1;
					if (m_index <= DynamicDnsUtils.getInstance().getDynamicDns().getCheck_version_url().size() - 1) {
						checkVersion(m_index);
					}
				}
				@Override
				public void onResponse(Call call, okhttp3.Response response) throws IOException {
					// Only a non-2xx status or a call failure moves on to the next URL; an
					// exception while reading a 2xx reply is printed and ends the chain.
					if (response.isSuccessful()) {
						try {
							String t_msg = response.body().string();
							CommonDown dow = (CommonDown) JsonCommonUtils.jsonToObject(t_msg, CommonDown.class);
							// msg is turned back into a string so getUpdataInfo can read it as a
							// JSON object.
							String t_down = dow.getMsg().toString();
							final UpdataInfo updataInfo = getUpdataInfo(t_down);
							// A null result, from any missing or mistyped field, means no update
							// check and no retry of other URLs.
							if (updataInfo!=null) {

								// UpdateManager is built on the main thread rather than the OkHttp
								// thread, 300 ms after the reply.
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										UpdateManager updateManager = new UpdateManager(ctx, updataInfo, false, act);
										updateManager.checkUpdate(updataInfo.getApp_version_code());
									}
								}, 300);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						//如果当前请求失败，请求下一个地址
						int m_index = current_index + 1;
						if (m_index <= DynamicDnsUtils.getInstance().getDynamicDns().getCheck_version_url().size() - 1) {
							checkVersion(m_index);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 解析 JSON 格式的升级信息，解析失败时返回 null
	public UpdataInfo getUpdataInfo(String value) {
		UpdataInfo info = null;
		try {
			JSONObject jsonObject = new JSONObject(value);

			// Each getString or getInt throws JSONException when its key is missing or cannot be
			// converted, so one bad field makes the method return null. getInt also accepts a
			// numeric string such as "12".
			String app_name=jsonObject.getString("app_name");
			int app_version_code=jsonObject.getInt("app_version_code");
			String app_version_explain=jsonObject.getString("app_version_explain");
			String app_version_public=jsonObject.getString("app_version_public");
			int update_type=jsonObject.getInt("update_type");
			int is_bugfix=jsonObject.getInt("is_bugfix");
			int is_handle=jsonObject.getInt("is_handle");
			String md5=jsonObject.getString("md5");
			String download_url=jsonObject.getString("download_url");

			// info is created only after all nine reads succeed, so a half-filled object is never
			// returned.
			info = new UpdataInfo();
			info.setIs_bugfix(is_bugfix);
			info.setApp_name(app_name);
			info.setApp_version_code(app_version_code);
			info.setApp_version_explain(app_version_explain);
			info.setApp_version_public(app_version_public);
			info.setIs_handle(is_handle);
			info.setDownload_url(download_url);
			info.setMd5(md5);
			info.setUpdate_type(update_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
