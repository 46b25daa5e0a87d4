/*
 * Holds a banner response: a flag plus Msg entries, each with picture path, title, order, link and
 * online/offline dates kept as strings.
 */
package com.peldevex.app.android.bean;

import java.util.List;

public class BannerBean {
    public int flag;
    public List<Msg> msg;

    public static class Msg {
        public String offline_date;
        public String pic_order;
        public String online_date;
        public String pic_title;
        public String pic_path;
        public String flash_url;
    }
}
