/*
 * Posts the article query and keeps the reply as a CommonDown parsed in one pass, so msg is left
 * in whatever form that first parse gives it.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 *文章
 *
 */
public class QueryArticleEvent extends HttpPostEvent {

    /**
     * Set only by setResult or by a run that passes every condition below; otherwise it keeps its
     * old value.
     */
    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public QueryArticleEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // The body is parsed only for the article event code it is registered under.
        if (EventCode.QUERY_ARTICLE == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
        }
    }

}
