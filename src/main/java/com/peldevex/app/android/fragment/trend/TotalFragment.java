/*
 * Shows trend rows in a RecyclerView through TotalAdapter, fed by the LotteryDoubleTrendAct load
 * callback. onCreateView starts an empty list, OnInitUiAndData builds the adapter with it, and
 * OnBindDataWithUi attaches a vertical layout manager and the adapter. onComplete appends the
 * loaded rows to list but shows only the first 30. setList(int) later re-slices list to a chosen
 * count on a worker thread and posts the result to the UI thread. setList(List) appends rows to
 * both list and the adapter's data.
 */
package com.peldevex.app.android.fragment.trend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.LotteryDoubleTrendAct;
import com.peldevex.app.android.adapter.trend.TotalAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 走势图-总和走势图-fragment
 */
public class TotalFragment extends BaseFragment implements LotteryDoubleTrendAct.OnDataLoadComplete {
    private List<LotTrendItemDown> list;
    private RecyclerView rv_total;
    private TotalAdapter totalAdapter;

    /**
     * Slices off the main thread. totalAdapter must already exist when the posted task runs.
     */
    public void setList(final int count) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local list shadows the field, so the field is read through getList().
                final List<LotTrendItemDown> list = new ArrayList<>(count);
                // Capped at the rows held.
                for (int i = 0; i < count && i < getList().size(); i++) {
                    list.add(getList().get(i));
                }
                // The adapter is only updated on the UI thread, once the slice is finished.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        totalAdapter.setNewData(list);
                    }
                });
            }
        }).start();
    }

    private List<LotTrendItemDown> getList() {
        return list;
    }

    /**
     * 创建需要的View
     *
     * @param inflater 生产者
     * @param container 容器
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_total, null);
        // A fresh empty list on each view creation; onComplete and setList(List) add to it.
        list = new ArrayList<>();
        return rootView;
    }

    /**
     * 初始化UI本地数据
     */
    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        rv_total = (RecyclerView) rootView.findViewById(R.id.rv_total);
        totalAdapter = new TotalAdapter(R.layout.item_total, list);
    }

    /**
     * UI绑定数据
     */
    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        rv_total.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_total.setAdapter(totalAdapter);
    }

    /**
     * Appends to the field and to the adapter's data, then redraws; a null argument changes
     * nothing.
     */
    public void setList(List<LotTrendItemDown> list) {
        if (list != null) {
            this.list.addAll(list);
            totalAdapter.getData().addAll(list);
            totalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete(List<LotTrendItemDown> data, List<LotTrendItem2Down> statis) {
        // Keeps every loaded row for later slicing by setList(int). For example, 45 loaded rows
        // make list grow by 45 while 30 are shown.
        list.addAll(data);
        List<LotTrendItemDown> show_list = new ArrayList<>(30);
        // Capped at the rows in data.
        for (int i = 0; i < 30 && i < data.size(); i++) {
            show_list.add(data.get(i));
        }
        totalAdapter.setNewData(show_list);
        totalAdapter.notifyDataSetChanged();
    }
}
