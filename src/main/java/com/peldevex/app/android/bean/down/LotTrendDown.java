/*
 * Extends CommonDownBean with one LotTrendMsgDown payload in msg, which stays null until setMsg is
 * called.
 */
package com.peldevex.app.android.bean.down;

import com.peldevex.app.android.bean.CommonDownBean;
import com.peldevex.app.android.bean.down.msg.LotTrendMsgDown;

public class LotTrendDown extends CommonDownBean {
    private LotTrendMsgDown msg;

    public LotTrendMsgDown getMsg() {
        return msg;
    }

    public void setMsg(LotTrendMsgDown msg) {
        this.msg = msg;
    }
}
