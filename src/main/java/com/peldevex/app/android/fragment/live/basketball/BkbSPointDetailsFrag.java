/*
 * Shows rows of score-line detail in one RecyclerView, and each row holds sbig, stotal, ssmall and
 * time strings. onCreateView inflates frag_bkb_spoint_details and binds recyclerView through
 * ButterKnife. onActivityCreated then builds the beans, wraps them in BkbSPointDetailAdapter and
 * attaches the adapter with a vertical LinearLayoutManager. The other overrides forward visibility
 * and lifecycle events to VdsAgent after calling super.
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
import com.peldevex.app.android.adapter.BkbSPointDetailAdapter;
import com.peldevex.app.android.bean.BkbSPointDetailBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：篮球大小分详情 frag
 */

@Instrumented
public class BkbSPointDetailsFrag extends Fragment {

    /**
     * Bound from R.id.recyclerview in onCreateView and first used in onActivityCreated.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<BkbSPointDetailBean> list;
    private BkbSPointDetailAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bkb_spoint_details,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Runs after onCreateView, so recyclerView is already bound when the layout manager and
     * adapter are set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        list = new ArrayList<>();
        // Four beans with the same fixed strings are added, so the list shows four identical rows.
        for(int n = 0;n<4;n++){
            BkbSPointDetailBean bean = new BkbSPointDetailBean();
            bean.sbig = "8.43";
            bean.stotal = "222";
            bean.ssmall = "3.3";
            bean.time = "赛前1小时22分";
            list.add(bean);
        }
        // The adapter is built from the filled list before being attached, so all four rows appear
        // on the first layout.
        adapter = new BkbSPointDetailAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The super call comes first, then the VdsAgent call. Pause, resume and setUserVisibleHint
     * repeat this order.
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
