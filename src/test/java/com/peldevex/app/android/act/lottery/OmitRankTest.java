/*
 * Checks the omission ranking screen and the chosen-numbers screen that its picks lead to, against
 * a stub server that each test starts and stops. The ranking is opened with the current-issue
 * answer arriving before its pages are set up. Its groups are then read by building group views
 * straight from the list's adapter. Screens that a tap would open are not started; each test reads
 * the intent that Robolectric recorded. The chosen-numbers screen is built directly from an intent
 * of hand-made OmitBeans, so those tests never wait on the server.
 */
package com.peldevex.app.android.act.lottery;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.lottery.LotteryUi.layout;
import static com.peldevex.app.android.act.lottery.LotteryUi.popup;
import static com.peldevex.app.android.act.lottery.LotteryUi.row;
import static com.peldevex.app.android.act.lottery.LotteryUi.startAnsweredFirst;
import static com.peldevex.app.android.act.lottery.LotteryUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.bean.up.TestResultUp;
import com.peldevex.app.android.constant.EventCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * Robolectric supplies the Android framework, so the activities run on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class OmitRankTest {

    @Before
    public void startServer() throws Exception {
        // A fresh stub server for every test, so the draw data and the answers each test sees
        // start out the same.
        TestServer.start();
    }

    @After
    public void stopServer() {
        // Stopped after each test, so the next test's start does not collide with a server that is
        // still running.
        StubServer.stop();
    }

    /**
     * The ranking as the tools screen's 遗漏排行 opens it, with its first page loaded; its current issue
     * came before its pages had found their views.
     */
    private static Activity ranking(int play, String title, int list) throws Exception {
        // atLeastWhich picks the play, and title is the text that the tools screen would pass
        // along with it.
        Intent i = new Intent().putExtra("atLeastWhich", play).putExtra("title", title);
        // QUERY_CURRENT_AWARD is the event whose answer must arrive before the pages find their
        // views.
        Activity a = startAnsweredFirst(OmitRankActivity.class, i, EventCode.QUERY_CURRENT_AWARD);
        ExpandableListView lv = (ExpandableListView) a.findViewById(list);
        // Waits until the first page's list has an adapter with at least one group, since the
        // ranking data comes from the server after the activity starts.
        TestServer.await(() -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() > 0);
        return a;
    }

    private static View group(ExpandableListView lv, int g) {
        // Passing a null convertView makes the adapter build a fresh view, so any group can be
        // read, including ones not laid out on screen.
        return lv.getExpandableListAdapter().getGroupView(g, false, null, lv);
    }

    @Test
    public void rankingListsEveryGroupByOmissionAndThePickedOnesGoOn() throws Exception {
        Activity a = ranking(3, "任选三", R.id.lv_omit_rank);
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.lv_omit_rank);
        // The three-number play lists 165 groups.
        assertEquals(165, lv.getExpandableListAdapter().getGroupCount());
        // Each group's current omission is no larger than the one before it, so the list opens
        // sorted from most omitted to least.
        for (int g = 1; g < 165; g++) {
            assertEquals(true, Integer.parseInt(text(group(lv, g - 1), R.id.tv_cur_omit)) >= Integer.parseInt(text(group(lv, g), R.id.tv_cur_omit)));
        }
        assertEquals("1", text(group(lv, 0), R.id.tv_rank_num));
        // The issue text reaches the pager even though the answer came before the pages were
        // ready, and the test waits until it reads "距".
        TestServer.await(() -> text(a.findViewById(R.id.viewPager_omit_rank), R.id.tv_current_issue).startsWith("距"));

        // Lays the list out so that getChildAt returns on-screen rows.
        layout(lv);
        // Taps the number cells of on-screen rows 0 and 2, which picks those groups by their
        // numbers.
        click(lv.getChildAt(0).findViewById(R.id.tv_num_omit_rank_num));
        click(lv.getChildAt(2).findViewById(R.id.tv_num_omit_rank_num));
        click(a.findViewById(R.id.bt_next_omit_rank));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OmitChosenActivity.class.getName(), next.getComponent().getClassName());
        // Picks made by number cell give type 1, while the rank-number pick in the next test gives
        // type 2.
        assertEquals(1, next.getIntExtra("type", 0));
        // code_type carries the play number 3 that the ranking was opened with.
        assertEquals(3, next.getIntExtra("code_type", 0));
        List<OmitBean> chosen = (List<OmitBean>) next.getSerializableExtra("chosen_list");
        assertEquals(2, chosen.size());
        // The chosen list keeps the order of the groups, so the first entry is group 0's numbers.
        assertEquals(text(group(lv, 0), R.id.tv_num_omit_rank_num), chosen.get(0).getCode());
    }

    private static int odds(ExpandableListView lv, int g) {
        // The odds cell shows a percentage, so the sign is dropped before parsing.
        return Integer.parseInt(text(group(lv, g), R.id.tv_will_come).replace("%", ""));
    }

    private static int omission(ExpandableListView lv, int g) {
        return Integer.parseInt(text(group(lv, g), R.id.tv_cur_omit));
    }

    @Test
    public void rankingSortsBothWaysFindsAGroupAndRefusesMixedPicks() throws Exception {
        Activity a = ranking(3, "任选三", R.id.lv_omit_rank);
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.lv_omit_rank);
        int n = lv.getExpandableListAdapter().getGroupCount();
        // The first tap on the current-omission header turns the descending order into ascending;
        // a second tap turns it back.
        click(a.findViewById(R.id.ll_current_omit));
        // Only the first, middle and last groups are compared, as samples of the order.
        assertEquals(true, omission(lv, 0) <= omission(lv, n / 2) && omission(lv, n / 2) <= omission(lv, n - 1));
        click(a.findViewById(R.id.ll_current_omit));
        assertEquals(true, omission(lv, 0) >= omission(lv, n / 2) && omission(lv, n / 2) >= omission(lv, n - 1));
        click(a.findViewById(R.id.ll_will_come));
        // The strict check between the first and last groups makes sure the odds are not all
        // equal, so the sort is actually visible.
        assertEquals(true, odds(lv, 0) >= odds(lv, n / 2) && odds(lv, n / 2) >= odds(lv, n - 1) && odds(lv, 0) > odds(lv, n - 1));

        // 查找: 01 02 03 comes to the top
        click(a.findViewById(R.id.ll_search_omit_rank));
        // The number keys 01, 02 and 03 make up the group to find.
        for (int id : new int[]{R.id.bt_one, R.id.bt_two, R.id.bt_three}) click(a.findViewById(id));
        click(a.findViewById(R.id.tv_search_omit_rank));
        assertEquals("01,02,03", text(group(lv, 0), R.id.tv_num_omit_rank_num));

        // Tapping next with nothing picked is refused with a toast.
        click(a.findViewById(R.id.bt_next_omit_rank));
        assertEquals("至少选择一组号码", ShadowToast.getTextOfLatestToast());
        layout(lv);
        // Row 0 is picked by its rank number, then row 1 by its numbers. The second pick mixes the
        // two kinds, so it is refused with a toast.
        click(lv.getChildAt(0).findViewById(R.id.tv_rank_num));
        click(lv.getChildAt(1).findViewById(R.id.tv_num_omit_rank_num));
        assertEquals("只能选择排序号或者遗漏号码", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.bt_next_omit_rank));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("type", 0));
        // Only the rank pick stands, so one group goes on, with type 2.
        assertEquals(1, ((List<?>) next.getSerializableExtra("chosen_list")).size());
    }

    @Test
    public void thePlayMenuRebuildsThePagesForThePlay() throws Exception {
        Activity a = ranking(3, "任选三", R.id.lv_omit_rank);
        // Opens the play menu popup; choosing 任选五 in it rebuilds the pager.
        click(a.findViewById(R.id.ll_play_type_omit_rank));
        click(popup().getContentView().findViewById(R.id.tv_random_five));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager_omit_rank);
        // The five pages run from 五码 to 九码.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("五码", pager.getAdapter().getPageTitle(0));
        assertEquals("九码", pager.getAdapter().getPageTitle(4));
        // The popup closes once a play is chosen.
        assertEquals(false, popup().isShowing());
    }

    private static Activity chosenList(int play, int size, String... codes) {
        // Each bean carries its code and an odds of 0.5, so the chosen screen needs no server
        // data.
        ArrayList<OmitBean> chosen = new ArrayList<>();
        for (String c : codes) {
            OmitBean b = new OmitBean();
            b.setCode(c);
            b.setOpen_odds("0.5");
            chosen.add(b);
        }
        Intent i = new Intent().putExtra("chosen_list", chosen).putExtra("atLeastWhich", play)
                .putExtra("type", 1).putExtra("code_type", size);
        return Robolectric.buildActivity(OmitChosenActivity.class, i).setup().get();
    }

    @Test
    public void chosenGroupsCountTheirNotesAndStartTheBackTestOfTheirNumbers() {
        // Two four-number groups in the three-number play.
        Activity a = chosenList(3, 4, "01,02,03,04", "05,06,07,08");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_num_chosen);
        // The title comes from the play number alone, since the intent carries no title.
        assertEquals("任选三", text(a.getWindow().getDecorView(), R.id.tv_title));
        // Four notes cost 8, so each note counts 2 here. The two groups together give 8 notes and
        // 16, as asserted below.
        assertEquals("4注", text(row(rv, 1), R.id.tv_total_piece));
        assertEquals("8元", text(row(rv, 1), R.id.tv_money_chosen_num));
        click(a.findViewById(R.id.bt_do_test));
        TestResultUp up = (TestResultUp) shadowOf(a).getNextStartedActivity().getSerializableExtra("testResultUp");
        // Groups are joined with "$" and the numbers inside a group with commas.
        assertEquals("01,02,03,04$05,06,07,08", up.getCode());
        assertEquals(8, up.getNote_count());
        assertEquals(16, up.getMoney());

        // 前二直选: one note a group, its positions split by "|"
        a = chosenList(10, 2, "03,07");
        assertEquals("1注", text(row((RecyclerView) a.findViewById(R.id.rv_num_chosen), 0), R.id.tv_total_piece));
        click(a.findViewById(R.id.bt_do_test));
        up = (TestResultUp) shadowOf(a).getNextStartedActivity().getSerializableExtra("testResultUp");
        assertEquals("03|07", up.getCode());
        // The direct play sends its own play id, given here as the literal the test expects.
        assertEquals("22015", up.getPlayid());
    }

    @Test
    public void theSettingsSaveWhatTheirChosenTabsName() {
        Activity a = chosenList(3, 4, "01,02,03,04");
        click(a.findViewById(R.id.bt_aptitude_search));
        View pop = popup().getContentView();
        ((EditText) pop.findViewById(R.id.et_max_reach_num)).setText("20"); // 最大追号期数, shown chosen
        ((EditText) pop.findViewById(R.id.et_min_profit_rate)).setText("50"); // 回报率, shown chosen
        click(pop.findViewById(R.id.bt_save_reach_back_settings));
        click(a.findViewById(R.id.bt_do_test));
        TestResultUp up = (TestResultUp) shadowOf(a).getNextStartedActivity().getSerializableExtra("testResultUp");
        // max_issue is sent as text, while min_profit_rate is a number compared with a tolerance
        // of 0.
        assertEquals("20", up.getMax_issue());
        assertEquals(50, up.getMin_profit_rate(), 0);
    }

    @Test
    public void aDirectPlaySearchFindsTheNumbersInTheirPositions() throws Exception {
        // The direct play uses the list lv_omit_rank9, which holds 110 groups.
        Activity a = ranking(10, "前二直选", R.id.lv_omit_rank9);
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.lv_omit_rank9);
        assertEquals(110, lv.getExpandableListAdapter().getGroupCount());
        click(a.findViewById(R.id.ll_search_omit_rank));
        // Keys without a suffix pick the first position and keys ending in 2 pick the second; the
        // search button for this play is tv_search_omit_rank2.
        click(a.findViewById(R.id.bt_two));
        click(a.findViewById(R.id.bt_one2));
        click(a.findViewById(R.id.tv_search_omit_rank2));
        // The group found keeps position order, first then second, so 02 then 01 reads "02,01".
        assertEquals("02,01", text(group(lv, 0), R.id.tv_num_omit_rank_num));
        // The same keys are tapped again, then 01 is picked first and 02 second, and the group
        // found follows the new order.
        click(a.findViewById(R.id.bt_two));
        click(a.findViewById(R.id.bt_one2));
        click(a.findViewById(R.id.bt_one));
        click(a.findViewById(R.id.bt_two2));
        click(a.findViewById(R.id.tv_search_omit_rank2));
        assertEquals("01,02", text(group(lv, 0), R.id.tv_num_omit_rank_num));
    }

    @Test
    public void a前一SearchTakesItsOneNumber() throws Exception {
        // 前一 shares lv_omit_rank9 but searches with the single-position button
        // tv_search_omit_rank.
        Activity a = ranking(9, "前一", R.id.lv_omit_rank9);
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.lv_omit_rank9);
        click(a.findViewById(R.id.ll_search_omit_rank));
        click(a.findViewById(R.id.bt_five));
        click(a.findViewById(R.id.tv_search_omit_rank));
        assertEquals("05", text(group(lv, 0), R.id.tv_num_omit_rank_num));
    }

    private static int groups(Activity a) {
        // Laid out on every poll so the pager keeps making its pages while the test waits.
        layout(a.getWindow().getDecorView());
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.lv_omit_rank5);
        // Returns 0 while the list or its adapter is missing, so the polling wait just tries
        // again.
        return lv == null || lv.getExpandableListAdapter() == null ? 0 : lv.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void aRecreatedRankingShowsItsPagesAgain() throws Exception {
        Intent i = new Intent().putExtra("atLeastWhich", 5).putExtra("title", "任选五");
        // Started without the gate in LotteryUi, so the pages set themselves up in their normal
        // order.
        ActivityController<OmitRankActivity> c = Robolectric.buildActivity(OmitRankActivity.class, i).setup();
        TestServer.await(() -> groups(c.get()) > 0);
        // recreate destroys and rebuilds the activity with the same intent, and the test waits for
        // the new instance to fill its list again.
        Activity a = c.recreate().get(); // a rotation
        TestServer.await(() -> groups(a) > 0);
        assertEquals(462, groups(a));
    }
}
