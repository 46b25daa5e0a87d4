/*
 * Plain holder of a time with ssmall, stotal and sbig strings.
 */
package com.peldevex.app.android.bean;

public class BkbSPointDetailBean {
    public String ssmall;
    public String stotal;
    public String sbig;
    public String time;
}
