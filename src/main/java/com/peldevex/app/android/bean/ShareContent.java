/*
 * Holds a share response: a text flag, the record id and the content object.
 */
package com.peldevex.app.android.bean;

/**
 * 分享内容：flag（字符串）、分享记录 id 与内容
 */
public class ShareContent {

    /**
     * Unlike CommonDownBean's int flag, this flag is a String, so checks must compare text.
     */
    private String flag;
    /**
     * This is null until set.
     */
    private String shr_record_id;
    private ShareContentMsg msg;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getShr_record_id() {
        return shr_record_id;
    }

    public void setShr_record_id(String shr_record_id) {
        this.shr_record_id = shr_record_id;
    }

    public ShareContentMsg getMsg() {
        return msg;
    }

    public void setMsg(ShareContentMsg msg) {
        this.msg = msg;
    }

}
