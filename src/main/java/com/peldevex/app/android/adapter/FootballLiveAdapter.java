/*
 * Four-page football detail pager. The constructor makes new fragments, so each adapter owns its
 * own instances.
 */
package com.peldevex.app.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.peldevex.app.android.fragment.live.football.FtbLiveMainFrag;
import com.peldevex.app.android.fragment.live.football.FtbMainBetFrag;
import com.peldevex.app.android.fragment.live.football.FtbMainRecordFrag;
import com.peldevex.app.android.fragment.live.football.FtbMainScoreFrag;

/**
 * 足球详情四页：实况、指数、战绩、积分（调用方在显示前给每页设置参数）。
 */
public class FootballLiveAdapter extends FootballMainAdapter {

    public FootballLiveAdapter(FragmentManager fm) {
        // The four titles match the four fragments by index. Adding a page means adding to both
        // arrays, or getPageTitle goes out of range.
        super(fm, new Fragment[]{new FtbLiveMainFrag(), new FtbMainBetFrag(), new FtbMainRecordFrag(), new FtbMainScoreFrag()},
                new String[]{"实况", "指数", "战绩", "积分"});
    }
}
