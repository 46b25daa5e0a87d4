/*
 * Lists the FtbSBetBean.Msg entries from the intent's "list" extra and highlights the entry at the
 * "item" index, which defaults to 0. It posts an SBetMessageEvent carrying
 * "companyId,ccNumber,matchDate" for that entry on the default EventBus. Every row tap posts a
 * fresh event for the tapped row and moves the adapter's highlight.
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
import com.peldevex.app.android.adapter.FtbSBetCpmanyAdapter;
import com.peldevex.app.android.bean.FtbSBetBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.bean.SBetMessageEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FtbSBetOddsAct extends MyBaseActivity {
    private FtbSBetCpmanyAdapter adapter;
    private ArrayList<FtbSBetBean.Msg> list;
    /**
     * Starting index into list. It is never reassigned after initView, because the click
     * callback's parameter of the same name hides it.
     */
    private int position ;
    private LiveFtbBean msg;
    @BindView(R.id.listview)
    ListView listView;

    @Override
    public void setView(Bundle mSavedInstanceState) {
        setContentView(R.layout.act_ftb_sbet_odds_detail);
        ButterKnife.bind(this);
        initToolbar("大小盘",false,null);
        initView();



    }

    private void initView() {

        if (getIntent() != null) {
            list = getIntent().getParcelableArrayListExtra("list");
            position = getIntent().getIntExtra("item", 0);
            msg = getIntent().getExtras().getParcelable("msg");
        }
        // Unlike the other two odds screens, the adapter is attached before the first event string
        // is built; the order does not change what is posted.
        adapter = new FtbSBetCpmanyAdapter(this, list);
        listView.setAdapter(adapter);
        // For example, company_id 4 with cc_number 12 produces "4,12," followed by match_date,
        // which the SBetMessageEvent receivers get.
        String msgStr = list.get(position).company_id + "," + msg.cc_number + "," + msg.match_date;
        EventBus.getDefault().post(new SBetMessageEvent(msgStr));
        // setSelection only scrolls the row into view. setSelectItem is what marks it in the
        // adapter, so both calls are needed for the preselected row to show.
        listView.setSelection(position);
        adapter.setSelectItem(position);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                String msgStr = list.get(position).company_id + "," + msg.cc_number + "," + msg.match_date;
                EventBus.getDefault().post(new SBetMessageEvent(msgStr));
                adapter.setSelectItem(position);
            }
        });

    }
}
