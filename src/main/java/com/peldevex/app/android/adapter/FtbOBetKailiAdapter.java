/*
 * Binds one company per row of a Kelly table: the company name, the return rate, and three rates
 * and three Kelly indexes for win, draw and loss, each copied as text into its own view.
 */
package com.peldevex.app.android.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbOBetBean;

import java.util.ArrayList;

/**
 *
 * 凯利指数
 *
 */

public class FtbOBetKailiAdapter extends BaseQuickAdapter<FtbOBetBean.Msg, BaseViewHolder> {


    /**
     * Rows come from layout_ftb_obet_kaili, and the list given becomes the adapter's data.
     */
    public FtbOBetKailiAdapter(ArrayList<FtbOBetBean.Msg> data) {
        super(R.layout.layout_ftb_obet_kaili, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FtbOBetBean.Msg item) {

        try {
            String name = item.company_name;
            String return_rate = item.kelly_return_rate;
            String rate_win = item.kelly_rate_win;
            String rate_draw = item.kelly_rate_draw;
            String rate_loss = item.kelly_rate_loss;
            String index_win = item.kelly_index_win;
            String index_draw = item.kelly_index_draw;
            String index_loss = item.kelly_index_loss;

            // Each field is set only when non-empty, so an empty value leaves whatever a recycled
            // row showed in that view.
            if (!TextUtils.isEmpty(name))
                helper.setText(R.id.tv_obet_name,name);

            if (!TextUtils.isEmpty(return_rate))
                helper.setText(R.id.tv_obet_percent,return_rate);
            if (!TextUtils.isEmpty(rate_win))
                helper.setText(R.id.tv_obet_nwin,rate_win);
            if (!TextUtils.isEmpty(rate_draw))
                helper.setText(R.id.tv_obet_nping,rate_draw);
            if (!TextUtils.isEmpty(rate_loss))
                helper.setText(R.id.tv_obet_nloss,rate_loss);
            if (!TextUtils.isEmpty(index_win))
                helper.setText(R.id.tv_obet_kwin,index_win);
            if (!TextUtils.isEmpty(index_draw))
                helper.setText(R.id.tv_obet_kping,index_draw);
            if (!TextUtils.isEmpty(index_loss))
                helper.setText(R.id.tv_obet_kloss,index_loss);

        }catch (Exception e){
            // A failure prints the stack trace and leaves the remaining fields of the row unset.
            e.printStackTrace();
        }
    }

}
