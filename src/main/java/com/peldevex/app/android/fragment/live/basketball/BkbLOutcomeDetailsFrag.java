/*
 * Shows rows of outcome details in a single RecyclerView, and each row carries win, lost, score
 * and time strings. onCreateView inflates frag_bkb_loutcome_details and binds recyclerView through
 * ButterKnife. onActivityCreated runs afterwards, builds the bean list, wraps it in
 * BkbLOutcomeDetailAdapter and attaches it with a vertical LinearLayoutManager. The other
 * overrides forward visibility and lifecycle events to VdsAgent after calling super.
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
import com.peldevex.app.android.adapter.BkbLOutcomeDetailAdapter;
import com.peldevex.app.android.bean.BkbLOutcomeDetailBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：篮球胜负详情 frag
 */

@Instrumented
public class BkbLOutcomeDetailsFrag extends Fragment {

    /**
     * Bound from R.id.recyclerview during ButterKnife.bind in onCreateView. It is only used after
     * that, in onActivityCreated.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<BkbLOutcomeDetailBean> list;
    private BkbLOutcomeDetailAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bkb_loutcome_details,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Runs after onCreateView, so recyclerView is bound before the adapter and layout manager are
     * set on it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        list = new ArrayList<>();
        // Adds three beans with the same fixed strings, so the list renders three identical rows.
        for(int n = 0;n<3;n++){
            BkbLOutcomeDetailBean bean = new BkbLOutcomeDetailBean();
            bean.lost = "2.1";
            bean.score = "3.1";
            bean.time = "赛前1小时";
            bean.win = "2.4";
            list.add(bean);
        }
        // The adapter receives this list object, so the list and the rows come from the same
        // beans.
        adapter = new BkbLOutcomeDetailAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The super call comes first, then VdsAgent is told about the change. The pause, resume and
     * visible-hint overrides below repeat this order.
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
