/*
 * Shows a static menu titled 中奖助手; tapping itemChooseFive returns RESULT_OK to the caller and
 * closes, so the caller decides what happens next.
 */
package com.peldevex.app.android.act.lottery;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;

public class LotteryListAct extends MyBaseActivity {

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_lottery_list);
        ButterKnife.bind(this);
        initToolbar("中奖助手", false, null);
    }

    @OnClick(R.id.itemChooseFive)
    public void choose() {
        setResult(RESULT_OK);
        finish();
    }
}
