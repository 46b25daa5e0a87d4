/*
 * Parses the QUERY_WE_CHAT_LOGIN_SECOND_STEP response body straight into a
 * WeChatLoginSecondStepDown, with no CommonDown wrapper. The base run goes first, and the parse
 * happens only when the code matches, isOk holds and the method is allowed. result stays null
 * until a matching run or a call to setResult.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.WeChatLoginSecondStepDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 微信登录第二步 - 得到access_token
 */
public class WeChatLoginEvent extends HttpPostEvent {
    private WeChatLoginSecondStepDown result;

    public WeChatLoginSecondStepDown getResult() {
        return result;
    }

    public void setResult(WeChatLoginSecondStepDown result) {
        this.result = result;
    }

    public WeChatLoginEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if(EventCode.QUERY_WE_CHAT_LOGIN_SECOND_STEP == eventCode && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, WeChatLoginSecondStepDown.class);
        }

    }
}
