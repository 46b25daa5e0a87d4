/*
 * Holds twelve private string fields, each with a setter that stores its argument without checks
 * and a getter that returns it. Every value, ids and flags included, stays a String, so callers
 * compare or parse text themselves, and any field is null until set.
 */
package com.peldevex.app.android.bean;

public class ShareContentMsg {

    /**
     * Id fields are paired with name fields for module and type, and each is set on its own, so
     * nothing keeps a name matching its id.
     */
    private String shr_info_id;
    private String shr_module_id;
    private String shr_module_name;
    private String shr_type_id;
    private String shr_type_name;
    private String shr_title;
    private String shr_title_img;
    private String shr_desc;
    private String shr_context;
    /**
     * is_enable is a String, not a boolean, so any test of it is a text comparison.
     */
    private String is_enable;
    /**
     * create_time and update_time are kept exactly as given, with no date parsing or format check.
     */
    private String create_time;
    private String update_time;

    /**
     * Setters accept null and empty strings alike and store the reference directly; getters return
     * whatever was last stored.
     */
    public void setShr_info_id(String shr_info_id) {
        this.shr_info_id = shr_info_id;
    }

    public String getShr_info_id() {
        return shr_info_id;
    }

    public void setShr_module_id(String shr_module_id) {
        this.shr_module_id = shr_module_id;
    }

    public String getShr_module_id() {
        return shr_module_id;
    }

    public void setShr_module_name(String shr_module_name) {
        this.shr_module_name = shr_module_name;
    }

    public String getShr_module_name() {
        return shr_module_name;
    }

    public void setShr_type_id(String shr_type_id) {
        this.shr_type_id = shr_type_id;
    }

    public String getShr_type_id() {
        return shr_type_id;
    }

    public void setShr_type_name(String shr_type_name) {
        this.shr_type_name = shr_type_name;
    }

    public String getShr_type_name() {
        return shr_type_name;
    }

    public void setShr_title(String shr_title) {
        this.shr_title = shr_title;
    }

    public String getShr_title() {
        return shr_title;
    }

    public void setShr_title_img(String shr_title_img) {
        this.shr_title_img = shr_title_img;
    }

    public String getShr_title_img() {
        return shr_title_img;
    }

    public void setShr_desc(String shr_desc) {
        this.shr_desc = shr_desc;
    }

    public String getShr_desc() {
        return shr_desc;
    }

    public void setShr_context(String shr_context) {
        this.shr_context = shr_context;
    }

    public String getShr_context() {
        return shr_context;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
