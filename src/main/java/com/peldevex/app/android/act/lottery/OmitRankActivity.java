/*
 * Shows a ranking of lottery number omissions. A tab strip and ViewPager hold ranking pages, and
 * the set of pages depends on a play-type code. That code comes from the launch intent or is
 * picked later in a dropdown menu. A search panel holds up to three groups of eleven number
 * buttons: taps are collected into code_chosen, code_chosen2 and code_chosen3 by doChoice, and the
 * search handlers in onClick move matching rows to the top of the visible page's list. A Timer
 * asks for the current draw every 30 seconds, and onEventRunEnd pushes the issue number and a
 * countdown into every page. OnBindDataWithUi builds the pages and starts the timer from the views
 * and lists that OnInitUiAndData sets up, and the menu listener later replaces those pages in the
 * same fragments list that the adapter reads.
 */
package com.peldevex.app.android.act.lottery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.iwgang.countdownview.CountdownView;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.others.GameExplainWebActivity;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryCurrentAwardEvent;
import com.peldevex.app.android.fragment.omit.BaseMaFragment;
import com.peldevex.app.android.fragment.omit.MaEightFragment;
import com.peldevex.app.android.fragment.omit.MaFiveFragment;
import com.peldevex.app.android.fragment.omit.MaFourFragment;
import com.peldevex.app.android.fragment.omit.MaNineFragment;
import com.peldevex.app.android.fragment.omit.MaSevenFragment;
import com.peldevex.app.android.fragment.omit.MaSixFragment;
import com.peldevex.app.android.fragment.omit.MaThreeFragment;
import com.peldevex.app.android.fragment.omit.MaTwoFragment;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.TimeUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.layout.MyAutoFrameLayout;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.peldevex.app.android.widget.pop.MenuPop;
import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One activity owns the pager, the search panel and the polling timer. atLeastWhich, the fragments
 * and titles lists, and the three pick lists are its shared state.
 */
public class OmitRankActivity extends BaseActivity {
    private TextView tv_lot_name;

    private MyAutoLinearLayout ll_play_type;//玩法
    private ImageView img_back;
    private ImageView img_help;
    private ImageView img_arrow_tool;
    private MyAutoLinearLayout ll_search;//查找
    private View menu_view;
    private MenuPop menuPop;
    /**
     * Backing list for MyFragmentAdapter. It is cleared and refilled in place when the play type
     * changes, so the adapter always reads the current pages.
     */
    private List<BaseMaFragment> fragments;
    /**
     * Created in OnBindDataWithUi and cancelled in onDestroy. Its task runs on the Timer's own
     * thread, not the UI thread.
     */
    private Timer timer;
    private String cur_issue;

    private SlidingTabLayout tl_ma;
    private ViewPager viewPager_omit_rank;
    private Button tv_search;//查找
    private TextView tv_search2;//第二组号码查找
    private TextView tv_search3;//第三组号码查找
    private android.widget.TextView tv_search_show;//查找
    /**
     * Kept as a field so the search handlers and doChoice can reach its currentFragment.
     */
    private MyFragmentAdapter myFragmentAdapter;

    /**
     * Each group layout holds the number buttons followed by one last child that is not a button.
     * The reset loops depend on that layout.
     */
    private MyAutoRelativeLayout rl_01;//第一组
    private MyAutoRelativeLayout rl_02;//第二组
    private MyAutoRelativeLayout rl_03;//第三组

    private MyAutoFrameLayout fl_search_omit_rank;
    private android.widget.TextView tv_title2;//标题部分2
    private String title;

    private Button bt_one;
    private Button bt_two;
    private Button bt_three;
    private Button bt_four;
    private Button bt_five;
    private Button bt_six;
    private Button bt_seven;
    private Button bt_eight;
    private Button bt_nine;
    private Button bt_ten;
    private Button bt_eleven;

    private Button bt_one2;
    private Button bt_two2;
    private Button bt_three2;
    private Button bt_four2;
    private Button bt_five2;
    private Button bt_six2;
    private Button bt_seven2;
    private Button bt_eight2;
    private Button bt_nine2;
    private Button bt_ten2;
    private Button bt_eleven2;

    private Button bt_one3;
    private Button bt_two3;
    private Button bt_three3;
    private Button bt_four3;
    private Button bt_five3;
    private Button bt_six3;
    private Button bt_seven3;
    private Button bt_eight3;
    private Button bt_nine3;
    private Button bt_ten3;
    private Button bt_eleven3;

    /**
     * Picks from the first group, stored as button text in tap order. They are read by the search
     * handlers and cleared on page or type change.
     */
    private List<String> code_chosen;
    /**
     * Picks from the second group. Only filled while atLeastWhich is 10 or 12.
     */
    private List<String> code_chosen2;
    /**
     * Picks from the third group. Only filled while atLeastWhich is 12.
     */
    private List<String> code_chosen3;

    /**
     * Play-type code that picks the page set, the search panel layout and the pick rules. Codes 2
     * to 8 are the any-N types, and 9 to 13 are front one, front two direct, front two group,
     * front three direct and front three group.
     */
    private int atLeastWhich;

    /**
     * Page titles that run parallel to fragments. getPageTitle indexes it by page position, so it
     * must have at least as many entries as fragments.
     */
    private String[] titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_omit_rank;
    }


    /**
     * Finds every view and registers this activity as the click listener for all 33 number
     * buttons. It also reads the two intent extras that OnBindDataWithUi uses.
     */
    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        tv_lot_name = findViewById(R.id.tv_lot_name);

        ll_play_type = findViewById(R.id.ll_play_type_omit_rank);
        img_back = findViewById(R.id.img_back);
        img_help = findViewById(R.id.img_help);
        img_arrow_tool = findViewById(R.id.img_arrow_tool_omit_rank);
        ll_search = findViewById(R.id.ll_search_omit_rank);

        tl_ma = findViewById(R.id.tl_ma);
        viewPager_omit_rank = findViewById(R.id.viewPager_omit_rank);

        tv_search = findViewById(R.id.tv_search_omit_rank);
        tv_search2 = findViewById(R.id.tv_search_omit_rank2);
        tv_search3 = findViewById(R.id.tv_search_omit_rank3);
        tv_search_show = findViewById(R.id.tv_search_show);
        fl_search_omit_rank = findViewById(R.id.fl_search_omit_rank);
        tv_title2 = findViewById(R.id.tv_title2);

        // The menu content is inflated on its own and kept in menu_view so that changeState can
        // walk its rows later. Its entries report to onClickListener, not to this activity's
        // onClick.
        menu_view = View.inflate(this, R.layout.menu_shandong_choose, null);
        menuPop = new MenuPop(this, onClickListener, menu_view);

        rl_01 = findViewById(R.id.rl_01);
        rl_02 = findViewById(R.id.rl_02);
        rl_03 = findViewById(R.id.rl_03);


        //第一组
        bt_one = findViewById(R.id.bt_one);
        bt_two = findViewById(R.id.bt_two);
        bt_three = findViewById(R.id.bt_three);
        bt_four = findViewById(R.id.bt_four);
        bt_five = findViewById(R.id.bt_five);
        bt_six = findViewById(R.id.bt_six);
        bt_seven = findViewById(R.id.bt_seven);
        bt_eight = findViewById(R.id.bt_eight);
        bt_nine = findViewById(R.id.bt_nine);
        bt_ten = findViewById(R.id.bt_ten);
        bt_eleven = findViewById(R.id.bt_eleven);

        //第二组
        bt_one2 = findViewById(R.id.bt_one2);
        bt_two2 = findViewById(R.id.bt_two2);
        bt_three2 = findViewById(R.id.bt_three2);
        bt_four2 = findViewById(R.id.bt_four2);
        bt_five2 = findViewById(R.id.bt_five2);
        bt_six2 = findViewById(R.id.bt_six2);
        bt_seven2 = findViewById(R.id.bt_seven2);
        bt_eight2 = findViewById(R.id.bt_eight2);
        bt_nine2 = findViewById(R.id.bt_nine2);
        bt_ten2 = findViewById(R.id.bt_ten2);
        bt_eleven2 = findViewById(R.id.bt_eleven2);

        //第三组
        bt_one3 = findViewById(R.id.bt_one3);
        bt_two3 = findViewById(R.id.bt_two3);
        bt_three3 = findViewById(R.id.bt_three3);
        bt_four3 = findViewById(R.id.bt_four3);
        bt_five3 = findViewById(R.id.bt_five3);
        bt_six3 = findViewById(R.id.bt_six3);
        bt_seven3 = findViewById(R.id.bt_seven3);
        bt_eight3 = findViewById(R.id.bt_eight3);
        bt_nine3 = findViewById(R.id.bt_nine3);
        bt_ten3 = findViewById(R.id.bt_ten3);
        bt_eleven3 = findViewById(R.id.bt_eleven3);


        bt_one.setOnClickListener(this);
        bt_two.setOnClickListener(this);
        bt_three.setOnClickListener(this);
        bt_four.setOnClickListener(this);
        bt_five.setOnClickListener(this);
        bt_six.setOnClickListener(this);
        bt_seven.setOnClickListener(this);
        bt_eight.setOnClickListener(this);
        bt_nine.setOnClickListener(this);
        bt_ten.setOnClickListener(this);
        bt_eleven.setOnClickListener(this);

        bt_one2.setOnClickListener(this);
        bt_two2.setOnClickListener(this);
        bt_three2.setOnClickListener(this);
        bt_four2.setOnClickListener(this);
        bt_five2.setOnClickListener(this);
        bt_six2.setOnClickListener(this);
        bt_seven2.setOnClickListener(this);
        bt_eight2.setOnClickListener(this);
        bt_nine2.setOnClickListener(this);
        bt_ten2.setOnClickListener(this);
        bt_eleven2.setOnClickListener(this);

        bt_one3.setOnClickListener(this);
        bt_two3.setOnClickListener(this);
        bt_three3.setOnClickListener(this);
        bt_four3.setOnClickListener(this);
        bt_five3.setOnClickListener(this);
        bt_six3.setOnClickListener(this);
        bt_seven3.setOnClickListener(this);
        bt_eight3.setOnClickListener(this);
        bt_nine3.setOnClickListener(this);
        bt_ten3.setOnClickListener(this);
        bt_eleven3.setOnClickListener(this);

        // The starting capacity is only a hint. The largest page set added anywhere is five pages.
        fragments = new ArrayList<>(6);
        code_chosen = new ArrayList<>();
        code_chosen2 = new ArrayList<>();
        code_chosen3 = new ArrayList<>();

        // A missing extra gives 0, which matches no case in the switch below, so no pages are
        // added and the pager starts empty.
        atLeastWhich = getIntent().getIntExtra("atLeastWhich", 0);
        title = getIntent().getStringExtra("title");

    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_lot_name.setText(BaseApplication.getInstance().getCur_lot().getLot_name());
        // The intent title is shown only for codes outside 2 to 13. Every case in the switch
        // overwrites it.
        tv_title2.setText(title);

        ll_play_type.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_help.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_search3.setOnClickListener(this);
        tv_search2.setOnClickListener(this);

        // For codes 2 to 7 the pages start at the code's own size and step up. For example, code 4
        // gives types 4, 5, 6 and 7, titled 四码 to 七码. Codes 8 to 13 each get one page titled 单式,
        // and the type passed to it is 8, 1, 2, 2, 3 and 3.
        switch (atLeastWhich) {
            case 2:
                tv_title2.setText("任选二");
                fragments.add(new MaTwoFragment(2, atLeastWhich));
                fragments.add(new MaThreeFragment(3, atLeastWhich));
                fragments.add(new MaFourFragment(4, atLeastWhich));

                titles = new String[]{"二码", "三码", "四码"};
                break;
            case 3:
                tv_title2.setText("任选三");
                fragments.add(new MaThreeFragment(3, atLeastWhich));
                fragments.add(new MaFourFragment(4, atLeastWhich));
                fragments.add(new MaFiveFragment(5, atLeastWhich));

                titles = new String[]{"三码", "四码", "五码"};
                break;
            case 4:
                tv_title2.setText("任选四");
                fragments.add(new MaFourFragment(4, atLeastWhich));
                fragments.add(new MaFiveFragment(5, atLeastWhich));
                fragments.add(new MaSixFragment(6, atLeastWhich));
                fragments.add(new MaSevenFragment(7, atLeastWhich));

                titles = new String[]{"四码", "五码", "六码", "七码"};
                break;
            case 5:
                tv_title2.setText("任选五");
                fragments.add(new MaFiveFragment(5, atLeastWhich));
                fragments.add(new MaSixFragment(6, atLeastWhich));
                fragments.add(new MaSevenFragment(7, atLeastWhich));
                fragments.add(new MaEightFragment(8, atLeastWhich));
                fragments.add(new MaNineFragment(9, atLeastWhich));

                titles = new String[]{"五码", "六码", "七码", "八码", "九码"};
                break;
            case 6:
                tv_title2.setText("任选六");
                fragments.add(new MaSixFragment(6, atLeastWhich));
                fragments.add(new MaSevenFragment(7, atLeastWhich));
                fragments.add(new MaEightFragment(8, atLeastWhich));
                fragments.add(new MaNineFragment(9, atLeastWhich));

                titles = new String[]{"六码", "七码", "八码", "九码"};
                break;
            case 7:
                tv_title2.setText("任选七");
                fragments.add(new MaSevenFragment(7, atLeastWhich));
                fragments.add(new MaEightFragment(8, atLeastWhich));
                fragments.add(new MaNineFragment(9, atLeastWhich));

                titles = new String[]{"七码", "八码", "九码"};
                break;
            case 8:
                tv_title2.setText("任选八");
                fragments.add(new MaEightFragment(8, atLeastWhich));

                titles = new String[]{"单式"};
                break;
            case 9:
                tv_title2.setText("前一");
                fragments.add(new MaNineFragment(1, atLeastWhich));

                titles = new String[]{"单式"};
                break;
            case 10:
                tv_title2.setText("前二直选");
                fragments.add(new MaNineFragment(2, atLeastWhich));

                titles = new String[]{"单式"};
                break;
            case 11:
                tv_title2.setText("前二组选");
                fragments.add(new MaNineFragment(2, atLeastWhich));

                titles = new String[]{"单式"};
                break;
            case 12:
                tv_title2.setText("前三直选");
                fragments.add(new MaNineFragment(3, atLeastWhich));

                titles = new String[]{"单式"};
                break;
            case 13:
                tv_title2.setText("前三组选");
                fragments.add(new MaNineFragment(3, atLeastWhich));

                titles = new String[]{"单式"};
                break;
            default:
                break;
        }

        // Passes the starting code to the menu before it is first shown.
        menuPop.initSelected(atLeastWhich);
        myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager());

        viewPager_omit_rank.setAdapter(myFragmentAdapter);
        // Keeps up to five pages on either side of the current one alive. With at most five pages,
        // every page keeps its views, so the award handler can reach each page's countdown and
        // texts.
        viewPager_omit_rank.setOffscreenPageLimit(5);

        // Any page change wipes all picks. The pick limit in doChoice depends on the visible
        // page's type, so picks made under one page must not carry over to another.
        viewPager_omit_rank.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {//选中了
                // The reset runs only when a group has picks. An empty list means its buttons are
                // already unselected.
                if (code_chosen.size() > 0) {
                    for (int index = 0; index < rl_01.getChildCount(); index++) {
                        // The last child is skipped because casting it to Button would throw a
                        // ClassCastException.
                        if (index != rl_01.getChildCount() - 1) {
                            Button bt = (Button) rl_01.getChildAt(index);
                            bt.setSelected(false);
                            // Red text is the unselected look and white the selected look, as
                            // doChoice sets them.
                            bt.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    code_chosen.clear();
                }
                if (code_chosen2.size() > 0) {
                    for (int index = 0; index < rl_02.getChildCount(); index++) {
                        if (index != rl_02.getChildCount() - 1) {
                            Button bt = (Button) rl_02.getChildAt(index);
                            bt.setSelected(false);
                            bt.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    code_chosen2.clear();
                }
                if (code_chosen3.size() > 0) {
                    for (int index = 0; index < rl_03.getChildCount(); index++) {
                        if (index != rl_03.getChildCount() - 1) {
                            Button bt = (Button) rl_03.getChildAt(index);
                            bt.setSelected(false);
                            bt.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    code_chosen3.clear();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //描述：将ViewPager和TabLayout联系起来为一个整体
        tl_ma.setViewPager(viewPager_omit_rank);
        // Page 0 and tab 0 are selected together so the tab indicator matches the first page.
        viewPager_omit_rank.setCurrentItem(0);
        tl_ma.setCurrentTab(0);

        // The first run is immediate, then one run every 30000 ms (30 s). Each run sends a request
        // only while isForeground reports this activity in front.
        timer = new Timer();

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (isForeground(OmitRankActivity.this)) {
                    // HttpParamUtil holds one shared parameter list, so it is cleared and rebuilt
                    // on every tick before the request is posted.
                    HttpParamUtil.getHttpParam().clear();
                    HttpParamUtil.addParamItem(new NameValueBean("key", "300010"));
                    HttpParamUtil.addParamItem(new NameValueBean("lotid", BaseApplication.getInstance().getCur_lot().getLot_id()));
                    HttpParamUtil.addParamItem(new NameValueBean("type", 0));
                    // The password item is computed by formatUrl after the key, lotid and type
                    // items have been added.
                    HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                    queryCurAward();
                }
            }
        }, 0, 30000);
    }

    /**
     * Registers this activity for QUERY_CURRENT_AWARD and then posts the request with the URL and
     * the shared parameters. The reply comes back through onEventRunEnd.
     */
    private void queryCurAward() {
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_CURRENT_AWARD, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_CURRENT_AWARD, 0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    @Override
    public void onEventRunEnd(final BaseEvent event) {
        super.onEventRunEnd(event);
        // eventCode is compared after super.onEventRunEnd(event) has run.
        if (EventCode.QUERY_CURRENT_AWARD == eventCode) {
            // An answer that comes before the pages have found their views (BaseFragment finds them
            // on an AsyncTask) waits for them.
            Runnable again = new Runnable() {
                @Override
                public void run() {
                    onEventRunEnd(event);
                }
            };
            // The loop returns at the first page that is still waiting. When the runnable fires it
            // re-enters this method with the same event, so every page is checked again.
            for (BaseMaFragment page : fragments) {
                if (page.waitsForViews(again)) {
                    return;
                }
            }
            QueryCurrentAwardEvent queryCurrentAwardEvent = (QueryCurrentAwardEvent) event;
            // Nothing changes on a network failure or a reply that is not OK. The pages keep their
            // previous countdown and texts.
            if (queryCurrentAwardEvent.isNetSuccess()) {
                if (queryCurrentAwardEvent.isOk()) {
                    final String[] result = queryCurrentAwardEvent.getResult();
                    // The deadline is the time parsed from result[1] plus 10 minutes (600000 ms).
                    // For example, if result[1] parses to T and now is T plus 4 minutes, lastTime
                    // is 360000 ms, so each countdown starts at six minutes.
                    long endTime = TimeUtil.getTimeStamp(result[1]) + 1000 * 60 * 10;
                    final long current = System.currentTimeMillis();
                    long lastTime = endTime - current;
                    for (BaseMaFragment baseMaFragment : fragments) {
                        CountdownView countdownView = baseMaFragment.getCountdownView();
                        android.widget.TextView tv_times_to = baseMaFragment.getTv_times_to();
                        android.widget.TextView tv_current_issue = baseMaFragment.getTv_current_issue();
                        // Once the deadline has passed, lastTime is zero or below, so no countdown
                        // is started and my_ll01 keeps its current visibility.
                        if (lastTime > 0) {
                            countdownView.start(lastTime);
                            baseMaFragment.getMy_ll01().setVisibility(View.VISIBLE);
                        }
                        // result[0] is the issue number used in both texts.
                        tv_times_to.setText("数据更新至" + result[0] + "期");
                        tv_times_to.setVisibility(View.INVISIBLE);//先不显示这部分
                        tv_current_issue.setText("距" + result[0] + "期截止：");
                        cur_issue = result[0];
                    }
                }
            }
        }
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showNoContent() {

    }

    @Override
    public void showContent() {

    }

    /**
     * Handles taps on the play-type menu entries. It marks the tapped entry, replaces the page set
     * for the new code, closes the menu and search panel, and clears all picks.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Every menu entry must be a rey TextView, or this cast throws.
            TextView textView = (TextView) v;
            textView.setSelected(true);
            textView.setTextColor(getResources().getColor(R.color.red));
            // changeState unselects every entry except the tapped one, so exactly one entry stays
            // red.
            changeState(v.getId());

            //清空原有的数据
            fragments.clear();
            titles = null;
            switch (v.getId()) {
                case R.id.tv_random_two:
                    atLeastWhich = 2;
                    tv_title2.setText("任选二");
                    fragments.add(new MaTwoFragment(2, atLeastWhich));
                    fragments.add(new MaThreeFragment(3, atLeastWhich));
                    fragments.add(new MaFourFragment(4, atLeastWhich));

                    titles = new String[]{"二码", "三码", "四码"};
                    break;
                case R.id.tv_random_three:
                    atLeastWhich = 3;
                    tv_title2.setText("任选三");
                    fragments.add(new MaThreeFragment(3, atLeastWhich));
                    fragments.add(new MaFourFragment(4, atLeastWhich));
                    fragments.add(new MaFiveFragment(5, atLeastWhich));

                    titles = new String[]{"三码", "四码", "五码"};
                    break;
                case R.id.tv_random_four:
                    atLeastWhich = 4;
                    tv_title2.setText("任选四");
                    fragments.add(new MaFourFragment(4, atLeastWhich));
                    fragments.add(new MaFiveFragment(5, atLeastWhich));
                    fragments.add(new MaSixFragment(6, atLeastWhich));
                    fragments.add(new MaSevenFragment(7, atLeastWhich));

                    titles = new String[]{"四码", "五码", "六码", "七码"};
                    break;
                case R.id.tv_random_five:
                    atLeastWhich = 5;
                    tv_title2.setText("任选五");
                    fragments.add(new MaFiveFragment(5, atLeastWhich));
                    fragments.add(new MaSixFragment(6, atLeastWhich));
                    fragments.add(new MaSevenFragment(7, atLeastWhich));
                    fragments.add(new MaEightFragment(8, atLeastWhich));
                    fragments.add(new MaNineFragment(9, atLeastWhich));

                    titles = new String[]{"五码", "六码", "七码", "八码", "九码"};
                    break;
                case R.id.tv_random_six:
                    atLeastWhich = 6;
                    tv_title2.setText("任选六");
                    fragments.add(new MaSixFragment(6, atLeastWhich));
                    fragments.add(new MaSevenFragment(7, atLeastWhich));
                    fragments.add(new MaEightFragment(8, atLeastWhich));
                    fragments.add(new MaNineFragment(9, atLeastWhich));

                    titles = new String[]{"六码", "七码", "八码", "九码"};
                    break;
                case R.id.tv_random_seven:
                    atLeastWhich = 7;
                    tv_title2.setText("任选七");
                    fragments.add(new MaSevenFragment(7, atLeastWhich));
                    fragments.add(new MaEightFragment(8, atLeastWhich));
                    fragments.add(new MaNineFragment(9, atLeastWhich));

                    titles = new String[]{"七码", "八码", "九码"};
                    break;
                case R.id.tv_random_eight:
                    atLeastWhich = 8;
                    tv_title2.setText("任选八");
                    fragments.add(new MaEightFragment(8, atLeastWhich));

                    titles = new String[]{"单式"};
                    break;
                case R.id.tv_first_one:
                    atLeastWhich = 9;
                    tv_title2.setText("前一");
                    fragments.add(new MaNineFragment(1, atLeastWhich));

                    titles = new String[]{"单式"};
                    break;
                case R.id.tv_second_dir_choose:
                    atLeastWhich = 10;
                    tv_title2.setText("前二直选");
                    fragments.add(new MaNineFragment(2, atLeastWhich));

                    titles = new String[]{"单式"};
                    break;
                case R.id.tv_second_gro_choose:
                    atLeastWhich = 11;
                    tv_title2.setText("前二组选");
                    fragments.add(new MaNineFragment(2, atLeastWhich));

                    titles = new String[]{"单式"};
                    break;
                case R.id.tv_third_dir_choose:
                    atLeastWhich = 12;
                    tv_title2.setText("前三直选");
                    fragments.add(new MaNineFragment(3, atLeastWhich));

                    titles = new String[]{"单式"};
                    break;
                case R.id.tv_third_gro_choose:
                    atLeastWhich = 13;
                    tv_title2.setText("前三组选");
                    fragments.add(new MaNineFragment(3, atLeastWhich));

                    titles = new String[]{"单式"};
                    break;

                default:
                    break;
            }
            // The panel's group layout is chosen when it opens, based on atLeastWhich. Closing it
            // here makes the next open use the new code.
            if (fl_search_omit_rank.getVisibility() == View.VISIBLE) {
                fl_search_omit_rank.setVisibility(View.GONE);
            }
            menuPop.dismiss();
            img_arrow_tool.setImageResource(R.drawable.sanjiao_down);

            // notifyDataSetChanged sets the adapter's counter, so getItemPosition reports the old
            // pages as gone and the pager asks getItem for the new ones.
            myFragmentAdapter.notifyDataSetChanged();
            viewPager_omit_rank.setCurrentItem(0);//初次选择的fragment显示
            // The tab strip rereads titles through getPageTitle, so titles must already hold the
            // new set.
            tl_ma.notifyDataSetChanged();
            tl_ma.setCurrentTab(0);

            // Picks are cleared because the new pages may allow fewer picks than the old ones.
            if (code_chosen.size() > 0) {
                for (int index = 0; index < rl_01.getChildCount(); index++) {
                    if (index != rl_01.getChildCount() - 1) {//尾部不是按钮
                        Button bt = (Button) rl_01.getChildAt(index);
                        bt.setSelected(false);
                        bt.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                code_chosen.clear();
            }
            if (code_chosen2.size() > 0) {
                for (int index = 0; index < rl_02.getChildCount(); index++) {
                    if (index != rl_02.getChildCount() - 1) {
                        Button bt = (Button) rl_02.getChildAt(index);
                        bt.setSelected(false);
                        bt.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                code_chosen2.clear();
            }
            if (code_chosen3.size() > 0) {
                for (int index = 0; index < rl_03.getChildCount(); index++) {
                    if (index != rl_03.getChildCount() - 1) {
                        Button bt = (Button) rl_03.getChildAt(index);
                        bt.setSelected(false);
                        bt.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                code_chosen3.clear();
            }

            code_chosen.clear();
            code_chosen2.clear();
            code_chosen3.clear();
        }
    };

    /**
     * Walks the rows of the menu's ll_menu_view and unselects, and colours black, every entry
     * whose id differs from the given one. Children that are not MyAutoLinearLayout are skipped.
     * Each row that is one must hold at least three TextView children, because indexes 0, 1 and 2
     * are read without checks.
     */
    private void changeState(int id) {
        MyAutoLinearLayout ll_menu_view = menu_view.findViewById(R.id.ll_menu_view);
        for (int index = 0; index < ll_menu_view.getChildCount(); index++) {
            if (ll_menu_view.getChildAt(index) instanceof MyAutoLinearLayout) {
                MyAutoLinearLayout childAt = (MyAutoLinearLayout) ll_menu_view.getChildAt(index);
                if (childAt.getChildAt(0).getId() != id) {
                    childAt.getChildAt(0).setSelected(false);
                    ((TextView) childAt.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                }
                if (childAt.getChildAt(1).getId() != id) {
                    childAt.getChildAt(1).setSelected(false);
                    ((TextView) childAt.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));
                }
                if (childAt.getChildAt(2).getId() != id) {
                    childAt.getChildAt(2).setSelected(false);
                    ((TextView) childAt.getChildAt(2)).setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    }

    /**
     * 描述：适配器
     */
    private class MyFragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * Number of getItemPosition calls still to answer with POSITION_NONE after a refresh. It
         * is set by notifyDataSetChanged and counts down to zero.
         */
        private int mChildCount = 0;
        /**
         * The page the pager last made primary. The search handlers and doChoice read it, and it
         * stays null until the pager has set a primary item.
         */
        BaseMaFragment currentFragment;

        MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Hands out the instances held in fragments. FragmentStatePagerAdapter calls this whenever
         * it needs a page at that position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        //描述：返回标签标题
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        //描述：有待刷新的子项时返回POSITION_NONE，使其重新创建
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                viewPager_omit_rank.removeAllViews();
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        //描述：记录当前显示的Fragment
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the visible page before the base class updates its own primary-item state.
            currentFragment = (BaseMaFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        //描述：每次都会加载所有子项
        @Override
        public void notifyDataSetChanged() {
            // The counter is set to the new page count before the base call, because that call is
            // what triggers the getItemPosition calls that read it.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (clickId) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_play_type_omit_rank:
                // Toggles the play-type dropdown. The arrow flips to point up only when the menu
                // is shown, and the menu's own listener sets it back down after a pick.
                if (menuPop.isShowing()) {
                    menuPop.dismiss();
                } else {
                    img_arrow_tool.setImageResource(R.drawable.sanjiao_up);

                    int offsetY = (int) CommonUtils.getDimens(this, R.dimen.a13);
                    menuPop.showAsDropDown(ll_play_type, 0, offsetY);
                    // The VdsAgent call reports the popup to the GrowingIO SDK when isRightClass
                    // matches the MenuPop signature.
                    if (VdsAgent.isRightClass("com/peldevex/app/android/widget/pop/MenuPop", "showAsDropDown",
                            "(Landroid/view/View;II)V", "android/widget/PopupWindow")) {
                        VdsAgent.showAsDropDown((PopupWindow) menuPop, ll_play_type, 0, offsetY);
                    }
                }
                break;
            case R.id.img_help:
                GameExplainWebActivity.launch(this, 3);
                break;
            case R.id.ll_search_omit_rank:
                // Opening the panel changes its label to 取消 and closing changes it back to 查找.
                // Code 10 shows groups one and two with the second search button, code 12 shows
                // all three groups with the first two search buttons hidden, and every other code
                // shows only group one with the first search button.
                if (fl_search_omit_rank.getVisibility() == View.GONE) {
                    tv_search_show.setText("取消");
                    tv_search_show.setTextColor(getResources().getColor(R.color.gray));
                    fl_search_omit_rank.setVisibility(View.VISIBLE);
                    if (atLeastWhich == 10) {
                        rl_02.setVisibility(View.VISIBLE);
                        rl_03.setVisibility(View.GONE);
                        tv_search.setVisibility(View.INVISIBLE);
                        tv_search2.setVisibility(View.VISIBLE);
                    } else if (atLeastWhich == 12) {//前三直选需要三组
                        rl_02.setVisibility(View.VISIBLE);
                        rl_03.setVisibility(View.VISIBLE);
                        tv_search.setVisibility(View.INVISIBLE);
                        tv_search2.setVisibility(View.INVISIBLE);
                    } else {
                        rl_02.setVisibility(View.GONE);
                        rl_03.setVisibility(View.GONE);
                        tv_search.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_search_show.setText("查找");
                    tv_search_show.setTextColor(getResources().getColor(R.color.little_blue));
                    fl_search_omit_rank.setVisibility(View.GONE);
                }
                break;

            // All 33 number buttons are handled the same way. The log line records which button
            // was tapped, and doChoice decides whether the tap counts.
            case R.id.bt_one:
                Log.e("OmitRank", "bt_one");
                doChoice(v);
                break;
            case R.id.bt_two:
                Log.e("OmitRank", "bt_two");
                doChoice(v);
                break;
            case R.id.bt_three:
                Log.e("OmitRank", "bt_three");
                doChoice(v);
                break;
            case R.id.bt_four:
                Log.e("OmitRank", "bt_four");
                doChoice(v);
                break;
            case R.id.bt_five:
                Log.e("OmitRank", "bt_five");
                doChoice(v);
                break;
            case R.id.bt_six:
                Log.e("OmitRank", "bt_six");
                doChoice(v);
                break;
            case R.id.bt_seven:
                Log.e("OmitRank", "bt_seven");
                doChoice(v);
                break;
            case R.id.bt_eight:
                Log.e("OmitRank", "bt_eight");
                doChoice(v);
                break;
            case R.id.bt_nine:
                Log.e("OmitRank", "bt_nine");
                doChoice(v);
                break;
            case R.id.bt_ten:
                Log.e("OmitRank", "bt_ten");
                doChoice(v);
                break;
            case R.id.bt_eleven:
                Log.e("OmitRank", "bt_eleven");
                doChoice(v);
                break;
            // Single-group search. The picks are joined with commas in tap order, for example taps
            // on 07 then 03 give "07,03". Each row whose code matches in any order through
            // searchEquals is moved to the front of the page's result list, and the list is handed
            // back to its adapter. Nothing happens when there are no picks.
            case R.id.tv_search_omit_rank:
                Log.e("OmitRank", "tv_search_omit_rank");
                if (code_chosen.size() > 0) {
                    String code_search = "";
                    for (int i = 0; i < code_chosen.size(); i++) {
                        if (i == code_chosen.size() - 1) {
                            code_search += code_chosen.get(i);
                        } else {
                            code_search += (code_chosen.get(i) + ",");
                        }
                    }
                    boolean getSearch = false;
                    // Moving row i to index 0 only shifts rows 0 to i-1 down, so the row checked
                    // next is still the original row i+1. If several rows match, the last one
                    // found ends up first.
                    for (int i = 0; i < myFragmentAdapter.currentFragment.getResult().size(); i++) {
                        if (searchEquals(myFragmentAdapter.currentFragment.getResult().get(i).getCode(), code_search)) {
                            OmitBean selectedBean = myFragmentAdapter.currentFragment.getResult().get(i);
                            myFragmentAdapter.currentFragment.getResult().remove(i);
                            myFragmentAdapter.currentFragment.getResult().add(0, selectedBean);

                            myFragmentAdapter.currentFragment.getOmitRankAdapter().setParentList(myFragmentAdapter.currentFragment.getResult());
                            getSearch = true;
                        }
                    }
                    if (!getSearch) {
                        toastManager.show("未找到该号码");
                    }
                }
                break;


            case R.id.bt_one2:
                Log.e("OmitRank", "bt_one2");
                doChoice(v);
                break;
            case R.id.bt_two2:
                Log.e("OmitRank", "bt_two2");
                doChoice(v);
                break;
            case R.id.bt_three2:
                Log.e("OmitRank", "bt_three2");
                doChoice(v);
                break;
            case R.id.bt_four2:
                Log.e("OmitRank", "bt_four2");
                doChoice(v);
                break;
            case R.id.bt_five2:
                Log.e("OmitRank", "bt_five2");
                doChoice(v);
                break;
            case R.id.bt_six2:
                Log.e("OmitRank", "bt_six2");
                doChoice(v);
                break;
            case R.id.bt_seven2:
                Log.e("OmitRank", "bt_seven2");
                doChoice(v);
                break;
            case R.id.bt_eight2:
                Log.e("OmitRank", "bt_eight2");
                doChoice(v);
                break;
            case R.id.bt_nine2:
                Log.e("OmitRank", "bt_nine2");
                doChoice(v);
                break;
            case R.id.bt_ten2:
                Log.e("OmitRank", "bt_ten2");
                doChoice(v);
                break;
            case R.id.bt_eleven2:
                Log.e("OmitRank", "bt_eleven2");
                doChoice(v);
                break;

            // Two-group search for front two direct. It uses the first pick of groups one and two,
            // and both groups need a pick.
            case R.id.tv_search_omit_rank2:
                Log.e("OmitRank", "tv_search_omit_rank2");
                if (code_chosen.size() > 0 && code_chosen2.size() > 0) {
                    String code_search = "";
                    code_search += (code_chosen.get(0) + "," + code_chosen2.get(0));
                    boolean getSearch = false;
                    for (int i = 0; i < myFragmentAdapter.currentFragment.getResult().size(); i++) {
                        // Matching is exact here, so order counts: "01,05" does not match a stored
                        // "05,01".
                        if (myFragmentAdapter.currentFragment.getResult().get(i).getCode().equals(code_search)) {
                            OmitBean selectedBean = myFragmentAdapter.currentFragment.getResult().get(i);
                            myFragmentAdapter.currentFragment.getResult().remove(i);
                            myFragmentAdapter.currentFragment.getResult().add(0, selectedBean);

                            myFragmentAdapter.currentFragment.getOmitRankAdapter().setParentList(myFragmentAdapter.currentFragment.getResult());
                            getSearch = true;
                        }
                    }
                    if (!getSearch) {
                        toastManager.show("未找到该号码");
                    }
                }
                break;

            case R.id.bt_one3:
                Log.e("OmitRank", "bt_one3");
                doChoice(v);
                break;
            case R.id.bt_two3:
                Log.e("OmitRank", "bt_two3");
                doChoice(v);
                break;
            case R.id.bt_three3:
                Log.e("OmitRank", "bt_three3");
                doChoice(v);
                break;
            case R.id.bt_four3:
                Log.e("OmitRank", "bt_four3");
                doChoice(v);
                break;
            case R.id.bt_five3:
                Log.e("OmitRank", "bt_five3");
                doChoice(v);
                break;
            case R.id.bt_six3:
                Log.e("OmitRank", "bt_six3");
                doChoice(v);
                break;
            case R.id.bt_seven3:
                Log.e("OmitRank", "bt_seven3");
                doChoice(v);
                break;
            case R.id.bt_eight3:
                Log.e("OmitRank", "bt_eight3");
                doChoice(v);
                break;
            case R.id.bt_nine3:
                Log.e("OmitRank", "bt_nine3");
                doChoice(v);
                break;
            case R.id.bt_ten3:
                Log.e("OmitRank", "bt_ten3");
                doChoice(v);
                break;
            case R.id.bt_eleven3:
                Log.e("OmitRank", "bt_eleven3");
                doChoice(v);
                break;


            // Three-group search for front three direct. It joins the first pick of each group as
            // "a,b,c", needs a pick in all three groups, and matches exact strings in order.
            case R.id.tv_search_omit_rank3:
                if (code_chosen.size() > 0 && code_chosen2.size() > 0 && code_chosen3.size() > 0) {
                    String code_search = "";
                    code_search += (code_chosen.get(0) + "," + code_chosen2.get(0) + "," + code_chosen3.get(0));
                    boolean getSearch = false;
                    for (int i = 0; i < myFragmentAdapter.currentFragment.getResult().size(); i++) {
                        if (myFragmentAdapter.currentFragment.getResult().get(i).getCode().equals(code_search)) {
                            OmitBean selectedBean = myFragmentAdapter.currentFragment.getResult().get(i);
                            myFragmentAdapter.currentFragment.getResult().remove(i);
                            myFragmentAdapter.currentFragment.getResult().add(0, selectedBean);

                            myFragmentAdapter.currentFragment.getOmitRankAdapter().setParentList(myFragmentAdapter.currentFragment.getResult());
                            getSearch = true;
                        }
                    }
                    if (!getSearch) {
                        toastManager.show("未找到该号码");
                    }
                }
                break;
        }
    }

    /**
     * 判断两组以逗号分隔的号码是否包含相同的号码（不计顺序）
     */
    public boolean searchEquals(String date1, String date2) {
        String[] split1 = date1.split(",");
        String[] split2 = date2.split(",");
        boolean result = false;
        if (date1.length() != date2.length()) {
            return false;
        } else {
            for (int i = 0; i < split1.length; i++) {
                for (int j = 0; j < split2.length; j++) {
                    if (split1[i].equals(split2[j])) {
                        // Marking both sides means each entry can be matched only once, so
                        // duplicate numbers are counted one for one.
                        split2[j] = "-1";
                        split1[i] = "-2";
                    }
                }
            }
            result = true;
            for (String ii : split2) {
                if (!ii.equals("-1")) {
                    result = false;
                }
            }
        }
        return result;
    }


    //处理号码选择

    public void doChoice(View v) {
        Button btn = (Button) v;

        // Front three direct takes one pick per group. A tap in a group that already has a pick is
        // ignored until that pick is undone.
        if (atLeastWhich == 12) {//前三直选
            if (btn.isSelected()) {
                btn.setSelected(false);
                btn.setTextColor(getResources().getColor(R.color.red));
                if (btn.getContentDescription().equals("first")) {
                    code_chosen.remove(btn.getText().toString());
                } else if (btn.getContentDescription().equals("second")) {
                    code_chosen2.remove(btn.getText().toString());
                } else if (btn.getContentDescription().equals("third")) {
                    code_chosen3.remove(btn.getText().toString());
                }
            } else {//没有选中的情况下选中
                if (btn.getContentDescription().equals("first") && code_chosen.size() == 0) {
                    code_chosen.add(btn.getText().toString());
                    btn.setSelected(true);
                    btn.setTextColor(getResources().getColor(R.color.white));
                } else if (btn.getContentDescription().equals("second") && code_chosen2.size() == 0) {
                    code_chosen2.add(btn.getText().toString());
                    btn.setSelected(true);
                    btn.setTextColor(getResources().getColor(R.color.white));
                } else if (btn.getContentDescription().equals("third") && code_chosen3.size() == 0) {
                    code_chosen3.add(btn.getText().toString());
                    btn.setSelected(true);
                    btn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        } else if (atLeastWhich == 10) {//前二直选
            if (btn.isSelected()) {
                btn.setSelected(false);
                btn.setTextColor(getResources().getColor(R.color.red));
                if (btn.getContentDescription().equals("first")) {
                    code_chosen.remove(btn.getText().toString());
                } else if (btn.getContentDescription().equals("second")) {
                    code_chosen2.remove(btn.getText().toString());
                } else if (btn.getContentDescription().equals("third")) {
                    code_chosen3.remove(btn.getText().toString());
                }
            } else {//没有选中的情况下选中
                if (btn.getContentDescription().equals("first") && code_chosen.size() == 0) {
                    code_chosen.add(btn.getText().toString());
                    btn.setSelected(true);
                    btn.setTextColor(getResources().getColor(R.color.white));
                } else if (btn.getContentDescription().equals("second") && code_chosen2.size() == 0) {
                    code_chosen2.add(btn.getText().toString());
                    btn.setSelected(true);
                    btn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        } else {
            // For the other types, only first-group buttons can be selected. The limit equals the
            // type of the current page: type 1 allows 1 pick, type 2 allows 2 picks, up to type 9
            // allowing 9. Any other type ignores the tap.
            switch (myFragmentAdapter.currentFragment.getType()) {
                case 2:
                    if (btn.isSelected()) {
                        btn.setSelected(false);
                        btn.setTextColor(getResources().getColor(R.color.red));
                        if (btn.getContentDescription().equals("first")) {
                            code_chosen.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("second")) {
                            code_chosen2.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("third")) {
                            code_chosen3.remove(btn.getText().toString());
                        }
                    } else {//没有选中的情况下选中
                        if (btn.getContentDescription().equals("first") && code_chosen.size() < 2) {
                            code_chosen.add(btn.getText().toString());
                            btn.setSelected(true);
                            btn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    break;
                case 3:
                    if (btn.isSelected()) {
                        btn.setSelected(false);
                        btn.setTextColor(getResources().getColor(R.color.red));
                        if (btn.getContentDescription().equals("first")) {
                            code_chosen.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("second")) {
                            code_chosen2.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("third")) {
                            code_chosen3.remove(btn.getText().toString());
                        }
                    } else {//没有选中的情况下选中
                        if (btn.getContentDescription().equals("first") && code_chosen.size() < 3) {
                            code_chosen.add(btn.getText().toString());
                            btn.setSelected(true);
                            btn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    break;
                case 4:
                    if (btn.isSelected()) {
                        btn.setSelected(false);
                        btn.setTextColor(getResources().getColor(R.color.red));
                        if (btn.getContentDescription().equals("first")) {
                            code_chosen.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("second")) {
                            code_chosen2.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("third")) {
                            code_chosen3.remove(btn.getText().toString());
                        }
                    } else {//没有选中的情况下选中
                        if (btn.getContentDescription().equals("first") && code_chosen.size() < 4) {
                            code_chosen.add(btn.getText().toString());
                            btn.setSelected(true);
                            btn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    break;
                case 5:
                    if (btn.isSelected()) {
                        btn.setSelected(false);
                        btn.setTextColor(getResources().getColor(R.color.red));
                        if (btn.getContentDescription().equals("first")) {
                            code_chosen.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("second")) {
                            code_chosen2.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("third")) {
                            code_chosen3.remove(btn.getText().toString());
                        }
                    } else {//没有选中的情况下选中
                        if (btn.getContentDescription().equals("first") && code_chosen.size() < 5) {
                            code_chosen.add(btn.getText().toString());
                            btn.setSelected(true);
                            btn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    break;
                case 6:
                    if (btn.isSelected()) {
                        btn.setSelected(false);
                        btn.setTextColor(getResources().getColor(R.color.red));
                        if (btn.getContentDescription().equals("first")) {
                            code_chosen.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("second")) {
                            code_chosen2.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("third")) {
                            code_chosen3.remove(btn.getText().toString());
                        }
                    } else {//没有选中的情况下选中
                        if (btn.getContentDescription().equals("first") && code_chosen.size() < 6) {
                            code_chosen.add(btn.getText().toString());
                            btn.setSelected(true);
                            btn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    break;
                case 7:
                    if (btn.isSelected()) {
                        btn.setSelected(false);
                        btn.setTextColor(getResources().getColor(R.color.red));
                        if (btn.getContentDescription().equals("first")) {
                            code_chosen.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("second")) {
                            code_chosen2.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("third")) {
                            code_chosen3.remove(btn.getText().toString());
                        }
                    } else {//没有选中的情况下选中
                        if (btn.getContentDescription().equals("first") && code_chosen.size() < 7) {
                            code_chosen.add(btn.getText().toString());
                            btn.setSelected(true);
                            btn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    break;
                case 8:
                    if (btn.isSelected()) {
                        btn.setSelected(false);
                        btn.setTextColor(getResources().getColor(R.color.red));
                        if (btn.getContentDescription().equals("first")) {
                            code_chosen.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("second")) {
                            code_chosen2.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("third")) {
                            code_chosen3.remove(btn.getText().toString());
                        }
                    } else {//没有选中的情况下选中
                        if (btn.getContentDescription().equals("first") && code_chosen.size() < 8) {
                            code_chosen.add(btn.getText().toString());
                            btn.setSelected(true);
                            btn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    break;
                case 1:
                case 9:
                    if (btn.isSelected()) {
                        btn.setSelected(false);
                        btn.setTextColor(getResources().getColor(R.color.red));
                        if (btn.getContentDescription().equals("first")) {
                            code_chosen.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("second")) {
                            code_chosen2.remove(btn.getText().toString());
                        } else if (btn.getContentDescription().equals("third")) {
                            code_chosen3.remove(btn.getText().toString());
                        }
                    } else {//没有选中的情况下选中
                        // For types 1 and 9 the limit is read from getType() itself, so it is 1 or
                        // 9.
                        if (btn.getContentDescription().equals("first") && code_chosen.size() < myFragmentAdapter.currentFragment.getType()) {
                            code_chosen.add(btn.getText().toString());
                            btn.setSelected(true);
                            btn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The menu references are released before the base teardown runs.
        menu_view = null;
        menuPop = null;
        super.onDestroy();
        // Cancelling stops any further ticks. Without it the Timer thread would keep posting award
        // requests after the activity is gone.
        timer.cancel();
    }

    /**
     * Starts this screen with the play-type code and title as extras, which OnInitUiAndData reads
     * back. It does nothing when CommonUtils.isActivityAreRunningBefore reports that this class is
     * already running.
     */
    public static void launch(Activity activity, int atLeastWhich, String title) {
        if (!CommonUtils.isActivityAreRunningBefore(activity, OmitRankActivity.class)) {
            Intent omitIntent = new Intent(activity, OmitRankActivity.class);
            omitIntent.putExtra("atLeastWhich", atLeastWhich);
            omitIntent.putExtra("title", title);
            activity.startActivity(omitIntent);
        }
    }
}
