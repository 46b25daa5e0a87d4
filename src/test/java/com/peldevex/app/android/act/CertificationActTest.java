/*
 * Robolectric tests of CertificationAct against the stub server. A signed-in user requests a code,
 * submits the form and is marked bound on both server and client, after which the screen shows the
 * masked name and ID. A second test walks the client-side checks, a code never issued and a token
 * changed on the server.
 */
package com.peldevex.app.android.act;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.login.AccountUi.text;
import static com.peldevex.app.android.act.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.login.AccountUi;
import com.peldevex.app.android.act.login.AccoutSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Real-name certification: the form, its checks and the code, then the masked identity. */
@RunWith(RobolectricTestRunner.class)
public class CertificationActTest {

    /**
     * A number that passes the app's mobile check.
     */
    private static final String PHONE = "13800138000";
    /**
     * An 18-character ID ending in X; the other ID tried below differs only in its last character
     * and is refused.
     */
    private static final String ID = "11010519491231002X";

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The certification screen as the settings hub opens it. */
    private static CertificationAct open() {
        // Opening through the settings hub also checks that the hub's row starts this screen.
        AccoutSettingActivity settings = Robolectric.buildActivity(AccoutSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_authentication));
        Intent i = AccountUi.nextStarted();
        return Robolectric.buildActivity(CertificationAct.class, i).setup().get();
    }

    /**
     * Fills phone, name, ID and code in form order, then taps submit; the phone is always PHONE.
     */
    private static void fill(CertificationAct c, String name, String id, String code) {
        type(c, R.id.et_phone_number, PHONE);
        type(c, R.id.et_real_name, name);
        type(c, R.id.et_id_code, id);
        type(c, R.id.et_code_binding_phone, code);
        click(c.findViewById(R.id.bt_binding));
    }

    private static void awaitToast(String text) throws Exception {
        // Compares only the latest toast, so an earlier toast with the same text would also
        // satisfy it.
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void certifiesWithTheIssuedCodeAndThenShowsTheMaskedIdentity() throws Exception {
        // signIn returns the server's user record, so later assertions read what the server
        // stored.
        JsonObject u = AccountUi.signIn(PHONE, "secret1", "老王");
        CertificationAct c = open();
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_no_bound).getVisibility());
        type(c, R.id.et_phone_number, PHONE);
        click(c.findViewById(R.id.bt_get_code_binding_phone));
        awaitToast("短信发送成功");
        // The code is read from the server's state for this phone, the one just sent.
        fill(c, "张三丰", ID, StubServer.state().codes.get(PHONE));
        // Success finishes the activity, so waiting on isFinishing waits for the whole request.
        TestServer.await(c::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(u.get("bound").getAsBoolean());
        assertEquals(ID, u.get("id_code").getAsString());
        assertTrue(BaseApplication.getInstance().getLoginBean().isBound());

        CertificationAct bound = open();
        assertEquals(View.VISIBLE, bound.findViewById(R.id.rl_bound).getVisibility());
        // The name keeps its first character and masks each other one: 张三丰 becomes 张**.
        assertEquals("张**", text(bound, R.id.tv_real_name));
        // The ID keeps its first six and last four characters with eight stars between: 6 + 8 + 4
        // = 18.
        assertEquals("110105********002X", text(bound, R.id.tv_id_code));
    }

    @Test
    public void refusesABadIdOrNameACodeNotIssuedAndALapsedLogin() throws Exception {
        JsonObject u = AccountUi.signIn(PHONE, "secret1", "老王");
        CertificationAct c = open();
        // These three failures are asserted without waiting, so each is decided on the client
        // before any request.
        fill(c, "张三丰", "110105194912310021", "123456");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // A Latin-letter name fails the name check.
        fill(c, "Zhang", ID, "123456");
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        fill(c, "张三丰", ID, "");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // A well-formed code the server never issued is refused there, and the user stays unbound.
        fill(c, "张三丰", ID, "123456");
        awaitToast("验证码失效，请重获验证码");
        assertFalse(u.get("bound").getAsBoolean());

        // Changing the token on the server makes the client's token stale, as if the user had
        // signed in elsewhere.
        u.addProperty("user_token", "another-device");
        click(c.findViewById(R.id.bt_get_code_binding_phone));
        awaitToast("用户登陆状态失效,请重新登陆");
        // The stale login is cleared on the client, but the screen stays open.
        assertFalse(BaseApplication.getInstance().isHas_login());
        assertFalse(c.isFinishing());
    }
}
