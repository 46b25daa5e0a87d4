/*
 * Runs the inherited setup, uploads to the inherited strUrl through HttpUtils.postFile, then
 * verifies the response.
 */
package com.peldevex.app.android.event.httpevent;

import com.peldevex.app.android.utils.HttpUtils;

public class HttpPostFileEvent extends HttpEvent {
    public HttpPostFileEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // Only lengths 3 and 2 send; any other length leaves httpResponse unassigned here.
        if (params.length == 3) {
            httpResponse = HttpUtils.postFile(strUrl, params[1], params[2]);
        } else if (params.length == 2) {
            httpResponse = HttpUtils.postFile(strUrl, params[1]);
        }
        verifyResponse();
    }
}
