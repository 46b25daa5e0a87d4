/*
 * Base response holder with only an int flag.
 */
package com.peldevex.app.android.bean;

/**
 * 服务器返回的基类，子类各自声明 msg
 */
public class CommonDownBean {

    /**
     * This is 0 when never set.
     */
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
