/*
 * Shows one standings row per entry in layout_ftb_tscore. It fills the row from one of three
 * comma-separated stat strings on the item. The flag given to the constructor picks the string: 1
 * for total, 2 for home, 3 for away. Any other flag sets only the name.
 */
package com.peldevex.app.android.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbScoreBean;

import java.util.List;

public class FtbTScoreAdapter extends BaseQuickAdapter<FtbScoreBean.ScoreInfo, BaseViewHolder> {
    /**
     * Fixed at construction, so one adapter instance always shows the same split for every row.
     */
    private int flag;
    public FtbTScoreAdapter(int flag,List<FtbScoreBean.ScoreInfo> data) {
        super(R.layout.layout_ftb_tscore, data);
        this.flag=flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, FtbScoreBean.ScoreInfo item) {
        try {
            String totalsInfo = item.total;
            String homeInfo = item.home;
            String awayInfo = item.away;
            String name=item.name;
            if (!TextUtils.isEmpty(name)){
                helper.setText(R.id.tv_score_name,item.name);
            }
            // A string is used only when it splits into exactly ten parts. Indexes map as 0 games,
            // 1 win, 2 draw, 3 loss, 4 gball, 5 lball, 6 num, 7 score and 8 rank; index 9 is not
            // shown. Because split drops trailing empty strings, a string ending in an empty field
            // gives fewer than ten parts and is skipped.
            if(!TextUtils.isEmpty(totalsInfo) && totalsInfo.split(",").length==10) {
                String[] totals = item.total.split(",");
                // The string is split and checked even when the flag does not select it. Only the
                // matching flag writes to the views.
                if(flag == 1) {
                    helper.setText(R.id.tv_score_rank, totals[8]).setText(R.id.tv_score_game, totals[0])
                            .setText(R.id.tv_score_win, totals[1]).setText(R.id.tv_score_draw, totals[2])
                            .setText(R.id.tv_score_loss, totals[3]).setText(R.id.tv_score_gball, totals[4])
                            .setText(R.id.tv_score_lball, totals[5]).setText(R.id.tv_score_score, totals[7])
                            .setText(R.id.tv_score_num, totals[6]);
                }
            }

            if(!TextUtils.isEmpty(homeInfo) && homeInfo.split(",").length==10) {
                String[] home = item.home.split(",");
                // Home stats use the same index-to-view mapping as the total string.
                if(flag == 2) {
                    helper.setText(R.id.tv_score_rank, home[8]).setText(R.id.tv_score_game, home[0])
                            .setText(R.id.tv_score_win, home[1]).setText(R.id.tv_score_draw, home[2])
                            .setText(R.id.tv_score_loss, home[3]).setText(R.id.tv_score_gball, home[4])
                            .setText(R.id.tv_score_lball, home[5]).setText(R.id.tv_score_score, home[7])
                            .setText(R.id.tv_score_num, home[6]);
                }
            }

            if(!TextUtils.isEmpty(awayInfo) && awayInfo.split(",").length==10) {
                String[] away = item.away.split(",");
                // Away stats use the same mapping. Any exception in this method is caught and
                // logged below.
                if(flag == 3) {
                    helper.setText(R.id.tv_score_rank, away[8]).setText(R.id.tv_score_game, away[0])
                            .setText(R.id.tv_score_win, away[1]).setText(R.id.tv_score_draw, away[2])
                            .setText(R.id.tv_score_loss, away[3]).setText(R.id.tv_score_gball, away[4])
                            .setText(R.id.tv_score_lball, away[5]).setText(R.id.tv_score_score, away[7])
                            .setText(R.id.tv_score_num, away[6]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
