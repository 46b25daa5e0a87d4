/*
 * Fills one layout_bkb_spoint_details row per BkbSPointDetailBean with its sbig, ssmall, time and
 * stotal fields.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BkbSPointDetailBean;

import java.util.List;

public class BkbSPointDetailAdapter extends BaseQuickAdapter<BkbSPointDetailBean, BaseViewHolder> {

    public BkbSPointDetailAdapter(List<BkbSPointDetailBean> data) {
        super(R.layout.layout_bkb_spoint_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BkbSPointDetailBean item) {
        // The s-prefixed fields map to view ids without the prefix, for example sbig into tvbig
        // and stotal into tvtotal.
        helper.setText(R.id.tvbig, item.sbig)
                .setText(R.id.tvsmall, item.ssmall)
                .setText(R.id.tvtime, item.time)
                .setText(R.id.tvtotal, item.stotal);
    }
}
