/*
 * Binds each TrackDetail of a chase record to a bet_info_lottery_info row, showing its issue,
 * spend and prize fields and a label mapped from its status code. Rows whose status maps to the
 * winning label get every text view coloured with text_money.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.TrackDetail;

import java.util.List;

/**
 * 下注记录中追号信息数据Adapter
 */
public class BetTranscriptTrackAdapter extends BaseQuickAdapter<TrackDetail, BaseViewHolder> {

    private Context ctx;

    public BetTranscriptTrackAdapter(List<TrackDetail> data, Context context) {
        super(R.layout.bet_info_lottery_info, data);
        this.ctx = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackDetail item) {
        helper.setText(R.id.tv_index, item.getNumber());
        helper.setText(R.id.tv_issue, item.getIssue() + "期");
        // With no open code, the open time is shown instead; TextUtils.isEmpty treats both null
        // and "" as missing.
        if (TextUtils.isEmpty(item.getOpen_code()))
            helper.setText(R.id.tv_open_code, "开奖时间 " + item.getOpen_time());
        else
            helper.setText(R.id.tv_open_code, item.getOpen_code());
        helper.setText(R.id.tv_spend_one, item.getSpend_one());
        helper.setText(R.id.tv_spend_total, item.getSpend_total());
        helper.setText(R.id.tv_prize_total, item.getPrize_total());
        helper.setText(R.id.tv_detail_status, getDetailStatusStr(item.getDetail_status()));
        // The check compares the mapped label, not the raw code, so only status "300" colours the
        // row.
        if (getDetailStatusStr(item.getDetail_status()).equals("中奖")) {
            helper.setTextColor(R.id.tv_index, ctx.getResources().getColor(R.color.text_money));
            helper.setTextColor(R.id.tv_issue, ctx.getResources().getColor(R.color.text_money));
            helper.setTextColor(R.id.tv_open_code, ctx.getResources().getColor(R.color.text_money));
            helper.setTextColor(R.id.tv_spend_one, ctx.getResources().getColor(R.color.text_money));
            helper.setTextColor(R.id.tv_spend_total, ctx.getResources().getColor(R.color.text_money));
            helper.setTextColor(R.id.tv_prize_total, ctx.getResources().getColor(R.color.text_money));
            helper.setTextColor(R.id.tv_detail_status, ctx.getResources().getColor(R.color.text_money));
        }
    }

    /**
     * Maps status codes "0", "100", "200", "300" and "400" to one label each; any other code gives
     * an empty string. A null status throws NullPointerException, as any switch on a null String
     * does.
     */
    public String getDetailStatusStr(String status) {
        String str = "";
        switch (status) {
            case "0":
                str = "待追号";
                break;
            case "100":
                str = "待开奖";
                break;
            case "200":
                str = "已追";
                break;
            case "300":
                str = "中奖";
                break;
            case "400":
                str = "已取消";
                break;
        }
        return str;
    }
}
