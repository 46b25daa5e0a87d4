/*
 * Lists the winning intervals for the test number passed in the intent as expandable groups, and
 * loads each group's details only when it is opened. setView reads "test_no" and "code", creates
 * the two lists shared with ChooseFiveWinAdapter and calls loadData. When the interval response
 * arrives, initView builds the adapter and listeners. Tapping a collapsed group calls
 * loadItemData, which requests details for that group's issue range, expands the group when the
 * response arrives, refills msgList in place and refreshes the adapter. Expanding one group
 * collapses all the others, so the single msgList only ever appears under one open group.
 */
package com.peldevex.app.android.act.lottery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.ChooseFiveWinAdapter;
import com.peldevex.app.android.bean.lottery.ChooseFiveDetailBean;
import com.peldevex.app.android.bean.lottery.ChooseFiveWinBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChooseFiveWinAct extends MyBaseActivity {
    @BindView(R.id.elistview)
    ExpandableListView listView;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Group rows, filled once from the interval response; the adapter holds this same list.
     */
    private List<ChooseFiveWinBean.Interval> titleList;
    /**
     * One list for the open group's details. The adapter keeps this reference, so the list is
     * cleared and refilled in place, never replaced.
     */
    private List<ChooseFiveDetailBean.Msg> msgList;
    /**
     * Both come from the intent; testno is used in both requests, while code is only passed to the
     * adapter.
     */
    private String testno, code;
    private ChooseFiveWinAdapter adapter;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_choose_five_win);
        ButterKnife.bind(this);
        initToolbar("中奖区间", false, null);
        // Without a network, only a dialog is shown; the lists stay null and initView never runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            if (getIntent() != null) {
                testno = getIntent().getStringExtra("test_no");
                code = getIntent().getStringExtra("code");
            }
            // Both lists exist before loadData, so the adapter built in initView gets non-null
            // lists.
            msgList = new ArrayList<ChooseFiveDetailBean.Msg>();
            titleList = new ArrayList<ChooseFiveWinBean.Interval>();

            loadData();
        }
    }

    private void loadData() {
        HttpCore.getInstance(this).getLotteryAPI().getWinInfo("200011", testno, 2).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingIndicatorView.show();
                    }
                })
                .subscribe(new Observer<String>() {
                    // The layout is shown on completion and on error alike, with no error dialog,
                    // so a failed request leaves an empty list on screen.
                    @Override
                    public void onCompleted() {
                        loadingIndicatorView.hide();
                        layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingIndicatorView.hide();
                        layout.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                int flag = obj.getInt("flag");
                                // Only flag 1, a non-empty msg and a non-empty "interval" array
                                // lead to the Gson parse. For example, an interval of "[]" leaves
                                // the adapter unbuilt and the list empty.
                                if (flag == 1 && !TextUtils.isEmpty(obj.getString("msg"))) {
                                    JSONObject msgs = new JSONObject(obj.getString("msg"));
                                    JSONArray arrs = new JSONArray(msgs.getString("interval"));
                                    if (arrs != null && arrs.length() > 0) {
                                        ChooseFiveWinBean bean = new Gson().fromJson(s, ChooseFiveWinBean.class);
                                        if (bean != null) {
                                            // addAll appends, but loadData runs once per setView,
                                            // so the list holds the groups from one response.
                                            titleList.addAll(bean.msg.interval);
                                            initView();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    public void initView() {
        // The adapter shares titleList and msgList, so later changes to msgList appear after
        // notifyDataSetChanged.
        adapter = new ChooseFiveWinAdapter(this, titleList, msgList, code);
        // Passing null hides the default expand arrow on group rows.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the list does not expand the group itself.
                // Returning false for an open group lets the list collapse it as usual.
                boolean isExpanded = parent.isGroupExpanded(groupPosition);
                // A collapsed group is expanded only once its details have been loaded
                if (!isExpanded) {
                    loadItemData(groupPosition);
                    return true;
                } else {
                    return false;
                }
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, with 4 groups, expanding group 2 collapses 0, 1 and 3. This keeps
                // the shared msgList under one group only.
                int groupcount = listView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupcount; i++) {
                    if (i != groupPosition) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });
    }

    private void loadItemData(final int i) {
        // The issue bounds are stored as strings and must be integer text for parseInt.
        final int begin_issue = Integer.parseInt(titleList.get(i).begin_issue);
        int end_issue = Integer.parseInt(titleList.get(i).end_issue);
        // No loading indicator is shown here, and onError does nothing, so a failed request simply
        // leaves the group collapsed.
        HttpCore.getInstance(this).getLotteryAPI().getWinDetail("200012", testno, 2, begin_issue, end_issue)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                // The group is expanded before the body is checked, so it opens even when the
                // response is empty or has no flag 1, showing whatever msgList held before.
                // Expanding also fires onGroupExpand, which collapses the other groups.
                listView.expandGroup(i, true);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        int flag = obj.getInt("flag");
                        if (flag == 1 && !TextUtils.isEmpty(obj.getString("msg"))) {
                            ChooseFiveDetailBean bean = new Gson().fromJson(s, ChooseFiveDetailBean.class);
                            // Only a non-empty detail list replaces msgList. An empty or missing
                            // list keeps the previous contents, although the adapter is still
                            // refreshed.
                            if (bean != null && bean.msg != null && bean.msg.size() > 0) {
                                msgList.clear();
                                msgList.addAll(bean.msg);
                            }
                            setItemData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Refreshes the adapter so it re-reads the shared msgList.
     */
    private void setItemData() {
        adapter.notifyDataSetChanged();
    }
}
