/*
 * Shows a RecyclerView of BkbLOutcomeDetailBean rows through BkbLOutcomeDetailAdapter. The rows
 * are built in onActivityCreated from constant values, not from arguments or a request, so every
 * instance shows the same list. Lifecycle and visibility events are forwarded to VdsAgent.
 */
package com.peldevex.app.android.fragment.live.football;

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
 * 查看赔率详情
 */
@Instrumented
public class FtbOBetOddsDetail extends Fragment{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private BkbLOutcomeDetailAdapter adapter;
    /**
     * Rows for the adapter, filled before the adapter is created.
     */
    private List<BkbLOutcomeDetailBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_obet_odds_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * No arguments are read, so each time the activity is created the same list is rebuilt from
     * scratch.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        list = new ArrayList<>();
        // Adds three beans whose lost, score, time and win strings are identical, so the list
        // always holds exactly three equal rows.
        for (int i = 0; i < 3; i++) {
            BkbLOutcomeDetailBean bean = new BkbLOutcomeDetailBean();
            bean.lost = "2.1";
            bean.score = "3.1";
            bean.time = "赛前1小时";
            bean.win = "2.4";
            list.add(bean);
        }
        // The adapter receives the finished list; nothing here adds to it later.
        adapter = new BkbLOutcomeDetailAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This override and the pause, resume and visibility-hint overrides keep the default behaviour
     * and forward the event to VdsAgent.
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
