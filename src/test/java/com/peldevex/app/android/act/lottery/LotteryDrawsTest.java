/*
 * Checks the draw screens with Robolectric against the seeded stub server. LotteryNoticeAct shows
 * each lottery's newest draw and opens LotteryHistoryAct. That list opens a detail or trend
 * screen, chosen by lottery. Expected values are read from the seed through draws(), so the tests
 * follow whatever the seed holds and do not depend on fixed numbers. The server is started before
 * and stopped after each test. The offline test of the detail screen stops it mid-test and starts
 * it again, and the offline test of the notice screen instead removes the active network.
 */
package com.peldevex.app.android.act.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.utils.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.lottery.LotteryUi.row;
import static com.peldevex.app.android.act.lottery.LotteryUi.text;

@RunWith(RobolectricTestRunner.class)
public class LotteryDrawsTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    static RecyclerView loaded(Activity a) throws Exception {
        // Rows load from the server, so callers get the list only once its adapter holds at least
        // one item.
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerview);
        TestServer.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** The seed's draws of a lottery, newest last. */
    static JsonArray draws(int lot) {
        // These are the same draws the stub serves, so each test compares the screen with its own
        // source.
        return StubServer.state().lotteries.get(lot).getAsJsonArray("draws");
    }

    @Test
    public void noticeListsEachLotterysNewestDrawAndARowOpensItsPastDraws() throws Exception {
        Activity a = Robolectric.buildActivity(LotteryNoticeAct.class).setup().get();
        RecyclerView rv = loaded(a);
        // There is one row per lottery in the stub's state.
        assertEquals(StubServer.state().lotteries.size(), rv.getAdapter().getItemCount());
        JsonObject newest = draws(3).get(draws(3).size() - 1).getAsJsonObject();
        // The third row is expected to be lottery 3, 排列五.
        View r = row(rv, 2);
        assertEquals("排列五", text(r, R.id.tvname));
        assertEquals(newest.get("issue_code").getAsString(), text(r, R.id.tvno));
        // The row's fifth ball is the fifth comma-separated number of the newest draw.
        assertEquals(newest.get("code").getAsString().split(",")[4], text(r, R.id.tv5));
        click(r);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LotteryHistoryAct.class.getName(), next.getComponent().getClassName());
        // The history screen gets the lottery id as an int extra together with its name.
        assertEquals(3, next.getIntExtra("lot_id", 0));
        assertEquals("排列五", next.getStringExtra("lot_name"));
    }

    private static Activity history(int lot, String name) {
        // The history screen takes lot_id as an int, whereas the detail screens below take it as a
        // string.
        Intent i = new Intent().putExtra("lot_id", lot).putExtra("lot_name", name);
        return Robolectric.buildActivity(LotteryHistoryAct.class, i).setup().get();
    }

    @Test
    public void pastDrawsListThirtyIssuesNewestFirstAndARowOpensItsDetail() throws Exception {
        Activity a = history(50, "双色球");
        RecyclerView rv = loaded(a);
        // The past-draws list holds 30 issues, with the newest first, so row 0 is the last draw in
        // the seed and shows 期 after the issue.
        assertEquals(30, rv.getAdapter().getItemCount());
        JsonArray d = draws(50);
        assertEquals(d.get(d.size() - 1).getAsJsonObject().get("issue_code").getAsString() + "期", text(row(rv, 0), R.id.tvno));
        click(row(rv, 1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseFiveDetailAct.class.getName(), next.getComponent().getClassName());
        // Row 1 is the second-newest draw, and its issue code is handed on to the detail screen.
        assertEquals(d.get(d.size() - 2).getAsJsonObject().get("issue_code").getAsString(), next.getStringExtra("issue"));
        // The id is passed on as the string "50", not as the int the history screen received.
        assertEquals("50", next.getStringExtra("lot_id"));
    }

    @Test
    public void pastDrawsOf11x5AndOf胜负彩OpenTheirOwnScreens() throws Exception {
        Activity a = history(22, "山东11选5");
        RecyclerView rv = loaded(a);
        assertEquals(87, rv.getAdapter().getItemCount());
        click(row(rv, 3));
        Intent next = shadowOf(a).getNextStartedActivity();
        // An 11选5 row opens the trend screen, not a single draw's detail, and passes both the id
        // and the name along.
        assertEquals(ChooseFiveTrendAct.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("lot_id"));
        assertEquals("山东11选5", next.getStringExtra("lot_name"));

        // No name is passed here; the toolbar still shows 胜负彩, so the title comes from the lottery
        // id alone.
        a = history(6, null);
        assertEquals("胜负彩", text(a.getWindow().getDecorView(), R.id.toolbar_title));
        rv = loaded(a);
        click(row(rv, 0));
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseNineDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("lot_id"));
    }

    private static Activity detail(Class<? extends Activity> c, int lot, JsonObject draw) {
        // Detail screens read the lottery id as a string and the issue code of the draw.
        Intent i = new Intent().putExtra("lot_id", String.valueOf(lot)).putExtra("issue", draw.get("issue_code").getAsString());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void drawDetailShowsBallsSalesAndPrizesAndOpensTheTrend() throws Exception {
        JsonObject draw = draws(50).get(40).getAsJsonObject();
        Activity a = detail(ChooseFiveDetailAct.class, 50, draw);
        RecyclerView rv = loaded(a);
        View v = a.getWindow().getDecorView();
        // Splitting on both commas and bars also separates a number group marked off by a bar, so
        // a 双色球 draw gives seven numbers.
        String[] code = draw.get("code").getAsString().split("[,|]");
        assertEquals(code[0], text(v, R.id.tvno1));
        assertEquals(code[6], text(v, R.id.tvno7));
        // The seventh ball of 双色球 uses the blue circle and the sixth the red one, checked through
        // the resource the background was made from.
        assertEquals(R.drawable.shape_blue_circle, shadowOf(v.findViewById(R.id.tvno7).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_r_circle, shadowOf(v.findViewById(R.id.tvno6).getBackground()).getCreatedFromResId());
        // Sales use the same StringUtil.getMoney formatting that the screen uses, followed by 元.
        assertEquals(StringUtil.getMoney(draw.get("sale").getAsString()) + "元", text(v, R.id.tvsale));
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("一等奖", text(row(rv, 0), R.id.tvname));
        assertEquals("6,000,000", text(row(rv, 0), R.id.tvmoney));
        assertEquals("双色球走势图", text(v, R.id.btnTrend));
        click(v.findViewById(R.id.btnTrend));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LotteryDoubleTrendAct.class.getName(), next.getComponent().getClassName());
        assertEquals("50", next.getStringExtra("lot_id"));
    }

    @Test
    public void eachDrawDetailColoursItsBallsAndOpensItsOwnTrend() throws Exception {
        Object[][] cases = {{1, TrendLottoAct.class}, {2, TrendRankThreeAct.class}, {3, TrendRankFiveAct.class},
                {4, TrendSevenStarAct.class}, {51, TrendRankThreeAct.class}};
        for (Object[] c : cases) {
            int lot = (Integer) c[0];
            JsonObject draw = draws(lot).get(5).getAsJsonObject();
            Activity a = detail(ChooseFiveDetailAct.class, lot, draw);
            loaded(a);
            View v = a.getWindow().getDecorView();
            String[] code = draw.get("code").getAsString().split("[,|]");
            // The last number shows on tvno7, tvno5 or tvno3, depending on whether the draw has
            // seven, five or some other number of balls.
            assertEquals(code[code.length - 1], text(v, code.length == 7 ? R.id.tvno7 : code.length == 5 ? R.id.tvno5 : R.id.tvno3));
            if (lot == 1) {
                // Lottery 1's sixth ball is blue as well, unlike 双色球's sixth, which is red.
                assertEquals(R.drawable.shape_blue_circle, shadowOf(v.findViewById(R.id.tvno6).getBackground()).getCreatedFromResId());
            }
            if (lot == 51) {
                assertEquals("试机号:" + draw.get("try_code").getAsString(), text(v, R.id.tvtrycode));
                // Lottery 51 shows a trial number, and its fourth ball view is hidden.
                assertEquals(View.GONE, v.findViewById(R.id.tvno4).getVisibility());
            }
            click(v.findViewById(R.id.btnTrend));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(lot), next.getStringExtra("lot_id"));
        }
    }

    @Test
    public void drawDetailOfflineShowsTheRetryPanelAndRetryLoadsIt() throws Exception {
        // With the server stopped, the first load fails and the retry panel must appear.
        StubServer.stop();
        JsonObject draw = draws(3).get(10).getAsJsonObject();
        Activity a = detail(ChooseFiveDetailAct.class, 3, draw);
        View panel = a.findViewById(R.id.layout);
        TestServer.await(() -> panel.getVisibility() == View.VISIBLE);
        // The retry runs only after the server is back, so btnLoad fetches the same issue again.
        TestServer.start();
        click(a.findViewById(R.id.btnLoad));
        // A non-empty total sales field is the sign that the reload arrived.
        TestServer.await(() -> !text(a.findViewById(android.R.id.content), R.id.tvtotalmoney).isEmpty());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(StringUtil.getMoney(draw.get("sale").getAsString()), text(a.findViewById(android.R.id.content), R.id.tvtotalmoney));
        // Only the first character of the code is compared, i.e. the first ball's digit.
        assertEquals(draw.get("code").getAsString().substring(0, 1), text(a.findViewById(android.R.id.content), R.id.tvno1));
    }

    @Test
    public void 胜负彩DetailShowsFourteenResultsBothSalesThePrizeTablesAndTheIssuesMatches() throws Exception {
        JsonObject draw = draws(6).get(20).getAsJsonObject();
        Activity a = detail(ChooseNineDetailAct.class, 6, draw);
        RecyclerView rv = loaded(a);
        View v = a.getWindow().getDecorView();
        String[] code = draw.get("code").getAsString().split(",");
        assertEquals(code[13], text(v, R.id.tvno14));
        long sale = draw.get("sale").getAsLong();
        assertEquals(StringUtil.getMoney(String.valueOf(sale)), text(v, R.id.tvwinmoney));
        // The 任选九 sales shown are a third of the draw's sale, using long division, so any
        // remainder is dropped.
        assertEquals(StringUtil.getMoney(String.valueOf(sale / 3)), text(v, R.id.tvninemoney));
        // 胜负彩: title + 一等奖, 二等奖; spacer; 任选九: title + its prize; spacer; the matches: title + 14
        assertEquals(22, rv.getAdapter().getItemCount());
        assertEquals("一等奖", text(row(rv, 1), R.id.tvname));
        assertEquals("二等奖", text(row(rv, 2), R.id.tvname));
        assertEquals("任选九", text(row(rv, 4), R.id.tvname));
        assertEquals("一等奖", text(row(rv, 5), R.id.tvname));
        assertEquals("2,500", text(row(rv, 5), R.id.tvmoney));
        JsonObject last = draw.getAsJsonArray("matches").get(13).getAsJsonObject();
        // The last row is the fourteenth match, and it shows 14 as its number.
        View match = row(rv, 21);
        assertEquals("14", text(match, R.id.tv_total));
        assertEquals(last.get("home").getAsString(), text(match, R.id.tv_homename));
        assertEquals(last.get("guest").getAsString(), text(match, R.id.tv_visitname));
        // The score is stored with a comma and shown with a colon.
        assertEquals(last.get("score").getAsString().replace(",", ":"), text(match, R.id.tv_result));
    }

    @Test
    public void theHelperPickerReturnsItsChoice() {
        Activity a = Robolectric.buildActivity(LotteryListAct.class).setup().get();
        click(a.findViewById(R.id.itemChooseFive));
        // Choosing an entry sets RESULT_OK and finishes the picker, returning the choice to its
        // caller.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(true, a.isFinishing());
    }

    @Test
    public void offlineTheDrawNoticeSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the notice screen report the failure before it tries to
        // load.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LotteryNoticeAct.class).setup();
        // The message is read from the most recent dialog the screen showed.
        assertEquals("网络连接失败，请检查网络设置", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }
}
