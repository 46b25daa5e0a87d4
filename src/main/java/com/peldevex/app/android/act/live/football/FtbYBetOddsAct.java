/*
 * Shows the FtbYBetBean.Msg entries passed as the "list" extra, scrolls to the entry at "item" and
 * highlights it. It posts a YBetMessageEvent for that entry on the default EventBus. Later taps
 * repost for the tapped row, so EventBus subscribers follow the current choice while the highlight
 * moves with it.
 */
package com.peldevex.app.android.act.live.football;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.FtbYBetComanyAdapter;
import com.peldevex.app.android.bean.FtbYBetBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.bean.YBetMessageEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FtbYBetOddsAct extends MyBaseActivity {
    private FtbYBetComanyAdapter adapter;
    private ArrayList<FtbYBetBean.Msg> list;
    /**
     * The preselected row index; list.get(position) needs it to be inside the list, or initView
     * throws.
     */
    private int position ;
    private LiveFtbBean msg;
    @BindView(R.id.listview)
    ListView listView;
    @Override
    public void setView(Bundle mSavedInstanceState) {
        setContentView(R.layout.act_ftb_ybet_odds_detail);
        ButterKnife.bind(this);
        initToolbar("亚盘",false,null);
        initView();

    }

    private void initView() {
        if (getIntent() != null) {
            list = getIntent().getParcelableArrayListExtra("list");
            msg = getIntent().getExtras().getParcelable("msg");
            position = getIntent().getIntExtra("item", 0);
        }
        // The string is built from list and msg before the adapter exists, so both extras must
        // already be present at this point.
        String msgStr = list.get(position).company_id + "," + msg.cc_number + "," + msg.match_date;
        adapter = new FtbYBetComanyAdapter(this, list);
        listView.setAdapter(adapter);
        // The first event is posted during setup, so subscribers get the initial company without
        // any tap.
        EventBus.getDefault().post(new YBetMessageEvent(msgStr));
        listView.setSelection(position);
        adapter.setSelectItem(position);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                EventBus.getDefault().post(new YBetMessageEvent(list.get(position).company_id + "," + msg.cc_number + "," + msg.match_date));
                adapter.setSelectItem(position);
            }
        });

    }
}
