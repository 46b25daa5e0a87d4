/*
 * Shows five identical sample rows in a RecyclerView, each with a name and four odds strings, and
 * opens BkbBetOutcomeAct when any row is tapped. It is the first of the three children that
 * BasketballBetFragment switches between. onCreateView inflates the layout and binds recyclerView.
 * onActivityCreated then creates the list, the layout manager and the adapter, and attaches the
 * click handler.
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
import com.peldevex.app.android.act.live.basketball.BkbBetOutcomeAct;
import com.peldevex.app.android.adapter.BkbBetOutcomeAdapter;
import com.peldevex.app.android.bean.BetBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class BkbBetOutcomeFrag extends Fragment{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private List<BetBean> list;
    private BkbBetOutcomeAdapter adapter;
    private LinearLayoutManager layoutManager;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bkbbet_outcome,container,false);
        ButterKnife.bind(this,view);
        // recyclerView is bound before the view is returned, so onActivityCreated can use it.
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new list is made on each onActivityCreated call, so rows never pile up across calls.
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        // Five rows with the same values. The four odds fields are kept as text and never parsed.
        for (int i=0;i<5;i++){
            BetBean bean = new BetBean();
            bean.name="立博";
            bean.slos="2.1";
            bean.swin="1.4";
            bean.nwin="2.3";
            bean.nlos="3.1";
            list.add(bean);
        }
        adapter=new BkbBetOutcomeAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The handler ignores the tapped position and view, so each row opens the same activity
        // with an intent that has no extras.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                startActivity(new Intent(getActivity(),BkbBetOutcomeAct.class));
            }
        });
    }

    /**
     * BasketballBetFragment shows and hides this fragment instead of removing it, so this callback
     * is what reports those switches, and it forwards them to VdsAgent.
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
     * onResume and onPause call the superclass first and then notify VdsAgent.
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
