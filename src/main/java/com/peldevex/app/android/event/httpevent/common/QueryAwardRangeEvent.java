/*
 * Posts the prize-range query. For QUERY_AWARD_RANGE runs that pass the inherited checks, it logs
 * the raw body, parses it into a CommonListDown, and replaces msg with a list of
 * TestResultChildBean parsed from the msg text.
 */
package com.peldevex.app.android.event.httpevent.common;

import android.util.Log;

import com.peldevex.app.android.bean.down.CommonListDown;
import com.peldevex.app.android.bean.down.TestResultChildBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 查询中奖区间
 *
 */
public class QueryAwardRangeEvent extends HttpPostEvent {
    private CommonListDown<TestResultChildBean> result;

    public CommonListDown<TestResultChildBean> getResult() {
        return result;
    }

    public void setResult(CommonListDown<TestResultChildBean> result) {
        this.result = result;
    }

    public QueryAwardRangeEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (eventCode == EventCode.QUERY_AWARD_RANGE && isOk && !isMethodNotAllowed()) {
            Log.i("中奖区间", strHttpResult);
            // The raw class is passed because generics are erased, so this cast is unchecked and
            // element types are not verified here.
            result = (CommonListDown<TestResultChildBean>) JsonCommonUtils.jsonToObject(strHttpResult, CommonListDown.class);
            // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
            List<TestResultChildBean> list = Arrays.asList(JsonCommonUtils.jsonToObject(result.getMsg().toString(), TestResultChildBean[].class));
            result.setMsg(list);
        }
    }
}
