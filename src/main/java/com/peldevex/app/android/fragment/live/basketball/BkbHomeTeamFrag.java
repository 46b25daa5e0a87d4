/*
 * Shows a team's standings and its player statistics in two vertical lists, and lets the user
 * collapse either list by tapping its header image. onCreateView inflates the layout and has
 * ButterKnife fill the @BindView fields and connect the two @OnClick methods. onActivityCreated
 * runs after that, so the bound RecyclerViews already exist when it builds the fixed bean lists
 * and attaches them through their adapters. The two booleans keep the collapsed state between
 * clicks. The remaining overrides pass visibility and lifecycle changes to VdsAgent.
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
 * 文件描述：篮球主队 frag
 */

@Instrumented
public class BkbHomeTeamFrag extends Fragment {

    /**
     * Filled once in onActivityCreated and handed to rankAdapter, which renders one row per bean.
     */
    private List<BkbTeamRankBean> rankList;
    private List<BkbTeamPlayerBean> playerList;
    /**
     * There are two managers because a LinearLayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    private LinearLayoutManager layoutManagerRank, layoutManagerPlayer;
    private BkbTeamRankAdapter rankAdapter;
    private BkbTeamPlayerAdapter playerAdapter;
    @BindView(R.id.recyclerview_hometeam_rank)
    RecyclerView recyclerView_rank;
    @BindView(R.id.recyclerview_hometeam_player)
    RecyclerView recyclerView_player;
    @BindView(R.id.img_hometeam_ranking_up)
    ImageView imgrandking;
    @BindView(R.id.img_hometeam_player_up)
    ImageView imgplayer;
    @BindView(R.id.layout_hometeam_player)
    LinearLayout playerLayout;
    @BindView(R.id.layout_hometeam_ranking)
    LinearLayout rankingLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bkb_hometeam,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Runs after onCreateView has bound the views, so recyclerView_player and recyclerView_rank
     * are non-null here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManagerPlayer = new LinearLayoutManager(getActivity());
        layoutManagerRank = new LinearLayoutManager(getActivity());

        playerList = new ArrayList<>();
        // Builds six beans with identical values, so the player list shows six equal rows.
        for(int n = 0;n<6;n++){
            BkbTeamPlayerBean bean = new BkbTeamPlayerBean();
            bean.assists = "10";
            bean.name = "库里";
            bean.rebound = "20";
            bean.score = "45";
            bean.time = "40:30";
            bean.total = "21";
            playerList.add(bean);
        }
        playerAdapter = new BkbTeamPlayerAdapter(playerList);
        recyclerView_player.setLayoutManager(layoutManagerPlayer);
        recyclerView_player.setAdapter(playerAdapter);

        rankList = new ArrayList<>();
        // Builds three identical standing rows.
        for(int n = 0;n<3;n++){
            BkbTeamRankBean bean = new BkbTeamRankBean();
            bean.lose = "3";
            bean.win = "32";
            bean.name = "勇士";
            bean.percent = "92.3%";
            bean.num = "2";
            bean.score = "24胜2负";
            rankList.add(bean);
        }
        rankAdapter = new BkbTeamRankAdapter(rankList);
        recyclerView_rank.setLayoutManager(layoutManagerRank);
        recyclerView_rank.setAdapter(rankAdapter);
    }


    /**
     * Each flag is true while its section is hidden (GONE). Both start false, which matches the
     * section being shown.
     */
    private boolean isRankingUp = false;
    private boolean isPlayerUp = false;

    @OnClick(R.id.img_hometeam_ranking_up)
    public void rankingUp(){
        // A click first flips the flag and the second branch then applies it. Starting from false,
        // the first click sets true and hides rankingLayout, and the next click sets false and
        // shows it again. The assignments inside the second branch leave the flag as it already
        // is.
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
    public void playerUp(){
        // Works the same way as rankingUp but for playerLayout. Clicks alternate between hiding
        // the layout (flag true) and showing it (flag false).
        if(isPlayerUp){
            isPlayerUp = false;
        }else {
            isPlayerUp = true;
        }
        if(!isPlayerUp){
            playerLayout.setVisibility(View.VISIBLE);
            isPlayerUp=false;
        }else {
            playerLayout.setVisibility(View.GONE);
            isPlayerUp = true;
        }
    }

    /**
     * The super call comes first, and the event is then forwarded to VdsAgent. Pause, resume and
     * the user-visible hint follow the same pattern.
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
