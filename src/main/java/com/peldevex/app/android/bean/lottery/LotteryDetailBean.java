/*
 * Holds an int flag and one message describing a single issue. It has identifiers, official times,
 * sale amounts, opened and trial codes, and a list of num/prizes/bonus entries. Every value is a
 * string, including amounts and times, so callers parse before comparing or adding.
 */
package com.peldevex.app.android.bean.lottery;

import java.util.List;

public class LotteryDetailBean {

    public int flag;

    public Msg msg;

    public static class Msg {
        public String lot_id;
        public String issue_id;
        public String issue_code;
        public String issue_code_son;
        public String official_open_time;
        public String official_end_time;
        public String total_sale;
        public String nine_sale;
        public String official_start_time;
        public String lot_end_time;
        public String opend_code;
        public String guncun_pool;
        public String try_code;
        public List<Bouns> num_bonus;
    }

    public static class Bouns {
        public String num;
        public String prizes;
        public String bonus;
    }
}
