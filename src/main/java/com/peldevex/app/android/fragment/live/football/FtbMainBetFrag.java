/*
 * Hosts three child bet fragments inside R.id.content and switches between them with a radio
 * group. initFragment reuses children that the child fragment manager already holds under the tags
 * in TAGS, and creates the missing ones with the match bean under the key "msg". Only the first
 * child is added up front. onCheckedChanged maps the checked button to an index, hides the current
 * child, adds the chosen one on first use and shows it. currentId tracks which child is visible,
 * so the two methods must agree on the index order obet, ybet, sbet.
 */
package com.peldevex.app.android.fragment.live.football;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class FtbMainBetFrag extends Fragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_obet)
    RadioButton radio_obet;
    @BindView(R.id.radio_ybet)
    RadioButton radio_ybet;
    @BindView(R.id.radio_sbet)
    RadioButton radio_sbet;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    private FtbOBetFrag oBetFrag;
    private FtbYBetFrag yBetFrag;
    private FtbSBetFrag sBetFrag;
    /**
     * Indexes 0 to 2 line up with TAGS and with radio_obet, radio_ybet and radio_sbet.
     */
    private Fragment[] fragments;
    private static final String[] TAGS = {"obet", "ybet", "sbet"};
    /**
     * Index of the child currently shown; it is the one hidden on the next switch.
     */
    private int currentId;
    /**
     * Index picked by the last checked button; an unrecognised id leaves it unchanged.
     */
    private int index;
    private LiveFtbBean msg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ftb_bet_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, msg stays null and is passed on as null in the bundle.
        if(getArguments() != null)
            msg = getArguments().getParcelable("bean");
        initFragment();
    }

    /**
     * Creates the three tab fragments, or reuses those already held by the child manager, and
     * shows the first; the others are added on first selection.
     */
    private void initFragment() {
        FragmentManager fm = getChildFragmentManager();
        // One Bundle instance is shared by every child created here, and the bean is stored under
        // "msg", not "bean".
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg",msg);
        // Lookup by tag picks up children that the child manager already holds, so a new instance,
        // with arguments, is made only when none exists.
        oBetFrag = (FtbOBetFrag) fm.findFragmentByTag(TAGS[0]);
        if (oBetFrag == null) {
            oBetFrag = new FtbOBetFrag();
            oBetFrag.setArguments(bundle);
        }
        yBetFrag = (FtbYBetFrag) fm.findFragmentByTag(TAGS[1]);
        if (yBetFrag == null) {
            yBetFrag = new FtbYBetFrag();
            yBetFrag.setArguments(bundle);
        }
        sBetFrag = (FtbSBetFrag) fm.findFragmentByTag(TAGS[2]);
        if (sBetFrag == null) {
            sBetFrag = new FtbSBetFrag();
            sBetFrag.setArguments(bundle);
        }
        fragments = new Fragment[]{oBetFrag, yBetFrag, sBetFrag};

        FragmentTransaction initTrx = fm.beginTransaction();
        if (!oBetFrag.isAdded()) {
            initTrx.add(R.id.content, oBetFrag, TAGS[0]);
        }
        // Children that are already added, for example after a restore, are hidden so that only
        // oBetFrag is visible.
        if (yBetFrag.isAdded()) {
            initTrx.hide(yBetFrag);
        }
        if (sBetFrag.isAdded()) {
            initTrx.hide(sBetFrag);
        }
        initTrx.show(oBetFrag).commit();
        currentId = 0;

        // The button is checked before the listener is attached, so this initial check does not
        // trigger onCheckedChanged.
        radio_obet.setChecked(true);
        radio_group.setOnCheckedChangeListener(this);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Maps the checked id to an index; for example, radio_sbet gives 2.
        switch (checkedId) {
            case R.id.radio_obet:
                index = 0;
                break;
            case R.id.radio_ybet:
                index = 1;
                break;
            case R.id.radio_sbet:
                index = 2;
                break;
        }
        // Starting at currentId 0 and picking radio_sbet, index 2 hides fragments[0], adds
        // fragments[2] under "sbet" if needed and shows it; checking the current button again does
        // nothing.
        if (currentId != index) {
            FragmentTransaction trx = getChildFragmentManager().beginTransaction();
            trx.hide(fragments[currentId]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.content, fragments[index], TAGS[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentId = index;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards lifecycle and visibility changes to the GrowingIO agent.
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
