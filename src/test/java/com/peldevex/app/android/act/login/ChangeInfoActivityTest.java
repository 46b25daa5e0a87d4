package com.peldevex.app.android.act.login;

import static com.peldevex.app.android.act.login.AccountUi.click;
import static com.peldevex.app.android.act.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The nickname, changed from My centre. */
@RunWith(RobolectricTestRunner.class)
public class ChangeInfoActivityTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void changesTheNickname() throws Exception {
        JsonObject u = AccountUi.signIn("13800138000", "secret1", "老王");
        click(AccountUi.myTab().findViewById(R.id.tv_username));
        Intent i = AccountUi.nextStarted();
        assertEquals(ChangeInfoActivity.class.getName(), i.getComponent().getClassName());
        ChangeInfoActivity c = Robolectric.buildActivity(ChangeInfoActivity.class, i).setup().get();
        assertEquals("老王", AccountUi.text(c, R.id.et_nick_name));

        type(c, R.id.et_nick_name, " ");
        click(c.findViewById(R.id.bt_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        type(c, R.id.et_nick_name, "小王");
        click(c.findViewById(R.id.bt_save));
        TestServer.await(c::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("小王", u.get("nick_name").getAsString());
        assertEquals("小王", BaseApplication.getLocalManager().getUsername());
        assertEquals("小王", BaseApplication.getInstance().getLoginBean().getNick_name());
    }
}
