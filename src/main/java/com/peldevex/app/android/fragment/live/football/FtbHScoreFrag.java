/*
 * Shows a two-row standings table for a match: the home and guest entries of an FtbScoreBean.Msg
 * passed in the "bean" argument, under a title built from the current year and the "name"
 * argument. onCreateView binds the views, onActivityCreated fills the list and hands it with a
 * fixed flag to FtbTScoreAdapter, and the remaining overrides report lifecycle changes to
 * VdsAgent.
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

@Instrumented
public class FtbHScoreFrag extends Fragment {

    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.recyclerview_tscore)
    RecyclerView recyclerView;
    private FtbTScoreAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String title;
    private FtbScoreBean.Msg msgBean;
    /**
     * Holds exactly two rows when arguments are present, home first and then guest; without
     * arguments it stays empty.
     */
    private List<FtbScoreBean.ScoreInfo> list;
    /**
     * Passed unchanged to FtbTScoreAdapter; this fragment never changes it.
     */
    private int flag = 2;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.frag_ftb_tscore, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        if (getArguments() != null) {
            title = getArguments().getString("name");
            // The bean must be stored as a Serializable under "bean"; its home and guest fields
            // become the rows.
            msgBean = (FtbScoreBean.Msg)getArguments().getSerializable("bean");
            list.add(msgBean.home);
            list.add(msgBean.guest);
        }
        // Takes the first four characters of TimeUtil.getDate() as the year, so that string must
        // start with a four-digit year. If it starts with Y, the title reads Y-1, a slash and Y,
        // then the fixed text around the name argument.
        String year = TimeUtil.getDate().substring(0,4);
        tvtitle.setText((Integer.parseInt(year)-1)+"/"+year+"赛季"+title+"积分榜");
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new FtbTScoreAdapter(flag, list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each lifecycle override calls super first and then reports the same event to VdsAgent.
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
