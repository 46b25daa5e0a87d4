/*
 * Shows a game score list, and below it a panel in R.id.content that switches between a
 * BkbLiveHPlayerFrag child and a BkbLiveVPlayerFrag child when the user picks one of two radio
 * buttons. onActivityCreated first fills the game list, then sets up the child fragments, reusing
 * any that the child FragmentManager still holds under the tags "hplayer" and "vplayer".
 * Afterwards, currentId records which entry of fragments is on screen, and onCheckedChanged hides
 * that entry and shows the chosen one. The remaining overrides forward lifecycle and visibility
 * events to VdsAgent.
 */
package com.peldevex.app.android.fragment.live.basketball;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.BkbLiveGameAdapter;
import com.peldevex.app.android.adapter.LiveStatisticsAdapter;
import com.peldevex.app.android.bean.BkbLiveGameBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *文件描述：篮球直播
 */

@Instrumented
public class BkbLiveMainFrag extends Fragment implements RadioGroup.OnCheckedChangeListener{

    private LinearLayoutManager layoutManager;
    private List<BkbLiveGameBean>gamelist;
    private LiveStatisticsAdapter adapter;
    private BkbLiveGameAdapter gameAdapter;
    @BindView(R.id.recyclerview_game)
    RecyclerView recyclerView_game;
    @BindView(R.id.recyclerview_skill)
    RecyclerView recyclerView_skill;
    @BindView(R.id.radio_hteam)
    RadioButton radio_hteam;
    @BindView(R.id.radio_vteam)
    RadioButton radio_vteam;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    /**
     * These two children are looked up or created in initFragment and stored in fragments at
     * indices 0 and 1, which currentId and index refer to.
     */
    private BkbLiveHPlayerFrag hPlayerFrag;
    private BkbLiveVPlayerFrag vPlayerFrag;
    private LinearLayoutManager layoutManager_skill;
    @BindView(R.id.view_hplayer)
    View view_h;
    @BindView(R.id.view_vplayer)
    View view_v;
    /**
     * currentId is the index in fragments of the child on screen, and index is the newly chosen
     * one. Both start at 0, which matches the BkbLiveHPlayerFrag child that initFragment shows
     * first.
     */
    private int currentId,index;
    private Fragment[] fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bkb_live_main,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initFragment();
    }

    /**
     * Uses layoutManager for recyclerView_game; layoutManager_skill is created here but not
     * attached in this method.
     */
    private void initView() {
        layoutManager_skill = new LinearLayoutManager(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());

        gamelist =  new ArrayList<>();
        // Adds two beans with the same fixed values, so the game list shows two equal rows.
        for(int n = 0;n<2;n++){
            BkbLiveGameBean bean = new BkbLiveGameBean();
            bean.name = "骑士";
            bean.total = "120";
            bean.ttime = "30";
            bean.ftime = "23";
            bean.fotime = "30";
            bean.stime = " 21";
            gamelist.add(bean);
        }
        gameAdapter = new BkbLiveGameAdapter(gamelist);
        recyclerView_game.setLayoutManager(layoutManager);
        recyclerView_game.setAdapter(gameAdapter);
    }


    /**
     * After a fragment is recreated, the child FragmentManager can still hold children from
     * before, so they are looked up by tag first and only built when missing. This keeps a second
     * copy from being added to R.id.content.
     */
    private void initFragment() {
        hPlayerFrag = (BkbLiveHPlayerFrag) getChildFragmentManager().findFragmentByTag("hplayer");
        vPlayerFrag = (BkbLiveVPlayerFrag) getChildFragmentManager().findFragmentByTag("vplayer");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(hPlayerFrag == null){
            hPlayerFrag = new BkbLiveHPlayerFrag();
            //添加第一个Fragment
            transaction.add(R.id.content,hPlayerFrag,"hplayer");
        }
        // A new BkbLiveVPlayerFrag is only constructed here and is added later, on first
        // selection. One that already exists is hidden so that only the "hplayer" child shows.
        if(vPlayerFrag == null){
            vPlayerFrag = new BkbLiveVPlayerFrag();
        }else{
            transaction.hide(vPlayerFrag);
        }
        // The array order fixes the index mapping: 0 is the hplayer child and 1 is the vplayer
        // child.
        fragments = new Fragment[]{hPlayerFrag,vPlayerFrag};
        transaction.show(hPlayerFrag).commit();
        // The button is checked before the listener is set, so this does not trigger
        // onCheckedChanged. currentId stays 0, which matches the child shown above.
        radio_hteam.setChecked(true);
        radio_group.setOnCheckedChangeListener(this);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Marker views view_h and view_v follow the selection: the chosen one is VISIBLE and the
        // other is INVISIBLE, so it still keeps its space. If the id matches neither case, index
        // keeps its previous value.
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        switch (i){
            case R.id.radio_hteam:
                index = 0;
                view_h.setVisibility(View.VISIBLE);
                view_v.setVisibility(View.INVISIBLE);
                break;
            case R.id.radio_vteam:
                index = 1;
                view_v.setVisibility(View.VISIBLE);
                view_h.setVisibility(View.INVISIBLE);
                break;
        }
        //如果是当前的frag，则不做切换
        if(currentId!=index){
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            //隐藏当前的fragment
            fragmentTransaction.hide(fragments[currentId]);
            //如果被选中的fragment已经被添加过了，则显示即可，否则添加fragment
            if(!fragments[index].isAdded()){
                fragmentTransaction.add(R.id.content,fragments[index],index == 0 ? "hplayer" : "vplayer");
            }
            fragmentTransaction.show(fragments[index]).commit();
        }
        // This is updated even when no switch happened, so the next call compares against the
        // child that is actually showing.
        currentId = index;
    }

    /**
     * Calls super first and then VdsAgent. The pause, resume and visible-hint overrides repeat
     * this order.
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
