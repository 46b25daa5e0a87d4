/*
 * Posts the feedback-count query. For QUERY_FEEDBACK_COUNT runs that pass the inherited checks, it
 * parses the body into a CommonDown in a single pass, leaving msg untyped.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 查询反馈次数
 *
 */
public class QueryFeedBackCountEvent extends HttpPostEvent {

    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public QueryFeedBackCountEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // A successful request under a different event code leaves result unchanged, null if it
        // was never set.
        if (EventCode.QUERY_FEEDBACK_COUNT == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
        }
    }

}
