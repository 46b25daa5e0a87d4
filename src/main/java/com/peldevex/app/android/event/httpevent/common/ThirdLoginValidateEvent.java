/*
 * Parses the QUERY_VALIDATE_THIRD_LOGIN response into a CommonDown after the base run. Only when
 * flag is 1 does it replace msg with a LoginBean parsed from the text form of msg.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 第三方登录验证是否绑定手机号
 */
public class ThirdLoginValidateEvent extends HttpPostEvent {
    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }
    private CommonDown result;

    public ThirdLoginValidateEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( eventCode == EventCode.QUERY_VALIDATE_THIRD_LOGIN&& isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // With any other flag, for example 0, msg keeps the form the first parse gave it.
            // Callers should read flag before treating msg as a LoginBean.
            if(result.getFlag() == 1){
                LoginBean msg = JsonCommonUtils.jsonToObject(result.getMsg().toString(),LoginBean.class);
                result.setMsg(msg);
            }
        }
    }
}
