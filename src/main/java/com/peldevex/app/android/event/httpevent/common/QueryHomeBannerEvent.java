/*
 * Posts the home-page banner query. For QUERY_BANNER runs that pass the inherited checks, it
 * parses the body into a BannerDown, then reads the msg text as a JSON object. Its banner entry
 * becomes a list of BannerMsg stored as msg, and four further string fields are copied onto
 * BannerDown setters.
 */
package com.peldevex.app.android.event.httpevent.common;

import android.util.Log;

import com.peldevex.app.android.bean.down.BannerDown;
import com.peldevex.app.android.bean.down.msg.BannerMsg;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页广告
 */

public class QueryHomeBannerEvent extends HttpPostEvent{

    private BannerDown result;

    public BannerDown getResult()
    {
        return result;
    }
    public void setResult(BannerDown result)
    {
        this.result =  result;
    }

    public QueryHomeBannerEvent(int nEventCode) {
        super(nEventCode);
    }
    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (eventCode == EventCode.QUERY_BANNER && isOk() && !isMethodNotAllowed()) {
            // Logs the full reply body on every matching run.
            Log.d("BAN", "query----------------" + strHttpResult.toString());
            result = JsonCommonUtils.jsonToObject(strHttpResult,BannerDown.class);
            JSONObject jsonObject = new JSONObject(result.getMsg().toString());
            // Each getString throws JSONException if its key is absent, so all five keys must be
            // present before any setter below runs. Result is already assigned at that point.
            String banner = jsonObject.getString("banner");
            String use_count = jsonObject.getString("use_count");
            String hit_prize_count = jsonObject.getString("hit_prize_count");
            String hit_prize_money = jsonObject.getString("hit_prize_money");
            String phone = jsonObject.getString("servant_phone");
            // Raw List from Arrays.asList, so it is fixed-size.
            List bannerMsg = Arrays.asList(JsonCommonUtils.jsonToObject(banner, BannerMsg[].class));
            result.setMsg(bannerMsg);
            result.setUse_count(use_count);
            result.setServant_phone(phone);
            result.setHit_prize_count(hit_prize_count);
            result.setHit_prize_money(hit_prize_money);
        }
    }
}
