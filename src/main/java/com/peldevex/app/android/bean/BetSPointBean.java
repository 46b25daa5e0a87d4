/*
 * Plain string holder: a name with small, total and big values in n and s variants.
 */
package com.peldevex.app.android.bean;

public class BetSPointBean {
    public String ssmall;
    public String name;
    public String stotal;
    public String sbig;
    public String nsmall;
    public String ntotal;
    public String nbig;
}
