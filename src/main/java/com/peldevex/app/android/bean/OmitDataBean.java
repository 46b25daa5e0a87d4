/*
 * Pairs a rank with its omission data, both kept as text.
 */
package com.peldevex.app.android.bean;

/**
 * 遗漏数据：名次与号码
 */
public class OmitDataBean {

    private String rank;
    /**
     * No parsing happens here; callers convert if they need numbers.
     */
    private String data;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
