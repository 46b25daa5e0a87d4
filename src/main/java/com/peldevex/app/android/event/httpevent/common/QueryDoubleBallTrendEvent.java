/*
 * Posts the double-ball draw-history query. For QUERY_DOUBLE_BALL_TREND runs that pass the
 * inherited checks, it parses the entire body straight into a LotTrendDown in one pass.
 */
package com.peldevex.app.android.event.httpevent.common;

import com.peldevex.app.android.bean.down.LotTrendDown;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.httpevent.HttpPostEvent;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

/**
 * 双色球历史开奖数据
 *
 */
public class QueryDoubleBallTrendEvent extends HttpPostEvent {
    /**
     * Holds a LotTrendDown rather than a CommonDown envelope, and stays as before when run skips
     * parsing.
     */
    private LotTrendDown result;

    public LotTrendDown getResult() {
        return result;
    }

    public void setResult(LotTrendDown result) {
        this.result = result;
    }

    public QueryDoubleBallTrendEvent(int nEventCode) {
        super(nEventCode);
    }

    @Override
    public void run(Object... params) throws Exception {
        super.run(params);
        if (EventCode.QUERY_DOUBLE_BALL_TREND == eventCode && isOk && !isMethodNotAllowed()) {
            result = (LotTrendDown) JsonCommonUtils.jsonToObject(strHttpResult, LotTrendDown.class);
        }
    }
}
