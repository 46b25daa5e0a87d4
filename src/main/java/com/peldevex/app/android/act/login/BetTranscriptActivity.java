/*
 * Shows a paged, pull-to-refresh list of the logged-in user's simulated-order bet records and
 * opens a detail screen when a record is tapped. Each page request is built in the HttpParamUtil
 * parameter map and posted as a QUERY_BET_TRANSCRIPT event. The reply comes back through
 * onEventRunEnd, which shows an empty view, passes the page to handleData, or rolls the page
 * counter back on failure. The refresh, load-more and response paths all share currentPage and
 * totalPage, and load-more stays off until the first page has arrived and totalPage is known.
 */
package com.peldevex.app.android.act.login;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.BetTranscriptAdapter;
import com.peldevex.app.android.bean.BetTranscriptBean;
import com.peldevex.app.android.bean.Track;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.BetTranscriptEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.net.ErrorCode;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

public class BetTranscriptActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView rlv;
    private SwipeRefreshLayout refreshLayout;
    private BetTranscriptAdapter adapter;
    /**
     * 1-based index of the last page requested; load-more raises it before sending and
     * handleRequestFailed lowers it again if that request fails.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Set only when page 1 arrives, so it is zero until the first successful response.
     */
    private int totalPage;
    private ImageView ivBack;
    private TextView tvTile;
    private String userToken;
    /**
     * Replaced by each call to showNoContent or showNetWorkError; showContent hides whichever view
     * was set last.
     */
    private View emptyView;
    private MyAutoRelativeLayout rl_no_content;

    @Override
    public int getLayoutId() {
        return R.layout.act_bet_transcript;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        rlv = (RecyclerView) findViewById(R.id.rlv_bet);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        ivBack = (ImageView) findViewById(R.id.img_back);
        tvTile = (TextView) findViewById(R.id.tv_title);
        rl_no_content = (MyAutoRelativeLayout) findViewById(R.id.rl_no_content);
        openReciveNetError();
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        ivBack.setOnClickListener(this);
        tvTile.setText("模拟订单");
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_dark);
        refreshLayout.setOnRefreshListener(this);
        adapter = new BetTranscriptAdapter(null, this);
        // Load-more stays off until handleData has stored page 1 and computed totalPage, so
        // onLoadMoreRequested cannot run against a zero totalPage.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(this);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this, rlv);
        getBetTranscriptData(1, pageSize);
    }

    public void getBetTranscriptData(int currentPage, int page_size) {

        // When no user is logged in, no request is sent and the spinner never starts, so the list
        // stays empty.
        if (BaseApplication.getLocalManager().isHasLogin()) {
            userToken = BaseApplication.getLocalManager().getLoginBean().getUser_token();
            // The parameter map is cleared first so entries from an earlier request are not sent
            // again with this one.
            HttpParamUtil.getHttpParam().clear();
            /** 订单类型：2模拟订单 */
            HttpParamUtil.addParamItem("key", "250101");
            HttpParamUtil.addParamItem("current_page", currentPage);
            HttpParamUtil.addParamItem("page_size", page_size);
            HttpParamUtil.addParamItem("is_try", 2);
            HttpParamUtil.addParamItem("user_token", userToken);

            // formatUrl is computed from the items added so far, so its result depends on them and
            // is added last.
            String password = HttpParamUtil.formatUrl(true, true);
            HttpParamUtil.addParamItem("password", password);

            // The listener is registered before the event is posted, so the result reaches
            // onEventRunEnd.
            AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_BET_TRANSCRIPT, this, true);
            AndroidEventManager.getInstance().postEvent(EventCode.QUERY_BET_TRANSCRIPT, 0L, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
            refreshLayout.setRefreshing(true);

        }

    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);

        if (event.getEventCode() == EventCode.QUERY_BET_TRANSCRIPT) {
            BetTranscriptEvent betTranscriptEvent = (BetTranscriptEvent) event;
            if (betTranscriptEvent.isNetSuccess()) {
                if (betTranscriptEvent.isOk()) {
                    // A flag of 1 means success; any other flag shows a toast for the returned
                    // error code and takes the failure path.
                    if (betTranscriptEvent.getResult().getFlag() == 1) {
                        refreshLayout.setRefreshing(false);
                        BetTranscriptBean bean = (BetTranscriptBean) betTranscriptEvent.getResult().getMsg();
                        // A null bean or a total of zero replaces the list with the empty view, on
                        // any page.
                        if (bean == null || bean.getTotal() == 0) {
                            showNoContent();
                        } else {
                            handleData(bean);
                        }
                    } else {
                        ErrorCode.getInstace().showErrorCodeToast(betTranscriptEvent.getResult().getError_code());
                        handleRequestFailed();
                    }
                } else {
                    handleRequestFailed();
                }
            }
        }
    }

    private void handleRequestFailed() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        // Only a failed load-more rolls the counter back, so the next load-more asks for the same
        // page again. For example, a failed request for page 3 leaves currentPage at 2.
        if (currentPage > 1) {
            currentPage--;
            adapter.loadMoreComplete();
        }
    }


    @Override
    public void showNoContent() {
        refreshLayout.setRefreshing(false);
        // The view is inflated without a parent, so the fill-parent layout params are set
        // explicitly before it becomes the adapter's empty view.
        emptyView = this.getLayoutInflater().inflate(
                R.layout.rv_bet_no_content, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showNetWorkError() {
        refreshLayout.setRefreshing(false);
        emptyView = this.getLayoutInflater().inflate(
                R.layout.rv_bet_no_network, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showContent() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void handleData(final BetTranscriptBean bean) {
        if (bean != null) {
            // The results are applied 100 ms later through a Handler bound to the calling thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentPage == 1) {
                        // Ceiling division. A total of 45 with pageSize 20 gives 45/20 = 2 with
                        // remainder 5, so totalPage is 3. A total of 40 gives exactly 2.
                        totalPage = bean.getTotal() / pageSize;
                        int remainder = bean.getTotal() % pageSize;
                        if (remainder != 0) {
                            totalPage = totalPage + 1;
                        }
                        adapter.setNewData(bean.getTrack_list());
                        currentPage = 1;
                        adapter.setEnableLoadMore(true);
                    } else {
                        // Later pages are appended to the list. Swipe refresh is turned back on
                        // here because onLoadMoreRequested turned it off while the page loaded.
                        adapter.addData(bean.getTrack_list());
                        adapter.loadMoreComplete();
                        refreshLayout.setEnabled(true);
                    }
                }
            }, 100);

        }
    }

    @Override
    public void onRefresh() {
        showContent();
        // Load-more is switched off while page 1 reloads so the two requests cannot overlap;
        // handleData switches it back on.
        adapter.setEnableLoadMore(false);
        currentPage = 1;
        refreshLayout.setRefreshing(true);
        getBetTranscriptData(1, pageSize);
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is disabled while a page loads. It is enabled again on success, on
        // failure, or when there are no more pages.
        refreshLayout.setEnabled(false);
        // With totalPage 3 and currentPage 2, page 3 is requested. The next call finds currentPage
        // equal to totalPage and ends load-more.
        if ((currentPage < totalPage) && totalPage != 0) {
            currentPage++;
            getBetTranscriptData(currentPage, pageSize);
        } else if (currentPage == totalPage) {
            adapter.loadMoreEnd();
            refreshLayout.setEnabled(true);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is cast to Track and passed under the "Track" extra to
        // BetTranscriptInfoActivity.
        Track track = (Track) adapter.getItem(position);
        Intent intent = new Intent(this, BetTranscriptInfoActivity.class);
        intent.putExtra("Track", track);
        startActivity(intent);

    }
}
