/*
 * Shows a lottery trend table whose adapter list is count leading draw rows followed by up to four
 * trailing rows, held in the fields countBean, maxOmitBean, avgOmitBean and comboBean when taken
 * out. setShow_count and setShow_omit insert or remove those rows in place and keep the removed
 * beans for reinsertion. If the adapter has no data yet, the setters only record the flag and set
 * need_to_do. setUserVisibleHint later replays the recorded flags through applyHiddenRows once the
 * views and adapter exist. setList(int) rebuilds the list and reapplies the flags the same way.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.TrendRankThreeAdapter;
import com.peldevex.app.android.bean.LinePointBean;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.widget.LineView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：彩票走势类型<br/>
 */
@Instrumented
public class TrendRankThreeWinFragment extends Fragment {

	private TrendRankThreeAdapter adapter;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerView;
	@BindView(R.id.rl_view_bai)

	RelativeLayout rl_view_bai;
	private ArrayList<LotteryTreadBean> list;
	/**
	 * Trailing rows taken out of the adapter list by the setters, kept so a later show call can
	 * put the same objects back; they are null until first removed.
	 */
	private LotteryTreadBean maxOmitBean,avgOmitBean,countBean,comboBean;
	private List<LotTrendItem2Down> list1;
	/**
	 * Both flags start true because onActivityCreated and setList(int) build a list holding all
	 * four trailing rows.
	 */
	private boolean show_omit = true;
	private boolean show_count = true;
	/**
	 * Set when a setter ran before the adapter held data, so setUserVisibleHint knows a replay is
	 * pending.
	 */
	private boolean need_to_do=false;

	private LinearLayoutManager linearLayoutManager;
	private int key;
	private int count = 30;
	private List<LineView> lineViews;
	private List<LinePointBean> linePointBeen;
	private int curPosition;
	/**
	 * Becomes true at the end of onCreateView. This lets setUserVisibleHint, which can arrive
	 * before the views exist, hold off the replay until then.
	 */
	private boolean isInit;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_trend_rank3_win, container, false);
		lineViews = new ArrayList<>();
		linePointBeen = new ArrayList<>();
		curPosition = 0;
		ButterKnife.bind(this, view);
		// Subtracts the sixty_five dimension from the first getScreenSize value and splits the
		// rest into ten equal square cells. For example, (1080 - 195) / 10 = 88.5, cast to 88 px
		// for both width and height.
		float itemWidth = (CommonUtils.getScreenSize(getContext())[0] - CommonUtils.getDimens(getContext(), R.dimen.sixty_five)) / 10f;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) itemWidth, (int) itemWidth);
		TextView tv1 = (TextView) view.findViewById(R.id.tvNo1);
		TextView tv2 = (TextView) view.findViewById(R.id.tvNo2);
		TextView tv3 = (TextView) view.findViewById(R.id.tvNo3);
		TextView tv4 = (TextView) view.findViewById(R.id.tvNo4);
		TextView tv5 = (TextView) view.findViewById(R.id.tvNo5);
		TextView tv6 = (TextView) view.findViewById(R.id.tvNo6);
		TextView tv7 = (TextView) view.findViewById(R.id.tvNo7);
		TextView tv8 = (TextView) view.findViewById(R.id.tvNo8);
		TextView tv9 = (TextView) view.findViewById(R.id.tvNo9);
		TextView tv10 = (TextView) view.findViewById(R.id.tvNo10);
		TextView[] tv = {tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10};
		for (int t = 0; t < 10; t++) {
			tv[t].setLayoutParams(params);
		}
		isInit=true;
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
		linearLayoutManager = new LinearLayoutManager(getActivity());
		// Builds the full list: the first count rows, then the four trailing source rows. With 40
		// rows that is indices 0 to 29 and 36 to 39. Hidden flags are applied later by the
		// setters, setList or a visibility replay.
		List<LotteryTreadBean> data=new ArrayList<>(count+4);
		for (int i=0;i<count;i++){
			data.add(list.get(i));
		}
		data.add(list.get(list.size()-4));
		data.add(list.get(list.size()-3));
		data.add(list.get(list.size()-2));
		data.add(list.get(list.size()-1));
		adapter = new TrendRankThreeAdapter(key, data, list1);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);

		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}


	/**
	 * Each branch assumes show_omit is flipping and reads show_count as it stands. The tail is
	 * [count, maxOmit, avgOmit, combo] with both shown, [count, combo] with only counts, [maxOmit,
	 * avgOmit] with only omission, and empty with neither. Calling with the value already set
	 * would insert or remove rows a second time.
	 */
	public void setShow_omit(boolean show_omit) {
		this.show_omit = show_omit;
		if (adapter != null && adapter.getData() != null&&adapter.getData().size()>0) {
			if (show_omit == true && show_count == true) {
				// Inserting before the last row turns [count, combo] into [count, maxOmit, combo],
				// then into [count, maxOmit, avgOmit, combo].
				adapter.getData().add(adapter.getData().size() - 1, maxOmitBean);
				adapter.notifyItemInserted(adapter.getData().size()-1);
				adapter.notifyItemRangeChanged(adapter.getData().size()-1, 1);
				adapter.getData().add(adapter.getData().size() - 1, avgOmitBean);
				adapter.notifyItemInserted(adapter.getData().size()-1);
				adapter.notifyItemRangeChanged(adapter.getData().size()-1, 1);
			}
			else if (show_omit == true && show_count == false) {
				// With counts hidden, the omission pair sits at the very end, so both beans are
				// appended.
				adapter.getData().add(adapter.getData().size(), maxOmitBean);
				adapter.notifyItemInserted(adapter.getData().size()-1);
				adapter.getData().add(adapter.getData().size(), avgOmitBean);
				adapter.notifyItemInserted(adapter.getData().size()-1);
			} else if (show_omit == false && show_count == true) {

				// In [count, maxOmit, avgOmit, combo], index size-3 is maxOmit. After it is
				// removed, avgOmit moves to size-2, so the second remove takes it and leaves
				// [count, combo].
				maxOmitBean=(LotteryTreadBean) adapter.getData().get(adapter.getData().size()-3);
				avgOmitBean=(LotteryTreadBean) adapter.getData().get(adapter.getData().size()-2);
				adapter.getData().remove(adapter.getData().size() - 3);
				adapter.notifyItemRemoved(adapter.getData().size()-3);
				adapter.notifyItemRangeChanged(adapter.getData().size()-3, 2);
				adapter.getData().remove(adapter.getData().size() - 2);
				adapter.notifyItemRemoved(adapter.getData().size()-2);
				adapter.notifyItemRangeChanged(adapter.getData().size()-2, 1);
			} else if (show_omit == false && show_count == false) {
				// With counts hidden the tail is just [maxOmit, avgOmit]; removing size-2 and then
				// the new last index empties it.
				maxOmitBean=(LotteryTreadBean) adapter.getData().get(adapter.getData().size()-2);
				avgOmitBean=(LotteryTreadBean) adapter.getData().get(adapter.getData().size()-1);
				adapter.getData().remove(adapter.getData().size() - 2);
				adapter.notifyItemRemoved(adapter.getData().size()-2);
				adapter.notifyItemRangeChanged(adapter.getData().size()-2, 1);
				adapter.getData().remove(adapter.getData().size() - 1);
				adapter.notifyItemRemoved(adapter.getData().size()-1);
				adapter.notifyItemRangeChanged(adapter.getData().size()-1, 0);
			}

			adapter.setShow_omit(show_omit);
			// Cleared because the rows now match the flags; the else branch records that they do
			// not.
			need_to_do=false;
		}else {
			need_to_do=true;
		}
	}

	/**
	 * Mirrors setShow_omit for countBean and comboBean, with the same flip assumption and the same
	 * four tail layouts.
	 */
	public void setShow_count(boolean show_count) {
		this.show_count = show_count;
		if (adapter != null && adapter.getData() != null&& adapter.getData().size()>0) {
			if (show_count && show_omit) {
				// From [maxOmit, avgOmit], countBean goes two from the end to give [count,
				// maxOmit, avgOmit], and comboBean is appended as the last row.
				adapter.getData().add(adapter.getData().size()-2, countBean);
				adapter.notifyItemInserted(adapter.getData().size()-2);
				adapter.notifyItemRangeChanged(adapter.getData().size()-2, 2);
				adapter.getData().add(adapter.getData().size(), comboBean);
				adapter.notifyItemInserted(adapter.getData().size());

			} else if (show_count &&!show_omit) {
				adapter.getData().add(adapter.getData().size(), countBean);
				adapter.notifyItemInserted(adapter.getData().size());
				adapter.getData().add(adapter.getData().size(), comboBean);
				adapter.notifyItemInserted(adapter.getData().size());

			} else if (!show_count && show_omit) {
				// In [count, maxOmit, avgOmit, combo], count is four from the end and combo is
				// last. Removing size-4 leaves [maxOmit, avgOmit, combo], so the next remove at
				// the new last index takes combo.
				countBean=(LotteryTreadBean) adapter.getData().get(adapter.getData().size()-4);
				comboBean=(LotteryTreadBean) adapter.getData().get(adapter.getData().size()-1);
				adapter.getData().remove(adapter.getData().size() - 4);
				adapter.notifyItemRemoved(adapter.getData().size()-4);
				adapter.notifyItemRangeChanged(adapter.getData().size()-4, 3);
				adapter.getData().remove(adapter.getData().size() - 1);
				adapter.notifyItemRemoved(adapter.getData().size()-1);

			} else if (!show_count&&!show_omit) {
				countBean=(LotteryTreadBean) adapter.getData().get(adapter.getData().size()-2);
				comboBean=(LotteryTreadBean) adapter.getData().get(adapter.getData().size()-1);
				adapter.getData().remove(adapter.getData().size() - 2);
				adapter.notifyItemRemoved(adapter.getData().size()-2);
				adapter.notifyItemRangeChanged(adapter.getData().size()-2, 1);
				adapter.getData().remove(adapter.getData().size() - 1);
				adapter.notifyItemRemoved(adapter.getData().size()-1);

			}
			adapter.setShow_count(show_count);
			adapter.notifyDataSetChanged();
			need_to_do=false;
		}else {
			need_to_do=true;
		}
	}



	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
		// Replays the hidden toggles only when the page is visible, the adapter exists and the views are
		// initialised. Counts run first, then omission, matching the layout each step expects.
		if(isVisibleToUser&&adapter!=null&&adapter.getData()!=null&&need_to_do&&isInit){
			applyHiddenRows();
			need_to_do=false;
		}
	}

	/**
	 * Removes the hidden summary rows from an adapter list that still holds all four of them.
	 */
	private void applyHiddenRows(){
		// The flags hold the wanted state while the list holds all four rows, so they are saved
		// and reset to true to match the list before the hidden parts are removed. With both
		// hidden, [count, maxOmit, avgOmit, combo] becomes [maxOmit, avgOmit] and then empty.
		boolean count_shown=show_count, omit_shown=show_omit;
		show_count=true;
		show_omit=true;
		if(!count_shown) setShow_count(false);
		if(!omit_shown) setShow_omit(false);
	}

	/**
	 * Builds a fresh adapter list from count leading rows (at most the rows held) plus the four
	 * summary rows, and attaches it.
	 */
	public void setList(int count){
			List<LotteryTreadBean> list=new ArrayList<>(count+4);
		// Stops at size-4 so the leading rows never include the four trailing rows. With 34 source
		// rows and count 50, 30 leading rows are taken, for 34 items in all.
		for (int i=0;i<count && i<this.list.size()-4;i++){
			list.add(this.list.get(i));
		}
		// the last four source rows are the summary rows
		list.add(this.list.get(this.list.size()-4));
		list.add(this.list.get(this.list.size()-3));
		list.add(this.list.get(this.list.size()-2));
		list.add(this.list.get(this.list.size()-1));
		// A new adapter replaces the old one; applyHiddenRows then reapplies the current flags,
		// since the new list again holds all four trailing rows.
		adapter=new TrendRankThreeAdapter(key,list,list1);
		recyclerView.setAdapter(adapter);
		applyHiddenRows();
	}

	public void setList(String year){
       if(year.equals("this_year")){

	   }else {

	   }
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
}
