/*
 * Extends CommonDown with four string fields: use and prize counts, prize money and a phone
 * string. Each has a plain getter and setter.
 */
package com.peldevex.app.android.bean.down;

public class BannerDown extends CommonDown {

    private String use_count;
    private String hit_prize_count;
    private String hit_prize_money;
    private String servant_phone;

    public String getUse_count() {
        return use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }

    public String getHit_prize_count() {
        return hit_prize_count;
    }

    public void setHit_prize_count(String hit_prize_count) {
        this.hit_prize_count = hit_prize_count;
    }

    public String getHit_prize_money() {
        return hit_prize_money;
    }

    public void setHit_prize_money(String hit_prize_money) {
        this.hit_prize_money = hit_prize_money;
    }

    public String getServant_phone() {
        return servant_phone;
    }

    public void setServant_phone(String servant_phone) {
        this.servant_phone = servant_phone;
    }

    /**
     * Returns CommonDown's toString unchanged. Nothing here adds these four fields to it, so they
     * appear in the output only if that method prints them.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
