/*
 * Robolectric tests for the account settings screen and the phone and password changes it starts,
 * run against a stub server that is started before each test and stopped after it, so users and
 * SMS codes never carry over between tests. Each test first signs in through AccountUi, which
 * leaves a login in BaseApplication, and only then builds the screen, because the screen reads the
 * login when it is set up. Taps are checked through the intent each one queues, and that intent is
 * then used to build ResetActivity. Outcomes are read from toasts, BaseApplication and the live
 * StubServer.state() maps.
 */
package com.peldevex.app.android.act.login;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.login.AccountUi.nextStarted;
import static com.peldevex.app.android.act.login.AccountUi.text;
import static com.peldevex.app.android.act.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.AboutAct;
import com.peldevex.app.android.act.CertificationAct;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.dialog.CleanCacheDialog;
import com.peldevex.app.android.dialog.LogoutDialog;
import com.peldevex.app.android.utils.common.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

/** The account settings hub, its logout dialog, and the phone and password changes it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccoutSettingActivityTest {

    /**
     * The signed-in user's phone; the masked form asserted below keeps its first three and last
     * four digits and puts four stars between them.
     */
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
     * setup() runs the screen through create, start and resume so its views are filled before any
     * assertion; any sign-in must happen before this call.
     */
    private static AccoutSettingActivity settings() {
        return Robolectric.buildActivity(AccoutSettingActivity.class).setup().get();
    }

    /**
     * Server answers arrive asynchronously, so this polls until the latest toast has the text; if
     * that text is already the latest toast, it returns at once.
     */
    private static void awaitToast(String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a row of the hub and returns the screen it starts. */
    private static Intent open(Activity a, int row) {
        // The intent comes from AccountUi's queue of started activities, so each call consumes the
        // start its own tap caused.
        click(a.findViewById(row));
        return nextStarted();
    }

    /**
     * Gives a six-digit code sure to differ from the issued one, to provoke a wrong-code answer:
     * "000000" gives "000001", and any other code gives "000000".
     */
    private static String otherThan(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }

    @Test
    public void showsTheMaskedPhoneAndOpensEachRow() {
        AccountUi.signIn(PHONE, "secret1", "老王");
        // Marks the stored login as bound and writes it back before settings() is built, so the
        // authentication row reads 已认证 and the certification intent carries isbound true.
        LoginBean bean = BaseApplication.getInstance().getLoginBean();
        bean.setBound(true);
        BaseApplication.getInstance().setLoginBean(bean);
        AccoutSettingActivity a = settings();

        // "13800138000" is shown as "138****8000".
        assertEquals("138****8000", text(a, R.id.tv_my_phone));
        assertEquals("已认证", text(a, R.id.tv_bound));
        // Default 0 makes a missing extra fail; the phone row passes typeCode 1 and the password
        // row passes 2, and ResetActivity picks its mode from that value.
        assertEquals(1, open(a, R.id.rl_phone_settings).getIntExtra("typeCode", 0));
        assertEquals(2, open(a, R.id.rl_pwd_settings).getIntExtra("typeCode", 0));
        Intent cert = open(a, R.id.rl_authentication);
        assertEquals(CertificationAct.class.getName(), cert.getComponent().getClassName());
        assertTrue(cert.getBooleanExtra("isbound", false));
        assertEquals(AboutAct.class.getName(), open(a, R.id.rl_about_us).getComponent().getClassName());
        // Clearing the cache opens a dialog and starts no screen, so it is checked through
        // ShadowDialog rather than open().
        click(a.findViewById(R.id.rl_clear_cache));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CleanCacheDialog);
    }

    @Test
    public void signedOutTheAccountRowsAndLogoutAreHidden() {
        // Nothing is signed in here, so both the account rows and logout must be hidden.
        AccoutSettingActivity a = settings();
        assertEquals(View.GONE, a.findViewById(R.id.ll_my).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_logout).getVisibility());
    }

    @Test
    public void logoutDialogLogsOutOnlyWhenConfirmed() {
        AccountUi.signIn(PHONE, "secret1", "老王");
        AccoutSettingActivity a = settings();
        click(a.findViewById(R.id.rl_logout));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LogoutDialog);
        // bt_left only dismisses the dialog, and the login stays.
        click(d.findViewById(R.id.bt_left));
        assertFalse(d.isShowing());
        assertTrue(BaseApplication.getInstance().isHas_login());

        // The first dialog was dismissed, so a fresh one is opened to confirm this time.
        click(a.findViewById(R.id.rl_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_right));
        // Advances the main looper by 800 ms so that work posted by the confirmed logout runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(BaseApplication.getInstance().isHas_login());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changesThePhoneAfterCheckingTheOldOne() throws Exception {
        // u is kept so the end of the test can show that the server moved this same record to the
        // new phone.
        JsonObject u = AccountUi.signIn(PHONE, "secret1", "老王");
        // Registers a second account so that 13900139000 is taken and the new-phone step must
        // refuse it.
        AccountUi.user("13900139000", "secret2", "小李");
        // Built from the intent the phone row started (typeCode 1), so the screen opens on
        // checking the current phone.
        ResetActivity r = Robolectric.buildActivity(ResetActivity.class, open(settings(), R.id.rl_phone_settings)).setup().get();
        assertEquals(PHONE, text(r, R.id.tv_phone));

        click(r.findViewById(R.id.bt_get_code_reset));
        awaitToast("短信发送成功");
        // The server keeps the last code it sent in codes, keyed by phone.
        String code = StubServer.state().codes.get(PHONE);
        type(r, R.id.et_code_reset, otherThan(code));
        click(r.findViewById(R.id.bt_save_reset));
        awaitToast("验证码不正确");
        // A wrong code leaves the screen on its first step.
        assertEquals("验证当前手机号", text(r, R.id.tv_title));
        type(r, R.id.et_code_reset, code);
        click(r.findViewById(R.id.bt_save_reset));
        // The title change is the sign that the old phone was verified and the second step is
        // showing.
        TestServer.await(() -> "设置新手机号".equals(text(r, R.id.tv_title)));

        type(r, R.id.et_phone_reset, "13900139000");
        click(r.findViewById(R.id.bt_get_code_reset));
        awaitToast("手机号已注册");
        type(r, R.id.et_phone_reset, "13700137000");
        click(r.findViewById(R.id.bt_get_code_reset));
        awaitToast("短信发送成功");
        // The new phone's code is read after its own send succeeded, so it is the code just
        // issued.
        type(r, R.id.et_code_reset, StubServer.state().codes.get("13700137000"));
        click(r.findViewById(R.id.bt_save_reset));
        TestServer.await(r::isFinishing);

        // Success sets RESULT_OK, signs the user out and starts the login screen; on the server
        // the record is now under the new key, and the old key is gone.
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(BaseApplication.getInstance().isHas_login());
        assertEquals(u, StubServer.state().users.get("13700137000"));
        assertFalse(StubServer.state().users.containsKey(PHONE));
    }

    @Test
    public void changesThePasswordGivenTheOldOne() throws Exception {
        AccountUi.signIn(PHONE, "secret1", "老王");
        ResetActivity r = Robolectric.buildActivity(ResetActivity.class, open(settings(), R.id.rl_pwd_settings)).setup().get();
        assertEquals("修改密码", text(r, R.id.tv_title));

        type(r, R.id.et_old_pwd, "secret0");
        type(r, R.id.et_new_pwd, "secret9");
        type(r, R.id.et_new_pwd_again, "secret8");
        click(r.findViewById(R.id.bt_save_change_pwd));
        assertEquals(r.getString(R.string.check_pwd_wrong), ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_new_pwd_again, "secret9");
        click(r.findViewById(R.id.bt_save_change_pwd));
        // With the new passwords matching, the server refuses the wrong old one, and the user
        // stays signed in.
        awaitToast("原密码错误");
        assertTrue(BaseApplication.getInstance().isHas_login());

        // Only the old password changes; both new fields still hold secret9.
        type(r, R.id.et_old_pwd, "secret1");
        click(r.findViewById(R.id.bt_save_change_pwd));
        TestServer.await(r::isFinishing);
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // The server stores the MD5 of the new password, not the password itself.
        assertEquals(CommonUtils.getMD5("secret9"), StubServer.state().users.get(PHONE).get("pwd").getAsString());
        assertFalse(BaseApplication.getInstance().isHas_login());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
