/*
 * Holds one company's odds history. Msg carries the company name, copmany_id and a list of Odds
 * rows with big, sum and small strings, isinitial, change and update time.
 */
package com.peldevex.app.android.bean;

import java.util.List;

public class FtbSBetDetailBean {

    public int flag;
    public Msg msg;

    public static class Odds {
        public String big;
        public String sum;
        public String isinitial;
        public String small;
        public String change;
        public String update_time;
    }

    public static class Msg {
        public List<Odds> odds;
        public String company_name;
        public String copmany_id;
    }



}
