/*
 * Sends a file-post request through the inherited postFile path. For
 * HTTP_POST_CHANGE_NICKNAME_AND_PIC runs that pass the inherited checks, it parses the reply into
 * a CommonDown carrying a LoginBean as msg.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostFileEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 更改用户昵称、头像
 *
 */
public class ChangeInfoEvent extends HttpPostFileEvent {

    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public ChangeInfoEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        // The parent only posts when params has two or three entries.
        super.run(params);
        if (EventCode.HTTP_POST_CHANGE_NICKNAME_AND_PIC == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // A null msg throws here after result is already set.
            LoginBean loginBean = JsonCommonUtils.jsonToObject(result.getMsg().toString(), LoginBean.class);
            result.setMsg(loginBean);
        }
    }

}
