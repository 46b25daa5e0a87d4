/*
 * Opens SurggestActivity the way the My tab does, submits the form, and checks the toasts and what
 * the stub server stored in its feedback list. The server is started before and stopped after
 * every test. One test sends feedback without signing in; the other signs in through AccountUi and
 * checks the form's validation before a valid send.
 */
package com.peldevex.app.android.act;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.login.AccountUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Feedback from My centre, anonymous or signed in. */
@RunWith(RobolectricTestRunner.class)
public class SurggestActivityTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static SurggestActivity open() {
        // Taps the feedback entry on the My tab and builds the activity from the intent that tap
        // started, so the activity receives what the app would pass it.
        click(AccountUi.myTab().findViewById(R.id.layout_surggest));
        Intent i = AccountUi.nextStarted();
        return Robolectric.buildActivity(SurggestActivity.class, i).setup().get();
    }

    /**
     * Fills both fields and then taps commit; validation runs on each tap.
     */
    private static void send(SurggestActivity a, String phone, String content) {
        type(a, R.id.editPhone, phone);
        type(a, R.id.editContent, content);
        click(a.findViewById(R.id.btnCommit));
    }

    @Test
    public void sendsAnonymousFeedback() throws Exception {
        SurggestActivity a = open();
        send(a, "13800138000", "希望增加开奖提醒");
        // The activity finishes itself once the server accepts the feedback, so waiting on
        // isFinishing waits for the whole round trip.
        TestServer.await(a::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject f = StubServer.state().feedback.get(0);
        // With no signed-in user, the request carries usercode 0 and username 匿名.
        assertEquals("0", f.get("usercode").getAsString());
        assertEquals("匿名", f.get("username").getAsString());
        assertEquals("13800138000", f.get("phone").getAsString());
        assertEquals("希望增加开奖提醒", f.get("content").getAsString());
    }

    @Test
    public void checksTheFormAndSignsWithTheUsersToken() throws Exception {
        JsonObject u = AccountUi.signIn("13800138000", "secret1", "老王");
        SurggestActivity a = open();
        // Empty content is rejected first, then an empty phone, then a number the app's phone
        // check refuses. None of these reaches the server, as the empty feedback list shows.
        send(a, "13800138000", "");
        assertEquals("请填写用户建议", ShadowToast.getTextOfLatestToast());
        send(a, "", "建议");
        assertEquals(a.getString(R.string.check_phone_null), ShadowToast.getTextOfLatestToast());
        send(a, "12800138000", "建议");
        assertEquals(a.getString(R.string.check_phone_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(StubServer.state().feedback.isEmpty());

        send(a, "13800138000", "建议");
        TestServer.await(a::isFinishing);
        // When signed in, usercode carries the user's token instead of 0.
        assertEquals(u.get("user_token").getAsString(), StubServer.state().feedback.get(0).get("usercode").getAsString());
    }
}
