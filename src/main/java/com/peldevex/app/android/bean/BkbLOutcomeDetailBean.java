/*
 * Plain holder of a time with score, win and lost strings.
 */
package com.peldevex.app.android.bean;

public class BkbLOutcomeDetailBean {
    public String score;
    public String lost;
    public String time;
    public String win;
}
