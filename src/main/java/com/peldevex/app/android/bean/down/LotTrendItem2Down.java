/*
 * Holds one summary entry as six string statistics and an int type, each behind a plain getter and
 * setter, with no parsing or validation.
 */
package com.peldevex.app.android.bean.down;

import java.io.Serializable;

/**
 * 走势里面的下方信息展示的实体类
 */
public class LotTrendItem2Down implements Serializable {
    /**
     * Counts and omission figures are kept as strings exactly as set, so callers must parse them
     * before doing arithmetic.
     */
    private String open_count;
    private String avg_omission;
    private String max_omission;
    private String max_combo;
    private String recommended_code;
    private String heat_range;
    /**
     * type is a primitive int, so an instance that never gets setType reports 0. The values it may
     * take are not defined here.
     */
    private int type ;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOpen_count() {
        return open_count;
    }

    public void setOpen_count(String open_count) {
        this.open_count = open_count;
    }

    public String getMax_omission() {
        return max_omission;
    }

    public void setMax_omission(String max_omission) {
        this.max_omission = max_omission;
    }

    public String getAvg_omission() {
        return avg_omission;
    }

    public void setAvg_omission(String avg_omission) {
        this.avg_omission = avg_omission;
    }

    public String getMax_combo() {
        return max_combo;
    }

    public void setMax_combo(String max_combo) {
        this.max_combo = max_combo;
    }

    public String getRecommended_code() {
        return recommended_code;
    }

    public void setRecommended_code(String recommended_code) {
        this.recommended_code = recommended_code;
    }

    public String getHeat_range() {
        return heat_range;
    }

    public void setHeat_range(String heat_range) {
        this.heat_range = heat_range;
    }
}
