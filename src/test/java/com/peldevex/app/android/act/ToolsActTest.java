/*
 * Robolectric tests of the lottery tools screen (ToolsAct) run against a stub server. Each test
 * builds the activity and waits until the newest draw and its miss counts have loaded. It then
 * taps through play menus, number grids and popups, and checks the text shown and the intents
 * started. Expected values come from the stub's own state, lottery 22's draw list, so draw() and
 * omission() recompute what the screen should show instead of hard-coding it. The server is
 * started before and stopped after every test, and the offline test also stops and restarts it
 * itself.
 */
package com.peldevex.app.android.act;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.lottery.LotteryUi.popup;
import static com.peldevex.app.android.act.lottery.LotteryUi.row;
import static com.peldevex.app.android.act.lottery.LotteryUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.lottery.ChooseFiveTrendAct;
import com.peldevex.app.android.act.lottery.ChooseNumListActivity;
import com.peldevex.app.android.act.lottery.LotteryHistoryAct;
import com.peldevex.app.android.act.lottery.OmitRankActivity;
import com.peldevex.app.android.act.others.GameExplainWebActivity;
import com.peldevex.app.android.bean.up.TestResultUp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * Runs under Robolectric, so activities, toasts, popups and started intents are simulated on the
 * JVM and inspected through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsActTest {

    @Before
    public void startServer() throws Exception {
        // Every helper below reads StubServer.state(), so the server must be running before any
        // activity is built.
        TestServer.start();
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so one test's server does not carry over into the next.
        StubServer.stop();
    }

    /** The tools screen (JS scyx://11x5_helper) once its last draw and miss counts came. */
    private static Activity tools() throws Exception {
        // setup() drives the activity through create, start and resume, but its data arrives from
        // the server afterwards, hence the wait below.
        Activity a = Robolectric.buildActivity(ToolsAct.class).setup().get();
        // Waits until the date line starts with the issue prefix and the trend strip holds five
        // children, so tests never read a half-filled screen.
        TestServer.await(() -> text(a.getWindow().getDecorView(), R.id.tvdate).startsWith("第")
                && ((LinearLayout) a.findViewById(R.id.ll_show_trend)).getChildCount() == 5);
        return a;
    }

    /**
     * Counts back from the newest draw: back 0 is the last element of the draws array, and back 2
     * with ten draws is index 7; a back at or beyond the size throws.
     */
    private static JsonObject draw(int back) {
        JsonArray d = StubServer.state().lotteries.get(22).getAsJsonArray("draws");
        return d.get(d.size() - 1 - back).getAsJsonObject();
    }

    /** The draws since n came up among the five drawn (first: only in the first place) before the newest. */
    private static int omission(String n, boolean first) {
        // Walks back from the newest draw with no bound and returns how many draws were passed
        // before n appears. If the newest draw holds 05 the answer is 0; if 05 first shows two
        // draws back it is 2. A number that never appears runs off the list and throws.
        for (int back = 0; ; back++) {
            List<String> code = Arrays.asList(draw(back).get("code").getAsString().split(","));
            // In first mode only position 0 of the comma-split code counts, so a number drawn in
            // another place still adds to its miss count.
            if (first ? code.get(0).equals(n) : code.contains(n)) return back;
        }
    }

    /**
     * The grids list numbers from row 0, so row 4 is 05 and row 10 is 11, as the chosen lists
     * asserted below show.
     */
    private static void pick(Activity a, int list, int... cells) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        for (int c : cells) click(row(rv, c));
    }

    /**
     * The play menu is a popup, so it is opened first and the item is looked up inside its content
     * view rather than in the activity.
     */
    private static void play(Activity a, int menuItem) {
        click(a.findViewById(R.id.ll_play_type));
        click(popup().getContentView().findViewById(menuItem));
    }

    @Test
    public void toolsShowTheLastDrawAndMissCountsAndTestThePickedNumbers() throws Exception {
        Activity a = tools();
        View v = a.getWindow().getDecorView();
        JsonObject last = draw(0);
        assertEquals(last.get("code").getAsString().split(",")[0], text(v, R.id.tvwno1));
        assertEquals("第" + last.get("issue").getAsString() + "期 开奖结果", text(v, R.id.tvdate));
        assertEquals("任选三", text(v, R.id.tv_title1));
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.list);
        // Row 4 is number 05; its miss count must equal the draws since 05 last came up in any of
        // the five places.
        assertEquals(String.valueOf(omission("05", false)), text(row(grid, 4), R.id.tvloss));

        // Only 01 and 05 are picked, under this play's minimum of three, so testing shows a toast
        // and starts nothing.
        pick(a, R.id.list, 0, 4);
        click(a.findViewById(R.id.btn_test));
        assertEquals("请选择至少三个号码", ShadowToast.getTextOfLatestToast());
        // Adding 11 reaches the minimum; the list screen then gets that minimum, the play title
        // and the picks in grid order.
        pick(a, R.id.list, 10);
        click(a.findViewById(R.id.btn_test));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseNumListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("atLeastWhich", 0));
        assertEquals("任选三", next.getStringExtra("title"));
        assertEquals(Arrays.asList("01", "05", "11"), next.getSerializableExtra("chosenNumList"));
    }

    @Test
    public void afterTheLastDrawOfAMonthTheNextIssueIsTheFirstOfTheNextMonth() throws Exception {
        LocalDate monthEnd = YearMonth.now().atEndOfMonth();
        // Fixes the server clock at 23:30 on the last day of the current month, so the newest
        // issue is that day's last and the next one falls on the next day.
        StubServer.state().clock = Clock.fixed(monthEnd.atTime(23, 30).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        Activity a = tools();
        // An issue is the draw date as yyMMdd followed by the draw's number within the day;
        // plusDays(1) crosses the month boundary, so a 30th plus one day gives the 1st of the next
        // month.
        assertEquals("第" + monthEnd.format(DateTimeFormatter.ofPattern("yyMMdd")) + "87期 开奖结果", text(a.getWindow().getDecorView(), R.id.tvdate));
        assertEquals("距" + monthEnd.plusDays(1).format(DateTimeFormatter.ofPattern("yyMMdd")) + "01期截止",
                text(a.getWindow().getDecorView(), R.id.tvissue));
    }

    @Test
    public void eachPlayShowsItsOwnMissCountsTipsAndMinimum() throws Exception {
        Activity a = tools();
        View v = a.getWindow().getDecorView();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.list);
        // The first-place play counts misses only in the first position, so the expected value
        // uses omission with first set.
        play(a, R.id.tv_first_one);
        assertEquals(String.valueOf(omission("05", true)), text(row(grid, 4), R.id.tvloss));
        assertEquals("猜前一位，奖金", text(v, R.id.tvtips0));
        play(a, R.id.tv_random_six);
        assertEquals("任选六", text(v, R.id.tv_title1));
        // Pick six goes back to counting a number anywhere in the draw.
        assertEquals(String.valueOf(omission("05", false)), text(row(grid, 4), R.id.tvloss));
        assertEquals("90", text(v, R.id.tvtips3));

        play(a, R.id.tv_second_dir_choose);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_num_choose02).getVisibility());
        // Picking 03 in both grids gives no valid note, so testing shows a toast.
        pick(a, R.id.list, 2);
        pick(a, R.id.list1, 2);
        click(a.findViewById(R.id.btn_test));
        assertEquals("至少选择一注号码", ShadowToast.getTextOfLatestToast());
        // Adding 04 in the second grid makes 03/04 a note; the second grid's picks travel in
        // chosenNumList1.
        pick(a, R.id.list1, 3);
        click(a.findViewById(R.id.btn_test));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(10, next.getIntExtra("atLeastWhich", 0));
        assertEquals(Arrays.asList("03", "04"), next.getSerializableExtra("chosenNumList1"));

        play(a, R.id.tv_random_five);
        // The random button picks the play's minimum, so five numbers reach the list.
        click(a.findViewById(R.id.btn_random));
        click(a.findViewById(R.id.btn_test));
        assertEquals(5, ((List<?>) shadowOf(a).getNextStartedActivity().getSerializableExtra("chosenNumList")).size());
    }

    @Test
    public void aNewPlayAfterPickingMoreTestsOnlyItsOwnNotes() throws Exception {
        Activity a = tools();
        // Five picks in pick three make C(5,3) = 10 notes.
        pick(a, R.id.list, 0, 1, 2, 3, 4);
        click(a.findViewById(R.id.btn_test));
        ActivityController<ChooseNumListActivity> first = Robolectric.buildActivity(ChooseNumListActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        click(first.get().findViewById(R.id.bt_choose_myself)); // 继续选号 keeps 任选三's 10 notes for the next list
        // Destroying the first list leaves the second as the only one open when testing.
        first.destroy();
        // Three picks in pick two make C(3,2) = 3 notes. The result must count only these, not the
        // 10 kept earlier, and money 6 means 2 per note.
        play(a, R.id.tv_random_two);
        pick(a, R.id.list, 5, 6, 7);
        click(a.findViewById(R.id.btn_test));
        Activity list = Robolectric.buildActivity(ChooseNumListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        click(list.findViewById(R.id.bt_do_test));
        TestResultUp up = (TestResultUp) shadowOf(list).getNextStartedActivity().getSerializableExtra("testResultUp");
        assertEquals(3, up.getNote_count());
        assertEquals(6, up.getMoney());
    }

    @Test
    public void theHelperMenuOpensTheToolsOfTheCurrentLottery() throws Exception {
        Activity a = tools();
        // Each pair is a helper menu item and the activity it must start.
        Object[][] items = {{R.id.tv_award_recent, LotteryHistoryAct.class}, {R.id.tv_trend_helper, ChooseFiveTrendAct.class},
                {R.id.tv_all_omit, OmitRankActivity.class}, {R.id.tv_game_explain, GameExplainWebActivity.class}};
        for (Object[] item : items) {
            // The menu is reopened every round because choosing an item closes it, as the last
            // check of the loop asserts.
            click(a.findViewById(R.id.img_helper));
            click(popup().getContentView().findViewById((Integer) item[0]));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            // Only history and trend get the lottery passed along: history as an int id with the
            // name, trend as a string id.
            if (item[1] == LotteryHistoryAct.class) {
                assertEquals(22, next.getIntExtra("lot_id", 0));
                assertEquals("山东11选5", next.getStringExtra("lot_name"));
            }
            if (item[1] == ChooseFiveTrendAct.class) assertEquals("22", next.getStringExtra("lot_id"));
            assertEquals(false, popup().isShowing());
        }
        // Tapping the trend strip itself starts a screen with the same string id.
        click(a.findViewById(R.id.ll_show_trend));
        assertEquals("22", shadowOf(a).getNextStartedActivity().getStringExtra("lot_id"));
    }

    @Test
    public void theLotteryPickerListsTheFrequentLotteriesAndMakesThePickCurrent() throws Exception {
        Activity a = tools();
        click(a.findViewById(R.id.tv_province_show));
        // The picker popup opens only after its list of lotteries loads, hence the wait.
        TestServer.await(() -> popup() != null && popup().isShowing());
        GridView provinces = (GridView) popup().getContentView().findViewById(R.id.gv_province);
        assertEquals(1, provinces.getAdapter().getCount());
        View item = provinces.getAdapter().getView(0, null, provinces);
        // performItemClick with a freshly made item view simulates a tap on row 0 without laying
        // out the grid.
        provinces.performItemClick(item, 0, 0);
        // Picking makes that lottery the application's current one, and the helper menu below then
        // uses its name.
        assertEquals(22, BaseApplication.getInstance().getCur_lot().getLot_id());
        assertEquals("山东", text(a.getWindow().getDecorView(), R.id.tv_province_show)); // as at the start
        click(a.findViewById(R.id.img_helper));
        click(popup().getContentView().findViewById(R.id.tv_award_recent));
        assertEquals("山东11选5", shadowOf(a).getNextStartedActivity().getStringExtra("lot_name"));
    }

    @Test
    public void offlineTheToolsShowTheNetworkPanelUntilADrawComes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be put back later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        StubServer.stop(); // nothing answers while offline
        Activity a = Robolectric.buildActivity(ToolsAct.class).setup().get();
        // With no network and no server, the no-network panel replaces the content and a toast is
        // shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_network).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_content).getVisibility());
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());

        // online again: picking the lottery loads its draw, which brings the content back
        shadowOf(cm).setActiveNetworkInfo(online);
        // The server must be back before the tap, since the picker's list and the draw are fetched
        // from it.
        TestServer.start();
        click(a.findViewById(R.id.tv_province_show));
        TestServer.await(() -> popup() != null && popup().isShowing());
        GridView provinces = (GridView) popup().getContentView().findViewById(R.id.gv_province);
        provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
        // Waits for the draw to arrive, which shows the content and hides the no-network panel.
        TestServer.await(() -> a.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_network).getVisibility());
    }
}
