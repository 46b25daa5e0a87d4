/*
 * Event that does no network work and keeps the arguments run received so listeners can read them.
 */
package com.peldevex.app.android.event.base;

/**
 * 回调事件：不做网络请求，只把 postEvent 的参数原样交给监听者。
 */
public class BaseCallbackEvent extends BaseEvent {

    private Object[] params;

    public BaseCallbackEvent(int callBackEventCode) {
        super(callBackEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        // Stored after super.run. getParams returns null until run has been called.
        this.params = params;
    }

    public Object[] getParams() {
        return params;
    }
}
