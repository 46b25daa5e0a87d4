/*
 * Lists the kaili entries of the reply that FtbOBetFrag passes in. After the activity is created,
 * it reads the "bean" argument, takes its msg list, and hands that list to FtbOBetKailiAdapter
 * inside a RecyclerView. Lifecycle and visibility events are forwarded to VdsAgent.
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
import com.peldevex.app.android.adapter.FtbOBetKailiAdapter;
import com.peldevex.app.android.bean.FtbOBetBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

@Instrumented
public class FtbOBetKailiFrag extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private FtbOBetBean oBetBean;
    /**
     * Starts as an empty list, so the adapter shows no rows when no bean arrived; a non-null bean
     * replaces it with its own msg list.
     */
    private ArrayList<FtbOBetBean.Msg> msgList;
    private FtbOBetKailiAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ftb_obet_kaili, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Only "bean" is read here; the "msg" match that FtbOBetFrag also puts in the Bundle
            // is not used by this tab.
            oBetBean = getArguments().getParcelable("bean");
        }
        msgList = new ArrayList<>();
        // the bean stays null when the server returned no entries
        if (oBetBean != null) {
            msgList = oBetBean.msg;
        }
        // A default LinearLayoutManager lays the rows out in one vertical column.
        layoutManager = new LinearLayoutManager(getActivity());
        // The adapter is built after msgList holds its final value, so it sees either the bean's
        // list or the empty one.
        adapter = new FtbOBetKailiAdapter(msgList);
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
