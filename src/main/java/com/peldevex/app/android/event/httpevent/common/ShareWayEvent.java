/*
 * Parses the whole QUERY_SHARE_WAY response body into a ShareWay object after the base run. The
 * parse happens only for that code with isOk set and the method allowed. Otherwise result stays
 * unchanged, which is null if it was never set.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.ShareWay;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

public class ShareWayEvent extends HttpPostEvent {
    public ShareWay getResult() {
        return result;
    }

    public void setResult(ShareWay result) {
        this.result = result;
    }

    private ShareWay result;

    public ShareWayEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( EventCode.QUERY_SHARE_WAY == eventCode && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, ShareWay.class);
        }
    }
}
