package com.peldevex.app.android.modle;

import com.peldevex.app.android.act.TabsActivity;
import com.peldevex.app.android.utils.StringUtil;

import java.util.regex.Pattern;

public class CallbackUrls {
	private static String protocol = "file://";

	private static String pathPreFix = "/android_asset/www";

	private static String root = protocol + pathPreFix + "/";

	private static String indexUrl = pathPreFix + "/index.html";

	private static int postindex = 1;
	/**
	 * Starts as the bundled index page; replaced by setCallbackurl, which isIndexOf also calls on
	 * a match.
	 */
	private static String callbackurl = protocol + indexUrl;
	// Matches the host root, the local asset root and index.html, optionally followed by a fragment
	private static final Pattern isIndexRegx = Pattern.compile("((" + "http://api.lottery.example".replace(".", "\\.") + ")|(" + protocol + "))?(" + pathPreFix + ")?(/)?(index\\.html)?(#.*?)?");

	public static boolean isIndex(String url){
		return url==null||isIndexRegx.matcher(url).matches();
	}

	/**
	 * Stops at the first tabsUrl entry found inside url; a miss or null leaves callbackurl
	 * untouched and returns false.
	 */
	public static boolean isIndexOf(String url){
		boolean result = false;
		if (url!=null){
			for (String tabUrl:TabsActivity.tabsUrl) {
				if (url.indexOf(tabUrl)>=0){
					setCallbackurl(url);
					return true;
				}
			}
			return result;
		}else {
			return result;
		}
	}

	public static String filterUrl(String url) {
		if (!StringUtil.isWebSite(url)){
			if(url.equals("/")){
				url = getRoot()+"index.html";
			}else if(url.substring(0, 1).equals("/")){

				url = getProtocol()+url;
			}else{

				url = getRoot()+url;
			}
		}
		return url;
	}
	
	public static String getIndexUrl() {
		return indexUrl;
	}

	public static String getProtocol() {
		return protocol;
	}

	public static String getRoot() {
		return root;
	}


	
	public static String getCallbackurl() {
		return callbackurl;
	}

	public static String setCallbackurl(String callbackurl) {
		CallbackUrls.callbackurl = callbackurl;
		return callbackurl;
	}


	public static int getPostindex() {
		return postindex;
	}

	public static int setPostindex(int postindex) {
		CallbackUrls.postindex = postindex;
		return postindex;
	}
	
	
	
}
