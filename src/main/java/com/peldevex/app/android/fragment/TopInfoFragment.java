/*
 * Shows a paged, pull-to-refresh list of info items in a RecyclerView and opens InfoActivity with
 * an item's href when it is tapped. onActivityCreated wires the SwipeRefreshLayout and an adapter
 * over the shared msgList, then loads the first page. onRefresh resets index to 1 and replaces the
 * list, while onLoadMoreRequested advances index and appends. Each request runs on the io
 * scheduler and reports on the main thread, where the callbacks stop the spinner and turn refresh
 * and load-more back on. The lifecycle overrides also report hidden, pause, resume and visibility
 * changes to VdsAgent.
 */
package com.peldevex.app.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.InfoActivity;
import com.peldevex.app.android.adapter.TopInfoAdapter;
import com.peldevex.app.android.bean.InfoListBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Instrumented
public class TopInfoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .RequestLoadMoreListener {

    /**
     * Filled by ButterKnife.bind in onCreateView, so both are null until that has run.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshLayout;

    private TopInfoAdapter infoAdapter;
    private LinearLayoutManager layoutManager;
    private String title;
    private List<InfoListBean.Msg> msgList;
    /**
     * index is the 1-based page sent as current_page, and size is sent as page_size, so the third
     * load asks for current_page=3 with page_size=8.
     */
    private int index = 1;
    private int size = 8;
    private boolean isOfRefresh = false;
    /**
     * Taken from the "type" argument. It stays 0 when no arguments are set, and is sent as
     * refer_type.
     */
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.frag_topinfo, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.black,
                android.R.color.holo_red_dark,
                android.R.color.black);
        layoutManager = new LinearLayoutManager(getActivity());
        msgList = new ArrayList<>();
        // The spinner is shown before the first request and cleared in onCompleted or onError.
        refreshLayout.setRefreshing(true);
        infoAdapter = new TopInfoAdapter(getActivity(), msgList);
        // Passing recyclerView lets the adapter watch scrolling and call onLoadMoreRequested when
        // the list end is reached.
        infoAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                // position is used directly as an index into msgList, the list the adapter was
                // built on.
                intent.putExtra("url", msgList.get(position).href);
                startActivity(intent);
            }
        });
        // A view made again (the pager had dropped it) starts from the first page.
        index = 1;
        loadData(true);
    }

    /**
     * isClear true replaces the list with the returned page, and false appends it. The name/value
     * list feeds CommonUtils.getVerifyParm to build vpt, whose buffer and time go with the
     * request; the same literals and the same type, index and size fields go into both.
     */
    private void loadData(final boolean isClear) {
        List<NameValueBean> list = new ArrayList<>();
        list.add(new NameValueBean("key", "501600"));
        list.add(new NameValueBean("refer_type", type));
        list.add(new NameValueBean("current_page", index));
        list.add(new NameValueBean("page_size", size));
        list.add(new NameValueBean("order_type", "1"));
        VerifyPwdAndTime vpt = CommonUtils.getVerifyParm(list, true, true);
        // index is read when the call is built, which is why the callers set it before calling
        // loadData.
        HttpCore.getInstance(getActivity()).getInfoListAPI().getInfoList("501600", type, index, size
                , "1", 200, vpt.getBuffer(), vpt.getTime()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InfoListBean>() {
                               @Override
                               public void onCompleted() {
                                   // In RxJava 1 a call ends with either onCompleted or onError,
                                   // so the spinner and the re-enabling are repeated in both.
                                   refreshLayout.setRefreshing(false);
                                   // re-enable what refresh / load-more switched off while loading
                                   refreshLayout.setEnabled(true);
                                   infoAdapter.setEnableLoadMore(true);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   refreshLayout.setRefreshing(false);
                                   refreshLayout.setEnabled(true);
                                   infoAdapter.setEnableLoadMore(true);
                                   // A failed refresh or page also ends load-more, and msgList
                                   // keeps its old items because onNext never ran.
                                   infoAdapter.loadMoreEnd();
                               }

                               @Override
                               public void onNext(InfoListBean infoListBean) {
                                   if (isClear) {
                                       // The list is cleared before the empty check. A refresh
                                       // that returns nothing leaves msgList empty, and the
                                       // adapter is told to redraw below.
                                       msgList.clear();
                                   }
                                   // With size 8, a page of 5 items still takes the append path
                                   // and loadMoreComplete; only a null or empty page ends
                                   // load-more.
                                   if (infoListBean == null || infoListBean.msg == null || infoListBean.msg.size() <= 0) {
                                       // A load-more page that comes back empty marks load-more
                                       // as ended here, so scrolling stops asking for more pages.
                                       if (isClear) {
                                           infoAdapter.notifyDataSetChanged();
                                       } else {
                                           infoAdapter.loadMoreEnd();
                                       }
                                       return;
                                   }
                                   if (isClear) {
                                       msgList.addAll(infoListBean.msg);
                                       // setNewData receives msgList itself, the list the adapter
                                       // already holds, and redraws it.
                                       infoAdapter.setNewData(msgList);
                                   } else {
                                       // The adapter's list is msgList, so addData appends the
                                       // page to it.
                                       infoAdapter.addData(infoListBean.msg);
                                       // Hides the loading footer and lets the adapter request the
                                       // next page on a later scroll.
                                       infoAdapter.loadMoreComplete();
                                   }
                               }
                           }

                );
    }

    private void setData() {

    }

    @Override
    public void onRefresh() {
        isOfRefresh = true;
        index = 1;
        loadData(true);
        // Load-more stays off while the refresh runs and is turned back on in onCompleted or
        // onError, so a scroll cannot start a load-more with the reset index.
        infoAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // index is raised before the request and is not lowered if the request fails.
        index++;
        isOfRefresh = false;
        loadData(false);
        // Pull-to-refresh is blocked while a page loads, so the two kinds of request do not
        // overlap.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These VdsAgent calls pass each lifecycle or visibility change of this fragment to the
        // GrowingIO SDK.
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
