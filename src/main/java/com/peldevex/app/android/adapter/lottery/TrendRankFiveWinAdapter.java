/*
 * Binds each draw row with its issue label and the five comma-separated digits of its open code,
 * one per cell, then stripes rows by their position.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;

import java.util.List;

public class TrendRankFiveWinAdapter extends BaseQuickAdapter<LotteryTreadBean, BaseViewHolder> {
    public TrendRankFiveWinAdapter(List<LotteryTreadBean> data) {
        super(R.layout.layout_trend_rank5_win, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryTreadBean item) {
        try {
            String issue = item.issuc;
            if (!TextUtils.isEmpty(issue)) {
                helper.setText(R.id.tvIssue, issue);
            }

            LinearLayout layout = helper.getConvertView().findViewById(R.id.layout);
            String code = item.opencode;
            // Only a comma-separated code of exactly five parts is displayed. Otherwise the digit
            // cells are cleared.
            if (!TextUtils.isEmpty(code) && code.split(",").length == 5) {
                // The code is split again to index its parts. For example, "3,8,0,1,6" puts 3 in
                // the first cell and 6 in the last.
                String[] info = code.split(",");
                helper.setText(R.id.tvNo1, info[0])
                        .setText(R.id.tvNo2, info[1])
                        .setText(R.id.tvNo3, info[2])
                        .setText(R.id.tvNo4, info[3])
                        .setText(R.id.tvNo5, info[4]);
            } else {
                // Clearing all five cells stops a recycled row from keeping the previous draw's
                // digits.
                helper.setText(R.id.tvNo1, "")
                        .setText(R.id.tvNo2, "")
                        .setText(R.id.tvNo3, "")
                        .setText(R.id.tvNo4, "")
                        .setText(R.id.tvNo5, "");
            }
            // Even positions are white and odd positions light grey, which matches the trend
            // adapter's striping.
            if (helper.getAdapterPosition() % 2 == 0) {
                layout.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                layout.setBackgroundColor(Color.parseColor("#efefef"));
            }
        } catch (Exception e) {
            // Exceptions are logged, and the row stays as it was partly bound.
            e.printStackTrace();
        }
    }
}
