/*
 * Fills one layout_bkb_loutcome_detail row per BkbLOutcomeDetailBean with its lost, win, time and
 * score fields.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BkbLOutcomeDetailBean;

import java.util.List;

public class BkbLOutcomeDetailAdapter extends BaseQuickAdapter<BkbLOutcomeDetailBean, BaseViewHolder> {

    public BkbLOutcomeDetailAdapter(List<BkbLOutcomeDetailBean> data) {
        super(R.layout.layout_bkb_loutcome_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BkbLOutcomeDetailBean item) {
        // Values pass through unchanged; each view id is tv followed by the field name, for
        // example lost into tvlost.
        helper.setText(R.id.tvlost, item.lost)
                .setText(R.id.tvwin, item.win)
                .setText(R.id.tvtime, item.time)
                .setText(R.id.tvscore, item.score);
    }
}
