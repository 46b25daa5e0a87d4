/*
 * Robolectric tests of MainActivity's tab switching. Each test starts the stub server and launches
 * through the manifest's MAIN/LAUNCHER entry, then clicks tab buttons, idles the main looper and
 * checks the visible fragment. shown() demands exactly one visible fragment, so every check also
 * proves the other pages are hidden, not stacked.
 */
package com.peldevex.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.peldevex.app.android.fragment.CasinoFragment;
import com.peldevex.app.android.fragment.HomePageFragment;
import com.peldevex.app.android.fragment.LiveFragment;
import com.peldevex.app.android.fragment.MyFragment;
import com.peldevex.app.android.fragment.ToolsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * The native shell, started as its launcher entry: each tab button shows its page, made once and kept while
 * another is shown, also after a recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Also resets the local store and the event listeners, so each test begins from an empty
        // store with no listeners left by an earlier test.
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each test gets its own server.
        StubServer.stop();
    }

    /**
     * Fails unless exactly one fragment is visible, and returns that one.
     */
    private static Fragment shown(MainActivity shell) {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible.add(f);
            }
        }
        assertEquals(1, visible.size()); // one page at a time
        return visible.get(0);
    }

    /** MainActivity as the launcher entry that names it starts it. */
    private static ActivityController<MainActivity> launch() {
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only an activity the manifest lists under this intent qualifies, so a lost launcher
        // entry fails the test instead of MainActivity being started directly.
        for (ResolveInfo launcher : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (launcher.activityInfo.name.equals(MainActivity.class.getName())) {
                // setClassName aims the intent at the resolved activity; setup() drives the
                // lifecycle through create, start and resume to a visible state.
                return Robolectric.buildActivity(MainActivity.class,
                        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup();
            }
        }
        throw new AssertionError("no launcher names MainActivity");
    }

    @Test
    public void tabButtonsShowTheirPages() throws Exception {
        MainActivity shell = launch().get();
        // Home is the first page shown after launch.
        assertTrue(shown(shell) instanceof HomePageFragment);
        Fragment home = shown(shell);
        int[] buttons = {R.id.rb_main_tools, R.id.rb_main_live, R.id.rb_main_casino, R.id.rb_main_my};
        Class<?>[] pages = {ToolsFragment.class, LiveFragment.class, CasinoFragment.class, MyFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            shell.findViewById(buttons[i]).performClick();
            // Idling after each click lets the fragment transaction commit before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(shell)));
        }
        // After four switches home is hidden, yet the same instance is checked for below.
        assertFalse(home.isVisible());
        // setIndex(0) must bring back the very same object, proving pages are hidden and reused
        // rather than replaced.
        shell.setIndex(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(shell) == home); // the same page again, not a new one
    }

    @Test
    public void aRecreatedShellShowsOnePagePerTab() throws Exception {
        ActivityController<MainActivity> controller = launch();
        controller.get().findViewById(R.id.rb_main_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one from saved state; the new shell
        // must show the My page that was selected, not home.
        MainActivity shell = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(shell) instanceof MyFragment);
        shell.findViewById(R.id.rb_main_tools).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation a switch must still leave one visible fragment, so restored pages and
        // newly made ones are not doubled.
        assertTrue(shown(shell) instanceof ToolsFragment);
        // Index 4 is the My page, matching the tab order with home at 0.
        shell.setIndex(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(shell) instanceof MyFragment);
    }
}
