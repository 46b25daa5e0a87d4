package com.peldevex.app.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.peldevex.app.android.MainActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.plugins.JavaScriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The casino tab of the native shell: the ylc page with its bridge (appcm). */
@RunWith(RobolectricTestRunner.class)
public class CasinoFragmentTest {

    @Test
    public void casinoTabShowsItsPageKeepsItsOwnLinksAndSendsOthersOut() {
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        shell.findViewById(R.id.rb_main_casino).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView page = shell.findViewById(R.id.cp_webview);
        assertEquals("file:///android_asset/www/modules/ylc.html", shadowOf(page).getLastLoadedUrl());

        // False means the view loads the link itself, so nothing is started.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/www/modules/ylc.html#/"));
        assertNull(shadowOf(shell).getNextStartedActivity());
        // True means the view declines the URL, which then leaves the app as a view intent.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://pay.example/order"));
        Intent out = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://pay.example/order", out.getDataString());

        ((JavaScriptInterface) shadowOf(page).getJavascriptInterface("appcm")).htmlGotoNativeWithProtocol("scyx://lottery_infomation");
        assertEquals("com.peldevex.app.android.act.InfoCenterActivity",
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }
}
