/*
 * Six-page trend pager: five digit positions plus the draw-number page.
 */
package com.peldevex.app.android.adapter.lottery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.peldevex.app.android.adapter.TitledPagerAdapter;

/**
 * 排列五走势页：万位至个位五个位置页与开奖号码页
 */
public class TrendRankFiveMainAdapter extends TitledPagerAdapter {

    public TrendRankFiveMainAdapter(FragmentManager fm, Fragment[] fragments) {
        // Fragments must be passed in this order. Index 5 is the draw page.
        super(fm, fragments, "万位", "千位", "百位", "十位", "个位", "开奖号码");
    }
}
