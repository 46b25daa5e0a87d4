/*
 * Parses the QUERY_SIGN_IN response into a CommonDown. It then replaces msg with a SignData built
 * from the text form of msg. Both parses follow the base run and happen only when the code
 * matches, isOk holds and the method is allowed.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.SignData;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

public class SignEvnet extends HttpPostEvent {
    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    private CommonDown result;

    public SignEvnet(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( EventCode.QUERY_SIGN_IN == eventCode && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // A null msg makes toString throw, and that exception leaves run before setMsg is
            // reached.
            SignData msg = (SignData)JsonCommonUtils.jsonToObject(result.getMsg().toString(),SignData.class);
            result.setMsg(msg);
        }
    }
}
