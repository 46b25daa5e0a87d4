/*
 * Carries one page number in a public, non-final int field.
 */
package com.peldevex.app.android.bean.event;

public class PageEvent {
    public int page;

    public PageEvent(int page) {
        this.page = page;
    }
}
