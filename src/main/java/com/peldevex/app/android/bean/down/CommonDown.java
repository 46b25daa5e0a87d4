/*
 * Generic response holder whose msg is typed by the caller.
 */
package com.peldevex.app.android.bean.down;

/**
 * 服务器通用返回：{"flag":1|0,"msg":...,"error_code":"..."}；msg 的类型随接口而定，
 * 事件解析后常用 setMsg 换成具体的对象。
 */
public class CommonDown {

    private int flag;

    private Object msg;

    private String error_code;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @SuppressWarnings("unchecked")
    public <T> T getMsg() {
        // This cast is unchecked. A wrong target type fails with ClassCastException where the
        // caller assigns the result, not here.
        return (T) msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    @Override
    public String toString() {
        // msg appears through its own toString.
        return "CommonDown{flag=" + flag + ", msg=" + msg + ", error_code='" + error_code + "'}";
    }
}
