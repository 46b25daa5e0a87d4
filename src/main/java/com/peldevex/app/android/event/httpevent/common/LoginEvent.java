/*
 * Posts the native login. For HTTP_POST_NATIVE_LOGIN runs that pass the inherited checks, it
 * parses the body into a CommonDown and swaps its msg for a LoginBean parsed from the msg's text.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 用户登录
 *
 */
public class LoginEvent extends HttpPostEvent {

    /**
     * Callers get the LoginBean via getResult().getMsg() only after a matching run; otherwise this
     * holds its earlier value.
     */
    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public LoginEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (EventCode.HTTP_POST_NATIVE_LOGIN == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            LoginBean loginBean=JsonCommonUtils.jsonToObject(result.getMsg().toString(),LoginBean.class);
            result.setMsg(loginBean);
        }
    }

}
