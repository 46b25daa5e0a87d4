/*
 * Parses the response of an omission query into a typed list. After the base run, it accepts any
 * of eight omission event codes. It parses the whole body as a CommonListDown, then parses the
 * text of its msg again as an OmitBean array. A mutable list goes back into msg, so getResult
 * hands callers a list they can edit.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonListDown;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueryOmitEvent extends HttpPostEvent {
    public CommonListDown<OmitBean> getResult() {
        return result;
    }

    public void setResult(CommonListDown<OmitBean> result) {
        this.result = result;
    }

    private CommonListDown<OmitBean> result;

    public QueryOmitEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        // Runs first, because the check below reads the inherited eventCode, isOk and
        // strHttpResult fields.
        super.run(params);
        // Any other code, a request that is not ok, or a disallowed method leaves result as it
        // was, which is null if it was never set.
        if( (eventCode == EventCode.QUERY_OMIT
                || eventCode == EventCode.QUERY_OMIT_FOUR
                || eventCode == EventCode.QUERY_OMIT_FIVE
                || eventCode == EventCode.QUERY_OMIT_SIX
                || eventCode == EventCode.QUERY_OMIT_SEVEN
                || eventCode == EventCode.QUERY_OMIT_EIGHT
                || eventCode == EventCode.QUERY_OMIT_NINE
                || eventCode == EventCode.QUERY_OMIT_TWO) && isOk && !isMethodNotAllowed()){
            // The cast is unchecked: the body is parsed against the raw CommonListDown class, so
            // msg is not yet a list of OmitBean until it is replaced below.
            result = (CommonListDown<OmitBean>) JsonCommonUtils.jsonToObject(strHttpResult, CommonListDown.class);
            // If msg is null, toString throws and run passes the exception up. The list is a copy
            // callers may add to and remove from (the omission search does).
            List<OmitBean> omitList = new ArrayList<>(Arrays.asList(JsonCommonUtils.jsonToObject(result.getMsg().toString(),OmitBean[].class)));

            result.setMsg(omitList);
        }
    }
}
