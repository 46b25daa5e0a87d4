/*
 * Posts the bet-record query. Only when the event code is QUERY_BET_TRANSCRIPT and the inherited
 * checks pass does it parse the body into a CommonDown, whose msg is then re-parsed into a
 * BetTranscriptBean.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.BetTranscriptBean;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 投注记录
 *
 */
public class BetTranscriptEvent extends HttpPostEvent {
    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public BetTranscriptEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (EventCode.QUERY_BET_TRANSCRIPT == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // The envelope is stored first, so a null or unparsable msg throws here but still
            // leaves getResult holding the raw msg.
            BetTranscriptBean bean= JsonCommonUtils.jsonToObject(result.getMsg().toString(),BetTranscriptBean.class);
            result.setMsg(bean);
        }
    }
}
