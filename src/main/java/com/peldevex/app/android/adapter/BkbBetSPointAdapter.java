/*
 * Fills one layout_bkbbet_spoint row per BetSPointBean, copying name and the six s- and n-prefixed
 * big, small and total fields into matching text views.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BetSPointBean;

import java.util.List;

public class BkbBetSPointAdapter extends BaseQuickAdapter<BetSPointBean, BaseViewHolder> {
    public BkbBetSPointAdapter(List<BetSPointBean> data) {
        super(R.layout.layout_bkbbet_spoint, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BetSPointBean item) {
        // Fields are written as stored, in one chained statement, because each setText returns the
        // same holder.
        helper.setText(R.id.tvname, item.name)
                .setText(R.id.tvsbig, item.sbig)
                .setText(R.id.tvssmall, item.ssmall)
                .setText(R.id.tvstotal, item.stotal)
                .setText(R.id.tvnsmall, item.nsmall)
                .setText(R.id.tvnbig, item.nbig)
                .setText(R.id.tvntotal, item.ntotal);
    }
}
