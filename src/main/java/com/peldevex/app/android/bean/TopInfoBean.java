/*
 * Holds four public strings, time, content, pic and title, with no behavior.
 */
package com.peldevex.app.android.bean;

public class TopInfoBean {

    public String time;
    public String content;
    public String pic;
    public String title;
}
