/*
 * Binds each message into a row of layout_ftb_ybet_odds. The row has a first line of big, sum and
 * small values in the sbet views and a latest line of the same three in the nbet views. Only the
 * latest big and small views are coloured and given arrows, from the two codes in sp_change. The
 * row is reset to the plain style first so recycled rows start clean. A try block around the whole
 * bind logs any exception instead of throwing it.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbSBetBean;

import java.util.List;

public class FtbSBetOddsAdapter extends BaseQuickAdapter<FtbSBetBean.Msg, BaseViewHolder> {

    public FtbSBetOddsAdapter(List<FtbSBetBean.Msg> data) {
        super(R.layout.layout_ftb_ybet_odds, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FtbSBetBean.Msg item) {
        try {
            // tv_nbetone and tv_nbetthree are the views that take the latest big and small values
            // below. Holding them here lets the change codes restyle the same views.
            TextView tvwin = (TextView) helper.getConvertView().findViewById(R.id.tv_nbetone);
            TextView view = (TextView) helper.getConvertView().findViewById(R.id.tv_nbettwo);
            TextView tvloss = (TextView) helper.getConvertView().findViewById(R.id.tv_nbetthree);
            ImageView imgwin = (ImageView) helper.getConvertView().findViewById(R.id.img_one);
            ImageView view1 = (ImageView) helper.getConvertView().findViewById(R.id.img_two);
            ImageView imgloss = (ImageView) helper.getConvertView().findViewById(R.id.img_three);
            String name = item.company_name;
            // The same rule applies to every field below: a null or empty value skips setText and
            // keeps the row's existing text.
            if (!TextUtils.isEmpty(name)) {
                helper.setText(R.id.tv_name, item.company_name);
            }
            String first_sum=item.sp_first_sum;
            String first_big=item.sp_first_big;
            String first_small=item.sp_first_small;

            String new_sum=item.sp_new_sum;
            String new_big=item.sp_new_big;
            String new_small=item.sp_new_small;

            // First values map big, sum and small to slots one, two and three.
            if (!TextUtils.isEmpty(first_big)){
                helper.setText(R.id.tv_sbetone,first_big);
            }
            if (!TextUtils.isEmpty(first_sum)){
                helper.setText(R.id.tv_sbettwo,first_sum);
            }
            if (!TextUtils.isEmpty(first_small)){
                helper.setText(R.id.tv_sbetthree,first_small);
            }

            // Latest values use the same slot order as the first line. Their set order does not
            // matter because each targets its own view.
            if (!TextUtils.isEmpty(new_small)){
                helper.setText(R.id.tv_nbetthree,new_small);
            }
            if (!TextUtils.isEmpty(new_big)){
                helper.setText(R.id.tv_nbetone,new_big);
            }
            if (!TextUtils.isEmpty(new_sum)){
                helper.setText(R.id.tv_nbettwo,new_sum);
            }



            // A recycled row first gets back the plain colour and no arrow.
            tvwin.setTextColor(Color.parseColor("#333333"));
            imgwin.setBackgroundResource(0);
            tvloss.setTextColor(Color.parseColor("#333333"));
            imgloss.setBackgroundResource(0);
            // sp_change is expected as two comma-separated integers: one code for the big column
            // and one for the small column.
            String info=item.sp_change;
            // A string such as "1,-1" turns big red with a rising arrow and small green with a
            // falling arrow. A non-numeric part throws NumberFormatException, which the catch
            // below logs; the reset style then stays in place.
            if(!TextUtils.isEmpty(info) && info.split(",").length==2) {
                String[] change = item.sp_change.split(",");
                // Codes other than -1 and 1 keep the plain colour set above.
                switch (Integer.parseInt(change[0])) {
                    case -1:
                        tvwin.setTextColor(Color.parseColor("#1e9532"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_falling);
                        break;
                    case 1:
                        tvwin.setTextColor(Color.parseColor("#ff4040"));
                        imgwin.setBackgroundResource(R.drawable.icon_live_rising);
                        break;
                }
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
