/*
 * Parses the HTTP_SIGN_IN response into a CommonDown after the base run, without unwrapping msg.
 * SignEvnet handles QUERY_SIGN_IN and converts msg to SignData. This event only keeps the
 * first-level parse, and only when isOk holds and the method is allowed.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

public class SignInEvent extends HttpPostEvent {

    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }
    public SignInEvent(int nEventCode) {
        super(nEventCode);
    }
    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( EventCode.HTTP_SIGN_IN == eventCode&& isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
        }
    }
}
