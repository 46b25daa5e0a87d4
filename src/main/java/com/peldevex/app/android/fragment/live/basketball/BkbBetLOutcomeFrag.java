/*
 * Shows a fixed list of five identical handicap-odds rows and opens BkbBetLOutcomeAct when any row
 * is tapped. onCreateView inflates the layout and keeps the list view, and onActivityCreated,
 * which the framework calls after it, builds the rows, adapter and click listener, so it relies on
 * recyclerView already being set.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.live.basketball.BkbBetLOutcomeAct;
import com.peldevex.app.android.adapter.BkbBetLOutcomeAdapter;
import com.peldevex.app.android.bean.BetLOutcomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球 让分胜负：BasketballBetFragment 的第二页，点任一行打开 BkbBetLOutcomeAct。
 */
public class BkbBetLOutcomeFrag extends Fragment {

    /**
     * Set in onCreateView and read in onActivityCreated; findViewById leaves it null if the layout
     * lacks R.id.recyclerview.
     */
    private RecyclerView recyclerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bkbbet_outcome, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<BetLOutcomeBean> list = new ArrayList<>();
        // Each pass creates a new bean, so the five rows are separate objects that hold the same
        // hard-coded strings.
        for (int i = 0; i < 5; i++) {
            BetLOutcomeBean bean = new BetLOutcomeBean();
            bean.name = "立博";
            bean.slos = "1.9";
            bean.szrf = "-2.5";
            bean.swin = "1.8";
            bean.nlos = "1.85";
            bean.nzrf = "-3.5";
            bean.nwin = "1.95";
            list.add(bean);
        }
        BkbBetLOutcomeAdapter adapter = new BkbBetLOutcomeAdapter(list);
        // RecyclerView lays out no rows until it has a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                startActivity(new Intent(getActivity(), BkbBetLOutcomeAct.class));
            }
        });
    }
}
