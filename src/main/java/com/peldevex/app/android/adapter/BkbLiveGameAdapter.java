/*
 * Fills one layout_bkb_live_game row per BkbLiveGameBean, putting name, ftime, stime, ttime,
 * fotime and total into their tv_game_ text views.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.BkbLiveGameBean;

import java.util.List;

public class BkbLiveGameAdapter extends BaseQuickAdapter<BkbLiveGameBean, BaseViewHolder> {
    public BkbLiveGameAdapter(List<BkbLiveGameBean> data) {
        super(R.layout.layout_bkb_live_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BkbLiveGameBean item) {
        // Every field is shown as stored, through a single chain of setText calls that each return
        // the holder.
        helper.setText(R.id.tv_game_name, item.name)
                .setText(R.id.tv_game_ftime, item.ftime)
                .setText(R.id.tv_game_stime, item.stime)
                .setText(R.id.tv_game_ttime, item.ttime)
                .setText(R.id.tv_game_fotime, item.fotime)
                .setText(R.id.tv_game_total, item.total);
    }
}
