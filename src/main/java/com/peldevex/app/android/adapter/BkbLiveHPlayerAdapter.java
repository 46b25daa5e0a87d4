/*
 * Fills one layout_bkb_live_hplayer row per BkbLiveHPlayerBean, putting name, time, score,
 * rebound, assists and shooting into the tv_player_ text views.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BkbLiveHPlayerBean;

import java.util.List;

public class BkbLiveHPlayerAdapter extends BaseQuickAdapter<BkbLiveHPlayerBean, BaseViewHolder> {
    public BkbLiveHPlayerAdapter(List<BkbLiveHPlayerBean> data) {
        super(R.layout.layout_bkb_live_hplayer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BkbLiveHPlayerBean item) {
        // Fields are copied unchanged; setText returns the holder, so the six calls form one
        // chain.
        helper.setText(R.id.tv_player_name, item.name)
                .setText(R.id.tv_player_time, item.time)
                .setText(R.id.tv_player_score, item.score)
                .setText(R.id.tv_player_rebound, item.rebound)
                .setText(R.id.tv_player_assists, item.assists)
                .setText(R.id.tv_player_shooting, item.shooting);
    }
}
