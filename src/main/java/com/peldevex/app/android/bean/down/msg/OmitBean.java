/*
 * Holds statistics for one code: an int sort key, the history average and maximum and the current
 * count as ints, the number's own figures and the odds as strings, and a click flag. Values pass
 * through the accessors unchanged.
 */
package com.peldevex.app.android.bean.down.msg;

import java.io.Serializable;

public class OmitBean implements Serializable{

    private String code;
    private int yl_sort;
    private int history_avg_omission;
    /**
     * The number's current, average and maximum figures are strings, while the history figures are
     * ints, so these hold whatever text was set and must be parsed before any arithmetic.
     */
    private String number_omission;
    private String open_odds;
    private String number_avg_omission;
    private String number_max_omission;
    private int history_max_omission;
    private int current_omission;
    /**
     * The only field with an initializer; it isn't transient, so Java serialization keeps the flag
     * with the data, and a restored copy remembers whether it was clicked.
     */
    private boolean isClick=false;

    public int getYl_sort() {
        return yl_sort;
    }

    public void setYl_sort(int yl_sort) {
        this.yl_sort = yl_sort;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getHistory_avg_omission() {
        return history_avg_omission;
    }

    public void setHistory_avg_omission(int history_avg_omission) {
        this.history_avg_omission = history_avg_omission;
    }

    public int getHistory_max_omission() {
        return history_max_omission;
    }

    public void setHistory_max_omission(int history_max_omission) {
        this.history_max_omission = history_max_omission;
    }

    public int getCurrent_omission() {
        return current_omission;
    }

    public void setCurrent_omission(int current_omission) {
        this.current_omission = current_omission;
    }

    public String getOpen_odds() {
        return open_odds;
    }

    public void setOpen_odds(String open_odds) {
        this.open_odds = open_odds;
    }

    public String getNumber_avg_omission() {
        return number_avg_omission;
    }

    public void setNumber_avg_omission(String number_avg_omission) {
        this.number_avg_omission = number_avg_omission;
    }

    public String getNumber_max_omission() {
        return number_max_omission;
    }

    public void setNumber_max_omission(String number_max_omission) {
        this.number_max_omission = number_max_omission;
    }

    public String getNumber_omission() {
        return number_omission;
    }

    public void setNumber_omission(String number_omission) {
        this.number_omission = number_omission;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isClick() {
        return isClick;
    }

}
