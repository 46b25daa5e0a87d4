/*
 * Holds a QQ login result: the authorization fields openid, access_token and expires_in, plus
 * profile fields.
 */
package com.peldevex.app.android.bean.down;

/**
 * QQ 登录结果（用户信息与授权）
 */
public class TencentLoginDown {

    private String openid;
    private String access_token;
    /**
     * Kept as text. No number parsing happens here, so expiry arithmetic must convert it first.
     */
    private String expires_in;
    private String nickname;
    private String gender;
    private String province;
    private String city;
    /**
     * Stored as given, with no URL checking.
     */
    private String figureurl_qq_2;

    /**
     * All accessors read or write their field directly, with no validation.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

}
