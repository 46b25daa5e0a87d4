package com.peldevex.app.android.utils;

/**
 * Fixed endpoint addresses.
 */
public class URLUtil {
	public static final String HH="http://192.168.2.204:10084/api/data";
	
	public static final String HOST="http://192.168.100.80:15404/";
	/**
	 * The double slash comes from joining HOST, which ends in '/', with a path that starts with
	 * '/'.
	 */
	public static final String HOST_LOGIN_URL="http://192.168.100.80:15404//api/login";
	public static final String HOST_URL="http://192.168.100.80:15404//api/data";
	
	/**
	 * WeChat OAuth token and user-info endpoints.
	 */
	public static final String WE_CHAT_LOGIN="https://api.weixin.qq.com/sns/oauth2/access_token";
	  public static final String WE_CHAT_LOGIN_USER_INFO="https://api.weixin.qq.com/sns/userinfo";
	


}
