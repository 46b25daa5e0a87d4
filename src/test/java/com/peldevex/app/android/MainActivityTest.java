package com.peldevex.app.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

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

import server.StubServer;

/** The native shell: each tab button shows its page, made once and kept while another is shown. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static Fragment shown(MainActivity shell) {
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabButtonsShowTheirPages() throws Exception {
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(shell) instanceof HomePageFragment);
        Fragment home = shown(shell);
        int[] buttons = {R.id.rb_main_tools, R.id.rb_main_live, R.id.rb_main_casino, R.id.rb_main_my};
        Class<?>[] pages = {ToolsFragment.class, LiveFragment.class, CasinoFragment.class, MyFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            shell.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(shell)));
        }
        assertFalse(home.isVisible());
        shell.setIndex(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(shell) == home); // the same page again, not a new one
    }
}
