/*
 * Posts the home-page news query. For QUERY_NEWS_OF_HOME runs that pass the inherited checks, it
 * parses the body into a CommonDown and converts msg into a list of NewsMsg only when the flag is
 * 1.
 */
package com.peldevex.app.android.event.httpevent.common;

import android.util.Log;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.bean.down.msg.NewsMsg;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 新闻请求
 *
 */

public class QueryNewsEvent extends HttpPostEvent{
    private CommonDown result;

    public CommonDown getResult()
    {
        return result;
    }
    public void setResult(CommonDown result)
    {
        this.result =  result;
    }

    public QueryNewsEvent(int nEventCode) {
        super(nEventCode);
    }
    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (eventCode == EventCode.QUERY_NEWS_OF_HOME && isOk() && !isMethodNotAllowed()) {
            Log.d("BAN", "New----------------" + strHttpResult.toString());
            result = JsonCommonUtils.jsonToObject(strHttpResult,CommonDown.class);
            // For any other flag, such as 0, msg keeps its first-pass form, so callers must check
            // getFlag before casting msg to a list.
            if (result.getFlag()==1) {
                List<NewsMsg> list = Arrays.asList(JsonCommonUtils.jsonToObject(result.getMsg().toString(), NewsMsg[].class));
               result.setMsg(list);
            }
        }
    }
}
