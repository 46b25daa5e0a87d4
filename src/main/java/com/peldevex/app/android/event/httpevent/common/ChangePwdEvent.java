/*
 * Posts the password change or registration. When the event code is
 * HTTP_POST_CHANGE_PASSWORD_OR_REGISTER and the inherited checks pass, the body becomes a
 * CommonDown whose msg is re-parsed into a LoginBean.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 修改密码或注册
 *
 */
public class ChangePwdEvent extends HttpPostEvent {

    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public ChangePwdEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // Any other event code leaves result untouched even if the request succeeded.
        if (EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // Exceptions here propagate out of run with result already set.
            LoginBean loginBean = JsonCommonUtils.jsonToObject(result.getMsg().toString(), LoginBean.class);
            result.setMsg(loginBean);
        }
    }

}
