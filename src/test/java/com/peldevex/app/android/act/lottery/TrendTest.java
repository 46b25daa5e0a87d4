/*
 * Checks the trend-chart screens of several lotteries against the draws held by the stub server,
 * which each test starts and stops. page and shows wait until a given page's list holds rows,
 * laying the window out on each poll. newest and hotCold work out from the server's draw list the
 * same figures the screens should show. Settings changes go through the settings popup and its
 * confirm button, and each test then compares row counts, summary rows and cell texts with numbers
 * computed from the draws.
 */
package com.peldevex.app.android.act.lottery;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.lottery.LotteryUi.popup;
import static com.peldevex.app.android.act.lottery.LotteryUi.row;
import static com.peldevex.app.android.act.lottery.LotteryUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.fragment.lottery.TrendBackAreaFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StubServer;

/**
 * Robolectric runs these activities on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendTest {

    @Before
    public void startServer() throws Exception {
        // A fresh stub server for each test, so every screen reads the same draws.
        TestServer.start();
    }

    @After
    public void stopServer() {
        // Stopped after each test, so the next start does not collide with a server that is still
        // running.
        StubServer.stop();
    }

    /** A trend screen as the draw detail's 走势图 opens it (extra lot_id as text). */
    private static Activity trend(Class<? extends Activity> c, int lot) throws Exception {
        // lot_id is passed as a String, as the screens read it.
        return LotteryUi.start(c, new Intent().putExtra("lot_id", String.valueOf(lot)));
    }

    /** The list (id) of page p of the pager (id), once it shows rows. */
    private static <T extends View> T page(Activity a, int pager, int p, int list) throws Exception {
        ViewPager vp = (ViewPager) a.findViewById(pager);
        // Waits until the pager has more than p pages, since pages are added once the trend data
        // arrives.
        TestServer.await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > p);
        // Switching without smooth scrolling makes the pager create page p at once.
        vp.setCurrentItem(p, false);
        PagerAdapter pa = vp.getAdapter();
        // Gets page p's fragment from whichever of the two adapter types the pager uses.
        Fragment f = pa instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) pa).getItem(p) : ((FragmentStatePagerAdapter) pa).getItem(p);
        // Checks first without laying out; when that fails, layout(a) lays the window out and
        // returns true, so the same check runs again in one expression.
        TestServer.await(() -> shows(f, list) || shows(layout(a), f, list));
        return (T) f.getView().findViewById(list);
    }

    /**
     * True only for a RecyclerView or ListView whose adapter holds at least one row. A missing
     * view, or any other kind of view, gives false.
     */
    private static boolean shows(Fragment f, int list) {
        View v = f.getView() == null ? null : f.getView().findViewById(list);
        return v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0
                : v instanceof ListView && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0;
    }

    /**
     * The boolean argument is never read; it lets a call to layout run inside the polling
     * expression.
     */
    private static boolean shows(boolean laidOut, Fragment f, int list) {
        return shows(f, list);
    }

    private static boolean layout(Activity a) {
        LotteryUi.layout(a.getWindow().getDecorView());
        return true;
    }

    private static String[] newest(int lot) {
        JsonArray d = StubServer.state().lotteries.get(lot).getAsJsonArray("draws");
        // The last draw in the server's list is the newest. Splitting on comma or "|" flattens
        // every area into one array, so "01,02|03" becomes 01, 02 and 03.
        return d.get(d.size() - 1).getAsJsonObject().get("code").getAsString().split("[,|]");
    }

    private static int circle(View cell) {
        // The drawable resource that the cell's background was inflated from, or 0 when the cell
        // has none.
        return cell.getBackground() == null ? 0 : shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    /**
     * The cell for digit d is CELLS[d]: tvNo1 holds digit 0, up to tvNo10 for digit 9.
     */
    private static final int[] CELLS = {R.id.tvNo1, R.id.tvNo2, R.id.tvNo3, R.id.tvNo4, R.id.tvNo5, R.id.tvNo6,
            R.id.tvNo7, R.id.tvNo8, R.id.tvNo9, R.id.tvNo10};

    @Test
    public void eachPositionPageOfTheDigitTrendsCirclesThatPositionsDrawnDigit() throws Exception {
        // Each screen is paired with the lot whose draws it charts.
        Object[][] screens = {{TrendRankFiveAct.class, 3}, {TrendSevenStarAct.class, 4}};
        for (Object[] s : screens) {
            int lot = (Integer) s[1];
            Activity a = trend((Class<? extends Activity>) s[0], lot);
            String[] code = newest(lot);
            int other = 1;
            while (code[other].equals(code[0])) other++;
            for (int p : new int[]{0, other, 2}) {
                // Row 0 is the newest draw.
                View r = row(page(a, R.id.viewpager, p, R.id.recyclerview), 0);
                for (int d = 0; d < 10; d++) {
                    // Only the drawn digit's cell carries the circle background; every other cell
                    // has none.
                    assertEquals(lot + " position " + p + " digit " + d, d == Integer.parseInt(code[p]) ? R.drawable.shape_r_circle : 0,
                            circle(r.findViewById(CELLS[d])));
                }
                // The circled cell also shows the digit itself as its text.
                assertEquals(code[p], text(r, CELLS[Integer.parseInt(code[p])]));
            }
        }
    }

    @Test
    public void threeDigitTrendTellsGroupsApartAndItsSettingsChangeTheRows() throws Exception {
        Activity a = trend(TrendRankThreeAct.class, 51);
        // Page 3 lists the draws with their group types, newest first.
        RecyclerView opened = page(a, R.id.viewpager, 3, R.id.rv_welfare_open_num);
        JsonArray draws = StubServer.state().lotteries.get(51).getAsJsonArray("draws");
        for (int i = 0; i < 10; i++) {
            JsonObject d = draws.get(draws.size() - 1 - i).getAsJsonObject();
            // Row i matches the i-th newest draw.
            View r = row(opened, i);
            assertEquals(d.get("issue").getAsString(), text(r, R.id.tv_times_welfare));
            String[] c = d.get("code").getAsString().split(","), t = d.get("try_code").getAsString().split(",");
            // A draw is 组三 when some two digits match but not all three. A triple has its first
            // "not all equal" test fail, so it shows no label.
            boolean pair = !c[0].equals(c[1]) || !c[1].equals(c[2]) ? c[0].equals(c[1]) || c[0].equals(c[2]) || c[1].equals(c[2]) : false;
            assertEquals(pair ? "组三" : "", text(r, R.id.tv_gro_three_open));
            // The test code is 组三 on any matching pair and 组六 otherwise; no triple case is made
            // for it.
            boolean testPair = t[0].equals(t[1]) || t[0].equals(t[2]) || t[1].equals(t[2]);
            assertEquals(testPair ? "组三" : "", text(r, R.id.tv_gro_three_test));
            assertEquals(testPair ? "" : "组六", text(r, R.id.tv_gro_six_test));
        }

        // 50 rows of the 50 fetched (100 asked) and the four summary rows
        RecyclerView first = page(a, R.id.viewpager, 0, R.id.recyclerview);
        // 34 rows by default. With 50 rows shown, 54 counts 50 draws plus the four summary rows.
        assertEquals(34, first.getAdapter().getItemCount());
        click(a.findViewById(R.id.tvSettings));
        View pop = popup().getContentView();
        // radio_bt03 is the option that brings the row count to 54.
        click(pop.findViewById(R.id.radio_bt03));
        click(pop.findViewById(R.id.bt_sure_settings_pop));
        assertEquals(54, first.getAdapter().getItemCount());
        // Row 50 is the first summary row, just after the 50 draws.
        assertEquals("出现次数", text(row(first, 50), R.id.tvIssue));
        int[] seen = new int[10], run = new int[10], combo = new int[10]; // of the 50 rows shown
        // Walks from the oldest of the 50 shown to the newest, so runs build up in draw order.
        for (int i = 49; i >= 0; i--) {
            String[] c = draws.get(draws.size() - 1 - i).getAsJsonObject().get("code").getAsString().split(",");
            // Counts the first position's digits, which is what page 0 shows.
            seen[Integer.parseInt(c[0])]++;
            // A digit's run grows while it keeps being drawn in the second position and drops to 0
            // when it is missed.
            for (int d = 0; d < 10; d++) run[d] = d == Integer.parseInt(c[1]) ? run[d] + 1 : 0;
            for (int d = 0; d < 10; d++) combo[d] = Math.max(combo[d], run[d]);
        }
        // Arrays.toString of the int counts reads the same as the cell texts joined by digits.
        assertEquals(Arrays.toString(seen), digits(row(first, 50)));

        // 隐藏遗漏 leaves 出现次数 and 最大连出 (as the second position's page binds them)
        click(a.findViewById(R.id.tvSettings));
        // The same popup content view is reused; the test relies on tvSettings showing it again.
        click(pop.findViewById(R.id.radio_bt08));
        click(pop.findViewById(R.id.bt_sure_settings_pop));
        RecyclerView second = page(a, R.id.viewpager, 1, R.id.recyclerview);
        // 52 rows: the 50 draws plus the two summary rows that remain.
        assertEquals(52, second.getAdapter().getItemCount());
        assertEquals("最大连出", text(row(second, 51), R.id.tvIssue));
        assertEquals(Arrays.toString(combo), digits(row(second, 51)));
    }

    /** The ten cells of a row, as Arrays.toString writes them. */
    private static String digits(View r) {
        // The cell texts are taken in digit order 0 to 9 from CELLS.
        String[] cells = new String[10];
        for (int d = 0; d < 10; d++) cells[d] = text(r, CELLS[d]);
        return Arrays.toString(cells);
    }

    /** The count among the newest n draws and the current omission of number n in area a (split by "|"). */
    private static int[] hotCold(int lot, int area, int number, int n) {
        JsonArray d = StubServer.state().lotteries.get(lot).getAsJsonArray("draws");
        // omission stays -1 when the number is never drawn in that area.
        int count = 0, omission = -1;
        for (int i = 0; i < d.size(); i++) {
            // Walks from the newest draw backward and keeps only the area asked for.
            String part = d.get(d.size() - 1 - i).getAsJsonObject().get("code").getAsString().split("\\|")[area];
            // Wrapping in commas and padding to two digits stops a partial match. For number 7,
            // the part "03,07,12" becomes ",03,07,12,", which contains ",07,", while 17 would not
            // match it.
            boolean hit = ("," + part + ",").contains(String.format(",%02d,", number));
            if (hit && i < n) count++;
            // The first hit going backward is the newest one, so a number drawn in the newest draw
            // has an omission of 0.
            if (hit && omission < 0) omission = i;
        }
        return new int[]{count, omission};
    }

    private static ListView coldHot(Activity a, int tab) throws Exception {
        click(a.findViewById(tab));
        // Waits for the list's adapter and for the number header to have its click listener, so
        // that sorting taps take effect.
        TestServer.await(() -> {
            LotteryUi.layout(a.getWindow().getDecorView());
            ListView lv = (ListView) a.findViewById(R.id.lv_front_cold_hot);
            return lv != null && lv.getAdapter() != null && a.findViewById(R.id.ll_num_double_ball).hasOnClickListeners();
        });
        return (ListView) a.findViewById(R.id.lv_front_cold_hot);
    }

    @Test
    public void 大乐透TrendListsTheDrawsAndTheBackAreasHotAndColdNumbersSortable() throws Exception {
        Activity a = trend(TrendLottoAct.class, 1);
        // Waits until the first page's rows arrive from the server.
        TestServer.await(() -> {
            RecyclerView shown = (RecyclerView) a.findViewById(R.id.recyclerview);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        });
        RecyclerView rate = (RecyclerView) a.findViewById(R.id.recyclerview);
        assertEquals(30, rate.getAdapter().getItemCount());
        // Index 6 of the flattened code, the seventh number across both areas, shows in tvno7 of
        // the newest row.
        assertEquals(newest(1)[6], text(row(rate, 0), R.id.tvno7));

        // 前区: the issue column keeps in line with the rows when omissions are hidden and 50 shown
        click(a.findViewById(R.id.tabFrontArea));
        TestServer.await(() -> {
            LotteryUi.layout(a.getWindow().getDecorView());
            ListView right = (ListView) a.findViewById(R.id.contentListViewRight);
            return right != null && right.getAdapter() != null && right.getAdapter().getCount() > 0;
        });
        ListView issues = (ListView) a.findViewById(R.id.contentListViewLeft), rows = (ListView) a.findViewById(R.id.contentListViewRight);
        // radio_bt08 hides the omissions and radio_bt02 shows 50 rows, each applied through its
        // own popup and confirm.
        for (int option : new int[]{R.id.radio_bt08, R.id.radio_bt02}) {
            click(a.findViewById(R.id.tv_settings_big_happy));
            click(popup().getContentView().findViewById(option));
            click(popup().getContentView().findViewById(R.id.bt_sure_settings_pop));
        }
        // 52 = 50 draws plus two summary rows, and the issue column has the same count.
        assertEquals(52, rows.getAdapter().getCount());
        assertEquals(52, issues.getAdapter().getCount());
        assertEquals("出现次数", ((TextView) issues.getAdapter().getView(50, null, issues).findViewById(R.id.tvissue)).getText().toString());
        int n = 1; // a number drawn as often in the newest 30 would not tell the counts apart
        while (hotCold(1, 0, n, 30)[0] == hotCold(1, 0, n, 50)[0]) n++;
        assertEquals(String.valueOf(hotCold(1, 0, n, 50)[0]),
                text(rows.getAdapter().getView(50, null, rows), a.getResources().getIdentifier("tvno" + n, "id", a.getPackageName())));
        click(a.findViewById(R.id.tabBackArea)); // 后区 reads the same entry
        // The back area's fragment is found through the fragment manager because its list shares
        // its id with the front area's list.
        ListView backRows = (ListView) ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TrendBackAreaFrag).findFirst().get().getView().findViewById(R.id.contentListViewRight);
        int m = 1;
        while (hotCold(1, 1, m, 30)[0] == hotCold(1, 1, m, 50)[0]) m++;
        assertEquals(String.valueOf(hotCold(1, 1, m, 50)[0]),
                text(backRows.getAdapter().getView(50, null, backRows), a.getResources().getIdentifier("tvno" + m, "id", a.getPackageName())));

        ListView back = coldHot(a, R.id.tab_after_color_hot);
        // The back area has 12 numbers, so position 6 is number 07.
        assertEquals(12, back.getAdapter().getCount());
        View seven = back.getAdapter().getView(6, null, back);
        // The 30-draw count and the current omission of back-area number 7.
        int[] expected = hotCold(1, 1, 7, 30);
        assertEquals("07", text(seven, R.id.tv_num_double_ball));
        assertEquals(String.valueOf(expected[0]), text(seven, R.id.tv_time30));
        assertEquals(String.valueOf(expected[1]), text(seven, R.id.tv_time_omit));
        click(a.findViewById(R.id.ll_num_double_ball));
        click(a.findViewById(R.id.ll_num_double_ball));
        // After two taps on the number header, 12 comes first, so the list is ordered by number
        // from highest down.
        assertEquals("12", text(back.getAdapter().getView(0, null, back), R.id.tv_num_double_ball));
    }

    @Test
    public void 双色球TrendSplitsRedAndBlueAndListsSixteenBlueBalls() throws Exception {
        // Started with the pages held back until the double-ball trend answer has arrived.
        Activity a = LotteryUi.startAnsweredFirst(LotteryDoubleTrendAct.class, new Intent().putExtra("lot_id", "50"),
                EventCode.QUERY_DOUBLE_BALL_TREND);
        RecyclerView total = page(a, R.id.view_pager_double_ball, 0, R.id.rv_total);
        JsonArray d = StubServer.state().lotteries.get(50).getAsJsonArray("draws");
        String[] code = d.get(d.size() - 1).getAsJsonObject().get("code").getAsString().split("\\|");
        View r = row(total, 0);
        // The red area's numbers are shown separated by spaces rather than commas.
        assertEquals(code[0].replace(",", " "), text(r, R.id.tv_open_num01));
        // The blue numbers are shown after a leading space.
        assertEquals(" " + code[1], text(r, R.id.tv_open_num01_blue));
        // Page 4 lists the blue balls' hot and cold figures.
        ListView blue = page(a, R.id.view_pager_double_ball, 4, R.id.lv_front_cold_hot);
        assertEquals(16, blue.getAdapter().getCount());
        // Item 15 is ball 16, and its 30-draw count is compared with the one worked out from the
        // draws.
        assertEquals(String.valueOf(hotCold(50, 1, 16, 30)[0]), text(blue.getAdapter().getView(15, null, blue), R.id.tv_time30));
    }

    @Test
    public void elevenChooseFiveTrendFollowsThePlayAndTheRowCountSetting() throws Exception {
        Activity a = LotteryUi.start(ChooseFiveTrendAct.class, new Intent().putExtra("lot_id", "22").putExtra("lot_name", "山东11选5"));
        ListView numbers = page(a, R.id.vp_shanDong, 0, R.id.lv_number_state);
        // 34 rows by default; 54 after the 50-row option.
        assertEquals(34, numbers.getAdapter().getCount());
        View r = numbers.getAdapter().getView(0, null, numbers);
        String[] code = newest(22);
        JsonArray d = StubServer.state().lotteries.get(22).getAsJsonArray("draws");
        // The first row shows the newest draw's issue.
        assertEquals(d.get(d.size() - 1).getAsJsonObject().get("issue").getAsString(), text(r, R.id.tv_issue_number_state));
        int[] cells = {R.id.tv_one_number_state, R.id.tv_two_number_state, R.id.tv_three_number_state, R.id.tv_four_number_state,
                R.id.tv_five_number_state, R.id.tv_six_number_state, R.id.tv_seven_number_state, R.id.tv_eight_number_state,
                R.id.tv_nine_number_state, R.id.tv_ten_number_state, R.id.tv_eleven_number_state};
        // Cells are numbered from 1, so number k sits at cells[k - 1]; here the third number drawn
        // shows in its own cell.
        assertEquals(code[2], text(r, cells[Integer.parseInt(code[2]) - 1]));

        click(a.findViewById(R.id.tv_settings_shanDong));
        click(popup().getContentView().findViewById(R.id.radio_bt02));
        click(popup().getContentView().findViewById(R.id.bt_sure_settings_pop));
        assertEquals(54, numbers.getAdapter().getCount());
        int n = 1; // a number drawn as often in the newest 30 would not tell the counts apart
        while (hotCold(22, 0, n, 30)[0] == hotCold(22, 0, n, 50)[0]) n++;
        assertEquals(String.valueOf(hotCold(22, 0, n, 50)[0]), text(numbers.getAdapter().getView(50, null, numbers), cells[n - 1]));
        // 隐藏遗漏, 隐藏统计, 显示遗漏: the omission rows 平均遗漏 and 最大遗漏
        for (int option : new int[]{R.id.radio_bt08, R.id.radio_bt00, R.id.radio_bt07}) {
            click(a.findViewById(R.id.tv_settings_shanDong));
            click(popup().getContentView().findViewById(option));
            click(popup().getContentView().findViewById(R.id.bt_sure_settings_pop));
        }
        // 52 = 50 draws plus the two omission rows, 平均遗漏 and 最大遗漏, with 最大遗漏 last at row 51.
        assertEquals(52, numbers.getAdapter().getCount());
        assertEquals("最大遗漏", text(numbers.getAdapter().getView(51, null, numbers), R.id.tv_issue_number_state));

        // Tapping the toolbar title opens the play menu, and choosing 前三直选 rebuilds the pager into
        // four pages.
        click(a.findViewById(R.id.toolbar_title));
        click(popup().getContentView().findViewById(R.id.tv_third_dir_choose));
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_shanDong);
        assertEquals("前三直选", text(a.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(4, vp.getAdapter().getCount());
        assertEquals("第三位", vp.getAdapter().getPageTitle(2));
        // The third position's page uses the list id lv_first_position.
        ListView third = page(a, R.id.vp_shanDong, 2, R.id.lv_first_position);
        View top = third.getAdapter().getView(0, null, third);
        assertEquals(code[2], text(top, cells[Integer.parseInt(code[2]) - 1]));
        // The newest draw's third number is circled on that page's top row.
        assertEquals(R.drawable.shape_r_circle, circle(top.findViewById(cells[Integer.parseInt(code[2]) - 1])));

        // 50 rows: their 出现次数 count the numbers drawn third in them
        click(a.findViewById(R.id.tv_settings_shanDong));
        click(popup().getContentView().findViewById(R.id.radio_bt01));
        click(popup().getContentView().findViewById(R.id.radio_bt02));
        click(popup().getContentView().findViewById(R.id.bt_sure_settings_pop));
        // Sized 12 so that numbers 1 to 11 can index the arrays directly.
        int[] in30 = new int[12], in50 = new int[12];
        for (int i = 0; i < 50; i++) {
            // Counts only the third number drawn, the position this page charts.
            int m = Integer.parseInt(d.get(d.size() - 1 - i).getAsJsonObject().get("code").getAsString().split(",")[2]);
            in50[m]++;
            if (i < 30) in30[m]++;
        }
        n = 1;
        while (in30[n] == in50[n]) n++;
        assertEquals(String.valueOf(in50[n]), text(third.getAdapter().getView(50, null, third), cells[n - 1]));
    }
}
