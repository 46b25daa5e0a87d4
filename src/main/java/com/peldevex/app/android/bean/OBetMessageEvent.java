/*
 * Wraps one string, info, which the constructor sets and which stays publicly writable.
 */
package com.peldevex.app.android.bean;

public class OBetMessageEvent {

    public String info;

    public OBetMessageEvent(String info) {
        this.info = info;
    }
}
