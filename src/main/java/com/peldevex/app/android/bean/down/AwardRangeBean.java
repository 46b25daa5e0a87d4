/*
 * Extends CommonDownBean with a serializable list of TestResultChildBean rows held in msg.
 */
package com.peldevex.app.android.bean.down;

import com.peldevex.app.android.bean.CommonDownBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AwardRangeBean extends CommonDownBean implements Serializable {
    /**
     * Starts as an empty list, not null, but setMsg may still replace it with null.
     */
    private List<TestResultChildBean> msg = new ArrayList<>();

    public List<TestResultChildBean> getMsg() {
        return msg;
    }

    public void setMsg(List<TestResultChildBean> msg) {
        this.msg = msg;
    }
}
