/*
 * Binds one European-odds change record per row: the win, draw and loss odds and the update time,
 * then a colour and arrow for each odd taken from a comma-separated change code. Every row first
 * goes back to grey text with no arrow. Only a record marked initial, with a three-part code, gets
 * red rising or green falling marks, so recycled rows do not carry over old colours.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbOBetDetailBean;

import java.util.List;

/**
 *
 * 欧赔
 *
 */
public class FtbOBetDetailAdapter extends BaseQuickAdapter<FtbOBetDetailBean.Odds, BaseViewHolder> {
    

    /**
     * Rows come from layout_ftb_obet_detail, one per Odds element.
     */
    public FtbOBetDetailAdapter(List<FtbOBetDetailBean.Odds> data) {
        super(R.layout.layout_ftb_obet_detail, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FtbOBetDetailBean.Odds item) {
        
        TextView tvwin = (TextView) helper.getConvertView().findViewById(R.id.tvwin);
        TextView tvdraw = (TextView) helper.getConvertView().findViewById(R.id.tvdraw);
        TextView tvloss = (TextView) helper.getConvertView().findViewById(R.id.tvloss);

        ImageView imgwin = (ImageView) helper.getConvertView().findViewById(R.id.imgwin);
        ImageView imgdraw = (ImageView) helper.getConvertView().findViewById(R.id.imgdraw);
        ImageView imgloss = (ImageView) helper.getConvertView().findViewById(R.id.imgloss);
        
        String info =  item.change;
        String isinit = item.isinitial;
        String loss = item.loss;
        String win = item.win;
        String draw = item.draw;
        String time = item.update_time;
        
        // Each text is set only when non-empty, so an empty value leaves whatever a recycled row
        // last showed in that view.
        if (!TextUtils.isEmpty(win))
            tvwin.setText(win);
        if (!TextUtils.isEmpty(loss))
            tvloss.setText(loss);
        if (!TextUtils.isEmpty(draw))
            tvdraw.setText(draw);
        if (!TextUtils.isEmpty(time)){
            helper.setText(R.id.tvtime,item.update_time);
        }
        // A recycled row first gets back the plain colour and no arrow.
        tvwin.setTextColor(Color.parseColor("#333333"));
        imgwin.setBackgroundResource(0);
        tvdraw.setTextColor(Color.parseColor("#333333"));
        imgdraw.setBackgroundResource(0);
        tvloss.setTextColor(Color.parseColor("#333333"));
        imgloss.setBackgroundResource(0);
        // Colours apply only when isinitial parses to 1 and the change code splits into exactly
        // three parts, in win, draw and loss order. For example, "1,0,-1" makes win red and
        // rising, draw plain and loss green and falling. "1,0," splits into only two parts,
        // because String.split drops trailing empty strings, so no arrows are shown.
        if(!TextUtils.isEmpty(isinit) && Integer.parseInt(isinit) ==1 && !TextUtils.isEmpty(info) && info.split(",").length ==3){
            String[] change = info.split(",");
            // -1 shows a green falling arrow and 1 shows a red rising arrow. 0 and any other value
            // keep the plain colour set above.
            switch (Integer.parseInt(change[0])){
                case -1: //跌
                    tvwin.setTextColor(Color.parseColor("#1e9532"));
                    imgwin.setBackgroundResource(R.drawable.icon_live_falling);
                    break;
                case 0: //持平
                    break;
                case 1: //涨
                    tvwin.setTextColor(Color.parseColor("#ff4040"));
                    imgwin.setBackgroundResource(R.drawable.icon_live_rising);
                    break;
            }
            // The second part of the code styles the draw odd by the same rule.
            switch (Integer.parseInt(change[1])){
                case -1: //跌
                    tvdraw.setTextColor(Color.parseColor("#1e9532"));
                    imgdraw.setBackgroundResource(R.drawable.icon_live_falling);
                    break;
                case 0: //持平
                    break;
                case 1: //涨
                    tvdraw.setTextColor(Color.parseColor("#ff4040"));
                    imgdraw.setBackgroundResource(R.drawable.icon_live_rising);
                    break;
            }
            // The third part of the code styles the loss odd by the same rule.
            switch (Integer.parseInt(change[2])){
                case -1: //跌
                    tvloss.setTextColor(Color.parseColor("#1e9532"));
                    imgloss.setBackgroundResource(R.drawable.icon_live_falling);
                    break;
                case 0: //持平
                    break;
                case 1: //涨
                    tvloss.setTextColor(Color.parseColor("#ff4040"));
                    imgloss.setBackgroundResource(R.drawable.icon_live_rising);
                    break;
            }
        }
        
        
    }
}
