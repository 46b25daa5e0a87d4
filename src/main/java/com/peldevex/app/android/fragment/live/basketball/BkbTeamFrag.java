/*
 * Hosts one child fragment per team inside R.id.content and switches between them from a
 * two-button radio group. onCreateView binds the views first, because onActivityCreated then
 * builds both children, shows the home one and attaches the listener. onCheckedChanged hides the
 * current child and shows the chosen one, adding it on first use. The remaining overrides only
 * forward lifecycle and visibility events to VdsAgent.
 */
package com.peldevex.app.android.fragment.live.basketball;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 功能：篮球 详细数据 - 主客队容器
 */
@Instrumented
public class BkbTeamFrag extends Fragment implements RadioGroup.OnCheckedChangeListener{

    /**
     * Position in fragments of the team just chosen; if an unknown button id arrives it keeps its
     * previous value, so no switch happens.
     */
    private int index; // 资料 - 切换主客队
    /**
     * Position of the child currently shown; it starts at 0, which matches the home child that
     * initFragment displays.
     */
    private int currentId; // 切换标记

    @BindView(R.id.radio_group) RadioGroup radio_group;
    @BindView(R.id.radio_hometeam)      RadioButton radio_hometeam;
    @BindView(R.id.radio_visitingteam)  RadioButton radio_visitingteam;

    private BkbHomeTeamFrag       homeTeamFrag;           // 主队数据
    private BkbVisitingTeamFrag   visitingTeamFrag;       // 客队数据
    private Fragment[] fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_bkb_team_main, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        // 主队数据
        homeTeamFrag = new BkbHomeTeamFrag();
        // 客队数据
        visitingTeamFrag = new BkbVisitingTeamFrag();

        // Order matters: onCheckedChanged maps the home button to position 0 and the visiting
        // button to position 1.
        fragments = new Fragment[]{homeTeamFrag, visitingTeamFrag};

        // replace drops the child fragments a recreation restored, so only the new ones are shown.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content, homeTeamFrag)
                .show(homeTeamFrag)
                .commit();

        // The button is checked before the listener is attached, so this initial selection does
        // not run onCheckedChanged.
        radio_hometeam.setChecked(true);
        radio_group.setOnCheckedChangeListener(this);
    }

    // 切换 - 主客队
    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        switch (checkedId){
            case R.id.radio_hometeam:   index = 0; break; // 主队资料
            case R.id.radio_visitingteam:index = 1;break; // 客队资料
        }
        // Example: the first switch from home to visiting hides fragments[0], adds fragments[1] to
        // R.id.content and shows it; switching back hides 1 and shows 0 without adding it again.
        // Re-selecting the current button changes nothing.
        if(currentId != index){
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(fragments[currentId]);
            if(!fragments[index].isAdded()){
                transaction.add(R.id.content, fragments[index]);
            }
            transaction.show(fragments[index]).commit();
        }
        currentId = index;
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
