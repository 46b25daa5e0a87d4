/*
 * Holds one record as private fields with plain getters and setters, adding to whatever CommonDown
 * defines. Every field is a String except is_try. The only derived value is getRemarkType, which
 * turns the remark status code into a display label. Java serialization of an instance also writes
 * the track_details list, so that list and its elements must be serializable.
 */
package com.peldevex.app.android.bean;

import com.peldevex.app.android.bean.down.CommonDown;

import java.io.Serializable;
import java.util.List;

public class BetTranscriptInfoBean extends CommonDown implements Serializable {
    /**
     * Stored as a String, like most numeric-looking fields here, so this class does no parsing or
     * range check.
     */
    private String profit_rate;
    /**
     * Null until set; each element must be serializable for the whole object to serialize.
     */
    private List<TrackDetail> track_details;
    private String multiple;
    private String round;
    private String current_track;
    private String track_allcount;
    private String buy_time;
    /**
     * Status code read by getRemarkType; only "-100", "0", "100", "150" and "200" yield a label.
     */
    private String remark;
    private String lotid;
    private String track_id;
    private String playid;
    private String pro_bet_number;
    private String track_count;
    /**
     * The one int field; it is 0 when never set, so an unset value reads the same as an explicit
     * 0.
     */
    private int is_try;
    private String prize_total;
    private String spend_total;
    /**
     * Held apart from remark. Setting either one changes neither the other nor what getRemarkType
     * returns.
     */
    private String remark_str;
    private String code_type;
    private String track_type;
    private String pro_bet_count;
    private String parameter;

    private String index; //投注项目索引
    private String lot_str; //彩种名称
    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public void setTrack_details(List<TrackDetail> track_details) {
        this.track_details = track_details;
    }

    public List<TrackDetail> getTrack_details() {
        return track_details;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getRound() {
        return round;
    }

    public void setCurrent_track(String current_track) {
        this.current_track = current_track;
    }

    public String getCurrent_track() {
        return current_track;
    }

    public void setTrack_allcount(String track_allcount) {
        this.track_allcount = track_allcount;
    }

    public String getTrack_allcount() {
        return track_allcount;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setLotid(String lotid) {
        this.lotid = lotid;
    }

    public String getLotid() {
        return lotid;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setPlayid(String playid) {
        this.playid = playid;
    }

    public String getPlayid() {
        return playid;
    }

    public String getPro_bet_number() {
        return pro_bet_number;
    }

    public void setPro_bet_number(String pro_bet_number) {
        this.pro_bet_number = pro_bet_number;
    }

    public void setTrack_count(String track_count) {
        this.track_count = track_count;
    }

    public String getTrack_count() {
        return track_count;
    }

    public void setIs_try(int is_try) {
        this.is_try = is_try;
    }

    public int getIs_try() {
        return is_try;
    }

    public void setPrize_total(String prize_total) {
        this.prize_total = prize_total;
    }

    public String getPrize_total() {
        return prize_total;
    }

    public void setSpend_total(String spend_total) {
        this.spend_total = spend_total;
    }

    public String getSpend_total() {
        return spend_total;
    }

    public void setRemark_str(String remark_str) {
        this.remark_str = remark_str;
    }

    public String getRemark_str() {
        return remark_str;
    }

    /**
     * Computes the label from remark on each call rather than storing it, so it follows the
     * current remark value.
     */
    public String getRemarkType() {
        // Stays empty when no case matches; for example, remark "300" returns "".
        String content = "";
        // A String switch compares with equals, so the code must match exactly. "150" gives the
        // fourth label, but " 150" or "+150" fall through to "". A null remark throws
        // NullPointerException here.
        switch (remark){
            case "-100":
                content = "已撤销";
                break;
            case "0":
                content = "待追号";
                break;
            case "100":
                content = "追号中";
                break;
            case "150":
                content = "已中奖";
                break;
            case "200":
                content = "已完成";
                break;
        }
        return content;
    }

    public void setTrack_type(String track_type) {
        this.track_type = track_type;
    }

    public String getTrack_type() {
        return track_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public String getCode_type() {
        return code_type;
    }

    public void setPro_bet_count(String pro_bet_count) {
        this.pro_bet_count = pro_bet_count;
    }

    public String getPro_bet_count() {
        return pro_bet_count;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getParameter() {
        return parameter;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLot_str(String lot_str) {
        this.lot_str = lot_str;
    }

    public String getLot_str() {
        return lot_str;
    }
}
