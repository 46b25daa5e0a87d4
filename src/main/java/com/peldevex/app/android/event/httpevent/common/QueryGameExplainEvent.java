/*
 * Posts the game-explanation query. For QUERY_GAME_EXPLAIN runs that pass the inherited checks, it
 * parses the body into a CommonDown and replaces msg with a list of NewsMsg parsed from the msg
 * text.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.msg.NewsMsg;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 游戏说明
 *
 */
public class QueryGameExplainEvent extends HttpPostEvent {

    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public QueryGameExplainEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (EventCode.QUERY_GAME_EXPLAIN == eventCode && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            // msg is parsed as an array of NewsMsg and wrapped by Arrays.asList, which gives a
            // fixed-size list. No flag is checked before this conversion.
            List<NewsMsg> list = Arrays.asList(JsonCommonUtils.jsonToObject(result.getMsg().toString(), NewsMsg[].class));
            result.setMsg(list);

        }
    }

}
