/*
 * Drives InfoCenterActivity under Robolectric against the stub server, which TestServer starts
 * before each test and StubServer stops after it, so every test begins from the server's seed. The
 * helpers find a news tab's TopInfoFragment by its "type" argument and read titles from the rows
 * its RecyclerView has laid out. article adds items to the seed's news array before the activity
 * loads them. Tests wait for asynchronous loads with TestServer.await, and switch to awaitTicking
 * where the list needs the main looper's clock to advance before rows or the next page appear.
 */
package com.peldevex.app.android.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.fragment.TopInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.concurrent.Callable;

import server.State;
import server.StubServer;

/** The info centre (four news tabs, paged lists) and the article page it opens. */
@RunWith(RobolectricTestRunner.class)
public class InfoCenterActivityTest {

    /**
     * Base URL returned by TestServer.start; article links are expected to be this plus the news
     * path, e.g. base + "/news/1".
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Scans every fragment the activity's manager holds and returns the first TopInfoFragment
     * whose "type" argument matches. It returns null when the pager has not created that tab yet,
     * which is why the tab-switch wait checks for null before reading the tab's view.
     */
    private static TopInfoFragment tab(InfoCenterActivity centre, int type) {
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopInfoFragment && f.getArguments().getInt("type") == type) {
                return (TopInfoFragment) f;
            }
        }
        return null;
    }

    /**
     * Reads the RecyclerView from the tab's current view, so call it only once tab(centre, type)
     * is non-null and has a view.
     */
    private static RecyclerView list(InfoCenterActivity centre, int type) {
        return tab(centre, type).getView().findViewById(R.id.recyclerview);
    }

    /** Runs the main looper with its clock (the list lays out its rows in frames). */
    private static void awaitTicking(Callable<Boolean> condition) throws Exception {
        // Each poll advances the paused main looper by 100 ms before checking, so scheduled frames
        // and posted load work run between checks.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /**
     * The row index is a child position among the laid-out views, not an adapter position; row 0
     * is the top row currently shown.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Every seeded item has refer_type 1, a title and content of 快讯 plus the id, and a creation
     * time minutesAgo minutes before now, formatted with State.TIME. A smaller minutesAgo
     * therefore sorts nearer the top of a newest-first list.
     */
    private static void article(int id, int minutesAgo) {
        JsonObject n = new JsonObject();
        n.addProperty("new_id", id);
        n.addProperty("refer_type", 1);
        n.addProperty("title", "快讯" + id);
        n.addProperty("content", "快讯" + id);
        n.addProperty("create_date", LocalDateTime.now().minusMinutes(minutesAgo).format(State.TIME));
        // Changes the seed in place, so the server serves the item from its next request on; an
        // item added after a page has loaded appears only after a reload.
        StubServer.state().seed.getAsJsonArray("news").add(n);
    }

    @Test
    public void eachTabListsItsNewsNewestFirstAndOpensTheArticle() throws Exception {
        InfoCenterActivity centre = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
        ViewPager pager = centre.findViewById(R.id.top_viewpager);
        // Page index 2 is the third tab, and its fragment has type 3, as the later wait on
        // tab(centre, 3) shows.
        assertEquals("体育", pager.getAdapter().getPageTitle(2).toString());
        // Tab type 1 is the first page, and the seed gives it four items, so the checks read the
        // first and the last shown row.
        TestServer.await(() -> list(centre, 1).getChildCount() == 4);
        assertEquals("大乐透开奖：一等奖开出2注", title(list(centre, 1), 0));
        assertEquals("十一选五：今日冷号分析", title(list(centre, 1), 3));

        list(centre, 1).getChildAt(0).performClick();
        // Robolectric only records the intent that the row tap starts; it is then used to build
        // InfoActivity by hand, so the url extra is checked end to end.
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(base + "/news/1", open.getStringExtra("url"));
        InfoActivity page = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        // The article's WebView must load exactly the url extra, and its toolbar shows the fixed
        // title 正文.
        assertEquals(base + "/news/1", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("正文", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        // Switching pages creates the type 3 tab lazily, so the wait checks that the fragment and
        // its view exist before it counts the two rows.
        pager.setCurrentItem(2);
        TestServer.await(() -> tab(centre, 3) != null && tab(centre, 3).getView() != null
                && list(centre, 3).getChildCount() == 2);
        assertEquals("足球联赛第26轮前瞻", title(list(centre, 3), 0));
    }

    @Test
    public void moreNewsLoadAtTheEndAndARefreshStartsFromTheNewest() throws Exception {
        // Six items aged 1 to 6 minutes join the four seeded ones, giving 10 items: page one shows
        // 8 and page two brings the other 2.
        for (int id = 201; id <= 206; id++) {
            article(id, id - 200);
        }
        InfoCenterActivity centre = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
        TestServer.await(() -> list(centre, 1).getAdapter().getItemCount() >= 8); // a page is 8
        // Scrolling to the eighth row reaches the end of the list, which starts the next page
        // load; the wait for exactly 10 also shows that only one page is added.
        list(centre, 1).scrollToPosition(7);
        awaitTicking(() -> list(centre, 1).getAdapter().getItemCount() == 10); // the next page, once

        // With age 0 this item becomes the newest, so a refresh that restarts from page one must
        // show 快讯207 first and drop back to 8 items instead of appending.
        article(207, 0);
        list(centre, 1).scrollToPosition(0);
        // Called directly instead of through a swipe gesture.
        tab(centre, 1).onRefresh(); // pulled down at the top
        awaitTicking(() -> list(centre, 1).getAdapter().getItemCount() == 8 && "快讯207".equals(title(list(centre, 1), 0)));
    }

    @Test
    public void aTabShowsItsFirstPageAgainAfterOtherTabs() throws Exception {
        for (int id = 201; id <= 206; id++) {
            article(id, id - 200);
        }
        InfoCenterActivity centre = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
        TestServer.await(() -> list(centre, 1).getAdapter().getItemCount() >= 8);
        list(centre, 1).scrollToPosition(7);
        awaitTicking(() -> list(centre, 1).getAdapter().getItemCount() == 10); // its second page came

        ViewPager pager = centre.findViewById(R.id.top_viewpager);
        // Keeps the fragment instance itself; its view turning null shows that the pager destroyed
        // the view while the fragment survived.
        TopInfoFragment first = tab(centre, 1);
        pager.setCurrentItem(2, false);
        awaitTicking(() -> first.getView() == null); // the pager dropped its view
        pager.setCurrentItem(0, false);
        awaitTicking(() -> first.getView() != null && list(centre, 1).getChildCount() > 0);
        // Coming back rebuilds the view from the first page: 8 items with 快讯201 (one minute old)
        // on top, not the 10 the list held before.
        assertEquals(8, list(centre, 1).getAdapter().getItemCount());
        assertEquals("快讯201", title(list(centre, 1), 0));
    }

    @Test
    public void withoutANetworkBothScreensSaySoAndLoadNothing() {
        // Robolectric's shadow reports no active network once setActiveNetworkInfo(null) is set,
        // and the activity's connectivity check runs during setup.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        InfoCenterActivity centre = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("网络连接失败，请检查网络设置", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A null pager adapter shows that the activity stops before building its tabs when
        // offline.
        assertNull(((ViewPager) centre.findViewById(R.id.top_viewpager)).getAdapter());

        InfoActivity page = Robolectric.buildActivity(InfoActivity.class,
                new Intent().putExtra("url", base + "/news/1")).setup().get();
        // The article screen does not load either: its WebView has no recorded URL even though a
        // url extra is given.
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
