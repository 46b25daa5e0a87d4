/*
 * Shows an OutcomeDetailsFragment under a toolbar and lets a radio group switch between five
 * company positions. setView inflates the layout, binds views through ButterKnife and calls
 * initFragment, which adds the fragment before it registers the listener. onCheckedChanged maps
 * the checked id to a position from 0 to 4 and swaps the shown entry of fragments, with currentId
 * remembering the shown position between calls.
 */
package com.peldevex.app.android.act.live.basketball;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.fragment.live.OutcomeDetailsFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 篮球 胜负
 */

public class BkbBetOutcomeAct extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_99)
    RadioButton radio_99;
    @BindView(R.id.radio_hk)
    RadioButton radio_hk;
    @BindView(R.id.radio_jingcai)
    RadioButton radio_jingcai;
    @BindView(R.id.radio_weilian)
    RadioButton radio_weilian;
    @BindView(R.id.radio_macao)
    RadioButton getRadio_macao;
    @BindView(R.id.radio_company)
    RadioGroup radioGroup;
    private OutcomeDetailsFragment outcomeDetailsFragment;
    private int index;
    /**
     * Position now shown; starts at 0 to match radio_99.
     */
    private int currentId;
    /**
     * Every slot holds the same fragment instance.
     */
    private Fragment[] fragments;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_outcome);
        ButterKnife.bind(this);
        initToolbar("胜负", false,null);
        initFragment();
    }

    private void initFragment() {
        outcomeDetailsFragment = new OutcomeDetailsFragment();
        fragments = new Fragment[]{outcomeDetailsFragment,outcomeDetailsFragment,outcomeDetailsFragment,outcomeDetailsFragment,outcomeDetailsFragment};
        getSupportFragmentManager().beginTransaction().add(R.id.outcome_content,outcomeDetailsFragment).show(outcomeDetailsFragment).commit();
        // Checked before the listener is set, so onCheckedChanged does not run here.
        radio_99.setChecked(true);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);

        // Unmatched ids, such as -1 from a cleared group, leave index unchanged, so no swap
        // happens.
        switch (i){
            case R.id.radio_99:
                index = 0;
                break;
            case R.id.radio_jingcai:
                index = 1;
                break;
            case R.id.radio_weilian:
                index = 2;
                break;
            case R.id.radio_macao:
                index = 3;
                break;

            case R.id.radio_hk:
                index = 4;
                break;

        }
        // Example: tapping radio_macao first gives index 3 against currentId 0, so fragments[0] is
        // hidden and fragments[3] is shown.
        if (currentId != index) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments[currentId]);
            // The FragmentManager rejects adding a fragment that is already added.
            if (!fragments[index].isAdded()) {
                ft.add(R.id.content, fragments[index]);
            }
            ft.show(fragments[index]).commit();
        }
        currentId  = index;
    }


}
