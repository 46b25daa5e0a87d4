/*
 * Holds the parameters for checking a third-party binding.
 */
package com.peldevex.app.android.bean.up;

/**
 * 第三方登录校验参数：code 为第三方 openid，type 为校验类型，third_type 为 1小米 2qq 3微信
 */
public class ValidateThirdBindUp extends CommonUpBean {

    private String code;

    private int type;

    /**
     * The int values are listed above. There is no range check, so any int is accepted.
     */
    private int third_type;

    /**
     * Plain accessors.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getThird_type() {
        return third_type;
    }

    public void setThird_type(int third_type) {
        this.third_type = third_type;
    }
}
