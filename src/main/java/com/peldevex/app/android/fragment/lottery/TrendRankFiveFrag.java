/*
 * Shows a trend table in a vertical RecyclerView. onActivityCreated reads the "bean" rows, the
 * "key" and the "list1" items from the arguments, keeps the first count rows plus the last four
 * source rows, and passes them to TrendRankFiveAdapter. The remaining overrides forward lifecycle
 * and visibility events to the GrowingIO VdsAgent.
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
import com.peldevex.app.android.adapter.lottery.TrendRankFiveAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：走势基本类<br/>
 */
@Instrumented
public class TrendRankFiveFrag extends Fragment {

	private ArrayList<LotteryTreadBean> list;
	private List<LotTrendItem2Down> list1;
	private int key;
	private TrendRankFiveAdapter adapter;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerView;
	/**
	 * Number of leading rows shown ahead of the four trailing rows.
	 */
	private int count = 30;

	private LinearLayoutManager linearLayoutManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_trend_seven_star, container, false);

		// Binding here fills recyclerView before onActivityCreated uses it.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			list = getArguments().getParcelableArrayList("bean");
			key = getArguments().getInt("key");
			list1 = (List<LotTrendItem2Down>) getArguments().getSerializable("list1");
		}
		// With 100 source rows this keeps indices 0 to 29, then 96 to 99, for 34 items in all.
		// Fewer than count rows makes list.get(i) throw IndexOutOfBoundsException. With fewer than
		// count+4 rows, some trailing rows are also among the leading ones.
		List<LotteryTreadBean> data=new ArrayList<>(count+4);
		for (int i=0;i<count;i++){
			data.add(list.get(i));
		}
		data.add(list.get(list.size()-4));
		data.add(list.get(list.size()-3));
		data.add(list.get(list.size()-2));
		data.add(list.get(list.size()-1));
		linearLayoutManager=new LinearLayoutManager(getActivity());
		adapter=new TrendRankFiveAdapter(key, data, list1);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Calls super first and then reports the change to the agent; the other three overrides
		// follow the same order.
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
