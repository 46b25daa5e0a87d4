/*
 * Models a list response: status, total and flag describe the result as a whole, and msg holds its
 * entries. Each entry is a Msg record of strings and ints, with public fields plus getters and
 * setters that read and write them without checks. Both classes implement Serializable, so a whole
 * response or a single entry can be passed on as a serialized object.
 */
package com.peldevex.app.android.bean;

import java.io.Serializable;
import java.util.List;

public class InfoListBean implements Serializable {

    public String status;
    public int total;
    public int flag;
    public List<Msg> msg;

    /**
     * Msg is a non-static inner class, so each instance keeps a hidden reference to the
     * InfoListBean that created it; a Msg can only be built through an outer instance, and
     * serializing one also serializes that outer bean.
     */
    public class Msg implements Serializable {

        public String access_source;

        public String title;
        public String create_date;
        public String refer_type;
        public String img_path;
        public String href;
        /**
         * Int fields such as hit_count and new_id default to 0, so an entry where they were never
         * set looks the same as one holding 0.
         */
        public int hit_count;
        public String new_type;
        public int new_id;
        public String tag;

        public String getAccess_source() {
            return access_source;
        }

        public void setAccess_source(String access_source) {
            this.access_source = access_source;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getRefer_type() {
            return refer_type;
        }

        public void setRefer_type(String refer_type) {
            this.refer_type = refer_type;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public int getHit_count() {
            return hit_count;
        }

        public void setHit_count(int hit_count) {
            this.hit_count = hit_count;
        }


        public String getNew_type() {
            return new_type;
        }

        public void setNew_type(String new_type) {
            this.new_type = new_type;
        }

        public int getNew_id() {
            return new_id;
        }

        public void setNew_id(int new_id) {
            this.new_id = new_id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
