/*
 * Serializable record of two teams' matches. Msg has one block each for guestFuture, homeFuture,
 * meeting, guestHistory and homeHistory. Every block lists Detail match rows, and the meeting and
 * history blocks add integer counts and goal and fumble totals. Each nested class implements
 * Serializable, so the whole tree can be serialized with the inherited flag.
 */
package com.peldevex.app.android.bean;

import java.io.Serializable;
import java.util.List;

public class FtbRecordBean extends BaseBean implements Serializable {

    public Msg msg;

    public static class Msg implements Serializable{
        public GuestFuture guestFuture;
        public HomeFuture homeFuture;
        public Meeting meeting;
        public GuestHistory guestHistory;
        public HomeHistory homeHistory;
    }

    public static class GuestFuture implements Serializable{
        public List<Detail> detail;
        public String name;
        public String short_name;
    }

    public static class HomeFuture implements Serializable{
        public List<Detail> detail;
        public String name;
        public String short_name;
    }

    /**
     * Meeting, GuestHistory and HomeHistory have the same fields but are separate types, so code
     * written for one cannot take another without conversion.
     */
    public static class Meeting implements Serializable{
        public String name;
        public String short_name;
        /**
         * Unset int counts default to 0, so a missing count looks the same as a real zero.
         */
        public int count_total;
        public int count_s;
        public int count_f;
        public int count_p;
        public int goal;
        public int fumble;
        public List<Detail> detail;
    }

    public static class GuestHistory implements Serializable{
        public String name;
        public String short_name;
        public int count_total;
        public int count_s;
        public int count_f;
        public int count_p;
        public int goal;
        public int fumble;
        public List<Detail> detail;
    }

    public static class HomeHistory implements Serializable{
        public String name;
        public String short_name;
        public int count_total;
        public int count_s;
        public int count_f;
        public int count_p;
        public int goal;
        public int fumble;
        public List<Detail> detail;
    }

    /**
     * Shared row type for all five blocks; score, result and match_date stay as text.
     */
    public static class Detail implements Serializable {
        public String league_short_name;
        public String home_name;
        public String guest_name;
        public String result;
        public String guest_short_name;
        public String league_name;
        public String home_short_name;
        public String score;
        public String match_date;
    }


}
