/*
 * Drives the lottery screens under Robolectric the way a device would: it starts an activity, lays
 * views out at one fixed phone size, taps, and reads back rows, popups and texts. Each step that
 * leads to posted work ends by idling the main looper, so an assertion written right after a call
 * sees what the app did in response. The two start methods use the app's AsyncTask serial executor
 * as a gate. start waits behind it, while startAnsweredFirst holds it shut until the event answer
 * has arrived.
 */
package com.peldevex.app.android.act.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.utils.common.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

/** Shared steps of the lottery screens' tests: a tap as a user makes it, a laid-out row, a text. */
public final class LotteryUi {

    /**
     * Holds only static steps, so it is never instantiated.
     */
    private LotteryUi() {
    }

    /**
     * Taps v as a user would: more than half a second after the last tap (the app ignores faster
     * ones; the last tap's time is static and the clock starts anew in each test) and with Butter
     * Knife's once-a-frame guard open (another test may have left its re-enabling post unrun), then
     * runs what the tap posted.
     */
    public static void click(View v) {
        SystemClock.sleep(600);
        // The last-tap time is backdated against the clock as it now stands, because sleeping
        // alone cannot move past a value that an earlier test left behind.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 600);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
        // Running the posted work here lets callers assert straight after the tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity and lays its window out as a device's first frames do (Robolectric waits for
     * its clock), so pagers make their pages, and lets the pages set themselves up (BaseFragment does
     * that in an AsyncTask).
     */
    public static <T extends Activity> T start(Class<T> c, Intent i) throws InterruptedException {
        T a = Robolectric.buildActivity(c, i).setup().get();
        layout(a.getWindow().getDecorView());
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs one task at a time in the order given, so this countdown runs
        // only after every AsyncTask the pages queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The result of the wait is not checked, so after ten seconds the method goes on
        // regardless.
        done.await(10, TimeUnit.SECONDS);
        // Runs what those background tasks posted back to the main thread, such as their results.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Starts the activity as a slow device does: its pages set themselves up (BaseFragment finds its
     * views in an AsyncTask) only after the answer to its event request with this code came.
     */
    public static <T extends Activity> T startAnsweredFirst(Class<T> c, Intent i, int eventCode) throws Exception {
        CountDownLatch pages = new CountDownLatch(1);
        // Takes the serial executor first, so the pages' setup tasks queue behind this one and
        // cannot run until pages is counted down.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                pages.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            T a = Robolectric.buildActivity(c, i).setup().get();
            // The event manager's listener lists, keyed by event code, are read by reflection.
            SparseArray<List<?>> listeners = ReflectionHelpers.getField(AndroidEventManager.getInstance(), "listeners");
            // its one-time listener was called
            TestServer.await(() -> listeners.get(eventCode) != null && listeners.get(eventCode).isEmpty());
            return a;
        } finally {
            // The gate is released even when the wait throws. Otherwise the shared serial executor
            // would stay blocked for every later AsyncTask.
            pages.countDown();
        }
    }

    /** Lays the list out on a phone-sized screen and returns the row at pos. */
    public static View row(RecyclerView rv, int pos) {
        // A pending layout can leave holders at stale positions, so a holder is trusted only when
        // the list is already laid out.
        RecyclerView.ViewHolder shown = rv.isLayoutRequested() ? null : rv.findViewHolderForAdapterPosition(pos);
        if (shown != null) return shown.itemView;
        // Scrolling first makes the next layout create the row at pos, even when pos lies past the
        // first screen.
        rv.scrollToPosition(pos);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Lays v out on a phone-sized screen (lists make the rows that fit). */
    public static void layout(View v) {
        // Measuring EXACTLY at 1080 by 1920 gives every test the same size, so a list creates the
        // same number of rows each time.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The popup window shown last, or null. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Throws if id is not found under v or is not a TextView.
     */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
