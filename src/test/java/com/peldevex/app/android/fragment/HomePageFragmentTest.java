/*
 * Checks the native home page inside MainActivity against the stub server. It covers the banners
 * and news the page fetches, the counters built from stored simulated bets, the newest 11选5 draw
 * with five recommended numbers, the shortcut buttons, the coin button that allows sign-in only
 * with a valid login, and the retry screen shown when the server is down. The helpers write bets
 * straight into the stub server's state, using lottery 22's draw list, before the page is
 * launched, so the page sees them on its first load. Setup starts the server and teardown stops
 * it; one test also stops and restarts it itself.
 */
package com.peldevex.app.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.MainActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.others.WebActivity;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.dialog.SignInDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.StubServer;

/** The native home page in its shell MainActivity: banners, counters, news, the 11选5 box, shortcuts, daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    /**
     * Base URL of the running stub server; article and banner links are compared against it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView news(MainActivity home) {
        return home.findViewById(R.id.recyclerview);
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Marks the application signed in with a token only; whether that token is valid depends on
     * the stub server's user list.
     */
    private static void logIn(String token) {
        LoginBean bean = new LoginBean();
        bean.setUser_token(token);
        BaseApplication.getInstance().setLoginBean(bean);
        BaseApplication.getInstance().setHas_login(true);
    }

    /** A 任选二 bet of one note on the newest 11选5 draw, as the simulated-bet request stores it. */
    private static void bet(String numbers) {
        // Lottery 22 holds the 11选5 draws here, and its last draw is the newest.
        JsonArray draws = StubServer.state().lotteries.get(22).getAsJsonArray("draws");
        JsonObject bet = new JsonObject();
        String[][] fields = {{"lot_id", "22"}, {"play_id", "22001"}, {"pro_bet_number", numbers}, {"pro_bet_count", "1"},
                {"is_zj_stop", "1"}, {"issue_multiple", draws.get(draws.size() - 1).getAsJsonObject().get("issue").getAsString() + ",1"}};
        for (String[] f : fields) bet.addProperty(f[0], f[1]);
        StubServer.state().bets.add(bet);
    }

    /** Two numbers of the newest 11选5 draw (hit = true) or two it lacks. */
    private static String numbers(boolean hit) {
        JsonArray draws = StubServer.state().lotteries.get(22).getAsJsonArray("draws");
        List<String> drawn = Arrays.asList(draws.get(draws.size() - 1).getAsJsonObject().get("code").getAsString().split(","));
        List<String> picked = new ArrayList<>();
        for (int n = 1; n <= 11 && picked.size() < 2; n++) {
            String number = String.format("%02d", n);
            if (drawn.contains(number) == hit) picked.add(number);
        }
        return picked.get(0) + "," + picked.get(1);
    }

    @Test
    public void homeShowsTheServersBannersCountersAndNews() throws Exception {
        // One losing and one winning bet, which the counters below show as 2+, 1+ and 6+.
        bet(numbers(false));
        bet(numbers(true));
        MainActivity home = launch();
        ViewPager banners = home.findViewById(R.id.vp_home_banner);
        // Both adapters are set only after the server answers, so the test waits for them.
        TestServer.await(() -> banners.getAdapter() != null && news(home).getAdapter() != null);
        assertEquals(3, banners.getAdapter().getCount()); // the offline banner is not shown
        assertEquals("2+", text(home, R.id.tv_how_much00));
        assertEquals("1+", text(home, R.id.tv_how_much01));
        assertEquals("6+", text(home, R.id.tv_how_much02)); // 任选二 pays 6 a note
        // Loading the home page also sets the application's static service phone from the server's
        // answer.
        assertEquals("400-000-1540", BaseApplication.service_phone);
        assertEquals(4, news(home).getAdapter().getItemCount());

        // Item views are laid out after the adapters are set, so a second wait is needed before
        // clicking them.
        TestServer.await(() -> news(home).getChildCount() > 0 && banners.getChildCount() > 0);
        assertEquals("大乐透开奖：一等奖开出2注", ((TextView) news(home).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        news(home).getChildAt(0).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        // A news item opens WebActivity with the article's URL on the stub server.
        assertEquals(base + "/news/1", article.getStringExtra("url"));
        banners.getChildAt(0).performClick();
        assertEquals(base + "/news/1", shadowOf(home).getNextStartedActivity().getStringExtra("url")); // a page it serves
    }

    @Test
    public void elevenFiveBoxShowsTheNewestDraw() throws Exception {
        JsonArray draws = StubServer.state().lotteries.get(22).getAsJsonArray("draws");
        JsonObject newest = draws.get(draws.size() - 1).getAsJsonObject();
        MainActivity home = launch();
        // The issue text starts empty, so non-empty text marks the draw as loaded.
        TestServer.await(() -> text(home, R.id.tvwissue).length() > 0);
        assertEquals(newest.get("issue").getAsString(), text(home, R.id.tvwissue));
        String[] code = newest.get("code").getAsString().split(",");
        int[] cells = {R.id.tvwno1, R.id.tvwno2, R.id.tvwno3, R.id.tvwno4, R.id.tvwno5};
        for (int i = 0; i < cells.length; i++) {
            assertEquals(code[i], text(home, cells[i]));
        }
        // 第N期推荐: the five numbers drawn most often in the newest 30 draws (a tie to the lower), ascending
        int[] count = new int[12];
        for (int i = Math.max(0, draws.size() - 30); i < draws.size(); i++) {
            for (String n : draws.get(i).getAsJsonObject().get("code").getAsString().split(",")) count[Integer.parseInt(n)]++;
        }
        List<Integer> top = new ArrayList<>();
        for (int n = 1; n <= 11; n++) top.add(n);
        // The list sort is stable, so numbers with equal counts keep ascending order and the lower
        // one wins a tie; count has 12 slots, so numbers 1 to 11 index it directly.
        top.sort((a, b) -> count[b] - count[a]);
        // The first five are copied into their own list before being sorted ascending for display.
        top = new ArrayList<>(top.subList(0, 5));
        Collections.sort(top);
        int[] recommended = {R.id.tvsno1, R.id.tvsno2, R.id.tvsno3, R.id.tvsno4, R.id.tvsno5};
        for (int i = 0; i < recommended.length; i++) {
            assertEquals(String.format("%02d", top.get(i)), text(home, recommended[i]));
        }
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        MainActivity home = launch();
        // Each shortcut id is paired by index with the screen it must start, named relative to the
        // app package.
        int[][] shortcuts = {{R.id.tv_start_play}, {R.id.tv_notice}, {R.id.tv_live}, {R.id.tv_info}, {R.id.tvNewsMore}, {R.id.ll_more}};
        String[] screens = {"act.ToolsAct", "act.lottery.LotteryNoticeAct", "act.LiveActivity", "act.InfoCenterActivity",
                "act.InfoCenterActivity", "act.InfoCenterActivity"};
        for (int i = 0; i < shortcuts.length; i++) {
            home.findViewById(shortcuts[i][0]).performClick();
            assertEquals("com.peldevex.app.android." + screens[i],
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.tvchoosemore).performClick(); // the 11选5 box's 更多: the 选号 tab
        // The tab switch is posted, so the looper is idled before checking the tabs; fragment tags
        // here are tab indexes, with "0" the home page and "1" the tools tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) home.findViewById(R.id.rb_main_tools)).isChecked());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("1") instanceof ToolsFragment);
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("0").isVisible());
    }

    @Test
    public void coinSignsInOnlyWithAValidLogin() throws Exception {
        MainActivity home = launch();
        home.findViewById(R.id.iv_get_coin).performClick(); // signed out: log in first
        assertEquals("com.peldevex.app.android.act.login.LoginActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A user whose token matches the login below, so the server accepts the sign-in query.
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800138000");
        user.addProperty("user_token", "tok-home");
        StubServer.state().users.put("13800138000", user);
        logIn("tok-home");
        home.findViewById(R.id.iv_get_coin).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        assertEquals("领取", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_get)).getText().toString());

        logIn("tok-expired"); // the server no longer knows this login
        home.findViewById(R.id.iv_get_coin).performClick();
        // The server rejects an unknown token, and the app shows this toast and signs itself out.
        TestServer.await(() -> "用户登陆状态失效,请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BaseApplication.getInstance().isHas_login());
    }

    @Test
    public void withoutTheServerHomeOffersARetryThatLoadsIt() throws Exception {
        // Stopped before launch so the first load fails and the no-network view replaces the swipe
        // layout.
        StubServer.stop();
        MainActivity home = launch();
        TestServer.await(() -> home.findViewById(R.id.rl_no_network).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.swipe).getVisibility());

        // With the server back, a single retry reloads the page, shows the swipe layout again and
        // hides the error layout.
        TestServer.start();
        home.findViewById(R.id.btn_retry).performClick();
        TestServer.await(() -> news(home).getAdapter() != null && home.findViewById(R.id.swipe).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rl_error).getVisibility());
        assertTrue(news(home).getAdapter().getItemCount() > 0);
    }
}
