/*
 * Holds one row of trend data: identifying strings, seven numbered omission strings and a set of
 * ratio and code statistics, each with a plain getter and setter and no computation. Ratios are
 * strings, while sums, spans and the first-position values are ints, so unset int fields read as 0
 * rather than null. The class is Serializable with no declared serialVersionUID, so changing the
 * field set changes the computed ID.
 */
package com.peldevex.app.android.bean.down;

import java.io.Serializable;

public class LotTrendItemDown implements Serializable {
    /**
     * issuc is kept under that spelling, so its accessors are getIssuc and setIssuc and the bean
     * property name follows it.
     */
    private String issuc;
    private String exnum;
    private String lot_id;
    private String try_code;
    private String opencode;
    /**
     * omission1 to omission7 are seven separate fields rather than an array. A caller that wants
     * one by index must map the number to the matching getter itself, for example 3 to
     * getOmission3.
     */
    private String omission1;
    private String omission2;
    private String omission3;
    private String omission4;
    private String omission5;
    private String omission6;
    private String omission7;
    /**
     * The string ratio fields are stored exactly as given and are never split or checked here.
     */
    private String ratio_big_small;//大小比
    private String ratio_odd_even;//奇偶比
    private String ratio_ranges;//三区比
    /**
     * code_sum and code_span are ints that default to 0, so a row where they were never set cannot
     * be told apart from one whose value really is 0.
     */
    private int code_sum;//和值
    private int code_span;//跨度
    private String ratio_crude;//粗细比
    /**
     * Unlike the string ratio fields, ratio_repeat is an int, so it holds a single number and
     * reads 0 when unset.
     */
    private int ratio_repeat;//重号
    /**
     * The three first_ fields are ints too and share the same default of 0.
     */
    private int first_odd_even;//首位奇偶比
    private int first_crude;//首位粗细比
    private int first_way;//首位走势

    public String getIssuc() {
        return issuc;
    }

    public void setIssuc(String issuc) {
        this.issuc = issuc;
    }

    public String getExnum() {
        return exnum;
    }

    public void setExnum(String exnum) {
        this.exnum = exnum;
    }

    public String getLot_id() {
        return lot_id;
    }

    public void setLot_id(String lot_id) {
        this.lot_id = lot_id;
    }

    public String getTry_code() {
        return try_code;
    }

    public void setTry_code(String try_code) {
        this.try_code = try_code;
    }

    public String getOpencode() {
        return opencode;
    }

    public void setOpencode(String opencode) {
        this.opencode = opencode;
    }

    public String getOmission1() {
        return omission1;
    }

    public void setOmission1(String omission1) {
        this.omission1 = omission1;
    }

    public String getOmission2() {
        return omission2;
    }

    public void setOmission2(String omission2) {
        this.omission2 = omission2;
    }

    public String getOmission3() {
        return omission3;
    }

    public void setOmission3(String omission3) {
        this.omission3 = omission3;
    }

    public String getOmission4() {
        return omission4;
    }

    public void setOmission4(String omission4) {
        this.omission4 = omission4;
    }

    public String getOmission5() {
        return omission5;
    }

    public void setOmission5(String omission5) {
        this.omission5 = omission5;
    }

    public String getOmission6() {
        return omission6;
    }

    public void setOmission6(String omission6) {
        this.omission6 = omission6;
    }

    public String getOmission7() {
        return omission7;
    }

    public void setOmission7(String omission7) {
        this.omission7 = omission7;
    }

    public String getRatio_big_small() {
        return ratio_big_small;
    }

    public void setRatio_big_small(String ratio_big_small) {
        this.ratio_big_small = ratio_big_small;
    }

    public String getRatio_odd_even() {
        return ratio_odd_even;
    }

    public void setRatio_odd_even(String ratio_odd_even) {
        this.ratio_odd_even = ratio_odd_even;
    }

    public String getRatio_ranges() {
        return ratio_ranges;
    }

    public void setRatio_ranges(String ratio_ranges) {
        this.ratio_ranges = ratio_ranges;
    }

    /**
     * Returns the stored int directly, and no sum is computed from opencode.
     */
    public int getCode_sum() {
        return code_sum;
    }

    public void setCode_sum(int code_sum) {
        this.code_sum = code_sum;
    }

    public int getCode_span() {
        return code_span;
    }

    public void setCode_span(int code_span) {
        this.code_span = code_span;
    }

    public String getRatio_crude() {
        return ratio_crude;
    }

    public void setRatio_crude(String ratio_crude) {
        this.ratio_crude = ratio_crude;
    }

    public int getRatio_repeat() {
        return ratio_repeat;
    }

    public void setRatio_repeat(int ratio_repeat) {
        this.ratio_repeat = ratio_repeat;
    }

    public int getFirst_odd_even() {
        return first_odd_even;
    }

    public void setFirst_odd_even(int first_odd_even) {
        this.first_odd_even = first_odd_even;
    }

    public int getFirst_crude() {
        return first_crude;
    }

    public void setFirst_crude(int first_crude) {
        this.first_crude = first_crude;
    }

    public int getFirst_way() {
        return first_way;
    }

    public void setFirst_way(int first_way) {
        this.first_way = first_way;
    }
}
