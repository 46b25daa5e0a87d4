/*
 * Posts the bind request. For HTTP_BIND_CODE runs that pass the inherited checks, the body is
 * parsed into a CommonDown and its msg is replaced by a LoginBean parsed from the msg's text.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

public class BindIdCodeEvent extends HttpPostEvent {

    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public BindIdCodeEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (EventCode.HTTP_BIND_CODE == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // Runs after result is assigned, so a failure here still leaves the envelope with its
            // untyped msg.
            LoginBean loginBean = JsonCommonUtils.jsonToObject(result.getMsg().toString(), LoginBean.class);
            result.setMsg(loginBean);
        }
    }

}
