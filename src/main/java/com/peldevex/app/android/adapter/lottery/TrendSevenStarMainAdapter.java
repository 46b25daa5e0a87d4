/*
 * Seven-page trend pager with one page per digit position.
 */
package com.peldevex.app.android.adapter.lottery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.peldevex.app.android.adapter.TitledPagerAdapter;

/**
 * 七星彩走势页：第一位至第七位七个位置页
 */
public class TrendSevenStarMainAdapter extends TitledPagerAdapter {

    public TrendSevenStarMainAdapter(FragmentManager fm, Fragment[] fragments) {
        // Fragments must be passed in this order, first position at index 0.
        super(fm, fragments, "第一位", "第二位", "第三位", "第四位", "第五位", "第六位", "第七位");
    }
}
