/*
 * Binds one company per row of a European-odds table: the opening win, draw and loss odds, the
 * latest ones, and a colour and arrow on each latest odd taken from a comma-separated change code.
 * The latest-odds views are the same ones that get coloured, so the styling step only restyles
 * texts already set. Colours are set only inside the change branch, so a row whose code is empty
 * or not three parts keeps the styling its recycled views last had.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbOBetBean;

import java.util.List;

/**
 *
 * 欧赔
 *
 */
public class FtbOBetOddsAdapter extends BaseQuickAdapter<FtbOBetBean.Msg, BaseViewHolder> {

    /**
     * Rows come from layout_ftb_obet_odds, one per Msg element.
     */
    public FtbOBetOddsAdapter(List<FtbOBetBean.Msg> data) {
        super(R.layout.layout_ftb_obet_odds, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FtbOBetBean.Msg item) {
        
        try {
            // These are the same views that receive the latest odds below, through helper.setText
            // on the same ids.
            TextView tvwin = (TextView) helper.getConvertView().findViewById(R.id.tv_nbetone);
            TextView tvdraw = (TextView) helper.getConvertView().findViewById(R.id.tv_nbettwo);
            TextView tvloss = (TextView) helper.getConvertView().findViewById(R.id.tv_nbetthree);
        
            ImageView imgwin = (ImageView) helper.getConvertView().findViewById(R.id.img_one);
            ImageView imgdraw = (ImageView) helper.getConvertView().findViewById(R.id.img_two);
            ImageView imgloss = (ImageView) helper.getConvertView().findViewById(R.id.img_three);
            
            String first_win =  item.sp_first_win;
            String first_draw = item.sp_first_draw;
            String first_loss = item.sp_first_loss;
            String new_win = item.sp_new_win;
            String new_draw = item.sp_new_draw;
            String new_loss = item.sp_new_loss;
            String change = item.sp_change;
            String name = item.company_name;

            // Each text is set only when non-empty, so an empty field leaves the old text of the
            // recycled view.
            if (!TextUtils.isEmpty(name))
                helper.setText(R.id.tv_name,name);
            if (!TextUtils.isEmpty(first_win))
                helper.setText(R.id.tv_sbetone,first_win);
            if (!TextUtils.isEmpty(first_draw))
                helper.setText(R.id.tv_sbettwo,first_draw);
            if (!TextUtils.isEmpty(first_loss))
                helper.setText(R.id.tv_sbetthree,first_loss);
            if (!TextUtils.isEmpty(new_win))
                helper.setText(R.id.tv_nbetone,new_win);
            if (!TextUtils.isEmpty(new_draw))
                helper.setText(R.id.tv_nbettwo,new_draw);
            if (!TextUtils.isEmpty(new_loss))
                helper.setText(R.id.tv_nbetthree,new_loss);
            // The code must split into exactly three parts, in win, draw and loss order. For
            // example, "-1,1,0" gives a green falling win, a red rising draw and a plain grey
            // loss. Here 0 resets the colour and clears the arrow, and values other than -1, 0 and
            // 1 change nothing.
            if(!TextUtils.isEmpty(change)  && change.split(",").length ==3){
                String[] code = change.split(",");
                switch (Integer.parseInt(code[0])){
                    case -1: //跌
                        tvwin.setTextColor(Color.parseColor("#1e9532"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_falling);
                        break;
                    case 0: //持平
                        tvwin.setTextColor(Color.parseColor("#333333"));
                        imgwin.setBackgroundResource(0);
                        break;
                    case 1: //涨
                        tvwin.setTextColor(Color.parseColor("#ff4040"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_rising);
                        break;
                }
                switch (Integer.parseInt(code[1])){
                    case -1: //跌
                        tvdraw.setTextColor(Color.parseColor("#1e9532"));
                        imgdraw.setBackgroundResource(R.drawable.icon_live_falling);
                        break;
                    case 0: //持平
                        tvdraw.setTextColor(Color.parseColor("#333333"));
                        imgdraw.setBackgroundResource(0);
                        break;
                    case 1: //涨
                        tvdraw.setTextColor(Color.parseColor("#ff4040"));
                        imgdraw.setBackgroundResource(R.drawable.icon_live_rising);
                        break;
                }
                switch (Integer.parseInt(code[2])){
                    case -1: //跌
                        tvloss.setTextColor(Color.parseColor("#1e9532"));
                        imgloss.setBackgroundResource(R.drawable.icon_live_falling);
                        break;
                    case 0: //持平
                        tvloss.setTextColor(Color.parseColor("#333333"));
                        imgloss.setBackgroundResource(0);
                        break;
                    case 1: //涨
                        tvloss.setTextColor(Color.parseColor("#ff4040"));
                        imgloss.setBackgroundResource(R.drawable.icon_live_rising);
                        break;
                }
            }
                
        }catch (Exception e){
            // Any exception, such as a non-numeric part in the change code, prints its trace and
            // stops the styling of the odds that follow it.
            e.printStackTrace();
        }
      
        
    }
}
