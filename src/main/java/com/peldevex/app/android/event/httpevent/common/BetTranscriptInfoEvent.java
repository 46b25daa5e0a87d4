/*
 * Posts the bet-detail query. On a QUERY_BET_TRANSCRIPT_INFO run that passes the inherited checks,
 * the body becomes a CommonDown and its msg is parsed again into a BetTranscriptInfoBean.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.BetTranscriptInfoBean;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 查询投注信息详情
 *
 */
public class BetTranscriptInfoEvent extends HttpPostEvent {
    /**
     * Keeps its previous value, null or whatever setResult gave, whenever run skips parsing.
     */
    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public BetTranscriptInfoEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (EventCode.QUERY_BET_TRANSCRIPT_INFO == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // msg is turned back into text with toString before this second parse.
            BetTranscriptInfoBean bean = JsonCommonUtils.jsonToObject(result.getMsg().toString(), BetTranscriptInfoBean.class);
            result.setMsg(bean);
        }
    }
}
