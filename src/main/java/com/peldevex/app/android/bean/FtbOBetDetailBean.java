/*
 * Holds one company's odds history. Msg carries the company name, the copmany_id field and a list
 * of Odds rows with win, draw and loss strings, isinitial, change and update time.
 */
package com.peldevex.app.android.bean;

import java.util.List;

public class FtbOBetDetailBean {

    public int flag;
    public Msg msg;

    public static class Odds {
        public String loss;
        public String isinitial;
        public String win;
        public String draw;
        public String change;
        public String update_time;
    }

    public static class Msg {
        public List<Odds> odds;
        public String company_name;
        public String copmany_id;
    }



}
