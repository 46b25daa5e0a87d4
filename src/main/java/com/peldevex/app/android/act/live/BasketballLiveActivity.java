/*
 * Shows a pager of basketball live-score pages with sliding tabs, using the football detail layout
 * and the same score-live toolbar title as the football screen.
 */
package com.peldevex.app.android.act.live;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.BasketballLiveAdapter;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 篮球即时比分
 */

public class BasketballLiveActivity extends MyBaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablelayout)
    SlidingTabLayout tabLayout;

    private BasketballLiveAdapter adapter;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_live_football_detail);
        // Binding must follow setContentView so the annotated fields find their views; initView
        // then uses those fields.
        ButterKnife.bind(this);
        initToolbar("比分直播", true, null);
        initView();
    }

    private void initView() {

        adapter = new BasketballLiveAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }
}
