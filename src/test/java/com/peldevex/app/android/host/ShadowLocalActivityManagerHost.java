/*
 * A Robolectric shadow of LocalActivityManager that builds each embedded activity with an
 * ActivityController, keyed by its id, and drives its lifecycle from the host's dispatch calls.
 * startActivity makes at most one controller per id, and getActivity looks it up. dispatchResume,
 * dispatchPause, dispatchStop and dispatchDestroy forward to every started controller in start
 * order. The resumed flag is set by dispatchResume and cleared by dispatchPause, and it decides
 * whether a page started or revisited in startActivity is resumed at once.
 */
package com.peldevex.app.android.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Host: embedded activities of a LocalActivityManager (the tab pages of a TabActivity) are started by
 * Robolectric's ActivityController, as the platform's ActivityThread would, with the host as parent.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManagerHost {

    @RealObject
    private LocalActivityManager real;

    /**
     * A LinkedHashMap keeps start order, so lifecycle calls reach the pages in the order they were
     * opened.
     */
    private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();

    private boolean resumed;

    /**
     * Does nothing and ignores the saved Bundle, so embedded pages never receive restored state;
     * creation happens in startActivity.
     */
    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        // A repeated id reuses the existing controller, so going back to a tab returns the same
        // activity instance instead of building a new one.
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            // The owning activity is read reflectively from the real manager's mParent field.
            Activity parent = ReflectionHelpers.getField(real, "mParent");
            Class<? extends Activity> cls;
            try {
                // A class named by the intent that cannot be loaded surfaces as
                // IllegalStateException.
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            controller = Robolectric.buildActivity(cls, intent);
            // mParent is set before create so the page's onCreate already sees its parent. It is
            // set again after postCreate so the parent is still in place once the create steps
            // have run.
            ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
            controller.create().start().postCreate(null);
            ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
            started.put(id, controller);
        }
        // If the host is already resumed, a new or revisited page is resumed to match. Before
        // dispatchResume, a page only reaches postCreate.
        if (resumed) {
            controller.resume();
        }
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = started.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected void dispatchResume() {
        resumed = true;
        for (ActivityController<? extends Activity> c : started.values()) {
            c.resume();
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        resumed = false;
        for (ActivityController<? extends Activity> c : started.values()) {
            c.pause();
        }
    }

    @Implementation
    protected void dispatchStop() {
        for (ActivityController<? extends Activity> c : started.values()) {
            c.stop();
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> c : started.values()) {
            c.destroy();
        }
        // Emptying the map after destroy means a later startActivity with the same id builds a
        // fresh page.
        started.clear();
    }
}
