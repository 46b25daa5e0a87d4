/*
 * Binds each message into a row of layout_ftb_ybet_odds. The row has first upper, handicap and
 * lower values on the sbet line and latest values on the nbet line. It resets, then colours, the
 * latest upper and lower views from the two codes in sp_change. The whole bind sits in a try
 * block, so any exception is logged and the row stays as far as it got.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbYBetBean;

import java.util.List;

public class FtbYBetOddsAdapter extends BaseQuickAdapter<FtbYBetBean.Msg, BaseViewHolder> {

    public FtbYBetOddsAdapter(List<FtbYBetBean.Msg> data) {
        super(R.layout.layout_ftb_ybet_odds, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FtbYBetBean.Msg item) {

        try{
        String name = item.company_name;
        if (!TextUtils.isEmpty(name)){
            helper.setText(R.id.tv_name,item.company_name);
        }



        // These are the same nbet views that the latest values are written into below. That lets
        // the change codes restyle the numbers just shown.
        TextView tvwin = (TextView) helper.getConvertView().findViewById(R.id.tv_nbetone);
        TextView view = (TextView) helper.getConvertView().findViewById(R.id.tv_nbettwo);
        TextView tvloss = (TextView) helper.getConvertView().findViewById(R.id.tv_nbetthree);
        ImageView imgwin = (ImageView) helper.getConvertView().findViewById(R.id.img_one);
        ImageView view1 = (ImageView) helper.getConvertView().findViewById(R.id.img_two);
        ImageView imgloss = (ImageView) helper.getConvertView().findViewById(R.id.img_three);


            String firstupper = item.sp_first_upper;
            String firstlower = item.sp_first_lower;
            String firstcap = item.sp_first_handicap;

            String newupper = item.sp_new_upper;
            String newcap = item.sp_new_handicap;
            String newlower = item.sp_new_lower;


            String change = item.sp_change;
            // Slots one, two and three hold upper, handicap and lower on both lines. An empty
            // value leaves the slot's existing text.
            if (!TextUtils.isEmpty(firstupper)){
                helper.setText(R.id.tv_sbetone,firstupper);
            }
            if (!TextUtils.isEmpty(firstcap)){
                helper.setText(R.id.tv_sbettwo,firstcap);
            }
            if (!TextUtils.isEmpty(firstlower)){
                helper.setText(R.id.tv_sbetthree,firstlower);
            }

            if (!TextUtils.isEmpty(newupper)){
                helper.setText(R.id.tv_nbetone,newupper);
            }
            if (!TextUtils.isEmpty(newcap)){
                helper.setText(R.id.tv_nbettwo,newcap);
            }
            if (!TextUtils.isEmpty(newlower)){
                helper.setText(R.id.tv_nbetthree,newlower);
            }


            // A recycled row first gets back the plain colour and no arrow.
            tvwin.setTextColor(Color.parseColor("#333333"));
            imgwin.setBackgroundResource(0);
            tvloss.setTextColor(Color.parseColor("#333333"));
            imgloss.setBackgroundResource(0);
            // The change string must split into exactly two parts. For example, "-1,1" gives upper
            // green with a falling arrow and lower red with a rising arrow. A non-numeric code
            // throws, is logged by the catch, and leaves the reset style in place.
            if (!TextUtils.isEmpty(change)&&change.split(",").length==2){
                String[] code=change.split(",");
                // Only -1 and 1 restyle the view; other codes keep the plain colour set above.
                switch (Integer.parseInt(code[0])){
                    case -1:
                        tvwin.setTextColor(Color.parseColor("#1e9532"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_falling);
                        break;
                    case 1:
                        tvwin.setTextColor(Color.parseColor("#ff4040"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_rising);
                        break;
                }
                // The second code styles the lower column; the handicap column stays plain.
                switch (Integer.parseInt(code[1])) {
                    case -1:
                        tvloss.setTextColor(Color.parseColor("#1e9532"));
                        imgloss.setBackgroundResource(R.drawable.icon_live_falling);
                        break;
                    case 1:
                        tvloss.setTextColor(Color.parseColor("#ff4040"));
                        imgloss.setBackgroundResource(R.drawable.icon_live_rising);
                        break;
                }
            }
    }catch (Exception e){
        e.printStackTrace();
        }
    }
}
