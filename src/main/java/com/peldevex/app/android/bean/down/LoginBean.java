/*
 * Holds the logged-in user's token, profile fields and third-party identity fields. All members
 * are plain getters and setters with no checks.
 */
package com.peldevex.app.android.bean.down;

/**
 * 登录用户（服务器返回，本地保存）
 */
public class LoginBean {

    private String user_token;
    private String nick_name;
    private String code;
    private String name;
    private String photo;
    private String real_name;
    private String id_code;
    /**
     * A primitive boolean, so an unset value reads as false rather than null.
     */
    private boolean bound;
    /**
     * Separate from user_token. This holds the third-party open id alongside the account token.
     */
    private String openId;
    private String access_token;
    private String province;
    private String city;

    /**
     * This is null until set. Every String field here behaves the same way.
     */
    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_code() {
        return id_code;
    }

    public void setId_code(String id_code) {
        this.id_code = id_code;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
