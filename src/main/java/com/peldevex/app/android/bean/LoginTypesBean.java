/*
 * Pairs an int flag with msg, a list of LoginType entries; msg is null until setMsg is called, and
 * the list is stored by reference.
 */
package com.peldevex.app.android.bean;

import java.util.List;

public class LoginTypesBean {

    private int flag;
    private List<LoginType> msg;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setMsg(List<LoginType> msg) {
        this.msg = msg;
    }

    public List<LoginType> getMsg() {
        return msg;
    }
}
