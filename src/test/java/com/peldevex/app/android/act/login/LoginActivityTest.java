/*
 * Robolectric tests for the login screen: phone and password login, registration with an SMS code,
 * the third-party buttons, and the forgotten-password flow. Accounts are created on the stub
 * server through user() without signing in, and codes are read from the server's codes map, keyed
 * by phone. Refusals are either checked at once, for input the screen rejects itself, or awaited
 * as toasts from server answers. The outcome of a login is read from BaseApplication, the local
 * manager and the activity's result.
 */
package com.peldevex.app.android.act.login;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.login.AccountUi.type;
import static com.peldevex.app.android.act.login.AccountUi.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.utils.common.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

/** Log in, the login methods, registration with an SMS code, third-party sign-in, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800138000";

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * The login panel becomes visible only after setup has finished its work, so tests wait for it
     * before typing.
     */
    private static LoginActivity open() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.await(() -> a.findViewById(R.id.lly_login).getVisibility() == View.VISIBLE);
        return a;
    }

    private static void awaitToast(String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void login(Activity a, String phone, String pwd) {
        type(a, R.id.et_phone_login, phone);
        type(a, R.id.et_pwd_login, pwd);
        click(a.findViewById(R.id.btn_login));
    }

    /** Sends the code to phone from the register page and returns the code the server issued. */
    private static String requestCode(Activity a, String phone) throws Exception {
        type(a, R.id.et_phone_register, phone);
        click(a.findViewById(R.id.bt_get_code_register));
        awaitToast("短信发送成功");
        return StubServer.state().codes.get(phone);
    }

    private static void register(Activity a, String phone, String pwd, String code) {
        type(a, R.id.et_phone_register, phone);
        type(a, R.id.et_pwd_register, pwd);
        type(a, R.id.et_code_register, code);
        click(a.findViewById(R.id.bt_register));
    }

    @Test
    public void showsTheLoginMethodsTheServerOffers() throws Exception {
        LoginActivity a = open();
        // The QQ, WeChat and Xiaomi rows are shown only because the server offers those methods.
        for (int id : new int[]{R.id.rl_qq, R.id.rl_wechat, R.id.rl_xm}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        // Creates the account on the server without signing in.
        JsonObject u = user(PHONE, "secret1", "老王");
        LoginActivity a = open();
        login(a, PHONE, "secret1");
        TestServer.await(a::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(BaseApplication.getInstance().isHas_login());
        assertEquals(u.get("user_token").getAsString(), BaseApplication.getInstance().getLoginBean().getUser_token());
        // The login bean's code holds the phone number.
        assertEquals(PHONE, BaseApplication.getInstance().getLoginBean().getCode());
        assertEquals("老王", BaseApplication.getLocalManager().getUsername());
    }

    @Test
    public void wrongPasswordUnknownPhoneAndBadInputDoNotLogIn() throws Exception {
        user(PHONE, "secret1", "老王");
        LoginActivity a = open();
        login(a, PHONE, "secret2");
        awaitToast("密码错误");
        login(a, "13900139000", "secret1");
        awaitToast("手机号不存在");
        // A 10-digit phone and a 5-character password are refused by the screen itself, so their
        // toasts are checked without waiting.
        login(a, "1380013800", "secret1");
        assertEquals(a.getString(R.string.check_phone_wrong), ShadowToast.getTextOfLatestToast());
        login(a, PHONE, "12345");
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());

        assertFalse(a.isFinishing());
        assertFalse(BaseApplication.getInstance().isHas_login());
    }

    @Test
    public void registersWithTheCodeTheServerSent() throws Exception {
        LoginActivity a = open();
        String code = requestCode(a, PHONE);
        // Sending a code disables the button while its countdown runs.
        assertFalse(a.findViewById(R.id.bt_get_code_register).isEnabled());

        register(a, PHONE, "secret1", code);
        TestServer.await(a::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject u = StubServer.state().users.get(PHONE);
        assertEquals(CommonUtils.getMD5("secret1"), u.get("pwd").getAsString());
        assertEquals(u.get("user_token").getAsString(), BaseApplication.getInstance().getLoginBean().getUser_token());
        // The server drops a code once registration has used it.
        assertNull(StubServer.state().codes.get(PHONE));
    }

    @Test
    public void registrationRefusesATakenPhoneAndACodeNotIssued() throws Exception {
        user(PHONE, "secret1", "老王");
        LoginActivity a = open();
        type(a, R.id.et_phone_register, PHONE);
        click(a.findViewById(R.id.bt_get_code_register));
        awaitToast("手机号已注册");
        // A taken phone gets no code.
        assertNull(StubServer.state().codes.get(PHONE));

        String other = "13900139000";
        // No code was ever sent to this phone, so any code is refused as expired, not as wrong.
        register(a, other, "secret1", "123456");
        awaitToast("验证码失效，请重获验证码");
        String code = requestCode(a, other);
        // A different six-digit code, picked as in otherThan, gives 验证码不正确 and not the expired
        // message.
        register(a, other, "secret1", code.equals("000000") ? "000001" : "000000");
        awaitToast("验证码不正确");

        assertFalse(StubServer.state().users.containsKey(other));
        assertFalse(a.isFinishing());
    }

    @Test
    public void qqWeChatAndXiaomiSignInsAreNotAvailable() throws Exception {
        LoginActivity a = open();
        // QQ fails, WeChat reports that it is not installed, and Xiaomi does nothing; none of them
        // starts a screen or signs in.
        click(a.findViewById(R.id.btn_qq));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.btn_weChat));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.btn_xm));

        assertFalse(a.isFinishing());
        assertNull(AccountUi.nextStarted());
        assertFalse(BaseApplication.getInstance().isHas_login());
    }

    @Test
    public void forgottenPasswordIsSetAgainWithTheIssuedCode() throws Exception {
        user(PHONE, "secret1", "老王");
        LoginActivity a = open();
        click(a.findViewById(R.id.tv_forget_pwd_login));
        Intent next = AccountUi.nextStarted();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();

        type(r, R.id.et_phone_reset_pwd, "13900139000");
        click(r.findViewById(R.id.bt_save_reset_pwd));
        awaitToast("手机号不存在");
        type(r, R.id.et_phone_reset_pwd, PHONE);
        click(r.findViewById(R.id.bt_save_reset_pwd));
        // ll_07 appears once the phone is accepted, and the screen shows that phone.
        TestServer.await(() -> r.findViewById(R.id.ll_07).getVisibility() == View.VISIBLE);
        assertEquals(PHONE, AccountUi.text(r, R.id.tv_phone_num_reset_pwd));
        // once the minute has run out, 获取验证码 sends a new code
        StubServer.state().codes.remove(PHONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(r.findViewById(R.id.bt_get_code_reset_pwd).isEnabled());
        click(r.findViewById(R.id.bt_get_code_reset_pwd));
        TestServer.await(() -> StubServer.state().codes.containsKey(PHONE));

        String code = StubServer.state().codes.get(PHONE);
        // A wrong code with a valid new password must be refused before the right code is tried.
        type(r, R.id.et_code_reset_pwd, code.equals("000000") ? "000001" : "000000");
        type(r, R.id.et_pwd_reset_pwd, "secret9");
        click(r.findViewById(R.id.bt_save_reset_pwd));
        awaitToast("验证码不正确");
        type(r, R.id.et_code_reset_pwd, code);
        click(r.findViewById(R.id.bt_save_reset_pwd));
        awaitToast("修改密码成功");

        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // The new password is stored as its MD5.
        assertEquals(CommonUtils.getMD5("secret9"), StubServer.state().users.get(PHONE).get("pwd").getAsString());
    }
}
