/*
 * Checks the live tab of the shell: it lists the current matches, and the filter dialog on the
 * finished list offers yesterday's leagues and reloads that list with only the chosen leagues.
 * Screens are opened and closed through the LiveScreens helpers. The fragment is found by scanning
 * the fragment manager until its view exists, because the tab is built only after the click. The
 * current list is checked again at the end to show that the filter changed only the finished list.
 */
package com.peldevex.app.android.fragment;

import static com.peldevex.app.android.act.LiveScreens.dateLine;
import static com.peldevex.app.android.act.LiveScreens.list;
import static com.peldevex.app.android.act.LiveScreens.rows;
import static com.peldevex.app.android.act.LiveScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.peldevex.app.android.MainActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.LiveScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @After
    public void close() {
        LiveScreens.closeAll();
    }

    @Test
    public void theLiveTabListsTheMatchesAndItsFilterReloadsTheFinishedListWithTheLeaguesLeftChosen() throws Exception {
        TestServer.start();
        MainActivity main = LiveScreens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_live).performClick();
        // A one-slot array so the lambda can hand back the fragment it finds.
        Fragment[] live = new Fragment[1];
        TestServer.await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveFragment && f.getView() != null) {
                    live[0] = f;
                }
            }
            return live[0] != null;
        });
        RecyclerView now = rows(list(live[0].getChildFragmentManager(), -1));
        // The current list holds the six matches the stub server returns.
        assertEquals(6, now.getAdapter().getItemCount());

        LiveScreens.tab(live[0].getView().findViewById(R.id.tablelayout), 1);
        RecyclerView done = rows(list(live[0].getChildFragmentManager(), 1));
        // The test waits, through reflection, until endGifDate is set before opening the filter.
        TestServer.await(() -> ReflectionHelpers.getField(live[0], "endGifDate") != null);
        live[0].getView().findViewById(R.id.img_dialog).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // yesterday's finished matches, latest first: 甲联 then 超联
        RecyclerView leagues = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        assertEquals("甲联 超联", texts(leagues));
        // Tapping 甲联 takes it out of the choice, so only the 超联 match is left after OK.
        leagues.getChildAt(0).performClick();
        settle();
        dialog.findViewById(R.id.btn_ok_football).performClick();
        TestServer.await(() -> done.getAdapter().getItemCount() == 1);
        assertEquals(dateLine("9") + " 北城 超联1 2:0 半场1:0 东湖 超联3", texts(done.getChildAt(0)));
        assertEquals(6, now.getAdapter().getItemCount());
    }

    /**
     * Runs the main looper for a simulated second so delayed dialog and list work can finish.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
