/*
 * Parses the HTTP_POST_STOP_CHASE response into a CommonDown after the base post, keeping msg as
 * that parse leaves it. A different code, a false isOk or a disallowed method leaves result
 * untouched, so it stays null if it was never set.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

public class StopChaseEvent extends HttpPostEvent {
    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    private CommonDown result;

    public StopChaseEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( EventCode.HTTP_POST_STOP_CHASE == eventCode && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
        }
    }
}
