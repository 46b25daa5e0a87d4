/*
 * Carries a match filter from one screen to another.
 */
package com.peldevex.app.android.bean.event;

/**
 * 赛事筛选：type 为列表类型（-1 未完场，1 完场），name 为逗号连接的联赛名，date 为所选日期。
 */
public class RequestEvent {
    /**
     * Public mutable fields, so any holder of the event can change them.
     */
    public int type;
    public String name;
    public String date;

    public RequestEvent(int type, String name, String date) {
        this.type = type;
        this.name = name;
        this.date = date;
    }
}
