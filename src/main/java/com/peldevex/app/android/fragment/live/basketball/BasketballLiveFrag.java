/*
 * Hosts a ViewPager whose pages come from BskLiveMainAdapter, with a SlidingTabLayout that shows
 * the pager's pages as tabs. onCreateView inflates the layout and binds the two views.
 * onActivityCreated then connects the adapter, the pager and the tabs in that order. The remaining
 * overrides call the superclass and then forward the lifecycle events to VdsAgent.
 */
package com.peldevex.app.android.fragment.live.basketball;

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
import com.peldevex.app.android.adapter.BskLiveMainAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class BasketballLiveFrag extends Fragment{

    @BindView(R.id.tablelayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private BskLiveMainAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bastketball_live,container,false);
        // Both views must be bound here, because onActivityCreated uses them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter gets the child fragment manager because the pages are nested inside this
        // fragment rather than added to the activity directly.
        adapter = new BskLiveMainAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab layout takes its tabs from the pager's adapter, so the adapter has to be set on
        // the pager first, as it is on the line above.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Like the three overrides below it, this calls the superclass first and then reports the
     * event to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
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
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
