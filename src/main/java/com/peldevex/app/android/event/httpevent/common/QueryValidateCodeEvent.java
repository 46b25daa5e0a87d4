/*
 * Parses the QUERY_VALIDATE_CODE response body into a CommonDown kept as result, after the base
 * run has finished. msg stays in whatever form that single parse gives it. A different code or a
 * rejected response does not touch result.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 得到图形验证码
 */
public class QueryValidateCodeEvent extends HttpPostEvent {

    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public QueryValidateCodeEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if(EventCode.QUERY_VALIDATE_CODE == eventCode && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
        }
    }
}
