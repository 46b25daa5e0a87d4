/*
 * Holds four string statistics and an int type with plain getters and setters. The fields have the
 * same names as type and the first four statistics of LotTrendItem2Down, but the two classes have
 * no inheritance link, so values move between them only by copying.
 */
package com.peldevex.app.android.bean.down;

import java.io.Serializable;

public class SomeInfoBean implements Serializable{

    /**
     * Defaults to 0 when setType is never called.
     */
    private int type;
    private String open_count;
    private String avg_omission;
    private String max_omission;
    private String max_combo;

    public String getOpen_count() {
        return open_count;
    }

    public void setOpen_count(String open_count) {
        this.open_count = open_count;
    }

    public String getAvg_omission() {
        return avg_omission;
    }

    public void setAvg_omission(String avg_omission) {
        this.avg_omission = avg_omission;
    }

    public String getMax_omission() {
        return max_omission;
    }

    public void setMax_omission(String max_omission) {
        this.max_omission = max_omission;
    }

    public String getMax_combo() {
        return max_combo;
    }

    public void setMax_combo(String max_combo) {
        this.max_combo = max_combo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
