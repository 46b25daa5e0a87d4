/*
 * Holds one share channel's code and name.
 */
package com.peldevex.app.android.bean;

/**
 * 可用的分享方式（100 QQ、200 QQ空间、300 微信、400 朋友圈、500 面对面）
 */
public class EnableShrWay {

    /**
     * The code is a String, so compare it to values like "100" with equals, not as a number.
     */
    private String shr_way_code;
    private String shr_way_name;

    public String getShr_way_code() {
        return shr_way_code;
    }

    public void setShr_way_code(String shr_way_code) {
        this.shr_way_code = shr_way_code;
    }

    public String getShr_way_name() {
        return shr_way_name;
    }

    public void setShr_way_name(String shr_way_name) {
        this.shr_way_name = shr_way_name;
    }

}
