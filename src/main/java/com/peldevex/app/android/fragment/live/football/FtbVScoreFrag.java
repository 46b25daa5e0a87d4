/*
 * Same standings screen as FtbTScoreFrag, driven by a different adapter mode. It reads the name
 * and a serialized FtbScoreBean.Msg from its arguments and lists home then guest in a RecyclerView
 * through FtbTScoreAdapter. The only behavioral difference from FtbTScoreFrag is the flag value 3
 * handed to the adapter; the lifecycle overrides only forward events to VdsAgent.
 */
package com.peldevex.app.android.fragment.live.football;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.FtbTScoreAdapter;
import com.peldevex.app.android.bean.FtbScoreBean;
import com.peldevex.app.android.utils.TimeUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分榜
 */
@Instrumented
public class FtbVScoreFrag extends Fragment {
    /**
     * Passed unchanged to FtbTScoreAdapter; this value is what sets this fragment apart from
     * FtbTScoreFrag, which uses 1.
     */
    private int flag=3;
    private String title;
    private FtbTScoreAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<FtbScoreBean.ScoreInfo> list;
    private FtbScoreBean.Msg msgBean;

    @BindView(R.id.recyclerview_tscore)
    RecyclerView recyclerView;
    @BindView(R.id.tvtitle)
    TextView tvtitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_ftb_tscore,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before the arguments are read, so missing arguments give an empty list rather
        // than null.
        list=new ArrayList<>();
        layoutManager=new LinearLayoutManager(getActivity());
        if(getArguments()!=null){
            title=getArguments().getString("name");
            msgBean= (FtbScoreBean.Msg) getArguments().getSerializable("bean");
            // Row order is fixed: home first, guest second.
            list.add(msgBean.home);
            list.add(msgBean.guest);
        }
        // With year Y taken from the first four characters of TimeUtil.getDate(), the title reads
        // (Y-1)/Y followed by 赛季, the name and 积分榜; a non-numeric prefix makes parseInt throw.
        String year=TimeUtil.getDate().substring(0,4);
        tvtitle.setText((Integer.parseInt(year)-1)+"/"+year+"赛季"+title+"积分榜");
        adapter=new FtbTScoreAdapter(flag,list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
