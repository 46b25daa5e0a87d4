/*
 * Holds a WeChat user's open id, access token and profile fields.
 */
package com.peldevex.app.android.bean.down;

/**
 * 微信用户信息
 */
public class WeChatUserInfoBean {

    private String openid;
    private String access_token;
    private String nickname;
    /**
     * Kept as a raw String with no checking.
     */
    private String headimgurl;
    private String province;
    private String city;

    /**
     * Plain accessors. Each field is null until set.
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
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
