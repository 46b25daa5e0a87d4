/*
 * Shows a seven-star trend table in a RecyclerView, built from arguments passed in by the host.
 * onCreateView inflates the layout and binds recyclerView. onActivityCreated then reads the bean
 * list, key and list1 from the arguments, keeps the first 30 rows plus the last four, and hands
 * them with key and list1 to TrendSevenStarAdapter. The hidden, pause, resume and visibility
 * overrides each call the framework first and then report the same change to VdsAgent.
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
import com.peldevex.app.android.adapter.lottery.TrendSevenStarAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 走势图--七星彩Frag
 */
@Instrumented
public class TrendSevenStarFrag extends Fragment {

	private ArrayList<LotteryTreadBean> list;
	private TrendSevenStarAdapter adapter;
	private LinearLayoutManager linearLayoutManager;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerView;

	/**
	 * Number of leading rows copied from list; list must hold at least this many rows or the copy
	 * loop fails on get.
	 */
	private int count = 30;
	private int key;
	private List<LotTrendItem2Down> list1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_trend_seven_star, container, false);
		// Binding here fills recyclerView before onActivityCreated configures it.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// list, key and list1 are set only when arguments exist, and the copying below needs list
		// to be present.
		if(getArguments() != null){
			list = getArguments().getParcelableArrayList("bean");
			key = getArguments().getInt("key");
			list1 = (List<LotTrendItem2Down>) getArguments().getSerializable("list1");
		}
		//后4个是用来统计数据添加底部的冷热数据的
		List<LotteryTreadBean> data = new ArrayList<>(count + 4);
		// Example: with 40 rows, indices 0 to 29 are copied here and rows 36 to 39 are appended
		// below, giving 34 entries; with 32 rows the last four overlap rows already copied.
		for (int i = 0; i < count; i++) {
			data.add(list.get(i));
		}

		data.add(list.get(list.size()-4));
		data.add(list.get(list.size()-3));
		data.add(list.get(list.size()-2));
		data.add(list.get(list.size()-1));

		// The adapter gets data, not list, so it sees only these count + 4 rows.
		linearLayoutManager = new LinearLayoutManager(getActivity());
		adapter = new TrendSevenStarAdapter(key, data, list1);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
	}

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
