/*
 * Shows a list of odds rows for one company and match, fetched when an event-bus message names
 * them. The fragment registers with the default EventBus in onCreate and unregisters in onDestroy,
 * so onEventMainThread can receive SBetMessageEvent messages on the main thread for the whole
 * fragment life. Each message is split into company id, cc number and match date, and these are
 * passed to loadData. loadData builds the request parameters, calls the live API on the IO
 * scheduler and parses the JSON reply on the main thread. A reply with flag 1 and a non-empty odds
 * list replaces oddsList, and setData rebuilds the adapter from it.
 */
package com.peldevex.app.android.fragment.live.football;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.FtbSBetDetailAdapter;
import com.peldevex.app.android.bean.FtbSBetDetailBean;
import com.peldevex.app.android.bean.SBetMessageEvent;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.ToastUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@Instrumented
public class FtbSBetDetailFrag extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * The three header views get fixed texts in onActivityCreated and are not changed afterwards.
     */
    @BindView(R.id.tvwin)
    TextView tvwin;
    @BindView(R.id.tvdraw)
    TextView tvdraw;
    @BindView(R.id.tvloss)
    TextView tvloss;

    /**
     * Holds the odds of the last accepted reply; each accepted reply replaces the whole list
     * rather than appending to it.
     */
    private List<FtbSBetDetailBean.Odds> oddsList;

    private FtbSBetDetailAdapter adapter;

    /**
     * Created once in onActivityCreated and reused by each setData call.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than in a view callback keeps the subscription across
        // view re-creation; it pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_ftb_obet_detail, container, false);
        // Fills the @BindView fields from the inflated layout; they are null until this runs.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tvwin.setText("大");
        tvdraw.setText("盘口");
        tvloss.setText("小");

        // Only created here; it is handed to the RecyclerView when data first arrives in setData.
        linearLayoutManager = new LinearLayoutManager(getActivity());
    }

    /**
     * EventBus finds this handler by its name and calls it on the main thread. info is expected as
     * "cid,cc,matchdate"; for example "7,3001,42" loads company "7", cc 3001 and match date 42. An
     * empty or null info is ignored.
     */
    public void onEventMainThread(SBetMessageEvent msg) {
        if (!TextUtils.isEmpty(msg.info)) {
            String[] array = msg.info.split(",");
            loadData(array[0], array[1], array[2]);
        }
    }

    private void loadData(String cid, String cc, String matchdate) {

        // The same key, lotid, cc number, match date and company id go both into this list for
        // getVerifyParm and straight into getOBetData as arguments.
        List<NameValueBean> params = new ArrayList<NameValueBean>();
        params.add(new NameValueBean("key", "137110"));
        params.add(new NameValueBean("lotid", 9));
        params.add(new NameValueBean("cc_number", Integer.parseInt(cc)));
        params.add(new NameValueBean("match_date", Integer.parseInt(matchdate)));
        params.add(new NameValueBean("company_id", cid));

        final VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(params, false, true);

        // The request runs on the IO scheduler and results arrive on the main thread, so onNext
        // can touch views directly.
        HttpCore.getInstance(getActivity()).getLiveAPI().getOBetData("137110", 9, Integer.parseInt(cc), Integer.parseInt(matchdate), cid, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            ToastUtil.showToast(getActivity(), getString(R.string.error_network));
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves whatever list is shown as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {

                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                // Both checks must pass, or the reply is dropped without touching
                                // the list. A missing "flag" or "msg" key makes getInt or
                                // getString throw JSONException, which lands in the catch below.
                                if (jsonObject.getInt("flag") == 1 && !TextUtils.isEmpty(jsonObject.getString("msg"))) {

                                    FtbSBetDetailBean detailBean = new Gson().fromJson(s, FtbSBetDetailBean.class);
                                    // A reply without odds, or with an empty odds list, keeps the
                                    // previous list on screen.
                                    if (detailBean != null && detailBean.msg.odds != null && detailBean.msg.odds.size() > 0) {
                                        oddsList = detailBean.msg.odds;
                                        setData();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
    }

    private void setData() {
        // A new adapter is built for each accepted reply instead of updating the existing one.
        adapter = new FtbSBetDetailAdapter(oddsList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it the default EventBus would keep a reference
        // to the destroyed fragment and keep delivering messages to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This and the three overrides below forward lifecycle and visibility changes to the GrowingIO
     * agent after the framework's own handling.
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
