/*
 * Hosts a web page in a MyWebView, picking the start URL from the "url" extra or a view deep link
 * and falling back to CallbackUrl.getCallbackurl() when it is missing or refused. OnInitUiAndData
 * must run before OnBindDataWithUi, because the latter uses the views it finds to load the page,
 * register the "appcm" bridge, set up pull-to-refresh and install the chrome and navigation
 * clients. The chrome client stores the pending file-chooser callback and opens showOptions;
 * onActivityResult later answers it with the chosen file or null. loadUrlHandler lets other code
 * request sharing, sign-in, refresh toggling or a new URL, and onEventRunEnd consumes the network
 * results for share and sign-in requests.
 */
package com.peldevex.app.android.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cmb.pb.util.CMBKeyboardFunc;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.TabsActivity;
import com.peldevex.app.android.bean.ShareContent;
import com.peldevex.app.android.bean.ShareWay;
import com.peldevex.app.android.bean.SignData;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.dialog.SignInDialog;
import com.peldevex.app.android.event.base.BaseEvent;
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
import com.umeng.socialize.shareboard.ShareBoardConfig;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * H5 游戏容器
 */
public class GameWebActivity extends BaseActivity implements SignInDialog.SignInLinstener {
	/**
	 * Prefix for in-app links; in shouldOverrideUrlLoading such links may open one of the
	 * youxuanCallBack tabs before being handed to the system.
	 */
	public static final String APP_SCHEME = "peldevex";

	/**
	 * Both request codes go down the same path in onActivityResult; only the intent that was
	 * launched differs.
	 */
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 10001;
	private static final int REQUEST_CODE_PICK_IMAGE = 10000;
	public MyWebView mainWebView = null;
	/**
	 * Only one chooser callback is pending at a time: mFilePathCallback for the Lollipop-and-later
	 * chooser, mUploadMsg for the older one. Each is answered once and then cleared.
	 */
	public ValueCallback<Uri[]> mFilePathCallback;
	public ValueCallback<Uri> mUploadMsg;//5.0以下
	public boolean isBackReload = false;
	public JavaScriptInterface jsInterface;
	public Context mContext;
	private String orderNo;
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Kept so onActivityResult can pass the launched intent to ImageUtil.retrievePath along with
	 * the result data.
	 */
	private Intent mSourceIntent;
	/**
	 * Holds the start URL; setmUrl overwrites it when a payment-app URL is intercepted.
	 */
	private String mUrl;
	private View mDecorView;

	private ImageView iv_back;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Read before super.onCreate, so setTabView(true) is already set when the base activity's
		// own onCreate runs, and only for the first tab URL.
		String url = getIntent().getStringExtra("url");
		/*如果有标签*/
		if (!TextUtils.isEmpty(url) && url.equals(TabsActivity.tabsUrl[0]))
			setTabView(true);
		super.onCreate(savedInstanceState);

		// From Lollipop on, the status bar is drawn opaque by the window, and the first content
		// child stops padding itself for system bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// 清除透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
			View mChildView = mContentView.getChildAt(0);
			if (mChildView != null) {
				ViewCompat.setFitsSystemWindows(mChildView, false);
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		}
		mDecorView = getWindow().getDecorView();
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_game;
	}

	@Override
	protected void OnInitUiAndData() {
		super.OnInitUiAndData();
		mContext = this;
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
		mainWebView = (MyWebView) findViewById(R.id.cp_webview);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		Log.e("Thread---zl", Thread.currentThread().toString() + "   OnInitUiAndData");
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void OnBindDataWithUi() {
		super.OnBindDataWithUi();

		iv_back.setOnClickListener(this);

		Log.e("Thread---zl", Thread.currentThread().toString());
		// The bridge is exposed to page scripts as "appcm"; the script injected in onPageFinished
		// calls appcm.finish() through it.
		jsInterface = new JavaScriptInterface(mContext);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String action = intent.getAction();
		// For a view deep link, its "url" query parameter replaces the extra, but only asset pages
		// are kept. A link carrying an http URL becomes null and so falls back to the callback
		// page.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				url = uri.getQueryParameter("url");
				// 外部链接只打开应用自己的页面
				if (url != null && !url.startsWith("file:///android_asset/")) url = null;
			}
		}
		/*过滤本地文件作为url*/
		if (url == null || url.equals("") || !isCanLoad(url)) url = CallbackUrl.getCallbackurl();
		/*如果是体验的标签*/
		if (!TextUtils.isEmpty(url) && url.equals("file:///android_asset/www/modules/experience.html?chi=3#/")) {
			String title = "experience";
			setTitle(title);
		}
		mUrl = url;
		mainWebView.loadUrl(url);
		mainWebView.addJavascriptInterface(jsInterface, "appcm");

		//下拉刷新
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.disableWhenHorizontalMove(true);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mainWebView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mainWebView.reload();
			}
		});
		// Both chooser variants store their callback and open the same picker dialog.
		// onProgressComplete checks for null because onDestroy clears mPtrFrame.
		mainWebView.setWebChromeClient(new ReWebChomeClient(new ReWebChomeClient.OpenFileChooserCallBack() {
			@Override
			public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
				mUploadMsg = uploadMsg;
				showOptions();
			}

			@Override
			public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
				mFilePathCallback = filePathCallback;
				showOptions();
			}

			@Override
			public void onProgressComplete() {
				if (mPtrFrame != null) {
					mPtrFrame.refreshComplete();
				}
			}
		}));
		mainWebView.setWebViewClient(new WebViewClient() {
			//覆盖url
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The order number is taken only when the invoke marker appears after the start of
				// the URL (index greater than zero).
				if (url.indexOf("merpay/invoke?trsOrderNo") > 0) {
					URLAnalysis.getInstance().analysis(url);
					orderNo = URLAnalysis.getInstance().getParam("trsOrderNo");
				}
				// URLs for the two payment apps are remembered in mUrl before routing continues.
				if (!TextUtils.isEmpty(url) && (url.indexOf("weixin://wap/pay") >= 0 || url.indexOf("alipays://platformapi") >= 0)) {
					setmUrl(url);
				}
				// Routing order matters: CMBKeyboardFunc gets first claim, then CallbackUrls
				// matches return to the index page, then intent, tel, http/file and finally any
				// other scheme. An exception anywhere falls through to the checks below.
				try {
					if (jsInterface == null)
						jsInterface = new JavaScriptInterface(mContext);
					//兼容域名跳转(招商)
					CMBKeyboardFunc kbFunc = new CMBKeyboardFunc(GameWebActivity.this);
					if (kbFunc.HandleUrlCall(view, url)) {
						return true;
					} else if (CallbackUrls.isIndexOf(url)) {
						jsInterface.toIndex(CallbackUrls.getCallbackurl());
						return true;
					} else if (url.startsWith("intent://")) { // 如果url是intent协议
						try {
							Intent intent = Intent.parseUri(url, 0);
							if (ActivityStatusUtil.isExist(intent, mContext)) {
								startActivity(intent);
							}
							return true;
						} catch (Exception e) {
							Log.e("intentError", e.getMessage(), e);
						}
					} else {
						if (url.startsWith("tel:")) {
							jsInterface.callPhone(url);
							return true;
						} else if (url.startsWith("http") || url.startsWith("file")) {//http与https，file协议
							// An .apk link is handed to the browser without returning here, so the
							// deprecated-page check and super still decide the return value.
							if (url.endsWith(".apk")) {
								jsInterface.openInBrowser(url);
							}
						} else {//其他app跳转
							try {
								Uri uri = Uri.parse(url);
								// The link's "url" parameter, after getAssetUrl, is searched as a
								// substring of each entry and the first match's index picks the
								// tab. If it yields "login", entries 0 to 2 do not contain it and
								// entry 3 does, so toYXPage(thisUrl, 3) runs. An empty string
								// would match entry 0.
								if (url.startsWith(APP_SCHEME)) {
									String thisUrl = uri.getQueryParameter("url");
									thisUrl = jsInterface.getAssetUrl(thisUrl);
									for (int i = 0; i < youxuanCallBack.length; i++) {
										if (youxuanCallBack[i].indexOf(thisUrl) != -1) {
											//跳到有悬标签的页面
											jsInterface.toYXPage(thisUrl, i);
											return true;
										}
									}
								}
								// Any other scheme goes to the system as a view intent; failures
								// are printed and the URL is still consumed, so the WebView never
								// tries to load it.
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								mContext.startActivity(intent);
								return true;
							} catch (Exception e) {
								e.printStackTrace();
								return true;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// This page is not loaded in place: TabsActivity is brought to the top with
				// CLEAR_TOP and its static handler gets message 2.
				if (url.equals("file:///android_asset/www/static/deprecated/index.html")) {
					Intent intent = new Intent(mContext, TabsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
					TabsActivity.tabsIndexHandler.sendEmptyMessage(2);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Only on the payment display page, a jQuery snippet inserts a back link before
				// the first h3 that calls appcm.finish().
				if (url.indexOf("http://api.secondspay.com/merpay/display") >= 0) {
					super.onPageFinished(view, url);
					String javascript = "$(\"<a href='javascript:appcm.finish();' class='return' style='position: absolute;z-index: 5;left: 0;top: 0;height: 3.666rem;padding-left: 1.25rem;'></a>\").insertBefore($('h3'));";
					String load = "javascript:" + javascript;
					view.loadUrl(load);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		// Refresh stays off until loadUrlHandler receives message 300 with arg1 equal to 1.
		mPtrFrame.setEnabled(false);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	/**
	 * Array position is the tab index passed to toYXPage, so reordering entries changes which tab
	 * each link opens.
	 */
	public final static String[] youxuanCallBack = {
			"peldevex://peldevex.com/webview?url=zjzs",
			"peldevex://peldevex.com/webview?url=file:///android_asset/www/static/deprecated/ylc.html",
			"peldevex://peldevex.com/webview?url=file:///android_asset/www/static/deprecated/experience.html",//体验中心
			"peldevex://peldevex.com/webview?url=login",//登录
			"peldevex://peldevex.com/webview?url=youxuan_home",//首页
			"peldevex://peldevex.com/webview?url=match_live",//赛事直播
			"peldevex://peldevex.com/webview?url=my_center",//我的
			"peldevex://peldevex.com/webview?url=play_ground",
			"peldevex://peldevex.com/webview?url=lottery_tool"//彩票工具
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}


	@Override
	public void onEventRunEnd(BaseEvent event) {
		super.onEventRunEnd(event);
		// A successful share-way result is stored and chains a share-content request. The shared
		// parameter list is cleared first so items from the earlier request are not sent again.
		if (event.getEventCode() == EventCode.QUERY_SHARE_WAY) {
			ShareWayEvent shareWayEvent = (ShareWayEvent) event;
			/*如果事件成功*/
			if (shareWayEvent.isNetSuccess() && shareWayEvent.isOk()) {
				shareWay = shareWayEvent.getResult();
				HttpParamUtil.getHttpParam().clear();
				HttpParamUtil.addParamItem(new NameValueBean("key", "2202"));
				HttpParamUtil.addParamItem(new NameValueBean("shr_info_id", "1"));
				HttpParamUtil.addParamItem(new NameValueBean("shr_way_id", "100"));
				HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
				AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_SHARE_CONTENT, this, true);
				AndroidEventManager.getInstance().postEvent(EventCode.QUERY_SHARE_CONTENT, 0L,
						new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
			}

		} else if (event.getEventCode() == EventCode.QUERY_SHARE_CONTENT) {
			//分享内容暂不处理
		} else if (event.getEventCode() == EventCode.QUERY_SIGN_IN) {
			// The loading indicator is dismissed for every sign-in result. The dialog appears only
			// for flag 1 with a non-empty page URL, and its third argument is true when that URL
			// contains "personal.html#".
			DialogUtils.disMissLoading(EventCode.QUERY_SIGN_IN);
			final SignEvnet signEvnet = (SignEvnet) event;
			/*如果事件成功*/
			if (signEvnet.isNetSuccess() && signEvnet.isOk()) {
				if (signEvnet.getResult().getFlag() == 1) {
					if (signEvnet.getResult().getFlag() == 1) {
						if (!TextUtils.isEmpty(mainWebView.getUrl())) {
							if (mainWebView.getUrl().indexOf("personal.html#") >= 0) {
								SignInDialog signInDialog = new SignInDialog(GameWebActivity.this, (SignData) signEvnet.getResult().getMsg(), true);
								signInDialog.setSignInListener(this);
								signInDialog.show();
							} else {
								SignInDialog signInDialog = new SignInDialog(GameWebActivity.this, (SignData) signEvnet.getResult().getMsg(), false);
								signInDialog.setSignInListener(this);
								signInDialog.show();
							}
						}
					}
				}
			}
		}
	}

	private ShareContent shareContent;
	private ShareWay shareWay;

	/**
	 * Starts the share chain; the listener is registered before posting, so the QUERY_SHARE_WAY
	 * result reaches onEventRunEnd.
	 */
	public void getShareWay() {
		HttpParamUtil.getHttpParam().clear();
		HttpParamUtil.addParamItem(new NameValueBean("key", "2201"));
		HttpParamUtil.addParamItem(new NameValueBean("shr_mode_id", "100"));
		HttpParamUtil.addParamItem(new NameValueBean("shr_channel", "100"));//渠道
		HttpParamUtil.addParamItem(new NameValueBean("channel_ids", "302"));
		HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
		AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_SHARE_WAY, this, true);
		AndroidEventManager.getInstance().postEvent(EventCode.QUERY_SHARE_WAY, 0L,
				new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
	}

	/**
	 * Opens the share board for four platforms with circular item backgrounds and no title or
	 * indicator, sharing a fixed web card. Any exception is swallowed, so no board appears.
	 */
	public void openDialog(String obj) {
		try {
			ShareAction shareAction = new ShareAction(GameWebActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setCallback(umShareListener);
			ShareBoardConfig config = new ShareBoardConfig();
			config.setTitleVisibility(false);
			config.setCancelButtonText("取消");
			config.setIndicatorVisibility(false);
			//设置分享面板Item背景为圆形
			config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
			//设置分享面板Item的背景颜色
			config.setMenuItemBackgroundColor(Color.parseColor("#E9EFF2"));
			config.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

				}
			});

			UMImage thumb = new UMImage(mContext, R.drawable.ic_launcher);
			UMWeb web = new UMWeb("http://www.baidu.com");
			web.setTitle("百度");
			web.setThumb(thumb);
			web.setDescription("baibbbbbbbbbbbbbbbb");
			shareAction.withMedia(web).open(config);

		} catch (Exception e) {

		}
	}

	/**
	 * Reports the dialog outcome to the page through signCallBack: 1 for true, 0 for false.
	 */
	@Override
	public void onSignInStatus(boolean isGet) {
		if (isGet) {
			getJsInterface().signCallBack(1);
		} else {
			getJsInterface().signCallBack(0);
		}
	}

	/**
	 * Null counts as loadable. The app files-dir path is removed first, then any remaining file
	 * URL outside android_asset is refused. Example: an asset page under www passes, a file URL
	 * under the files dir becomes a plain file path and fails, and an http URL passes.
	 */
	@SuppressLint("DefaultLocale")
	private boolean isCanLoad(String url) {
		if (url == null) return true;
		url = url.replace(mContext.getFilesDir().toString(), "");
		/*判断不能加载本地文件*/
		if (url.startsWith("file:") && !url.startsWith("file:///android_asset/")) {
			return false;
		}
		return true;
	}

	/**
	 * Back walks the WebView history first and closes the activity only when no page is left.
	 */
	@Override
	public void onBackPressed() {
		if (mainWebView.canGoBack())
			mainWebView.goBack();
		else
			finish();
	}

	@Override
	protected void onDestroy() {
		// History and cache are cleared while the view still exists, before the fields are nulled.
		mainWebView.clearHistory();
		mainWebView.clearCache(true);
		mPtrFrame = null;
		mainWebView = null;
		//清除数据
		mContext = null;
		jsInterface = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 is treated as a finished login and reported to the page with
		// loginCallBack(1).
		if (requestCode == 3 && resultCode == RESULT_OK) {
			getJsInterface().loginCallBack(1);
		}
		// Any non-OK result answers whichever chooser callback is pending with null and clears it,
		// so the page can open the chooser again.
		if (resultCode != RESULT_OK) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}
			if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
				mFilePathCallback = null;
			}
		} else {
			switch (requestCode) {
				case REQUEST_CODE_PICK_IMAGE:
				case REQUEST_CODE_IMAGE_CAPTURE:
					try {
						if (null != mUploadMsg || null != mFilePathCallback) {
							String path = ImageUtil.retrievePath(GameWebActivity.this, mSourceIntent, data);
							// If no readable file is found, the method returns without answering
							// the pending callback.
							if (TextUtils.isEmpty(path) || !new File(path).exists()) {
								return;
							}
							Uri uri = Uri.fromFile(new File(path));
							// The newer callback takes an array, here holding the single chosen
							// file.
							if (mFilePathCallback != null) {
								Uri[] uris = new Uri[1];
								uris[0] = uri;
								mFilePathCallback.onReceiveValue(uris);
							} else {
								mUploadMsg.onReceiveValue(uri);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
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

	/**
	 * Creates the bridge on first use, so callers get an instance even after onDestroy has cleared
	 * the field.
	 */
	public JavaScriptInterface getJsInterface() {
		if (jsInterface == null) {
			jsInterface = new JavaScriptInterface(mContext);
		}
		return jsInterface;
	}

	/**
	 * Makes a blocking POST, so it must run off the main thread; there Android throws
	 * NetworkOnMainThreadException, which the catch turns into 0. Returns 1 only when logged in
	 * and the server flag is 1. The password and timestamp come from getVerifyParm over the first
	 * three items and are added after them.
	 */
	public int checkUserTokenIsRevoke() {
		if (BaseApplication.getLocalManager().isHasLogin()) {
			String token = BaseApplication.getLocalManager().getLoginBean().getUser_token();
			List<NameValueBean> httpParam = new ArrayList<>();
			httpParam.add(new NameValueBean("key", 410001));
			httpParam.add(new NameValueBean("user_token", token));
			httpParam.add(new NameValueBean("userid", 200));
			VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(httpParam, false, true);
			httpParam.add(new NameValueBean("password", verifyPwdAndTime.getBuffer()));
			httpParam.add(new NameValueBean("timestamp", verifyPwdAndTime.getTime()));
			try {
				String strHttpResult = HttpUtils.doPost(DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), httpParam).body().string();
				CommonDown result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
				if (result.getFlag() == 1) {
					return 1;
				} else {
					return 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 321 matches the request made in showOptions. A failure toast is shown only when the
		// system will no longer show a rationale for the first permission.
		if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
				if (!showRequestPermission) {
					toastManager.show("权限获取失败");
				}
			} else {
				toastManager.showSuccessStr("权限获取成功");
			}
		}
	}

	/**
	 * Only the first entry, the camera permission, is checked in showOptions; both are requested
	 * together.
	 */
	private String[] permissions = {
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
	};

	/**
	 * The permission request does not block: the dialog opens at once. Choosing the camera is
	 * checked again at tap time and, without permission, cancels the pending callback. Cancelling
	 * the dialog also answers it with null.
	 */
	public void showOptions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
			if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(permissions, 321);
			}
		}
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setOnCancelListener(new ReOnCancelListener());
		alertDialog.setTitle("请选择图片");
		alertDialog.setItems(new String[]{"选择图片", "拍照"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					mSourceIntent = ImageUtil.choosePicture();
					startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
				} else {
					if (ContextCompat.checkSelfPermission(GameWebActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
						new ReOnCancelListener().onCancel(dialog);
						return;
					}
					mSourceIntent = ImageUtil.takeBigPicture();
					startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
				}
			}
		});
		AlertDialog dialog = alertDialog.show();
	}

	/**
	 * Answers whichever chooser callback is pending with null and clears it; used both for dialog
	 * cancel and for a refused camera choice.
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener {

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

	/**
	 * Message codes: 100 opens the share board, 200 posts a sign-in request whose result comes
	 * back through onEventRunEnd, 300 toggles refresh by arg1, and anything else loads the
	 * bundle's "url" after isCanLoad. super.dispatchMessage runs afterwards, so regular handling
	 * still follows.
	 */
	@SuppressLint("HandlerLeak")
	public Handler loadUrlHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 100:
					Bundle data = msg.getData();
					String share_info = data.getString("share_info");
					openDialog(share_info);
					break;
				case 200:
					HttpParamUtil.getHttpParam().clear();
					HttpParamUtil.addParamItem("key", "400012");
					HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
					HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
					AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_SIGN_IN, GameWebActivity.this, true);
					AndroidEventManager.getInstance().postEvent(EventCode.QUERY_SIGN_IN, 0L,
							new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
					break;
				case 300:
					if (msg.arg1 == 1) {
						mPtrFrame.setEnabled(true);
					} else {
						mPtrFrame.setEnabled(false);
					}
					break;
				default:
					Bundle bundle = msg.getData();
					if (bundle != null) {
						String url = bundle.getString("url");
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

	private View.OnClickListener btnlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};


	/**
	 * Logs each share outcome by platform; errors also log the throwable's message when present.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.i("ShareOnResult", "platform" + platform);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Log.i("ShareOnError", "platform" + platform);
			if (t != null) {
				String message = t.getMessage();
				Log.e("throw", "throw:" + message);
			}
			switch (platform) {
				default:
					break;
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Log.i("ShareOnCancel", "platform" + platform);
		}
	};
}
