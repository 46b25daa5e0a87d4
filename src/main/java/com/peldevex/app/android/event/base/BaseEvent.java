/*
 * Base event that holds an event code. Subclasses do their work in run.
 */
package com.peldevex.app.android.event.base;

/**
 * 事件基类：AndroidEventManager 按事件码创建事件，在后台线程调用 run，结束后把事件交给监听者。
 */
public class BaseEvent {

    /* 事件码（EventCode） */
    protected int eventCode;

    public BaseEvent(int nEventCode) {
        // Fixed at construction. The field is protected, so subclasses can still reassign it.
        this.eventCode = nEventCode;
    }

    public int getEventCode() {
        return eventCode;
    }

    /* 在后台线程执行，params 为 postEvent 传入的参数 */
    public void run(Object... params) throws Exception {
    }
}
