/*
 * Runs a number-picking screen for an eleven-number draw game: three grids of the labels 01 to 11,
 * a strip of the latest five draws, the latest result with a countdown, and a menu of play types.
 * onCreateView and onActivityCreated build the views and popups, then loadData fills the draw
 * strip and loadCode fills the omission arrays and the latest result; a Timer repeats loadCode
 * every 30 seconds while the host activity is on top. The play-type code atLeastWhich decides
 * which grids show, which omission array each grid gets, the tips text, the checks in test() and
 * how many numbers random() picks. Each grid's selection is kept twice, in its adapter and in a
 * matching chosenNumList list, and every path that changes one also changes the other. Picking
 * another lottery in the province popup stores it in BaseApplication and reloads both data sets
 * for it.
 */
package com.peldevex.app.android.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * Handles four callback sources: number taps from the grids come to onClick(int, int), drag
 * selections to onDragSelectionChanged, view clicks on the province label and popup close icon to
 * onClick(View), and the sale-lottery query result to onEventRunEnd.
 */
@Instrumented
public class ToolsFragment extends Fragment implements SelectNumberAdapter.ClickListener, DragSelectRecyclerViewAdapter.SelectionListener, View.OnClickListener, EventManager.OnEventListener {
    /**
     * The annotated views below are injected by ButterKnife.bind in onCreateView and stay null
     * until that call.
     */
    @BindView(R.id.list)
    DragSelectRecyclerView list;
    @BindView(R.id.list1)
    DragSelectRecyclerView list1;
    @BindView(R.id.list2)
    DragSelectRecyclerView list2;
    @BindView(R.id.btn_clean)
    Button btnClean;
    @BindView(R.id.btn_random)
    Button btnRandom;
    @BindView(R.id.btn_test)
    Button btnTest;
    @BindView(R.id.tvtime)
    CountdownView tvtime;
    @BindView(R.id.tvshow)
    android.widget.TextView tvshow;
    @BindView(R.id.tvissue)
    android.widget.TextView tvissue;
    @BindView(R.id.img_helper)
    com.rey.material.widget.ImageView img_helper;
    @BindView(R.id.ll_play_type)
    LinearLayout ll_play_type;
    @BindView(R.id.img_arrow_tool)
    ImageView img_arrow;
    @BindView(R.id.scrollView01)
    ScrollView scrollView;
    @BindView(R.id.tv_title1)
    android.widget.TextView tv_title;
    @BindView(R.id.tvwno1)
    android.widget.TextView tvwno1;
    @BindView(R.id.tvwno2)
    android.widget.TextView tvwno2;
    @BindView(R.id.tvwno3)
    android.widget.TextView tvwno3;
    @BindView(R.id.tvwno4)
    android.widget.TextView tvwno4;
    @BindView(R.id.tvwno5)
    android.widget.TextView tvwno5;
    @BindView(R.id.tvdate)
    android.widget.TextView tvdate;
    @BindView(R.id.ll_show_trend)
    LinearLayout ll_show_trend;
    @BindView(R.id.ll_tool)
    LinearLayout ll_tool;
    @BindView(R.id.img_00)
    ImageView img_00;
    @BindView(R.id.tvtips0)
    android.widget.TextView tvtips0;
    @BindView(R.id.tvtips1)
    android.widget.TextView tvtips1;
    @BindView(R.id.tvtips2)
    android.widget.TextView tvtips2;
    @BindView(R.id.tvtips3)
    android.widget.TextView tvtips3;
    @BindView(R.id.rl_num_choose02)
    RelativeLayout rl_num_choose02;
    @BindView(R.id.rl_num_choose03)
    RelativeLayout rl_num_choose03;
    @BindView(R.id.rl_num_choose01)
    RelativeLayout rl_num_choose01;
    @BindView(R.id.view04)
    View view04;
    @BindView(R.id.rl_content)
    MyAutoRelativeLayout rl_content;
    @BindView(R.id.rl_no_content)
    MyAutoRelativeLayout rl_no_content;
    @BindView(R.id.rl_error)
    MyAutoRelativeLayout rl_error;
    @BindView(R.id.rl_no_network)
    MyAutoRelativeLayout rl_no_network;
    /**
     * Each list mirrors the selection of one grid (adapter, adapter1, adapter2) as labels from
     * number, in the order the user tapped them; ChooseNumListActivity receives these lists, not
     * the adapters.
     */
    private List<String> chosenNumList, chosenNumList1, chosenNumList2;
    private SelectNumberAdapter adapter, adapter1, adapter2;
    private Timer timer;
    /**
     * Play-type code: 2 to 8 are the any-N plays, 9 is first-one, 10 first-two direct, 11
     * first-two group, 12 first-three direct and 13 first-three group, matching the titles set in
     * onClickListener.
     */
    private int atLeastWhich;
    /**
     * Set only by onDragSelectionChanged when exactly three numbers are selected in the first
     * grid, as comma-joined labels.
     */
    private String code;
    private int count = 0;
    private String nextissue;
    private String opentime;
    /**
     * Touch coordinates shared by the three swipe listeners; DOWN sets mPosX and mPosY, MOVE sets
     * mCurPosX and mCurPosY, and UP compares the Y values.
     */
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    private ToastManager toastManager;
    /**
     * Grid index i shows label number[i], so index 0 is "01" and index 10 is "11"; every adapter
     * index used in this class is turned into a label through this array.
     */
    private String[] number = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11"};
    /**
     * Omission counts for the any-N plays, one per number in the same index order as number;
     * loadCode overwrites the entries in place from the first row of qtx_yl.
     */
    private String[] lossnumber = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Per-position omission counts for the direct plays, filled from rows 0, 1 and 2 of zhix_yl;
     * they feed grids one, two and three in the direct-choice plays.
     */
    private String[] zhix_yl1 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] zhix_yl2 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] zhix_yl3 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Omission counts for the group plays, filled from rows 0 and 1 of zux_yl; zux_yl1 feeds
     * first-two group and zux_yl2 feeds first-three group.
     */
    private String[] zux_yl1 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] zux_yl2 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private ArrayList<LotteryTreadBean> treanList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated unattached; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.frag_tools, container, false);
        // Must run before any bound view is touched; every listener set below uses ButterKnife
        // fields.
        ButterKnife.bind(this, view);
        // The play menu view is inflated on its own because MenuPop hosts it and changeState later
        // searches it for the menu entries.
        menu_view = View.inflate(getContext(), R.layout.menu_shandong_choose, null);

        // The loading overlay is looked up by hand rather than bound, and is shown while loadData
        // or the sale-lottery query runs.
        rlLoading = (MyAutoLinearLayout) view.findViewById(R.id.rl_loading);

        // Content view of the province popup; the grid, its adapter and the close icon are found
        // inside it, while the label that opens it lives in the fragment's own layout.
        province_view = View.inflate(getContext(), R.layout.pop_province, null);
        com.rey.material.widget.ImageView img_close_pop_province = (com.rey.material.widget.ImageView) province_view.findViewById(R.id.img_close_pop_province);
        tv_province_show = (TextView) view.findViewById(R.id.tv_province_show);
        gv_province = (GridView) province_view.findViewById(R.id.gv_province);
        // The adapter starts empty here; onEventRunEnd later hands it sale_lot_list, so grid
        // positions line up with that list.
        provinceAdapter = new ProvinceAdapter(getContext());
        gv_province.setAdapter(provinceAdapter);
        gv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Marks the tapped cell and makes the lottery at the same position in
                // sale_lot_list current, both on the label and in BaseApplication; unlike
                // itemClickListener this does not reload any data.
                view.setSelected(true);
                tv_province_show.setText(sale_lot_list.get(position).getLot_name());
                BaseApplication.getInstance().setCur_lot(sale_lot_list.get(position));

            }
        });
        // Both views route to this fragment's onClick(View), which tells them apart by id.
        img_close_pop_province.setOnClickListener(this);
        tv_province_show.setOnClickListener(this);
        // onClickListener receives taps on the play-type entries; the dismiss listener restores
        // the window alpha and the arrow icon whenever the menu closes.
        menuPop = new MenuPop(getContext(), onClickListener, menu_view);
        menuPop.setOnDismissListener(new PopOnDismissListener());

        // onClickListener1 handles the helper menu entries: trend, recent draws, omission rank and
        // game rules.
        helperPop = new HelperPop(getContext(), onClickListener1);

        toastManager = ToastManager.getInstance(getContext());
        chosenNumList = new ArrayList<>();
        chosenNumList1 = new ArrayList<>();
        chosenNumList2 = new ArrayList<>();
        // Default play is any-three; initSelected at the end of this method highlights the same
        // entry in the menu.
        atLeastWhich = 3;

        // Swipe detection on the tool bar: a vertical move of more than 25 pixels downward shows
        // the draw strip and switches the icon, and one upward hides it. For example DOWN at y =
        // 100 and a last MOVE at y = 140 gives 40, so the strip shows; a move to y = 110 gives 10
        // and changes nothing.
        ll_tool.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if ((mCurPosY - mPosY) > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动
                            ll_show_trend.setVisibility(View.VISIBLE);
                            img_00.setImageResource(R.drawable.icon_trend_slideup);
                        } else if ((mCurPosY - mPosY) < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动
                            ll_show_trend.setVisibility(View.GONE);
                            img_00.setImageResource(R.drawable.icon_trend_slidedn);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                // Returning true consumes the whole gesture on the tool bar, which is why MOVE and
                // UP keep arriving here.
                return true;
            }
        });
        // Same swipe logic for the scroll view; it returns false so the scroll view still scrolls.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if ((mCurPosY - mPosY) > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动
                            ll_show_trend.setVisibility(View.VISIBLE);
                            img_00.setImageResource(R.drawable.icon_trend_slideup);
                        } else if ((mCurPosY - mPosY) < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动
                            ll_show_trend.setVisibility(View.GONE);
                            img_00.setImageResource(R.drawable.icon_trend_slidedn);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                return false;
            }
        });
        // Same swipe logic on the first grid; returning false leaves taps and drag selection to
        // the grid itself.
        list.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if ((mCurPosY - mPosY) > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动
                            ll_show_trend.setVisibility(View.VISIBLE);
                            img_00.setImageResource(R.drawable.icon_trend_slideup);
                        } else if ((mCurPosY - mPosY) < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动
                            ll_show_trend.setVisibility(View.GONE);
                            img_00.setImageResource(R.drawable.icon_trend_slidedn);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                return false;
            }
        });
        // Tapping the open draw strip goes straight to the trend screen.
        ll_show_trend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(getActivity(), ChooseFiveTrendAct.class);
                // The trend screen is opened with the current lottery's id, as the helper menu
                // entry does.
                intent.putExtra("lot_id", BaseApplication.getInstance().getCur_lot().getLot_id() + "");
                getActivity().startActivity(intent);
            }
        });
        // Keeps the menu highlight in step with atLeastWhich = 3 set above.
        menuPop.initSelected(atLeastWhich);

        // Both requests read BaseApplication's current lottery, so getCur_lot must be non-null
        // before this fragment builds its view.
        loadData();
        loadCode();
        // The label shows the lottery now current in BaseApplication, whether it was chosen here
        // or earlier.
        tv_province_show.setText(BaseApplication.getInstance().getCur_lot().getLot_name());
        return view;
    }

    /**
     * Fetches the latest 50 draws for the current lottery and passes at most the first five to
     * setData for the draw strip; the loading overlay covers the request.
     */
    private void loadData() {
        // Sized for the five rows kept from the response.
        final List<LotteryTreadBean> list = new ArrayList<>(5);
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300020"));
        nameValueBeanList.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
        nameValueBeanList.add(new NameValueBean("issue_count", 50));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        HttpCore.getInstance(getActivity()).getLotteryAPI().getLotteryTread("300020", BaseApplication.getInstance().getCur_lot().getLot_id(), 50, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when subscribe is called, on the calling thread, so the overlay
                        // appears before the request starts on the io scheduler.
                        rlLoading.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // The overlay is hidden on both completion and error, so a failed request
                        // leaves the previous strip in place.
                        rlLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        rlLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject obj, json;
                        JSONArray array;
                        // Expected shape: a flag of 1 and a msg field holding a JSON string whose
                        // data field is itself a JSON array string of draws.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                json = new JSONObject(s);
                                int flag = json.getInt("flag");
                                if (flag == 1) {
                                    // msg is read as a string and parsed again because it carries
                                    // nested JSON text.
                                    obj = new JSONObject(json.getString("msg"));
                                    if (obj != null) {
                                        array = new JSONArray(obj.getString("data"));
                                        if (array != null && array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                LotteryTreadBean bean = new Gson().fromJson(array.getString(i), LotteryTreadBean.class);
                                                list.add(bean);
                                                // Stops after index 4, so at most five draws reach
                                                // setData even though 50 were requested.
                                                if (i == 4) {
                                                    break;
                                                }
                                            }
                                            // Called only for a non-empty array; an empty one
                                            // leaves the strip as it was.
                                            setData(list);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is printed and dropped; the overlay is still
                                // hidden by onCompleted.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the draw strip from scratch: one row per draw, with each ball whose content
     * description matches one of the draw's numbers drawn as a white-on-circle ball.
     */
    private void setData(List<LotteryTreadBean> list) {
        // Clearing first keeps rows from an earlier lottery or call from stacking up.
        ll_show_trend.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.layout_open_num, null);
            String open_code = list.get(i).opencode;
            // The open code is a comma list such as "03,07,01,11,05"; the number of parts decides
            // how many balls get highlighted.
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
            // Order in this array does not matter, since each view is matched by its content
            // description rather than its position.
            android.widget.TextView[] textViews = {tv00, tv01, tv02, tv03, tv04, tv05, tv06, tv07, tv08, tv09, tvNo12};
            for (android.widget.TextView textView : textViews) {
                for (int j = 0; j < codes.length; j++) {
                    // With codes "03,07,01,11,05", the five views whose content descriptions are
                    // "03", "07", "01", "11" and "05" are highlighted and the other six keep their
                    // layout style.
                    if (textView.getContentDescription().equals(codes[j])) {
                        textView.setBackgroundResource(R.drawable.shape_r_circle);
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }
                }

            }
            tvIssue.setText(list.get(i).issuc);
            // Rows 0, 2 and 4 get a white background so alternate rows stand apart.
            if (i % 2 == 0) {
                ll_open_num.setBackgroundColor(getResources().getColor(R.color.white));
            }
            ll_show_trend.addView(view);
            Log.i("open_code", open_code);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        treanList = new ArrayList<>();
        // Six columns put the eleven numbers in two rows of six and five.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        list1.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        list2.setLayoutManager(new GridLayoutManager(getActivity(), 6));

        // The last argument is the grid's layoutId; the adapter passes it back in onClick(int,
        // int), which uses 0, 1 and 2 to pick the adapter and list.
        adapter = new SelectNumberAdapter(number, lossnumber, this, 0);
        adapter.setSelectionListener(this);
        // All three adapters restore from the same bundle that onSaveInstanceState filled with all
        // three.
        adapter.restoreInstanceState(savedInstanceState);
        // Allows every one of the eleven numbers to be selected at once.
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
        // The timer first fires at once and then every 30 000 ms; together with the call in
        // onCreateView, loadCode runs twice at startup.
        timer = new Timer();
        tvtime.allShowZero();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread; the check skips the refresh
                // when another activity is on top.
                if (isForeground(getActivity())) {
                    loadCode();
                }

            }
        }, 0, 30 * 1000);
        // Starts empty; onClick(View) treats an empty list as "not loaded yet" and queries the
        // server.
        sale_lot_list = new ArrayList<SaleLotMsg>();
    }

    /**
     * A null activity, as before attach or after detach, counts as not in the foreground.
     */
    public boolean isForeground(Activity activity) {
        return activity == null ? false : isForeground(activity, activity.getClass().getName());
    }

    /**
     * 判断某activity界面是否在前台
     *
     * @param context   Context
     * @param className 某activity的全名
     * @return 是否在前台显示
     */
    public boolean isForeground(Context context, String className) {
        // Returns false for a null context or an empty class name, before asking the system.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; the activity counts as in the foreground only if it is
        // that task's top activity.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // Compares full class names, so the activity's getClass().getName() must equal the
            // component's class name exactly.
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        // VdsAgent is told of the resume before the fragment's own resume logic runs.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Every resume, including the return from ChooseNumListActivity, starts with no picks;
        // lists and adapters are cleared together so they stay in step.
        chosenNumList.clear();
        chosenNumList1.clear();
        chosenNumList2.clear();
        adapter.clearSelected();
        adapter1.clearSelected();
        adapter2.clearSelected();
    }

    /**
     * Resets every play-type entry in the menu except the one with the given id to unselected and
     * black text; the caller colours the chosen entry red.
     */
    private void changeState(int id) {
        MyAutoLinearLayout myAutoLinearLayout = (MyAutoLinearLayout) menu_view.findViewById(R.id.ll_menu_view);

        // Only children that are MyAutoLinearLayout rows are handled; each such row must hold at
        // least three TextView entries at positions 0 to 2.
        for (int i = 0; i < myAutoLinearLayout.getChildCount(); i++) {
            if (myAutoLinearLayout.getChildAt(i) instanceof MyAutoLinearLayout) {
                MyAutoLinearLayout myAutoLinearLayout_child = (MyAutoLinearLayout) myAutoLinearLayout.getChildAt(i);
                // The entry whose id matches is skipped, so the red colour and selected state the
                // caller just set survive.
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

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ((TextView) v).setSelected(true);
            ((TextView) v).setTextColor(getResources().getColor(R.color.red));
            // Runs after the clicked entry is marked, so the loop leaves that entry selected.
            changeState(v.getId());
            // view04 is shown again only by the two direct-choice plays below.
            view04.setVisibility(View.INVISIBLE);
            // Changing the play type drops every pick, since the old picks may not fit the new
            // rules.
            adapter.clearSelected();
            adapter1.clearSelected();
            adapter2.clearSelected();
            chosenNumList.clear();
            chosenNumList1.clear();
            chosenNumList2.clear();
            // Each case sets the play code, the title, which extra grids show and which omission
            // array the first grid uses; only the direct plays 10 and 12 show the second and third
            // grids and set their arrays.
            switch (v.getId()) {
                case R.id.tv_random_two://任选二
                    atLeastWhich = 2;
                    tv_title.setText("任选二");
                    // Any-N plays use one grid and the shared lossnumber counts.
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);

                    adapter.setLossnumber(lossnumber);
                    break;
                case R.id.tv_random_three://任选三
                    atLeastWhich = 3;
                    tv_title.setText("任选三");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    adapter.setLossnumber(lossnumber);

                    break;
                case R.id.tv_random_four://任选四
                    atLeastWhich = 4;
                    tv_title.setText("任选四");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    adapter.setLossnumber(lossnumber);

                    break;
                case R.id.tv_random_five:///任选五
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
                    // First-one uses the first-position direct counts in its single grid.
                    adapter.setLossnumber(zhix_yl1);
                    break;
                case R.id.tv_second_dir_choose:
                    atLeastWhich = 10;
                    tv_title.setText("前二直选");
                    // First-two direct shows grid two beside grid one, each with its own position
                    // counts.
                    rl_num_choose02.setVisibility(View.VISIBLE);
                    rl_num_choose03.setVisibility(View.GONE);
                    view04.setVisibility(View.VISIBLE);
                    adapter.setLossnumber(zhix_yl1);
                    adapter1.setLossnumber(zhix_yl2);
                    break;
                case R.id.tv_second_gro_choose:
                    atLeastWhich = 11;
                    tv_title.setText("前二组选");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    // The group plays use the zux arrays instead of the position counts.
                    adapter.setLossnumber(zux_yl1);
                    break;
                case R.id.tv_third_dir_choose:
                    atLeastWhich = 12;
                    tv_title.setText("前三直选");
                    rl_num_choose02.setVisibility(View.VISIBLE);
                    rl_num_choose03.setVisibility(View.VISIBLE);
                    view04.setVisibility(View.VISIBLE);
                    adapter.setLossnumber(zhix_yl1);
                    adapter1.setLossnumber(zhix_yl2);
                    adapter2.setLossnumber(zhix_yl3);
                    break;
                case R.id.tv_third_gro_choose:
                    atLeastWhich = 13;
                    tv_title.setText("前三组选");
                    rl_num_choose02.setVisibility(View.GONE);
                    rl_num_choose03.setVisibility(View.GONE);
                    adapter.setLossnumber(zux_yl2);
                    break;
            }
            // When the new play differs from the one held in BaseApplication, the data and params
            // stored there are cleared.
            int bAtLeastWhich = BaseApplication.getAtLeastWhich();
            if (atLeastWhich != bAtLeastWhich) {
                BaseApplication.setData(null);
                BaseApplication.setParam(null);
            }
            // Tips are updated for the new play before the menu closes, and closing runs
            // PopOnDismissListener.
            showPlayExplain();
            menuPop.dismiss();
        }
    };

    /**
     * Two chained requests: the first returns omission counts and fills the arrays, then flatMap
     * always starts a second request for the latest result, even when the first response fails to
     * parse. The second response sets winBean and redraws the result area.
     */
    private void loadCode() {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "300020"));
        nameValueBeanList.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
        // An issue count of 1 is sent here, unlike the 50 in loadData.
        nameValueBeanList.add(new NameValueBean("issue_count", 1));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, false, true);
        HttpCore.getInstance(getActivity()).getLotteryAPI().getLotteryTread("300020", BaseApplication.getInstance().getCur_lot().getLot_id(), 1, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Passes the response through unchanged.
                        return s;
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s1) {
                        JSONObject json;
                        JSONObject obj;
                        JSONArray lossarray;
                        JSONArray noarray;
                        JSONArray zhiarray;
                        JSONArray zuarray;
                        // Expected shape: flag 1 and a msg JSON string holding the arrays qtx_yl,
                        // zhix_yl and zux_yl as JSON strings.
                        if (!TextUtils.isEmpty(s1)) {
                            try {
                                json = new JSONObject(s1);
                                int flag = json.getInt("flag");
                                if (flag == 1) {
                                    if (!TextUtils.isEmpty(json.getString("msg"))) {
                                        obj = new JSONObject(json.getString("msg"));
                                        if (obj != null) {
                                            // Only row 0 of qtx_yl is used; each row must hold at
                                            // most eleven counts, one per number index, or the
                                            // write runs past the array.
                                            lossarray = new JSONArray(obj.getString("qtx_yl"));
                                            if (lossarray != null && lossarray.length() > 0) {
                                                // Counts are turned into strings so they fit the
                                                // String[] arrays the adapters receive.
                                                noarray = lossarray.getJSONArray(0);
                                                for (int i = 0; i < noarray.length(); i++) {
                                                    lossnumber[i] = noarray.getInt(i) + "";
                                                }
                                            }
                                            // Row j of zhix_yl fills the array for position j + 1;
                                            // rows beyond index 2 are read and ignored.
                                            zhiarray = new JSONArray(obj.getString("zhix_yl"));
                                            if (zhiarray != null && zhiarray.length() > 0) {
                                                for (int j = 0; j < zhiarray.length(); j++) {
                                                    noarray = zhiarray.getJSONArray(j);
                                                    for (int i = 0; i < noarray.length(); i++) {
                                                        // Writes go into the existing arrays, so adapters
                                                        // holding these same array objects see new values
                                                        // after a redraw.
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
                                            // Row 0 of zux_yl fills zux_yl1 and row 1 fills
                                            // zux_yl2; other rows are ignored.
                                            zuarray = new JSONArray(obj.getString("zux_yl"));
                                            if (zuarray != null && zuarray.length() > 0) {
                                                for (int j = 0; j < zuarray.length(); j++) {
                                                    noarray = zuarray.getJSONArray(j);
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
                        // Parameters for the latest-result request; the verify values are computed
                        // again because the key differs from the first request.
                        List<NameValueBean> nameValueBeanList = new ArrayList<>();
                        nameValueBeanList.add(new NameValueBean("key", "300010"));
                        nameValueBeanList.add(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
                        nameValueBeanList.add(new NameValueBean("type", 2));
                        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, false, true);
                        // The returned Observable replaces the first response, so only this second
                        // response reaches onNext.
                        return HttpCore.getInstance(getActivity()).getLotteryAPI().getLotteryListInfo("300010", BaseApplication.getInstance().getCur_lot().getLot_id(), 2, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime());
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The second subscribeOn moves subscription to the main thread, so this
                        // view work is on the UI thread even when the timer calls loadCode; the
                        // request itself still goes ahead after the network error is shown.
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            showNetWorkError();
                            ToastUtil.showToast(getActivity(), getString(R.string.error_network));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Completion needs no handling, since nothing is shown while loadCode runs.
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped; the last result and countdown stay on screen.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject json;
                        JSONArray array;
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                json = new JSONObject(s);
                                int flag = json.getInt("flag");
                                if (flag == 1) {
                                    if (!TextUtils.isEmpty(json.getString("msg"))) {
                                        array = new JSONArray(json.getString("msg"));
                                        // Only a msg array with exactly one element is used; that
                                        // element becomes winBean and the content layout is shown.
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
     * Fields below are shared by the popups, the result area and the province query.
     */
    private HelperPop helperPop;
    private MenuPop menuPop;
    private LotteryWinBean winBean;
    private View menu_view;
    private View province_view;
    private ProvincePop provincePop;
    /**
     * Filled once by onEventRunEnd and shared with provinceAdapter; position p in the province
     * grid is element p here.
     */
    private List<SaleLotMsg> sale_lot_list;
    private ProvinceAdapter provinceAdapter;
    private GridView gv_province;
    private TextView tv_province_show;
    private MyAutoLinearLayout rlLoading;


    /**
     * Shows both the error and no-network layouts and hides the content.
     */
    public void showNetWorkError() {
        rl_content.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the content layout and hides the other three.
     */
    public void showContent() {
        rl_content.setVisibility(View.VISIBLE);
        rl_no_network.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.GONE);
        rl_error.setVisibility(View.GONE);
    }

    /**
     * Shows the no-content and error layouts and hides content and no-network.
     */
    public void showNoContent() {
        rl_content.setVisibility(View.GONE);
        rl_no_network.setVisibility(View.GONE);
        rl_no_content.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.VISIBLE);
    }

    /**
     * Parses a yyMMdd day code and returns the next calendar day in the same form; for example
     * "170228" gives "170301" and "171231" gives "180101".
     */
    private String nextDay(String dayCode) {
        return DateTimeFormat.forPattern("yyMMdd").parseDateTime(dayCode).plusDays(1).toString("yyMMdd");
    }

    private void setViewData() {
        // Any failure, such as a non-numeric sub-issue or a missing field, is printed and leaves
        // the result area partly updated.
        try {
            // Redraws the first grid so it shows counts loadCode just wrote into its array.
            adapter.notifyDataSetChanged();
            if (winBean != null) {
                long time = 0;
                String opencode = winBean.opend_code;
                String soncode = winBean.issue_code_son;
                String issueCode = winBean.issue_code;
                String open_time = winBean.official_open_time;
                // Sub-issue 87 is treated as the last of the day. The next issue then rolls the
                // day part to the next calendar day and restarts at 01. For example, issue "170131"
                // with sub-issue "87" gives "17020101"; issue "123456" with sub-issue "42" gives
                // parseInt("12345642") + 1 = "12345643".
                if (Integer.parseInt(soncode) == 87) {
                    nextissue = nextDay(issueCode) + "01";
                } else {
                    nextissue = String.valueOf(Integer.parseInt(issueCode + soncode) + 1);
                }

                // The draw is shown only when the open code has exactly five parts; otherwise the
                // five slots show a five-character placeholder.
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
                // Shows the draw's issue and sub-issue joined, for example issue "170131" and
                // sub-issue "42" become "第17013142期 开奖结果".
                tvdate.setText("第" + issueCode + soncode + "期 开奖结果");
                // Names the next issue worked out above as the one the countdown runs to.
                tvissue.setText("距" + nextissue + "期截止");
                // The next issue is assumed to be eight characters; characters from index 6 are
                // its sub-issue, and "01" marks the first draw of a day.
                if (nextissue.substring(6).equals("01")) {
                    String onetime = new DateTime(new Date()).plusDays(1).toString("yyMMdd");
                    // If tomorrow's day code equals the day after the last issue, the last draw
                    // was today and the countdown runs to 08:35 tomorrow; otherwise the day
                    // already rolled over and it runs to 08:35 today.
                    if (onetime.equals(nextDay(issueCode))) {
                        time = TimeUtil.getTimeStamp(new DateTime(new Date()).plusDays(1).toString("yyyy-MM-dd") + " " + "08:35:00") - System.currentTimeMillis();

                    } else {
                        time = TimeUtil.getTimeStamp(new DateTime(new Date()).toString("yyyy-MM-dd") + " " + "08:35:00") - System.currentTimeMillis();

                    }
                } else {
                    // Otherwise the next cutoff is treated as ten minutes after the last official
                    // open time; with an open time of 10:00:00 and now 10:04:00 the result is 360
                    // 000 ms.
                    time = TimeUtil.getTimeStamp(open_time) + 10 * 60 * 1000 - System.currentTimeMillis();
                }
                // A positive remainder starts the countdown; zero or less shows the ended text in
                // place of the clock.
                if (time > 0) {
                    tvtime.start(time);
                    tvtime.setVisibility(View.VISIBLE);
                    tvshow.setVisibility(View.GONE);

                } else {
                    // The countdown is stopped and zeroed before hiding so no stale time keeps
                    // running.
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


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All three adapters write into the same bundle that onActivityCreated passes back to each
        // of them.
        adapter.saveInstanceState(outState);
        adapter1.saveInstanceState(outState);
        adapter2.saveInstanceState(outState);
    }

    @Override
    public void onDragSelectionChanged(int count) {
        // Reacts only when something is selected and exactly three indices are picked in the first
        // grid; for indices 0, 4 and 10 code becomes "01,05,11", and any other count leaves code
        // unchanged.
        if (count > 0) {
            Integer[] numbers = adapter.getSelectedIndices();
            if (numbers.length == 3) {
                code = number[numbers[0]] + "," + number[numbers[1]] + "," + number[numbers[2]];
            }

        }
    }

    @Override
    public void onClick(int index, int layoutId) {
        // layoutId is the value given to each adapter's constructor: 0 is the first grid, 1 the
        // second and 2 the third.
        switch (layoutId) {
            case 0:
                // Tapping a picked number unpicks it and removes its label; tapping an unpicked
                // one picks it and appends the label, so tapping index 2 then 5 gives ["03",
                // "06"].
                if (adapter.isIndexSelected(index)) {
                    adapter.setSelected(index, false);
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
    }

    @OnClick(R.id.ll_play_type)
    public void showPlayMenu(View view) {
        // The same view toggles the menu: a tap while it shows closes it, and the dismiss listener
        // then resets the arrow.
        if (menuPop.isShowing()) {
            menuPop.dismiss();
        } else {
            img_arrow.setImageResource(R.drawable.arrow_up);
            // The menu drops below the play-type row, lowered by the a13 dimension.
            int yOffset = (int) CommonUtils.getDimens(getContext(), R.dimen.a13);
            menuPop.showAsDropDown(ll_play_type, 0, yOffset);
            // VdsAgent receives the same call when isRightClass accepts MenuPop for
            // showAsDropDown.
            if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/MenuPop", "showAsDropDown",
                    "(Landroid/view/View;II)V", "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown((PopupWindow) menuPop, ll_play_type, 0, yOffset);
            }
        }
    }

    @OnClick(2131690171)
    public void checkOmit(View view) {
        // Opens the omission rank screen for the current play code and title.
        OmitRankActivity.launch(getActivity(), atLeastWhich, tv_title.getText().toString());
    }

    @OnClick(2131690172)
    public void launchRank(View view) {
        // Does the same as checkOmit, for another view.
        OmitRankActivity.launch(getActivity(), atLeastWhich, tv_title.getText().toString());
    }

    @OnClick(R.id.img_helper)
    public void showHelperPop(View view) {
        if (helperPop.isShowing()) {
            helperPop.dismiss();
        } else {
            // The helper popup is anchored on the province label, moved left by d15 and up by half
            // of b40.
            int xOffset = (int) -CommonUtils.getDimens(getContext(), R.dimen.d15);
            int yOffset = -((int) CommonUtils.getDimens(getContext(), R.dimen.b40) / 2);
            helperPop.showAsDropDown(tv_province_show, xOffset, yOffset);
            // VdsAgent receives the same call when isRightClass accepts HelperPop for
            // showAsDropDown.
            if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/HelperPop", "showAsDropDown",
                    "(Landroid/view/View;II)V", "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown((PopupWindow) helperPop, tv_province_show, xOffset, yOffset);
            }
        }
    }

    private View.OnClickListener onClickListener1 = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Each entry opens a screen for the current lottery or play; ids not listed only close
            // the popup.
            switch (v.getId()) {
                case R.id.tv_trend_helper://走势助手
                    Intent intent = new Intent(getActivity(), ChooseFiveTrendAct.class);
                    intent.putExtra("lot_id", "" + BaseApplication.getInstance().getCur_lot().getLot_id());
                    getActivity().startActivity(intent);
                    break;
                case R.id.tv_award_recent://近期开奖
                    Intent intent1 = new Intent(getActivity(), LotteryHistoryAct.class);
                    // The id is passed as whatever type getLot_id returns, while the trend entry
                    // passes it as a String, so each receiving screen must read it with the
                    // matching type.
                    intent1.putExtra("lot_id", BaseApplication.getInstance().getCur_lot().getLot_id());
                    // The lottery name gets the game suffix so the history screen can use it as
                    // its title.
                    intent1.putExtra("lot_name", BaseApplication.getInstance().getCur_lot().getLot_name() + "11选5");
                    startActivity(intent1);
                    break;
                case R.id.tv_all_omit://遗漏排行
                    OmitRankActivity.launch(getActivity(), atLeastWhich, tv_title.getText().toString());
                    break;
                case R.id.tv_game_explain://游戏说明
                    GameExplainWebActivity.launch(getActivity(), 1);
                    break;
            }
            // The popup closes after any entry, including ids no case handles.
            helperPop.dismiss();
        }

    };


    @Override
    public void onDestroy() {
        // Popup references are dropped when the fragment is destroyed.
        menu_view = null;
        menuPop = null;
        helperPop = null;
        // Cancelling stops further scheduled loadCode runs once the fragment is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Shared by the play menu and the province popup: it restores the window alpha to 1.0, undoing
     * the 0.5 dim set when the province popup opens, and puts back the down arrow.
     */
    private class PopOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            CommonUtils.setBackgroundAlpha(getContext(), 1.0f);
            img_arrow.setImageResource(R.drawable.icon_common_sjred);
        }
    }

    @OnClick(R.id.btn_clean)
    public void clean() {
        // Clears all three grids and their lists together so the two views of the selection stay
        // equal.
        adapter.clearSelected();
        adapter1.clearSelected();
        adapter2.clearSelected();
        chosenNumList.clear();
        chosenNumList1.clear();
        chosenNumList2.clear();
    }

    @OnClick(R.id.btn_test)
    public void test() {

        // Checks the picks against the current play and, if they pass, opens ChooseNumListActivity
        // with the picked labels and the title; a failed check shows a toast and returns. Any-N
        // plays need at least N picks in the first grid.
        switch (atLeastWhich) {
            case 2:
                if (adapter.getSelectedCount() < 2) {
                    toastManager.show("请选择至少两个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
            case 3:
                if (adapter.getSelectedCount() < 3) {
                    toastManager.show("请选择至少三个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
            case 4:
                if (adapter.getSelectedCount() < 4) {
                    toastManager.show("请选择至少四个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
            case 5:
                if (adapter.getSelectedCount() < 5) {
                    toastManager.show("请选择至少五个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
            case 6:
                if (adapter.getSelectedCount() < 6) {
                    toastManager.show("请选择至少六个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
            case 7:
                if (adapter.getSelectedCount() < 7) {
                    toastManager.show("请选择至少七个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
            case 8:
                if (adapter.getSelectedCount() < 8) {
                    toastManager.show("请选择至少八个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
            case 9:
                // First-one needs at least one pick.
                if (adapter.getSelectedCount() < 1) {
                    toastManager.show("请选择至少一个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
            case 10:
                // First-two direct needs two picks in total across grids one and two before any
                // other check.
                if ((adapter.getSelectedCount() + adapter1.getSelectedCount()) < 2) {
                    toastManager.show("请选择至少两个号码");
                    return;
                }

                // With equal counts, a single pick in grid two that is also picked in grid one is
                // rejected: grid one {05} and grid two {05} can only pair a number with itself.
                // Grid one {05, 06} and grid two {05, 06} passes.
                if (adapter.getSelectedCount() == adapter1.getSelectedCount()) {
                    if (chosenNumList.containsAll(chosenNumList1) && adapter1.getSelectedCount() == 1) {
                        toastManager.show("至少选择一注号码");
                        return;
                    }
                    ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, chosenNumList1, tv_title.getText().toString());
                    return;
                } else if (adapter1.getSelectedCount() > 0 && adapter.getSelectedCount() > 0) {
                    ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, chosenNumList1, tv_title.getText().toString());
                    return;
                }
                toastManager.show("至少选择一注号码");
                break;
            case 11:
                // First-two group needs at least two picks in the first grid.
                if ((adapter.getSelectedCount()) < 2) {
                    toastManager.show("请选择至少两个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
            case 12:
                // First-three direct needs three picks in total, every grid non-empty and at least
                // one triple of three different numbers; grid one {01}, grid two {01} and grid
                // three {02} sum to three but give no such triple, so it is rejected.
                if ((adapter.getSelectedCount() + adapter1.getSelectedCount() + adapter2.getSelectedCount()) < 3) {
                    toastManager.show("请选择至少三个号码");
                    return;
                }
                if (getListCount() > 0&&adapter.getSelectedCount() > 0&&adapter1.getSelectedCount() > 0&&adapter2.getSelectedCount()>0) {
                    ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, chosenNumList1, chosenNumList2, tv_title.getText().toString());
                    return;
                }
                toastManager.show("至少选择一注号码");

                break;
            case 13:
                // First-three group needs at least three picks in the first grid.
                if ((adapter.getSelectedCount()) < 3) {
                    toastManager.show("请选择至少三个号码");
                    return;
                }
                ChooseNumListActivity.launch(getActivity(), atLeastWhich, chosenNumList, tv_title.getText().toString());
                break;
        }

    }

    @OnClick(R.id.btn_random)
    public void random() {
        // The entries are used as grid indices, 0 to 10, and the list must hold at least as many
        // entries as picks made below, up to eight.
        List<Integer> list = StringUtil.getRandom();
        // First-two direct picks one number per grid, entry 0 for grid one and entry 1 for grid
        // two.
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
            // First-three direct picks one number per grid from entries 0, 1 and 2.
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
            // Single-grid plays reset only the first grid and its list, then take the first N
            // entries, with N set by the play code.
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
                // First-one takes one number; the two group plays below take two and three.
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
        }
    }

    public void showPlayExplain() {
        // The any-N plays use all four tip views: text, count, text and prize.
        if (atLeastWhich < 9) {
            // tvtips0 is reset because plays 9 and above overwrite it with their own sentence.
            tvtips0.setText("至少选");
            tvtips0.setVisibility(View.VISIBLE);
            tvtips1.setVisibility(View.VISIBLE);
            tvtips2.setText("个号码，奖金");
            tvtips2.setVisibility(View.VISIBLE);
            tvtips3.setVisibility(View.VISIBLE);

        } else {
            // Plays 9 and above hide the last two tip views; tvtips0 holds the sentence and
            // tvtips1 the prize.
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
            // From here each case sets a sentence ending in the prize word, and tvtips1 holds the
            // amount.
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

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Handles the province label and the popup's close icon.
        switch (v.getId()) {
            case R.id.tv_province_show:
                // The province popup is created once, on the first tap of the label, and reused
                // after that.
                if (provincePop == null) {
                    provincePop = new ProvincePop(getContext(), province_view, itemClickListener);
                    provincePop.setOnDismissListener(new PopOnDismissListener());
                }
                // An empty list means it has not been loaded yet: the query runs and onEventRunEnd
                // shows the popup when data arrives.
                if (sale_lot_list.size() <= 0) {
                    // The shared parameter store is cleared first so entries from an earlier
                    // request are not sent with this one.
                    HttpParamUtil.getHttpParam().clear();
                    HttpParamUtil.addParamItem("key", "300013");
                    HttpParamUtil.addParamItem("type", 1);
                    HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                    querySaleLotAction();
                } else {
                    // When data is already loaded the popup opens centred on the window's decor
                    // view.
                    View decorView = getActivity().getWindow().getDecorView();
                    provincePop.showAtLocation(decorView, Gravity.CENTER, 0, 0);
                    if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/ProvincePop", "showAtLocation",
                            "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                        VdsAgent.showAtLocation((PopupWindow) provincePop, decorView, Gravity.CENTER, 0, 0);
                    }
                    // Dims the window behind the popup; PopOnDismissListener restores it to 1.0.
                    CommonUtils.setBackgroundAlpha(getContext(), 0.5f);
                }
                break;
            case R.id.img_close_pop_province:
                // The close icon sits inside the popup content, which is shown only after
                // provincePop has been created.
                provincePop.dismiss();
                break;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // Redraws the grid so the selection shown matches the new choice.
            provinceAdapter.notifyDataSetChanged();
            tv_province_show.setText(sale_lot_list.get(position).getLot_name());
            BaseApplication.getInstance().setCur_lot(sale_lot_list.get(position));

            // Both requests read the lottery just stored in BaseApplication, so the result,
            // omission counts and draw strip all switch to it.
            loadCode();
            loadData();
            provincePop.dismiss();

        }
    };

    private void querySaleLotAction() {
        // The overlay stays up until onEventRunEnd receives the query result.
        rlLoading.setVisibility(View.VISIBLE);
        // Registers this fragment for the event code, so the result arrives in onEventRunEnd.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_SALE_LOT_ISSUE, this, true);
        // Posts the query with the common data URL and the parameters built in onClick(View).
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_SALE_LOT_ISSUE, 0l,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        // Only the sale-lottery query is handled; the overlay is hidden whatever its outcome.
        if (EventCode.QUERY_SALE_LOT_ISSUE == event.getEventCode()) {
            rlLoading.setVisibility(View.GONE);
            QuerySaleLotEvent querySaleLotEvent = (QuerySaleLotEvent) event;
            // A network or server failure leaves sale_lot_list empty, so the next tap on the label
            // queries again.
            if (querySaleLotEvent.isNetSuccess() && querySaleLotEvent.isOk()) {
                int flag = querySaleLotEvent.getResult().getFlag();
                if (flag == 1) {
                    // Results are appended to the list already shared with the adapter.
                    sale_lot_list.addAll(querySaleLotEvent.getResult().getMsg());
                    provinceAdapter.setList(sale_lot_list);
                    // The popup opens centred on the title view, 100 pixels up, unless it is
                    // already showing.
                    if (!provincePop.isShowing()) {
                        provincePop.showAtLocation(tv_title, Gravity.CENTER, 0, -100);
                        if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/ProvincePop", "showAtLocation",
                                "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                            VdsAgent.showAtLocation((PopupWindow) provincePop, tv_title, Gravity.CENTER, 0, -100);
                        }
                        CommonUtils.setBackgroundAlpha(getContext(), 0.5f);
                    }
                }
            }
        }
    }

    /**
     * 统计三个位置号码互不相同的组合数
     */
    private int getListCount() {
        // Counts triples taking one label from each of the three lists with all three different.
        // With lists {01, 02}, {02, 03} and {03}, only (01, 02, 03) qualifies; (01, 03, 03) and
        // (02, 03, 03) repeat 03 and pairs starting (02, 02) are skipped, so the count is 1.
        int listCount = 0;
        for (String item : chosenNumList) {
            for (String item1 : chosenNumList1) {
                if (!item.equals(item1)) {
                    for (String item2 : chosenNumList2) {
                        if (!item.equals(item2) && !item1.equals(item2)) {
                            listCount++;
                        }
                    }
                }
            }
        }
        // Empty lists give 0, which test() treats as no valid bet.
        return listCount;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // VdsAgent is told of visibility changes after the fragment handles them.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // VdsAgent is told of the pause after the fragment's own pause.
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // VdsAgent receives the visibility hint after the fragment records it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
