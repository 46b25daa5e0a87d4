/*
 * Lists ten identical sample game rows and opens BasketballLiveActivity when any row is tapped.
 * Each row holds a date, a period, two team names, a standing, a score and a half-time text.
 * onCreateView inflates the layout and binds recyclerView. onActivityCreated then refills the list
 * and sets up the layout manager, the adapter and the click handler on the bound view. The
 * lifecycle overrides call the superclass first and then pass the event to VdsAgent.
 */
package com.peldevex.app.android.fragment.live.basketball;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.live.BasketballLiveActivity;
import com.peldevex.app.android.adapter.FragLiveBskAdapter;
import com.peldevex.app.android.bean.LiveBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class BasketballEndFragment extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private FragLiveBskAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Created with the field and emptied in onActivityCreated before its ten rows are added.
     */
    private List<LiveBean> list = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bsk_end,container,false);
        // recyclerView must be bound here, before onActivityCreated reads it.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list field lives as long as the instance, so clearing it first keeps the count at
        // exactly ten if onActivityCreated runs again.
        list.clear();
        // All ten rows get the same fixed strings, so nothing in them tells one row from another.
        for (int i=0;i<10;i++){
            LiveBean bean = new LiveBean();
            bean.date="周一 301 NBA 05-05 09:40";
            bean.time="第三节";
            bean.name1="骑士";
            bean.name2="雄鹿";
            bean.position="东3";
            bean.score="98:80";
            bean.middle="半场50:40";
            list.add(bean);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        adapter=new FragLiveBskAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The handler ignores the tapped position and view, so each row opens the same activity
        // with an intent that carries no extras.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                startActivity(new Intent(getActivity(),BasketballLiveActivity.class));
            }
        });
    }

    /**
     * This override and the three after it forward hide, pause, resume and visibility events to
     * VdsAgent once the superclass has handled them.
     */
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
