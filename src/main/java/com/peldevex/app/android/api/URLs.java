/*
 * Collects endpoint strings for network calls. Some are fixed literals. Four come from the
 * DynamicDnsUtils singleton when this class is initialized.
 */
package com.peldevex.app.android.api;

import com.peldevex.app.android.utils.DynamicDnsUtils;

public class URLs {

	public static final String ALIPAY_URL = "http://192.168.2.57:9088/caimi/api/data?key=0002&amount=0.01&description=%E6%B5%8B%E8%AF%95%E5%85%85%E5%80%BC&error_notify_url=http://192.168.2.57:9089/cm-pay/pay/syncCallback/ALIPAY&notify_data=fdsfds&notify_url=http://192.168.2.57:9089/cm-pay/pay/nsyncCallback/ALIPAY&order_no=12554566525250000&payment_type=2&payment_way=ALIQUICKPAY&return_url=http://192.168.2.57:9089/cm-pay/pay/syncCallback/ALIPAY&subject=%E5%8F%8C%E8%89%B2%E7%90%831%E6%B3%A8&timestamp=1428546605888&user_id=3167&xiaomi_id=95133925";
	public static final String IMAGE_URL = "";
	public static final String WX_LOGIN_URL = "https://api.weixin.qq.com/sns/oauth2";

   /**
    * The data, web-data and API URLs below all share the root URL as their prefix.
    */
   public static final String COMMON_REQUEST_DATA_URL = DynamicDnsUtils.getInstance().getCOMMON_REQUEST_DATA_URL();
   /**
    * Read once during class initialization and fixed after that, so a later change inside
    * DynamicDnsUtils does not reach these fields. Reading a literal constant such as SESSION_CODE
    * is inlined and does not trigger that initialization.
    */
   public static final String COMMON_REQUEST_WEB_DATA_URL = DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL();
   /**
    * Appends "/api" to getApi_url(), so a root of X becomes X/api.
    */
   public static final String COMMON_REQUEST_API_URL = DynamicDnsUtils.getInstance().getApi_url() + "/api";
	/**
	 * Calls getApi_url() again rather than reusing a stored value. The root and API fields agree
	 * only if it returns the same text both times.
	 */
	public static final String COMMON_REQUEST_ROOT_URL = DynamicDnsUtils.getInstance().getApi_url();
	public static final String SESSION_CODE = "http://mis.migc.xiaomi.com/api/biz/service/verifySession.do";
	public static final String REDIRECTURI = "http://xiaomi.com";
	public static final String ALIPAY_URL2 = "http://203.0.113.18:9092/cm-pay/pay/gatgway";

}
