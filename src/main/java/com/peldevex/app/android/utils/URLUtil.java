/*
 * Holds endpoint URLs as constants: HH and HOST_URL hold the common web data URL, HOST and
 * HOST_LOGIN_URL extend the API URL, and the two WeChat OAuth URLs are fixed.
 */
package com.peldevex.app.android.utils;

/**
 * Endpoint addresses.
 */
public class URLUtil {
	/**
	 * These are read once from DynamicDnsUtils when the class is first initialized, so later
	 * changes there do not reach them.
	 */
	public static final String HH=DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL();
	
	public static final String HOST=DynamicDnsUtils.getInstance().getApi_url()+"/";
	public static final String HOST_LOGIN_URL=DynamicDnsUtils.getInstance().getApi_url()+"/api/login";
	public static final String HOST_URL=DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL();
	
	public static final String WE_CHAT_LOGIN="https://api.weixin.qq.com/sns/oauth2/access_token";
	  public static final String WE_CHAT_LOGIN_USER_INFO="https://api.weixin.qq.com/sns/userinfo";
	


}
