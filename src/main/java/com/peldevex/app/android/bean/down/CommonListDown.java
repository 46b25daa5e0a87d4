/*
 * Response holder whose msg is a typed list.
 */
package com.peldevex.app.android.bean.down;

import java.util.List;

/**
 * 服务器通用返回，msg 为列表
 */
public class CommonListDown<T> {

    private int flag;

    /**
     * This is null when never set. Callers should check it before iterating.
     */
    private List<T> msg;

    private String error_code;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<T> getMsg() {
        return msg;
    }

    public void setMsg(List<T> msg) {
        this.msg = msg;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }
}
