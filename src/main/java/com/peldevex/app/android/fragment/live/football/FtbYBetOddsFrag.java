/*
 * Lists the Msg entries of a FtbYBetBean passed under "bean" and opens FtbYBetOddsAct when a row
 * is tapped. onCreateView inflates the layout and binds recyclerView. onActivityCreated then reads
 * "bean" and the LiveFtbBean under "msg", attaches the adapter and registers the click listener. A
 * tap hands the activity the whole list, the same "msg" object and the tapped position. Lifecycle
 * and visibility events go to the GrowingIO VdsAgent.
 */
package com.peldevex.app.android.fragment.live.football;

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
import com.peldevex.app.android.act.live.football.FtbYBetOddsAct;
import com.peldevex.app.android.adapter.FtbYBetOddsAdapter;
import com.peldevex.app.android.bean.FtbYBetBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 亚盘-赔率
 */
@Instrumented
public class FtbYBetOddsFrag extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Declared as ArrayList because putParcelableArrayListExtra takes that type.
     */
    private ArrayList<FtbYBetBean.Msg> msgList;
    private FtbYBetOddsAdapter oddsAdapter;
    /**
     * Read only to be passed on to FtbYBetOddsAct; it is null when "msg" is absent from the
     * arguments.
     */
    private LiveFtbBean msg;
    private LinearLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ftb_ybet_odds, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Arguments, when present, must hold a FtbYBetBean under "bean", because its msg list
            // is read straight away.
            FtbYBetBean bean = getArguments().getParcelable("bean");
            msg = getArguments().getParcelable("msg");
            msgList = bean.msg;
        }
        layoutManager = new LinearLayoutManager(getActivity());
        oddsAdapter = new FtbYBetOddsAdapter(msgList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(oddsAdapter);
        oddsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), FtbYBetOddsAct.class);
                // Sends the full list rather than the tapped entry; the "item" position added
                // below picks the row within it, e.g. tapping the third row sends 2.
                intent.putParcelableArrayListExtra("list", msgList);
                Bundle bundle = new Bundle();
                // msg travels in a separate Bundle, which putExtras merges into the intent's
                // extras alongside the list.
                bundle.putParcelable("msg", msg);
                intent.putExtras(bundle);
                intent.putExtra("item", position);
                startActivity(intent);
            }
        });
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
