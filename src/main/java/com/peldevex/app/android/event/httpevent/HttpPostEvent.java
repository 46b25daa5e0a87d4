/*
 * Sends a form POST, choosing the doPost overload by argument count, then checks the reply with
 * verifyResponse.
 */
package com.peldevex.app.android.event.httpevent;

import com.peldevex.app.android.utils.HttpUtils;

/**
 * 表单 POST 事件：params 为 {url, 参数列表} 或 {url, 请求头, 参数列表}。
 */
public class HttpPostEvent extends HttpEvent {
    public HttpPostEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // Any other argument count sends nothing and leaves httpResponse unchanged before
        // verifyResponse runs.
        if (params.length == 2) {
            httpResponse = HttpUtils.doPost(strUrl, params[1]);
        } else if (params.length == 3) {
            httpResponse = HttpUtils.doPost(strUrl, params[1], params[2]);
        }
        verifyResponse();
    }
}
