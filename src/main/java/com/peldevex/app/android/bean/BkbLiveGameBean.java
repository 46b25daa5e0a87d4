/*
 * Plain holder of a name, total and stime, ftime, ttime, fotime strings.
 */
package com.peldevex.app.android.bean;

public class BkbLiveGameBean {
    public String stime;
    public String total;
    public String name;
    public String fotime;
    public String ftime;
    public String ttime;
}
