/*
 * Shows the Msg entries of a FtbYBetBean, passed in the arguments under "bean", as a vertical
 * list, and forwards lifecycle and visibility events to the GrowingIO VdsAgent. onCreateView
 * inflates the layout and binds recyclerView through ButterKnife. onActivityCreated runs later,
 * reads the arguments and attaches the layout manager and adapter, so it depends on that binding
 * having already happened.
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
import com.peldevex.app.android.adapter.FtbYBetKailiAdapter;
import com.peldevex.app.android.bean.FtbYBetBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

@Instrumented
public class FtbYBetKailiFrag extends Fragment {
    /**
     * Stays null when the fragment has no arguments; the adapter is then built with null.
     */
    private List<FtbYBetBean.Msg> msgList;
    private FtbYBetKailiAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ftb_ybet_kaili,container,false);
        // Fills the @BindView field recyclerView from the inflated view; onActivityCreated relies
        // on it being set.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() != null){
            // Whenever arguments are set they must hold a FtbYBetBean under "bean", since its msg
            // field is read at once.
            FtbYBetBean bean = getArguments().getParcelable("bean");
            msgList = bean.msg;
        }
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new FtbYBetKailiAdapter(msgList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each of these overrides calls super first, then reports the same event to the analytics
     * agent.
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
