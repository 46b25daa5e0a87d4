/*
 * Shows a football standings list with two rows. It reads a name and a serialized FtbScoreBean.Msg
 * from its arguments and puts the home and guest ScoreInfo into a list. That list goes, with flag
 * 1, to FtbTScoreAdapter in a vertical RecyclerView. onCreateView binds the views, so the setup in
 * onActivityCreated depends on it running first; the other overrides only forward lifecycle and
 * visibility events to VdsAgent.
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
public class FtbTScoreFrag extends Fragment {
    /**
     * Passed unchanged to FtbTScoreAdapter; FtbVScoreFrag builds the same screen with 3 here.
     */
    private int flag = 1;
    private FtbTScoreAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<FtbScoreBean.ScoreInfo> list;
    private  String title;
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
        // The list is created before the arguments are checked, so with no arguments the adapter
        // still gets a non-null, empty list.
        list=new ArrayList<>();
        if(getArguments()!=null){
            title=getArguments().getString("name");
            msgBean= (FtbScoreBean.Msg) getArguments().getSerializable("bean");
            // Home is added before guest, so the home team is the first row.
            list.add(msgBean.home);
            list.add(msgBean.guest);
        }

        // Takes the first four characters of TimeUtil.getDate() as year Y; the title becomes
        // (Y-1)/Y, then 赛季, the name from the arguments, then 积分榜. getDate() must start with four
        // digits or parseInt throws.
        String year=TimeUtil.getDate().substring(0,4);
        tvtitle.setText((Integer.parseInt(year)-1)+"/"+year+"赛季"+title+"积分榜");
        layoutManager=new LinearLayoutManager(getActivity());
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
