/*
 * Exercises LiveActivity's football lists through the LiveScreens helpers. live() starts the stub
 * server and opens the screen, list and rows find the fragment of a given type once it shows rows,
 * and texts flattens a row into one space-joined string that is compared with dateLine for the
 * seed's match ids. Every test ends in LiveScreens.closeAll, which tears down the opened
 * activities and stops the server. The filter test drives the dialog by taps and uses settle to
 * run the main looper so that colour changes and the dialog's dismissal take effect. The offline
 * test starts and then stops the server to make requests fail, and restarts it before a pull
 * refresh.
 */
package com.peldevex.app.android.act;

import static com.peldevex.app.android.act.LiveScreens.dateLine;
import static com.peldevex.app.android.act.LiveScreens.list;
import static com.peldevex.app.android.act.LiveScreens.match;
import static com.peldevex.app.android.act.LiveScreens.rows;
import static com.peldevex.app.android.act.LiveScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Runs after every test, even a failing one, so timers and subscriptions left by one test's
     * activities do not post into the next.
     */
    @After
    public void close() {
        LiveScreens.closeAll();
    }

    @Test
    public void theTabsListUnfinishedAndFinishedMatchesTenAPageAndTheNextPageComesAtTheEnd() throws Exception {
        LiveActivity activity = LiveScreens.live();
        // Type -1 is the unfinished list and holds six seeded matches. Each row reads: date line,
        // home team and league, minute or status, score, half-time score, away team and league.
        RecyclerView now = rows(list(activity.getSupportFragmentManager(), -1));
        assertEquals(6, now.getAdapter().getItemCount());
        assertEquals(dateLine("11") + " 南港 超联2 67' 1:1 半场1:0 西岭 超联4", texts(now.getChildAt(0)));
        assertEquals(dateLine("12") + " 河畔 甲联3 中场 0:0 半场0:0 高原 甲联4", texts(now.getChildAt(1)));
        assertEquals(dateLine("13") + " 东湖 超联3 VS 未开始 北城 超联1", texts(now.getChildAt(2)));
        // The score colour separates a match in play (blue #2f5af9) from one not started or
        // finished (dark #333333).
        assertEquals(Color.parseColor("#2f5af9"), score(now.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), score(now.getChildAt(2)).getCurrentTextColor());

        // Taps the second tab of the SlidingTabLayout, which shows the finished list, type 1.
        LiveScreens.tab(activity.findViewById(R.id.tablelayout), 1);
        RecyclerView done = rows(list(activity.getSupportFragmentManager(), 1));
        // Finished matches come ten to a page, so the adapter holds exactly ten before any
        // scrolling.
        assertEquals(10, done.getAdapter().getItemCount());
        assertEquals(dateLine("10") + " 海湾 甲联1 1:2 半场1:1 山谷 甲联2", texts(done.getChildAt(0)));
        assertEquals(Color.parseColor("#333333"), score(done.getChildAt(0)).getCurrentTextColor());
        // Showing the last of the ten rows makes the list fetch its next page, which holds one
        // more match, for 11 in all.
        done.scrollToPosition(9);
        TestServer.await(() -> done.getAdapter().getItemCount() == 11);
        done.scrollToPosition(10);
        // The new row is read by adapter position because its child index depends on which rows
        // are still laid out.
        TestServer.await(() -> done.findViewHolderForAdapterPosition(10) != null);
        assertEquals(dateLine("17") + " 东湖 超联3 1:2 半场1:1 南港 超联2",
                texts(done.findViewHolderForAdapterPosition(10).itemView));
    }

    @Test
    public void theFilterOffersEachDaysLeaguesAllChosenAndReloadsTheListWithTheDayAndTheLeaguesLeftChosen() throws Exception {
        LiveActivity activity = LiveScreens.live();
        RecyclerView now = rows(list(activity.getSupportFragmentManager(), -1));
        // Waits until the activity's private nendDate field is no longer null before opening the
        // filter, since the field is set asynchronously after launch.
        TestServer.await(() -> ReflectionHelpers.getField(activity, "nendDate") != null);

        // the day after tomorrow: 超联 (two matches) and 甲联; 超联 unchosen leaves the 甲联 match
        Dialog dialog = openFilter(activity);
        Spinner days = (Spinner) dialog.findViewById(R.id.spinner);
        // The spinner entry is matched by value against match 13's match_date from the seed, so
        // the test does not depend on where that day sits in the spinner.
        String tomorrow = match("13").get("match_date").getAsString();
        for (int i = 0; i < days.getCount(); i++) {
            if (days.getItemAtPosition(i).equals(tomorrow)) {
                days.setSelection(i);
            }
        }
        // The league list reloads asynchronously for the chosen day and must show exactly 超联 then
        // 甲联.
        TestServer.await(() -> texts(dialog.findViewById(R.id.recyclerview)).equals("超联 甲联"));
        RecyclerView leagues = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        // A chosen league is drawn in white; after one tap and settle it turns red (#e03e3f),
        // which marks it unchosen.
        assertEquals(Color.parseColor("#ffffff"), ((TextView) leagues.getChildAt(0).findViewById(R.id.textname)).getCurrentTextColor());
        leagues.getChildAt(0).performClick();
        settle();
        assertEquals(Color.parseColor("#e03e3f"), ((TextView) leagues.getChildAt(0).findViewById(R.id.textname)).getCurrentTextColor());
        // Confirming reloads the unfinished list for that day with only 甲联 chosen, which leaves
        // match 14 alone.
        dialog.findViewById(R.id.btn_ok_football).performClick();
        TestServer.await(() -> now.getAdapter().getItemCount() == 1);
        assertEquals(dateLine("14") + " 山谷 甲联2 VS 未开始 海湾 甲联1", texts(now.getChildAt(0)));

        // on the first day (today's matches in play), 超联 unchosen and 反选 leave 超联 alone
        Dialog again = openFilter(activity);
        ((RecyclerView) again.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        // settle lets the tap's redraw run before the next button is pressed.
        settle();
        // Pressed after the first league is unchosen, btnNONE flips every league's state, so only
        // the first league is chosen when the filter is confirmed.
        again.findViewById(R.id.btnNONE).performClick();
        again.findViewById(R.id.btn_ok_football).performClick();
        String inPlay = dateLine("11") + " 南港 超联2 67' 1:1 半场1:0 西岭 超联4";
        // Waits for the count and the row text together, because a count of 1 alone would also
        // match the previous filter's single match.
        TestServer.await(() -> now.getAdapter().getItemCount() == 1 && texts(now.getChildAt(0)).equals(inPlay));
    }

    @Test
    public void withoutNetworkAndServerTheListsWarnAndShowTheirEmptyStateAndAPullReloadsThemOnceTheServerIsBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Starting and then stopping the server leaves the app pointed at an address where nothing
        // answers, so every list request fails.
        TestServer.start();
        StubServer.stop();
        LiveActivity activity = LiveScreens.open(LiveActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), LiveActivity.class));
        // The live container fragment in R.id.content holds the list fragments as its children.
        Fragment football = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // A one-element array lets the lambda hand out the fragment it found.
        Fragment[] lists = new Fragment[1];
        TestServer.await(() -> {
            for (Fragment f : football.getChildFragmentManager().getFragments()) {
                // The type -1 list counts as found only once its empty-state layout, R.id.layout,
                // is visible.
                if (f.getView() != null && f.getArguments().getInt("type") == -1
                        && f.getView().findViewById(R.id.layout).getVisibility() == View.VISIBLE) {
                    lists[0] = f;
                }
            }
            return lists[0] != null;
        });
        // The failed load also shows error_network as a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network), ShadowToast.getTextOfLatestToast());

        // The server is restarted before the refresh, so the same fragment can load its six
        // matches and hide the empty layout again.
        TestServer.start();
        ((SwipeRefreshLayout.OnRefreshListener) lists[0]).onRefresh();
        TestServer.await(() -> rows(lists[0]).getAdapter() != null && rows(lists[0]).getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, lists[0].getView().findViewById(R.id.layout).getVisibility());
    }

    /**
     * Taps the filter icon and runs the looper so the dialog is showing before getLatestDialog
     * reads it.
     */
    private static Dialog openFilter(LiveActivity activity) {
        activity.findViewById(R.id.img_dialog).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the views finish their layout and animations. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * tvScore holds the score or VS text whose colour the tests check.
     */
    private static TextView score(View row) {
        return (TextView) row.findViewById(R.id.tvScore);
    }
}
