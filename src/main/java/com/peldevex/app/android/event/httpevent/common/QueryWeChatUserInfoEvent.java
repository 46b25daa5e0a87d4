/*
 * Maps the whole QUERY_WE_CHAT_USER_INFO response body straight onto a WeChatUserInfoBean, with no
 * CommonDown wrapper. The parse happens only after the base run, and only when isOk holds and the
 * method is allowed. Otherwise result keeps its previous value, which is null until first set.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.WeChatUserInfoBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 微信第三步- 获取个人信息
 */
public class QueryWeChatUserInfoEvent extends HttpPostEvent {

    private WeChatUserInfoBean result;

    public WeChatUserInfoBean getResult() {
        return result;
    }

    public void setResult(WeChatUserInfoBean result) {
        this.result = result;
    }

    public QueryWeChatUserInfoEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if(EventCode.QUERY_WE_CHAT_USER_INFO == eventCode && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, WeChatUserInfoBean.class);
        }
    }
}
