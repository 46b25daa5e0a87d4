/*
 * Holds shared steps for the live-score tests. Activities are opened through Robolectric, and each
 * controller is kept in OPEN so that closeAll can pause, stop and destroy them and then stop the
 * stub server. Lookups such as list and bets poll with TestServer.await until asynchronous loads
 * have filled the views. Tests read the screens by walking the view tree with texts and shownList,
 * which skip anything not visible. Expected row text is built from the server's seed: match finds
 * a match by id, and dateLine formats its weekday, number, league and time the way a list row
 * shows them.
 */
package com.peldevex.app.android.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.live.FootballLiveActivity;
import com.peldevex.app.android.adapter.FootballLiveAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Steps shared by the live-score tests: open the screens as the app does, read what they show. */
public final class LiveScreens {

    /**
     * Every controller opened through open(), in order; closeAll empties it after destroying each
     * one.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private LiveScreens() {
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already showing.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    /** Closes what the test opened (their timers and subscriptions end with them) and stops the server. */
    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            // Each controller goes through pause, stop and destroy in lifecycle order.
            c.pause().stop().destroy();
        }
        OPEN.clear();
        // The server is stopped only after all activities are destroyed.
        StubServer.stop();
    }

    /** The intent as the system hands it to the started activity: through a parcel. */
    public static Intent parcelled(Intent intent) {
        // Writing the intent out and reading it back gives a new Intent whose extras are rebuilt
        // from bytes, so Parcelable extras must survive marshalling as they do between real
        // activities.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds the parcel so createFromParcel reads what was just written.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // Extras are unparcelled lazily; this class loader lets them resolve the app's Parcelable
        // classes.
        copy.setExtrasClassLoader(LiveScreens.class.getClassLoader());
        return copy;
    }

    /** LiveActivity as the home page's 比分直播 starts it, with the server running. */
    public static LiveActivity live() throws Exception {
        // Starts the server before the activity, so the activity's first requests are answered.
        TestServer.start();
        return open(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class));
    }

    /** The football list of type -1 (unfinished) or 1 (finished) in the live container, once it shows rows. */
    public static Fragment list(FragmentManager container, int type) throws Exception {
        // A one-element array lets the polling lambda hand its result out.
        Fragment[] found = new Fragment[1];
        TestServer.await(() -> {
            for (Fragment f : container.findFragmentById(R.id.content).getChildFragmentManager().getFragments()) {
                // Only fragments that have a view count, and a later match in the list replaces an
                // earlier one.
                if (f.getView() != null && f.getArguments().getInt("type") == type) {
                    found[0] = f;
                }
            }
            // Stops waiting only when the list has at least one laid-out row, so an empty or
            // still-loading list keeps the wait going.
            return found[0] != null && rows(found[0]).getChildCount() > 0;
        });
        return found[0];
    }

    public static RecyclerView rows(Fragment list) {
        return (RecyclerView) list.getView().findViewById(R.id.recyclerview);
    }

    /** Opens the match in row `row` of list `type` with a tap, as the list does. */
    public static FootballLiveActivity detail(int type, int row) throws Exception {
        // Each call opens a fresh LiveActivity, which also starts the server. The captured intent
        // goes through parcelled before the detail screen is built, as the system would deliver
        // it.
        LiveActivity live = live();
        rows(list(live.getSupportFragmentManager(), type)).getChildAt(row).performClick();
        return open(FootballLiveActivity.class, parcelled(shadowOf(live).getNextStartedActivity()));
    }

    /** The fragment of detail tab i (0 实况, 1 指数, 2 战绩, 3 积分). */
    public static Fragment detailTab(FootballLiveActivity detail, int i) {
        // Reads the fragment from FootballLiveAdapter rather than from a fragment manager.
        return ((FootballLiveAdapter) ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter()).getItem(i);
    }

    /** The 指数 tab of a match, once its 1X2 odds have come. */
    public static View bets(FootballLiveActivity detail) throws Exception {
        Fragment bets = detailTab(detail, 1);
        // Waits until the tab has a view and its text includes 竞彩.
        TestServer.await(() -> bets.getView() != null && texts(bets.getView()).contains("竞彩"));
        return bets.getView();
    }

    /** The list on show under v (the first RecyclerView whose parents are all shown). */
    public static RecyclerView shownList(View v) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        RecyclerView found = null;
        // Searches children depth-first and stops at the first non-null result; a view that is
        // neither a ViewGroup nor a RecyclerView yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount() && found == null; i++) {
            found = shownList(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    /** Taps tab i of a SlidingTabLayout. */
    public static void tab(View tabs, int i) {
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(i).performClick();
    }

    /** The texts of the shown TextViews under v, in layout order, space-joined. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        // Each text is followed by a space, so trim only removes the last one. Views with empty
        // text add nothing, so no double spaces appear.
        return b.toString().trim();
    }

    private static void collect(View v, StringBuilder b) {
        // Hidden views and all their children are left out.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, so blank labels do not add separators.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    public static String text(View root, int id) {
        // The view with this id must be a TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The seed's match with this id, with the time the server gave it. */
    public static JsonObject match(String id) {
        // Reads the server's seed in place, so values the server set at start, such as match_time,
        // are the ones the screens show.
        for (JsonElement e : StubServer.state().seed.getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the test at once instead of returning null.
        throw new AssertionError("no match " + id);
    }

    /** The match's weekday as its number shows it, e.g. 周三. */
    public static String weekday(JsonObject match) {
        // The first ten characters of match_time are the ISO date. getValue runs from 1 for Monday
        // to 7 for Sunday, so d - 1 indexes the seven-character string; a Wednesday gives 3, which
        // reads 周三.
        int d = LocalDate.parse(match.get("match_time").getAsString().substring(0, 10)).getDayOfWeek().getValue();
        return "周" + "一二三四五六日".charAt(d - 1);
    }

    /** A list row's date line: weekday, match number, league, MM-dd HH:mm. */
    public static String dateLine(String id) {
        JsonObject m = match(id);
        // The match number is zero-padded to three digits, so 7 becomes 007. Characters 5 to 15 of
        // a yyyy-MM-dd HH:mm time are MM-dd HH:mm.
        return weekday(m) + " " + String.format("%03d", m.get("no").getAsInt()) + " " + m.get("league").getAsString()
                + " " + m.get("match_time").getAsString().substring(5, 16);
    }
}
