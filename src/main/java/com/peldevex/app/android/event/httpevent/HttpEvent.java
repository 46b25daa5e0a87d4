/*
 * Base for network events. run reads the URL, a subclass sends the request and stores
 * httpResponse, and verifyResponse fills the status flags and body text. The status getters only
 * mean something after verifyResponse.
 */
package com.peldevex.app.android.event.httpevent;

import com.peldevex.app.android.event.base.BaseEvent;

import okhttp3.Response;

/**
 * 网络事件基类：params[0] 为请求地址；子类发出请求后调用 verifyResponse 解析状态和返回内容。
 */
public class HttpEvent extends BaseEvent {

    protected String strUrl;

    protected Response httpResponse;

    /* 请求到达服务器并得到回应 */
    protected boolean isNetSuccess;

    /* 返回 2xx */
    protected boolean isOk;

    /* 返回内容 */
    protected String strHttpResult;

    protected int httpCode;

    public HttpEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // params[0] must be a String. An empty params array or a different type throws here.
        strUrl = (String) params[0];
    }

    /* 读取 httpResponse：状态码、是否成功与返回内容 */
    protected void verifyResponse() throws Exception {
        // With no response, every flag stays at its default (false, 0, null), so every status
        // getter returns false.
        if (httpResponse == null) {
            return;
        }
        isNetSuccess = true;
        httpCode = httpResponse.code();
        // okhttp treats codes 200 to 299 as successful.
        isOk = httpResponse.isSuccessful();
        // body().string() consumes the body, so verifyResponse must not be called twice on the
        // same response.
        strHttpResult = httpResponse.body() != null ? httpResponse.body().string() : "";
    }

    public boolean isOk() {
        return isOk;
    }

    public boolean isNetSuccess() {
        return isNetSuccess;
    }

    public String getStrHttpResult() {
        return strHttpResult;
    }

    /* 405 */
    public boolean isMethodNotAllowed() {
        return httpCode == 405;
    }

    /* 401 */
    public boolean isUnAuthorized() {
        return httpCode == 401;
    }

    /* 5xx：服务器不可用 */
    public boolean isServerIsServerNotArrabile() {
        // The check is >= 500, so any code above 599 would also count.
        return httpCode >= 500;
    }

    /* 其它未知错误 */
    public boolean isServerIsNotArrabileNOTKonwnREson() {
        // Example: a 404 gives true and a 401 gives false. Because isOk is false for 3xx codes,
        // 302 also gives true.
        return isNetSuccess && !isOk && httpCode != 401 && httpCode != 405 && httpCode < 500;
    }
}
