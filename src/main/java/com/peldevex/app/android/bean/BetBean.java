/*
 * Plain holder of a name and the nwin, nlos, swin, slos strings.
 */
package com.peldevex.app.android.bean;

public class BetBean {
    public String nwin;
    public String name;
    public String nlos;
    public String swin;
    public String slos;
}
