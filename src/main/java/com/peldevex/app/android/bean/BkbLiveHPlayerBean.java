/*
 * Plain holder of a player's name, time, score, assists, rebound and shooting.
 */
package com.peldevex.app.android.bean;

public class BkbLiveHPlayerBean {
    public String score;
    public String name;
    public String assists;
    public String time;
    public String rebound;
    public String shooting;
}
