/*
 * Holds one company's odds history. Msg carries the company name, copmany_id and a list of Odds
 * rows with handicap, upper and lower strings, isinitial, change and update time.
 */
package com.peldevex.app.android.bean;

import java.util.List;

public class FtbYBetDetailBean {

    public int flag;
    public Msg msg;

    public static class Odds {
        public String handicap;
        public String isinitial;
        public String upper;
        public String lower;
        public String change;
        public String update_time;
    }

    public static class Msg {
        public List<Odds> odds;
        public String company_name;
        public String copmany_id;
    }


}
