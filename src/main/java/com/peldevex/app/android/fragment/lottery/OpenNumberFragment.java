/*
 * Lists LotteryTreadBean rows in a RecyclerView with vertical dividers, taking its data from the
 * arguments. onCreateView reads "bean" and "key" and keeps the root view. OnInitUiAndData finds
 * the RecyclerView, and OnBindDataWithUi builds the adapter from the first rows. setList(int)
 * needs that adapter, so it works only after OnBindDataWithUi has run.
 */
package com.peldevex.app.android.fragment.lottery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.OpenNumberAdapter;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the first rows of the parcelable list passed under "bean", up to 30 at first and any count later
 * through setList.
 */
public class OpenNumberFragment extends BaseFragment {

    private OpenNumberAdapter openNumberAdapter;
    private RecyclerView recyclerView;
    /**
     * Null when no arguments were given; OnBindDataWithUi reads its size, so "bean" must be
     * supplied.
     */
    private ArrayList<LotteryTreadBean> list;
    private int key;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_open_number, null);
        if (getArguments() != null) {
            list = getArguments().getParcelableArrayList("bean");
            key = getArguments().getInt("key");
        }
        return rootView;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_welfare_open_num);
    }

    /**
     * Unlike the first fill, count is not capped here and must lie between 0 and list.size(): with
     * 35 entries, count 35 shows all of them and any larger count runs past the end of list.
     */
    public void setList(int count){
        List<LotteryTreadBean> show_list = new ArrayList<>(count);
        for (int i=0; i<count; i++){
            show_list.add(list.get(i));
        }
        openNumberAdapter.setNewData(show_list);
    }

    public void setList(String s){
        switch (s){
            case "this_year":
                break;
        }
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // recyclerView must already have been found by OnInitUiAndData at this point.
        recyclerView.setLayoutManager(linearLayoutManager);
        // Shows up to 30 entries of list; a shorter list is shown whole.
        List<LotteryTreadBean> show_list = new ArrayList<>(30);
        for (int i=0; i<Math.min(30, list.size()); i++){
            show_list.add(list.get(i));
        }
        openNumberAdapter = new OpenNumberAdapter(show_list);
        recyclerView.setAdapter(openNumberAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }
}
