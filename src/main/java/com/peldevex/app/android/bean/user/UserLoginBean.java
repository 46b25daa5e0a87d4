/*
 * A Serializable wrapper pairing an int flag with a NativeLoginDown message, with plain accessors
 * and no checks. Java serialization of a non-null msg succeeds only if NativeLoginDown is itself
 * Serializable.
 */
package com.peldevex.app.android.bean.user;

import com.peldevex.app.android.bean.down.NativeLoginDown;

import java.io.Serializable;

public class UserLoginBean implements Serializable {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public NativeLoginDown getMsg() {
        return msg;
    }

    public void setMsg(NativeLoginDown msg) {
        this.msg = msg;
    }

    private NativeLoginDown msg;



}
