package com.peldevex.app.android.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Host: lets TabActivity find the TabHost of its own layout (Robolectric's default makes a detached one). */
@Implements(TabActivity.class)
public class ShadowTabActivityHost extends ShadowActivityGroup {
}
