/*
 * Plain holder of a time with win and lost strings.
 */
package com.peldevex.app.android.bean;

public class BkbOutcomeDetailBean {
    public String time;
    public String lost;
    public String win;
}
