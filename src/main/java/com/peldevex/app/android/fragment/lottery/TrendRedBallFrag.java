/*
 * Builds a two-part trend table: a left MyListView of issue labels and a right MyListView, with
 * the title and content horizontal scroll views linked through setmSyncView. initView puts each
 * row's issuc into issueList and appends four label rows: occurrence count, maximum omission,
 * average omission and maximum consecutive. It then sets the adapters. It must run after the views
 * are bound and list has been read from the "list" argument.
 */
package com.peldevex.app.android.fragment.lottery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.TrendIssueAdapter;
import com.peldevex.app.android.adapter.lottery.TrendRedBallAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.SomeInfoBean;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.widget.MyListView;
import com.peldevex.app.android.widget.MySyncHorizontalScrollView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：双色球走势类<br/>
 */
@Instrumented
public class TrendRedBallFrag extends Fragment {

	private ArrayList<LotteryTreadBean> list;

	@BindView(R.id.rightContentHorscrollView)
	MySyncHorizontalScrollView contentView;
	@BindView(R.id.contentListViewLeft)
	MyListView leftListView;
	@BindView(R.id.contentListViewRight)
	MyListView rightListView;
	@BindView(R.id.rightTitleHorscrollView)
	MySyncHorizontalScrollView titleView;

	private TrendRedBallAdapter redAdapter;
	private TrendIssueAdapter issueAdapter;
	/**
	 * Initialised here rather than read from the arguments, so it is never null when initView
	 * iterates it.
	 */
	private List<LotTrendItem2Down> list1 = new ArrayList<>();
	private List<String> issueList;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_trend_redball, container, false);

		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without arguments, list stays null and list.size() in initView throws
		// NullPointerException.
		if (getArguments() != null) {
			list = getArguments().getParcelableArrayList("list");
		}
		initView();
	}

	private void initView() {
		issueList = new ArrayList<>();
		// One label per row, in list order, so the left column has list.size() + 4 entries; for
		// example, 30 rows give 34.
		for (int i = 0; i < list.size(); i++) {
			String issue = list.get(i).issuc;
			issueList.add(issue);
		}
		issueList.add("出现次数");
		issueList.add("最大遗漏");
		issueList.add("平均遗漏");
		issueList.add("最大连出");
		// Each scroll view gets the other as its sync view, so the link runs in both directions.
		titleView.setmSyncView(contentView);
		contentView.setmSyncView(titleView);

		issueAdapter = new TrendIssueAdapter(issueList, getActivity().getLayoutInflater());
		leftListView.setAdapter(issueAdapter);
		// Copies the four statistics of each LotTrendItem2Down into a SomeInfoBean, in the same
		// order as the four labels appended above; the capacity of 4 is only an initial size.
		List<SomeInfoBean> someInfoBeen = new ArrayList<>(4);
		for (LotTrendItem2Down item2Down : list1) {
			SomeInfoBean infoBean = new SomeInfoBean();
			infoBean.setOpen_count(item2Down.getOpen_count());
			infoBean.setMax_omission(item2Down.getMax_omission());
			infoBean.setAvg_omission(item2Down.getAvg_omission());
			infoBean.setMax_combo(item2Down.getMax_combo());
			someInfoBeen.add(infoBean);
		}
		rightListView.setAdapter(redAdapter);
	}

	/**
	 * Calls super and then reports the event to the agent; the other overrides do the same.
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
