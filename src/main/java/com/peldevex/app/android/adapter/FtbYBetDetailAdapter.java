/*
 * Binds each odds entry into a row of layout_ftb_obet_detail, putting upper, handicap and lower
 * into the win, draw and loss text views, plus the update time. Each bind first resets colours and
 * arrows. When isinitial parses to 1, the two comma-separated change codes then colour the win and
 * loss columns. The adapter keeps no state beyond BaseQuickAdapter's data list.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbYBetDetailBean;

import java.util.List;

/**
 * 足球赔率详情
 */
public class FtbYBetDetailAdapter extends BaseQuickAdapter<FtbYBetDetailBean.Odds, BaseViewHolder> {
    public FtbYBetDetailAdapter(List<FtbYBetDetailBean.Odds> data) {
        super(R.layout.layout_ftb_obet_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FtbYBetDetailBean.Odds item) {
        // The views are found on the convert view during every bind.
        TextView tvwin=(TextView)helper.getConvertView().findViewById(R.id.tvwin);
        TextView tvdraw=(TextView)helper.getConvertView().findViewById(R.id.tvdraw);
        TextView tvloss=(TextView)helper.getConvertView().findViewById(R.id.tvloss);
        ImageView imgwin=(ImageView) helper.getConvertView().findViewById(R.id.imgwin);
        ImageView view=(ImageView)helper.getConvertView().findViewById(R.id.imgdraw);
        ImageView imgloss=(ImageView)helper.getConvertView().findViewById(R.id.imgloss);

        String info=item.change;
        String isinit=item.isinitial;
        String loss=item.lower;
        String win=item.upper;
        String draw=item.handicap;
        String time=item.update_time;

        // A null or empty value skips setText, so the view keeps its existing text.
        if(!TextUtils.isEmpty(win)){
            tvwin.setText(win);
        }
        if(!TextUtils.isEmpty(loss)){
            tvloss.setText(loss);
        }
        if(!TextUtils.isEmpty(draw)){
            tvdraw.setText(draw);
        }
        if(!TextUtils.isEmpty(time)){
            helper.setText(R.id.tvtime,item.update_time);
        }
        // A recycled row first gets back the plain colour and no arrow.
        tvwin.setTextColor(Color.parseColor("#333333"));
        imgwin.setBackgroundResource(0);
        tvloss.setTextColor(Color.parseColor("#333333"));
        imgloss.setBackgroundResource(0);
        // This method has no try block, so a non-numeric isinitial or change code throws
        // NumberFormatException out of convert. Values other than 1 keep the reset style.
        if (!TextUtils.isEmpty(isinit)&&Integer.parseInt(isinit)==1){
            // Exactly two parts are required. For example, "1,-1" gives upper red with a rising
            // arrow and lower green with a falling arrow. "-1," splits to one part and is skipped.
            if(!TextUtils.isEmpty(info) && info.split(",").length==2) {
                String[] change = info.split(",");
                switch (Integer.parseInt(change[0])) {
                    // -1 gives green with a falling arrow, 1 gives red with a rising arrow; other
                    // codes keep the plain colour set above.
                    case -1:
                        tvwin.setTextColor(Color.parseColor("#1e9532"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_falling);
                        break;
                    case 1:
                        tvwin.setTextColor(Color.parseColor("#ff4040"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_rising);
                        break;
                }
                // The second code styles the lower column; the handicap column is never restyled.
                switch (Integer.parseInt(change[1])) {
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
        }
    }
}
