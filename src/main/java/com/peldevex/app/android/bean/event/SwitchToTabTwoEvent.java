/*
 * Carries one int index in a public, non-final field set by the constructor.
 */
package com.peldevex.app.android.bean.event;

public class SwitchToTabTwoEvent {
    public int index;

    public SwitchToTabTwoEvent(int index) {
        this.index = index;
    }
}
