/*
 * Shows three identical sample rows in a vertical RecyclerView. Each row has a time label and two
 * odds strings. onCreateView inflates the layout and binds recyclerView, and onActivityCreated,
 * which runs after that binding, builds the list, the layout manager and the adapter. The other
 * lifecycle overrides call the superclass first and then pass the hide, pause, resume and
 * visibility events to VdsAgent.
 */
package com.peldevex.app.android.fragment.live;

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
import com.peldevex.app.android.adapter.BkbOutcomeDetailAdapter;
import com.peldevex.app.android.bean.BkbOutcomeDetailBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class OutcomeDetailsFragment extends Fragment{
    /**
     * ButterKnife.bind in onCreateView sets this field, so it is null until then and is first read
     * in onActivityCreated.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private List<BkbOutcomeDetailBean> list;
    private BkbOutcomeDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_outcome_details,container,false);
        // Binding has to happen before the view is returned, because onActivityCreated reads
        // recyclerView straight away.
        ButterKnife.bind(this,view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is rebuilt on each onActivityCreated call, so there are always three rows
        // rather than a growing count.
        list = new ArrayList<>();
        layoutManager=new LinearLayoutManager(getActivity());
        // The rows hold fixed text: the odds are kept as strings and are never parsed into
        // numbers.
        for (int i=0;i<3;i++){
            BkbOutcomeDetailBean bean = new BkbOutcomeDetailBean();
            bean.time="赛前1小时";
            bean.lost="2.1";
            bean.win="4.2";
            list.add(bean);
        }
        adapter=new BkbOutcomeDetailAdapter(list);
        // The layout manager is set before the adapter, so the adapter's rows are laid out as a
        // single vertical column.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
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
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
