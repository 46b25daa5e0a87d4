/*
 * Shows the "list" rows from the arguments in a vertical RecyclerView through ChooseFiveAdapter.
 * It reuses the act_lottery_detail_list layout with its loading indicator and toolbar hidden, and
 * forwards lifecycle and visibility events to the GrowingIO VdsAgent.
 */
package com.peldevex.app.android.fragment.lottery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * 类描述：走势图&#8194;机选五注<br/>
 */
@Instrumented
public class TrendRateFrag extends Fragment {

	private ArrayList<LotteryTreadBean> list;
	private ChooseFiveAdapter adapter;
	@BindView(R.id.loadingview)
	AVLoadingIndicatorView loadingIndicatorView;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerView;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private LinearLayoutManager layoutManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// This layout carries a loading indicator and a toolbar as well as the list; all three are
		// bound here and used in onActivityCreated.
		View view = inflater.inflate(R.layout.act_lottery_detail_list, container, false);

		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The rows come ready in the arguments, so the indicator is hidden straight away.
		loadingIndicatorView.setVisibility(View.GONE);
		if (getArguments() != null) {
			// Read under the key "list", not "bean"; without arguments the adapter receives null.
			list = getArguments().getParcelableArrayList("list");
		}
		// Hidden so that only the list part of the reused layout shows.
		toolbar.setVisibility(View.GONE);
		layoutManager = new LinearLayoutManager(getActivity());
		// The rows go to the adapter as received, with no trimming or appended rows.
		adapter = new ChooseFiveAdapter(list, 50);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Calls super and then reports the event to the agent, as the other three overrides do.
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
