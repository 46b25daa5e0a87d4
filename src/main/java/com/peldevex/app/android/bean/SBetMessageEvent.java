/*
 * Carries one public info string, set by its only constructor.
 */
package com.peldevex.app.android.bean;

public class SBetMessageEvent {

    public String info;

    public SBetMessageEvent(String info) {
        this.info = info;
    }
}
