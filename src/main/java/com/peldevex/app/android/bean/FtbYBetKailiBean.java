/*
 * Plain holder of a name, a percent and nwin, nloss, kwin, kloss strings.
 */
package com.peldevex.app.android.bean;

public class FtbYBetKailiBean {
    public String percent;
    public String nwin;
    public String name;
    public String nloss;
    public String kwin;
    public String kloss;
}
