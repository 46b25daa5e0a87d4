/*
 * Fills each row of layout_ftb_yobet_kaili from one message. It sets the company name, the big and
 * small Kelly rates, the big and small Kelly indexes, and the return rate. Everything sits in one
 * try block, so an exception logs a stack trace and leaves the row partly bound.
 */
package com.peldevex.app.android.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbSBetBean;

import java.util.List;

public class FtbSBetKailiAdapter extends BaseQuickAdapter<FtbSBetBean.Msg, BaseViewHolder> {

    public FtbSBetKailiAdapter(List<FtbSBetBean.Msg> data) {
        super(R.layout.layout_ftb_yobet_kaili, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FtbSBetBean.Msg item) {
        try {

            String name = item.company_name;
            String rate_big = item.kelly_rate_big;
            String return_rate = item.kelly_return_rate;
            String rate_small = item.kelly_rate_small;
            String index_big = item.kelly_index_big;
            String index_small = item.kelly_index_small;
            // Each field is written only when non-empty. A null or empty value leaves the row's
            // previous text in place.
            if (!TextUtils.isEmpty(name)) {
                helper.setText(R.id.tv_ybet_name, item.company_name);
            }
            // Big values go to the win-column ids (nwin, kwin) and small values go to the
            // loss-column ids (nloss, kloss).
            if (!TextUtils.isEmpty(rate_big)) {
                helper.setText(R.id.tv_ybet_nwin, rate_big);
            }
            if (!TextUtils.isEmpty(rate_small)) {
                helper.setText(R.id.tv_ybet_nloss, rate_small);
            }
            if (!TextUtils.isEmpty(index_big)) {
                helper.setText(R.id.tv_ybet_kwin, index_big);
            }
            if (!TextUtils.isEmpty(index_small)) {
                helper.setText(R.id.tv_ybet_kloss, index_small);
            }
            if (!TextUtils.isEmpty(return_rate)) {
                helper.setText(R.id.tv_ybet_percent, return_rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
