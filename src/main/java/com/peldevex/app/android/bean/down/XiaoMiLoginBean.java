/*
 * Holds a Xiaomi login result: user id, open id, nickname and icon.
 */
package com.peldevex.app.android.bean.down;

/**
 * 小米登录结果
 */
public class XiaoMiLoginBean {

    /**
     * Kept as a String, separate from openId.
     */
    private String userId;
    private String openId;
    private String miliaoNick;
    private String miliaoIcon;

    /**
     * Plain accessors with no validation.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMiliaoNick() {
        return miliaoNick;
    }

    public void setMiliaoNick(String miliaoNick) {
        this.miliaoNick = miliaoNick;
    }

    public String getMiliaoIcon() {
        return miliaoIcon;
    }

    public void setMiliaoIcon(String miliaoIcon) {
        this.miliaoIcon = miliaoIcon;
    }

}
