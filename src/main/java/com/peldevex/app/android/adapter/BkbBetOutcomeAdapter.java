/*
 * Fills one layout_bkbbet_outcome row per BetBean, copying name, slos, swin, nlos and nwin into
 * text views with matching ids.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BetBean;

import java.util.List;

public class BkbBetOutcomeAdapter extends BaseQuickAdapter<BetBean, BaseViewHolder> {

    public BkbBetOutcomeAdapter(List<BetBean> data) {
        super(R.layout.layout_bkbbet_outcome, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BetBean item) {
        // Values go into the views unchanged through chained setText calls, each returning the
        // same holder.
        helper.setText(R.id.tvname, item.name)
                .setText(R.id.tvslos, item.slos)
                .setText(R.id.tvswin, item.swin)
                .setText(R.id.tvnlos, item.nlos)
                .setText(R.id.tvnwin, item.nwin);
    }
}
