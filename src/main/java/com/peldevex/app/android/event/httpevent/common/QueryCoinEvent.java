/*
 * Posts the coin query. For QUERY_COIN runs that pass the inherited checks, it parses the body
 * into a CommonDown and swaps its msg for a QueryCoinBean parsed from the msg's text.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.QueryCoinBean;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 查询金币
 *
 */
public class QueryCoinEvent extends HttpPostEvent {

    /**
     * Keeps its earlier value when run skips parsing.
     */
    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public QueryCoinEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (EventCode.QUERY_COIN == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // If msg is null, this throws NullPointerException after result is already assigned.
            QueryCoinBean queryCoinBean=JsonCommonUtils.jsonToObject(result.getMsg().toString(),QueryCoinBean.class);
            result.setMsg(queryCoinBean);
        }
    }

}
