/*
 * Holds the same three private strings as LoginBean, each with an unchecked setter and a getter;
 * LoginTypesBean keeps a list of entries of this type.
 */
package com.peldevex.app.android.bean;

public class LoginType {

    private String login_type_id;
    private String type_desc;
    private String type_name;

    public void setLogin_type_id(String login_type_id) {
        this.login_type_id = login_type_id;
    }

    public String getLogin_type_id() {
        return login_type_id;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_name() {
        return type_name;
    }
}
