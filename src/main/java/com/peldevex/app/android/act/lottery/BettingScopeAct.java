/*
 * Shows profit intervals for a betting plan in an expandable list. The group rows come from one
 * server request made when the screen opens, and a group's detail rows are fetched when the user
 * taps it while it is collapsed. setView reads the plan values from the launching Intent and calls
 * loadData, which fills titleList and then calls initView to bind the adapter and the group
 * listeners. Every group shares the one msgList given to the adapter, so each detail load replaces
 * its contents, and the expand listener keeps at most one group open. Both requests run on the io
 * scheduler and deliver results on the main thread.
 */
package com.peldevex.app.android.act.lottery;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.lottery.BettingScopeAdapter;
import com.peldevex.app.android.bean.lottery.ChooseFiveDetailBean;
import com.peldevex.app.android.bean.lottery.ChooseFiveWinBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.ToastUtil;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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

public class BettingScopeAct extends MyBaseActivity {


    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.tvnumber)
    TextView tvnumber;

    /**
     * Plan identifier from the "test_no" extra, sent with both the interval request and the detail
     * request.
     */
    private String testno;
    private String number;
    /**
     * Group rows, filled once by a successful loadData response; a group position indexes straight
     * into this list in loadItemData.
     */
    private List<ChooseFiveWinBean.Interval> titleList;
    /**
     * Created only in initView, so it stays null until the interval request succeeds; setItemData
     * runs only after a detail load, which needs a group click and therefore an adapter.
     */
    private BettingScopeAdapter adapter;
    /**
     * Mode from the "id" extra, defaulting to 0. A value of 1 picks the even-bet title and any
     * other value the multiplied-bet title, and it is sent unchanged with both requests.
     */
    private int type;
    /**
     * Detail rows shared by all groups; each detail response clears and refills it.
     */
    private List<ChooseFiveDetailBean.Msg> msgList;
    /**
     * Value of the "code" extra, used only by being passed to the adapter.
     */
    private String code;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    @BindView(R.id.layout)
    LinearLayout layout;

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_betting_scope);
        ButterKnife.bind(this);
        // With no network only the dialog appears: the toolbar, count label and lists are not set
        // up and no request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {

            if (getIntent() != null) {
                testno = getIntent().getStringExtra("test_no");
                number = getIntent().getStringExtra("number");
                type = getIntent().getIntExtra("id", 0);
                code = getIntent().getStringExtra("code");
            }

            if (type == 1) {
                initToolbar("均注盈利区间", false, null);

            } else {
                initToolbar("倍投盈利区间", false, null);
            }
            tvnumber.setText(number + "个");

            // Both lists must exist before loadData, because its response handler appends to
            // titleList and initView hands both lists to the adapter.
            titleList = new ArrayList<>();
            msgList = new ArrayList<>();
            loadData(type);
        }


    }

    /**
     * 加载title  未展开之前的数据
     * @param type
     */
    private void loadData(int type) {
        // Requests the interval list for this plan and mode; the spinner is shown on subscribe and
        // the content layout is revealed when the call ends.
        HttpCore.getInstance(this).getLotteryAPI().getWinInfo("200011", testno, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The spinner is hidden again in both onCompleted and onError, so it does
                        // not stay up after a failed request.
                        loadingIndicatorView.show();
                        // Each VdsAgent.isRightClass check is tried only while tracked is false,
                        // so at most one VdsAgent show call runs.
                        boolean tracked = false;
                        if (VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) (Object) loadingIndicatorView);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) loadingIndicatorView);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) loadingIndicatorView);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) loadingIndicatorView);
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // The layout becomes visible whenever the request ends, whether it
                        // succeeded or not, so a failed load shows an empty list.
                        layout.setVisibility(View.VISIBLE);
                        loadingIndicatorView.hide();

                    }

                    @Override
                    public void onError(Throwable e) {
                        layout.setVisibility(View.VISIBLE);
                        loadingIndicatorView.hide();

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                int flag = json.getInt("flag");
                                // Titles are loaded only if flag is 1, msg is non-empty and msg
                                // holds a non-empty "interval" array; otherwise nothing is added
                                // and initView never runs.
                                if (flag == 1) {
                                    String msg = json.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        JSONObject obj = new JSONObject(msg);
                                        JSONArray array = new JSONArray(obj.getString("interval"));
                                        if (array != null && array.length() > 0) {
                                            // Gson parses the whole response string again, not
                                            // just msg, into the typed bean.
                                            ChooseFiveWinBean bean = new Gson().fromJson(s, ChooseFiveWinBean.class);
                                            if (bean != null) {
                                                titleList.addAll(bean.msg.interval);
                                                initView();
                                            }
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

    //初始化tiltle
    private void initView() {
        adapter = new BettingScopeAdapter(this, titleList, msgList, code);
        listview.setGroupIndicator(null);
        listview.setAdapter(adapter);
        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @Instrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                // A collapsed group returns true, which stops the default expansion; the group
                // opens later in loadItemData's onNext, once data has arrived. An expanded group
                // returns false, so the list collapses it as usual.
                boolean isExpanded = parent.isGroupExpanded(groupPosition);
                if (!isExpanded) {
                    loadItemData(groupPosition);
                    VdsAgent.handleClickResult(new Boolean(true));
                    return true;

                } else {
                    VdsAgent.handleClickResult(new Boolean(false));
                    return false;
                }
            }
        });
        listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only one group may be open because every group's children come from the shared
                // msgList, which holds the rows for the last group loaded.
                int count = listview.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        listview.collapseGroup(i);
                    }
                }
            }
        });
    }

    //title 展开加载数据
    private void loadItemData(final int i) {
        // begin_issue and end_issue must be decimal integer strings, since parseInt throws on
        // anything else.
        int beginissue = Integer.parseInt(titleList.get(i).begin_issue);
        int endissue = Integer.parseInt(titleList.get(i).end_issue);
        HttpCore.getInstance(this).getLotteryAPI().getWinDetail("200012", testno, type, beginissue, endissue)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This only warns with a toast; the request still goes out, a failure
                        // lands in the empty onError, and the group stays collapsed.
                        if (!NetworkUtils.isNetworkAvailable(BettingScopeAct.this)) {
                            ToastUtil.showToast(BettingScopeAct.this, getString(R.string.error_network));
                        }

                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The group is expanded on any response, before the body is checked, so an
                        // empty or rejected body still opens it.
                        listview.expandGroup(i, true);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                int flag = json.getInt("flag");
                                if (flag == 1) {
                                    String msg = json.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ChooseFiveDetailBean bean = new Gson().fromJson(s, ChooseFiveDetailBean.class);
                                        // Clearing first means a response whose msg is empty or
                                        // absent leaves no rows, not the previous group's rows,
                                        // and setItemData still refreshes the list.
                                        msgList.clear();
                                        if (bean != null && bean.msg != null && bean.msg.size() > 0) {
                                            msgList.addAll(bean.msg);
                                        }
                                        setItemData();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

    }

    //更新数据
    private void setItemData() {
        // Redraws the list from the shared msgList that loadItemData has just refilled.
        adapter.notifyDataSetChanged();
    }


}
