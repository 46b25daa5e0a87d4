/*
 * Carries a signature buffer and a timestamp.
 */
package com.peldevex.app.android.bean;

/**
 * 请求签名：buffer 作为 password 参数发送，time 作为 timestamp 参数发送
 */
public class VerifyPwdAndTime {

    private String buffer;

    private String time;

    /**
     * There are no setters, so both values are fixed from construction on.
     */
    public VerifyPwdAndTime(String buffer, String time) {
        this.buffer = buffer;
        this.time = time;
    }

    public String getBuffer() {
        return buffer;
    }

    public String getTime() {
        return time;
    }
}
