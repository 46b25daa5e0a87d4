/*
 * Posts the version check. For QUERY_VERSION runs that pass the inherited checks, it parses the
 * body into a CommonDown, reads the msg text by hand as an org.json object, and copies nine named
 * fields into an UpdataInfo that replaces msg.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.UpdataInfo;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import org.json.JSONObject;

public class CheckVersionEvent extends HttpPostEvent{

    private CommonDown result;

    public CommonDown getResult() {
        return result;
    }

    public void setResult(CommonDown result) {
        this.result = result;
    }

    public CheckVersionEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (eventCode == EventCode.QUERY_VERSION && isOk && !isMethodNotAllowed()) {
            result = JsonCommonUtils.jsonToObject(strHttpResult,CommonDown.class);
            // msg is re-serialised with toString; if that text is not a JSON object, the
            // constructor throws JSONException.
            JSONObject jsonObject = new JSONObject(result.getMsg().toString());
            // Every key is required: getString and getInt throw JSONException when a key is
            // absent. A single missing field therefore stops the whole conversion, and result
            // keeps the raw msg.
            String app_name = jsonObject.getString("app_name");
            // getInt also accepts a numeric string, so "12" and 12 both give 12.
            int app_version_code = jsonObject.getInt("app_version_code");
            String app_version_explain = jsonObject.getString("app_version_explain");
            String app_version_public = jsonObject.getString("app_version_public");
            int update_type=jsonObject.getInt("update_type");
            int is_bugfix=jsonObject.getInt("is_bugfix");
            int is_handle=jsonObject.getInt("is_handle");
            String md5=jsonObject.getString("md5");
            String download_url=jsonObject.getString("download_url");
            UpdataInfo updataInfo = new UpdataInfo();
            updataInfo.setIs_bugfix(is_bugfix);
            updataInfo.setApp_name(app_name);
            updataInfo.setApp_version_code(app_version_code);
            updataInfo.setApp_version_explain(app_version_explain);
            updataInfo.setApp_version_public(app_version_public);
            updataInfo.setIs_handle(is_handle);
            updataInfo.setDownload_url(download_url);
            updataInfo.setMd5(md5);
            updataInfo.setUpdate_type(update_type);
            result.setMsg(updataInfo);
        }
    }
}
