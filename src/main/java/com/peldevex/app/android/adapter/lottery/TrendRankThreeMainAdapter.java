package com.peldevex.app.android.adapter.lottery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 排列三/3D走势页：百位、十位、个位三个位置页与开奖号码页
 */
public class TrendRankThreeMainAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"百位", "十位", "个位", "开奖号码"};

    private Fragment[] fragments;

    public TrendRankThreeMainAdapter(FragmentManager fm, Fragment[] fragments) {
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
