/*
 * Extends CommonDownBean with a TestResultParentMsg payload and an error_code string.
 */
package com.peldevex.app.android.bean.down;

import com.peldevex.app.android.bean.CommonDownBean;
import com.peldevex.app.android.bean.down.msg.TestResultParentMsg;

public class TestResultParentBean extends CommonDownBean {
    /**
     * Starts as a fresh instance rather than null, though setMsg may replace it with null.
     */
    private TestResultParentMsg msg = new TestResultParentMsg();
    /**
     * Kept as a string, and no codes are interpreted here.
     */
    private String error_code;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public TestResultParentMsg getMsg() {
        return msg;
    }

    public void setMsg(TestResultParentMsg msg) {
        this.msg = msg;
    }
}
