/*
 * Sends the POST, then reads the first record of the msg array into a four-string result, but only
 * for the current-award event code and an accepted reply.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询当前期：msg 为一条记录 {issue_code, official_open_time, issue_id, code_day_count}，
 * 结果依次为期号、上期开奖时间（yyyy-MM-dd HH:mm:ss）、期号 id、每日期数。
 */
public class QueryCurrentAwardEvent extends HttpPostEvent {

    private String[] result;

    public String[] getResult() {
        return result;
    }

    public QueryCurrentAwardEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // Otherwise result keeps its earlier value, which is null before any successful run.
        if (eventCode == EventCode.QUERY_CURRENT_AWARD && isOk && !isMethodNotAllowed()) {
            // A missing msg key or an empty array throws JSONException out of run.
            JSONArray msg = new JSONObject(strHttpResult).getJSONArray("msg");
            JSONObject issue = msg.getJSONObject(0);
            result = new String[]{issue.getString("issue_code"), issue.getString("official_open_time"),
                    issue.getString("issue_id"), issue.getString("code_day_count")};
        }
    }
}
