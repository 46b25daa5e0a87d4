/*
 * Robolectric test of the About screen: it opens AboutAct from the intent the settings hub starts,
 * takes the help entry with refer_type 5 from the stub server's seed, and waits for the phone to
 * load. It then checks the content, the version label, the dial intent behind the call dialog, and
 * the web pages for the two terms.
 */
package com.peldevex.app.android.act;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.login.AccountUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.login.AccountUi;
import com.peldevex.app.android.act.login.AccoutSettingActivity;
import com.peldevex.app.android.act.others.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** About us, from the settings hub: the contact phone, the text, the service and privacy terms. */
@RunWith(RobolectricTestRunner.class)
public class AboutActTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void showsTheTextCallsThePhoneAndOpensTheTerms() throws Exception {
        AccoutSettingActivity settings = Robolectric.buildActivity(AccoutSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_about_us));
        // Building AboutAct from the intent the settings click started proves the hub's row leads
        // to it.
        AboutAct a = Robolectric.buildActivity(AboutAct.class, AccountUi.nextStarted()).setup().get();
        JsonObject about = null;
        // The last entry with refer_type 5 wins; if none exists, about stays null and the next
        // line fails.
        for (JsonElement e : StubServer.state().seed.getAsJsonArray("help")) {
            if (e.getAsJsonObject().get("refer_type").getAsInt() == 5) about = e.getAsJsonObject();
        }
        String phone = about.get("tag").getAsString();
        // The phone comes from a background request, so the test waits for it before reading
        // anything else.
        TestServer.await(() -> phone.equals(text(a, R.id.tv_phone)));

        assertEquals(about.get("content").getAsString(), text(a, R.id.tv_content));
        assertTrue(text(a, R.id.tv_version).startsWith("V"));
        // The permission is granted first, yet the expected result is ACTION_DIAL, which opens the
        // dialer without placing a call.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a.findViewById(R.id.rl_connect_server));
        // bt_right is the confirming button of the dialog the tap opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_right));
        Intent dial = AccountUi.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        click(a.findViewById(R.id.rl_server_condition));
        Intent terms = AccountUi.nextStarted();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("服务条款", terms.getStringExtra("title"));
        // Only the ending is checked, so any base in front of the seed's service_item path passes.
        assertTrue(terms.getStringExtra("url").endsWith(about.get("service_item").getAsString()));
        click(a.findViewById(R.id.rl_personal_condition));
        Intent privacy = AccountUi.nextStarted();
        assertEquals("隐私条款", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").endsWith(about.get("access_source").getAsString()));
    }
}
