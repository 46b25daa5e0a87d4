/*
 * Holds an int flag and a list of entries. Each entry carries a code, an issue, and spend, prize
 * and profit totals, all as strings.
 */
package com.peldevex.app.android.bean.lottery;

import java.util.List;

public class ChooseFiveDetailBean {

    public int flag;

    public List<Msg> msg;

    public static  class Msg {
        public String code;
        public String issue;
        public String spend_total;
        public String prize_total;
        public String profit_total;
    }
}
