/*
 * Fills each row of layout_ftb_yobet_kaili from one message. It sets the company name, the return
 * rate, and the upper and lower Kelly indexes and rates. Upper values go to the win-column ids and
 * lower values to the loss-column ids. An exception is logged, leaving the row partly bound.
 */
package com.peldevex.app.android.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbYBetBean;

import java.util.List;

public class FtbYBetKailiAdapter extends BaseQuickAdapter<FtbYBetBean.Msg, BaseViewHolder> {

    public FtbYBetKailiAdapter(List<FtbYBetBean.Msg> data) {
        super(R.layout.layout_ftb_yobet_kaili, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FtbYBetBean.Msg item) {
        try{
        String name = item.company_name;
        String return_rate = item.kelly_return_rate;
        String rateupper=item.kelly_rate_upper;
        String ratelower=item.kelly_rate_lower;
        String indexupper=item.kelly_index_upper;
        String indexlower=item.kelly_index_lower;
        // Each field is set only when non-empty; an empty or null value keeps the row's previous
        // text.
        if (!TextUtils.isEmpty(name)){
            helper.setText(R.id.tv_ybet_name,item.company_name);
        }
        if (!TextUtils.isEmpty(return_rate)){
            helper.setText(R.id.tv_ybet_percent,return_rate);
        }
        if (!TextUtils.isEmpty(indexupper)){
            helper.setText(R.id.tv_ybet_kwin,indexupper);
        }
        if (!TextUtils.isEmpty(indexlower)){
            helper.setText(R.id.tv_ybet_kloss,indexlower);
        }
        // The rates go to the nwin and nloss views, while the indexes above go to kwin and kloss.
        if(!TextUtils.isEmpty(rateupper)){
            helper.setText(R.id.tv_ybet_nwin,rateupper);
        }
        if (!TextUtils.isEmpty(ratelower)){
            helper.setText(R.id.tv_ybet_nloss,ratelower);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
