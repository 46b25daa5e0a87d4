/*
 * Shows seven identical sample rows in a RecyclerView, each with a name and two groups of three
 * values, and opens BkbBetSPointAct when any row is tapped. It is the third child that
 * BasketballBetFragment switches to, and it is added to the container the first time its button is
 * checked. onCreateView inflates the layout and binds recyclerView. onActivityCreated then creates
 * the layout manager, the list and the adapter, and attaches the click handler.
 */
package com.peldevex.app.android.fragment.live.basketball;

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
import com.peldevex.app.android.act.live.basketball.BkbBetSPointAct;
import com.peldevex.app.android.adapter.BkbBetSPointAdapter;
import com.peldevex.app.android.bean.BetSPointBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class BkbBetSPointFrag extends Fragment{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private BkbBetSPointAdapter adapter;
    private List<BetSPointBean> list;
    private LinearLayoutManager layoutManager;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bkbbet_spoint,container,false);
        ButterKnife.bind(this,view);
        // Binding has to happen here, because onActivityCreated reads recyclerView.
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        // The list is rebuilt on each call, so there are always exactly seven rows.
        list = new ArrayList<>();
        // Seven rows with the same values. Both the totals, such as "23" and "321", and the odds
        // are kept as strings and shown as they are.
        for (int i=0;i<7;i++){
            BetSPointBean bean = new BetSPointBean();
            bean.name="香港马会";
            bean.sbig="1.2";
            bean.stotal="23";
            bean.ssmall="3.2";
            bean.nbig="3.2";
            bean.ntotal="321";
            bean.nsmall="1.43";
            list.add(bean);
        }
        adapter = new BkbBetSPointAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The position and view arguments are unused, so each row starts the same activity with an
        // intent that carries no extras.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                startActivity(new Intent(getActivity(),BkbBetSPointAct.class));
            }
        });
    }

    /**
     * The parent fragment toggles this child with hide and show, so this callback sees those
     * switches and passes them on to VdsAgent.
     */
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

    /**
     * This and the other lifecycle overrides call the superclass before reporting to VdsAgent.
     */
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
