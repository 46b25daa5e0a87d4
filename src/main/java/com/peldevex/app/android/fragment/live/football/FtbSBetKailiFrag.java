/*
 * Lists the msg entries of the FtbSBetBean passed in the "bean" argument, using
 * FtbSBetKailiAdapter. It loads nothing itself: the parent FtbSBetFrag parses the reply and hands
 * the same bean to it. The list is built in onActivityCreated and is not updated afterwards.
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
import com.peldevex.app.android.adapter.FtbSBetKailiAdapter;
import com.peldevex.app.android.bean.FtbSBetBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

@Instrumented
public class FtbSBetKailiFrag extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Taken from the parent's bean; this fragment never reassigns it after onActivityCreated.
     */
    private List<FtbSBetBean.Msg> msgList;

    private LinearLayoutManager layoutManager;
    private FtbSBetKailiAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_ftb_sbet_kaili, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, msgList stays null and is handed to the adapter as it is.
        if (getArguments() != null) {
            FtbSBetBean sBetBean = getArguments().getParcelable("bean");
            msgList = sBetBean.msg;
        }

        // onActivityCreated follows each onCreateView, so this runs again whenever the view is
        // re-created; a fresh layout manager is needed because a LayoutManager can belong to only
        // one RecyclerView.
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new FtbSBetKailiAdapter(msgList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * This and the three overrides below forward lifecycle and visibility changes to the GrowingIO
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
