/*
 * Shows one team's player list and ranking list in two RecyclerViews, each under a header image
 * that collapses or expands its section. onActivityCreated fills both lists with fixed entries and
 * attaches them through their adapters. The two click handlers, wired by the generated binding,
 * flip a flag and set the matching layout's visibility. The remaining overrides forward lifecycle
 * and visibility events to VdsAgent.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.BkbTeamPlayerAdapter;
import com.peldevex.app.android.adapter.BkbTeamRankAdapter;
import com.peldevex.app.android.bean.BkbTeamPlayerBean;
import com.peldevex.app.android.bean.BkbTeamRankBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：客队数据
 */
@Instrumented
public class BkbVisitingTeamFrag extends Fragment{

    @BindView(R.id.img_hometeam_ranking_up)     ImageView imgrandking;
    @BindView(R.id.img_hometeam_player_up)      ImageView imgplayer;
    @BindView(R.id.layout_hometeam_player)      LinearLayout playerLayout;
    @BindView(R.id.layout_hometeam_ranking)     LinearLayout rankingLayout;

    @BindView(R.id.recyclerview_hometeam_player)    RecyclerView recyclerView_player;
    @BindView(R.id.recyclerview_hometeam_rank)      RecyclerView recyclerView_rank;

    private LinearLayoutManager layoutManagerPlayer, layoutManagerRank;

    private BkbTeamPlayerAdapter playerAdapter;
    private List<BkbTeamPlayerBean> playerList;

    private BkbTeamRankAdapter rankAdapter;
    private List<BkbTeamRankBean> rankList;

    /**
     * Each flag is true while its section is set to GONE; both start false, so the first click on
     * either image hides its section.
     */
    private boolean isRankingUp = false, isPlayerUp = false;

    @OnClick(R.id.img_hometeam_ranking_up)
    public void rankingUp() {
        if(isRankingUp){
            isRankingUp = false;
        }else {
            isRankingUp = true;
        }
        if(!isRankingUp){
            rankingLayout.setVisibility(View.VISIBLE);
            isRankingUp = false;
        }else {
            rankingLayout.setVisibility(View.GONE);
            isRankingUp = true;
        }
    }

    @OnClick(R.id.img_hometeam_player_up)
    public void playerUp() {
        if(isPlayerUp){
            isPlayerUp = false;
        }else {
            isPlayerUp = true;
        }
        if(!isPlayerUp){
            playerLayout.setVisibility(View.VISIBLE);
            isPlayerUp = false;
        }else {
            playerLayout.setVisibility(View.GONE);
            isPlayerUp = true;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_bkb_hometeam, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each RecyclerView needs its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        layoutManagerPlayer = new LinearLayoutManager(getActivity());
        layoutManagerRank = new LinearLayoutManager(getActivity());
        playerList = new ArrayList<>();
        // Adds six player entries with identical values; the adapter is given this list, so the
        // player section shows six rows.
        for (int i = 0; i < 6; i++) {
            BkbTeamPlayerBean playerBean = new BkbTeamPlayerBean();
            playerBean.assists = "10";
            playerBean.name = "詹姆斯";
            playerBean.rebound = "20";
            playerBean.score = "45";
            playerBean.time = "40:30";
            playerBean.total = "21";
            playerList.add(playerBean);
        }

        playerAdapter = new BkbTeamPlayerAdapter(playerList);

        recyclerView_player.setLayoutManager(layoutManagerPlayer);
        recyclerView_player.setAdapter(playerAdapter);

        rankList = new ArrayList<>();
        // Adds three identical ranking entries, all as strings, so the ranking section shows three
        // rows.
        for (int i = 0; i < 3; i++) {
            BkbTeamRankBean rankBean = new BkbTeamRankBean();
            rankBean.lose = "3";
            rankBean.win = "30";
            rankBean.name = "骑士";
            rankBean.percent = "90.3%";
            rankBean.num = "2";
            rankBean.score = "20胜2负";
            rankList.add(rankBean);
        }

        rankAdapter = new BkbTeamRankAdapter(rankList);

        recyclerView_rank.setLayoutManager(layoutManagerRank);
        recyclerView_rank.setAdapter(rankAdapter);
    }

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
