/*
 * Carries one string, set at construction, in the public mutable field info.
 */
package com.peldevex.app.android.bean;

public class YBetMessageEvent {
    public String info;

    public YBetMessageEvent(String info){
        this.info = info;
    }
}
