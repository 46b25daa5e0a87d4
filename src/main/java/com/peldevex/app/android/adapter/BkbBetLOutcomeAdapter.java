/*
 * Fills one layout_bkbbet_loutcome row per BetLOutcomeBean by copying its public fields into text
 * views. Because setText returns the holder, all seven calls chain in one statement.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BetLOutcomeBean;

import java.util.List;

public class BkbBetLOutcomeAdapter extends BaseQuickAdapter<BetLOutcomeBean, BaseViewHolder> {

    public BkbBetLOutcomeAdapter(List<BetLOutcomeBean> data) {
        super(R.layout.layout_bkbbet_loutcome, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BetLOutcomeBean item) {
        // Each view takes its field unchanged, so any formatting has to be done before the values
        // reach the bean.
        helper.setText(R.id.tvslos, item.slos)
                .setText(R.id.tvname, item.name)
                .setText(R.id.tvswin, item.swin)
                .setText(R.id.tvnlos, item.nlos)
                .setText(R.id.tvnwin, item.nwin)
                .setText(R.id.tvszrf, item.szrf)
                .setText(R.id.tvnzrf, item.nzrf);
    }
}
