/*
 * Drives the game entry end to end: a MainWebActivity page calls to_game() on its bridge, which
 * starts a GameWebActivity whose intent carries a signed URL on the local stub server, and the
 * test then fetches that URL to see the page the server answers with. Each test starts the server
 * in setUp and stops it in tearDown, so users seeded into StubServer.state() last only for that
 * test. Login state is set on the BaseApplication singleton before to_game(), so the URL it builds
 * carries that token.
 */
package com.peldevex.app.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.plugins.JavaScriptInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.StubServer;

/** The game container a page opens with to_game(): the server's game entry for the user. */
@RunWith(RobolectricTestRunner.class)
public class GameWebActivityTest {

    /**
     * The server's base URL from TestServer.start(); the game URL must begin with it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The page calls to_game(); returns the intent it starts. */
    private static Intent toGame() {
        // setup() runs the whole lifecycle, so the WebView and its bridge exist before the bridge
        // is looked up.
        MainWebActivity page = Robolectric.buildActivity(MainWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainWebActivity.class).putExtra("url", "file:///android_asset/www/modules/home.html")).setup().get();
        ((JavaScriptInterface) shadowOf(page.mainWebView).getJavascriptInterface("appyqd")).to_game();
        // getNextStartedActivity takes the intent off the queue, so each toGame() returns only
        // what its own page started.
        return shadowOf(page).getNextStartedActivity();
    }

    /** The page the server answers the game container. */
    private static String answer(String url) throws Exception {
        // The "\A" delimiter matches only at the start of input, so next() returns the whole body
        // as one token; both the scanner and the stream are closed on return.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void gameEntryIsSignedForTheUserAndShowsTheirCoins() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800138000");
        user.addProperty("user_token", "tok-game");
        user.addProperty("nick_name", "小明");
        user.addProperty("slv_money", 120);
        // The same token is set in the LoginBean below; the final page check expects this user's
        // nickname and coins.
        StubServer.state().users.put("13800138000", user);
        LoginBean bean = new LoginBean();
        bean.setUser_token("tok-game");
        BaseApplication.getInstance().setLoginBean(bean);
        BaseApplication.getInstance().setHas_login(true);

        Intent intent = toGame();
        assertEquals(GameWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // Only a prefix is compared because the password value that follows is a signature over
        // the other parameters.
        assertTrue(url, url.startsWith(base + "/api/data?key=441001&user_token=tok-game&userid=200&password="));
        GameWebActivity game = Robolectric.buildActivity(GameWebActivity.class, intent).setup().get();
        // The game activity must load exactly the intent's URL and register its own "appcm"
        // bridge.
        assertEquals(url, shadowOf(game.mainWebView).getLastLoadedUrl());
        assertNotNull(shadowOf(game.mainWebView).getJavascriptInterface("appcm"));
        String page = answer(url);
        assertTrue(page, page.startsWith("<!DOCTYPE html>") && page.contains("<p>玩家：小明</p><p>银币：120</p>"));

        // With history available, back must call goBack once and leave the activity running; only
        // the iv_back button finishes it.
        shadowOf(game.mainWebView).setCanGoBack(true); // back walks the game's pages first
        game.onBackPressed();
        assertEquals(1, shadowOf(game.mainWebView).getGoBackInvocations());
        assertFalse(game.isFinishing());
        game.findViewById(R.id.iv_back).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void signedOutPlayersEnterAsGuestsAndAnExpiredTokenIsRefused() throws Exception {
        // Robolectric gives each test a fresh application, so no login is set here and the server
        // answers as for a guest with 0 coins.
        assertTrue(answer(toGame().getStringExtra("url")).contains("<p>玩家：游客</p><p>银币：0</p>"));

        LoginBean bean = new LoginBean();
        bean.setUser_token("tok-expired");
        BaseApplication.getInstance().setLoginBean(bean);
        BaseApplication.getInstance().setHas_login(true);
        // A token this test never seeds; the server answers with its expired-login message rather
        // than a guest page.
        assertTrue(answer(toGame().getStringExtra("url")).contains("<p>用户登陆状态失效,请重新登陆</p>"));
    }
}
