/*
 * Holds one record of fifteen private fields, all Strings except the int is_try, with a setter and
 * a getter per field. It implements Serializable, so a Track can be written and read back as a
 * serialized object.
 */
package com.peldevex.app.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it and makes earlier serialized Track data fail to load
 * with InvalidClassException.
 */
public class Track implements Serializable {

    private String lotid;
    private String playid;
    private String track_id;
    private String current_track;
    /**
     * Counts and totals such as current_track, track_count, track_allcount, spend_total and
     * prize_total are Strings, so comparing or summing them needs parsing first; as text, "9"
     * sorts after "10".
     */
    private String track_count;
    private String track_allcount;
    private String pro_bet_number;
    private String remark;
    private String spend_total;
    private String prize_total;
    private String buy_time;
    /**
     * is_try is the only int field and defaults to 0 when never set.
     */
    private int is_try;
    private String remark_str;
    private String lot_str;
    private String pro_bet_count;

    /**
     * Setters store their argument without checks, null included; the matching getters come after
     * them.
     */
    public void setLotid(String lotid) {
        this.lotid = lotid;
    }

    public void setPlayid(String playid) {
        this.playid = playid;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public void setCurrent_track(String current_track) {
        this.current_track = current_track;
    }

    public void setTrack_count(String track_count) {
        this.track_count = track_count;
    }

    public void setTrack_allcount(String track_allcount) {
        this.track_allcount = track_allcount;
    }

    public void setPro_bet_number(String pro_bet_number) {
        this.pro_bet_number = pro_bet_number;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpend_total(String spend_total) {
        this.spend_total = spend_total;
    }

    public void setPrize_total(String prize_total) {
        this.prize_total = prize_total;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public void setIs_try(int is_try) {
        this.is_try = is_try;
    }

    public String getLotid() {
        return lotid;
    }

    public String getPlayid() {
        return playid;
    }

    public String getTrack_id() {
        return track_id;
    }

    public String getCurrent_track() {
        return current_track;
    }

    public String getTrack_count() {
        return track_count;
    }

    public String getTrack_allcount() {
        return track_allcount;
    }

    public String getPro_bet_number() {
        return pro_bet_number;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpend_total() {
        return spend_total;
    }

    public String getPrize_total() {
        return prize_total;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public int getIs_try() {
        return is_try;
    }

    /**
     * remark_str, lot_str and pro_bet_count keep each setter next to its getter, apart from the
     * earlier fields, and behave the same way.
     */
    public void setRemark_str(String remark_str) {
        this.remark_str = remark_str;
    }

    public String getRemark_str() {
        return remark_str;
    }

    public void setLot_str(String lot_str) {
        this.lot_str = lot_str;
    }

    public String getLot_str() {
        return lot_str;
    }

    public void setPro_bet_count(String pro_bet_count) {
        this.pro_bet_count = pro_bet_count;
    }

    public String getPro_bet_count() {
        return pro_bet_count;
    }
}
