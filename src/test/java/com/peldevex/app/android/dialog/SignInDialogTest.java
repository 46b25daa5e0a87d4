/*
 * Checks the daily sign-in dialog that a page opens through the bridge's openSignView: which day
 * of the run is current, which earlier days show as used, and claiming today's silver coins
 * against the stub server. Setup registers one user on the stub server and signs the application
 * in with the same token, so the server accepts its requests. signedDaysAgo adds past sign-in
 * records before the dialog opens. The outcome of a claim goes back to the page as a call to the
 * named JavaScript callback with 1 or 0.
 */
package com.peldevex.app.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.plugins.JavaScriptInterface;
import com.peldevex.app.android.ui.MainWebActivity;
import com.peldevex.app.android.utils.common.HttpParamUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.StubServer;

/** The daily sign-in a page opens (openSignView): the days of the run, claiming today's silver coins. */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest {

    /**
     * The phone doubles as the login code and as the key for the stub user and its sign-in
     * records.
     */
    private static final String PHONE = "13800138000";
    /**
     * The stub server's own user record, kept so the test can read the coins a claim credits to
     * it.
     */
    private JsonObject user;
    private MainWebActivity page;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = new JsonObject();
        user.addProperty("phone", PHONE);
        user.addProperty("user_token", "tok-sign");
        StubServer.state().users.put(PHONE, user);
        LoginBean bean = new LoginBean();
        bean.setUser_token("tok-sign");
        bean.setCode(PHONE);
        BaseApplication.getInstance().setLoginBean(bean);
        BaseApplication.getInstance().setHas_login(true);
        page = Robolectric.buildActivity(MainWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainWebActivity.class).putExtra("url", "file:///android_asset/www/modules/personal.html#/")).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The page asks for the sign-in; returns the dialog the answer opens. */
    private Dialog open() throws Exception {
        // Remembered so the wait below ends only on a newly opened dialog, not on one left from an
        // earlier open.
        Dialog before = ShadowDialog.getLatestDialog();
        ((JavaScriptInterface) shadowOf(page.mainWebView).getJavascriptInterface("appyqd")).openSignView("my_sign");
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SignInDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Each argument adds one sign-in record dated that many days before today, with no bonus.
     */
    private void signedDaysAgo(int... days) {
        for (int d : days) {
            JsonObject o = new JsonObject();
            o.addProperty("phone", PHONE);
            o.addProperty("day", LocalDate.now().minusDays(d).toString());
            o.addProperty("bonus", 0);
            StubServer.state().signins.add(o);
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String loaded() {
        return shadowOf(page.mainWebView).getLastLoadedUrl();
    }

    @Test
    public void firstSignInShowsTheDaysAndClaimsTheFirstDaysCoins() throws Exception {
        Dialog dialog = open();
        // On a first sign-in the eighth-day slot is shown too, with 100 coins against 10 on day
        // one.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_day8).getVisibility());
        assertEquals("10", text(dialog, R.id.tv_money_day1));
        assertEquals("100", text(dialog, R.id.tv_money_day8));
        // The current day's amount is drawn in this highlight colour.
        assertEquals(Color.parseColor("#3fb9ff"), ((TextView) dialog.findViewById(R.id.tv_money_day1)).getCurrentTextColor());
        assertEquals("领取", text(dialog, R.id.tv_get));

        dialog.findViewById(R.id.ll_get).performClick();
        TestServer.await(() -> dialog.findViewById(R.id.rl_get_ok).getVisibility() == View.VISIBLE);
        assertEquals("银币+10", text(dialog, R.id.tv_add_money));
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_get).getVisibility());
        // A successful claim reports 1 to the page and credits 10 silver coins to the stub user.
        TestServer.await(() -> "javascript:my_sign(1)".equals(loaded()));
        assertEquals(10, user.get("slv_money").getAsInt());

        // The follow-up button opens the experience page in a new screen and closes the dialog.
        dialog.findViewById(R.id.ll_get_more).performClick(); // 去体验
        assertEquals("file:///android_asset/www/modules/experience.html?chi=3#/",
                shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRunOfDaysMovesTheSlotAndTodayIsClaimedOnce() throws Exception {
        // Days 1 and 2 ago are consecutive, but day 3 is missing, so the record from day 4 does
        // not extend the run: two days signed, and today is day three.
        signedDaysAgo(1, 2, 4);
        Dialog dialog = open(); // yesterday and the day before: the third day of the run
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_used_day1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_used_day2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_used_day3).getVisibility());
        assertEquals(Color.parseColor("#3fb9ff"), ((TextView) dialog.findViewById(R.id.tv_money_day3)).getCurrentTextColor());

        // This record is added after the dialog opened, so the dialog still offers a claim but the
        // server refuses it.
        signedDaysAgo(0); // meanwhile claimed elsewhere: the server refuses a second claim
        dialog.findViewById(R.id.ll_get).performClick();
        // A refused claim reports 0, shows a failure toast and leaves the user with no silver
        // coins.
        TestServer.await(() -> "javascript:my_sign(0)".equals(loaded()));
        assertEquals("领取失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(user.has("slv_money"));

        Dialog again = open(); // today is taken: nothing to claim
        assertEquals("今日已领取", text(again, R.id.tv_get));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_used_day3).getVisibility());
        // The shared parameter map is emptied first, so anything found in it afterwards would have
        // come from this click.
        HttpParamUtil.getHttpParam().clear();
        again.findViewById(R.id.ll_get).performClick();
        assertTrue(HttpParamUtil.getHttpParam().isEmpty()); // no claim is sent
    }
}
