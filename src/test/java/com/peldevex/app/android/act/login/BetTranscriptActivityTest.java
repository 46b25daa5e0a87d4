/*
 * Robolectric tests for the simulated-bet list and a plan's detail page, with each bet written
 * straight into the stub server's bets list for the signed-in user. Setup picks five issues of lot
 * 22: the three last drawn ones, and the next two draw slots after the server's now, turned into
 * issue numbers. Pages load asynchronously, so list() and detail() poll until the content appears,
 * and row() forces a layout so row views exist to read. Tests that need a draw to happen move the
 * server's clock past the slot's time, then reopen the pages to see the bet's new state.
 */
package com.peldevex.app.android.act.login;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.login.AccountUi.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.others.GameExplainWebActivity;
import com.peldevex.app.android.bean.Track;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;

import server.State;
import server.StubServer;

/**
 * Simulated-bet records and a plan's detail. The bets stand as 250001 keeps them, on 11-choose-5
 * (lot 22) issues of which the last ones are drawn: "05,06" (任选二) is hit by the second-last draw
 * 09,07,04,06,05 and missed by the one before, 04,09,07,08,06; "01,03" is missed by both and by the
 * last draw 02,11,09,08,06.
 */
@RunWith(RobolectricTestRunner.class)
public class BetTranscriptActivityTest {

    /**
     * Token of the user signed in by setup; every bet carries it, so the list for this user
     * includes the bet.
     */
    private String token;
    /**
     * issues[0..2] are already drawn (oldest first); issues[3] and issues[4] are the next two
     * slots and still undrawn.
     */
    private String[] issues;

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        token = AccountUi.signIn("13800138000", "secret1", "老王").get("user_token").getAsString();
        JsonObject lot = StubServer.state().lotteries.get(22);
        JsonArray draws = lot.getAsJsonArray("draws");
        // next is issues[3]'s draw time; applying slot to it again gives issues[4]'s time.
        LocalDateTime next = State.slot(lot, StubServer.state().now(), true);
        issues = new String[]{draws.get(draws.size() - 3).getAsJsonObject().get("issue").getAsString(),
                draws.get(draws.size() - 2).getAsJsonObject().get("issue").getAsString(),
                draws.get(draws.size() - 1).getAsJsonObject().get("issue").getAsString(),
                State.issueOf(lot, next), State.issueOf(lot, State.slot(lot, next, true))};
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** A bet of the signed-in user: one note of numbers on issues[from..] with these multiples. */
    private JsonObject bet(String id, String numbers, int from, int... multiples) {
        JsonObject b = new JsonObject();
        StringBuilder plan = new StringBuilder();
        // from plus the number of multiples must not exceed five, or issues[from + i] throws.
        for (int i = 0; i < multiples.length; i++) {
            plan.append(i == 0 ? "" : "$").append(issues[from + i]).append(',').append(multiples[i]);
        }
        // Every bet defaults to is_zj_stop "1"; the test that needs the chase to go on after a hit
        // overrides it on the returned object.
        String[][] fields = {{"track_id", id}, {"user_token", token}, {"lot_id", "22"}, {"play_id", "22001"},
                {"is_try", "1"}, {"track_type", "0"}, {"issue_multiple", plan.toString()}, {"pro_bet_number", numbers},
                {"pro_bet_count", "1"}, {"is_zj_stop", "1"}, {"round", "1"}, {"parameter", "1@0@4@0@10"},
                {"buy_time", "2026-01-01 10:00:00"}};
        for (String[] f : fields) b.addProperty(f[0], f[1]);
        StubServer.state().bets.add(b);
        return b;
    }

    /** Lays the list out and returns the row at pos. */
    private static View row(RecyclerView rv, int pos) {
        // Lays the list out 1080 wide and four screens tall so that the rows the tests reach get
        // view holders; a row left out of the layout has no holder, and itemView would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920 * 4);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list once its page is shown (it is set 100 ms after the answer). */
    private static RecyclerView list(int rows) throws Exception {
        // Each poll advances the main looper 100 ms so the delayed page can be set; it waits for
        // an exact item count, and the empty view counts as one item.
        BetTranscriptActivity a = Robolectric.buildActivity(BetTranscriptActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rlv_bet);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rv.getAdapter().getItemCount() == rows;
        });
        return rv;
    }

    private static BetTranscriptInfoActivity detail(Intent fromList) throws Exception {
        BetTranscriptInfoActivity d = Robolectric.buildActivity(BetTranscriptInfoActivity.class, fromList).setup().get();
        // The detail is taken as loaded once the order result text is filled in.
        TestServer.await(() -> !AccountUi.text(d, R.id.tv_order_result).isEmpty());
        return d;
    }

    private static Intent open(RecyclerView rv, int pos) {
        click(row(rv, pos));
        return nextStarted();
    }

    @Test
    public void listsTheUsersSimulatedBetsNewestFirst() throws Exception {
        // won covers issues[0..3] at 1,2,4,8 and chasing covers issues[1..4] at 1,1,2,2; chasing
        // is added last and so is expected in row 0.
        bet("won", "05,06", 0, 1, 2, 4, 8);
        bet("chasing", "01,03", 1, 1, 1, 2, 2);
        RecyclerView rv = list(2);

        View chasing = row(rv, 0);
        // For chasing, issues[1] and issues[2] are drawn, giving 2/4. 4元 is the two played issues
        // at multiple 1 each, which matches 2 yuan a multiple.
        assertEquals("2/4", text(chasing, R.id.tv_track_number));
        assertEquals("追号中", text(chasing, R.id.tv_order_result));
        assertEquals("4元", text(chasing, R.id.tv_money));
        assertEquals("4期", text(chasing, R.id.tv_stage));
        View won = row(rv, 1);
        // won hits at issues[1] with multiple 2, and the 12 matches 6 a multiple.
        assertEquals("已中奖", text(won, R.id.tv_order_result));
        assertEquals("奖金：12", text(won, R.id.tv_get_money));
        assertEquals("山东11选5", text(won, R.id.tv_bet_type));
        // The Track extra carries the bet's track_id to the detail screen.
        assertEquals("won", ((Track) open(rv, 1).getSerializableExtra("Track")).getTrack_id());
    }

    @Test
    public void aSecondPageIsLoadedWhenTheLastRowShows() throws Exception {
        // 21 single-issue bets, of which the first page shows 20; laying out row 19 reaches the
        // end of the list and should bring in the 21st row.
        for (int i = 0; i < 21; i++) bet("b" + i, "01,03", 3, 1);
        RecyclerView rv = list(20);
        row(rv, 19);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rv.getAdapter().getItemCount() == 21;
        });
        // b0 was added first, so with newest first it is the extra row at position 20.
        assertEquals("b0", ((Track) open(rv, 20).getSerializableExtra("Track")).getTrack_id());
    }

    @Test
    public void planDetailShowsEachIssueTheWinAndTheProfit() throws Exception {
        bet("won", "05,06", 0, 1, 2, 4, 8);
        BetTranscriptInfoActivity d = detail(open(list(1), 0));

        assertEquals("已中奖", AccountUi.text(d, R.id.tv_order_result));
        assertEquals("2/4", AccountUi.text(d, R.id.tv_track_number));
        // The bet stops after the hit at issues[1], so only issues[0] and issues[1] are spent: 2 +
        // 4 = 6 yuan. The profit is (12 - 6) / 6 = 100%, and 1倍 matches the first issue's
        // multiple.
        assertEquals("12元", AccountUi.text(d, R.id.tv_bonus));
        assertEquals("6元", AccountUi.text(d, R.id.tv_bet_money));
        assertEquals("100%", AccountUi.text(d, R.id.tv_profitability));
        assertEquals("1倍", AccountUi.text(d, R.id.tv_times));
        assertEquals(View.GONE, d.findViewById(R.id.btn_stop).getVisibility());
        RecyclerView rows = (RecyclerView) d.findViewById(R.id.rlv_lottery);
        // Rows follow the plan: issues[0] is played and missed, issues[1] wins 12, and issues[2]
        // is cancelled by the stop on a hit although it is drawn, as is issues[3].
        String[] status = {"已追", "中奖", "已取消", "已取消"};
        String[] prize = {"0", "12", "0", "0"};
        for (int i = 0; i < 4; i++) {
            assertEquals(status[i], text(row(rows, i), R.id.tv_detail_status));
            assertEquals(prize[i], text(row(rows, i), R.id.tv_prize_total));
        }
        assertEquals("09,07,04,06,05", text(row(rows, 1), R.id.tv_open_code));
        // Row 2's 14 is 2 + 4 + 8, the running cost up to the third issue, counted even though
        // that issue was cancelled.
        assertEquals("14", text(row(rows, 2), R.id.tv_spend_total));

        click(d.findViewById(R.id.img_help));
        Intent help = nextStarted();
        assertEquals(GameExplainWebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(2, help.getIntExtra("helpType", 0));
    }

    @Test
    public void stopsAChaseStillRunning() throws Exception {
        JsonObject b = bet("chasing", "01,03", 1, 1, 1, 2, 2);
        BetTranscriptInfoActivity d = detail(open(list(1), 0));
        assertEquals("追号中", AccountUi.text(d, R.id.tv_order_result));
        RecyclerView rows = (RecyclerView) d.findViewById(R.id.rlv_lottery);
        // Rows are issues[1..4], so row 2 is issues[3], which is not drawn yet; row 3 shows its
        // draw time in place of a code.
        assertEquals("待开奖", text(row(rows, 2), R.id.tv_detail_status));
        assertTrue(text(row(rows, 3), R.id.tv_open_code).startsWith("开奖时间 20"));

        click(d.findViewById(R.id.btn_stop));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The stop goes ahead on the dialog's negative button.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.await(() -> "停止成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.GONE, d.findViewById(R.id.btn_stop).getVisibility());
        // The server marks the stored bet with a stopped property.
        assertTrue(b.has("stopped"));
        State s = StubServer.state(); // both issues left are drawn after the stop: they stay cancelled
        // last is issues[4]'s draw time; shifting the clock a minute past it makes both remaining
        // issues drawn.
        LocalDateTime last = State.slot(s.lotteries.get(22), State.slot(s.lotteries.get(22), s.now(), true), true);
        s.clock = Clock.offset(s.clock, Duration.between(s.now(), last.plusMinutes(1)));
        BetTranscriptInfoActivity again = detail(open(list(1), 0));
        // After the stop, progress stays at 2/4, and only the two issues already played count
        // toward the 4 yuan spent.
        assertEquals("已撤销", AccountUi.text(again, R.id.tv_order_result));
        assertEquals("2/4", AccountUi.text(again, R.id.tv_track_number));
        assertEquals("4元", AccountUi.text(again, R.id.tv_bet_money));
        RecyclerView after = (RecyclerView) again.findViewById(R.id.rlv_lottery);
        for (int i = 2; i < 4; i++) assertEquals("已取消", text(row(after, i), R.id.tv_detail_status));
    }

    @Test
    public void aChaseWaitingForItsIssuesMovesOnWhenTheServerDrawsTheFirst() throws Exception {
        // Covers issues[3] and issues[4], neither drawn yet, so nothing has been played and no
        // stop is offered.
        bet("next", "01,03", 3, 1, 1).addProperty("is_zj_stop", "0"); // chases on whether the draw hits or not
        BetTranscriptInfoActivity d = detail(open(list(1), 0));
        assertEquals("待追号", AccountUi.text(d, R.id.tv_order_result));
        assertEquals(View.GONE, d.findViewById(R.id.btn_stop).getVisibility());

        State s = StubServer.state();
        LocalDateTime first = State.slot(s.lotteries.get(22), s.now(), true); // issues[3]'s draw time
        // Moves the server clock one minute past issues[3]'s draw time so that the server draws it
        // on the next request.
        s.clock = Clock.offset(s.clock, Duration.between(s.now(), first.plusMinutes(1)));
        BetTranscriptInfoActivity later = detail(open(list(1), 0));
        assertEquals("追号中", AccountUi.text(later, R.id.tv_order_result));
        assertEquals("1/2", AccountUi.text(later, R.id.tv_track_number));
        assertEquals(View.VISIBLE, later.findViewById(R.id.btn_stop).getVisibility()); // 停止追号 is offered
        JsonArray draws = s.lotteries.get(22).getAsJsonArray("draws");
        JsonObject newest = draws.get(draws.size() - 1).getAsJsonObject();
        // The server added issues[3]'s draw to the lottery's list, and the detail shows the same
        // code.
        assertEquals(issues[3], newest.get("issue").getAsString());
        RecyclerView rows = (RecyclerView) later.findViewById(R.id.rlv_lottery);
        assertEquals(newest.get("code").getAsString(), text(row(rows, 0), R.id.tv_open_code)); // drawn then, and kept
    }

    @Test
    public void noBetsShowTheEmptyViewAndALapsedLoginIsToldSo() throws Exception {
        // list(1) because the empty view is the one item while the adapter's data is empty.
        RecyclerView rv = list(1);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());

        // Changing the stored token makes the app's token stale, so the server refuses the next
        // list request.
        StubServer.state().users.get("13800138000").addProperty("user_token", "another-device");
        BetTranscriptActivity a = Robolectric.buildActivity(BetTranscriptActivity.class).setup().get();
        TestServer.await(() -> "用户登陆状态失效,请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, ((SwipeRefreshLayout) a.findViewById(R.id.swipeLayout)).isRefreshing()); // the refusal ends the refresh
    }
}
