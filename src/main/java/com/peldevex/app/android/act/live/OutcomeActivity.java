/*
 * Shows a detail fragment under a group of five radio buttons and switches between the slots of a
 * five-entry fragment array when the checked button changes. initFragment adds the fragment and
 * checks the first button before setting the listener, so that first check does not run
 * onCheckedChanged. onCheckedChanged turns the checked id into a slot index, hides the shown slot,
 * adds the new one if it is not yet added, and shows it.
 */
package com.peldevex.app.android.act.live;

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
 * 胜负
 */

public class OutcomeActivity extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * All five slots hold the same OutcomeDetailsFragment instance.
     */
    private Fragment[] fragments;
    private OutcomeDetailsFragment outcomeDetailsFragment;
    @BindView(R.id.radio_99)
    RadioButton radio_99;
    @BindView(R.id.radio_jingcai)
    RadioButton radio_jingcai;
    @BindView(R.id.radio_weilian)
    RadioButton radio_weilian;
    @BindView(R.id.radio_macao)
    RadioButton getRadio_macao;
    @BindView(R.id.radio_hk)
    RadioButton radio_hk;
    @BindView(R.id.radio_company)
    RadioGroup radioGroup;

    private int index;
    /**
     * Holds the index of the shown slot, not a view id. It starts at 0, matching radio_99, which
     * is checked at start.
     */
    private int currentId;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_outcome);
        ButterKnife.bind(this);
        initToolbar("胜负", false, null);
        initFragment();
    }

    private void initFragment() {
        outcomeDetailsFragment = new OutcomeDetailsFragment();
        fragments = new Fragment[]{outcomeDetailsFragment, outcomeDetailsFragment,
                outcomeDetailsFragment, outcomeDetailsFragment, outcomeDetailsFragment};

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.outcome_content, outcomeDetailsFragment)
                .show(outcomeDetailsFragment)
                .commit();
        radio_99.setChecked(true);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Reports the change to the GrowingIO agent before the switch is handled.
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // An id outside these five keeps the previous index, so no switch happens.
        switch (checkedId) {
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

        if (currentId != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentId]);

            // Every slot is the instance initFragment already added, so this branch is skipped and
            // the transaction hides and re-shows that same fragment.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.content, fragments[index]);
            }

            trx.show(fragments[index]).commit();
        }

        currentId = index;

    }
}
