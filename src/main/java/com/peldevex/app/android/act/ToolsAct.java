/*
 * Presents a number-picking screen over the numbers 01 to 11, with up to three selection grids
 * whose use depends on the play mode held in atLeastWhich, and forwards a valid selection to
 * ChooseNumListActivity. On start, loadData fetches recent draws and renders the latest five as
 * rows in a panel that vertical swipes show or hide. loadCode chains two HTTP requests: the first
 * fills the per-number miss arrays shown in the grids, and the second supplies the latest draw,
 * from which setViewData derives the next issue and a countdown. A Timer reruns loadCode every 30
 * seconds while this activity is the top task. The chosenNumList lists mirror the adapters'
 * selections and are updated together in onClick, random, clean, the play menu and onResume, while
 * the province popup loads its lot list once through an AndroidEventManager event answered in
 * onEventRunEnd.
 */
package com.peldevex.app.android.act;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.ChooseFiveTrendAct;
import com.peldevex.app.android.act.lottery.ChooseNumListActivity;
import com.peldevex.app.android.act.lottery.LotteryHistoryAct;
import com.peldevex.app.android.act.lottery.OmitRankActivity;
import com.peldevex.app.android.act.others.GameExplainWebActivity;
import com.peldevex.app.android.adapter.ProvinceAdapter;
import com.peldevex.app.android.bean.LotteryWinBean;
import com.peldevex.app.android.bean.SelectNumberAdapter;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.down.msg.SaleLotMsg;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QuerySaleLotEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.EventManager;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.TimeUtil;
import com.peldevex.app.android.utils.ToastUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.peldevex.app.android.widget.pop.HelperPop;
import com.peldevex.app.android.widget.pop.MenuPop;
import com.peldevex.app.android.widget.pop.ProvincePop;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the listener for several sources at once: SelectNumberAdapter reports taps through
 * onClick(int, int), the drag-select adapter reports through onDragSelectionChanged, plain views
 * use onClick(View), and the sale-lot query result arrives in onEventRunEnd.
 */
public class ToolsAct extends BaseActivity implements SelectNumberAdapter.ClickListener, DragSelectRecyclerViewAdapter.SelectionListener, View.OnClickListener, EventManager.OnEventListener {

    /**
     * Detached layout used as the play-mode menu content; it is inflated once, and changeState
     * walks its rows to reset the entries that were not clicked.
     */
    private View menu_view;
    /**
     * Detached layout used as the province popup content, so its close button and grid are looked
     * up on this view rather than on the activity.
     */
    private View province_view;
    private MenuPop menuPop;
    private HelperPop helperPop;
    /**
     * Countdown to the next draw, started or stopped by setViewData from the computed remaining
     * milliseconds.
     */
    @BindView(R.id.tvtime) CountdownView tvtime;
    @BindView(R.id.tv_title1) android.widget.TextView tv_title;
    @BindView(R.id.ll_play_type) LinearLayout ll_play_type;
    @BindView(R.id.img_00) ImageView img_00;
    @BindView(R.id.img_arrow_tool) ImageView img_arrow;
    @BindView(R.id.img_helper) com.rey.material.widget.ImageView img_helper;
    @BindView(R.id.btn_test) Button btnTest;
    @BindView(R.id.btn_clean) Button btnClean;
    @BindView(R.id.btn_random) Button btnRandom;
    @BindView(R.id.tvissue) android.widget.TextView tvissue;
    @BindView(R.id.tvdate) android.widget.TextView tvdate;
    @BindView(R.id.tvwno1) android.widget.TextView tvwno1;
    @BindView(R.id.tvwno2) android.widget.TextView tvwno2;
    @BindView(R.id.tvwno3) android.widget.TextView tvwno3;
    @BindView(R.id.tvwno4) android.widget.TextView tvwno4;
    @BindView(R.id.tvwno5) android.widget.TextView tvwno5;
    @BindView(R.id.rl_num_choose01) RelativeLayout rl_num_choose01;
    @BindView(R.id.rl_num_choose02) RelativeLayout rl_num_choose02;
    @BindView(R.id.rl_num_choose03) RelativeLayout rl_num_choose03;
    @BindView(R.id.view04) View view04;
    /**
     * First number grid, whose adapter reports with layoutId 0; list1 and list2 report with 1 and
     * 2 and are only made visible for the two- and three-position modes.
     */
    @BindView(R.id.list) DragSelectRecyclerView list;
    @BindView(R.id.list1) DragSelectRecyclerView list1;
    @BindView(R.id.list2) DragSelectRecyclerView list2;
    @BindView(R.id.tvshow) android.widget.TextView tvshow;
    @BindView(R.id.tvtips0) android.widget.TextView tvtips0;
    @BindView(R.id.tvtips1) android.widget.TextView tvtips1;
    @BindView(R.id.tvtips2) android.widget.TextView tvtips2;
    @BindView(R.id.tvtips3) android.widget.TextView tvtips3;
    @BindView(R.id.rl_content) MyAutoRelativeLayout rl_content;
    @BindView(R.id.rl_no_content) MyAutoRelativeLayout rl_no_content;
    @BindView(R.id.rl_no_network) MyAutoRelativeLayout rl_no_network;
    @BindView(R.id.ll_tool) LinearLayout ll_tool;
    @BindView(R.id.ll_show_trend) LinearLayout ll_show_trend;
    @BindView(R.id.rl_error) MyAutoRelativeLayout rl_error;
    @BindView(R.id.scrollView01) ScrollView scrollView;
    /**
     * Loading overlay shown while loadData or the sale-lot query is in flight and hidden when
     * either finishes.
     */
    private MyAutoLinearLayout rlLoading;
    private TextView tv_province_show;
    private ArrayList<LotteryTreadBean> treanList;

    /**
     * Lots offered in the province popup. It stays empty until the first successful query, and
     * while it is empty a tap on the province label starts a query instead of showing the popup;
     * positions match provinceAdapter's list, because the same list is handed to setList.
     */
    private List<SaleLotMsg> sale_lot_list;
    private ProvinceAdapter provinceAdapter;
    private ProvincePop provincePop;

    /**
     * Drives the periodic loadCode poll; onDestroy cancels it so the background thread stops.
     */
    private Timer timer;

    /**
     * Touch start and latest move positions shared by the three swipe listeners; only the Y values
     * decide whether the trend panel opens or closes.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    private int count = 0;
    /**
     * Play mode code. Values 2 to 8 use one grid and need at least that many numbers; 9 needs one
     * number; 11 and 13 use one grid with minimums of 2 and 3; 10 uses two grids and 12 uses
     * three. test, random, showPlayExplain and the menu listener all branch on it.
     */
    private int atLeastWhich;

    /**
     * One adapter per grid, all built over the same number and miss arrays; the index passed to
     * the constructor comes back as layoutId in onClick(int, int).
     */
    private SelectNumberAdapter adapter;
    private SelectNumberAdapter adapter1;
    private SelectNumberAdapter adapter2;

    /**
     * Latest draw parsed from the second request in loadCode; setViewData reads it.
     */
    private LotteryWinBean winBean;
    /**
     * Next issue string derived in setViewData, either by rolling to the next day's first issue or
     * by adding one to the joined issue and sub-issue.
     */
    private String nextissue;
    /**
     * Number strings such as "03" currently selected in the first grid, kept in step with adapter;
     * chosenNumList1 and chosenNumList2 do the same for adapter1 and adapter2.
     */
    private List<String> chosenNumList;
    private List<String> chosenNumList1;
    private List<String> chosenNumList2;
    private GridView gv_province;
    private String opentime;
    private ToastManager toastManager;
    private com.rey.material.widget.ImageView img_close_pop_province;
    private android.widget.ImageView iv_back;


    @Override
    public int getLayoutId() {
        return R.layout.frag_tools;
    }

    /**
     * Looks up the views that are not bound by annotations. The two popup layouts are inflated
     * here without a parent, so their children must be found through those views.
     */
    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        // Binding must come before any @BindView field is read, including in OnBindDataWithUi.
        ButterKnife.bind(this);
        menu_view = View.inflate(this, R.layout.menu_shandong_choose, null);
        // These lookups go through the activity's own layout, unlike the popup children below.
        rlLoading = (MyAutoLinearLayout) findViewById(R.id.rl_loading);
        province_view = View.inflate(this, R.layout.pop_province, null);
        img_close_pop_province = (com.rey.material.widget.ImageView) province_view.findViewById(R.id.img_close_pop_province);
        tv_province_show = (TextView) findViewById(R.id.tv_province_show);
        gv_province = (GridView) province_view.findViewById(R.id.gv_province);
        iv_back = (android.widget.ImageView) findViewById(R.id.iv_back);
    }

    /**
     * Wires listeners, popups, the swipe gestures and the three grids, then starts the first loads
     * and the 30-second poll.
     */
    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        provinceAdapter = new ProvinceAdapter(this);
        gv_province.setAdapter(provinceAdapter);
        // Tapping a lot here marks the cell, updates the label and sets the application's current
        // lot without reloading; the itemClickListener handed to ProvincePop additionally reloads
        // both data sets and closes the popup.
        gv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                view.setSelected(true);
                // The position indexes sale_lot_list directly, which works because provinceAdapter
                // is given that same list.
                tv_province_show.setText(sale_lot_list.get(position).getLot_name());
                BaseApplication.getInstance().setCur_lot(sale_lot_list.get(position));
            }
        });
        img_close_pop_province.setOnClickListener(this);
        tv_province_show.setOnClickListener(this);

        // Play-mode entries in menu_view call onClickListener; on dismissal the shared
        // PopOnDismissListener restores the background alpha and the arrow icon.
        menuPop = new MenuPop(this, onClickListener, menu_view);
        menuPop.setOnDismissListener(new PopOnDismissListener());
        // Helper menu entries call onClickListener1, which always dismisses the helper popup after
        // routing.
        helperPop = new HelperPop(this, onClickListener1);
        toastManager = ToastManager.getInstance(this);
        chosenNumList = new ArrayList<String>();
        chosenNumList1 = new ArrayList<String>();
        chosenNumList2 = new ArrayList<String>();
        // Starts in mode 3, one grid with at least three numbers; the menu is told to highlight
        // that entry further down.
        atLeastWhich = 3;
        // Swipe detection on the tool bar. ACTION_DOWN records the start, ACTION_MOVE the latest
        // point, and ACTION_UP compares the vertical distance with 25 px. For example, a press at
        // y=100 with the last move at y=140 gives +40, which opens the trend panel; the reverse
        // closes it, and a distance of 25 or less changes nothing.
        ll_tool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if ((mCurPosY - mPosY) > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ll_show_trend.setVisibility(View.VISIBLE);
                            img_00.setImageResource(R.drawable.icon_trend_slideup);
                        } else if ((mCurPosY - mPosY) < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ll_show_trend.setVisibility(View.GONE);
                            img_00.setImageResource(R.drawable.icon_trend_slidedn);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    }
                }
                // Returning true consumes the whole gesture, so the tool bar's own touch handling
                // does not run.
                return true;
            }
        });
        // Same swipe rule on the scroll view, sharing the position fields with the other two
        // listeners.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if ((mCurPosY - mPosY) > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ll_show_trend.setVisibility(View.VISIBLE);
                            img_00.setImageResource(R.drawable.icon_trend_slideup);
                        } else if ((mCurPosY - mPosY) < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ll_show_trend.setVisibility(View.GONE);
                            img_00.setImageResource(R.drawable.icon_trend_slidedn);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    }
                }
                // Returning false leaves the event to the ScrollView, so it still scrolls while
                // the swipe is being measured.
                return false;
            }
        });
        // Same swipe rule on the first grid; returning false below keeps taps and drag selection
        // working in the grid.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if ((mCurPosY - mPosY) > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ll_show_trend.setVisibility(View.VISIBLE);
                            img_00.setImageResource(R.drawable.icon_trend_slideup);
                        } else if ((mCurPosY - mPosY) < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ll_show_trend.setVisibility(View.GONE);
                            img_00.setImageResource(R.drawable.icon_trend_slidedn);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    }
                }
                return false;
            }
        });
        ll_show_trend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(ToolsAct.this, ChooseFiveTrendAct.class);
                // The trend screen is opened with the current lottery's id, as the helper menu
                // entry does.
                intent.putExtra("lot_id", BaseApplication.getInstance().getCur_lot().getLot_id() + "");
                startActivity(intent);
            }
        });
        // Highlights the menu entry for the default mode so the menu matches atLeastWhich before
        // the user opens it.
        menuPop.initSelected(atLeastWhich);
        // Both loads read BaseApplication's current lot, so a current lot must already be set when
        // this screen opens.
        loadData();
        loadCode();
        tv_province_show.setText(BaseApplication.getInstance().getCur_lot().getLot_name());
        treanList = new ArrayList<>();

        // Six columns lay the 11 numbers out as one row of six and one row of five.
        list.setLayoutManager(new GridLayoutManager(this, 6));
        list1.setLayoutManager(new GridLayoutManager(this, 6));
        list2.setLayoutManager(new GridLayoutManager(this, 6));
        // The adapters share the number and miss arrays. loadCode overwrites the elements of these
        // arrays in place rather than assigning new arrays, and setViewData then calls
        // notifyDataSetChanged on the first adapter.
        adapter = new SelectNumberAdapter(number, lossnumber, this, 0);
        adapter.setSelectionListener(this);
        adapter.restoreInstanceState(savedInstanceState);
        // Allows every one of the 11 numbers to be selected.
        adapter.setMaxSelectionCount(number.length);
        list.setAdapter(adapter);
        adapter1 = new SelectNumberAdapter(number, lossnumber, this, 1);
        adapter1.setSelectionListener(this);
        adapter1.restoreInstanceState(savedInstanceState);
        adapter1.setMaxSelectionCount(number.length);
        list1.setAdapter(adapter1);
        adapter2 = new SelectNumberAdapter(number, lossnumber, this, 2);
        adapter2.setSelectionListener(this);
        adapter2.restoreInstanceState(savedInstanceState);
        adapter2.setMaxSelectionCount(number.length);
        list2.setAdapter(adapter2);
        // Fires immediately and then every 30000 ms on the timer's own thread; the foreground
        // check skips the poll while another activity is on top. Together with the direct loadCode
        // call above, the first poll repeats the initial request right away.
        timer = new Timer();
        tvtime.allShowZero();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isForeground(ToolsAct.this)) {
                    loadCode();
                }
            }
        }, 0, 30000);
        sale_lot_list = new ArrayList<>();

        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
    }

    /**
     * Handed to ProvincePop. It switches the current lot, reloads the miss values, draw and trend
     * for it, and dismisses the popup, which triggers PopOnDismissListener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            provinceAdapter.notifyDataSetChanged();
            tv_province_show.setText(sale_lot_list.get(position).getLot_name());
            BaseApplication.getInstance().setCur_lot(sale_lot_list.get(position));
            loadCode();
            loadData();
            provincePop.dismiss();
        }
    };

    /**
     * Fetches up to 50 past draws for the current lot and renders the newest five as trend rows.
     * The name/value list repeats the request's key, lot id and issue count so getVerifyParm can
     * produce the buffer and time sent with the call.
     */
    private void loadData() {

        // Capacity five matches the break below, which stops after index 4.
        final List<LotteryTreadBean> list = new ArrayList<>(5);
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300020"));
        nameValueBeanList.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
        nameValueBeanList.add(new NameValueBean("issue_count", 50));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // The request runs on the I/O scheduler and its callbacks on the main thread, where they
        // update the loading overlay and the rows.
        HttpCore.getInstance(this).getLotteryAPI().getLotteryTread("300020",
                BaseApplication.getInstance().getCur_lot().getLot_id(), 50, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        rlLoading.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        rlLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        rlLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(String s) {
                        // The body is JSON whose "msg" field is itself a JSON string holding an
                        // object whose "data" field is a JSON-array string, so each level is
                        // parsed from a string again.
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(s);
                                if (json.getInt("flag") == 1) {
                                    JSONObject obj = new JSONObject(json.getString("msg"));
                                    if (obj != null) {
                                        JSONArray array = new JSONArray(obj.getString("data"));
                                        if (array != null && array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                LotteryTreadBean bean = new Gson().fromJson(array.getString(i), LotteryTreadBean.class);
                                                list.add(bean);
                                                // Keeps indices 0 to 4; for example, a 50-entry
                                                // array yields five beans. A shorter array yields
                                                // all of its entries.
                                                if (i == 4) {
                                                    break;
                                                }
                                            }
                                            // Runs only for a non-empty array, so an empty result
                                            // leaves the previously rendered rows in place.
                                            setData(list);

                                        }
                                    }
                                }


                            } catch (JSONException e) {
                                // Malformed JSON is only logged; onCompleted still hides the
                                // overlay.
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Rebuilds the trend rows. For each draw it splits opencode on commas and highlights every
     * ball view whose content description equals one of the codes; for example, "03,07,01,11,05"
     * highlights the five views described "03", "07", "01", "11" and "05".
     */
    private void setData(List<LotteryTreadBean> list) {
        // Clearing first keeps repeated loads from appending duplicate rows.
        ll_show_trend.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(ToolsAct.this, R.layout.layout_open_num, null);
            String open_code = list.get(i).opencode;
            String[] codes = open_code.split(",");

            android.widget.TextView tvIssue = (android.widget.TextView) view.findViewById(R.id.tvIssue);
            android.widget.TextView tv00 = (android.widget.TextView) view.findViewById(R.id.tvNo11);
            android.widget.TextView tv01 = (android.widget.TextView) view.findViewById(R.id.tvNo2);
            android.widget.TextView tv02 = (android.widget.TextView) view.findViewById(R.id.tvNo3);
            android.widget.TextView tv03 = (android.widget.TextView) view.findViewById(R.id.tvNo4);
            android.widget.TextView tv04 = (android.widget.TextView) view.findViewById(R.id.tvNo5);
            android.widget.TextView tv05 = (android.widget.TextView) view.findViewById(R.id.tvNo6);
            android.widget.TextView tv06 = (android.widget.TextView) view.findViewById(R.id.tvNo7);
            android.widget.TextView tv07 = (android.widget.TextView) view.findViewById(R.id.tvNo8);
            android.widget.TextView tv08 = (android.widget.TextView) view.findViewById(R.id.tvNo9);
            android.widget.TextView tv09 = (android.widget.TextView) view.findViewById(R.id.tvNo10);
            android.widget.TextView tvNo12 = (android.widget.TextView) view.findViewById(R.id.tvNo12);
            LinearLayout ll_open_num = (LinearLayout) view.findViewById(R.id.layout);
            // Matching goes by each view's content description, not by its id or its position in
            // this array.
            android.widget.TextView[] textViews = {tv00, tv01, tv02, tv03, tv04, tv05, tv06, tv07, tv08, tv09, tvNo12};
            for (android.widget.TextView textView : textViews) {
                for (int j = 0; j < codes.length; j++) {
                    if (textView.getContentDescription().equals(codes[j])) {
                        textView.setBackgroundResource(R.drawable.shape_r_circle);
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
            tvIssue.setText(list.get(i).issuc);
            // Rows 0, 2 and 4 get a white background and the others keep the layout's own, which
            // gives alternating stripes.
            if (i % 2 == 0) {
                ll_open_num.setBackgroundColor(getResources().getColor(R.color.white));
            }
            ll_show_trend.addView(view);
            Log.i("open_code", open_code);
        }
    }

    /**
     * Reports whether this activity's class is the top activity of the current task; a null
     * activity counts as not foreground.
     */
    @Override
    public boolean isForeground(Activity activity) {
        if (activity == null) {
            return false;
        }
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * Asks ActivityManager for the single most recent running task and compares its top activity's
     * class name with className. A null context, an empty name or an empty task list returns
     * false.
     */
    @Override
    public boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each time the screen comes back, including on return from ChooseNumListActivity, all three
     * selections and their lists are cleared so the grids and lists start empty together. The null
     * checks let this run before the adapters and lists exist.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (chosenNumList != null) {
            chosenNumList.clear();
        }
        if (chosenNumList1 != null) {
            chosenNumList1.clear();
        }
        if (chosenNumList2 != null) {
            chosenNumList2.clear();
        }
        if (adapter != null) {
            adapter.clearSelected();
        }
        if (adapter1 != null) {
            adapter1.clearSelected();
        }
        if (adapter2 != null) {
            adapter2.clearSelected();
        }
        // Half alpha only dims the buttons; they stay clickable, and test still checks the counts.
        findViewById(R.id.btn_clean).setAlpha(0.5f);
        findViewById(R.id.btn_test).setAlpha(0.5f);

    }

    /**
     * Toggles the play menu below the mode label, offset downward by the a13 dimension.
     */
    @OnClick(R.id.ll_play_type)
    public void showPlayMenu(View view) {
        if (menuPop.isShowing())
            menuPop.dismiss();
        else {
            // Arrow points up while the menu is open; PopOnDismissListener turns it back down.
            img_arrow.setImageResource(R.drawable.sanjiao_up);
            int yOffset = (int) (CommonUtils.getDimens(ToolsAct.this, R.dimen.a13));
            menuPop.showAsDropDown(ll_play_type, 0, yOffset);
            // The same show call is reported to VdsAgent when its isRightClass check passes.
            if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/MenuPop", "showAsDropDown",
                    "(Landroid/view/View;II)V", "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown((PopupWindow) menuPop, ll_play_type, 0, yOffset);
            }
        }
    }

    /**
     * Resets every menu entry except the one with the given id. It expects each MyAutoLinearLayout
     * row of ll_menu_view to hold at least three TextView children, and it casts the first three
     * without checking.
     */
    private void changeState(int id) {
        MyAutoLinearLayout myAutoLinearLayout = (MyAutoLinearLayout) menu_view.findViewById(R.id.ll_menu_view);
        for (int i = 0; i < myAutoLinearLayout.getChildCount(); i++) {
            if (myAutoLinearLayout.getChildAt(i) instanceof MyAutoLinearLayout) {
                MyAutoLinearLayout myAutoLinearLayout_child = (MyAutoLinearLayout) myAutoLinearLayout.getChildAt(i);
                if (myAutoLinearLayout_child.getChildAt(0).getId() != id) {
                    myAutoLinearLayout_child.getChildAt(0).setSelected(false);
                    TextView textView = (TextView) myAutoLinearLayout_child.getChildAt(0);
                    textView.setTextColor(Color.BLACK);
                }
                if (myAutoLinearLayout_child.getChildAt(1).getId() != id) {
                    myAutoLinearLayout_child.getChildAt(1).setSelected(false);
                    TextView textView = (TextView) myAutoLinearLayout_child.getChildAt(1);
                    textView.setTextColor(Color.BLACK);
                }
                if (myAutoLinearLayout_child.getChildAt(2).getId() != id) {
                    myAutoLinearLayout_child.getChildAt(2).setSelected(false);
                    TextView textView = (TextView) myAutoLinearLayout_child.getChildAt(2);
                    textView.setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Helper menu routing: game explanation, the trend screen, the miss ranking and the recent
     * draw history; the popup is dismissed after any tap.
     */
    private View.OnClickListener onClickListener1 = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.tv_game_explain:  //游戏说明
                    GameExplainWebActivity.launch(ToolsAct.this, 1);
                    break;
                case R.id.tv_trend_helper:  //五星单防助手
                    Intent intent = new Intent(ToolsAct.this, ChooseFiveTrendAct.class);
                    intent.putExtra("lot_id", BaseApplication.getInstance().getCur_lot().getLot_id() + "");
                    startActivity(intent);
                    break;

                case R.id.tv_all_omit:   //所有遗漏
                    // The ranking screen receives the mode code and the current title text.
                    OmitRankActivity.launch(ToolsAct.this, atLeastWhich, tv_title.getText().toString());
                    break;
                case R.id.tv_award_recent:   //近期获奖
                    Intent intent1 = new Intent(ToolsAct.this, LotteryHistoryAct.class);
                    // Unlike the trend entry, lot_id is put with getLot_id()'s own type rather
                    // than as a String, so the receiver must read it by that type.
                    intent1.putExtra("lot_id", BaseApplication.getInstance().getCur_lot().getLot_id());
                    // The lot name is passed with a fixed suffix appended.
                    intent1.putExtra("lot_name", BaseApplication.getInstance().getCur_lot().getLot_name() + "11选5");
                    startActivity(intent1);
                    break;

            }
            helperPop.dismiss();
        }
    };
    /**
     * Play-mode switch. It highlights the tapped entry and resets the others, clears all
     * selections, then sets the mode code, title, grid visibility and the miss array shown by each
     * visible grid.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            TextView textView = (TextView) v;
            textView.setSelected(true);
            textView.setTextColor(getResources().getColor(R.color.red));
            // Called after the tapped view is marked, so only the other entries are reset.
            changeState(v.getId());
            // The divider is hidden by default and shown again only for the two- and three-grid
            // modes below.
            view04.setVisibility(View.INVISIBLE);
            adapter.clearSelected();
            adapter1.clearSelected();
            adapter2.clearSelected();
            chosenNumList.clear();
            chosenNumList1.clear();
            chosenNumList2.clear();
            switch (v.getId()) {
                case R.id.tv_random_two:
                    atLeastWhich = 2;
                    tv_title.setText("任选二");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    // Modes 2 to 8 show the first grid with the lossnumber values filled from the
                    // first qtx_yl row.
                    adapter.setLossnumber(lossnumber);
                    break;
                case R.id.tv_random_three:
                    atLeastWhich = 3;
                    tv_title.setText("任选三");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    adapter.setLossnumber(lossnumber);
                    break;
                case R.id.tv_random_four:
                    atLeastWhich = 4;
                    tv_title.setText("任选四");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    adapter.setLossnumber(lossnumber);
                    break;
                case R.id.tv_random_five:
                    atLeastWhich = 5;
                    tv_title.setText("任选五");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    adapter.setLossnumber(lossnumber);
                    break;
                case R.id.tv_random_six:
                    atLeastWhich = 6;
                    tv_title.setText("任选六");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    adapter.setLossnumber(lossnumber);
                    break;
                case R.id.tv_random_seven:
                    atLeastWhich = 7;
                    tv_title.setText("任选七");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    adapter.setLossnumber(lossnumber);
                    break;
                case R.id.tv_random_eight:
                    atLeastWhich = 8;
                    tv_title.setText("任选八");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    adapter.setLossnumber(lossnumber);
                    break;
                case R.id.tv_first_one:
                    atLeastWhich = 9;
                    tv_title.setText("前一");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    // Mode 9 shows the first zhix_yl row in the single grid.
                    adapter.setLossnumber(zhix_yl1);
                    break;
                case R.id.tv_second_gro_choose:
                    atLeastWhich = 11;
                    tv_title.setText("前二组选");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    // Mode 11 shows the first zux_yl row.
                    adapter.setLossnumber(zux_yl1);
                    break;
                case R.id.tv_third_dir_choose:
                    atLeastWhich = 12;
                    tv_title.setText("前三直选");
                    // Mode 12 shows all three grids, each with its own zhix_yl row.
                    rl_num_choose02.setVisibility(View.VISIBLE);
                    rl_num_choose03.setVisibility(View.VISIBLE);
                    view04.setVisibility(View.VISIBLE);
                    adapter.setLossnumber(zhix_yl1);
                    adapter1.setLossnumber(zhix_yl2);
                    adapter2.setLossnumber(zhix_yl3);
                    break;
                case R.id.tv_second_dir_choose:
                    atLeastWhich = 10;
                    tv_title.setText("前二直选");
                    // Mode 10 shows two grids with the first two zhix_yl rows and hides the third.
                    rl_num_choose02.setVisibility(View.VISIBLE);
                    rl_num_choose03.setVisibility(View.GONE);
                    view04.setVisibility(View.VISIBLE);
                    adapter.setLossnumber(zhix_yl1);
                    adapter1.setLossnumber(zhix_yl2);
                    break;
                case R.id.tv_third_gro_choose:
                    atLeastWhich = 13;
                    tv_title.setText("前三组选");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    // Mode 13 shows the second zux_yl row in the single grid.
                    adapter.setLossnumber(zux_yl2);
                    break;
            }

            // When the new mode differs from the one recorded in BaseApplication, the data and
            // parameters stored there are set to null.
            int bAtLeastWhich = BaseApplication.getAtLeastWhich();
            if (atLeastWhich != bAtLeastWhich) {  //切换玩法，删除
                BaseApplication.setData(null);
                BaseApplication.setParam(null);
            }
            // Refreshes the hint texts for the new mode before the menu closes.
            showPlayExplain();
            menuPop.dismiss();
        }
    };

    /**
     * Cancelling the timer stops the 30-second polling thread, which otherwise keeps calling
     * loadCode and keeps this activity reachable.
     */
    @Override
    public void onDestroy() {
        menu_view = null;
        menuPop = null;
        helperPop = null;
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Comma-joined three numbers from the first grid, written by onDragSelectionChanged.
     */
    private String code;

    /**
     * Labels for the 11 numbers; grid indices 0 to 10 map to these strings, and the chosen lists
     * store them.
     */
    private String[] number = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11"};
    /**
     * Miss count per number as strings, overwritten from the first qtx_yl row by loadCode; all
     * zeros until the first response arrives.
     */
    private String[] lossnumber = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * zhix_yl1 to zhix_yl3 receive rows 0 to 2 of zhix_yl, and zux_yl1 and zux_yl2 receive rows 0
     * and 1 of zux_yl.
     */
    private String[] zhix_yl1 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] zhix_yl2 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] zhix_yl3 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] zux_yl1 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] zux_yl2 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

    /**
     * 点击查看遗漏排行
     *
     * @param view
     */
    @OnClick(R.id.tv_check_omit)
    public void checkOmit(View view) {
        OmitRankActivity.launch(ToolsAct.this, atLeastWhich, tv_title.getText().toString());
    }

    /**
     * Tap callback from a grid, where layoutId picks the grid and index picks the number. A
     * selected index is deselected and its string removed; otherwise it is selected and its string
     * added. For example, tapping index 2 in grid 0 while unselected adds "03" to chosenNumList.
     */
    @Override
    public void onClick(int index, int layoutId) {
        switch (layoutId) {
            case 0:
                if (adapter.isIndexSelected(index)) {
                    adapter.setSelected(index, false);
                    // List.remove(Object) drops the first equal string, which keeps the list
                    // matching the adapter as long as it holds no duplicates.
                    chosenNumList.remove(number[index]);
                } else {
                    adapter.toggleSelected(index);
                    chosenNumList.add(number[index]);
                }
                break;
            case 1:
                if (adapter1.isIndexSelected(index)) {
                    adapter1.setSelected(index, false);
                    chosenNumList1.remove(number[index]);
                } else {
                    adapter1.toggleSelected(index);
                    chosenNumList1.add(number[index]);
                }
                break;
            case 2:
                if (adapter2.isIndexSelected(index)) {
                    adapter2.setSelected(index, false);
                    chosenNumList2.remove(number[index]);
                } else {
                    adapter2.toggleSelected(index);
                    chosenNumList2.add(number[index]);
                }
                break;
        }
        // The buttons are dimmed only when all three grids are empty and brightened as soon as any
        // grid has a selection.
        if (adapter.getSelectedCount() <= 0 && adapter1.getSelectedCount() <= 0 && adapter2.getSelectedCount() <= 0) {
            findViewById(R.id.btn_clean).setAlpha(0.5f);
            findViewById(R.id.btn_test).setAlpha(0.5f);
        } else {
            findViewById(R.id.btn_clean).setAlpha(1);
            findViewById(R.id.btn_test).setAlpha(1);
        }
    }

    @OnClick(R.id.tv_omit_rank)
    public void launchRank(View view) {
        OmitRankActivity.launch(ToolsAct.this, atLeastWhich, tv_title.getText().toString());
    }

    /**
     * Opens the helper menu under the province label, shifted left by d15 and up by half of b40.
     */
    @OnClick(R.id.img_helper)
    public void showHelperPop(View view) {
        if (helperPop.isShowing())
            helperPop.dismiss();
        else {
            int xOffset = (int) (-CommonUtils.getDimens(ToolsAct.this, R.dimen.d15));
            int yOffset = -(int) (CommonUtils.getDimens(ToolsAct.this, R.dimen.b40) / 2);
            helperPop.showAsDropDown(tv_province_show, xOffset, yOffset);
            if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/HelperPop", "showAsDropDown",
                    "(Landroid/view/View;II)V", "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown((PopupWindow) helperPop, tv_province_show, xOffset, yOffset);
            }
        }
    }

    /**
     * Handles the back arrow, the province label and the province popup's close button.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_province_show:
                // The province popup is created once on first use and reused afterwards with the
                // same content view.
                if (provincePop == null) {
                    provincePop = new ProvincePop(this, province_view, itemClickListener);
                    provincePop.setOnDismissListener(new PopOnDismissListener());
                }
                // On the first tap the list is empty, so a query starts and onEventRunEnd shows
                // the popup when results arrive. Later taps show it at once, centred over the
                // window, with the background dimmed to 0.5.
                if (sale_lot_list.size() <= 0) {
                    // HttpParamUtil keeps the parameter collection between calls, so it is cleared
                    // before the key, type and password entries are added.
                    HttpParamUtil.getHttpParam().clear();
                    HttpParamUtil.addParamItem("key", "300013");
                    HttpParamUtil.addParamItem("type", 1);
                    HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                    querySaleLotAction();
                } else {
                    View decorView = getWindow().getDecorView();
                    provincePop.showAtLocation(decorView, Gravity.CENTER, 0, 0);
                    if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/ProvincePop", "showAtLocation",
                            "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                        VdsAgent.showAtLocation((PopupWindow) provincePop, decorView, Gravity.CENTER, 0, 0);
                    }
                    CommonUtils.setBackgroundAlpha(this, 0.5f);
                }
                break;
            case R.id.img_close_pop_province:
                // Reachable only from the popup's own layout, so provincePop has already been
                // created by then.
                provincePop.dismiss();
                break;
        }
    }

    /**
     * Clears all three grids and their lists together and dims both buttons.
     */
    @OnClick(R.id.btn_clean)
    public void clean() {
        adapter.clearSelected();
        adapter1.clearSelected();
        adapter2.clearSelected();
        chosenNumList.clear();
        chosenNumList1.clear();
        chosenNumList2.clear();
        findViewById(R.id.btn_clean).setAlpha(0.5f);
        findViewById(R.id.btn_test).setAlpha(0.5f);
    }

    /**
     * Checks that the selection fits atLeastWhich before opening ChooseNumListActivity.
     * Single-grid modes pass chosenNumList, mode 10 passes two lists and mode 12 three; a failed
     * check shows a toast instead, and unknown modes do nothing.
     */
    @OnClick(R.id.btn_test)
    public void test() {
        switch (atLeastWhich) {
            case 2:
                if (adapter.getSelectedCount() >= 2) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少两个号码");
                break;
            case 3:
                if (adapter.getSelectedCount() >= 3) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少三个号码");
                break;
            case 4:
                if (adapter.getSelectedCount() >= 4) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少四个号码");
                break;
            case 5:
                if (adapter.getSelectedCount() >= 5) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少五个号码");
                break;
            case 6:
                if (adapter.getSelectedCount() >= 6) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少六个号码");
                break;
            case 7:
                if (adapter.getSelectedCount() >= 7) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少七个号码");
                break;
            case 8:
                if (adapter.getSelectedCount() >= 8) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少八个号码");
                break;
            case 9:
                if (adapter.getSelectedCount() >= 1) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少一个号码");
                break;
            case 10:
                // Mode 10 needs two numbers in total. With equal counts, it is rejected only when
                // both grids hold the same single number, for example {"03"} and {"03"}. With
                // unequal counts, both grids must be non-empty, so {"01","02"} with an empty
                // second grid is rejected.
                if ((adapter.getSelectedCount() + adapter1.getSelectedCount()) >= 2) {
                    if ((adapter.getSelectedCount() == adapter1.getSelectedCount())) {
                        if (chosenNumList.containsAll(chosenNumList1) && adapter1.getSelectedCount() == 1) {
                            toastManager.show("至少选择一注号码");
                        } else {
                            ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, chosenNumList1, tv_title.getText().toString());
                        }
                    } else if (adapter1.getSelectedCount() > 0 && adapter.getSelectedCount() > 0) {
                        ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, chosenNumList1, tv_title.getText().toString());
                    } else toastManager.show("至少选择一注号码");
                } else toastManager.show("请选择至少两个号码");
                break;
            case 11:
                if (adapter.getSelectedCount() >= 2) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少两个号码");
                break;
            case 12:
                // Mode 12 needs three numbers in total, a non-empty third grid as well, and at
                // least one combination of three different numbers; for example, {"01"}, {"01"},
                // {"02"} gives getListCount 0 and is rejected.
                if ((adapter.getSelectedCount() + adapter1.getSelectedCount() + adapter2.getSelectedCount()) >= 3) {
                    if (getListCount() > 0 && adapter.getSelectedCount() > 0 && adapter1.getSelectedCount() > 0 && adapter2.getSelectedCount() > 0) {
                        ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, chosenNumList1, chosenNumList2, tv_title.getText().toString());
                    } else toastManager.show("至少选择一注号码");
                } else toastManager.show("请选择至少三个号码");
                break;
            case 13:
                // Mode 13 needs at least three numbers, and mode 11 above at least two.
                if (adapter.getSelectedCount() >= 3) {
                    ChooseNumListActivity.launch(ToolsAct.this, atLeastWhich, chosenNumList, tv_title.getText().toString());
                } else toastManager.show("请选择至少三个号码");
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the current selection with random picks. Entries from StringUtil.getRandom are used
     * as indices into number, so they must lie between 0 and 10, and mode 8 reads the first eight
     * entries.
     */
    @OnClick(R.id.btn_random)
    public void random() {
        List<Integer> list = StringUtil.getRandom();
        // Mode 10 puts one pick in each of the first two grids.
        if (atLeastWhich == 10) {
            adapter.clearSelected();
            adapter1.clearSelected();
            chosenNumList.clear();
            chosenNumList1.clear();
            adapter.setSelected(list.get(0), true);
            adapter1.setSelected(list.get(1), true);
            chosenNumList.add(number[list.get(0)]);
            chosenNumList1.add(number[list.get(1)]);
        } else if (atLeastWhich == 12) {
            adapter.clearSelected();
            adapter1.clearSelected();
            adapter2.clearSelected();
            chosenNumList.clear();
            chosenNumList1.clear();
            chosenNumList2.clear();
            adapter.setSelected(list.get(0), true);
            adapter1.setSelected(list.get(1), true);
            adapter2.setSelected(list.get(2), true);
            chosenNumList.add(number[list.get(0)]);
            chosenNumList1.add(number[list.get(1)]);
            chosenNumList2.add(number[list.get(2)]);
        } else {
            adapter.clearSelected();
            chosenNumList.clear();
            switch (atLeastWhich) {
                case 2:
                    adapter.setSelected(list.get(0), true);
                    adapter.setSelected(list.get(1), true);
                    chosenNumList.add(number[list.get(0)]);
                    chosenNumList.add(number[list.get(1)]);
                    break;
                case 3:
                    adapter.setSelected(list.get(0), true);
                    adapter.setSelected(list.get(1), true);
                    adapter.setSelected(list.get(2), true);
                    chosenNumList.add(number[list.get(0)]);
                    chosenNumList.add(number[list.get(1)]);
                    chosenNumList.add(number[list.get(2)]);
                    break;
                case 4:
                    adapter.setSelected(list.get(0), true);
                    adapter.setSelected(list.get(1), true);
                    adapter.setSelected(list.get(2), true);
                    adapter.setSelected(list.get(3), true);
                    chosenNumList.add(number[list.get(0)]);
                    chosenNumList.add(number[list.get(1)]);
                    chosenNumList.add(number[list.get(2)]);
                    chosenNumList.add(number[list.get(3)]);
                    break;
                case 5:
                    adapter.setSelected(list.get(0), true);
                    adapter.setSelected(list.get(1), true);
                    adapter.setSelected(list.get(2), true);
                    adapter.setSelected(list.get(3), true);
                    adapter.setSelected(list.get(4), true);
                    chosenNumList.add(number[list.get(0)]);
                    chosenNumList.add(number[list.get(1)]);
                    chosenNumList.add(number[list.get(2)]);
                    chosenNumList.add(number[list.get(3)]);
                    chosenNumList.add(number[list.get(4)]);
                    break;
                case 6:
                    adapter.setSelected(list.get(0), true);
                    adapter.setSelected(list.get(1), true);
                    adapter.setSelected(list.get(2), true);
                    adapter.setSelected(list.get(3), true);
                    adapter.setSelected(list.get(4), true);
                    adapter.setSelected(list.get(5), true);
                    chosenNumList.add(number[list.get(0)]);
                    chosenNumList.add(number[list.get(1)]);
                    chosenNumList.add(number[list.get(2)]);
                    chosenNumList.add(number[list.get(3)]);
                    chosenNumList.add(number[list.get(4)]);
                    chosenNumList.add(number[list.get(5)]);
                    break;
                case 7:
                    adapter.setSelected(list.get(0), true);
                    adapter.setSelected(list.get(1), true);
                    adapter.setSelected(list.get(2), true);
                    adapter.setSelected(list.get(3), true);
                    adapter.setSelected(list.get(4), true);
                    adapter.setSelected(list.get(5), true);
                    adapter.setSelected(list.get(6), true);
                    chosenNumList.add(number[list.get(0)]);
                    chosenNumList.add(number[list.get(1)]);
                    chosenNumList.add(number[list.get(2)]);
                    chosenNumList.add(number[list.get(3)]);
                    chosenNumList.add(number[list.get(4)]);
                    chosenNumList.add(number[list.get(5)]);
                    chosenNumList.add(number[list.get(6)]);
                    break;
                case 8:
                    adapter.setSelected(list.get(0), true);
                    adapter.setSelected(list.get(1), true);
                    adapter.setSelected(list.get(2), true);
                    adapter.setSelected(list.get(3), true);
                    adapter.setSelected(list.get(4), true);
                    adapter.setSelected(list.get(5), true);
                    adapter.setSelected(list.get(6), true);
                    adapter.setSelected(list.get(7), true);
                    chosenNumList.add(number[list.get(0)]);
                    chosenNumList.add(number[list.get(1)]);
                    chosenNumList.add(number[list.get(2)]);
                    chosenNumList.add(number[list.get(3)]);
                    chosenNumList.add(number[list.get(4)]);
                    chosenNumList.add(number[list.get(5)]);
                    chosenNumList.add(number[list.get(6)]);
                    chosenNumList.add(number[list.get(7)]);
                    break;
                case 9:
                    adapter.setSelected(list.get(0), true);
                    chosenNumList.add(number[list.get(0)]);
                    break;
                case 11:
                    adapter.setSelected(list.get(0), true);
                    adapter.setSelected(list.get(1), true);
                    chosenNumList.add(number[list.get(0)]);
                    chosenNumList.add(number[list.get(1)]);
                    break;
                case 13:
                    adapter.setSelected(list.get(0), true);
                    adapter.setSelected(list.get(1), true);
                    adapter.setSelected(list.get(2), true);
                    chosenNumList.add(number[list.get(0)]);
                    chosenNumList.add(number[list.get(1)]);
                    chosenNumList.add(number[list.get(2)]);
                    break;
            }
            // Buttons are brightened here after a single-grid pick.
            findViewById(R.id.btn_clean).setAlpha(1);
            findViewById(R.id.btn_test).setAlpha(1);
        }

    }

    /**
     * Builds the hint line for the current mode. Below 9 it reads tvtips0, then the count in
     * tvtips1, then tvtips2, then the value in tvtips3. From 9 upward, tvtips0 carries the whole
     * prefix, tvtips1 the value, and tvtips2 and tvtips3 are hidden.
     */
    public void showPlayExplain() {
        if (atLeastWhich < 9) {
            tvtips0.setText("至少选");
            tvtips0.setVisibility(View.VISIBLE);
            tvtips1.setVisibility(View.VISIBLE);
            tvtips2.setText("个号码，奖金");
            tvtips2.setVisibility(View.VISIBLE);
            tvtips3.setVisibility(View.VISIBLE);
        } else {
            tvtips2.setVisibility(View.GONE);
            tvtips3.setVisibility(View.GONE);
        }
        switch (atLeastWhich) {
            case 2:
                tvtips1.setText("2");
                tvtips3.setText("6");
                break;
            case 3:
                tvtips1.setText("3");
                tvtips3.setText("19");
                break;
            case 4:
                tvtips1.setText("4");
                tvtips3.setText("78");
                break;
            case 5:
                tvtips1.setText("5");
                tvtips3.setText("540");
                break;
            case 6:
                tvtips1.setText("6");
                tvtips3.setText("90");
                break;
            case 7:
                tvtips1.setText("7");
                tvtips3.setText("26");
                break;
            case 8:
                tvtips1.setText("8");
                tvtips3.setText("9");
                break;
            case 9:
                tvtips0.setText("猜前一位，奖金");
                tvtips1.setText("13");
                break;
            case 10:
                tvtips0.setText("猜前二位，奖金");
                tvtips1.setText("130");
                break;
            case 11:
                tvtips0.setText("猜前二位组合，奖金");
                tvtips1.setText("65");
                break;
            case 12:
                tvtips0.setText("猜前三位，奖金");
                tvtips1.setText("1170");
                break;
            case 13:
                tvtips0.setText("猜前三位组合，奖金");
                tvtips1.setText("195");
                break;
        }
    }

    /**
     * Two chained requests for the current lot. The first, for one issue, fills the miss arrays;
     * the second, started from flatMap, returns the latest draw, which becomes winBean and is
     * shown through showContent and setViewData.
     */
    private void loadCode() {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300020"));
        nameValueBeanList.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
        nameValueBeanList.add(new NameValueBean("issue_count", 1));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, false, true);
        HttpCore.getInstance(this).getLotteryAPI().getLotteryTread("300020",
                BaseApplication.getInstance().getCur_lot().getLot_id(), 1, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        // Parsing happens in flatMap on the I/O scheduler, so the miss arrays are
                        // written off the main thread before the draw request is made.
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(s);
                                if (json.getInt("flag") == 1) {
                                    if (!TextUtils.isEmpty(json.getString("msg"))) {
                                        JSONObject obj = new JSONObject(json.getString("msg"));
                                        if (obj != null) {
                                            // Only the first qtx_yl row is used; each value is
                                            // written as a string at the same index of lossnumber,
                                            // so a row is expected to hold at most 11 values.
                                            JSONArray lossarray = new JSONArray(obj.getString("qtx_yl"));
                                            if (lossarray != null && lossarray.length() > 0) {
                                                JSONArray noarray = lossarray.getJSONArray(0);
                                                for (int i = 0; i < noarray.length(); i++) {
                                                    lossnumber[i] = noarray.getInt(i) + "";
                                                }
                                            }
                                            // Rows 0, 1 and 2 go to zhix_yl1, zhix_yl2 and
                                            // zhix_yl3; any further rows are ignored.
                                            JSONArray zhiarray = new JSONArray(obj.getString("zhix_yl"));
                                            if (zhiarray != null && zhiarray.length() > 0) {
                                                for (int j = 0; j < zhiarray.length(); j++) {
                                                    JSONArray noarray = zhiarray.getJSONArray(j);
                                                    for (int i = 0; i < noarray.length(); i++) {
                                                        if (j == 0) {
                                                            zhix_yl1[i] = noarray.getInt(i) + "";
                                                        } else if (j == 1) {
                                                            zhix_yl2[i] = noarray.getInt(i) + "";
                                                        } else if (j == 2) {
                                                            zhix_yl3[i] = noarray.getInt(i) + "";
                                                        }
                                                    }
                                                }
                                            }
                                            // Rows 0 and 1 go to zux_yl1 and zux_yl2; any further
                                            // rows are ignored.
                                            JSONArray zuarray = new JSONArray(obj.getString("zux_yl"));
                                            if (zuarray != null && zuarray.length() > 0) {
                                                for (int j = 0; j < zuarray.length(); j++) {
                                                    JSONArray noarray = zuarray.getJSONArray(j);
                                                    for (int i = 0; i < noarray.length(); i++) {
                                                        if (j == 0) {
                                                            zux_yl1[i] = noarray.getInt(i) + "";
                                                        } else if (j == 1) {
                                                            zux_yl2[i] = noarray.getInt(i) + "";
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The draw request is built and returned whether or not the parsing above
                        // succeeded, because a JSONException is caught and parsing is skipped for
                        // an empty body.
                        List<NameValueBean> nameValueBeanList = new ArrayList<>();
                        nameValueBeanList.add(new NameValueBean("key", "300010"));
                        nameValueBeanList.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
                        nameValueBeanList.add(new NameValueBean("type", 2));
                        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, false, true);
                        return HttpCore.getInstance(getBaseContext()).getLotteryAPI().getLotteryListInfo("300010",
                                BaseApplication.getInstance().getCur_lot().getLot_id(), 2, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime());
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // When offline, the error panels and a toast appear, but the requests are
                        // still subscribed.
                        if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
                            showNetWorkError();
                            ToastUtil.showToast(getBaseContext(), getString(R.string.error_network));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Request failures are ignored here, so the screen keeps whatever it last
                    // showed.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(s);
                                if (json.getInt("flag") == 1) {
                                    if (!TextUtils.isEmpty(json.getString("msg"))) {
                                        JSONArray array = new JSONArray(json.getString("msg"));
                                        // Exactly one draw is expected; any other array length
                                        // leaves winBean and the views unchanged.
                                        if (array != null && array.length() == 1) {
                                            winBean = new Gson().fromJson(array.getString(0), LotteryWinBean.class);
                                            showContent();
                                            setViewData();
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

    /**
     * Shows the error and no-network panels and hides the content; showContent and showNoContent
     * set the other combinations of the same four panels.
     */
    @Override
    public void showNetWorkError() {

        rl_content.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        rl_content.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.GONE);
        rl_error.setVisibility(View.GONE);
    }

    @Override
    public void showNoContent() {
        rl_content.setVisibility(View.GONE);
        rl_no_network.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the latest draw and starts the countdown to the next one. Everything sits in a try
     * block, so a non-numeric issue code, for example, is logged and the remaining updates are
     * skipped.
     */
    private void setViewData() {
        try {
            // Refreshes the first grid with the miss values loadCode just wrote; the other two
            // adapters are not notified here.
            adapter.notifyDataSetChanged();

            if (winBean != null) {
                String opencode = winBean.opend_code;
                String soncode = winBean.issue_code_son;
                String issueCode = winBean.issue_code;
                String open_time = winBean.official_open_time;
                // When the sub-issue is 87, the next issue rolls over to the following day
                // with sub-issue "01". For example, issue "170531" with sub-issue "87" gives
                // "17060101". Any other sub-issue is appended to the issue code and the whole
                // number is incremented, so "170512" + "42" gives "17051243".
                if (Integer.parseInt(soncode) == 87) {
                    nextissue = DateTimeFormat.forPattern("yyMMdd").parseDateTime(issueCode).plusDays(1).toString("yyMMdd") + "01";
                } else {
                    nextissue = String.valueOf(Integer.parseInt(issueCode + soncode) + 1);
                }
                // Exactly five comma-separated codes fill the five balls; anything else shows one
                // fixed character per ball.
                if (!TextUtils.isEmpty(opencode) && opencode.split(",").length == 5) {
                    String[] code = opencode.split(",");
                    tvwno1.setText(code[0]);
                    tvwno2.setText(code[1]);
                    tvwno3.setText(code[2]);
                    tvwno4.setText(code[3]);
                    tvwno5.setText(code[4]);
                } else {
                    tvwno1.setText("正");
                    tvwno2.setText("在");
                    tvwno3.setText("开");
                    tvwno4.setText("奖");
                    tvwno5.setText("中");
                }
                // The title joins issue and sub-issue, while the issue label names nextissue.
                tvdate.setText("第" + issueCode + soncode + "期 开奖结果");
                tvissue.setText("距" + nextissue + "期截止");
                long time;
                // Characters from index 6 hold the sub-issue; "17060101" gives "01", which marks
                // the first issue of a day.
                if (nextissue.substring(6).equals("01")) {//如果第一期
                    // This builds tomorrow's date as yyMMdd so it can be compared with the next
                    // issue's day. When they match, the first draw belongs to tomorrow.
                    // Otherwise it is taken as today's.
                    String onetime = new DateTime(new Date()).plusDays(1).toString("yyMMdd");
                    if (onetime.equals(nextissue.substring(0, 6))) {//第二天的
                        // The first issue counts down to 08:35:00 of the chosen day, converted by
                        // TimeUtil.getTimeStamp from a "yyyy-MM-dd HH:mm:ss" string.
                        time = TimeUtil.getTimeStamp(new DateTime(new Date()).plusDays(1).toString("yyyy-MM-dd")
                                + " 08:35:00") - System.currentTimeMillis();
                    } else {//今天的
                        time = TimeUtil.getTimeStamp(new DateTime(new Date()).toString("yyyy-MM-dd")
                                + " 08:35:00") - System.currentTimeMillis();
                    }
                } else {//不是第一期
                    // Other issues count down to the official open time plus 10 minutes (600000
                    // ms); for example, an open time of 10:20:00 gives a deadline of 10:30:00.
                    time = TimeUtil.getTimeStamp(open_time)
                            + 10 * 60 * 1000L - System.currentTimeMillis();
                }
                // A deadline already passed stops the countdown, shows zeros and replaces it with
                // the ended text.
                if (time > 0) {
                    tvtime.start(time);
                    tvtime.setVisibility(View.VISIBLE);
                    tvshow.setVisibility(View.GONE);
                } else {
                    tvtime.stop();
                    tvtime.allShowZero();
                    tvtime.setVisibility(View.GONE);
                    tvshow.setVisibility(View.VISIBLE);
                    tvshow.setText("已结束");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * All three adapters save into the same Bundle, which restoreInstanceState reads back in
     * OnBindDataWithUi.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.saveInstanceState(outState);
        adapter1.saveInstanceState(outState);
        adapter2.saveInstanceState(outState);
    }

    /**
     * Reads the first grid only; when exactly three numbers are selected, their labels are joined,
     * so indices 0, 4 and 9 give "01,05,10".
     */
    @Override
    public void onDragSelectionChanged(int count) {
        if (count > 0) {
            Integer[] numbers = adapter.getSelectedIndices();
            if (numbers.length == 3) {
                String s = number[numbers[0]] + ",";
                String s1 = number[numbers[1]] + ",";
                code = s + s1 + number[numbers[2]];
            }
        }
    }

    /**
     * Shared by the play menu and the province popup: restores full background alpha and points
     * the menu arrow down again.
     */
    private class PopOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            CommonUtils.setBackgroundAlpha(ToolsAct.this, 1.0f);
            img_arrow.setImageResource(R.drawable.sanjiao_down);
        }
    }


    /**
     * Registers this activity for the sale-lot event and posts the request with the service URL
     * and the shared HTTP parameters; the reply arrives in onEventRunEnd.
     */
    private void querySaleLotAction() {
        rlLoading.setVisibility(View.VISIBLE);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_SALE_LOT_ISSUE, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_SALE_LOT_ISSUE, 0, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    /**
     * Hides the loading overlay for any result. Only a network success with ok status and flag 1
     * fills sale_lot_list, hands it to provinceAdapter and shows the popup above tv_title;
     * otherwise the list stays empty and the next tap queries again.
     */
    @Override
    public void onEventRunEnd(BaseEvent event) {
        if (EventCode.QUERY_SALE_LOT_ISSUE == event.getEventCode()) {
            rlLoading.setVisibility(View.GONE);
            QuerySaleLotEvent querySaleLotEvent = (QuerySaleLotEvent) event;
            if (querySaleLotEvent.isNetSuccess() && querySaleLotEvent.isOk() && querySaleLotEvent.getResult().getFlag() == 1) {
                sale_lot_list.addAll(querySaleLotEvent.getResult().getMsg());
                provinceAdapter.setList(sale_lot_list);
                if (!provincePop.isShowing()) {
                    provincePop.showAtLocation(tv_title, Gravity.CENTER, 0, -100);
                    if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/ProvincePop", "showAtLocation",
                            "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                        VdsAgent.showAtLocation((PopupWindow) provincePop, tv_title, Gravity.CENTER, 0, -100);
                    }
                    CommonUtils.setBackgroundAlpha(this, 0.5f);
                }
            }
        }
    }

    /**
     * Counts ordered triples, one number from each chosen list, whose three values are pairwise
     * different. For example, {"01","02"}, {"02"}, {"03"} gives one triple, 01-02-03, because
     * 02-02 is skipped.
     */
    private int getListCount() {
        int listCount = 0;
        for (String num : chosenNumList) {
            for (String num1 : chosenNumList1) {
                if (!num.equals(num1)) {
                    for (String num2 : chosenNumList2) {
                        if (!num.equals(num2) && !num1.equals(num2)) {
                            listCount++;
                        }
                    }
                }
            }
        }
        return listCount;
    }
}
