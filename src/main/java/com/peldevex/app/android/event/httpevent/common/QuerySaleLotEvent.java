/*
 * Parses the sale lot issue response into a CommonListDown holding a list of SaleLotMsg. The base
 * run goes first. Then, for QUERY_SALE_LOT_ISSUE with isOk set and the method allowed, the body is
 * parsed, and its msg is parsed again from its text form into typed items.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonListDown;
import com.peldevex.app.android.bean.down.msg.SaleLotMsg;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import java.util.Arrays;
import java.util.List;

public class QuerySaleLotEvent extends HttpPostEvent {
    public CommonListDown<SaleLotMsg> getResult() {
        return result;
    }

    public void setResult(CommonListDown<SaleLotMsg> result) {
        this.result = result;
    }

    private CommonListDown<SaleLotMsg> result;

    public QuerySaleLotEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( eventCode == EventCode.QUERY_SALE_LOT_ISSUE && isOk && !isMethodNotAllowed()){
            result = (CommonListDown<SaleLotMsg>) JsonCommonUtils.jsonToObject(strHttpResult, CommonListDown.class);
            // The list from Arrays.asList has a fixed size: its elements can be set but not added
            // or removed. A null msg makes toString throw out of run.
            List<SaleLotMsg> dataList = Arrays.asList(JsonCommonUtils.jsonToObject(result.getMsg().toString(), SaleLotMsg[].class));

            result.setMsg(dataList);
        }
    }
}
