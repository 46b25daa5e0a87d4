/*
 * Holds an int flag and one message of strings: a test number, interval counts, and spend, prize
 * and profit totals. Names differ in casing (note_spend_Total, note_profitTotal), so name-based
 * mapping matches them only as spelled.
 */
package com.peldevex.app.android.bean.lottery;

public class ChooseFiveResulBean {

    public int flag;

    public Msg msg;

    public static class Msg {
        public String test_winning_no;
        public String interval_count;
        public String multiple_interval_count;
        public String note_interval_count;
        public String note_spend_Total;
        public String note_prize_Total;
        public String note_profitTotal;
        public String multiple_spend_total;
        public String multiple_prize_total;
        public String multiple_profit_total;
    }
}
