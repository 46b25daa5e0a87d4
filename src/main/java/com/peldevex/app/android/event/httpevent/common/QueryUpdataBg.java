/*
 * Reads a picture path from the QUERY_UPDATA_BG response and passes it to the local manager
 * reached through BaseApplication. The body is parsed as a CommonDown. Its msg text is then read
 * as a JSON array, and only the first element is used. result keeps msg in its first-parse form.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryUpdataBg extends HttpPostEvent {
    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }


    public QueryUpdataBg(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params ) throws Exception {
        super.run(params);
        if( eventCode == EventCode.QUERY_UPDATA_BG && isOk && !isMethodNotAllowed()){
            result = JsonCommonUtils.jsonToObject(strHttpResult, CommonDown.class);
            JSONArray jsonArray = new JSONArray(result.getMsg().toString());
            // With an empty array setPic_path is not called at all.
            if(jsonArray.length() >0){
                // The cast throws ClassCastException if the first element is not an object.
                // getString throws JSONException if pic_path is absent. Either one leaves run by
                // exception.
                JSONObject object = (JSONObject) jsonArray.get(0);
                String pic_path = object.getString("pic_path");
                BaseApplication.getLocalManager().setPic_path(pic_path);
            }
        }
    }
}
