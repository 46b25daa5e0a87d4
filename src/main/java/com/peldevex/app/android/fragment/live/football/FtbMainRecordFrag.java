/*
 * Fetches the record data for one match and shows it as one stacked list. onActivityCreated reads
 * the match bean from the arguments. loadData then sends a signed request built from the bean's
 * cc_number and match_date. The response arrives on the main thread and is parsed with Gson into
 * five sections, whose objects and detail lists are stored in fields. initView reads those fields
 * to build a VirtualLayoutManager and a DelegateAdapter of header, title and item blocks, so it
 * has to run after the fields are filled. The VdsAgent overrides pass lifecycle and visibility
 * changes to the GrowingIO SDK.
 */
package com.peldevex.app.android.fragment.live.football;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.ItemAdapter;
import com.peldevex.app.android.adapter.MeetingAdapter;
import com.peldevex.app.android.adapter.TitleAdapter;
import com.peldevex.app.android.bean.FtbRecordBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Instrumented
public class FtbMainRecordFrag extends Fragment {

    @Nullable
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_ftb_record, container, false);
        // Fills recyclerView from the inflated layout; initView uses it later, so this must happen
        // first.
        ButterKnife.bind(this,view);
        return view;
    }

    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * The match bean passed in the arguments; loadData takes cc_number and match_date from it.
     */
    private LiveFtbBean msg;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments()!=null){
            msg = getArguments().getParcelable("bean");
        }
        // This runs after onCreateView has bound the views, so recyclerView is already set when
        // the response reaches initView.
        loadData();
    }

    /**
     * Section objects from the response, all assigned together in onNext just before initView
     * reads them.
     */
    private FtbRecordBean.Meeting meetings;
    private FtbRecordBean.HomeHistory homeHistory;
    private FtbRecordBean.HomeFuture homeFuture;
    private FtbRecordBean.GuestFuture guestFuture;
    private FtbRecordBean.GuestHistory guestHistory;
    /**
     * Detail rows taken from each section and handed to the ItemAdapter blocks.
     */
    private List<FtbRecordBean.Detail> meetingsList;
    private List<FtbRecordBean.Detail>hHistoryList;
    private List<FtbRecordBean.Detail>hFutureList;
    private List<FtbRecordBean.Detail>gFutureList;
    private List<FtbRecordBean.Detail>gHistoryList;
    /**
     * Makes a fresh LinearLayoutHelper with a bottom margin of 10, which spaces each block from
     * the next one.
     */
    private LinearLayoutHelper newLinearHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMarginBottom(10);
        return helper;
    }

    /**
     * Blocks appear on screen in the order they are added to adapters: first the meetings group,
     * then home and guest history, then home and guest future fixtures.
     */
    private void initView() {
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // A dedicated pool that holds up to 10 recycled views of view type 0 for this list.
        RecyclerView.RecycledViewPool viewPool =  new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        // Each adapter in the list gets its own helper instance.
        adapters.add(new MeetingAdapter("历史交锋",newLinearHelper(),true));
        // Summary line from the meetings counts: count_total 10, name "A", count_s 4, count_p 3
        // and count_f 3 give "近10场,A|4胜|3平|3负".
        String homeLinfo = "近"+meetings.count_total+"场,"+meetings.name+"|" + meetings.count_s+"胜|" +meetings.count_p + "平|" +meetings.count_f +"负";
        adapters.add(new MeetingAdapter(homeLinfo,newLinearHelper(),false));
        adapters.add(new TitleAdapter(newLinearHelper(),false));
        adapters.add(new ItemAdapter(meetingsList,newLinearHelper(),true));

        adapters.add(new MeetingAdapter("最近战绩",newLinearHelper(),true));
        // The home history summary uses the same format as the meetings line; the guest history
        // summary below follows it without a new group header.
        String homeHinfo = "近"+homeHistory.count_total + "场,"+homeHistory.name+"|" +homeHistory.count_s+"胜|"+homeHistory.count_p + "平|"+ homeHistory.count_f+"负";
        adapters.add(new MeetingAdapter(homeHinfo,newLinearHelper(),false));
        adapters.add(new TitleAdapter(newLinearHelper(),false));
        adapters.add(new ItemAdapter(hHistoryList,newLinearHelper(),true));

        String guesHinfo = "近"+guestHistory.count_total + "场,"+guestHistory.name+"|" +guestHistory.count_s+"胜|"+guestHistory.count_p + "平|"+ guestHistory.count_f+"负";
        adapters.add(new MeetingAdapter(guesHinfo,newLinearHelper(),false));
        adapters.add(new TitleAdapter(newLinearHelper(),false));
        adapters.add(new ItemAdapter(gHistoryList,newLinearHelper(),true));

        // Future blocks show only the team name, with no counts, and their TitleAdapter and
        // ItemAdapter get the opposite flags from the history blocks.
        adapters.add(new MeetingAdapter("未来赛事",newLinearHelper(),true));
        adapters.add(new MeetingAdapter(homeFuture.name,newLinearHelper(),false));
        adapters.add(new TitleAdapter(newLinearHelper(),true));
        // Shows at most three future fixtures. With 5 entries, only entries 0, 1 and 2 are copied
        // into flist. A list of 3 or fewer, or null, is passed on as it is.
        if (hFutureList != null && hFutureList.size() > 3){
            List<FtbRecordBean.Detail>flist = new ArrayList<>();
            flist.add(hFutureList.get(0));
            flist.add(hFutureList.get(1));
            flist.add(hFutureList.get(2));
            adapters.add(new ItemAdapter(flist,newLinearHelper(),false));
        }else {
            adapters.add(new ItemAdapter(hFutureList,newLinearHelper(),false));
        }
        adapters.add(new MeetingAdapter(guestFuture.name,newLinearHelper(),false));
        adapters.add(new TitleAdapter(newLinearHelper(),true));
        // Same three-entry limit for the guest's future fixtures.
        if (gFutureList != null && gFutureList.size() > 3){
            List<FtbRecordBean.Detail>glist = new ArrayList<>();
            glist.add(gFutureList.get(0));
            glist.add(gFutureList.get(1));
            glist.add(gFutureList.get(2));
            adapters.add(new ItemAdapter(glist,newLinearHelper(),false));
        }else {
            adapters.add(new ItemAdapter(gFutureList,newLinearHelper(),false));
        }

        // The DelegateAdapter must use the same layout manager set on recyclerView so that each
        // sub-adapter's helper lays out its own range of rows.
        DelegateAdapter delegateAdapter = new DelegateAdapter(mLayoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * The name/value list repeats the query arguments so that CommonUtils.getVerifyParm can build
     * the buffer and time sent as the last two request parameters. cc_number and match_date must
     * parse as integers, or Integer.valueOf throws before any request is made.
     */
    private void loadData() {
        List<NameValueBean>nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key","136500"));
        nameValueBeanList.add(new NameValueBean("lotid",9));
        nameValueBeanList.add(new NameValueBean("cc_number",Integer.valueOf(msg.cc_number)));
        nameValueBeanList.add(new NameValueBean("match_date",Integer.valueOf(msg.match_date)));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList,true,true);
        // The request runs on the IO scheduler, and results are delivered on the main thread so
        // onNext can build views. The subscription is not stored here.
        HttpCore.getInstance(getActivity()).getLiveAPI().getRecordInfo("136500",9,msg.cc_number,msg.match_date,200,verifyPwdAndTime.getBuffer(),verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            // Errors are dropped, so a failed request leaves the list without an adapter.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                // Accepts the response only when it is non-empty, its flag is 1 and its msg is
                // non-empty; the full string is then mapped with Gson. A missing flag or msg key
                // throws JSONException, which is caught below.
                if (!TextUtils.isEmpty(s)){
                    try {
                        JSONObject jsonObjec = new JSONObject(s);
                        if (jsonObjec.getInt("flag") == 1){
                            if (!TextUtils.isEmpty(jsonObjec.getString("msg"))){
                                FtbRecordBean bean = new Gson().fromJson(s,FtbRecordBean.class);
                                if (bean != null && bean.msg != null){
                                    meetings = bean.msg.meeting;
                                    homeHistory = bean.msg.homeHistory;
                                    homeFuture = bean.msg.homeFuture;
                                    guestFuture = bean.msg.guestFuture;
                                    guestHistory = bean.msg.guestHistory;
                                    meetingsList = meetings.detail;
                                    hHistoryList = homeHistory.detail;
                                    hFutureList = homeFuture.detail;
                                    gFutureList = guestFuture.detail;
                                    gHistoryList = guestHistory.detail;
                                    // initView runs only after all five sections and their detail
                                    // lists are assigned.
                                    initView();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed, and no view is built.
                        e.printStackTrace();
                    }
                }

            }
        });


    }

    /**
     * Each VdsAgent call comes after the super call, so the SDK sees the fragment state that is
     * already updated.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
