/*
 * Holds seven public string fields, among them date, score and time, with no behavior of its own.
 */
package com.peldevex.app.android.bean;

public class LiveBean {

    public String date;
    public String name1;
    public String name2;
    public String position;
    public String score;
    public String middle;
    public String time;
}
