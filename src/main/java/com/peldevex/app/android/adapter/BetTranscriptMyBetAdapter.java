/*
 * Lists bets one bet string per row. Each row's string is split with
 * LotteryTypeUtils.getOneBetData, and the parts are shown in a nested horizontal list built with
 * BetTranscriptBallAdapter.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.utils.LotteryTypeUtils;
import com.peldevex.app.android.widget.MyRecyclerView;

import java.util.List;

/**
 * 我的投注号码列表Adapter，每项为一注号码
 */
public class BetTranscriptMyBetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context ctx;
    private String lotId;
    private String playId;

    public BetTranscriptMyBetAdapter(List<String> data, Context ctx, String lotId, String playId) {
        super(R.layout.layout_bet_my_ball, data);
        this.ctx = ctx;
        this.lotId = lotId;
        this.playId = playId;
    }

    @Override
    protected void convert(BaseViewHolder helper, String data) {
        // Built anew for each bound row, so the nested list shows that row's bet string and not
        // one left from a recycled view.
        BetTranscriptBallAdapter betTranscriptBallAdapter
                = new BetTranscriptBallAdapter(LotteryTypeUtils.getOneBetData(data));

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);

        // The cast requires the list view in layout_bet_my_ball to be a MyRecyclerView; any other
        // view type makes binding throw ClassCastException.
        MyRecyclerView rlv = (MyRecyclerView) helper.getView(R.id.list);
        rlv.setLayoutManager(layoutManager);
        rlv.setAdapter(betTranscriptBallAdapter);
    }
}
