package com.peldevex.app.android.adapter.lottery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 排列五走势页：万位至个位五个位置页与开奖号码页
 */
public class TrendRankFiveMainAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"万位", "千位", "百位", "十位", "个位", "开奖号码"};

    private Fragment[] fragments;

    public TrendRankFiveMainAdapter(FragmentManager fm, Fragment[] fragments) {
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
