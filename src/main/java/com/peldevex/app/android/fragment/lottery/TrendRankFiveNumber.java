/*
 * Lists the parcelable "bean" rows from the arguments, as received, in a vertical RecyclerView
 * through TrendRankFiveWinAdapter, and forwards lifecycle and visibility events to the GrowingIO
 * VdsAgent.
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
import com.peldevex.app.android.adapter.lottery.TrendRankFiveWinAdapter;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 类描述：走势基本类<br/>
 */
@Instrumented
public class TrendRankFiveNumber extends Fragment {

	private ArrayList<LotteryTreadBean> list;
	private TrendRankFiveWinAdapter adapter;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerView;

	/**
	 * Created in onActivityCreated, once the fragment is attached and getActivity() can supply the
	 * context.
	 */
	private LinearLayoutManager linearLayoutManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_trend_rank5_number, container, false);

		// Must run before onActivityCreated, which relies on the bound recyclerView.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without arguments, list stays null and the adapter receives that null.
		if (getArguments() != null) {
			list = getArguments().getParcelableArrayList("bean");
		}
		linearLayoutManager=new LinearLayoutManager(getActivity());
		// Every row goes to the adapter untrimmed, with no leading-count cut and no trailing rows
		// appended.
		adapter=new TrendRankFiveWinAdapter(list);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);

	}

	/**
	 * Each of these four overrides calls super and then reports the same event to the agent.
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
