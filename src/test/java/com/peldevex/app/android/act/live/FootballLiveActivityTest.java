/*
 * Robolectric tests of the football match detail screen. Each opens a match detail through
 * LiveScreens, checks the header, then checks the pages of its tabs by flattening their text: live
 * events with statistic bars, odds, past and future records, and the league table. Tab pages load
 * from the stub server after the pager scrolls to them, so open() drives that scroll and waits for
 * content. The last test covers the path with no network, where no page is created.
 */
package com.peldevex.app.android.act.live;

import static com.peldevex.app.android.act.LiveScreens.match;
import static com.peldevex.app.android.act.LiveScreens.texts;
import static com.peldevex.app.android.act.LiveScreens.weekday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.LiveScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The tall screen lets lists lay out all their rows, which the checks need because they read
 * laid-out children, such as the last four rows of the live list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FootballLiveActivityTest {

    @After
    public void close() {
        // Closes every screen the test opened so none outlives it.
        LiveScreens.closeAll();
    }

    /** Taps detail tab i and returns the view `id` of its page once that shows something. */
    private static View open(FootballLiveActivity detail, int i, int id) throws Exception {
        LiveScreens.tab(detail.findViewById(R.id.tablelayout), i);
        // the frames drawn while the pager scrolls to the page
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        // Idling the main looper lets the tab tap post its page change. The two computeScroll
        // calls advance the pager's scroller as drawn frames would, and the second idle lets the
        // page's fragment create its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment tab = LiveScreens.detailTab(detail, i);
        // A page is ready only when its fragment has a view and the target view shows text, which
        // comes from the server.
        TestServer.await(() -> tab.getView() != null && !texts(tab.getView().findViewById(id)).isEmpty());
        return tab.getView().findViewById(id);
    }

    /** The day part of a match's time. */
    private static String day(String id) {
        // match_time has the form yyyy-MM-dd HH:mm:ss, so the first ten characters are the
        // yyyy-MM-dd date.
        return match(id).get("match_time").getAsString().substring(0, 10);
    }

    @Test
    public void aMatchInPlayShowsItsScoreAndMinuteAndItsEventsSidesAndStatisticBars() throws Exception {
        // This match is in play: the header shows a 1:1 score at 67'.
        FootballLiveActivity detail = LiveScreens.detail(-1, 0);
        assertTrue(texts(detail.getWindow().getDecorView()).startsWith(
                "比分直播 超联 南港 超联2 1:1 67' 西岭 超联4 " + weekday(match("11")) + " 001 超联 实况 指数 战绩 积分"));
        RecyclerView live = (RecyclerView) open(detail, 0, R.id.recyclerview);
        // home events on the left, away ones on the right; a substitution shows who left, then who came on
        assertEquals("实况直播 赵四 3' 31' 郑八 47' 赵四 郑八 王二 55' 主队 时间 客队 "
                + "技术统计 射门 10 4 射正 2 2 控球率 56% 44% 角球 4 7", texts(live));
        // each bar is its side's share of 300 px
        int[][] bars = {{214, 85}, {150, 150}, {168, 132}, {109, 190}};
        // Widths are truncated: shots of 10 and 4 give 300·10/14 = 214.3 → 214 and 85.7 → 85, and
        // corners of 4 and 7 give 109 and 190, so a pair can sum below 300.
        for (int i = 0; i < 4; i++) {
            // The four statistic rows are the last children of the list.
            View row = live.getChildAt(live.getChildCount() - 4 + i);
            assertEquals(bars[i][0], row.findViewById(R.id.view_left_progress).getLayoutParams().width);
            assertEquals(bars[i][1], row.findViewById(R.id.view_right_progress).getLayoutParams().width);
        }
    }

    @Test
    public void theRecordsTabSumsUpMeetingsAndEachSidesLastMatchesAndCountsTheDaysToTheirNextOnes() throws Exception {
        FootballLiveActivity detail = LiveScreens.detail(-1, 0);
        View records = open(detail, 2, R.id.list);
        String head = "赛事 日期 主队 比分 客队 ";
        // Counts sum the listed matches from each side's view. 南港 won 1:0, lost 1:2 away and won
        // 2:1 away, which gives 2 wins and 1 loss; with no past meetings every count is 0. Both
        // sides' next match is the same fixture, one day away.
        assertEquals("历史交锋 近0场,南港竞技 0胜 0平 0负 " + head + "胜负 "
                + "最近战绩 近3场,南港竞技 2胜 0平 1负 " + head + "胜负 "
                + "超联 " + day("5") + " 南港 1:0 东湖 胜 超联 " + day("1") + " 北城 2:1 南港 负 超联 " + day("17") + " 东湖 1:2 南港 胜 "
                + "近2场,西岭 1胜 0平 1负 " + head + "胜负 "
                + "超联 " + day("7") + " 西岭 1:3 北城 负 超联 " + day("3") + " 东湖 0:2 西岭 胜 "
                + "未来赛事 南港竞技 " + head + "相隔 超联 " + day("15") + " 西岭 vs 南港 1天 "
                + "西岭 " + head + "相隔 超联 " + day("15") + " 西岭 vs 南港 1天", texts(records));
    }

    @Test
    public void theTableTabShowsBothSidesStandingOverallAtHomeAndAway() throws Exception {
        FootballLiveActivity detail = LiveScreens.detail(-1, 0);
        View table = open(detail, 3, R.id.content);
        // The season title spans last year and this year, taken from the device clock.
        String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
        String title = (Integer.parseInt(year) - 1) + "/" + year + "赛季超联积分榜 ";
        assertEquals(title + "南港竞技 2 26 10 7 9 31 26 37 5 西岭 4 26 6 7 13 25 34 25 -9", texts(table));
        // The home and away radios reload the table, so each switch is awaited until the exact
        // text appears. The two sets of 13 games add up to the overall 26; for 南港, 6+4 wins, 18+13
        // goals for, and 37 points = 10·3 + 7.
        table.getRootView().findViewById(R.id.radio_hscore).performClick();
        TestServer.await(() -> texts(table).equals(title + "南港竞技 2 13 6 3 4 18 12 21 6 西岭 4 13 4 3 6 14 16 15 -2"));
        table.getRootView().findViewById(R.id.radio_vscore).performClick();
        TestServer.await(() -> texts(table).equals(title + "南港竞技 2 13 4 4 5 13 14 16 -1 西岭 4 13 2 4 7 11 18 10 -7"));
    }

    @Test
    public void aFinishedMatchShowsItsResultAndItsTabsStayOneEachWhenVisitedAgain() throws Exception {
        // A finished match: the header shows the final score and the finished label.
        FootballLiveActivity detail = LiveScreens.detail(1, 0);
        assertTrue(texts(detail.getWindow().getDecorView()).startsWith(
                "比分直播 甲联 海湾 甲联1 1:2 已结束 山谷 甲联2 " + weekday(match("10")) + " 002 甲联"));
        RecyclerView live = (RecyclerView) open(detail, 0, R.id.recyclerview);
        String events = texts(live);
        ViewGroup odds = (ViewGroup) open(detail, 1, R.id.content);
        assertEquals(1, odds.getChildCount());

        // Visiting another tab and coming back must not add a second child to the odds page or
        // change the events, so recreated pages must not duplicate their content.
        open(detail, 3, R.id.content);
        odds = (ViewGroup) open(detail, 1, R.id.content);
        assertEquals(1, odds.getChildCount());
        live = (RecyclerView) open(detail, 0, R.id.recyclerview);
        assertEquals(events, texts(live));
    }

    @Test
    public void withoutNetworkTheMatchSaysSoAndOpensNoTabs() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is removed before the screen opens. The screen then shows the network
        // error dialog and never gives the pager an adapter, so no tab page exists.
        shadowOf(cm).setActiveNetworkInfo(null);
        FootballLiveActivity detail = LiveScreens.detail(-1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.error_network), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter());
    }
}
