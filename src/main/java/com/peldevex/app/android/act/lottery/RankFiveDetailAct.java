/*
 * Shows a detail layout titled 排列五 with a right toolbar action labelled 往期开奖; that action only
 * finishes the activity, returning to the previous screen.
 */
package com.peldevex.app.android.act.lottery;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;

public class RankFiveDetailAct extends MyBaseActivity {

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_rank5_detail);
        ButterKnife.bind(this);
        initToolbar("排列五", true, "往期开奖");
    }

    @OnClick(R.id.toolbar_right)
    public void rightClick(){
        finish();
    }
}
