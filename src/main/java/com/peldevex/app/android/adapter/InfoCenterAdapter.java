/*
 * Four-title pager for the info centre.
 */
package com.peldevex.app.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 资讯中心的分页：页序即资讯类型 1-4 的顺序，标题给 SlidingTabLayout 作标签
 */
public class InfoCenterAdapter extends TitledPagerAdapter {

    public InfoCenterAdapter(FragmentManager fm, Fragment[] fragments) {
        // The caller must pass fragments in this title order. A fifth fragment would make
        // getPageTitle throw.
        super(fm, fragments, "头条", "数字彩", "体育", "行业");
    }
}
