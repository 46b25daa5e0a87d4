/*
 * Parses the omission rank response into a CommonListDown whose msg is a list of OmitRankMsg.
 * After the base run, only QUERY_OMIT_RANK_ON_RESULT with an accepted response is parsed. The body
 * is parsed first, then the text of its msg a second time as an array.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonListDown;
import com.peldevex.app.android.bean.down.msg.OmitRankMsg;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import java.util.Arrays;
import java.util.List;

public class QueryOmitRankEvent extends HttpPostEvent {
    public CommonListDown<OmitRankMsg> getResult() {
        return result;
    }

    public void setResult(CommonListDown<OmitRankMsg> result) {
        this.result = result;
    }

    private CommonListDown<OmitRankMsg> result;

    public QueryOmitRankEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( eventCode == EventCode.QUERY_OMIT_RANK_ON_RESULT && isOk && !isMethodNotAllowed()){
            result = (CommonListDown<OmitRankMsg>) JsonCommonUtils.jsonToObject(strHttpResult, CommonListDown.class);
            // Arrays.asList gives a fixed-size view of the array, so callers that add to or remove
            // from this list get UnsupportedOperationException.
            List<OmitRankMsg> dataList = Arrays.asList(JsonCommonUtils.jsonToObject(result.getMsg().toString(), OmitRankMsg[].class));

            result.setMsg(dataList);
        }
    }
}
