/*
 * Pairs a String flag with msg, a list of EnableShrWay entries stored by reference; unlike in
 * LoginTypesBean, flag here is text rather than an int.
 */
package com.peldevex.app.android.bean;

import java.util.List;

public class ShareWay {

    private String flag;
    private List<EnableShrWay> msg;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setMsg(List<EnableShrWay> msg) {
        this.msg = msg;
    }

    public List<EnableShrWay> getMsg() {
        return msg;
    }

}
