package com.peldevex.app.android.bean;

/**
 * Standings row; every count is a string, so parse it before comparing.
 */
public class FtbTScoreBean {
    public String lball;//失球
    public String loss;//负场
    public String draw;//平场
    public String gball;//进球
    public String games;//场次
    public String win;//胜场
    public String rank;//排名
    /**
     * Has no comment, unlike the other fields.
     */
    public String num;
    public String name;//名称
    public String score;//积分
}
