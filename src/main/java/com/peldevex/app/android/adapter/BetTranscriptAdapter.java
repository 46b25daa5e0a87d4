/*
 * Binds each Track of a bet-record list to a layout_bet_transcript row. The remark status code
 * picks the text colours, the prize line and the tag background. LotteryTypeUtils parses the
 * pro_bet_number string, and the first bet's numbers are shown in a nested horizontal list through
 * BetTranscriptBallAdapter.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.OmitDataBean;
import com.peldevex.app.android.bean.Track;
import com.peldevex.app.android.utils.LotteryTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下注记录列表数据Adapter
 */
public class BetTranscriptAdapter extends BaseQuickAdapter<Track, BaseViewHolder> {

    /**
     * Context from the caller; it supplies the colour resources and the Context for each nested
     * list's LinearLayoutManager.
     */
    private Context ctx;

    public BetTranscriptAdapter(List<Track> data, Context context) {
        super(R.layout.layout_bet_transcript, data);
        this.ctx = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Track item) {
        // An is_try of 1 shows the iv_bet_type tag and any other value hides it, so a recycled row
        // never keeps the previous item's tag.
        if (item.getIs_try() == 1) {
            helper.setVisible(R.id.iv_bet_type, true);
        } else {
            helper.setVisible(R.id.iv_bet_type, false);
        }

        helper.setText(R.id.tv_bet_type, item.getLot_str());
        helper.setText(R.id.tv_track_number, item.getCurrent_track() + "/" + item.getTrack_count());
        helper.setText(R.id.tv_order_result, item.getRemark());
        helper.setText(R.id.tv_order_result, item.getRemark_str());
        // Each status branch sets the colours, the prize view and the tag explicitly, because rows
        // are recycled. A remark that matches none of the five listed codes changes none of these
        // views. Code "150" is the only branch that shows tv_get_money with the prize total.
        if (item.getRemark().equals("150")) {//已中奖
            helper.getView(R.id.tv_order_result);
            helper.setTextColor(R.id.tv_order_result, ctx.getResources().getColor(R.color.text_money));
            helper.setTextColor(R.id.tv_track_number, ctx.getResources().getColor(R.color.text_money));
            helper.setText(R.id.tv_get_money, "奖金：" + item.getPrize_total());
            helper.setTextColor(R.id.tv_get_money, BaseApplication.getApplication().getResources().getColor(R.color.text_money));
            helper.setVisible(R.id.tv_get_money, true);
            helper.setBackgroundRes(R.id.iv_bet_type, R.drawable.tag_sim);
        } else if (item.getRemark().equals("100")) {
            helper.setVisible(R.id.tv_get_money, false);
            helper.setTextColor(R.id.tv_order_result, ctx.getResources().getColor(R.color.text_color));
            helper.setTextColor(R.id.tv_track_number, ctx.getResources().getColor(R.color.text_color));
            helper.setBackgroundRes(R.id.iv_bet_type, R.drawable.tag_sim);

        } else if (item.getRemark().equals("0")) {
            helper.setVisible(R.id.tv_get_money, false);
            helper.setTextColor(R.id.tv_order_result, ctx.getResources().getColor(R.color.text_color));
            helper.setTextColor(R.id.tv_track_number, ctx.getResources().getColor(R.color.text_color));
            helper.setBackgroundRes(R.id.iv_bet_type, R.drawable.tag_sim);

        } else if (item.getRemark().equals("-100")) {

            // Codes "-100" and "200" use the grey tag background. Codes "0", "100" and "150" use
            // the normal one.
            helper.setVisible(R.id.tv_get_money, false);
            helper.setTextColor(R.id.tv_order_result, ctx.getResources().getColor(R.color.text_color));
            helper.setTextColor(R.id.tv_track_number, ctx.getResources().getColor(R.color.text_color));
            helper.setBackgroundRes(R.id.iv_bet_type, R.drawable.tag_sim_grey);

        } else if (item.getRemark().equals("200")) {
            helper.setVisible(R.id.tv_get_money, false);
            helper.setTextColor(R.id.tv_order_result, ctx.getResources().getColor(R.color.text_color));
            helper.setTextColor(R.id.tv_track_number, ctx.getResources().getColor(R.color.text_color));
            helper.setBackgroundRes(R.id.iv_bet_type, R.drawable.tag_sim_grey);

        }

        helper.setText(R.id.tv_money, item.getSpend_total() + "元");
        helper.setText(R.id.tv_stage, item.getTrack_allcount() + "期");
        helper.setText(R.id.tv_date, item.getBuy_time());

        // An exception from parsing or binding is printed and does not stop the bind. The row then
        // keeps the views set above, and its number text and nested list may not be updated.
        try {
            // The bet string is tested for the omit format first and then for the ZX format;
            // anything else is parsed as Rx data. Only the first entry of the resulting list is
            // split into numbers.
            boolean isOmit = LotteryTypeUtils.isOmit(item.getPro_bet_number());
            boolean isZX = LotteryTypeUtils.isZX(item.getPro_bet_number());
            // Starts empty, so the nested list shows no numbers when the parsed data has no
            // entries.
            List<String> stringList = new ArrayList<>();
            if (isOmit) {
                ArrayList<OmitDataBean> betBean = LotteryTypeUtils.getOmitData(item.getPro_bet_number());
                if (betBean.size() > 0) {
                    stringList = LotteryTypeUtils.getOneBetData(betBean.get(0).getData());
                }
            } else if (isZX) {
                String[] rxStrings = LotteryTypeUtils.getZXData(item.getPro_bet_number());
                if (rxStrings.length > 0) {
                    stringList = LotteryTypeUtils.getOneBetData(rxStrings[0]);
                }
            } else {
                String[] rxStrings = LotteryTypeUtils.getRxData(item.getPro_bet_number());
                if (rxStrings.length > 0) {
                    stringList = LotteryTypeUtils.getOneBetData(rxStrings[0]);
                }
            }

            // The count comes from pro_bet_count, not from the parsed entries. For example, a
            // count of 5 shows 共5注 even though only one bet's numbers are listed.
            helper.setText(R.id.tv_number, "共" + item.getPro_bet_count() + "注");
            // A new adapter and layout manager are built on every bind, so the nested list matches
            // the current item; HORIZONTAL puts the numbers in one row.
            BetTranscriptBallAdapter betTranscriptBallAdapter = new BetTranscriptBallAdapter(stringList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);

            RecyclerView rlv = helper.getView(R.id.list);
            rlv.setLayoutManager(layoutManager);
            rlv.setAdapter(betTranscriptBallAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
