/*
 * Serializable score response that adds msg to the inherited flag. Msg holds one ScoreInfo for
 * home and one for guest, each with total, name, short name and home and away values as strings.
 */
package com.peldevex.app.android.bean;

import java.io.Serializable;

public class FtbScoreBean extends BaseBean implements Serializable {

    public Msg msg;


    public static class Msg implements Serializable {
        public ScoreInfo guest;
        public ScoreInfo home;
    }

    public static class ScoreInfo implements Serializable{
        public String total;
        public String name;
        public String short_name;
        public String home;
        public String away;

    }
}
