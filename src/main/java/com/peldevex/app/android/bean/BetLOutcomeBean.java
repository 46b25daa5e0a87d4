/*
 * Same string fields as BetBean, plus nzrf and szrf.
 */
package com.peldevex.app.android.bean;

public class BetLOutcomeBean {
    public String nwin;
    public String name;
    public String nlos;
    public String nzrf;
    public String swin;
    public String slos;
    public String szrf;
}
