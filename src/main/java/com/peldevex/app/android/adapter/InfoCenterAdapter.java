package com.peldevex.app.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 资讯中心的分页：页序即资讯类型 1-4 的顺序，标题给 SlidingTabLayout 作标签
 */
public class InfoCenterAdapter extends FragmentStatePagerAdapter {

    private static final String[] TITLES = {"头条", "数字彩", "体育", "行业"};

    private Fragment[] fragments;

    public InfoCenterAdapter(FragmentManager fm, Fragment[] fragments) {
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
