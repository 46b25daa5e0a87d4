/*
 * Shows stored lottery draws in a vertical RecyclerView through ChooseFiveAdapter. The draws come
 * from the fragment arguments under the key "list" and are read in onActivityCreated. That method
 * also builds the layout manager and the adapter from the first 30 draws. setList later hands the
 * adapter a slice of a different length. onCreateView must bind the RecyclerView first, and
 * setList works only after onActivityCreated has filled list and adapter.
 */
package com.peldevex.app.android.fragment.lottery;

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

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.ChooseFiveAdapter;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TrendLottoRateFrag extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Holds the full list from the arguments, and setList slices from it. It stays null when no
     * "list" argument is set.
     */
    private ArrayList<LotteryTreadBean> list;
    private LinearLayoutManager layoutManager;
    private ChooseFiveAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_lotto_trend_rate, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loop below reads list, so this fragment expects arguments that carry a "list" entry.
        if (getArguments() != null) {
            list = getArguments().getParcelableArrayList("list");
        }
        layoutManager = new LinearLayoutManager(getActivity());
        List<LotteryTreadBean> list1 = new ArrayList<>();
        // The first 30 records are shown, or all of them when there are fewer.
        for (int i = 0; i < 30 && i < list.size(); i++) {
            list1.add(list.get(i));
        }
        // The adapter receives only the 30-item slice, never the full list.
        adapter = new ChooseFiveAdapter(list1, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * count must be zero or more because of the ArrayList capacity. With count 10 and 30 stored
     * draws, draws 0 to 9 are shown; a count above the stored size shows every draw.
     */
    public void setList(int count) {
        List<LotteryTreadBean> list1 = new ArrayList<>(count);
        for (int i = 0; i < count && i < list.size(); i++) {
            list1.add(list.get(i));
        }
        adapter.setNewData(list1);
    }

    /**
     * This override and the ones below forward lifecycle and visibility events to the GrowingIO
     * agent.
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
