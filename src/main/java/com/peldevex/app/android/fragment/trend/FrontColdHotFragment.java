/*
 * Builds and shows a sortable table of per-ball figures from LotTrendItem2Down records, taking
 * each record's heat_range, splitting it on "|" into a front half and a back half, and splitting
 * the chosen half on commas. The mode in type picks the half: 0 and 2 read the front, 1 and 3 read
 * the back. Modes 2 and 3 load their records from the fragment arguments when the view is created,
 * and modes 0 and 1 get theirs from onComplete. Either path fills a FrontColdHotBean with one list
 * per record type (30, 50, 100 and 0, stored as the omit list) and hands it to a new
 * FrontColdHotAdapter. Clicking a column header bubble-sorts every list in step, keyed on that
 * column, and flips that column's direction and arrow icon.
 */
package com.peldevex.app.android.fragment.trend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.LotteryDoubleTrendAct;
import com.peldevex.app.android.adapter.trend.FrontColdHotAdapter;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.msg.FrontColdHotBean;
import com.peldevex.app.android.fragment.BaseFragment;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The lint check is suppressed because this fragment takes its mode through a constructor argument
 * instead of a no-argument constructor. A fragment the framework re-creates on its own goes
 * through the no-argument constructor, and type is then restored from the saved state.
 */
@SuppressLint("ValidFragment")
public class FrontColdHotFragment extends BaseFragment implements LotteryDoubleTrendAct.OnDataLoadComplete {

    /**
     * Records read from the arguments (modes 2 and 3) or appended by onComplete (modes 0 and 1).
     * Nothing here clears it, so each build walks every record added so far. When two records
     * share a type, the later one's list replaces the earlier one in the bean.
     */
    private List<LotTrendItem2Down> list;
    /**
     * Mode 0 to 3. It decides where records come from and which half of heat_range is read. Any
     * other value makes every switch below add nothing, so each column is set to an empty list.
     */
    private int type;
    /**
     * Set to true only at the end of onCreateView, so setUserVisibleHint can tell whether the view
     * exists yet.
     */
    private boolean isInit;
    /**
     * Starts false and becomes true the first time the fragment is visible after its view is
     * built. It is only read in setUserVisibleHint.
     */
    private boolean hasNotify;
    /**
     * Stays null until initViews or onComplete builds it; onClick returns at once while it is
     * null.
     */
    private FrontColdHotAdapter frontColdHotAdapter;
    private ListView listView;

    /**
     * Header cells for the five columns: number, 30, 50, 100 and omit. OnBindDataWithUi makes each
     * one a click target.
     */
    private MyAutoRelativeLayout ll_num, ll_30times, ll_50times, ll_100times, ll_omit;
    /**
     * Arrow icons, one per header in the same order as the cells above. onClick swaps each icon
     * between icon_qs_x after an ascending sort and icon_qs_s after a descending one.
     */
    private ImageView img_01, img_02, img_03, img_04, img_05;

    /**
     * Sort direction for the next click on each header: true sorts ascending, false sorts
     * descending. num_sort starts true, so the first number click sorts ascending. The other
     * columns start false, so their first click sorts descending. Each click flips only its own
     * flag.
     */
    private boolean num_sort = true, thirty_times_sort = false, fifty_times_sort = false, hundred_times_sort = false, omit_sort = false;

    /**
     * Takes the mode directly. Only this instance's own run uses it, because a re-created fragment
     * gets type back in onCreate.
     */
    public FrontColdHotFragment(int type) {
        this.type = type;
        list = new ArrayList<>();
    }

    /**
     * Leaves type at 0 until onCreate restores the saved value. A bare instance with no saved
     * state therefore runs in mode 0.
     */
    public FrontColdHotFragment() {
        list = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the mode saved by onSaveInstanceState. Passing the current type as the default
        // keeps the constructor value when the key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the mode under "type" so that onCreate can read it back after re-creation.
        outState.putInt("type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent into the inherited rootView. initViews and OnInitUiAndData look
        // up their views from it, so this must run before both.
        rootView = inflater.inflate(R.layout.fragment_front_cold_hot, null);

        // Only modes 2 and 3 build here. They need arguments holding a serializable collection of
        // LotTrendItem2Down under "list_cold_hot". Missing arguments make getArguments() return
        // null, and a different type fails the cast. Modes 0 and 1 leave the list empty and wait
        // for onComplete.
        if (type == 2 || type == 3) {
            list.addAll((Collection<? extends LotTrendItem2Down>) getArguments().getSerializable("list_cold_hot"));
            initViews();
        }
        // Set after any build so that setUserVisibleHint sees the view as ready.
        isInit = true;
        return rootView;
    }

    /**
     * Turns list into a FrontColdHotBean, wraps it in a new adapter and attaches it to the list
     * view. The parsing matches onComplete line for line.
     */
    private void initViews() {
        FrontColdHotBean frontColdHotBean = new FrontColdHotBean();
        for (LotTrendItem2Down lotTrendItem2Down : list) {
            // Each heat_range must contain a "|" with text after it. For example, "3,5,1|2,4"
            // gives heats ["3,5,1", "2,4"], values_front ["3","5","1"] and values_after ["2","4"].
            // Without the second part, heats has one element and heats[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] heats = lotTrendItem2Down.getHeat_range().split("\\|");
            String[] values_front = heats[0].split(",");
            String[] values_after = heats[1].split(",");
            // A fresh list per record, so each column in the bean owns its own list and a swap in
            // one column cannot change another.
            List<String> time = new ArrayList<>();
            // Type 30 records fill the 30 column. The switch only chooses the half: cases 0 and 2
            // take values_front, cases 1 and 3 take values_after.
            if (lotTrendItem2Down.getType() == 30) {
                switch (type) {
                    case 0:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 1:
                        time.addAll(Arrays.asList(values_after));
                        break;
                    case 2:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 3:
                        time.addAll(Arrays.asList(values_after));
                        break;
                }
                frontColdHotBean.setTime30(time);
            } else if (lotTrendItem2Down.getType() == 50) {
                switch (type) {
                    case 0:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 1:
                        time.addAll(Arrays.asList(values_after));
                        break;
                    case 2:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 3:
                        time.addAll(Arrays.asList(values_after));
                        break;
                }
                frontColdHotBean.setTime50(time);
            } else if (lotTrendItem2Down.getType() == 100) {
                switch (type) {
                    case 0:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 1:
                        time.addAll(Arrays.asList(values_after));
                        break;
                    case 2:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 3:
                        time.addAll(Arrays.asList(values_after));
                        break;
                }
                frontColdHotBean.setTime100(time);
            } else if (lotTrendItem2Down.getType() == 0) {
                switch (type) {
                    case 0:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 1:
                        time.addAll(Arrays.asList(values_after));
                        break;
                    case 2:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 3:
                        time.addAll(Arrays.asList(values_after));
                        break;
                }
                frontColdHotBean.setTime_omit(time);
            }
        }

        // The adapter gets the mode along with the bean. onClick later sorts the lists that this
        // adapter returns from getColdHotBean.
        frontColdHotAdapter = new FrontColdHotAdapter(getActivity(), frontColdHotBean, type);
        // The list view is looked up here as well as in OnInitUiAndData, so initViews does not
        // depend on that hook having run first.
        listView = (ListView) rootView.findViewById(R.id.lv_front_cold_hot);
        listView.setAdapter(frontColdHotAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasNotify is only ever set to true here, on the first visible hint after the view
        // exists. Later hints return early, and nothing else is done on either path.
        if (isInit && isVisibleToUser) {
            if (hasNotify)
                return;
            hasNotify = !hasNotify;
        }
    }

    /**
     * Looks up the list view, the five header cells and the five arrow icons from rootView, so the
     * view must already be inflated. The listView set here is the one onComplete attaches its
     * adapter to.
     */
    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        listView = (ListView) rootView.findViewById(R.id.lv_front_cold_hot);
        ll_num = (MyAutoRelativeLayout) rootView.findViewById(R.id.ll_num_double_ball);
        ll_30times = (MyAutoRelativeLayout) rootView.findViewById(R.id.ll_30times_double_ball);
        ll_50times = (MyAutoRelativeLayout) rootView.findViewById(R.id.ll_50times_double_ball);
        ll_100times = (MyAutoRelativeLayout) rootView.findViewById(R.id.ll_100times_double_ball);
        ll_omit = (MyAutoRelativeLayout) rootView.findViewById(R.id.ll_omit_double_ball);
        img_01 = (ImageView) rootView.findViewById(R.id.img_01);
        img_02 = (ImageView) rootView.findViewById(R.id.img_02);
        img_03 = (ImageView) rootView.findViewById(R.id.img_03);
        img_04 = (ImageView) rootView.findViewById(R.id.img_04);
        img_05 = (ImageView) rootView.findViewById(R.id.img_05);
    }

    @Override
    protected void OnBindDataWithUi() {
        // Makes this fragment the click listener for the five headers, so any of them leads to
        // onClick.
        super.OnBindDataWithUi();
        ll_num.setOnClickListener(this);
        ll_30times.setOnClickListener(this);
        ll_50times.setOnClickListener(this);
        ll_100times.setOnClickListener(this);
        ll_omit.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        // Clicks before any data has been built are ignored. Without this, getColdHotBean would be
        // called on a null adapter.
        if (frontColdHotAdapter == null) {
            return;
        }
        // The sort works in place on the lists the adapter hands back, then notifies the adapter.
        // The switch uses the inherited clickViewId, read after super.onClick(view) has run.
        FrontColdHotBean coldHotBean = frontColdHotAdapter.getColdHotBean();
        switch (clickViewId) {
            case R.id.ll_num_double_ball:
                // Like the other columns, the passes run over the size of the 30 column (the ball
                // count), so the number list and the four value lists are sorted together.
                if (num_sort) {
                    // Bubble sort: with n rows there are n - 1 passes. Pass i compares neighbours
                    // up to index n - 1 - i, because the last i entries are already in their final
                    // place.
                    for (int i = 0; i < coldHotBean.getTime30().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime30().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Ascending by number, compared as integers, so "10" sorts after "9".
                            // Every entry must parse as an int, or Integer.valueOf throws
                            // NumberFormatException. Trace for num ["3","1","2"]: at j=1, 3>1
                            // swaps to [1,3,2]; at j=2, 3>2 swaps to [1,2,3]; the second pass
                            // finds no swap.
                            if (Integer.valueOf(coldHotBean.getNum().get(j - 1)) - Integer.valueOf(coldHotBean.getNum().get(j)) > 0) {
                                // Every swap exchanges the same two indexes in all five lists, so
                                // each row keeps its number and figures together. This needs all
                                // four figure lists set and at least as long as the 30 list.
                                String value = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value);

                                String value_50 = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value_50);

                                String value_100 = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value_100);

                                String value_omit = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value_omit);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);
                            }
                        }
                    }
                    // icon_qs_x marks the ascending state that this branch has just produced.
                    img_01.setImageResource(R.drawable.icon_qs_x);
                } else {
                    for (int i = 0; i < coldHotBean.getTime30().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime30().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Descending by number: neighbours swap when the left value is
                            // smaller. For example, ["1","3","2"] becomes [3,2,1] after the
                            // passes.
                            if (Integer.valueOf(coldHotBean.getNum().get(j - 1)) - Integer.valueOf(coldHotBean.getNum().get(j)) < 0) {
                                String value = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value);

                                String value_50 = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value_50);

                                String value_100 = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value_100);

                                String value_omit = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value_omit);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);
                            }
                        }
                    }
                    img_01.setImageResource(R.drawable.icon_qs_s);
                }
                // Redraws the rows from the reordered lists. Flipping the flag afterwards makes
                // the next click on this header sort the other way.
                frontColdHotAdapter.notifyDataSetChanged();
                num_sort = !num_sort;
                break;
            // Sorts on the 30 column, with the same in-step swaps. The loop bounds also use the 30
            // list's size, so the other lists must be at least that long.
            case R.id.ll_30times_double_ball:
                if (thirty_times_sort) {
                    for (int i = 0; i < coldHotBean.getTime30().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime30().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Ascending by the 30 value, as integers. This branch only runs on
                            // even-numbered clicks, because thirty_times_sort starts false.
                            if (Integer.valueOf(coldHotBean.getTime30().get(j - 1)) - Integer.valueOf(coldHotBean.getTime30().get(j)) > 0) {
                                String value = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value);

                                String value_50 = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value_50);

                                String value_100 = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value_100);

                                String value_omit = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value_omit);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);
                            }
                        }
                    }
                    img_02.setImageResource(R.drawable.icon_qs_x);
                } else {
                    for (int i = 0; i < coldHotBean.getTime30().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime30().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Descending by the 30 value. Trace for ["2","7","4"]: at j=1, 2<7
                            // swaps to [7,2,4]; at j=2, 2<4 swaps to [7,4,2]; the second pass,
                            // comparing 7 and 4, changes nothing.
                            if (Integer.valueOf(coldHotBean.getTime30().get(j - 1)) - Integer.valueOf(coldHotBean.getTime30().get(j)) < 0) {
                                String value = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value);

                                String value_50 = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value_50);

                                String value_100 = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value_100);

                                String value_omit = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value_omit);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);
                            }
                        }
                    }
                    img_02.setImageResource(R.drawable.icon_qs_s);
                }
                frontColdHotAdapter.notifyDataSetChanged();
                thirty_times_sort = !thirty_times_sort;
                break;
            // Sorts on the 50 column. Here the loop bounds come from the 50 list's size, so the
            // other lists must be at least that long.
            case R.id.ll_50times_double_ball:
                if (fifty_times_sort) {
                    for (int i = 0; i < coldHotBean.getTime50().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime50().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Ascending by the 50 value. The 30, 100, omit and number lists follow
                            // each swap, so rows stay aligned.
                            if (Integer.valueOf(coldHotBean.getTime50().get(j - 1)) - Integer.valueOf(coldHotBean.getTime50().get(j)) > 0) {
                                String value = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value);

                                String value_30 = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value_30);

                                String value_100 = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value_100);

                                String value_omit = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value_omit);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);
                            }
                        }
                    }
                    img_03.setImageResource(R.drawable.icon_qs_x);
                } else {
                    for (int i = 0; i < coldHotBean.getTime50().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime50().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Descending by the 50 value: neighbours swap when the left value is
                            // smaller.
                            if (Integer.valueOf(coldHotBean.getTime50().get(j - 1)) - Integer.valueOf(coldHotBean.getTime50().get(j)) < 0) {
                                String value = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value);

                                String value_30 = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value_30);

                                String value_100 = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value_100);

                                String value_omit = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value_omit);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);
                            }
                        }
                    }
                    img_03.setImageResource(R.drawable.icon_qs_s);
                }
                frontColdHotAdapter.notifyDataSetChanged();
                fifty_times_sort = !fifty_times_sort;
                break;
            // Sorts on the 100 column, with bounds taken from the 100 list's size.
            case R.id.ll_100times_double_ball:
                if (hundred_times_sort) {
                    for (int i = 0; i < coldHotBean.getTime100().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime100().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Ascending by the 100 value, compared as parsed integers.
                            if (Integer.valueOf(coldHotBean.getTime100().get(j - 1)) - Integer.valueOf(coldHotBean.getTime100().get(j)) > 0) {
                                String value = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value);

                                String value_30 = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value_30);

                                String value_50 = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value_50);

                                String value_omit = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value_omit);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);
                            }
                        }
                    }
                    img_04.setImageResource(R.drawable.icon_qs_x);
                } else {
                    for (int i = 0; i < coldHotBean.getTime100().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime100().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Descending by the 100 value; the other four lists are swapped at the
                            // same indexes.
                            if (Integer.valueOf(coldHotBean.getTime100().get(j - 1)) - Integer.valueOf(coldHotBean.getTime100().get(j)) < 0) {
                                String value = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value);

                                String value_30 = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value_30);

                                String value_50 = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value_50);

                                String value_omit = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value_omit);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);
                            }
                        }
                    }
                    img_04.setImageResource(R.drawable.icon_qs_s);
                }
                frontColdHotAdapter.notifyDataSetChanged();
                hundred_times_sort = !hundred_times_sort;
                break;
            // Sorts on the omit column, with bounds taken from the omit list's size. Here the
            // number list is swapped before the 100 list. Each swap is independent, so that order
            // has no effect on the result.
            case R.id.ll_omit_double_ball:
                if (omit_sort) {
                    for (int i = 0; i < coldHotBean.getTime_omit().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime_omit().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Ascending by the omit value, compared as integers.
                            if (Integer.valueOf(coldHotBean.getTime_omit().get(j - 1)) - Integer.valueOf(coldHotBean.getTime_omit().get(j)) > 0) {
                                String value = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value);

                                String value_30 = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value_30);

                                String value_50 = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value_50);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);

                                String value_100 = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value_100);
                            }
                        }
                    }
                    img_05.setImageResource(R.drawable.icon_qs_x);
                } else {
                    for (int i = 0; i < coldHotBean.getTime_omit().size() - 1; i++)        //有多少个数进行多少次循环
                    {
                        for (int j = 1; j < (coldHotBean.getTime_omit().size() - i); j++)        //每一次循环的比较次数
                        {
                            // Descending by the omit value: neighbours swap when the left value is
                            // smaller.
                            if (Integer.valueOf(coldHotBean.getTime_omit().get(j - 1)) - Integer.valueOf(coldHotBean.getTime_omit().get(j)) < 0) {
                                String value = coldHotBean.getTime_omit().get(j - 1);
                                coldHotBean.getTime_omit().set(j - 1, coldHotBean.getTime_omit().get(j));
                                coldHotBean.getTime_omit().set(j, value);

                                String value_30 = coldHotBean.getTime30().get(j - 1);
                                coldHotBean.getTime30().set(j - 1, coldHotBean.getTime30().get(j));
                                coldHotBean.getTime30().set(j, value_30);

                                String value_50 = coldHotBean.getTime50().get(j - 1);
                                coldHotBean.getTime50().set(j - 1, coldHotBean.getTime50().get(j));
                                coldHotBean.getTime50().set(j, value_50);

                                String value_num = coldHotBean.getNum().get(j - 1);
                                coldHotBean.getNum().set(j - 1, coldHotBean.getNum().get(j));
                                coldHotBean.getNum().set(j, value_num);

                                String value_100 = coldHotBean.getTime100().get(j - 1);
                                coldHotBean.getTime100().set(j - 1, coldHotBean.getTime100().get(j));
                                coldHotBean.getTime100().set(j, value_100);
                            }
                        }
                    }
                    img_05.setImageResource(R.drawable.icon_qs_s);
                }
                // The same redraw and direction flip as for the other columns. Only this column's
                // flag and icon change; the other headers keep their last state.
                frontColdHotAdapter.notifyDataSetChanged();
                omit_sort = !omit_sort;
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(List<LotTrendItemDown> data, List<LotTrendItem2Down> statis) {
        FrontColdHotBean frontColdHotBean = new FrontColdHotBean();
        // Only modes 0 and 1 append, so the argument records of modes 2 and 3 are not doubled.
        // Repeated calls in modes 0 and 1 append again, and the last record of each type then
        // fills its column.
        if (type == 0 || type == 1) {
            list.addAll(statis);
        }

        for (LotTrendItem2Down lotTrendItem2Down : list) {
            // Same split as in initViews, including the same need for a "|" followed by a second
            // part in every heat_range.
            String[] heats = lotTrendItem2Down.getHeat_range().split("\\|");
            String[] values_front = heats[0].split(",");
            String[] values_after = heats[1].split(",");

            // A new list per record, so the columns of the new bean do not share storage with each
            // other or with the previous bean.
            List<String> time = new ArrayList<>();
            // Type 30 records go to the 30 column; the switch picks the front half for modes 0 and
            // 2 and the back half for modes 1 and 3.
            if (lotTrendItem2Down.getType() == 30) {
                switch (type) {
                    case 0:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 1:
                        time.addAll(Arrays.asList(values_after));
                        break;
                    case 2:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 3:
                        time.addAll(Arrays.asList(values_after));
                        break;
                }
                frontColdHotBean.setTime30(time);
            } else if (lotTrendItem2Down.getType() == 50) {
                switch (type) {
                    case 0:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 1:
                        time.addAll(Arrays.asList(values_after));
                        break;
                    case 2:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 3:
                        time.addAll(Arrays.asList(values_after));
                        break;
                }
                frontColdHotBean.setTime50(time);
            } else if (lotTrendItem2Down.getType() == 100) {
                switch (type) {
                    case 0:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 1:
                        time.addAll(Arrays.asList(values_after));
                        break;
                    case 2:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 3:
                        time.addAll(Arrays.asList(values_after));
                        break;
                }
                frontColdHotBean.setTime100(time);
            } else if (lotTrendItem2Down.getType() == 0) {
                switch (type) {
                    case 0:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 1:
                        time.addAll(Arrays.asList(values_after));
                        break;
                    case 2:
                        time.addAll(Arrays.asList(values_front));
                        break;
                    case 3:
                        time.addAll(Arrays.asList(values_after));
                        break;
                }
                frontColdHotBean.setTime_omit(time);
            }
        }
        // Replaces any earlier adapter, so rows show in the order parsed and any earlier sort is
        // dropped. The sort flags and arrow icons are not reset, so the next click on a header
        // continues from its last direction.
        frontColdHotAdapter = new FrontColdHotAdapter(getActivity(), frontColdHotBean, type);
        listView.setAdapter(frontColdHotAdapter);
    }
}
