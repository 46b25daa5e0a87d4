/*
 * Shows each OmitDataBean as one layout_omit_rank row: a title made of the prefix 遗漏排名 plus its
 * rank, with the data string below it.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.OmitDataBean;

import java.util.List;

/**
 * 下注记录中遗漏信息数据Adapter
 */
public class BetTranscriptOmitAdapter extends BaseQuickAdapter<OmitDataBean, BaseViewHolder> {

    private Context ctx;

    public BetTranscriptOmitAdapter(List<OmitDataBean> data) {
        super(R.layout.layout_omit_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OmitDataBean item) {
        // The rank is joined by string concatenation, so rank 3 gives 遗漏排名3.
        helper.setText(R.id.tv_omit_rank_title, "遗漏排名" + item.getRank());
        helper.setText(R.id.tv_omit_rank, item.getData());
    }
}
