/*
 * Fills one layout_bkb_team_rank row per BkbTeamRankBean with its num, name, win, lose, percent
 * and score fields.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BkbTeamRankBean;

import java.util.List;

public class BkbTeamRankAdapter extends BaseQuickAdapter<BkbTeamRankBean, BaseViewHolder> {
    public BkbTeamRankAdapter(List<BkbTeamRankBean> data) {
        super(R.layout.layout_bkb_team_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BkbTeamRankBean item) {
        // Two fields go to views with different names: num goes to tv_team_rank and lose goes to
        // tv_team_loss. All values are shown unchanged.
        helper.setText(R.id.tv_team_rank, item.num)
                .setText(R.id.tv_team_name, item.name)
                .setText(R.id.tv_team_win, item.win)
                .setText(R.id.tv_team_loss, item.lose)
                .setText(R.id.tv_team_percent, item.percent)
                .setText(R.id.tv_team_score, item.score);
    }
}
