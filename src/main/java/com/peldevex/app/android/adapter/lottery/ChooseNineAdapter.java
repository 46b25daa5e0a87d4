/*
 * Lists draws in the layout_choose9_item row style from a list of LotteryWinBean. Each row shows
 * the issue number, a fixed draw-time caption and a fourteen-part open code spread across fourteen
 * text views. The row at adapter position 0 is styled as the highlighted one, with white text on
 * the shape_g_rect background. Every other row uses red text with no background.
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

/**
 * Relies on BaseQuickAdapter to inflate rows and call convert once per bound item.
 */
public class ChooseNineAdapter extends BaseQuickAdapter<LotteryWinBean, BaseViewHolder> {

    public ChooseNineAdapter(List<LotteryWinBean> data) {
        super(R.layout.layout_choose9_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryWinBean item) {
        // The fourteen views are fetched on every bind because their colors and backgrounds are
        // set directly rather than through helper calls.
        TextView tv1 = (TextView) helper.getConvertView().findViewById(R.id.tv1);
        TextView tv2 = (TextView) helper.getConvertView().findViewById(R.id.tv2);
        TextView tv3 = (TextView) helper.getConvertView().findViewById(R.id.tv3);
        TextView tv4 = (TextView) helper.getConvertView().findViewById(R.id.tv4);
        TextView tv5 = (TextView) helper.getConvertView().findViewById(R.id.tv5);
        TextView tv6 = (TextView) helper.getConvertView().findViewById(R.id.tv6);
        TextView tv7 = (TextView) helper.getConvertView().findViewById(R.id.tv7);
        TextView tv8 = (TextView) helper.getConvertView().findViewById(R.id.tv8);
        TextView tv9 = (TextView) helper.getConvertView().findViewById(R.id.tv9);
        TextView tv10 = (TextView) helper.getConvertView().findViewById(R.id.tv10);
        TextView tv11 = (TextView) helper.getConvertView().findViewById(R.id.tv11);
        TextView tv12 = (TextView) helper.getConvertView().findViewById(R.id.tv12);
        TextView tv13 = (TextView) helper.getConvertView().findViewById(R.id.tv13);
        TextView tv14 = (TextView) helper.getConvertView().findViewById(R.id.tv14);
        // The issue code gets the 期 suffix, and the time caption is the same constant text on
        // every row.
        helper.setText(R.id.tvno, item.issue_code + "期")
                .setText(R.id.tvtime, "比赛全部结束后第二日开奖");
        // An empty or null opend_code skips all code text and styling.
        if (!TextUtils.isEmpty(item.opend_code)) {
            String code[] = item.opend_code.split(",");
            // Only a code that splits into exactly fourteen comma-separated parts is shown, which
            // keeps code[0] to code[13] in range.
            if (code.length == 14) {
                helper.setText(R.id.tv1, code[0])
                        .setText(R.id.tv2, code[1])
                        .setText(R.id.tv3, code[2])
                        .setText(R.id.tv4, code[3])
                        .setText(R.id.tv5, code[4])
                        .setText(R.id.tv6, code[5])
                        .setText(R.id.tv7, code[6])
                        .setText(R.id.tv8, code[7])
                        .setText(R.id.tv9, code[8])
                        .setText(R.id.tv10, code[9])
                        .setText(R.id.tv11, code[10])
                        .setText(R.id.tv12, code[11])
                        .setText(R.id.tv13, code[12])
                        .setText(R.id.tv14, code[13]);
                // Position 0 gets the highlighted style, and both branches set colors and
                // backgrounds on every bind, so a recycled view takes on the style of its new
                // position.
                if(helper.getAdapterPosition() == 0){
                    tv1.setTextColor(Color.parseColor("#ffffff"));
                    tv2.setTextColor(Color.parseColor("#ffffff"));
                    tv3.setTextColor(Color.parseColor("#ffffff"));
                    tv4.setTextColor(Color.parseColor("#ffffff"));
                    tv5.setTextColor(Color.parseColor("#ffffff"));
                    tv6.setTextColor(Color.parseColor("#ffffff"));
                    tv7.setTextColor(Color.parseColor("#ffffff"));
                    tv8.setTextColor(Color.parseColor("#ffffff"));
                    tv9.setTextColor(Color.parseColor("#ffffff"));
                    tv10.setTextColor(Color.parseColor("#ffffff"));
                    tv11.setTextColor(Color.parseColor("#ffffff"));
                    tv12.setTextColor(Color.parseColor("#ffffff"));
                    tv13.setTextColor(Color.parseColor("#ffffff"));
                    tv14.setTextColor(Color.parseColor("#ffffff"));
                    tv1.setBackgroundResource(R.drawable.shape_g_rect);
                    tv2.setBackgroundResource(R.drawable.shape_g_rect);
                    tv3.setBackgroundResource(R.drawable.shape_g_rect);
                    tv4.setBackgroundResource(R.drawable.shape_g_rect);
                    tv5.setBackgroundResource(R.drawable.shape_g_rect);
                    tv6.setBackgroundResource(R.drawable.shape_g_rect);
                    tv7.setBackgroundResource(R.drawable.shape_g_rect);
                    tv8.setBackgroundResource(R.drawable.shape_g_rect);
                    tv9.setBackgroundResource(R.drawable.shape_g_rect);
                    tv10.setBackgroundResource(R.drawable.shape_g_rect);
                    tv11.setBackgroundResource(R.drawable.shape_g_rect);
                    tv12.setBackgroundResource(R.drawable.shape_g_rect);
                    tv13.setBackgroundResource(R.drawable.shape_g_rect);
                    tv14.setBackgroundResource(R.drawable.shape_g_rect);
                }else {
                    // Every other row uses red text, and tv12 is set before tv11 here with no
                    // effect on the result.
                    tv1.setTextColor(Color.parseColor("#e03e3f"));
                    tv2.setTextColor(Color.parseColor("#e03e3f"));
                    tv3.setTextColor(Color.parseColor("#e03e3f"));
                    tv4.setTextColor(Color.parseColor("#e03e3f"));
                    tv5.setTextColor(Color.parseColor("#e03e3f"));
                    tv6.setTextColor(Color.parseColor("#e03e3f"));
                    tv7.setTextColor(Color.parseColor("#e03e3f"));
                    tv8.setTextColor(Color.parseColor("#e03e3f"));
                    tv9.setTextColor(Color.parseColor("#e03e3f"));
                    tv10.setTextColor(Color.parseColor("#e03e3f"));
                    tv12.setTextColor(Color.parseColor("#e03e3f"));
                    tv11.setTextColor(Color.parseColor("#e03e3f"));
                    tv13.setTextColor(Color.parseColor("#e03e3f"));
                    tv14.setTextColor(Color.parseColor("#e03e3f"));
                    // Passing 0 removes any shape_g_rect background left from a view that was
                    // previously bound at position 0.
                    tv1.setBackgroundResource(0);
                    tv2.setBackgroundResource(0);
                    tv3.setBackgroundResource(0);
                    tv4.setBackgroundResource(0);
                    tv5.setBackgroundResource(0);
                    tv6.setBackgroundResource(0);
                    tv7.setBackgroundResource(0);
                    tv8.setBackgroundResource(0);
                    tv9.setBackgroundResource(0);
                    tv10.setBackgroundResource(0);
                    tv11.setBackgroundResource(0);
                    tv12.setBackgroundResource(0);
                    tv13.setBackgroundResource(0);
                    tv14.setBackgroundResource(0);
                }
            }
        }

    }
}
