/*
 * Connects a WebView page to the native app: page script calls the @JavascriptInterface methods to
 * switch tabs, open activities, get signed request parameters, read login and device data, dial
 * numbers and start third-party login. The other direction runs through the methods without the
 * annotation, which build "javascript:" URLs and post them to MainWebActivity's loadUrlHandler.
 * Those URLs use callback names that openShareDialog, openSignView and openLoginVC may replace
 * beforehand. Many methods use act or cast mContext to MainWebActivity, so they work only when the
 * bridge was built with the MainWebActivity constructor and a context of that type.
 */
package com.peldevex.app.android.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.act.CertificationAct;
import com.peldevex.app.android.act.InfoCenterActivity;
import com.peldevex.app.android.act.LiveActivity;
import com.peldevex.app.android.act.SurggestActivity;
import com.peldevex.app.android.act.TabsActivity;
import com.peldevex.app.android.act.ToolsAct;
import com.peldevex.app.android.act.login.AccoutMessageActivity;
import com.peldevex.app.android.act.login.AccoutSettingActivity;
import com.peldevex.app.android.act.login.BetTranscriptActivity;
import com.peldevex.app.android.act.login.LoginActivity;
import com.peldevex.app.android.act.login.ResetActivity;
import com.peldevex.app.android.act.lottery.AptitudeSearchActivity;
import com.peldevex.app.android.act.lottery.LotteryListAct;
import com.peldevex.app.android.act.lottery.LotteryNoticeAct;
import com.peldevex.app.android.bean.ShareContent;
import com.peldevex.app.android.bean.ShareWay;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.dialog.CallPhoneDialog;
import com.peldevex.app.android.fragment.CasinoFragment;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.modle.CallbackUrl;
import com.peldevex.app.android.ui.GameWebActivity;
import com.peldevex.app.android.ui.MainWebActivity;
import com.peldevex.app.android.ui.QQLoginActivity;
import com.peldevex.app.android.utils.BuildInfoUtils;
import com.peldevex.app.android.utils.DevicesUtil;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.M7Utils;
import com.peldevex.app.android.utils.UpdataNewVersion;
import com.peldevex.app.android.utils.UpdateVersionUtil;
import com.peldevex.app.android.utils.WebViewUtil;
import com.peldevex.app.android.utils.XiaoMiUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.JsonCommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JavaScriptInterface {
	/**
	 * Set to mContext each time thirdLogin runs; being static, it holds whichever bridge last
	 * started a third-party login.
	 */
	public static Context loginContext;
	public static String pay_back_url;
	private Context mContext;
	/**
	 * Assigned only by the MainWebActivity constructor and null otherwise; checkUserTokenIsRevoke,
	 * openLoginVC and loginCallBack check for null, but most other users of act do not.
	 */
	private MainWebActivity act;
	private Tencent mTencent;
	private IUiListener loginListener;
	/**
	 * Fixed at 100 by every constructor; the page reads it through getProFrom.
	 */
	private int proFrom;
	/**
	 * Parsed from BuildInfoUtils.getTagFrom() once at construction, with 300 as the fallback.
	 */
	private int tagFrom;
	/**
	 * Request code that openLoginVC passes to startActivityForResult; the code that handles the
	 * login result must match it. It has the same value, 3, as SHARE_FLAG_START.
	 */
	public static final int LOGIN_REQUEST_CODE = 3;
	
	/**分享弹框显示**/
	public static final int SHARE_FLAG_START=3;
	/**分享弹框取消**/
	public static final int SHARE_FLAG_CANCLE=0;
	/**分享失败**/
	public static final int SHARE_FLAG_ERROR=-1;
	/**分享出错了**/
	public static final int SHARE_FLAG_ERROR_SEND=-2;
	
	/**使用截图分享**/
	public static final int SHARE_FLAG_SCREEN=4;
	/**分享成功**/
	public static final int SHARE_FLAG_SUCCESS=1;
	
	/**
	 * Default share callback name; openShareDialog replaces it with any non-blank name the page
	 * passes.
	 */
	private String shareCallBackFun="share_callback";
	/**
	 * Name used by signCallBack to build "javascript:<name>(flag)"; openSignView can replace it.
	 */
	private String signCallBackFun="sign_callback";
	/**
	 * Name used by loginCallBack to build "javascript:<name>(flag)"; openLoginVC can replace it.
	 */
	private String loginCallBackFun="login_callback";
	public static boolean isPaying=false;
	/**
	 * Leaves act null, so the methods that need a MainWebActivity fail or do nothing with this
	 * bridge.
	 */
	public JavaScriptInterface(Context context) {
		this.mContext = context;
		try {
			// A tag string that is not an integer, such as "abc", makes parseInt throw, and
			// tagFrom becomes 300.
			this.tagFrom = Integer.parseInt(BuildInfoUtils.getTagFrom());
		} catch (Exception e) {
			this.tagFrom = 300;
		}
		this.proFrom = 100;
	}

	/**
	 * The CasinoFragment argument is not stored, and act stays null just as with the Context-only
	 * constructor.
	 */
	public JavaScriptInterface(Context context, CasinoFragment mAct) {
		this.mContext = context;
		try {
			this.tagFrom = Integer.parseInt(BuildInfoUtils.getTagFrom());
		} catch (Exception e) {
			this.tagFrom = 300;
		}
		this.proFrom = 100;
	}

	/**
	 * Only this constructor sets act, which openLoginVC, callService, setShareWay and others
	 * depend on.
	 */
	public JavaScriptInterface(Context context, MainWebActivity mAct) {
		this.mContext = context;
		this.act = mAct;
		try {
			this.tagFrom = Integer.parseInt(BuildInfoUtils.getTagFrom());
		} catch (Exception e) {
			this.tagFrom = 300;
		}
		this.proFrom = 100;
	}

	@JavascriptInterface
	public int getTagFrom() {
		return this.tagFrom;
	}

	@JavascriptInterface
	public int getProFrom() {
		return this.proFrom;
	}


	/**
	 * Strips the app's files directory from the URL, then tests tabsUrl[0] to tabsUrl[4] in order
	 * and switches to the first tab whose URL it contains. If a tab URL is contained in another,
	 * the earlier index wins; a URL that matches none does nothing.
	 */
	@JavascriptInterface
	public void toIndex(String thisUrl, int index) {
		String assetUrl = getAssetUrl(thisUrl.replace(
				mContext.getFilesDir().toString(), ""));
		if (assetUrl.indexOf(TabsActivity.tabsUrl[0]) >= 0) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			// The tab index goes to the static TabsActivity.tabsIndexHandler right after
			// startActivity, without waiting for the activity to resume, so the handler must
			// already exist.
			TabsActivity.tabsIndexHandler.sendEmptyMessage(0);
		} else if (assetUrl.indexOf(TabsActivity.tabsUrl[1]) >= 0) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(1);
		} else if (assetUrl.indexOf(TabsActivity.tabsUrl[2]) >= 0) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(2);
		} else if (assetUrl.indexOf(TabsActivity.tabsUrl[3]) >= 0) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(3);
		} else if (assetUrl.indexOf(TabsActivity.tabsUrl[4]) >= 0) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 *  这个方法用于处理  scyx://
	 *  
	 *  例如使用scyx://quiz 则会切换到第一个标签页
	 */
	@JavascriptInterface
	public void htmlGotoNativeWithProtocol(String url){
		if(!TextUtils.isEmpty(url)){
			if(url.indexOf("http") >= 0){
				//外部跳转
				Intent intent = new Intent(mContext, MainWebActivity.class);
				intent.putExtra("url", url);
				mContext.startActivity(intent);
				
			}else if(url.indexOf("scyx") >= 0){
				url = url.substring(7);
				// Unknown names reach default and do nothing. The tab cases send indices 0, 1, 2
				// and 4; no name selects tab 3.
				switch (url) {
				
				case "quiz" :{
					Intent intent = new Intent(mContext, TabsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
					TabsActivity.tabsIndexHandler.sendEmptyMessage(0);
					break;
				}
					
				case "score_live":{
					Intent intent = new Intent(mContext, TabsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
					TabsActivity.tabsIndexHandler.sendEmptyMessage(1);
					break;
				}
					
				case "discovery":{
					Intent intent = new Intent(mContext, TabsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
					TabsActivity.tabsIndexHandler.sendEmptyMessage(2);
					break;
				}
					
				case "my_center":{
					Intent intent = new Intent(mContext, TabsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
					TabsActivity.tabsIndexHandler.sendEmptyMessage(4);
					break;
				}
						
				case "acount_set":{
					Intent intent = new Intent(mContext, AccoutSettingActivity.class);
					mContext.startActivity(intent);
					break;
				}
					
				case "message_center": {
					Intent intent = new Intent(mContext, AccoutMessageActivity.class);
					mContext.startActivity(intent);
					break;
				}
					
				case "gold_pay":{
					Intent intent = new Intent(mContext, MainWebActivity.class);
					intent.putExtra("url", "file:///android_asset/www/static/deprecated/user/user_center_recharge.html");
					mContext.startActivity(intent);
					break;
				}
				
					
				case "silver_get":	{
					Intent intent = new Intent(mContext, MainWebActivity.class);
					intent.putExtra("url", "file:///android_asset/www/modules/personal.html#/silvercoinsdetail");
					mContext.startActivity(intent);
					break;
				}
					
				case "simulate_bet":{
					// A user who is not logged in gets nothing here, not even a login prompt.
					if(BaseApplication.getLocalManager().isHasLogin()){
						mContext.startActivity(new Intent(mContext, BetTranscriptActivity.class));
					}
					break;
				}
				case "gold_order_list":{
					Intent intent = new Intent(mContext, MainWebActivity.class);
					intent.putExtra("url", "file:///android_asset/www/static/deprecated/user/lotterybuy/buy_record_zg.html?key=212100");
					mContext.startActivity(intent);
					break;
				}
				// Opens the same page as gold_order_list; only the key query value differs.
				case "siler_order_list":{
					Intent intent = new Intent(mContext, MainWebActivity.class);
					intent.putExtra("url", "file:///android_asset/www/static/deprecated/user/lotterybuy/buy_record_zg.html?key=222100");
					mContext.startActivity(intent);
					break;
				}
				case "feedback":{
					Intent intent = new Intent(mContext, SurggestActivity.class);
					mContext.startActivity(intent);
					break;
				}
				// 修改手机号码
				case "modify_telphone":{
					Intent re = new Intent(mContext, ResetActivity.class);
					re.putExtra("typeCode", 1);
					mContext.startActivity(re);
					break;
				}
				
				// 修改密码
				case "modify_password":{
					Intent re1 = new Intent(mContext, ResetActivity.class);
					re1.putExtra("typeCode", 2);
					mContext.startActivity(re1);
					break;
				}
				
				// 实名认证
				case "real_name_auth" : {
					Intent intent = new Intent(mContext, CertificationAct.class);
					// Reads the login bean without a login check, so a login bean must exist.
					intent.putExtra("isbound", BaseApplication.getLocalManager().getLoginBean().isBound());
					mContext.startActivity(intent);
					break;
				}
					
				// 资讯中心
				case "lottery_infomation" : {
					Intent intent = new Intent(mContext, InfoCenterActivity.class);
					mContext.startActivity(intent);
					break;
				}
					
				case "award_notice" : {
					Intent intent = new Intent(mContext, LotteryNoticeAct.class);
					mContext.startActivity(intent);
					break;
				}
				
				// Opens the same page as silver_get.
				case "sign_silver":{
					Intent intent = new Intent(mContext, MainWebActivity.class);
					intent.putExtra("url", "file:///android_asset/www/modules/personal.html#/silvercoinsdetail");
					mContext.startActivity(intent);
					break;
				}
					
					
				case "11x5_helper" : {
					Intent intent = new Intent(mContext, ToolsAct.class);
					mContext.startActivity(intent);
					break;
				}
					
				default:
					break;
				}
			} else {
				/**
				 * 内部跳转
				 */
				Intent intent = new Intent(mContext, MainWebActivity.class);
				intent.putExtra("url", "file:///android_asset/"+url);
				mContext.startActivity(intent);
			}
		}
	}
	
	@JavascriptInterface
	public String getElevenSelectVCParams(){
		return BaseApplication.getInstance().getReachBackStr();
				
	}
	
	/**
	 * Forwards the application's current test result to AptitudeSearchActivity under the extra
	 * "testResultUp".
	 */
	@JavascriptInterface
	public void toMltzPageVC(){
		Intent intent = new Intent(mContext, AptitudeSearchActivity.class);
		intent.putExtra("testResultUp", BaseApplication.getInstance().getTestResultUp());
		mContext.startActivity(intent);
	}
	
	/*
	 * 注销登录
	 */
	@JavascriptInterface
	public void logout(){
		BaseApplication.getInstance().logout();
	}

	/**
	 * @param json 传递过来的参数都以JSON的形式传递过来
	 * @return 返回一个生成了sign签名的JSON给前端  (验签)
	 */
	@JavascriptInterface
	public String getH5ParamsWithDict(String json){
		Log.d("JS", json + "---------------++++++++++");
		Map<String, Object> mapTypes = (Map<String, Object>) JSON.parseObject(json);
		List<NameValueBean> nameValueBeanList = new ArrayList<NameValueBean>();

		// Every key and value from the page goes into the list that is signed. The native
		// user_token and userid entries follow.
		for(Object obj:mapTypes.keySet()){
			nameValueBeanList.add(new NameValueBean(obj,mapTypes.get(obj)));
		}
		// The token is signed as "" when nobody is logged in.
		String token = "";
		if (BaseApplication.getLocalManager().isHasLogin()) {
			token = BaseApplication.getLocalManager().getLoginBean().getUser_token();
		}
		nameValueBeanList.add(new NameValueBean("user_token",token));
		nameValueBeanList.add(new NameValueBean("userid",200));

		// getVerifyParm derives the password buffer and timestamp from the whole list, so the
		// output keys written below must carry the same values that were signed.
		VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(
				nameValueBeanList, false, false);

		// These keys overwrite any page value of the same name. userid is signed as the int 200
		// but returned as the string "200".
		mapTypes.put("user_token",token);
		mapTypes.put("userid","200");
		mapTypes.put("password",verifyPwdAndTime.getBuffer());
		mapTypes.put("timestamp",verifyPwdAndTime.getTime());
		Log.d("JS", String.valueOf(mapTypes.keySet()));
		return JSON.toJSONString(mapTypes);
	}

	/*
	 * 游戏界面跳转
	 */
	@JavascriptInterface
	public void to_game(){
		// Signs the fixed key, token and userid 200, then repeats those values in the query
		// string. key=441001 appears both in keyNV and in the URL, and both must change together.
		List<NameValueBean> nameValueBeanList = new ArrayList<NameValueBean>();
		String token = "";
		NameValueBean keyNV = new NameValueBean("key",441001);
		if (BaseApplication.getLocalManager().isHasLogin()) {
			token = BaseApplication.getLocalManager().getLoginBean().getUser_token();
		}
		nameValueBeanList.add(keyNV);
		nameValueBeanList.add(new NameValueBean("user_token",token));
		nameValueBeanList.add(new NameValueBean("userid",200));

		VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(
				nameValueBeanList, false, false);

		String url = DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL()+"?key=441001&user_token=" + token +"&userid=200&password=" + verifyPwdAndTime.getBuffer()+ "&timestamp=" + verifyPwdAndTime.getTime();
		Intent intent = new Intent(mContext, GameWebActivity.class);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	/**
	 * 实现验签功能
	 * @param isCheckToken true:需要验证token
	 * @param parmas 前端传过来的请求参数，JSON(usertoken传过来为空)
	 * @return 需要交给前端的字符串
	 */
	@JavascriptInterface
	public String htmlParams(boolean isCheckToken, String parmas){
		// When isCheckToken is true and checkUserTokenIsRevoke() returns 0, the login page opens
		// instead and "" is returned. Without act, the revoke check returns 0 and openLoginVC does
		// nothing, so the result is just "".
		String server_sign = "";
		if(isCheckToken && checkUserTokenIsRevoke() == 0){
			openLoginVC("");
		}else {
			server_sign = getH5ParamsWithDict(parmas);
		}
		return server_sign;
	}

	/**
	 * Not exposed to JavaScript. It maps fixed page names to screens: play_ground and ylc both
	 * select tab 2, and lottery_tool selects tab 1. zjzs and login start through act, so they need
	 * the MainWebActivity constructor.
	 */
	public void toYXPage(String thisUrl, int index) {
		if (thisUrl.equals("zjzs")) {
			Intent intent = new Intent(mContext, LotteryListAct.class);
			act.startActivity(intent);
		} else if (thisUrl.equals("login")) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			act.startActivity(intent);
		} else if (thisUrl.equals("youxuan_home")) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(0);
		}else if (thisUrl.equals("match_live")) {
			Intent intent = new Intent(mContext, LiveActivity.class);
			mContext.startActivity(intent);
		} else if (thisUrl.equals("my_center")) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(4);
		} else if (thisUrl.equals("play_ground")) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(2);
		}else if (thisUrl.equals("lottery_tool")) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(1);
		}else if (thisUrl.equals("ylc")){
			Intent intent = new Intent(mContext,TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(2);
		}else if (thisUrl.equals("experience")){
		    loadUrl("modules/experience.html?chi=3#/"); // loadUrl takes a path under www/
		}

	}

	/**
	 * Fixed client type string, the same value getClientInfo reports as client_type.
	 */
	@JavascriptInterface
	public String getClient() {
		return "100";
	}

	@JavascriptInterface
	public void toIndex(String thisUrl) {
		toIndex(thisUrl, 0);
	}

	/**
	 * Removes every occurrence of the files-directory path, e.g. "<filesDir>/www/index.html"
	 * becomes "/www/index.html"; null is returned unchanged.
	 */
	public String getAssetUrl(String url) {
		if (url != null) {
			url = url.replace(mContext.getFilesDir().toString(), "");
		}
		return url;
	}

	/**
	 * Any failure in DevicesUtil yields "", so the page never sees an exception here.
	 */
	@JavascriptInterface
	public String getDeviceId() {
		String id = "";
		try {
			id = DevicesUtil.getDeviceId(mContext);
			
		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * Index URLs, as judged by CallbackUrl.isIndex, switch tabs. Every other URL opens in a new
	 * MainWebActivity, whereas loadUrl reuses the current one.
	 */
	@JavascriptInterface
	public void open(String url) {
		url = CallbackUrl.filterUrl(url);
		if (CallbackUrl.isIndex(getAssetUrl(url))) {
			toIndex(url);
		} else {
			Intent intent = new Intent(mContext, MainWebActivity.class);
			intent.putExtra("url", url);
			mContext.startActivity(intent);
		}
	}

	/**
	 * "/" means the home tab, index 0. For any other URL, cookies are synced first so the next
	 * load sees them, and CallbackUrl.isIndexOf decides whether it is a tab URL.
	 */
	@JavascriptInterface
	public void loadUrl(String url) {
		if (url.equals("/")) {
			Intent intent = new Intent(mContext, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			TabsActivity.tabsIndexHandler.sendEmptyMessage(0);
		} else {
			syncCookies();
			url = CallbackUrl.filterUrl(url);
			if (CallbackUrl.isIndexOf(getAssetUrl(url))) {
				toIndex(url);
			} else {
				// Bridge calls arrive on a WebView background thread, so the load is handed to
				// loadUrlHandler. Messages from this class use what 0 with a "url" bundle, 100
				// with "share_info", 200 for sign, and 300 with arg1 as the refresh flag.
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				message.setData(bundle);
				((MainWebActivity) mContext).loadUrlHandler
						.sendMessage(message);
			}
		}
	}

	@JavascriptInterface
	public void syncCookies() {
		CookieSyncManager.getInstance().sync();

	}

	@JavascriptInterface
	public void getCook() {
		CookieManager cookieManager = CookieManager.getInstance();
		String CookieStr = cookieManager.getCookie(".webapp.example");
		// 只记录是否存在，不输出 cookie 内容
		Log.d("zll", CookieStr != null ? "cookie present" : "no cookie");
	}
	/**
	 * mContext must be an Activity, because of the cast.
	 */
	@JavascriptInterface
	public void finish() {
		((Activity) mContext).finish();
	}

	@JavascriptInterface
	public void login(String type) {
	}

	/**
	 * Clears the WebView cache and then the session and persistent cookies before confirming with
	 * a toast.
	 */
	@JavascriptInterface
	public void clearCacheAndCookies() {
		WebViewUtil.clearCache(mContext);
		CookieManager cm = CookieManager.getInstance();
		cm.removeSessionCookie();
		cm.removeAllCookie();
        Toast.makeText(mContext, "缓存清除成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * When there is no login bean, the support call uses the guest name "访客" and an empty token;
	 * otherwise it uses the user's code and token.
	 */
	@JavascriptInterface
	public void customservice() {
		LoginBean loginbean = BaseApplication.getInstance().getLoginBean();
		if (BaseApplication.getInstance().getLoginBean() == null) {
			M7Utils.call(mContext,"访客","");
		}else {
			M7Utils.call(mContext,loginbean.getCode(),loginbean.getUser_token());
		}
	}

	/**
	 * Passes act, which is null unless the MainWebActivity constructor was used.
	 */
	@JavascriptInterface
	public void checkNewVersion() {
		UpdataNewVersion.getInstance(mContext, this.act).checkNewVersion1();
	}

	/**
	 * Reads and clears the first-install flag, so only the first call after it is set returns 1;
	 * later calls return 0.
	 */
	public int isFirstInstallApp() {
		int responeCode = 0;
		if (BaseApplication.getInstance().getLocalManager().getFirstInstall()) {
			responeCode = 1;
			BaseApplication.getInstance().getLocalManager()
					.setFirstInstall(false);
		}
		return responeCode;
	}

	public String getVersionName() {
		return UpdateVersionUtil.getVersionName(mContext);
	}

	@JavascriptInterface
	public int getVersionCode() {
		return UpdateVersionUtil.getVersionCode(mContext);
	}

	/**
	 * mContext must be a MainWebActivity, because of the cast.
	 */
	@JavascriptInterface
	public void setPageReload(boolean isPageReload) {
		((MainWebActivity) mContext).isBackReload = isPageReload;
	}

	/**
	 * Only "1" and "6" are reported as supported; a null type throws NullPointerException.
	 */
	@JavascriptInterface
	public boolean hasAppLoginType(String type) {
		if (type.equals("6") || type.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reassigned on every copyToClipboard call.
	 */
	private ClipboardManager myClipboard;

	/**
	 * Returns true once the clip is set and the toast is shown; any exception is logged and false
	 * is returned.
	 */
	@JavascriptInterface
	public boolean copyToClipboard(String text) {
		boolean IsSucess = false;
		try {
			myClipboard = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData myClip = ClipData.newPlainText("appcmCopy", text);
			myClipboard.setPrimaryClip(myClip);

			ToastManager.getInstance(mContext).showSuccessStr("复制成功");
			IsSucess = true;
		} catch (Exception e) {
			Log.e("copyToClipboard", "copy error:" + e.getMessage());
		}
		return IsSucess;
	}

	@JavascriptInterface
	public int getPlCode() {
		return 0;
	}

	@JavascriptInterface
	public int getChCode() {
		return 0;
	}

	/**
	 * A null or blank function keeps the previous callback name. The raw obj string is passed
	 * unparsed under "share_info" with what 100.
	 */
	@JavascriptInterface
	public void openShareDialog(String obj, String function) {
		if(function!=null && !function.trim().equals("")){
			shareCallBackFun=function;
		}
		Message message = new Message();
		Bundle b = new Bundle();
		b.putString("share_info", obj);
		message.setData(b);
		message.what = 100;
		((MainWebActivity) mContext).loadUrlHandler.sendMessage(message);
	}

	/**
	 * Returns 0 when act is null; otherwise it returns the activity's answer.
	 */
	@JavascriptInterface
	public int checkUserTokenIsRevoke() {
		Log.d("tag", "11111");
		int isRevoke = 0;
		if (act!= null) {
			isRevoke = act.checkUserTokenIsRevoke();
		}
		return isRevoke;
	}

	// 新分享
	// first code
	@JavascriptInterface
	public void setShareWay(String json, String module_code) {
		ShareWay entity = (ShareWay) JsonCommonUtils.jsonToObject(json, ShareWay.class);
		act.openNewShareDialog(entity, module_code);

	}

	/**
	 * module_code is inserted without quotes and way_code inside quotes, e.g. "12" and "wx" give
	 * javascript:get_share_context(12,'wx').
	 */
	public void getShareContext(String module_code, String way_code) {// second
																		// code
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", "javascript:get_share_context(" + module_code
				+ ",'" + way_code + "')");
		message.setData(bundle);
		((MainWebActivity) mContext).loadUrlHandler.sendMessage(message);
	}

	// third code
	@JavascriptInterface
	public void setShareContext(String json) {
		// Parses the content the page returned for getShareContext and hands it to the activity's
		// share call.
		ShareContent entity = (ShareContent) JsonCommonUtils.jsonToObject(json,
				ShareContent.class);

		act.toShare(entity);
	}

	/**
	 * status goes in unquoted, so it must be a valid JavaScript expression, e.g. "1" and "r9" give
	 * send_share_status(1,'r9').
	 */
	public void sendShareStatus(String status, String shr_record_id) {// fouth
																		// code
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", "javascript:send_share_status(" + status + ",'"
				+ shr_record_id + "')");
		message.setData(bundle);
		((MainWebActivity) mContext).loadUrlHandler.sendMessage(message);
	}
	/**
	 * A logged-in user triggers what 200 on loadUrlHandler. Otherwise LoginActivity starts without
	 * a result, unlike openLoginVC, so signCallBack is not tied to that login.
	 */
	@JavascriptInterface
	public void openSignView(String function) {
		if(function!=null && !function.trim().equals("")){
			signCallBackFun=function;
		}
		if (BaseApplication.getInstance().isHas_login()) {
			Message message = new Message();
			message.what = 200;
			((MainWebActivity) mContext).loadUrlHandler.sendMessage(message);
		} else {
			Intent intent = new Intent(mContext, LoginActivity.class);
			act.startActivity(intent);
		}
	}

	/**
	 * Set when openLoginVC starts a login and cleared 500 ms later. A call within that window is
	 * ignored, though its callback name is still stored.
	 */
	private boolean isOpenLogin = false;
	@JavascriptInterface
	public void openLoginVC(String function) {
		if(function!=null && !function.trim().equals("")){
			loginCallBackFun=function;
		}
		if(act != null && !isOpenLogin){
			isOpenLogin = true;
			Intent intent = new Intent(act, LoginActivity.class);
			act.startActivityForResult(intent, LOGIN_REQUEST_CODE);
			
			// 防止短时间内重复打开登录页
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					isOpenLogin = false;
				}
			}, 500);
		}
		
	}

	/**
	 * Returns 1 when logged in and 0 otherwise.
	 */
	@JavascriptInterface
	public int getIsLogin() {
		return BaseApplication.getInstance().isHas_login() ? 1 : 0;
	}

	/**
	 * Returns the login bean's code, or "" when there is no login bean.
	 */
	@JavascriptInterface
	public String getUserPhone() {
		String phone = "";
		if (BaseApplication.getInstance().getLoginBean() != null) {
			phone = BaseApplication.getInstance().getLoginBean().getCode();
		}
		return phone;
	}

	@JavascriptInterface
	public String getUserName() {
		String name = "匿名";
		if (BaseApplication.getInstance().getLoginBean() != null) {
			name = BaseApplication.getInstance().getLoginBean().getName();
		}
		return name;
	}

	/**
	 * Defaults to "0" with no login bean, while getH5ParamsWithDict and to_game use "" for the
	 * same case.
	 */
	@JavascriptInterface
	public String getUserToken() {
		String userToken = "0";
		if (BaseApplication.getInstance().getLoginBean() != null) {
			userToken = BaseApplication.getInstance().getLoginBean()
					.getUser_token();
		}
		return userToken;
	}

	/**
	 * The one permission requested below with code 321, which the permission-result code must
	 * match.
	 */
	private String[] permissions = { Manifest.permission.CALL_PHONE };

	/**
	 * On Android 6 and above without CALL_PHONE, only the permission request runs and the dialog
	 * is not shown, so the page has to call again after the grant.
	 */
	@JavascriptInterface
	public void callService() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			int hasCallPhonePermission = ContextCompat.checkSelfPermission(mContext,
					permissions[0]);
			if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				// 如果没有授权，则请求授权
				act.requestPermissions(permissions, 321);
				return;
			}
		}
		CallPhoneDialog dialog = new CallPhoneDialog(mContext);
		dialog.show();
	}

	@JavascriptInterface
	public void callService(String phone) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			int hasCallPhonePermission = ContextCompat.checkSelfPermission(mContext,
					permissions[0]);
			if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				// 如果没有授权，则请求授权
				act.requestPermissions(permissions, 321);
				return;
			}
		}
		if(TextUtils.isEmpty(phone)){
			phone="tel:"+BaseApplication.service_phone;
		}
		if(phone.indexOf("tel:")<0){
			phone="tel:"+phone;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivity(intent);
	}

	/**
	 * Uses the same permission gate as callService, then shows CallPhoneDialog for the given
	 * number.
	 */
	@JavascriptInterface
	public void callPhone(String phone) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			int hasCallPhonePermission = ContextCompat.checkSelfPermission(mContext,
					permissions[0]);
			if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				// 如果没有授权，则请求授权
				act.requestPermissions(permissions, 321);
				return;
			}
		}
		CallPhoneDialog dialog = new CallPhoneDialog(mContext, phone);
		dialog.show();
	}

	/**
	 * Sends what 300 with arg1 1 to enable pull-to-refresh or 0 to disable it.
	 */
	@JavascriptInterface
	public void set_pull_to_refresh(boolean isPull) {
		Message message = new Message();
		message.what = 300;
		if (isPull) {
			message.arg1 = 1;
		} else {
			message.arg1 = 0;
		}

		((MainWebActivity) mContext).loadUrlHandler.sendMessage(message);
	}

	/**
	 * Needs both act and a login bean.
	 */
	@JavascriptInterface
	public void openRealNameVC() {
		CertificationAct.launch(act, BaseApplication.getLocalManager()
				.getLoginBean().isBound());
	}

	/**
	 * Hides the keyboard only when the input method is active and a focused view with a window
	 * token exists.
	 */
	@JavascriptInterface 
	public void closeInputKeyboard() {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive() && act.getCurrentFocus() != null) {
			if (act.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * loginContext is set before branching, even when the type matches nothing. WEIXIN sends a
	 * SendAuth request with scope snsapi_userinfo; TENCENTQQ opens QQLoginActivity; XIAOMI hands
	 * off to XiaoMiUtils. Other types do nothing.
	 */
	@JavascriptInterface
	public void thirdLogin(String type){
		loginContext = mContext;
		if (type.equals("WEIXIN")) {
			if(WXIsExists()){
				IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "test";
				wxapi.sendReq(req);
			}
			else{
				Toast toast = Toast.makeText(mContext, "没有安装微信客户端", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		else if(type.equals("TENCENTQQ")){
			if(QQIsExists()){
				mContext.startActivity(new Intent(mContext, QQLoginActivity.class));
			}
			else{
				Toast toast = Toast.makeText(mContext, "没有安装QQ客户端", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		else if(type.equals("XIAOMI")){
			XiaoMiUtils.toLogin(mContext);
		}
		
	}
	
	/**
	 * Creates a Tencent instance on every call and needs mContext to be an Activity.
	 */
	@JavascriptInterface
	public boolean QQIsExists(){
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext); 
		if(mTencent.isSupportSSOLogin((Activity) mContext)){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * True only when the app is installed and reports a supported API level above 0.
	 */
	@JavascriptInterface
	public boolean WXIsExists(){
		IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
		if(wxapi.isWXAppInstalled() && wxapi.getWXAppSupportAPI()>0){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Does nothing without act. With the default name, a flag of 1 gives
	 * javascript:login_callback(1).
	 */
	public void loginCallBack(int flag){
		if(act!=null){
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("url", "javascript:" + loginCallBackFun + "("+flag+")");
			message.setData(bundle);
			((MainWebActivity) mContext).loadUrlHandler.sendMessage(message);
		}
	}
	
	/**
	 * Builds the same script as sendShareStatus.
	 */
	public void shareCallBack(String status, String shr_record_id){
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", "javascript:send_share_status("+status+",'"+shr_record_id+"'"+")");
		message.setData(bundle);
		((MainWebActivity) mContext).loadUrlHandler.sendMessage(message);
	}
	
	/**
	 * Calls onResume('') in the page; a page that does not define it just gets a script error.
	 */
	public void jsResumeCallBack() {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", "javascript:onResume('')");
		message.setData(bundle);
		((MainWebActivity) mContext).loadUrlHandler.sendMessage(message);
	}
	
	public void signCallBack(int flag) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", "javascript:" + signCallBackFun + "(" + flag+ ")");
		message.setData(bundle);
		((MainWebActivity) mContext).loadUrlHandler.sendMessage(message);
	}
	
	/**
	 * Refreshes the DNS data through DynamicDnsUtils with the argument 0.
	 */
	@JavascriptInterface
	public void getDnsJson(){
		DynamicDnsUtils.getInstance().updateDnsJson1(mContext,0);
	}
	@JavascriptInterface
	public void ThirdWxPay(String obj){
	}
	@JavascriptInterface
	public void ThirdQQPay(String obj){
	}
	@JavascriptInterface
	public void ThirdPayWFT(String obj){
	}

	/**
	 * ACTION_VIEW lets the system choose an app. Failures such as no app being able to handle the
	 * URI are logged instead of thrown to the page.
	 */
	@JavascriptInterface
	public void openInBrowser(String url){
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(intent);
		}catch (Exception ex){
			Log.e("openInBrowserError",ex.getMessage(),ex);
		}
	}
	@JavascriptInterface
	public boolean getFirstStart(){
		return false;

	}
	/**
	 * Returns the current time in milliseconds on every call; nothing is stored.
	 */
	@JavascriptInterface
	public long getFirstStartTime(){

		return new Date().getTime();

	}
	@JavascriptInterface
	public String getAppVersion(){
		try {
			return "3.1.0";
		}catch (Exception ex){
			Log.e("getAppVersionError",ex.getMessage(),ex);
			return "0.1.0";
		}
	}

	@JavascriptInterface
	public String getPreferenceValue(String key){
		return "";
	}
	@JavascriptInterface
	public boolean QQPayIsExists(){
		return true;

	}

	@JavascriptInterface
	public boolean setPreferenceValue(String key,String value){
		return true;
	}

	/**
	 * 首页浮层显示
	 * @param type
	 */
	@JavascriptInterface
	public void addFloatinglayerToTab(String type) {
		Message message = new Message();
		if(type.equals("show")) {
			message.what = 100;
			TabsActivity.tabsIndexHandler.sendMessage(message);
		} else if(type.equals("hide")) {
			message.what = 200;
			TabsActivity.tabsIndexHandler.sendMessage(message);
		}
	}

	/**
	 * client_from is the raw tag string, not the parsed tagFrom, so a non-numeric tag appears here
	 * as is. Any exception yields "".
	 */
	@JavascriptInterface
	public String getClientInfo(){
		try {
			String id = DevicesUtil.getDeviceId(mContext);
			JSONObject jsons = new JSONObject();
			jsons.put("client_id",id);
			jsons.put("client_type","100");
			jsons.put("version", "310");
			jsons.put("client_from", BuildInfoUtils.getTagFrom());
			return jsons.toString();
		} catch (Exception e) {
		}
		return  "";
	}

	/**
	 * Unlike getDeviceId, nothing catches exceptions here, so a failure in DevicesUtil reaches the
	 * bridge call.
	 */
	@JavascriptInterface
	public String getClientId(){

		return  DevicesUtil.getDeviceId(mContext);
	}
}
