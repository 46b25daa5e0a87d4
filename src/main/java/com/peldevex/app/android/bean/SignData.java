/*
 * Pairs canGet, a String, with data, a list of SignDayData entries; the list is stored by
 * reference and is null until setData is called.
 */
package com.peldevex.app.android.bean;

import java.util.List;

public class SignData {

    private String canGet;
    private List<SignDayData> data;

    public void setCanGet(String canGet) {
        this.canGet = canGet;
    }

    public String getCanGet() {
        return canGet;
    }

    public void setData(List<SignDayData> data) {
        this.data = data;
    }

    public List<SignDayData> getData() {
        return data;
    }
}
