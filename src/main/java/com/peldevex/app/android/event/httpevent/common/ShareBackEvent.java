/*
 * Parses the QUERY_SHARE_BACK response into a CommonDown once the base post has run. Unlike the
 * events that unwrap msg, it keeps msg as the first parse leaves it. It sets result only when isOk
 * holds and the method is allowed.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

public class ShareBackEvent extends HttpPostEvent {
    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    private CommonDown result;

    public ShareBackEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( EventCode.QUERY_SHARE_BACK == eventCode && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
        }
    }
}
