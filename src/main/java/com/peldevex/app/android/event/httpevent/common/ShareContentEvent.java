/*
 * Turns the QUERY_SHARE_CONTENT response body directly into a ShareContent object, with no
 * CommonDown wrapper. The base post runs first. The body is parsed only when the code matches,
 * isOk holds and the method is allowed; otherwise result is left as it was.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.ShareContent;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

public class ShareContentEvent extends HttpPostEvent {
    public ShareContent getResult() {
        return result;
    }

    public void setResult(ShareContent result) {
        this.result = result;
    }

    private ShareContent result;

    public ShareContentEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( EventCode.QUERY_SHARE_CONTENT == eventCode && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, ShareContent.class);
        }
    }
}
