/*
 * Holds one result row: issue range and code strings plus integer spend, prize, profit and
 * interval totals. Each has a plain getter and setter, and no arithmetic links them.
 */
package com.peldevex.app.android.bean.down;

import java.io.Serializable;

public class TestResultChildBean implements Serializable {

    /**
     * begin_issue and end_issue sit beside a single issue field. All three are independent
     * strings, and their order is not checked.
     */
    private String begin_issue;
    private String end_issue;
    private String issue_code;
    private String issue;
    private String open_code;
    /**
     * The amounts are ints rather than strings, unlike TrackDetail's spend fields. They hold whole
     * numbers up to 2147483647 and read 0 when unset.
     */
    private int spend_one;
    private int spend_total;
    private int prize_total;
    /**
     * profit_total is stored, not derived. Nothing checks that it equals prize_total minus
     * spend_total, so spend 10 and prize 25 do not set it to 15.
     */
    private int profit_total;
    private int interval_count;

    public String getBegin_issue() {
        return begin_issue;
    }

    public void setBegin_issue(String begin_issue) {
        this.begin_issue = begin_issue;
    }

    public String getEnd_issue() {
        return end_issue;
    }

    public void setEnd_issue(String end_issue) {
        this.end_issue = end_issue;
    }

    public String getIssue_code() {
        return issue_code;
    }

    public void setIssue_code(String issue_code) {
        this.issue_code = issue_code;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getOpen_code() {
        return open_code;
    }

    public void setOpen_code(String open_code) {
        this.open_code = open_code;
    }

    public int getSpend_one() {
        return spend_one;
    }

    public void setSpend_one(int spend_one) {
        this.spend_one = spend_one;
    }

    public int getSpend_total() {
        return spend_total;
    }

    public void setSpend_total(int spend_total) {
        this.spend_total = spend_total;
    }

    public int getPrize_total() {
        return prize_total;
    }

    public void setPrize_total(int prize_total) {
        this.prize_total = prize_total;
    }

    public int getProfit_total() {
        return profit_total;
    }

    public void setProfit_total(int profit_total) {
        this.profit_total = profit_total;
    }

    public void setInterval_count(int interval_count) {
        this.interval_count = interval_count;
    }

    public int getInterval_count() {
        return interval_count;
    }
}
