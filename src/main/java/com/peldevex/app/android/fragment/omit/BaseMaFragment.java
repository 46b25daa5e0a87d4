/*
 * Holds the state shared by the omission-ranking fragments: the fetched rows in result, the rows
 * picked for the next screen in chosen_list, two sort-direction flags, the adapter, the lot type
 * and the header views for the countdown and the current issue. Subclasses such as MaEightFragment
 * assign these fields in their own setup, and the getters expose the adapter, result, type and
 * header views to outside callers.
 */
package com.peldevex.app.android.fragment.omit;

import android.annotation.SuppressLint;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.peldevex.app.android.adapter.OmitRankAdapter;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.fragment.BaseFragment;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;

import java.util.List;

@SuppressLint("ValidFragment")
public class BaseMaFragment extends BaseFragment {

	protected List<OmitBean> result;
	protected List<OmitBean> chosen_list;
	protected boolean omitSort; //当前遗漏排序（true--sj,false--sjred）
	protected boolean willComeSort;//即将到来排序（true--sj,false--sjred）

	protected MyAutoLinearLayout my_ll01;
	protected TextView tv_times_to;
	protected TextView tv_current_issue;
	protected CountdownView countdownView;

	protected int type;

	protected OmitRankAdapter omitRankAdapter;

	/**
	 * Lets a subclass run a one-time step on its first visible pass; MaEightFragment clears it
	 * after hiding my_ll01.
	 */
	protected boolean isFirst = true;

	public List<OmitBean> getResult() {
		return result;
	}

	public OmitRankAdapter getOmitRankAdapter() {
		return omitRankAdapter;
	}

	public int getType() {
		return type;
	}

	@Override
	protected void OnBindDataWithUi() {
		super.OnBindDataWithUi();

	}

	public CountdownView getCountdownView() {
		return countdownView;
	}

	public TextView getTv_times_to() {
		return tv_times_to;
	}

	public TextView getTv_current_issue() {
		return tv_current_issue;
	}

	public MyAutoLinearLayout getMy_ll01() {
		return my_ll01;
	}
}
