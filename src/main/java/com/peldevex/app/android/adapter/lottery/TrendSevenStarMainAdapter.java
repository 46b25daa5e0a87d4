package com.peldevex.app.android.adapter.lottery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 七星彩走势页：第一位至第七位七个位置页
 */
public class TrendSevenStarMainAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"第一位", "第二位", "第三位", "第四位", "第五位", "第六位", "第七位"};

    private Fragment[] fragments;

    public TrendSevenStarMainAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
