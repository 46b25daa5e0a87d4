/*
 * Robolectric tests for binding a third-party account to a phone. Each test seeds BaseApplication
 * with the third-party user bean a finished sign-in would leave, then either lets LoginActivity
 * route to BindPhoneActivity (WeChat) or builds BindPhoneActivity with a loginType extra (QQ). The
 * results are checked in the server record's third map, where WeChat ids are kept under "3" and QQ
 * ids under "2", and in the local login.
 */
package com.peldevex.app.android.act.login;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.bean.down.TencentLoginDown;
import com.peldevex.app.android.bean.down.WeChatUserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * A third-party account not yet bound to a phone: the sign-in SDKs are stand-ins that never sign in,
 * so each test puts in the app what a finished sign-in leaves there (the third-party user and its id).
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private static final String PHONE = "13800138000";

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static void awaitToast(String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills in phone and password and taps bind; on the new-phone page, the SMS code must already
     * be typed.
     */
    private static void bind(Activity b, String phone, String pwd) {
        type(b, R.id.et_phone_binding_phone, phone);
        type(b, R.id.et_pwd_binding_phone, pwd);
        click(b.findViewById(R.id.bt_binding));
    }

    @Test
    public void unboundWeChatAccountBindsANewPhoneAndThenLogsIn() throws Exception {
        WeChatUserInfoBean weChat = new WeChatUserInfoBean();
        weChat.setOpenid("wx-1");
        weChat.setNickname("微信用户");
        weChat.setAccess_token("wx-token");
        BaseApplication.getInstance().setWeChatLoginBean(weChat);
        // With a WeChat user present, the login screen asks the server about its openid; an
        // unknown id leads to BindPhoneActivity. The controller is kept so the same screen can be
        // resumed later.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // A one-slot array, because the polling lambda cannot assign a local variable; it waits
        // until some start has been queued.
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = AccountUi.nextStarted()) != null);

        assertEquals(BindPhoneActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("WeChat", started[0].getStringExtra("loginType"));
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, started[0]).setup().get();
        type(b, R.id.et_phone_binding_phone, PHONE);
        click(b.findViewById(R.id.bt_get_code_binding_phone));
        awaitToast("短信发送成功");
        type(b, R.id.et_code_binding_phone, StubServer.state().codes.get(PHONE));
        bind(b, PHONE, "secret1");
        TestServer.await(b::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        JsonObject u = StubServer.state().users.get(PHONE);
        // The new account takes its nickname from the WeChat user and records the openid under key
        // "3".
        assertEquals("wx-1", u.getAsJsonObject("third").get("3").getAsString());
        assertEquals("微信用户", u.get("nick_name").getAsString());
        assertTrue(BaseApplication.getInstance().isHas_login());
        assertEquals("WeChat", BaseApplication.getLocalManager().getThird_login_type());

        // back on the login page, the WeChat id is now known: it logs in
        BaseApplication.getInstance().logout();
        BaseApplication.getInstance().setWeChatLoginBean(weChat);
        login.pause().resume();
        TestServer.await(login.get()::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(u.get("user_token").getAsString(), BaseApplication.getInstance().getLoginBean().getUser_token());
    }

    @Test
    public void bindingAnExistingAccountNeedsItsPassword() throws Exception {
        AccountUi.user(PHONE, "secret1", "老王");
        TencentLoginDown qq = new TencentLoginDown();
        qq.setOpenid("qq-1");
        qq.setNickname("QQ用户");
        BaseApplication.getInstance().setTencentLoginDown(qq);
        // The QQ path is opened directly, with the loginType extra the login screen would pass.
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("loginType", "QQ")).setup().get();

        click(b.findViewById(R.id.tv_binding_my_account));
        assertEquals("绑定已有账号", AccountUi.text(b, R.id.tv_title));
        // Binding an existing account hides ll_10, so no SMS code is asked for.
        assertEquals(View.GONE, b.findViewById(R.id.ll_10).getVisibility());
        bind(b, "13900139000", "secret1");
        awaitToast("手机号不存在");
        bind(b, PHONE, "secret2");
        awaitToast("密码错误");
        // The refused attempts left the account without a QQ id.
        assertFalse(StubServer.state().users.get(PHONE).getAsJsonObject("third").has("2"));

        bind(b, PHONE, "secret1");
        TestServer.await(b::isFinishing);
        assertEquals("qq-1", StubServer.state().users.get(PHONE).getAsJsonObject("third").get("2").getAsString());
        // The local name comes from the existing account's nickname, not from the QQ nickname.
        assertEquals("老王", BaseApplication.getLocalManager().getUsername());
    }
}
