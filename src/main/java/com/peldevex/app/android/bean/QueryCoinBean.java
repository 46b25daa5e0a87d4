/*
 * Holds slv_money and gld_money as strings with getters and setters; both are null until set, and
 * any arithmetic needs the caller to parse them first.
 */
package com.peldevex.app.android.bean;

public class QueryCoinBean {

    private String slv_money;
    private String gld_money;

    public String getSlv_money() {
        return slv_money;
    }

    public void setSlv_money(String slv_money) {
        this.slv_money = slv_money;
    }

    public String getGld_money() {
        return gld_money;
    }

    public void setGld_money(String gld_money) {
        this.gld_money = gld_money;
    }
}
