/*
 * Runs the inherited setup on the params, issues a GET to the inherited strUrl and then verifies
 * the response.
 */
package com.peldevex.app.android.event.httpevent;

import com.peldevex.app.android.utils.HttpUtils;

public class HttpGetEvent extends HttpEvent {
    public HttpGetEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // The array length picks the doGet overload, and params[0] is never forwarded; any other
        // length sends nothing.
        if (params.length == 1) {
            httpResponse = HttpUtils.doGet(strUrl);
        } else if (params.length == 2) {
            httpResponse = HttpUtils.doGet(strUrl, params[1]);
        } else if (params.length == 3) {
            httpResponse = HttpUtils.doGet(strUrl, params[1], params[2]);
        }
        verifyResponse();
    }
}
