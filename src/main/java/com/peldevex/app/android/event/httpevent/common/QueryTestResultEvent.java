/*
 * Sends the POST and, for the QUERY_AWARD_TEST_RESULT code with an accepted reply, maps the whole
 * body to a TestResultParentBean.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.TestResultParentBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 查询模拟开奖结果
 */
public class QueryTestResultEvent extends HttpPostEvent {

    private TestResultParentBean result;

    public TestResultParentBean getResult() {
        return result;
    }

    public QueryTestResultEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // No other path assigns result, so getResult returns null until a run passes this check
        // and keeps the last parsed value afterwards.
        if (eventCode == EventCode.QUERY_AWARD_TEST_RESULT && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, TestResultParentBean.class);
        }
    }
}
