/*
 * Lists the msg entries of the FtbSBetBean from the "bean" argument with FtbSBetOddsAdapter, and
 * opens FtbSBetOddsAct when a row is tapped. The parent FtbSBetFrag supplies both the bean and the
 * match in the arguments. onActivityCreated reads them, builds the list and installs the click
 * listener. The activity receives the whole list, the match and the tapped position.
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
import com.peldevex.app.android.act.live.football.FtbSBetOddsAct;
import com.peldevex.app.android.adapter.FtbSBetOddsAdapter;
import com.peldevex.app.android.bean.FtbSBetBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

@Instrumented
public class FtbSBetOddsFrag extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Declared as ArrayList because putParcelableArrayListExtra accepts only an ArrayList.
     */
    private ArrayList<FtbSBetBean.Msg> msgList;

    private LinearLayoutManager layoutManager;
    private FtbSBetOddsAdapter adapter;

    /**
     * Match read from the "msg" argument and forwarded unchanged to the activity.
     */
    private LiveFtbBean msg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_ftb_ybet_odds, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both values come from the one Bundle that FtbSBetFrag gives to both of its children.
        if (getArguments() != null) {
            FtbSBetBean sBetBean = getArguments().getParcelable("bean");
            msgList = sBetBean.msg;
            msg = getArguments().getParcelable("msg");
        }

        // A fresh layout manager is made on each view re-creation, because a LayoutManager can
        // belong to only one RecyclerView.
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new FtbSBetOddsAdapter(msgList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: tapping the third row sends position 2 under "item", together with the
                // full msgList under "list" and the match under "msg".
                Intent intent = new Intent(getActivity(), FtbSBetOddsAct.class);
                intent.putParcelableArrayListExtra("list", msgList);
                Bundle bundle = new Bundle();
                bundle.putParcelable("msg", msg);
                // putExtras copies the bundle's entries into the intent's extras, so "msg" sits
                // beside "list" and "item" rather than inside a nested bundle.
                intent.putExtras(bundle);
                intent.putExtra("item", position);
                startActivity(intent);
            }
        });


    }

    /**
     * This and the three overrides below forward lifecycle and visibility changes to the GrowingIO
     * agent.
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
