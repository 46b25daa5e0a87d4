/*
 * Shared test setup: start() clears process singletons, starts the stub server on a free port,
 * freezes its clock and points the app's API and version-check URLs at it. await() pumps the main
 * looper until a condition holds. Tests call start() before each test and StubServer.stop() after
 * it.
 */
package com.peldevex.app.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.LocalDataManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Clock;
import java.time.ZoneId;
import java.util.Collections;
import java.util.concurrent.Callable;

import server.State;
import server.StubServer;

/** Starts stubs/server on a free port, points the app at it, and waits for the app's work. */
public final class TestServer {

    private TestServer() {
    }

    /**
     * Starts the server and returns its base URL, which the app now uses. The local store and the event
     * manager are process singletons: each test's application starts from its own empty store, and with
     * no listener left registered by an earlier test's screens.
     */
    public static String start() throws IOException {
        ReflectionHelpers.setStaticField(LocalDataManager.class, "instance", null);
        ((SparseArray<?>) ReflectionHelpers.getField(AndroidEventManager.getInstance(), "listeners")).clear();
        // Port 0 lets the server pick a free port; the returned port forms the base URL.
        String base = "http://127.0.0.1:" + StubServer.start(0);
        // the server's clock stands at its start unless a test moves it: no issue is drawn while a test runs
        State state = StubServer.state();
        // The fixed clock reads the server's start instant, converted through the system zone, so
        // server time stays put while a test runs.
        state.clock = Clock.fixed(state.started.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        // Must follow the server start, since the base URL needs the chosen port.
        DynamicDnsUtils.getInstance().setNewApiUrl(base);
        // the version check asks the setting's mirrors: the same server
        DynamicDnsUtils.getInstance().getDynamicDns().setCheck_version_url(Collections.singletonList(base));
        return base;
    }

    /** Runs the main looper until the condition holds (background requests finish on their own threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // A 15-second real-time budget; the condition is checked before each idle, so one already
        // true returns without running the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, ending the wait with a failed test.
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // A short real sleep gives request threads time to post their results before the next
            // idle.
            Thread.sleep(10);
        }
    }
}
