/*
 * Keeps one static parameter list shared by all requests and signs a list through
 * CommonUtils.getVerifyParm. Signing appends userid and timestamp to the real list after computing
 * the digest over the same entries, so the server gets exactly what was signed. Every parameter
 * must therefore be added before formatUrl is called.
 */
package com.peldevex.app.android.utils.common;

import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.constant.EventCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数：一份共用的参数列表，以及给参数列表加签名。
 */
public class HttpParamUtil {

    /**
     * Shared by all callers; getHttpParam hands out this same list, not a copy.
     */
    private static final List<NameValueBean> httpParam = new ArrayList<>();

    public static List<NameValueBean> getHttpParam() {
        return httpParam;
    }

    public static void addParamItem(String name, Object value) {
        httpParam.add(new NameValueBean(name, value));
    }

    public static void addParamItem(NameValueBean bean) {
        httpParam.add(bean);
    }

    /**
     * 给共用参数列表签名：isAddUserId 时加入 userid，isAddTime 时加入 timestamp，
     * 返回签名，由调用者作为 password 加入列表。
     */
    public static String formatUrl(boolean isAddUserId, boolean isAddTime) {
        // The returned signature is not added here; the caller appends it.
        return sign(httpParam, isAddUserId, isAddTime);
    }

    /* 同上，返回加入 userid、timestamp 与 password 之后的参数列表 */
    public static List<NameValueBean> formatUrl(List<NameValueBean> params, boolean isAddUserId, boolean isAddTime) {
        // password is appended after signing, so it is not part of its own signature.
        params.add(new NameValueBean("password", sign(params, isAddUserId, isAddTime)));
        return params;
    }

    private static String sign(List<NameValueBean> params, boolean isAddUserId, boolean isAddTime) {
        // The digest covers params plus userid and timestamp; the same entries are then added to
        // params, using verify's time so the two timestamps match.
        VerifyPwdAndTime verify = CommonUtils.getVerifyParm(params, isAddUserId, isAddTime);
        if (isAddUserId) {
            params.add(new NameValueBean("userid", EventCode.USER_ID));
        }
        if (isAddTime) {
            params.add(new NameValueBean("timestamp", verify.getTime()));
        }
        return verify.getBuffer();
    }
}
