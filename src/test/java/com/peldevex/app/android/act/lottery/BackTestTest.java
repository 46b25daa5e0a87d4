/*
 * Drives the back-test path through Robolectric activities against a stub server. A pick is made
 * on the number list (ChooseNumListActivity) or the omission list (OmitChosenActivity), and its
 * 执行回测 intent opens TestResultActivity. The tests check the totals, the intervals and issues, and
 * the omission popups there. From the result, 模拟投注 stores the plan on BaseApplication, and
 * AptitudeSearchActivity's chase page reads it back, so the chase tests always run a back test
 * first. Each test starts the stub server before it runs and stops it afterwards, so seeded state
 * such as users and bets never carries over between tests.
 */
package com.peldevex.app.android.act.lottery;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.lottery.LotteryUi.layout;
import static com.peldevex.app.android.act.lottery.LotteryUi.popup;
import static com.peldevex.app.android.act.lottery.LotteryUi.row;
import static com.peldevex.app.android.act.lottery.LotteryUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.google.gson.JsonObject;
import com.peldevex.app.android.act.ToolsAct;
import com.peldevex.app.android.act.login.BetTranscriptActivity;
import com.peldevex.app.android.act.login.LoginActivity;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.bean.up.TestResultUp;
import com.peldevex.app.android.ui.MainWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;

import server.State;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BackTestTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The number list as ToolsAct's 测试 starts it. */
    private static Activity numberList(int play, String title, String[]... positions) {
        // Each extra the activity reads is set here: the play code as atLeastWhich, plus the title
        // shown for it.
        Intent i = new Intent().putExtra("atLeastWhich", play).putExtra("title", title);
        // Positions map by index to these extras, so at most three positions may be passed; a
        // fourth would index past the array.
        String[] names = {"chosenNumList", "chosenNumList1", "chosenNumList2"};
        for (int k = 0; k < positions.length; k++) i.putExtra(names[k], new ArrayList<>(Arrays.asList(positions[k])));
        // setup() takes the activity through create, start and resume, so its list is already
        // bound when this returns.
        return Robolectric.buildActivity(ChooseNumListActivity.class, i).setup().get();
    }

    private static String notes(Activity a) {
        // Reads the note count from the first chosen-number row, the only one a single pick
        // produces.
        return text(row((RecyclerView) a.findViewById(R.id.rv_num_chosen), 0), R.id.tv_total_piece);
    }

    @Test
    public void numberListShowsNotesAndMoneyAndStartsTheBackTestOfThePlan() {
        // Four numbers for 任选三 make C(4,3) = 4 notes, and 4 notes at 2 yuan each cost 8 yuan.
        Activity a = numberList(3, "任选三", new String[]{"01", "02", "03", "04"});
        View r = row((RecyclerView) a.findViewById(R.id.rv_num_chosen), 0);
        assertEquals("01 02 03 04", text(r, R.id.tv_chosen_num));
        assertEquals("4注", text(r, R.id.tv_total_piece));
        assertEquals("8元", text(r, R.id.tv_money_chosen_num));
        click(a.findViewById(R.id.bt_do_test));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), next.getComponent().getClassName());
        TestResultUp up = (TestResultUp) next.getSerializableExtra("testResultUp");
        // The handed-over code joins the numbers with commas, where the row showed them joined by
        // spaces.
        assertEquals("01,02,03,04", up.getCode());
        assertEquals("22003", up.getPlayid());
        assertEquals(4, up.getNote_count());
    }

    @Test
    public void noteCountsFollowEachPlay() {
        String[] five = {"01", "02", "03", "04", "05"};
        // Five numbers give C(5,2) = 10 notes for 任选二, C(5,5) = 1 for 任选五, one note per number for
        // 前一, and C(5,3) = 10 for 前三组选.
        assertEquals("10注", notes(numberList(2, "任选二", five)));
        assertEquals("1注", notes(numberList(5, "任选五", five)));
        assertEquals("5注", notes(numberList(9, "前一", five)));
        assertEquals("10注", notes(numberList(13, "前三组选", five)));
        // 前二直选: every pair of a first and a second number that differ
        assertEquals("3注", notes(numberList(10, "前二直选", new String[]{"01", "02"}, new String[]{"02", "03"})));
        // 前三直选: 01-02-03, 02-01-03 (02-02-03 repeats a number)
        assertEquals("2注", notes(numberList(12, "前三直选", new String[]{"01", "02"}, new String[]{"01", "02"}, new String[]{"03"})));
    }

    /** The back-test intent that the number list's 执行回测 starts for this pick. */
    private static Intent backTest(int play, String title, String[]... positions) {
        Activity a = numberList(play, title, positions);
        click(a.findViewById(R.id.bt_do_test));
        // The button only fires the intent, so the intent is read back from the shadow and never
        // launched here.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Activity result(Intent i) throws Exception {
        Activity a = Robolectric.buildActivity(TestResultActivity.class, i).setup().get();
        // The result screen fills asynchronously, so an empty read-back count means the server's
        // answer has not arrived yet.
        TestServer.await(() -> !"".equals(text(a.getWindow().getDecorView(), R.id.tv_read_back_times)));
        // Idling the main looper for two seconds runs any UI work posted after the data came,
        // before the test reads the views.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return a;
    }

    @Test
    public void aPlanThatLosesInEveryIssueShowsItsLossesInGreen() throws Exception {
        // 前一 on all eleven numbers: every draw wins one note of 13 yuan for 22 spent, and no
        // multiple can make that a profit, so each issue is an interval of its own losing 9.
        String[] all = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11"};
        Activity a = result(backTest(9, "前一", all));
        View v = a.getWindow().getDecorView();
        // Each issue costs 11 notes × 2 = 22 and wins 13, so 100 issues spend 2200 and lose 900,
        // and -900 / 2200 = -40.909% shows as -40.91%.
        assertEquals("100", text(v, R.id.tv_read_back_times));
        assertEquals("100", text(v, R.id.tv_condition_times));
        assertEquals("100", text(v, R.id.tv_get_award));
        assertEquals("0", text(v, R.id.tv_not_award_times));
        assertEquals("￥9", text(v, R.id.tv_max_lose));
        assertEquals("-40.91%", text(v, R.id.tv_profit_and_lose));
        assertEquals("￥2200", text(v, R.id.tv_spend_total));
        assertEquals("900", text(v, R.id.tv_test_result));
        assertEquals("亏损", text(v, R.id.tv_profit_or_lose));
        assertEquals(a.getResources().getColor(R.color.little_green), ((android.widget.TextView) v.findViewById(R.id.tv_test_result)).getCurrentTextColor());
    }

    /** Opens interval g of the result list and returns its issues' list once they came. */
    private static ListView openInterval(ExpandableListView lv, int g) throws Exception {
        // Forcing a layout gives the list its child views; getChildAt is empty until then.
        layout(lv);
        // The group's flat position turns its packed position into a child index, and the click
        // goes to the header's parent layout, which expands the group.
        click(lv.getChildAt(lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g))).findViewById(R.id.ll_test_result_parent));
        // A one-slot array carries the found list out of the lambda, which cannot assign a local.
        ListView[] issues = new ListView[1];
        TestServer.await(() -> {
            // Expanding adds rows, so the list is laid out again on every poll before the child at
            // (g, 0) is looked up.
            layout(lv);
            View child = lv.getChildAt(lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0)));
            issues[0] = child == null ? null : (ListView) child.findViewById(R.id.sub_lv);
            // The wait ends only once the nested issue list has an adapter with at least one
            // issue.
            return issues[0] != null && issues[0].getAdapter() != null && issues[0].getAdapter().getCount() > 0;
        });
        return issues[0];
    }

    private static int yuan(String text) {
        // Keeps only digits and minus signs, so "投入22元，" reads 22 and "￥-9" reads -9.
        return Integer.parseInt(text.replaceAll("[^0-9-]", ""));
    }

    @Test
    public void backTestSumsItsIntervalsAndAnIntervalOpensItsIssues() throws Exception {
        // 前一 on 01: each interval chases 01 drawn first, raising the multiple so that a win
        // keeps 10% over all spent in the interval.
        Activity a = result(backTest(9, "前一", new String[]{"01"}));
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.lv_detail);
        layout(lv);
        int sum = 0;
        for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) {
            View group = lv.getExpandableListAdapter().getGroupView(g, false, null, lv);
            // A group marked 亏 counts as a loss, so its amount is subtracted, and every other
            // group's amount is added.
            sum += ("亏".equals(text(group, R.id.text16)) ? -1 : 1) * yuan(text(group, R.id.tv_profit_parent));
        }
        // The screen shows the total without a sign, which is why the absolute value is compared.
        assertEquals(String.valueOf(Math.abs(sum)), text(a.getWindow().getDecorView(), R.id.tv_test_result));

        // The header of group 0 is taken before expanding; it is the first laid-out child.
        View group = lv.getChildAt(0);
        ListView issues = openInterval(lv, 0);
        int n = issues.getAdapter().getCount();
        // The issue line of the header ends in the count of the issues it opens, written as 共n期
        // with a trailing space.
        assertEquals(true, text(group, R.id.tv_issues).endsWith("共" + n + "期 "));
        int spent = 0;
        for (int i = 0; i < n; i++) {
            View r = issues.getAdapter().getView(i, null, issues);
            // One issue's spend is 2 yuan times its multiple, so 13 * one / 2 is the prize that
            // multiple would win; the division is exact because the spend is even.
            int one = yuan(text(r, R.id.tv_spend_sub_lv)), prize = yuan(text(r, R.id.tv_prize_sub_lv));
            spent += one;
            // the multiple (spend / 2) would win 13 a time, at least 10% over the spend so far
            assertEquals(true, 13 * one / 2 >= spent * 1.1 - 0.001);
            // The prize is paid only when the draw opens with 01. For example, a multiple of 1
            // spends 2 and pays 13, and a miss pays 0.
            assertEquals(text(r, R.id.tv_open_num_sub_lv).startsWith("01,") ? 13 * one / 2 : 0, prize);
        }
        assertEquals("投入" + spent + "元，", text(group, R.id.tv_spend_all_parent));
    }

    /** The back-test intent that the omission ranking's chosen list (by rank) starts. */
    static Intent rankBackTest(int play, int size, int... ranks) {
        ArrayList<OmitBean> chosen = new ArrayList<>();
        for (int r : ranks) {
            OmitBean b = new OmitBean();
            b.setYl_sort(r);
            // Cutting the eleven-number string at size * 3 - 1 keeps size numbers with no trailing
            // comma; size 4 gives the first eleven characters, 01,02,03,04.
            b.setCode("01,02,03,04,05,06,07,08,09,10,11".substring(0, size * 3 - 1));
            chosen.add(b);
        }
        // Each rank becomes one chosen OmitBean carrying that rank as its yl_sort and the same
        // code, so the rank is what tells the chosen entries apart.
        Intent i = new Intent().putExtra("chosen_list", chosen).putExtra("atLeastWhich", play)
                .putExtra("type", 2).putExtra("code_type", size);
        Activity a = Robolectric.buildActivity(OmitChosenActivity.class, i).setup().get();
        click(a.findViewById(R.id.bt_do_test));
        return shadowOf(a).getNextStartedActivity();
    }

    /** The omission ranking the interval's 遗漏排行 shows, once it came. */
    private static View omissionsOf(ListView issues) throws Exception {
        // The 遗漏排行 button sits beside the issue list, in the same parent view.
        click(((View) issues.getParent()).findViewById(R.id.bt_omit_rank));
        TestServer.await(() -> popup() != null && popup().isShowing());
        PopupWindow pop = popup();
        // The popup is dismissed before its content view is returned, and the view is still read
        // after that.
        pop.dismiss();
        return pop.getContentView();
    }

    @Test
    public void eachIntervalOfARankPlanShowsTheRankingItStartedFrom() throws Exception {
        // 任选三 on the 4-number group ranked first by omission when each interval starts
        Activity a = result(rankBackTest(3, 4, 1));
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.lv_detail);
        // The first two intervals are checked, because each one should start from its own ranking.
        for (int g = 0; g < 2; g++) {
            ListView issues = openInterval(lv, g);
            // The plan's numbers are shown with spaces, and the ranking shows them with commas, so
            // the spaces are swapped before comparing.
            String plan = text((View) issues.getParent(), R.id.tv_plan_num).replace(" ", ",");
            View pop = omissionsOf(issues);
            // The popup's issue must be the interval's first issue, the one its ranking was taken
            // at.
            assertEquals(text(issues.getAdapter().getView(0, null, issues), R.id.tv_issue_sub_lv), text(pop, R.id.tv_issue_pop_omit_rank));
            ListView ranking = (ListView) pop.findViewById(R.id.lv_omit_pop_rank);
            View first = ranking.getAdapter().getView(0, null, ranking);
            assertEquals(plan, text(first, R.id.tv_num0));
            // The plan's group must be first in that ranking and coloured red.
            assertEquals(a.getResources().getColor(R.color.red), ((android.widget.TextView) first.findViewById(R.id.tv_num0)).getCurrentTextColor());
        }
    }

    @Test
    public void simulatedBettingHandsThePlanToTheChasePage() throws Exception {
        Activity a = result(backTest(9, "前一", new String[]{"01"}));
        click(a.findViewById(R.id.bt_simulated_betting));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/www/modules/cb_mall.html#/verify_number", next.getStringExtra("url"));
        // code=lotid=issues=min profit rate=multiple=profit type (1 rate)=playid=type=notes
        assertEquals("01=22=60=0.1=1=1=22014=1=1", BaseApplication.getInstance().getReachBackStr());
        assertEquals("01", BaseApplication.getInstance().getTestResultUp().getCode());
    }

    @Test
    public void aStopLossPlanCountsTheIssuesItsChaseCanAfford() throws Exception {
        Activity list = numberList(9, "前一", new String[]{"01"});
        click(list.findViewById(R.id.bt_aptitude_search));
        View pop = popup().getContentView();
        click(pop.findViewById(R.id.tv_max_stop));
        ((EditText) pop.findViewById(R.id.et_max_reach_num)).setText("30");
        click(pop.findViewById(R.id.bt_save_reach_back_settings));
        click(list.findViewById(R.id.bt_do_test));
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals(30, ((TestResultUp) i.getSerializableExtra("testResultUp")).getMax_loss());
        Activity a = result(i);
        click(a.findViewById(R.id.bt_simulated_betting));
        // The handover happens asynchronously, so the test waits for the next started activity
        // before reading the stored string.
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // 13 a win at 10% over the spend: multiple 1 for five issues (2..10), 2 for three (14..22),
        // 3 once (28); the next at 3 would take the spend to 34, over 30
        assertEquals("01=22=9=0.1=1=1=22014=1=1", BaseApplication.getInstance().getReachBackStr());
    }

    /** The chase page's 模拟投注 (JS toMltzPageVC) on the plan the test result handed over. */
    private static Activity chasePlan() throws Exception {
        // The result screen's 模拟投注 stores the TestResultUp on BaseApplication, and the chase page
        // is then built from that stored plan.
        Activity r = result(backTest(9, "前一", new String[]{"01"}));
        click(r.findViewById(R.id.bt_simulated_betting));
        Intent i = new Intent().putExtra("testResultUp", BaseApplication.getInstance().getTestResultUp());
        Activity a = Robolectric.buildActivity(AptitudeSearchActivity.class, i).setup().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_aptitude_search);
        // Chase rows come from the server, so the page is returned only once it has at least one
        // row.
        TestServer.await(() -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    private static void signIn(String token) {
        JsonObject u = new JsonObject();
        // The stub's user under this phone always holds tok1, so a login bean with any other token
        // is turned down by the server.
        u.addProperty("phone", "13800138000");
        u.addProperty("user_token", "tok1");
        StubServer.state().users.put("13800138000", u);
        LoginBean bean = new LoginBean();
        bean.setUser_token(token);
        BaseApplication.getInstance().setLoginBean(bean);
        // Marking the app signed in is what lets the chase be placed without going through
        // LoginActivity.
        BaseApplication.getInstance().setHas_login(true);
    }

    @Test
    public void chasePlanRaisesTheMultipleToKeepTheProfitRateAndPlacesTheBet() throws Exception {
        Activity a = chasePlan();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_aptitude_search);
        assertEquals(60, rv.getAdapter().getItemCount());
        int spent = 0;
        for (int i = 0; i < 12; i++) {
            View r = row(rv, i);
            int bei = Integer.parseInt(text(r, R.id.tv_bei_aptitude_search));
            // Each issue costs 2 yuan times its multiple, and the running total is compared with
            // the row's total cost.
            spent += 2 * bei;
            assertEquals(String.valueOf(spent), text(r, R.id.tv_total_cost_aptitude_search));
            assertEquals(String.valueOf(13 * bei - spent), text(r, R.id.tv_profit_aptitude_search));
            assertEquals(true, 13 * bei - spent >= 0.1 * spent);
        }
        // Rows 0–4 spend 2 to 10 at multiple 1. At row 5 a multiple of 1 would spend 12, and 13
        // falls short of 13.2, so the multiple rises to 2 and the spend becomes 14.
        assertEquals("2", text(row(rv, 5), R.id.tv_bei_aptitude_search));
        JsonObject lot = StubServer.state().lotteries.get(22);
        // The issue on sale is worked out from the stub's schedule for the current time, so the
        // first chased issue can be matched against it.
        String onSale = State.issueOf(lot, State.slot(lot, LocalDateTime.now(), true));

        signIn("tok1");
        click(a.findViewById(R.id.bt_do_test_aptitude)); // the list of starts still holds the chase page's
        // peekNextStartedActivity returns the newest start without removing it, and the wait ends
        // when that start is BetSuccessActivity.
        TestServer.await(() -> BetSuccessActivity.class.getName().equals(shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        JsonObject bet = StubServer.state().bets.get(0);
        assertEquals("tok1", bet.get("user_token").getAsString());
        assertEquals("01", bet.get("pro_bet_number").getAsString());
        assertEquals("60", bet.get("track_count").getAsString());
        // The bet's issue list has to begin with the issue now on sale, at multiple 1.
        assertEquals(true, bet.get("issue_multiple").getAsString().startsWith(onSale + ",1$"));
    }

    @Test
    public void theChasePageSwitchedToAStopLossKeepsTheIssuesItsSpendAffords() throws Exception {
        Activity a = chasePlan();
        click(a.findViewById(R.id.bt_show_setting_pop));
        // tv_max_stop switches the chase page to a stop-loss limit, and the limit is then typed
        // into et_reach_qi.
        click(popup().getContentView().findViewById(R.id.tv_max_stop));
        popup().dismiss();
        ((EditText) a.findViewById(R.id.et_reach_qi)).setText("30"); // 止损 30 元
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_aptitude_search);
        // A 30 yuan stop allows nine issues, and the last one brings the total cost to 28.
        assertEquals(9, rv.getAdapter().getItemCount());
        assertEquals("28", text(row(rv, 8), R.id.tv_total_cost_aptitude_search));
    }

    @Test
    public void placingAChaseAsksToSignInFirstAndShowsARefusal() throws Exception {
        Activity a = chasePlan();
        click(a.findViewById(R.id.bt_do_test_aptitude));
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login page is opened for a result with request code 2, so the page can carry on
        // after signing in.
        assertEquals(2, login.requestCode);

        // The token expired does not match the stub user's tok1, so the server turns the bet down.
        signIn("expired");
        click(a.findViewById(R.id.bt_do_test_aptitude));
        TestServer.await(() -> "用户登陆状态失效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused bet must leave nothing in the stub's bet list.
        assertEquals(0, StubServer.state().bets.size());
    }

    @Test
    public void betSuccessLeadsToTheBetRecordsOrBackToTheTools() {
        Activity a = Robolectric.buildActivity(BetSuccessActivity.class).setup().get();
        click(a.findViewById(R.id.bt_go_bet_record));
        assertEquals(BetTranscriptActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Going to the bet records also finishes the success page.
        assertEquals(true, a.isFinishing());

        a = Robolectric.buildActivity(BetSuccessActivity.class).setup().get();
        click(a.findViewById(R.id.bt_back_tools));
        assertEquals(ToolsAct.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
