/*
 * Sends the POST and, for the QUERY_LIKE_BET code with an accepted reply, maps the whole body to a
 * CommonDown through JsonCommonUtils.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 模拟投注（智能追号）
 */
public class QueryLikeBetEvent extends HttpPostEvent {

    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public QueryLikeBetEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // If the code differs or the reply is rejected, result is not assigned and keeps any
        // earlier value, null at first.
        if (eventCode == EventCode.QUERY_LIKE_BET && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
        }
    }
}
