/*
 * Shows one string per layout_number_item row in the tvnumber view; the bet-record adapters feed
 * it the split numbers of a single bet.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;

import java.util.List;

/**
 * 下注记录中号码栏数据Adapter
 */
public class BetTranscriptBallAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BetTranscriptBallAdapter(List<String> data) {
        super(R.layout.layout_number_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvnumber, item);
    }
}
