/*
 * Shows the omission ranking for one play of the current lot in an expandable list, lets the user
 * sort it and pick groups, and opens OmitChosenActivity with the picks. type and playId come from
 * the two-argument constructor or from the saved state. OnInitUiAndData finds the views and builds
 * the adapter that OnBindDataWithUi attaches and, for play 8, uses for the first query. Later
 * queries run from setUserVisibleHint whenever result is empty, and onEventRunEnd replaces result
 * with the reply rows. Each header tap sorts result in place and flips its flag, so taps alternate
 * between ascending and descending.
 */
package com.peldevex.app.android.fragment.omit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.OmitChosenActivity;
import com.peldevex.app.android.adapter.OmitRankAdapter;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryOmitEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint("ValidFragment")
public class MaEightFragment extends BaseMaFragment {

	private MyAutoLinearLayout ll_current_omit; //当前遗漏布局
	private MyAutoLinearLayout ll_will_come; //即将到来布局
	private ExpandableListView lv_omit_rank; //遗漏排行listview


	private Button bt_clear; //清空按钮
	private Button bt_next; //下一步按钮

	private int playId; //玩法名称标识(和lot会有区别）
	private List<NameValueBean> httpParams;
	private boolean isInit;

	private ImageView img_come_arrow_up;//即将到来箭头向上
	private ImageView img_come_arrow_down;//即将到来箭头向下

	private ImageView img_cur_arrow_up;//箭头向上
	private ImageView img_cur_arrow_down;//箭头向下

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The second getInt argument keeps the current value when the saved state lacks the
			// key.
			type = savedInstanceState.getInt("type", type);
			playId = savedInstanceState.getInt("play_id", playId);
		}
		rootView = inflater.inflate(R.layout.fragment_ma_eight, null);
		// isInit marks that the view exists so setUserVisibleHint may act; with these flags the
		// first current-omission tap sorts ascending and the first upcoming tap sorts descending.
		isInit = true;
		omitSort = true;
		willComeSort = false;
		return rootView;
	}


	/**
	 * Takes arguments, hence the ValidFragment suppression. The system recreates it through the
	 * no-argument constructor, and type and playId come back from the saved state.
	 */
	public MaEightFragment(int type, int playId) {
		this.type = type;
		this.playId = playId;
	}

	public MaEightFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
		outState.putInt("play_id", playId);
	}

	@Override
	protected void OnInitUiAndData() {
		super.OnInitUiAndData();
		ll_current_omit = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_current_omit8);
		ll_will_come = (MyAutoLinearLayout) rootView.findViewById(R.id.ll_will_come8);
		my_ll01 = (MyAutoLinearLayout) rootView.findViewById(R.id.my_ll01);
		lv_omit_rank = (ExpandableListView) rootView.findViewById(R.id.lv_omit_rank8);
		bt_clear = (Button) rootView.findViewById(R.id.bt_clear_omit_rank8);
		bt_next = (Button) rootView.findViewById(R.id.bt_next_omit_rank8);
		tv_times_to = (TextView) rootView.findViewById(R.id.tv_times_to8);
		tv_current_issue = (TextView) rootView.findViewById(R.id.tv_current_issue8);
		countdownView = (CountdownView) rootView.findViewById(R.id.count_view8);

		img_cur_arrow_up = (ImageView) rootView.findViewById(R.id.img_cur_arrow_up8);
		img_cur_arrow_down = (ImageView) rootView.findViewById(R.id.img_cur_arrow_down8);


		img_come_arrow_up = (ImageView) rootView.findViewById(R.id.img_come_arrow_up8);
		img_come_arrow_down = (ImageView) rootView.findViewById(R.id.img_come_arrow_down8);



		// result and chosen_list are created before any click or reply can touch them.
		result = new ArrayList<>();
		chosen_list = new ArrayList<>();
		omitRankAdapter = new OmitRankAdapter(getActivity(),type);
	}

	@Override
	protected void OnBindDataWithUi() {
		super.OnBindDataWithUi();
		ll_current_omit.setOnClickListener(this);
		ll_will_come.setOnClickListener(this);
		bt_clear.setOnClickListener(this);
		bt_next.setOnClickListener(this);

		// Passing null removes the default expand indicator from the groups.
		lv_omit_rank.setGroupIndicator(null);
		lv_omit_rank.setAdapter(omitRankAdapter);

		// Only play 8 queries during binding; other plays wait until the page turns visible in
		// setUserVisibleHint.
		if (playId == 8) {
			//http组参
			httpParams = new ArrayList<>(5);
			httpParams.add(new NameValueBean("key", "200013"));
			httpParams.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
			httpParams.add(new NameValueBean("type", String.valueOf(type)));
			httpParams.add(new NameValueBean("count", String.valueOf(10)));
			queryOmitAction(playId);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isInit is set only in onCreateView, so hints that arrive before the view exists do
		// nothing.
		if (isInit && isVisibleToUser) {
			// For plays other than 8, my_ll01 is hidden on the first visible pass only; clearing
			// isFirst stops it repeating.
			if (playId != 8&&isFirst) {
				my_ll01.setVisibility(View.INVISIBLE);
				isFirst=false;
			}

			if (result == null) {
				result = new ArrayList<>();
			}
			// An empty result, as after setPlayId, triggers a fresh query with rebuilt parameters;
			// otherwise the rows already held are handed back to the adapter.
			if (result.size() == 0) {
				//http组参
				httpParams = new ArrayList<>(5);
				httpParams.add(new NameValueBean("key", "200013"));
				httpParams.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
				httpParams.add(new NameValueBean("type", String.valueOf(type)));
				httpParams.add(new NameValueBean("count", String.valueOf(10)));
				queryOmitAction(playId);
			} else {
				omitRankAdapter.setParentList(result);
			}
		}
	}

	/**
	 * 改变当前玩法标识，清空已有数据
	 */
	public void setPlayId(int playId) {
		// Clearing result makes the next visible pass in setUserVisibleHint query again for the
		// new play.
		this.playId = playId;
		if (result == null) {
			result = new ArrayList<>();
		}
		if (result.size() > 0) {
			result.clear();
		}
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		super.onClick(v);
		switch (clickViewId) {
			case R.id.ll_current_omit8: {//当前遗漏
			if (omitSort) {//遗漏升序排序
				// Bubble sort: pass i moves the largest remaining current_omission to index
				// size-1-i by swapping out-of-order neighbours, e.g. 5, 2, 7 becomes 2, 5, 7 after
				// pass 0. Equal values are not swapped, so ties keep their order, and a list of
				// zero or one row skips the loop.
				for (int i = 0; i < result.size() - 1; i++) {
					for (int j = 1; j < (result.size() - i); j++) {
						if (result.get(j - 1).getCurrent_omission() - result.get(j).getCurrent_omission() > 0) {
							OmitBean omitBean = result.get(j - 1);
							result.set(j - 1, result.get(j));
							result.set(j, omitBean);
							}
						}
					}
				// The arrows show the order just applied; omitSort flips after the sort, so the
				// next tap sorts the other way.
				img_cur_arrow_up.setImageResource(R.drawable.arrow_up_gray);
				img_cur_arrow_down.setImageResource(R.drawable.icon_common_sjred);
				} else {//遗漏降序排序
				// Same passes with the comparison reversed, so the smallest value sinks to the end
				// and the order is descending.
				for (int i = 0; i < result.size() - 1; i++) {
					for (int j = 1; j < (result.size() - i); j++) {
						if (result.get(j - 1).getCurrent_omission() - result.get(j).getCurrent_omission() < 0) {
							OmitBean omitBean = result.get(j - 1);
							result.set(j - 1, result.get(j));
							result.set(j, omitBean);
							}
						}
					}
				img_cur_arrow_up.setImageResource(R.drawable.arrow_up);
				img_cur_arrow_down.setImageResource(R.drawable.icon_common_sj);
				}

			omitRankAdapter.setParentList(result);
			omitSort = !omitSort;
			break;
			}
			case R.id.ll_will_come8:{
			if (willComeSort) {//即将到来升序排序
				for (int i = 0; i < result.size() - 1; i++) {
					for (int j = 1; j < (result.size() - i); j++) {
						// Each comparison converts open_odds with Double.valueOf and subtracts, so
						// 3.5 before 2.0 gives 1.5 and the pair is swapped in this ascending
						// branch.
						if (Double.valueOf(result.get(j - 1).getOpen_odds()) - Double.valueOf(result.get(j).getOpen_odds()) > 0) {
							OmitBean omitBean = result.get(j - 1);
							result.set(j - 1, result.get(j));
							result.set(j, omitBean);
							}
						}
					}
				img_come_arrow_up.setImageResource(R.drawable.arrow_up_gray);
				img_come_arrow_down.setImageResource(R.drawable.icon_common_sjred);
				} else {//即将到来降序排序
				for (int i = 0; i < result.size() - 1; i++) {
					for (int j = 1; j < (result.size() - i); j++) {
						if (Double.valueOf(result.get(j - 1).getOpen_odds()) - Double.valueOf(result.get(j).getOpen_odds()) < 0) {
							OmitBean omitBean = result.get(j - 1);
							result.set(j - 1, result.get(j));
							result.set(j, omitBean);
							}
						}
					}
				img_come_arrow_up.setImageResource(R.drawable.arrow_up);
				img_come_arrow_down.setImageResource(R.drawable.icon_common_sj);
				}
			omitRankAdapter.setParentList(result);
			willComeSort = !willComeSort;
			break;
			}
			// Unchecks each group whose key is in the adapter's chosen map, the keys serving as
			// indexes into its group states, then empties the map and redraws; nothing happens
			// when no group is chosen.
			case R.id.bt_clear_omit_rank8:{
				if (omitRankAdapter.getChosen_list().size() > 0) {
					Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
					for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
						Integer key = (Integer) iterator.next();
						//修改组勾选状态清空
						omitRankAdapter.getGroup_states().set(key, false);
					}
					omitRankAdapter.getChosen_list().clear();
					omitRankAdapter.notifyDataSetChanged();
				}
				break;
			}
			case R.id.bt_next_omit_rank8:{
				if (omitRankAdapter.getChosen_list().size() > 0) {
					// Cleared first so picks from an earlier tap are not carried over.
					chosen_list.clear();
					// Copies the chosen map's values in its key iteration order; the launch
					// happens only for adapter types 1 and 2, and with no picks a toast asks for
					// at least one group.
					Set<Integer> set = omitRankAdapter.getChosen_list().keySet();
					for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
						Integer key = (Integer) iterator.next();
						chosen_list.add(omitRankAdapter.getChosen_list().get(key));
					}
					if (omitRankAdapter.getType() == 1) {
						OmitChosenActivity.launch(getActivity(), chosen_list, playId, 8, omitRankAdapter.getType());
				} else if (omitRankAdapter.getType() == 2) {
					OmitChosenActivity.launch(getActivity(), chosen_list, playId, 8, omitRankAdapter.getType());
					}
				} else {
					ToastManager.getInstance(getActivity()).show("至少选择一组号码");
				}
				break;
			}
		}
	}


	/**
	 * 请求遗漏排行数据
	 *
	 * @param playId 玩法标识
	 */
	public void queryOmitAction(int playId) {
		// httpParams must already hold the four base entries; the playid value comes from
		// CommonUtils.getPlayId for the lot current at call time, and index 4 is overwritten when
		// five entries exist so repeated calls on one list keep its size.
		int lotId = BaseApplication.getInstance().getCur_lot().getLot_id();
		if (httpParams.size() == 5) {
			httpParams.set(4, new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
		} else {
			httpParams.add(new NameValueBean("playid", CommonUtils.getPlayId(lotId, playId)));
		}
		// The dialog and the listener share QUERY_OMIT_EIGHT, which onEventRunEnd checks before
		// dismissing the dialog; the listener is registered before the event is posted.
		DialogUtils.showLoading(getContext(), EventCode.QUERY_OMIT_EIGHT);
		AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_OMIT_EIGHT, this, true);
		AndroidEventManager.getInstance().postEvent(EventCode.QUERY_OMIT_EIGHT, 0L,
				DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParams, false, true));
	}

	@Override
	public void onEventRunEnd(BaseEvent event) {
		super.onEventRunEnd(event);
		// Only QUERY_OMIT_EIGHT replies are handled, and the dialog closes before the outcome is
		// checked, so it also closes when the request fails.
		if (eventCode == EventCode.QUERY_OMIT_EIGHT) {
			DialogUtils.disMissLoading(EventCode.QUERY_OMIT_EIGHT);
			QueryOmitEvent queryOmitEvent = (QueryOmitEvent) event;
			// Rows change only when the network call succeeded, the reply is ok and its flag is 1;
			// in every other case result keeps its previous rows.
			if (queryOmitEvent.isNetSuccess()) {
				if (queryOmitEvent.isOk()) {
					// Rows are replaced, so a repeated query does not duplicate them.
					if (queryOmitEvent.getResult().getFlag() == 1) {
						result.clear();
						result.addAll(queryOmitEvent.getResult().getMsg());
						omitRankAdapter.setParentList(result);
					}
				}
			}
		}
	}
}
