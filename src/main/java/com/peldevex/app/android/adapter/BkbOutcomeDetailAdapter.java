/*
 * Fills one layout_bkb_outcome_detail row per BkbOutcomeDetailBean with its lost, win and time
 * fields.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BkbOutcomeDetailBean;

import java.util.List;

public class BkbOutcomeDetailAdapter extends BaseQuickAdapter<BkbOutcomeDetailBean, BaseViewHolder> {

    public BkbOutcomeDetailAdapter(List<BkbOutcomeDetailBean> data) {
        super(R.layout.layout_bkb_outcome_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BkbOutcomeDetailBean item) {
        // The lost field goes to the view with id tvloss, and win and time go to tvwin and tvtime,
        // all unchanged.
        helper.setText(R.id.tvloss, item.lost)
                .setText(R.id.tvwin, item.win)
                .setText(R.id.tvtime, item.time);
    }
}
