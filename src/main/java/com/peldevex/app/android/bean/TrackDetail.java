/*
 * Holds one detail row as eight string fields, each read and written only through its own getter
 * and setter pair, with no checks, conversion or defaults, so every field stays null until it is
 * set.
 */
package com.peldevex.app.android.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the class
 * shape. Adding, removing or renaming a field changes that ID, and instances serialized earlier
 * then fail to read back.
 */
public class TrackDetail implements Serializable{

    private String number;
    private String issue;
    private String open_code;
    private String spend_one;
    private String spend_total;
    private String prize_total;
    /**
     * detail_status is stored as a plain string like the others, and no status values are checked
     * here.
     */
    private String detail_status;;
    private String open_time;

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getIssue() {
        return issue;
    }

    public void setOpen_code(String open_code) {
        this.open_code = open_code;
    }

    public String getOpen_code() {
        return open_code;
    }

    public void setSpend_one(String spend_one) {
        this.spend_one = spend_one;
    }

    public String getSpend_one() {
        return spend_one;
    }

    public void setSpend_total(String spend_total) {
        this.spend_total = spend_total;
    }

    public String getSpend_total() {
        return spend_total;
    }

    public void setPrize_total(String prize_total) {
        this.prize_total = prize_total;
    }

    public String getPrize_total() {
        return prize_total;
    }

    public void setDetail_status(String detail_status) {
        this.detail_status = detail_status;
    }

    public String getDetail_status() {
        return detail_status;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getOpen_time() {
        return open_time;
    }
}
