/*
 * Fills one layout_bkb_team_player row per BkbTeamPlayerBean with its name, total, time, score,
 * rebound and assists fields.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BkbTeamPlayerBean;

import java.util.List;

public class BkbTeamPlayerAdapter extends BaseQuickAdapter<BkbTeamPlayerBean, BaseViewHolder> {
    public BkbTeamPlayerAdapter(List<BkbTeamPlayerBean> data) {
        super(R.layout.layout_bkb_team_player, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BkbTeamPlayerBean item) {
        // Each value is written as stored into the tv_player_ view of the same name, in one
        // chained statement.
        helper.setText(R.id.tv_player_name, item.name)
                .setText(R.id.tv_player_total, item.total)
                .setText(R.id.tv_player_time, item.time)
                .setText(R.id.tv_player_score, item.score)
                .setText(R.id.tv_player_rebound, item.rebound)
                .setText(R.id.tv_player_assists, item.assists);
    }
}
