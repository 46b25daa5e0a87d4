/*
 * Opens the play explanation screen for a help type against the stub server, then checks that its
 * title is fixed and that its web view loads the server's article for that type. Each test starts
 * the stub server first and stops it afterwards, so the base URL recorded in setup is the one the
 * loaded address is compared against.
 */
package com.peldevex.app.android.act.others;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The play explanation page of a help type, as launch(activity, helpType) opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameExplainWebActivityTest {

    /**
     * Base address as TestServer.start returns it; the expected article URL is built from it.
     */
    private String base;

    @Before
    public void startServer() throws Exception {
        base = TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static WebView open(int helpType) {
        GameExplainWebActivity a = Robolectric.buildActivity(GameExplainWebActivity.class,
                new Intent().putExtra("helpType", helpType)).setup().get();
        assertEquals("玩法说明", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        return (WebView) a.findViewById(R.id.webView);
    }

    @Test
    public void loadsTheArticleOfItsHelpType() throws Exception {
        // Help type 2 is expected to end at /news/102, so any change to how a help type picks its
        // article fails here.
        WebView web = open(2);
        // The URL is loaded only after a server round trip, so the test waits until some URL is
        // recorded before comparing it.
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(base + "/news/102", shadowOf(web).getLastLoadedUrl());
    }
}
