/*
 * Plain holder of a ranked team's name, num, win, lose, percent and score.
 */
package com.peldevex.app.android.bean;

public class BkbTeamRankBean {
    public String score;
    public String percent;
    public String lose;
    public String name;
    public String num;
    public String win;
}
