/*
 * Plain holder of a player's name, time, score, total, assists and rebound.
 */
package com.peldevex.app.android.bean;

public class BkbTeamPlayerBean {
    public String score;
    public String total;
    public String name;
    public String assists;
    public String time;
    public String rebound;
}
