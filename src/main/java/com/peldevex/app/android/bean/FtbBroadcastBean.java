/*
 * Holds a match broadcast payload. Msg wraps a list of Goal events (minute, names, event, type)
 * and a list of Statis rows giving home and guest values per named item.
 */
package com.peldevex.app.android.bean;

import java.util.List;

public class FtbBroadcastBean {

    public Msg msg;

    public static class Msg {
        public List<Goal> goal;
        public List<Statis> statis;
    }
    public static class Statis {
        public String guest;
        public String name;
        public String home;
    }

    public static class Goal {
        public String minute;
        public String name;
        public String out_name;
        public String event;
        public String type;
    }



}
