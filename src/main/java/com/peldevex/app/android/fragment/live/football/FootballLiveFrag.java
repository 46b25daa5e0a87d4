/*
 * Hosts two football score lists in a tabbed pager and tells the rest of the app which tab is
 * showing. onActivityCreated builds two FootballScoreListFrag instances that differ only in their
 * "type" argument, hands them to FootballMainAdapter in the order type -1 then type 1, and links
 * the pager to the sliding tab strip. Every page change posts a PageEvent carrying the type of the
 * list now showing, and the lifecycle overrides forward visibility changes to VdsAgent.
 */
package com.peldevex.app.android.fragment.live.football;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.FootballMainAdapter;
import com.peldevex.app.android.bean.event.PageEvent;
import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

@Instrumented
public class FootballLiveFrag extends Fragment{
    @BindView(R.id.tablelayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private FootballMainAdapter adapter;
    private Fragment[] fragments;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.frag_football_live, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Announces page -1 up front because the pager opens at position 0, which holds the type
        // -1 list, and the listener added below only reports later selections.
        EventBus.getDefault().post(new PageEvent(-1));
        Fragment endFrag = new FootballScoreListFrag();
        Fragment nendFrag = new FootballScoreListFrag();
        Bundle endBundle = new Bundle();
        Bundle nendBundle = new Bundle();
        endBundle.putInt("type", 1);
        nendBundle.putInt("type", -1);
        endFrag.setArguments(endBundle);
        nendFrag.setArguments(nendBundle);
        // Array order fixes the tab order: position 0 is the type -1 list and position 1 the type
        // 1 list, and onPageSelected relies on this when it maps positions to page values.
        fragments = new Fragment[]{nendFrag, endFrag};
        // The child fragment manager ties the two list fragments to this fragment's lifecycle
        // rather than to the activity's.
        adapter = new FootballMainAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The pager is given its adapter before it is attached to the tab strip.
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to page -1 and any other position to page 1, mirroring the order
                // of the fragments array.
                if (position == 0) {
                    EventBus.getDefault().post(new PageEvent(-1));
                }else {
                    EventBus.getDefault().post(new PageEvent(1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Each lifecycle override calls super first and then reports the same event to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
