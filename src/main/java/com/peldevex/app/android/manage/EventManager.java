/*
 * Declares only the callback that event listeners implement; AndroidEventManager extends it and
 * invokes it.
 */
package com.peldevex.app.android.manage;

import com.peldevex.app.android.event.base.BaseEvent;

/**
 * 事件管理：事件在后台执行，结束后通知按事件码注册的监听者。
 */
public class EventManager {

    public interface OnEventListener {
        /* 事件执行结束（成功或失败）后在主线程回调 */
        void onEventRunEnd(BaseEvent event);
    }
}
