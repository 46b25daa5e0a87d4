/*
 * Checks the my-centre tab in MainActivity. Signed in, it shows the user's name and the gold and
 * silver coins the stub server reports, written in 万 and 亿. Signed out, it shows the login button
 * and sends gated rows to the login screen. AccountUi creates users and opens the tab, and
 * nextStarted reads the activity each click starts. One test logs in through the real login screen
 * and checks that the tab refreshes when its host is paused and resumed.
 */
package com.peldevex.app.android.fragment;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.login.AccountUi.myTab;
import static com.peldevex.app.android.act.login.AccountUi.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.MainActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.SurggestActivity;
import com.peldevex.app.android.act.login.AccountUi;
import com.peldevex.app.android.act.login.AccoutMessageActivity;
import com.peldevex.app.android.act.login.AccoutSettingActivity;
import com.peldevex.app.android.act.login.BetTranscriptActivity;
import com.peldevex.app.android.act.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** My centre in its host's tab: signed in with the coins the server counts, or signed out. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private static final String PHONE = "13800138000";

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and returns the class name of the activity that click started.
     */
    private static String opens(View v, int id) {
        click(v.findViewById(id));
        Intent i = nextStarted();
        return i.getComponent().getClassName();
    }

    @Test
    public void signedInShowsTheNameAndTheCoinsTheServerCounts() throws Exception {
        // signIn returns the stub server's user record, so coins set on that record are what the
        // server then reports.
        JsonObject u = AccountUi.signIn(PHONE, "secret1", "老王");
        u.addProperty("gld_money", 12345);
        u.addProperty("slv_money", 1500000);
        View my = myTab();
        // Silver reads "0" until the server answers, so the test waits for any other value.
        TestServer.await(() -> !"0".equals(text(my, R.id.tv_slv_money)));

        // 12345 reads as 1.23万 and 1500000 as 150万: amounts of ten thousand or more are shown in
        // units of 10000, with trailing zeros dropped.
        assertEquals("1.23万", text(my, R.id.tv_gld_money));
        assertEquals("150万", text(my, R.id.tv_slv_money));
        assertEquals("老王", text(my, R.id.tv_username));
        assertEquals(View.GONE, my.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_coin).getVisibility());
        assertEquals(BetTranscriptActivity.class.getName(), opens(my, R.id.layout_bet));
        assertEquals(AccoutSettingActivity.class.getName(), opens(my, R.id.img_settings));
    }

    @Test
    public void coinsReadInTenThousandsAndHundredMillions() {
        // getCoinText works on a fresh fragment that is not attached. 123456 gives 12.35万, rounded
        // to two decimals, while 9999999 gives 999万 and 250000000 gives 2亿, so larger amounts are
        // cut down to whole units rather than rounded up.
        MyFragment f = new MyFragment();
        assertEquals("9999", f.getCoinText(9999));
        assertEquals("1万", f.getCoinText(10000));
        assertEquals("1.5万", f.getCoinText(15000));
        assertEquals("12.35万", f.getCoinText(123456));
        assertEquals("999万", f.getCoinText(9999999));
        assertEquals("2亿", f.getCoinText(250000000));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSignsOut() throws Exception {
        JsonObject u = AccountUi.signIn(PHONE, "secret1", "老王");
        // Changing the stored token on the server makes the app's token unknown, as if another
        // device had signed in.
        u.addProperty("user_token", "another-device");
        View my = myTab();
        TestServer.await(() -> "用户登陆状态失效,请重新登陆".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(BaseApplication.getInstance().isHas_login());
        assertEquals(View.VISIBLE, my.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.ll_coin).getVisibility());
    }

    @Test
    public void signedOutTheGatedRowsAskForALogin() {
        View my = myTab();
        assertEquals(View.VISIBLE, my.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.ll_coin).getVisibility());
        assertEquals(LoginActivity.class.getName(), opens(my, R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), opens(my, R.id.layout_bet));
        assertEquals(LoginActivity.class.getName(), opens(my, R.id.img_account));
        assertEquals(SurggestActivity.class.getName(), opens(my, R.id.layout_surggest));
    }

    @Test
    public void afterALoginOrLogoutElsewhereTheTabShowsTheNewState() throws Exception {
        // Creates the account on the server without signing the app in.
        AccountUi.user(PHONE, "secret1", "老王");
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        View my = myTab(host);
        click(my.findViewById(R.id.btn_login));
        // The intent the click started is launched as the real login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        TestServer.await(() -> login.findViewById(R.id.lly_login).getVisibility() == View.VISIBLE);
        AccountUi.type(login, R.id.et_phone_login, PHONE);
        AccountUi.type(login, R.id.et_pwd_login, "secret1");
        click(login.findViewById(R.id.btn_login));
        // The login screen finishes itself once the server accepts the login.
        TestServer.await(login::isFinishing);

        // The tab refreshes its signed-in state on resume, so pausing and resuming the host stands
        // in for returning from the login screen.
        host.pause().resume();
        assertEquals("老王", text(my, R.id.tv_username));
        assertEquals(View.GONE, my.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_coin).getVisibility());

        // A logout made outside the tab also shows only after the next resume.
        BaseApplication.getInstance().logout();
        host.pause().resume();
        assertEquals(View.VISIBLE, my.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.ll_coin).getVisibility());
    }

    @Test
    public void messagesShowTheirTitleAndAnyTapCloses() {
        View my = myTab();
        click(my.findViewById(R.id.img_message));
        Intent i = nextStarted();
        assertEquals(AccoutMessageActivity.class.getName(), i.getComponent().getClassName());
        AccoutMessageActivity m = Robolectric.buildActivity(AccoutMessageActivity.class, i).setup().get();
        assertEquals("消息", AccountUi.text(m, R.id.tv_title));
        // The back button finishes the message screen.
        click(m.findViewById(R.id.img_back));
        assertTrue(m.isFinishing());
    }
}
