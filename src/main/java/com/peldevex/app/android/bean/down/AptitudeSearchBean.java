/*
 * Holds one search result row as seven independent string fields, with plain getters and setters
 * and no parsing. Numeric-looking values such as cost and profit stay text. toString prints every
 * field in declaration order.
 */
package com.peldevex.app.android.bean.down;

public class AptitudeSearchBean {

    private String num;
    private String issue;
    private String bei;
    private String total_cost;
    private String profit;
    private String profit_rate;

    /**
     * showIssue is set separately from issue, and nothing here derives either one from the other.
     */
    private String showIssue;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getBei() {
        return bei;
    }

    public void setBei(String bei) {
        this.bei = bei;
    }

    public String getTotal_cost() {
        return total_cost;
    }

    public void setTotal_cost(String total_cost) {
        this.total_cost = total_cost;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public void setShowIssue(String showIssue) {
        this.showIssue = showIssue;
    }

    public String getShowIssue() {
        return showIssue;
    }

    /**
     * Each field is printed in quotes, and a null concatenates as the text null. An instance with
     * num "3" and every other field unset yields AptitudeSearchBean{num='3', issue='null', ...}.
     */
    @Override
    public String toString() {
        return "AptitudeSearchBean{" +
                "num='" + num + '\'' +
                ", issue='" + issue + '\'' +
                ", bei='" + bei + '\'' +
                ", total_cost='" + total_cost + '\'' +
                ", profit='" + profit + '\'' +
                ", profit_rate='" + profit_rate + '\'' +
                ", showIssue='" + showIssue + '\'' +
                '}';
    }
}
