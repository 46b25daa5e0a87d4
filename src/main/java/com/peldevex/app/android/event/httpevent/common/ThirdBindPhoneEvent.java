/*
 * Parses the response to a THIRD_TYPE_LOGIN request into a CommonDown. It then replaces msg with a
 * LoginBean parsed from the text form of msg. Nothing is parsed unless the base run left isOk set
 * and the method allowed.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

public class ThirdBindPhoneEvent extends HttpPostEvent {
    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    private CommonDown result;

    public ThirdBindPhoneEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if(eventCode == EventCode.THIRD_TYPE_LOGIN && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // Unlike ThirdLoginValidateEvent, this does not check flag first. So msg must hold
            // login data whenever the request is accepted, or this parse fails.
            LoginBean msg = JsonCommonUtils.jsonToObject(result.getMsg().toString(),LoginBean.class);
            result.setMsg(msg);
        }
    }
}
