/*
 * Builds the news center: a tab strip over a ViewPager with four TopInfoFragment pages, each given
 * a "type" argument from 1 to 4 in tab order. setView binds views and sets the toolbar first, then
 * builds the pages only when the network is available. Offline, the pager gets no adapter and an
 * error dialog is shown instead.
 */
package com.peldevex.app.android.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.InfoCenterAdapter;
import com.peldevex.app.android.fragment.TopInfoFragment;
import com.peldevex.app.android.utils.NetworkUtils;
import com.flyco.tablayout.SlidingTabLayout;

/**
 *
 * 资讯中心
 */
public class InfoCenterActivity extends MyBaseActivity {
    @BindView(R.id.tablelayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.top_viewpager)
    ViewPager topViewpager;
    private Fragment[] fragments;
    private InfoCenterAdapter adapter;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_infocenter);
        ButterKnife.bind(this);
        initToolbar("资讯中心", false, null);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            initView();
        }
    }

    private void initView() {
        Bundle topBundle = new Bundle();
        topBundle.putInt("type", 1);
        Fragment topFrag = new TopInfoFragment();
        topFrag.setArguments(topBundle);

        Bundle noBundle = new Bundle();
        noBundle.putInt("type", 2);
        Fragment numberFrag = new TopInfoFragment();
        numberFrag.setArguments(noBundle);

        Bundle sportsBundle = new Bundle();
        sportsBundle.putInt("type", 3);
        Fragment sportsFrag = new TopInfoFragment();
        sportsFrag.setArguments(sportsBundle);

        Bundle indBundle = new Bundle();
        indBundle.putInt("type", 4);
        Fragment indFrag = new TopInfoFragment();
        indFrag.setArguments(indBundle);
        // Array order sets page order: index 0 carries type 1 and index 3 carries type 4.
        fragments = new Fragment[]{topFrag,numberFrag,sportsFrag,indFrag};
        adapter = new InfoCenterAdapter(getSupportFragmentManager(), fragments);
        topViewpager.setAdapter(adapter);
        // The pager's adapter is set first because the tab layout takes its tabs from the pager it
        // is given.
        tablayout.setViewPager(topViewpager);
    }
}
