/*
 * Robolectric tests of the odds tab of a football match, run on a tall w360dp-h1600dp screen so
 * that every company row is laid out at once. LiveScreens opens the match detail and its bets tab,
 * and texts flattens all visible text into one space-separated string that is compared whole. The
 * radios switch between the views, and choose waits for a text only the new view shows. trend
 * checks the colour of a latest-odds column and the arrow drawable beside it. All screens are
 * closed after each test.
 */
package com.peldevex.app.android.fragment.live.football;

import static com.peldevex.app.android.act.LiveScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.LiveScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FtbMainBetFragTest {

    /**
     * Expected colours of a latest value: UP goes with icon_live_rising, DOWN with
     * icon_live_falling, and SAME with no arrow. For example, 竞彩's home odds go from 2.07 to 1.97,
     * which is DOWN.
     */
    private static final int UP = Color.parseColor("#ff4040");
    private static final int DOWN = Color.parseColor("#1e9532");
    private static final int SAME = Color.parseColor("#333333");

    @After
    public void close() {
        LiveScreens.closeAll();
    }

    /** The 指数 tab of the match in play. */
    private static View bets() throws Exception {
        return LiveScreens.bets(LiveScreens.detail(-1, 0));
    }

    /** Taps a radio and waits for the screen to show `shown`. */
    private static void choose(View bets, int radio, String shown) throws Exception {
        bets.findViewById(radio).performClick();
        // performClick returns before the new data loads, so the test polls the screen's text
        // until `shown` appears.
        TestServer.await(() -> texts(bets).contains(shown));
    }

    /** Row `row` of the list on show. */
    private static View row(View v, int row) {
        return LiveScreens.shownList(v).getChildAt(row);
    }

    /** The colour of a latest-odds column and the arrow beside it (0: none). */
    private static void trend(View row, int text, int arrow, int colour, int icon) {
        // getCurrentTextColor gives the resolved ARGB int, so it must match the parsed constant
        // exactly.
        assertEquals(colour, ((TextView) row.findViewById(text)).getCurrentTextColor());
        if (icon == 0) {
            // With no arrow expected, the ImageView must have no background at all, not merely a
            // transparent one.
            assertNull(row.findViewById(arrow).getBackground());
        } else {
            // Robolectric's drawable shadow records the resource id the drawable came from, and
            // that id identifies the arrow icon.
            assertEquals(icon, shadowOf(row.findViewById(arrow).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void the1x2OddsShowEachCompanysFirstAndLatestWithTheirTrendAndTheKellyTabItsFigures() throws Exception {
        View bets = bets();
        // Each row runs: company name, the first three odds, then the latest three. 竞彩 goes from
        // 2.07 3.25 3.13 to 1.97 3.25 3.13, so its home column fell and its draw stayed, as
        // checked below.
        assertEquals("欧赔 亚盘 大小 指数 凯利 竞彩 2.07 3.25 3.13 1.97 3.25 3.13 威廉 2.03 3.37 3.17 2.03 3.42 3.17 "
                + "澳门 2.11 3.47 3.09 2.11 3.52 2.99", texts(bets));
        trend(row(bets, 0), R.id.tv_nbetone, R.id.img_one, DOWN, R.drawable.icon_live_falling);
        trend(row(bets, 0), R.id.tv_nbettwo, R.id.img_two, SAME, 0);
        // Row 2 is 澳门: its draw rises from 3.47 to 3.52 and its away odds fall from 3.09 to 2.99.
        trend(row(bets, 2), R.id.tv_nbettwo, R.id.img_two, UP, R.drawable.icon_live_rising);
        trend(row(bets, 2), R.id.tv_nbetthree, R.id.img_three, DOWN, R.drawable.icon_live_falling);

        // The Kelly view is recognised by "%". Each of its rows shows four percentages and then
        // three figures.
        choose(bets, R.id.radio_kaili, "%");
        assertEquals("欧赔 亚盘 大小 指数 凯利 竞彩 88.12% 44.73% 27.11% 28.15% 0.87 0.86 0.91 "
                + "威廉 90.87% 44.76% 26.57% 28.67% 0.90 0.91 0.92 澳门 91.54% 43.38% 26.00% 30.61% 0.93 0.94 0.87", texts(bets));
    }

    @Test
    public void handicapAndOverUnderShowTheirLineBetweenTheFirstAndLatestWaterWithItsTrend() throws Exception {
        View bets = bets();
        // The handicap view shows, for each row, first water, line and first water, then the
        // latest three. 竞彩's home water goes from 0.92 to 0.96 (UP), and 澳门's away water from 0.94
        // to 0.90 (DOWN).
        choose(bets, R.id.radio_ybet, "0.50");
        assertEquals("欧赔 亚盘 大小 指数 凯利 竞彩 0.92 0.50 0.94 0.96 0.50 0.98 威廉 0.92 0.50 0.94 0.96 0.50 0.98 "
                + "澳门 0.92 0.50 0.94 0.88 0.50 0.90", texts(bets));
        trend(row(bets, 0), R.id.tv_nbetone, R.id.img_one, UP, R.drawable.icon_live_rising);
        trend(row(bets, 2), R.id.tv_nbetthree, R.id.img_three, DOWN, R.drawable.icon_live_falling);

        // In over/under, row 0's home water falls from 0.90 to 0.87, and row 1 (威廉) has its away
        // water rise from 0.96 to 0.99.
        choose(bets, R.id.radio_sbet, "2.50");
        assertEquals("欧赔 亚盘 大小 指数 凯利 竞彩 0.90 2.50 0.96 0.87 2.50 0.93 威廉 0.90 2.50 0.96 0.87 2.50 0.99 "
                + "澳门 0.90 2.50 0.96 0.87 2.50 0.93", texts(bets));
        trend(row(bets, 0), R.id.tv_nbetone, R.id.img_one, DOWN, R.drawable.icon_live_falling);
        trend(row(bets, 1), R.id.tv_nbetthree, R.id.img_three, UP, R.drawable.icon_live_rising);
    }

    @Test
    public void oddsTheServerCannotGiveSayTheyFailedToLoad() throws Exception {
        View bets = bets();
        // The server is stopped after the first view has loaded, so the handicap request fails and
        // the tab shows "加载失败" with no company rows.
        StubServer.stop();
        choose(bets, R.id.radio_ybet, "加载失败");
        assertEquals("欧赔 亚盘 大小 指数 凯利 加载失败", texts(bets));
    }
}
