/*
 * Shows the live feed of one football match: the match bean from the arguments identifies the
 * match, and loadData fetches its statistics, goal events, score, schedule and status from the
 * live API. For the in-progress statuses listed in onActivityCreated, a Timer repeats the fetch
 * every minute until the server reports one of the ending statuses or the fragment is destroyed;
 * any other status gets a single fetch. Each successful response posts a LiveEvent with score,
 * status and schedule. It then refills two lists that are shared with the adapters. The first
 * success builds the RecyclerView adapter stack in setData, and later ones only notify those
 * adapters.
 */
package com.peldevex.app.android.fragment.live.football;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.FtbLiveAdapter;
import com.peldevex.app.android.adapter.FtbLiveScoreAdapter;
import com.peldevex.app.android.adapter.LiveStatisticsAdapter;
import com.peldevex.app.android.adapter.MeetingAdapter;
import com.peldevex.app.android.bean.FtbBroadcastBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.event.LiveEvent;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.ToastUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 描述：足球 实况
 */

@Instrumented
public class FtbLiveMainFrag extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Match bean from the arguments; its cc_number and match_date identify the match in every
     * request, and its status decides whether polling starts.
     */
    private LiveFtbBean msg;
    /**
     * Drives periodic loadData calls; it is cancelled by onDestroy or when a response carries an
     * ending status.
     */
    private Timer timer;
    private LiveStatisticsAdapter statisticsAdapter;
    private FtbLiveAdapter liveAdapter;

    /**
     * The same list objects are handed to the adapters in setData, so responses refill them in
     * place rather than replacing them.
     */
    private List<FtbBroadcastBean.Statis> statisList;
    private List<FtbBroadcastBean.Goal> goalList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ftb_live_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null)
            msg = getArguments().getParcelable("bean");
        // Both lists exist before any request, so setData always receives non-null lists even if
        // one response array is empty.
        statisList = new ArrayList<>();
        goalList = new ArrayList<>();

        // If onActivityCreated runs again on this instance, the old timer is stopped first so that
        // only one timer polls.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // These statuses start polling; for example, status 2 schedules repeated fetches, while
        // status 4 falls to the else branch and fetches once.
        if (msg.status == 1 || msg.status == 2 || msg.status == 3 || msg.status == 5
                || msg.status == 7 || msg.status == 8 || msg.status == 9 || msg.status == 11
                || msg.status == 16) {
            // A delay of 0 runs the first fetch at once, and then again every 60 * 1000 = 60000
            // ms; run() is called on the Timer's own background thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadData();
                }
            }, 0, 60 * 1000);
        } else
            loadData();
    }

    /**
     * Builds the signed request for this match and applies the response to the shared lists and
     * adapters; it is called once or on every timer tick.
     */
    private void loadData() {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        // These four values are signed by getVerifyParm and must match the first arguments given
        // to getLiveInfo below, or the buffer and time will not belong to the request sent.
        nameValueBeanList.add(new NameValueBean("key", "136400"));
        nameValueBeanList.add(new NameValueBean("lotid", 9));
        nameValueBeanList.add(new NameValueBean("cc_number", msg.cc_number));
        nameValueBeanList.add(new NameValueBean("match_date", msg.match_date));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // onNext can touch adapters and the RecyclerView.
        HttpCore.getInstance(getActivity()).getLiveAPI().
                getLiveInfo(
                        "136400",
                        9,
                        msg.cc_number,
                        msg.match_date,
                        200,
                        verifyPwdAndTime.getBuffer(),
                        verifyPwdAndTime.getTime()
                )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                        // A missing network only shows a toast; the request is still made and
                        // fails through onError.
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            ToastUtil.showToast(getActivity(), getString(R.string.error_network));
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are dropped silently; with the timer running, the next tick simply
                    // tries again, and a one-shot load shows nothing.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                int flag = obj.getInt("flag");
                                // Only flag 1 with a non-empty msg is handled; msg carries another
                                // JSON document as a string, so it is parsed a second time.
                                if (flag == 1 && !TextUtils.isEmpty(obj.getString("msg"))) {
                                    JSONObject po = new JSONObject(obj.getString("msg"));
                                    JSONArray a1 = po.getJSONArray("statis");
                                    JSONArray a2 = po.getJSONArray("goal");
                                    String score = po.getString("score");
                                    String time = po.getString("schedule");
                                    String status = po.getString("status");

                                    // The status string is parsed to an int; for example, "4"
                                    // gives 4, which cancels the timer, but the data from this
                                    // response is still applied below.
                                    int gamestatus = Integer.parseInt(status);
                                    //status等于这些状态时结束刷赛
                                    if(gamestatus == 4 || gamestatus == 6 || gamestatus == 10 || gamestatus == 12
                                            || gamestatus == 14){
                                        timer.cancel();
                                    }
                                    //发送比分，状态到标题上
                                    EventBus.getDefault().post(new LiveEvent(score,status,time));

                                    // A list is replaced only when its new array has entries, so
                                    // an empty array keeps the last shown entries.
                                    if (a1 != null && a1.length() > 0) {
                                        statisList.clear();
                                        for (int i = 0; i < a1.length(); i++) {
                                            // Each element is read back as a JSON string and
                                            // mapped by Gson onto the bean class.
                                            FtbBroadcastBean.Statis ss =
                                                    new Gson().fromJson(a1.getString(i), FtbBroadcastBean.Statis.class);
                                            statisList.add(ss);
                                        }
                                    }
                                    if (a2 != null && a2.length() > 0) {
                                        goalList.clear();
                                        for (int i = 0; i < a2.length(); i++) {
                                            FtbBroadcastBean.Goal g =
                                                    new Gson().fromJson(a2.getString(i), FtbBroadcastBean.Goal.class);
                                            goalList.add(g);
                                        }
                                    }
                                    // The first handled response creates the adapters; after that,
                                    // notifying is enough because the adapters already hold
                                    // statisList and goalList.
                                    if(statisticsAdapter != null && liveAdapter != null){
                                        statisticsAdapter.notifyDataSetChanged();
                                        liveAdapter.notifyDataSetChanged();
                                    }else
                                        setData();
                                }
                            } catch (JSONException e) {
                                // Parse errors are only logged; one thrown partway through a loop
                                // leaves that list partly refilled and skips the notify.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 创建适配器
     */
    private void setData() {
        // Builds the adapter stack over the shared lists; it is reached again only while either
        // adapter field is still null.
        try {
            List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
            //设置布局管理器
            VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
            // VirtualLayoutManager is required by DelegateAdapter below, which is constructed with
            // this same instance.
            recyclerView.setLayoutManager(layoutManager);

            //设置子布局组件池
            RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            recyclerView.setRecycledViewPool(viewPool);
            // Lets the pool keep up to 15 recycled views of view type 0.
            viewPool.setMaxRecycledViews(0, 15);

            // A single LinearLayoutHelper is passed to all five adapters.
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            //实况标题
            MeetingAdapter titleAdapter1 = new MeetingAdapter("实况直播", linearLayoutHelper, false);
            // The order in which adapters are added is their top-to-bottom order: live heading,
            // goal entries, score bar, statistics heading, statistics.
            adapters.add(titleAdapter1);

            //直播内容
            liveAdapter = new FtbLiveAdapter(goalList, linearLayoutHelper);
            // Kept in a field so later responses can notify it instead of rebuilding.
            adapters.add(liveAdapter);

            //比分条
            FtbLiveScoreAdapter scoreAdapter = new FtbLiveScoreAdapter(linearLayoutHelper);
            adapters.add(scoreAdapter);

            //技术统计标题
            MeetingAdapter titleAdapter2 = new MeetingAdapter("技术统计", linearLayoutHelper, false);
            adapters.add(titleAdapter2);


            // Backed by statisList; stored so that later responses can call notifyDataSetChanged
            // on it.
            statisticsAdapter = new LiveStatisticsAdapter(statisList, linearLayoutHelper);
            adapters.add(statisticsAdapter);

            DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
            delegateAdapter.setAdapters(adapters);
            recyclerView.setAdapter(delegateAdapter);
        } catch (Exception e) {
            // If an exception left either adapter field null, the next handled response calls
            // setData again.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any further timer-driven fetches once the fragment is destroyed.
        if (timer != null)
            timer.cancel();
        statisticsAdapter = null;
        liveAdapter = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the visibility change to the GrowingIO agent; the overrides below do the same
        // for pause, resume and the user-visible hint.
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
