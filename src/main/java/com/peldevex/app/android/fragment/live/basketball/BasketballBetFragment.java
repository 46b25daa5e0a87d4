/*
 * Switches between three child fragments in the R.id.content container according to which radio
 * button is checked. initFragment creates the three children, places the first one in the
 * container and checks its button. onCheckedChanged then maps the checked id to a position in
 * fragments, hides the child that is showing, and shows the chosen one, adding it the first time
 * it is picked. The two handlers share currentId and index: currentId names the child that is
 * visible, and index names the one most recently requested.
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

@Instrumented
public class BasketballBetFragment extends Fragment implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.radio_wl)
    RadioButton radio_outcome;
    @BindView(R.id.radio_rwl)
    RadioButton radio_loutcome;
    @BindView(R.id.radio_score)
    RadioButton radio_spoint;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    private BkbBetOutcomeFrag outcomeFrag;
    private BkbBetLOutcomeFrag lOutcomeFrag;
    private BkbBetSPointFrag sPointFrag;
    /**
     * The array order matches the id mapping in onCheckedChanged: 0 is the outcome child, 1 is the
     * loutcome child and 2 is the spoint child.
     */
    private Fragment[] fragments;
    /**
     * This is the position in fragments of the child that is visible now, and it is 0 after
     * initFragment.
     */
    private int currentId;
    /**
     * An id that matches none of the cases leaves the earlier value here, so no switch happens for
     * it.
     */
    private int index;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bsk_bet_main,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    private void initFragment(){
        outcomeFrag = new BkbBetOutcomeFrag();
        lOutcomeFrag = new BkbBetLOutcomeFrag();
        sPointFrag=new BkbBetSPointFrag();
        fragments=new Fragment[]{outcomeFrag,lOutcomeFrag,sPointFrag};
        currentId=0;
        index=0;
        // replace attaches the first child, so isAdded is true for it from then on, and later
        // switches only hide and show it.
        getChildFragmentManager().beginTransaction().replace(R.id.content,outcomeFrag).show(outcomeFrag).commit();
        // The button is checked before the listener is attached, so this first check does not run
        // onCheckedChanged.
        radio_outcome.setChecked(true);
        radio_group.setOnCheckedChangeListener(this);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        VdsAgent.onCheckedChanged(this,radioGroup,i);
        // The switch maps the checked id to a position. For example, R.id.radio_score gives 2.
        switch (i){
            case R.id.radio_wl:
                index = 0;
                break;
            case R.id.radio_rwl:
                index=1;
                break;
            case R.id.radio_score:
                index=2;
        }
        // Checking the button that is already selected does nothing. Example: starting at 0,
        // tapping radio_score hides fragments[0], adds fragments[2] on its first use, shows it and
        // commits. Going back to radio_wl then hides fragments[2] and shows fragments[0] without
        // adding it.
        if (currentId!=index){
            FragmentTransaction trx=getChildFragmentManager().beginTransaction();
            trx.hide(fragments[currentId]);
            // Children are added only once, when first selected. After that they are kept in the
            // container and hidden, so the content of each page survives the switch.
            if (!fragments[index].isAdded()){
                trx.add(R.id.content,fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // currentId is recorded after the switch, so the next check hides the child that is
        // showing now.
        currentId=index;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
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
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
