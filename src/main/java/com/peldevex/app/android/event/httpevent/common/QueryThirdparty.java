/*
 * Sends the POST and, for the QUERY_THIRDPARTY code with an accepted reply, maps the whole body to
 * a LoginTypesBean through JsonCommonUtils.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.LoginTypesBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 查询开放的第三方登录方式
 */
public class QueryThirdparty extends HttpPostEvent {

    private LoginTypesBean result;

    public LoginTypesBean getResult() {
        return result;
    }

    public QueryThirdparty(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // A different code or a rejected reply leaves result unassigned, so it keeps any earlier
        // value, null at first.
        if (eventCode == EventCode.QUERY_THIRDPARTY && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, LoginTypesBean.class);
        }
    }
}
