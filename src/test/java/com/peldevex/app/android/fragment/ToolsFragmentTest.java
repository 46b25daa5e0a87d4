/*
 * Robolectric tests drive the tools tab of MainActivity against the test server and check what it
 * shows and what it sends to the number list. Each test switches to index 1 and polls until the
 * ToolsFragment view exists and has loaded. It then taps number rows and the play-type popup
 * through the LotteryUi helpers and inspects the Intent recorded for ChooseNumListActivity.
 * Loading is asynchronous, so every wait goes through TestServer.await. The server is started
 * before each test and stopped after it.
 */
package com.peldevex.app.android.fragment;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.lottery.LotteryUi.popup;
import static com.peldevex.app.android.act.lottery.LotteryUi.row;
import static com.peldevex.app.android.act.lottery.LotteryUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonArray;
import com.peldevex.app.android.MainActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.lottery.ChooseNumListActivity;
import com.peldevex.app.android.bean.up.TestResultUp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Returns the root view of the ToolsFragment among the fragments attached to the activity, or
     * null while it is not yet added. Callers poll on this, so null means not ready yet rather
     * than failure.
     */
    private static View tools(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolsFragment) return f.getView();
        }
        return null;
    }

    @Test
    public void theToolsTabShowsTheLastDrawAndTestsThePickedNumbersWithEachPlaysMissCounts() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setIndex(1) selects the tools tab, but the fragment's view appears later, so the next
        // line waits for both the view and its tvdate field.
        a.setIndex(1);
        TestServer.await(() -> tools(a) != null && tools(a).findViewById(R.id.tvdate) != null);
        View tab = tools(a);
        // Waits until the issue label starts with "第" and the fifth row's tvloss is no longer "0".
        // These are two separate loads, the last draw and the miss counts, and checking only one
        // would race the other.
        TestServer.await(() -> text(tab, R.id.tvdate).startsWith("第") && !"0".equals(text(row((RecyclerView) tab.findViewById(R.id.list), 4), R.id.tvloss)));
        // The expected draw is read straight from StubServer state, entry 22 of its lotteries,
        // taking the last element of draws. Its code is a comma-separated string, so split(",")[4]
        // is the fifth number shown in tvwno5.
        JsonArray draws = StubServer.state().lotteries.get(22).getAsJsonArray("draws");
        String last = draws.get(draws.size() - 1).getAsJsonObject().get("code").getAsString();
        assertEquals(last.split(",")[4], text(tab, R.id.tvwno5));

        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.list);
        // Keeps row 4's miss count under the play shown at start, then switches to tv_first_one
        // and on to tv_random_six; the assertion requires random six to show that same count.
        String any = text(row(grid, 4), R.id.tvloss);
        click(tab.findViewById(R.id.ll_play_type));
        click(popup().getContentView().findViewById(R.id.tv_first_one));
        click(tab.findViewById(R.id.ll_play_type));
        click(popup().getContentView().findViewById(R.id.tv_random_six));
        assertEquals(any, text(row(grid, 4), R.id.tvloss));

        // Picks the first six rows, where row c is number c+1. Under random six, btn_test must
        // launch the list with atLeastWhich 6 and the picks as two-digit strings "01" to "06".
        for (int c : new int[]{0, 1, 2, 3, 4, 5}) click(row(grid, c));
        click(tab.findViewById(R.id.btn_test));
        // getNextStartedActivity takes the oldest start recorded by the activity's shadow, so each
        // call consumes one start.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseNumListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("atLeastWhich", 0));
        assertEquals(Arrays.asList("01", "02", "03", "04", "05", "06"), next.getSerializableExtra("chosenNumList"));
    }

    /**
     * Picks five numbers under the starting play, continues through the list screen, then switches
     * to random two and picks three more. Three numbers give C(3,2) = 3 pairs, so a note count of
     * 3 and money of 6 show that the five earlier picks are left out of this test.
     */
    @Test
    public void aNewPlayAfterPickingMoreTestsOnlyItsOwnNotes() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.setIndex(1);
        TestServer.await(() -> tools(a) != null && tools(a).findViewById(R.id.tvdate) != null && text(tools(a), R.id.tvdate).startsWith("第"));
        View tab = tools(a);
        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.list);
        for (int c : new int[]{0, 1, 2, 3, 4}) click(row(grid, c));
        click(tab.findViewById(R.id.btn_test));
        // The list screen is built from the intent the tab recorded, with a full setup so its
        // buttons exist. Destroying it afterwards leaves the tab as the screen being driven.
        ActivityController<ChooseNumListActivity> first = Robolectric.buildActivity(ChooseNumListActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        click(first.get().findViewById(R.id.bt_choose_myself)); // 继续选号 keeps 任选三's 10 notes for the next list
        first.destroy();
        click(tab.findViewById(R.id.ll_play_type));
        click(popup().getContentView().findViewById(R.id.tv_random_two));
        for (int c : new int[]{5, 6, 7}) click(row(grid, c));
        click(tab.findViewById(R.id.btn_test));
        Activity list = Robolectric.buildActivity(ChooseNumListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        click(list.findViewById(R.id.bt_do_test));
        // The result screen's intent carries the totals as a serializable TestResultUp under
        // "testResultUp".
        TestResultUp up = (TestResultUp) shadowOf(list).getNextStartedActivity().getSerializableExtra("testResultUp");
        assertEquals(3, up.getNote_count());
        assertEquals(6, up.getMoney());
    }
}
