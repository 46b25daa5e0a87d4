/*
 * Four-page trend pager: three digit positions plus the draw-number page.
 */
package com.peldevex.app.android.adapter.lottery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.peldevex.app.android.adapter.TitledPagerAdapter;

/**
 * 排列三/3D走势页：百位、十位、个位三个位置页与开奖号码页
 */
public class TrendRankThreeMainAdapter extends TitledPagerAdapter {

    public TrendRankThreeMainAdapter(FragmentManager fm, Fragment[] fragments) {
        // Fragments must be passed in this order. Index 3 is the draw page.
        super(fm, fragments, "百位", "十位", "个位", "开奖号码");
    }
}
