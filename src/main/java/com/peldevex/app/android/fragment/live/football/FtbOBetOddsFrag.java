/*
 * Lists the odds entries from FtbOBetFrag's "bean" argument and opens FtbOBetOddsAct for a tapped
 * row. onActivityCreated reads both the "bean" and "msg" arguments and fills the RecyclerView
 * through FtbOBetOddsAdapter. It then installs a click listener that passes the match, the whole
 * list and the tapped position on to that activity. Lifecycle and visibility events are forwarded
 * to VdsAgent.
 */
package com.peldevex.app.android.fragment.live.football;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.live.football.FtbOBetOddsAct;
import com.peldevex.app.android.adapter.FtbOBetOddsAdapter;
import com.peldevex.app.android.bean.FtbOBetBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 投注
 */
@Instrumented
public class FtbOBetOddsFrag extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Starts as an empty list and is replaced only by the msg list of a non-null bean; the click
     * handler sends this same field.
     */
    private ArrayList<FtbOBetBean.Msg> msgList;
    private LinearLayoutManager layoutManager;
    private FtbOBetOddsAdapter ftbOBetOddsAdapter;
    /**
     * Match passed in by FtbOBetFrag, forwarded unchanged to the detail activity.
     */
    private LiveFtbBean msg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ftb_obet_odds, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the arguments are read, so a missing Bundle or a null bean leaves the adapter
        // with an empty list.
        msgList = new ArrayList<>();
        if (getArguments() != null) {
            FtbOBetBean oBetBean = getArguments().getParcelable("bean");
            msg = getArguments().getParcelable("msg");
            if (oBetBean != null) {
                msgList = oBetBean.msg;
            }
        }
        layoutManager = new LinearLayoutManager(getActivity());
        ftbOBetOddsAdapter = new FtbOBetOddsAdapter(msgList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ftbOBetOddsAdapter);
        // Installed after the adapter is attached; the listener reads msg and msgList when a row
        // is tapped, not when it is created.
        ftbOBetOddsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: tapping the third row sends "item" 2, all of msgList under "bean", and
                // the match under "msg" in the extras Bundle, so the activity gets every entry
                // plus the position of the one tapped.
                Intent intent = new Intent(getActivity(), FtbOBetOddsAct.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("msg", msg);
                intent.putExtras(bundle);
                intent.putParcelableArrayListExtra("bean", msgList);
                intent.putExtra("item", position);
                startActivity(intent);
            }
        });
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
