/*
 * Binds each odds entry into a row of layout_ftb_obet_detail, putting big, sum and small into the
 * win, draw and loss text views, plus the update time. It then styles only the win and loss
 * columns from the comma-separated change codes. Styling runs only when isinitial parses to 1.
 * Each bind first resets the colours and arrows, so a recycled row never keeps the previous item's
 * styling. The adapter holds no state beyond the data list kept by BaseQuickAdapter.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbSBetDetailBean;

import java.util.List;

public class FtbSBetDetailAdapter extends BaseQuickAdapter<FtbSBetDetailBean.Odds, BaseViewHolder> {
    public FtbSBetDetailAdapter(List<FtbSBetDetailBean.Odds> data) {
        super(R.layout.layout_ftb_obet_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FtbSBetDetailBean.Odds item) {
        // The views are looked up from the row's convert view on every bind rather than being
        // cached in the holder.
        TextView tvwin=(TextView)helper.getConvertView().findViewById(R.id.tvwin);
        TextView tvdraw=(TextView)helper.getConvertView().findViewById(R.id.tvdraw);
        TextView tvloss=(TextView)helper.getConvertView().findViewById(R.id.tvloss);
        ImageView imgwin=(ImageView) helper.getConvertView().findViewById(R.id.imgwin);
        ImageView view=(ImageView)helper.getConvertView().findViewById(R.id.imgdraw);
        ImageView imgloss=(ImageView)helper.getConvertView().findViewById(R.id.imgloss);

        String info=item.change;
        String isinit=item.isinitial;
        String loss=item.small;
        String win=item.big;
        String draw=item.sum;
        String time=item.update_time;

        // A null or empty value skips the set call, so that view keeps whatever text the row
        // already shows.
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
        // There is no try block here, so a non-numeric isinitial throws NumberFormatException out
        // of convert. Any value other than 1 leaves the row in the reset state.
        if (!TextUtils.isEmpty(isinit)&&Integer.parseInt(isinit)==1){
            // Only a change string of exactly two parts is used. For example, "-1,1" makes win
            // green with a falling arrow and loss red with a rising arrow. String.split drops
            // trailing empty strings, so "1," yields one part and is skipped.
            if(!TextUtils.isEmpty(info) && info.split(",").length==2) {
                String[] change = info.split(",");
                switch (Integer.parseInt(change[0])) {
                    // -1 shows green with a falling arrow, 1 shows red with a rising arrow; any
                    // other code keeps the plain colour set above.
                    case -1:
                        tvwin.setTextColor(Color.parseColor("#1e9532"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_falling);
                        break;
                    case 1:
                        tvwin.setTextColor(Color.parseColor("#ff4040"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_rising);
                        break;
                }
                // The second code drives the loss column in the same way as the first drives win.
                // The draw column is never styled.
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
