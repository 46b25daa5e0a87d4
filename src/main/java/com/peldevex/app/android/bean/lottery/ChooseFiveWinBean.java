/*
 * Holds an int flag and a message with a test number and a list of intervals. Each interval spans
 * a begin and end issue and carries spend, profit and prize totals as strings.
 */
package com.peldevex.app.android.bean.lottery;

import java.util.List;

public class ChooseFiveWinBean {

    public int flag;

    public Msg msg;

    public static class Msg {
        public String test_winning_no;
        public List<Interval> interval;
    }

    public static class Interval {
        public String begin_issue;
        public String end_issue;
        public String spend_total;
        public String profit_total;
        public String prize_total;
    }
}
