/*
 * Binds lottery draw results into layout_3d_item rows. Each row shows the issue number, a fixed
 * draw-time caption, an optional test number and the three drawn digits. The adapter position
 * picks the digit style: the first row shows white digits on circle backgrounds, and every later
 * row shows plain red digits.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.LotteryWinBean;

import java.util.List;

public class Lottery3DAdapter extends BaseQuickAdapter<LotteryWinBean, BaseViewHolder> {


    public Lottery3DAdapter(  List<LotteryWinBean> data) {
        super(R.layout.layout_3d_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryWinBean item) {
        // Kept as locals because color and background are set directly on these views, which
        // BaseViewHolder.setText does not cover.
        TextView tv1, tv2, tv3, tv4;

        tv1 = helper.getConvertView().findViewById(R.id.tv1);
        tv2 = helper.getConvertView().findViewById(R.id.tv2);
        tv3 = helper.getConvertView().findViewById(R.id.tv3);
        tv4 = helper.getConvertView().findViewById(R.id.tv4);

        helper.setText(R.id.tvno,item.issue_code + "期")
                .setText(R.id.tvtime, "每天一期，21：15开奖");
        String try_code = item.try_code;
        // The test-number line is cleared when empty, so a recycled row does not show the previous
        // draw's value.
        if (!TextUtils.isEmpty(try_code)) {
            helper.setText(R.id.tv4, "试机号:" + try_code);
        } else {
            helper.setText(R.id.tv4, "");
        }

        // Digits are set only when the open code splits into exactly three parts, e.g. "1,2,3";
        // other values leave the digits and backgrounds cleared in a recycled row.
        helper.setText(R.id.tv1, "").setText(R.id.tv2, "").setText(R.id.tv3, "");
        tv1.setBackgroundResource(0);
        tv2.setBackgroundResource(0);
        tv3.setBackgroundResource(0);
        if (!TextUtils.isEmpty(item.opend_code)) {
            // For "4,0,7" the digits 4, 0 and 7 go to tv1, tv2 and tv3.
            String[] code = item.opend_code.split(",");
            if (code.length == 3) {
                helper.setText(R.id.tv1, code[0])
                        .setText(R.id.tv2, code[1])
                        .setText(R.id.tv3, code[2]);
                // Only position 0 gets white text on shape_r_circle. The else branch restores red
                // text and no background, so a recycled first row does not keep the highlight.
                if (helper.getAdapterPosition()  == 0) {
                    tv1.setTextColor(Color.parseColor("#ffffff"));
                    tv2.setTextColor(Color.parseColor("#ffffff"));
                    tv3.setTextColor(Color.parseColor("#ffffff"));
                    tv1.setBackgroundResource(R.drawable.shape_r_circle);
                    tv2.setBackgroundResource(R.drawable.shape_r_circle);
                    tv3.setBackgroundResource(R.drawable.shape_r_circle);
                } else {
                    tv1.setTextColor(Color.parseColor("#e03e3f"));
                    tv2.setTextColor(Color.parseColor("#e03e3f"));
                    tv3.setTextColor(Color.parseColor("#e03e3f"));
                    tv1.setBackgroundResource(0);
                    tv2.setBackgroundResource(0);
                    tv3.setBackgroundResource(0);
                }
            }
        }
    }
}
