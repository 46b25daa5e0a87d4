/*
 * Three-page basketball detail pager. It builds its own live, index and team fragments and passes
 * them to FootballMainAdapter with matching titles.
 */
package com.peldevex.app.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.peldevex.app.android.fragment.live.basketball.BasketballBetFragment;
import com.peldevex.app.android.fragment.live.basketball.BkbLiveMainFrag;
import com.peldevex.app.android.fragment.live.basketball.BkbTeamFrag;

/**
 * 篮球详情三页：直播、指数、球队。
 */
public class BasketballLiveAdapter extends FootballMainAdapter {

    public BasketballLiveAdapter(FragmentManager fm) {
        // The fragment order and the title order must match, because both are looked up by
        // position.
        super(fm, new Fragment[]{new BkbLiveMainFrag(), new BasketballBetFragment(), new BkbTeamFrag()},
                new String[]{"直播", "指数", "球队"});
    }
}
