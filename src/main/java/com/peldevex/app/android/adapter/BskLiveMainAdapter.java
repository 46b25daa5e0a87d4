/*
 * Two-page basketball score pager that reuses FootballMainAdapter's default titles, 即时 and 完场.
 */
package com.peldevex.app.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.peldevex.app.android.fragment.live.basketball.BasketballEndFragment;
import com.peldevex.app.android.fragment.live.basketball.BasketballNEndFragment;

/**
 * 篮球即时比分两页：即时（未完场）、完场。
 */
public class BskLiveMainAdapter extends FootballMainAdapter {

    public BskLiveMainAdapter(FragmentManager fm) {
        // Unfinished games are page 0 and finished games are page 1, matching those default
        // titles.
        super(fm, new Fragment[]{new BasketballNEndFragment(), new BasketballEndFragment()});
    }
}
