/*
 * Shows one row per issue and colours the cells chosen by the issue's odd/even, crude and way
 * values. The constructor sizes two parallel caches to the issue list: has_views flags which
 * positions already have a built row, and views holds those rows. onCreateView clears the flags,
 * and setUserVisibleHint attaches the adapter the first time the fragment becomes visible after
 * each view creation. The adapter then builds each row once and returns the cached row on later
 * requests.
 */
package com.peldevex.app.android.fragment.shandong;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.fragment.BaseFragment;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed because the only constructor takes the issue list; the fragment has no
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class FormState1Fragment extends BaseFragment {
    /**
     * isInit marks that a view exists; hasLoad records that the adapter has already been attached
     * to it.
     */
    private boolean isInit,hasLoad;
    private List<LotTrendItemDown> list;
    private ListView lv_form_state1;
    /**
     * Parallel to list by position: has_views.get(i) is true once views.get(i) holds the built row
     * for item i.
     */
    private List<Boolean> has_views;
    private List<View> views;

    /**
     * list must be non-null, and its size here fixes the size of both caches; getView indexes them
     * by the same positions as list.
     */
    public FormState1Fragment(List<LotTrendItemDown> list) {
        this.list = list;
        has_views = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            has_views.add(false);
        }
        views = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            views.add(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_form_state1,null);
        isInit = true;
        hasLoad = false;
        // Resetting every flag makes getView inflate fresh rows for the new view; earlier row
        // views stay in views until they are overwritten.
        for (int i = 0; i < has_views.size(); i++) {
            has_views.set(i, false);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is attached once per created view, the first time it becomes visible;
        // hasLoad then stays true until onCreateView resets it.
        if (isInit&&isVisibleToUser&&!hasLoad) {
            FormState1Adapter formState1Adapter = new FormState1Adapter();
            lv_form_state1.setAdapter(formState1Adapter);
            hasLoad = !hasLoad;
        }
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        lv_form_state1 = (ListView) rootView.findViewById(R.id.lv_form_state1);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
    }

    private class FormState1Adapter extends BaseAdapter{
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (!has_views.get(position)) {
                view = View.inflate(getActivity(),R.layout.layout_form_state1,null);
                TextView tv_issue_form_state1 = (TextView) view.findViewById(R.id.tv_issue_form_state1);
                TextView tv_ji_form_state1 = (TextView) view.findViewById(R.id.tv_ji_form_state1);
                TextView tv_ou_form_state1 = (TextView) view.findViewById(R.id.tv_ou_form_state1);
                TextView tv_zhi_form_state1 = (TextView) view.findViewById(R.id.tv_zhi_form_state1);
                TextView tv_he_form_state1 = (TextView) view.findViewById(R.id.tv_he_form_state1);
                TextView tv_zero_road = (TextView) view.findViewById(R.id.tv_zero_road);
                TextView tv_one_road = (TextView) view.findViewById(R.id.tv_one_road);
                TextView tv_two_road = (TextView) view.findViewById(R.id.tv_two_road);


                tv_issue_form_state1.setText(list.get(position).getIssuc());
                // A First_odd_even of 0 highlights the ou cell in blue and any other value
                // highlights the ji cell in green; First_crude works the same way for the he and
                // zhi cells.
                if (list.get(position).getFirst_odd_even()==0) {
                    tv_ou_form_state1.setBackgroundColor(getContext().getResources().getColor(R.color.little_blue));
                    tv_ou_form_state1.setTextColor(getContext().getResources().getColor(R.color.white));
                }else {
                    tv_ji_form_state1.setBackgroundColor(getContext().getResources().getColor(R.color.little_green));
                    tv_ji_form_state1.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                if (list.get(position).getFirst_crude()==0) {
                    tv_he_form_state1.setBackgroundColor(getContext().getResources().getColor(R.color.little_blue));
                    tv_he_form_state1.setTextColor(getContext().getResources().getColor(R.color.white));
                }else {
                    tv_zhi_form_state1.setBackgroundColor(getContext().getResources().getColor(R.color.little_green));
                    tv_zhi_form_state1.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                // The remainder of First_way divided by 3 picks one road cell to highlight in
                // yellow; for example, 7 % 3 = 1 selects tv_one_road. A negative value leaves a
                // negative remainder that matches no case, so no road cell is highlighted.
                switch (list.get(position).getFirst_way()%3){
                    case 0:
                        tv_zero_road.setBackgroundColor(getContext().getResources().getColor(R.color.little_yellow));
                        tv_zero_road.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;
                    case 1:
                        tv_one_road.setBackgroundColor(getContext().getResources().getColor(R.color.little_yellow));
                        tv_one_road.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;
                    case 2:
                        tv_two_road.setBackgroundColor(getContext().getResources().getColor(R.color.little_yellow));
                        tv_two_road.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;
                }
                has_views.set(position,true);    //标记该view已经创建
                // Cached so that later calls for this position return the same filled row.
                views.set(position, view);
            }else {
                view = views.get(position);
            }
            return view;
        }
    }
}
