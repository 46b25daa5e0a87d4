/*
 * Pager over caller-supplied fragments and titles, both looked up by position.
 */
package com.peldevex.app.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 分页：调用方给出的页面与各页标题（SlidingTabLayout 的标签）。getItem 每次返回同一实例。
 */
public class TitledPagerAdapter extends FragmentPagerAdapter {
    /**
     * The arrays are kept by reference, so changing them afterwards changes what the pager
     * returns.
     */
    private Fragment[] fragments;
    private String[] titles;

    protected TitledPagerAdapter(FragmentManager fm, Fragment[] fragments, String... titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes from fragments only.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
