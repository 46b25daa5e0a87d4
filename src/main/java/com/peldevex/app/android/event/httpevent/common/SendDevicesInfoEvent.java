/*
 * Posts through the base event, then writes the raw response text to the Android debug log under
 * the tag result. The log call runs for every event code and outcome, before the code check. The
 * result field changes only through setResult.
 */
package com.peldevex.app.android.event.httpevent.common;

import android.util.Log;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;

public class SendDevicesInfoEvent extends HttpPostEvent {
    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    private CommonDown result;

    public SendDevicesInfoEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        Log.d("result",strHttpResult);
        if( EventCode.HTTP_SEND_DEIVCES_INFO == eventCode&& isOk && !isMethodNotAllowed()){
        }
    }
}
