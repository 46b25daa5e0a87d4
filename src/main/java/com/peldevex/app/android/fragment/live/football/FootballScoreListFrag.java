/*
 * Shows one paged football score list, selected by the "type" argument (-1 or 1), with
 * pull-to-refresh, load-more and filtering by league and date. On start it requests the league and
 * date catalogue through getAllGame, which rebroadcasts it as a GameEvent, and the first page
 * through loadData. setData then builds a fresh adapter and enables load-more when the reported
 * total spans more than one page. Filters arrive as RequestEvents over EventBus, which every
 * instance receives: each stores the choice for the event's type but reloads only when that type
 * equals its own. The index, total and list fields are shared between the first-page and load-more
 * paths.
 */
package com.peldevex.app.android.fragment.live.football;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.live.FootballLiveActivity;
import com.peldevex.app.android.adapter.FtbLiveListAdapter;
import com.peldevex.app.android.bean.GameEvent;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.event.PageEvent;
import com.peldevex.app.android.bean.event.RequestEvent;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.LogUtil;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.ToastUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@Instrumented
public class FootballScoreListFrag extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    LinearLayout layout;
    private LinearLayoutManager layoutManager;
    private FtbLiveListAdapter adapter;
    /**
     * Backing data of the current adapter; setIntent reads it by position, so it must stay in step
     * with what the adapter shows.
     */
    private List<LiveFtbBean> list = new ArrayList<>();
    /**
     * type is the match status sent to the server; index is the 1-based page number, size the page
     * length, number the item count reported by the server and total the page count derived from
     * it.
     */
    private int type,  total, index = 1, size = 10,  number;
    /**
     * Set from PageEvent and RequestEvent; the RequestEvent handler compares it with type right
     * after setting it.
     */
    private int page = -1;
    /**
     * Per-type catalogues built by getAllGame: one map per date, keyed by the date string, whose
     * value is that date's league names.
     */
    private List<HashMap<String, String[]>> nendGameList, endGameList;
    /**
     * League and date filters for the type -1 list; empty strings mean no filter, because loadData
     * only sends non-empty values.
     */
    private String nendChooseName = "", nendChooseDate = "";
    /**
     * Same filters for the type 1 list, used by load-more, refresh and RequestEvent reloads.
     */
    private String endChooseName = "", endChooseDate = "";
    /**
     * Scratch arrays filled by getAllGame; the name arrays are replaced for every date, so each
     * map in the catalogue keeps its own array.
     */
    private String[] nendNameList;
    private String[] nendDate;
    private String[] endNameList;
    private String[] endDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so it outlives any single view this fragment
        // creates.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.frag_bsk_end, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments type stays 0, which is neither list value, so the load-more listener
        // in setData never requests anything.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.black,
                android.R.color.holo_red_dark, android.R.color.black);
        // The spinner is shown before the first request; the first-page path of loadData turns it
        // off on completion or error.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        // Both catalogues exist in every instance, but getAllGame fills only the one matching the
        // type it is called with.
        nendGameList = new ArrayList<>();
        endGameList = new ArrayList<>();
        // Both requests start together and finish independently; neither waits for the other.
        getAllGame(type);
        loadData(false,  "", "");
    }

    /**
     * Requests one page of matches with optional league name and date filters. sign false loads
     * page index as a first page and replaces the list; sign true appends the next page. An empty
     * name or date is left out of both the signed value list and the request.
     */
    private void loadData(final boolean sign, String name, String date) {
        if (sign) {
            // The page number is raised before the request; a failed load-more lowers it again.
            index++;
        }
        try {
            // The list repeats the values passed to getLiveList below and feeds getVerifyParm,
            // whose buffer and time are sent along with the request.
            List<NameValueBean> nameValueBeanList = new ArrayList<>();
            nameValueBeanList.add(new NameValueBean("key", "136100"));
            nameValueBeanList.add(new NameValueBean("lotid", Integer.valueOf(9)));
            String mData = null, mName = null;
            // mData and mName stay null when their filter is empty, so getLiveList receives null
            // for them.
            if (!TextUtils.isEmpty(date)) {
                mData = date;
                nameValueBeanList.add(new NameValueBean("match_date", mData));
            }
            if (!TextUtils.isEmpty(name)) {
                mName = name;
                nameValueBeanList.add(new NameValueBean("league_short_name", mName));
            }
            nameValueBeanList.add(new NameValueBean("match_status", Integer.valueOf(type)));
            // index is read after any increment above, so a load-more call asks for the next page.
            nameValueBeanList.add(new NameValueBean("current_page", Integer.valueOf(index)));
            nameValueBeanList.add(new NameValueBean("page_size", Integer.valueOf(size)));
            nameValueBeanList.add(new NameValueBean("order_type", Integer.valueOf(0)));
            VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, false, true);
            // Network work runs on the io scheduler and results are delivered on the main thread,
            // so the callbacks below can touch views directly.
            HttpCore.getInstance(getActivity()).getLiveAPI().getLiveList("136100",
                    9, mData, mName, type, index, size,
                    0, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Only warns; the request is still made, and a failure then reaches
                            // onError.
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                ToastUtil.showToast(getActivity(), getResources().getString(R.string.error_network));
                            }
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            // Stops whichever indicator this call started: the load-more footer or
                            // the pull-to-refresh spinner.
                            if (sign) {
                                adapter.loadMoreComplete();
                            } else {
                                refreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The empty-state layout is shown on any failure.
                            layout.setVisibility(View.VISIBLE);
                            if (sign) {
                                // Undoes the increment made at the top of loadData so the same
                                // page is requested again next time.
                                index--;
                                adapter.loadMoreComplete();
                            } else {
                                refreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            if (sign) {
                                // Runs before parsing and uses total from the last first-page
                                // load: with total 3, the load-more that raises index to 3 still
                                // appends its rows but also ends and disables further loading.
                                if (index == total || index > total) {
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                }
                            }
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    int flag = json.getInt("flag");
                                    if (flag == 1) {
                                        if (!TextUtils.isEmpty(json.getString("msg"))) {
                                            JSONObject obj = new JSONObject(json.getString("msg"));
                                            if (!sign) {
                                                // Only a first-page load recomputes total; load-more
                                                // keeps the value set here.
                                                number = Integer.parseInt(obj.getString("total"));
                                                // The condition is the same as number > size.
                                                // Traced: 25 items at size 10 give 25 / 10 + 1 = 3
                                                // pages, 20 items give 2, and 10, 7 or 0 fall to the
                                                // else branch and give 1.
                                                if (number >= size && number!= size) {
                                                    if (number % size == 0) {
                                                        total = number /size;
                                                    } else {
                                                        total = (number /size) + 1;
                                                    }
                                                } else {
                                                    total = 1;
                                                }
                                                LogUtil.e("total:"+total+";"+number);
                                            }
                                            JSONArray array = new JSONArray(obj.getString("page"));
                                            // Load-more appends and notifies the existing adapter;
                                            // an empty page changes nothing.
                                            if (sign) {
                                                if (array != null && array.length() > 0) {
                                                    for (int i = 0; i < array.length(); i++) {
                                                        // Each row is parsed separately from its JSON string
                                                        // into a LiveFtbBean.
                                                        LiveFtbBean bean = new Gson().fromJson(array.getString(i), LiveFtbBean.class);
                                                        list.add(bean);
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                // An empty first page clears the list and shows the
                                                // empty-state view below.
                                                list.clear();
                                                if (array != null && array.length() > 0) {
                                                    for (int i = 0; i < array.length(); i++) {
                                                        LiveFtbBean bean = new Gson().fromJson(array.getString(i), LiveFtbBean.class);
                                                        list.add(bean);
                                                    }
                                                }
                                                // setData replaces the adapter, so each first-page
                                                // load starts a fresh adapter over the same list.
                                                setData();
                                            }
                                            // After parsing, the empty-state view is visible
                                            // exactly when no rows are held.
                                            layout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                                        }else {
                                            // An empty msg shows the empty-state view and leaves
                                            // the list as it was.
                                            layout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Any flag other than 1 is handled like an empty result.
                                        layout.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    layout.setVisibility(View.VISIBLE);
                                }
                            }else {
                                layout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }catch (Exception e) {
            // Failures while building the request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Binds a new FtbLiveListAdapter over list and decides whether paging is possible from total,
     * which the first-page response set just before this call.
     */
    private void setData() {
        try {
            adapter = new FtbLiveListAdapter(list);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes list, which is also the adapter's data.
                    setIntent(position);
                }
            });
            // A single page (total 0 or 1) ends load-more at once so the footer never asks for
            // more.
            if (total <= 1) {
                adapter.loadMoreEnd();
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(false);
            }else {
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Load-more reuses the filters stored for this list's type; only types 1
                        // and -1 load anything.
                        if (type == 1) {
                            loadData(true, endChooseName,endChooseDate);
                        }else if (type == -1){
                            loadData(true, nendChooseName,nendChooseDate);
                        }
                    }
                }, recyclerView);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the detail screen for the tapped row, passing its LiveFtbBean as the parcelable extra
     * "bean".
     */
    private void setIntent(int position) {
        Intent intent = new Intent(getActivity(), FootballLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", list.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Fetches the league and date catalogue for the given match status and broadcasts it as a
     * GameEvent tagged with that status. Errors are ignored, and an empty date_league array posts
     * nothing, leaving the previous catalogue in place.
     */
    private void getAllGame(final int type) {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "136000"));
        nameValueBeanList.add(new NameValueBean("lotid", Integer.valueOf(9)));
        nameValueBeanList.add(new NameValueBean("match_status", Integer.valueOf(type)));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        HttpCore.getInstance(getActivity()).getLiveAPI().getGameList("136000",
                9, type, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                int flag = json.getInt("flag");
                                if (flag == 1) {
                                    if (!TextUtils.isEmpty(json.getString("msg"))) {
                                        JSONObject obj = new JSONObject(json.getString("msg"));
                                        if (obj != null) {
                                            JSONArray array = obj.getJSONArray("date_league");
                                            if (array != null && array.length() > 0) {
                                                // a refresh rebuilds the lists instead of appending to the previous result
                                                if (type == -1) {
                                                    // The date array is sized to the number of dates
                                                    // before the loop fills it by index, so entry i and
                                                    // catalogue entry i describe the same date.
                                                    nendDate =  new String[array.length()];
                                                    nendGameList.clear();
                                                }else {
                                                    endDate =  new String[array.length()];
                                                    endGameList.clear();
                                                }
                                                for (int i =0 ; i < array.length(); i++) {
                                                    JSONObject info = array.getJSONObject(i);
                                                    // The date arrives as an integer and becomes both
                                                    // the map key and the entry in the date array.
                                                    String day = info.getInt("date")+"";
                                                    JSONArray nameArray = info.getJSONArray("league_short_name");
                                                    // A new names array per date means each map holds
                                                    // only that date's leagues.
                                                    if (type == -1) {
                                                        nendNameList = new String[nameArray.length()];
                                                    }else {
                                                        endNameList = new String[nameArray.length()];
                                                    }
                                                    for (int n =0; n < nameArray.length(); n++) {
                                                        if (type == -1) {
                                                            nendNameList[n] = nameArray.getString(n);
                                                        }else {
                                                            endNameList[n] = nameArray.getString(n);
                                                        }
                                                    }
                                                    if (type == -1) {
                                                        nendDate[i] = day;
                                                        HashMap<String, String[]> map = new HashMap<String, String[]>();
                                                        map.put(day, nendNameList);
                                                        nendGameList.add(map);
                                                    }else {
                                                        endDate[i] = day;
                                                        HashMap<String, String[]> map = new HashMap<String, String[]>();
                                                        map.put(day, endNameList);
                                                        endGameList.add(map);
                                                    }
                                                }
                                                if (type == -1) {
                                                    // Posted once per response, after every date has
                                                    // been parsed.
                                                    EventBus.getDefault().post(new GameEvent(nendGameList, nendDate, -1));
                                                }else {
                                                    EventBus.getDefault().post(new GameEvent(endGameList, endDate, 1));
                                                }
                                            }
                                        }
                                    }
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * Records the page the pager reports; EventBus delivers onEventMainThread handlers on the main
     * thread.
     */
    public void onEventMainThread(PageEvent msg) {
        page = msg.page;
    }
    /**
     * Both list instances receive every RequestEvent. Each stores the new filter under the event's
     * type, but only the instance whose type matches restarts at page 1 and reloads. Example: a
     * type 1 event saves endChooseDate and endChooseName in both fragments and reloads only the
     * type 1 list.
     */
    public void onEventMainThread(RequestEvent event) {
        if (event != null) {
            page = event.type;
            if (page == -1) {
                nendChooseDate = event.date;
                nendChooseName = event.name;
            }else {
                endChooseDate = event.date;
                endChooseName = event.name;
            }
            LogUtil.e("page:"+page);
            if (type == page) {
                // Filtering restarts paging; sign false makes the response recompute total and
                // rebuild the adapter.
                index = 1;
                if (type == -1) {
                    loadData(false, nendChooseName, nendChooseDate);
                }else {
                    loadData(false,  endChooseName, endChooseDate);
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onRefresh() {
        index = 1;
        getAllGame(type);
        if (type == -1) {
            loadData(false, nendChooseName, nendChooseDate);
        }else {
            loadData(false, endChooseName, endChooseDate);
        }
    }

    /**
     * As in the other overrides below, super runs first and then the same event is reported to
     * VdsAgent.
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
