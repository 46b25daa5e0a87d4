/*
 * Posts the phone-change request. For HTTP_POST_CHANGE_PHONE runs that pass the inherited checks,
 * it parses the whole body into a CommonDown with no second pass, so msg stays in its first-pass
 * form.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 更改手机号
 *
 */
public class ChangePhoneEvent extends HttpPostEvent {

    /**
     * Null until a matching run or setResult; a run that skips parsing keeps the old value.
     */
    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public ChangePhoneEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (EventCode.HTTP_POST_CHANGE_PHONE == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
        }
    }

}
