/*
 * Adds nothing to HttpPostEvent, so run only sends the POST and verifies it, and no parsed result
 * is stored.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.event.httpevent.HttpPostEvent;

/**
 * 启动页广告；返回内容由 HomePageStartUp 自己解析
 */
public class QueryHomePageStartUpEvent extends HttpPostEvent {

    public QueryHomePageStartUpEvent(int nEventCode) {
        super(nEventCode);
    }
}
