/*
 * Robolectric tests of the odds history screens opened from a match's odds tab. A row tap starts a
 * history activity, which lists companies and, for the selected one, its latest odds above its
 * first, with colours marking each change. Expected times are derived from the match's kick-off by
 * taken(). Each of the three odds kinds (1x2, handicap, over/under) opens its own history class.
 */
package com.peldevex.app.android.act.live.football;

import static com.peldevex.app.android.act.LiveScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.LiveScreens;
import com.peldevex.app.android.act.live.FootballLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FtbBetOddsActTest {

    @After
    public void close() {
        LiveScreens.closeAll();
    }

    /** Taps odds row `row` of the shown kind and opens the history screen it starts, once that shows odds. */
    private static <T extends FragmentActivity> T history(FootballLiveActivity detail, View bets, int row, Class<T> type) throws Exception {
        // The tap makes the detail start an activity, and that intent is used to open the history
        // screen. Its odds list sits in fragment_detail and fills from the server, hence the wait.
        LiveScreens.shownList(bets).getChildAt(row).performClick();
        T history = LiveScreens.open(type, LiveScreens.parcelled(shadowOf(detail).getNextStartedActivity()));
        View odds = history.getSupportFragmentManager().findFragmentById(R.id.fragment_detail).getView();
        TestServer.await(() -> LiveScreens.shownList(odds).getChildCount() > 0);
        return history;
    }

    /** When the match in play's latest (an hour before kick-off) and first (two days before) odds were taken. */
    private static String taken(boolean latest) {
        // With kick-off at 20:00, the latest time is 19:00 that day and the first is 20:00 two
        // days earlier, both formatted MM-dd HH:mm.
        LocalDateTime kickoff = LocalDateTime.parse(LiveScreens.match("11").get("match_time").getAsString(),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return (latest ? kickoff.minusHours(1) : kickoff.minusDays(2)).format(DateTimeFormatter.ofPattern("MM-dd HH:mm"));
    }

    private static int colour(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void aCompanys1x2HistoryShowsItsLatestOddsWithTheirChangeAboveTheFirstAndAnotherCompanyIsATapAway() throws Exception {
        FootballLiveActivity detail = LiveScreens.detail(-1, 0);
        FtbOBetOddsAct history = history(detail, LiveScreens.bets(detail), 1, FtbOBetOddsAct.class);
        View screen = history.getWindow().getDecorView();
        ListView companies = (ListView) history.findViewById(R.id.listview);
        assertEquals("欧赔 竞彩 威廉 澳门 胜 平 负 时间 2.03 3.42 3.17 " + taken(true) + " 2.03 3.37 3.17 " + taken(false), texts(screen));
        // The tapped row 1 is the selected company, drawn in red, while the others stay grey.
        assertEquals(Color.parseColor("#e03e3f"), ((TextView) companies.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) companies.getChildAt(0)).getCurrentTextColor());
        View latest = LiveScreens.shownList(screen).getChildAt(0);
        // The latest draw odds of 3.42 are above the first 3.37, so they are red; the win odds of
        // 2.03 are unchanged and keep the plain colour.
        assertEquals(Color.parseColor("#ff4040"), colour(latest, R.id.tvdraw));
        assertEquals(Color.parseColor("#333333"), colour(latest, R.id.tvwin));

        // Selecting company 0 reloads the odds for it; the wait is on its new win odds.
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        TestServer.await(() -> texts(screen).contains("1.97"));
        assertEquals("欧赔 竞彩 威廉 澳门 胜 平 负 时间 1.97 3.25 3.13 " + taken(true) + " 2.07 3.25 3.13 " + taken(false), texts(screen));
        assertEquals(Color.parseColor("#e03e3f"), ((TextView) companies.getChildAt(0)).getCurrentTextColor());
        // The win odds fell from 2.07 to 1.97, so they are green.
        assertEquals(Color.parseColor("#1e9532"), colour(LiveScreens.shownList(screen).getChildAt(0), R.id.tvwin));
    }

    @Test
    public void handicapAndOverUnderHistoriesNameTheirColumnsAndShowTheCompanysWaterAroundItsLine() throws Exception {
        FootballLiveActivity detail = LiveScreens.detail(-1, 0);
        View bets = LiveScreens.bets(detail);
        // Each radio switches the odds kind. The switch is awaited by a line value that only the
        // new kind shows, before any row is tapped.
        bets.findViewById(R.id.radio_ybet).performClick();
        TestServer.await(() -> texts(bets).contains("0.50"));
        assertEquals("亚盘 竞彩 威廉 澳门 水位 让位 水位 时间 0.96 0.50 0.98 " + taken(true) + " 0.92 0.50 0.94 " + taken(false),
                texts(history(detail, bets, 0, FtbYBetOddsAct.class).getWindow().getDecorView()));

        bets.findViewById(R.id.radio_sbet).performClick();
        TestServer.await(() -> texts(bets).contains("2.50"));
        assertEquals("大小盘 竞彩 威廉 澳门 大 盘口 小 时间 0.87 2.50 0.99 " + taken(true) + " 0.90 2.50 0.96 " + taken(false),
                texts(history(detail, bets, 1, FtbSBetOddsAct.class).getWindow().getDecorView()));
    }
}
