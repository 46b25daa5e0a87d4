/*
 * Lists the FtbOBetBean.Msg entries passed in through the intent, then scrolls to and highlights
 * the entry at the "item" index. It also posts an OBetMessageEvent for that entry on the default
 * EventBus. Each row tap posts a new event for the tapped entry and moves the highlight, so
 * subscribers receive the latest pick.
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
import com.peldevex.app.android.adapter.FtbOBetCompanyAdapter;
import com.peldevex.app.android.bean.FtbOBetBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.bean.OBetMessageEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FtbOBetOddsAct extends MyBaseActivity {
    private FtbOBetCompanyAdapter adapter;
    private ArrayList<FtbOBetBean.Msg> list;
    /**
     * Index of the entry the caller picked, read from the "item" extra. It defaults to 0 and must
     * be a valid index into list, because list.get(position) runs with no bounds check.
     */
    private int position ;
    private LiveFtbBean msg;
    @BindView(R.id.listview)
    ListView listView;
    @Override
    public void setView(Bundle mSavedInstanceState) {
        setContentView(R.layout.act_ftb_obet_odds_detail);
        ButterKnife.bind(this);
        initToolbar("欧赔",false,null);
        initView();

    }

    private void initView() {
        // The list comes from the "bean" extra here; the sibling screens read "list" instead.
        if (getIntent() != null) {
            list = getIntent().getParcelableArrayListExtra("bean");
            msg = getIntent().getExtras().getParcelable("msg");
            position = getIntent().getIntExtra("item", 0);
        }
        // The event payload is company id, the match's cc_number and match_date joined by commas,
        // so company 7 with cc_number 301 gives "7,301," followed by the date.
        String msgStr = list.get(position).company_id + "," + msg.cc_number + "," + msg.match_date;
        adapter = new FtbOBetCompanyAdapter(this, list);
        listView.setAdapter(adapter);
        EventBus.getDefault().post(new OBetMessageEvent(msgStr));
        listView.setSelection(position);
        adapter.setSelectItem(position);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                EventBus.getDefault().post(new OBetMessageEvent(list.get(position).company_id + "," + msg.cc_number + "," + msg.match_date));
                adapter.setSelectItem(position);
            }
        });

    }
}
