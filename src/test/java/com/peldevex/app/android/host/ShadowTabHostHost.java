package com.peldevex.app.android.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host: the platform's own TabHost (Robolectric's default only records the tabs). */
@Implements(TabHost.class)
public class ShadowTabHostHost extends ShadowViewGroup {

    /** The platform's own TabSpec. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
