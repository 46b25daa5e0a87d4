/*
 * Lists player statistics for one team in a single RecyclerView, and is the child that
 * BkbLiveMainFrag adds under the tag "hplayer". onCreateView inflates frag_bkb_live_hplayer and
 * binds recyclerview through ButterKnife. onActivityCreated fills the bean list and attaches it
 * through BkbLiveHPlayerAdapter and a vertical LinearLayoutManager. The remaining overrides
 * forward visibility and lifecycle events to VdsAgent.
 */
package com.peldevex.app.android.fragment.live.basketball;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.BkbLiveHPlayerAdapter;
import com.peldevex.app.android.bean.BkbLiveHPlayerBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：篮球主队 frag
 */

@Instrumented
public class BkbLiveHPlayerFrag extends Fragment {

    private LinearLayoutManager layoutManager;
    private List<BkbLiveHPlayerBean> list;
    private BkbLiveHPlayerAdapter adapter;
    /**
     * Set during ButterKnife.bind in onCreateView. onActivityCreated relies on it being non-null.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bkb_live_hplayer,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * The list and layout manager are created here, after the view exists, because the
     * RecyclerView must already be bound before it can receive them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        // Creates three beans with the same name, time, score, assists, rebound and shooting
        // strings, so the list shows three equal rows.
        for(int n = 0;n<3;n++){
            BkbLiveHPlayerBean bean = new BkbLiveHPlayerBean();
            bean.name = "詹姆斯";
            bean.time = "10.43";
            bean.score = "20";
            bean.assists = "10";
            bean.rebound = "10";
            bean.shooting = "30";
            list.add(bean);
        }
        // BkbLiveHPlayerAdapter is given the filled list before it is attached, so the first
        // layout pass already has all three rows.
        adapter = new BkbLiveHPlayerAdapter(list);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Calls super first and then VdsAgent. Pause, resume and setUserVisibleHint follow the same
     * order.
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
