/*
 * Robolectric tests call the appyqd JavaScriptInterface directly and check the screens, intents,
 * loaded URLs, toasts and settings each call produces. The interface is taken from the shadow
 * WebView of the MainWebActivity that registered it. page builds a MainWebActivity for a URL,
 * bridge takes its interface, loaded reads the WebView's last loaded URL, and logIn marks the
 * application as signed in. Calls whose effect is posted to the main thread are checked with
 * TestServer.await, while direct start requests are read at once from the activity's shadow. The
 * test server runs around every test.
 */
package com.peldevex.app.android.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.TabsActivity;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.ui.MainWebActivity;
import com.peldevex.app.android.utils.common.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.StubServer;

/** The JS bridge (appyqd) as the pages call it, on the instance their page registered. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {

    private static final String PAGE = "file:///android_asset/www/modules/personal.html#/";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static MainWebActivity page(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class).putExtra("url", url);
        // setup runs create, start and resume, so the WebView and its registered interfaces exist
        // before the bridge is read.
        return Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
    }

    private static JavaScriptInterface bridge(MainWebActivity page) {
        // Reads the object the page registered under the name "appyqd", so the tests call the very
        // instance the pages use.
        return (JavaScriptInterface) shadowOf(page.mainWebView).getJavascriptInterface("appyqd");
    }

    private static String loaded(MainWebActivity page) {
        return shadowOf(page.mainWebView).getLastLoadedUrl();
    }

    /**
     * Sets the application's login bean and flag directly, with no server round trip. Calls gated
     * on a signed-in user then go ahead, and the token "tok-1" feeds the signing test below.
     */
    private static void logIn() {
        LoginBean bean = new LoginBean();
        bean.setUser_token("tok-1");
        bean.setCode("13800138000");
        BaseApplication.getInstance().setLoginBean(bean);
        BaseApplication.getInstance().setHas_login(true);
    }

    @Test
    public void scyxLinksOpenTheirNativeScreens() {
        MainWebActivity page = page(PAGE);
        JavaScriptInterface js = bridge(page);
        String[][] links = {
                {"scyx://acount_set", "act.login.AccoutSettingActivity", null},
                {"scyx://message_center", "act.login.AccoutMessageActivity", null},
                {"scyx://feedback", "act.SurggestActivity", null},
                {"scyx://lottery_infomation", "act.InfoCenterActivity", null},
                {"scyx://award_notice", "act.lottery.LotteryNoticeAct", null},
                {"scyx://11x5_helper", "act.ToolsAct", null},
                {"scyx://gold_pay", "ui.MainWebActivity", "file:///android_asset/www/static/deprecated/user/user_center_recharge.html"},
                {"scyx://silver_get", "ui.MainWebActivity", "file:///android_asset/www/modules/personal.html#/silvercoinsdetail"},
                {"scyx://sign_silver", "ui.MainWebActivity", "file:///android_asset/www/modules/personal.html#/silvercoinsdetail"},
                {"scyx://gold_order_list", "ui.MainWebActivity", "file:///android_asset/www/static/deprecated/user/lotterybuy/buy_record_zg.html?key=212100"},
                {"scyx://siler_order_list", "ui.MainWebActivity", "file:///android_asset/www/static/deprecated/user/lotterybuy/buy_record_zg.html?key=222100"},
                {"http://news.example/a.html", "ui.MainWebActivity", "http://news.example/a.html"},
                {"www/modules/experience.html", "ui.MainWebActivity", "file:///android_asset/www/modules/experience.html"},
        };
        for (String[] link : links) {
            js.htmlGotoNativeWithProtocol(link[0]);
            Intent next = shadowOf(page).getNextStartedActivity();
            // The link is passed as the assertion message, so a failure names the row that broke.
            assertEquals(link[0], "com.peldevex.app.android." + link[1], next.getComponent().getClassName());
            assertEquals(link[0], link[2], next.getStringExtra("url"));
        }
        // Changing the phone number and changing the password go to one screen, told apart by
        // typeCode 1 and 2.
        js.htmlGotoNativeWithProtocol("scyx://modify_telphone");
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("typeCode", 0));
        js.htmlGotoNativeWithProtocol("scyx://modify_password");
        assertEquals(2, shadowOf(page).getNextStartedActivity().getIntExtra("typeCode", 0));

        js.htmlGotoNativeWithProtocol("scyx://simulate_bet"); // the bets need a signed-in user
        // Signed out, simulate_bet starts no activity at all, so nothing is recorded.
        assertNull(shadowOf(page).getNextStartedActivity());
        logIn();
        js.htmlGotoNativeWithProtocol("scyx://simulate_bet");
        assertEquals("com.peldevex.app.android.act.login.BetTranscriptActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageLinksToTheTabsBringTheShellForwardOnThatTab() throws Exception {
        // TabsActivity keeps its LocalActivityManager in the static field groupActivity. Its tab
        // pages are real activities, so the tab_index page yields the home MainWebActivity and its
        // bridge.
        Robolectric.buildActivity(TabsActivity.class).setup();
        LocalActivityManager tabs = ReflectionHelpers.getStaticField(TabsActivity.class, "groupActivity");
        MainWebActivity home = (MainWebActivity) tabs.getActivity("tab_index");
        JavaScriptInterface js = bridge(home);

        js.htmlGotoNativeWithProtocol("scyx://my_center");
        // my_center restarts TabsActivity with FLAG_ACTIVITY_CLEAR_TOP. The tab switch itself
        // happens later, hence the await on the current tab tag.
        Intent shell = shadowOf(home).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), shell.getComponent().getClassName());
        assertTrue((shell.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        TestServer.await(() -> "tab_usercenter".equals(TabsActivity.tabHost.getCurrentTabTag()));
        js.htmlGotoNativeWithProtocol("scyx://score_live");
        TestServer.await(() -> "tab_kj_info".equals(TabsActivity.tabHost.getCurrentTabTag()));
        // These calls switch tabs instead of loading in place: "/" gives tab_index, tabsUrl[2]
        // gives tab_yygou, and toIndex with tabsUrl[3] gives tab_recom.
        js.loadUrl("/");
        TestServer.await(() -> "tab_index".equals(TabsActivity.tabHost.getCurrentTabTag()));
        js.loadUrl(TabsActivity.tabsUrl[2]);
        TestServer.await(() -> "tab_yygou".equals(TabsActivity.tabHost.getCurrentTabTag()));
        js.toIndex(TabsActivity.tabsUrl[3]);
        TestServer.await(() -> "tab_recom".equals(TabsActivity.tabHost.getCurrentTabTag()));
    }

    @Test
    public void loadUrlLoadsInThisPageAndOpenOpensANewOne() throws Exception {
        MainWebActivity page = page(PAGE);
        JavaScriptInterface js = bridge(page);
        js.loadUrl("modules/experience.html?chi=3#/");
        TestServer.await(() -> "file:///android_asset/www/modules/experience.html?chi=3#/".equals(loaded(page)));
        js.loadUrl("/data/data/other/page.html"); // no files outside the app's pages
        // The outside path is not loaded; the bundled index page is loaded in its place.
        TestServer.await(() -> "file:///android_asset/www/index.html".equals(loaded(page)));

        // open leaves this page as it is and starts a new MainWebActivity with the resolved URL in
        // its url extra.
        js.open("modules/personal.html#/silvercoinsdetail");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/www/modules/personal.html#/silvercoinsdetail", next.getStringExtra("url"));

        // openInBrowser hands the URL, unchanged, to the system as an ACTION_VIEW intent.
        js.openInBrowser("http://news.example/");
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://news.example/", next.getDataString());
    }

    @Test
    public void loginPageIsOpenedOnceAndItsResultIsCalledBack() throws Exception {
        MainWebActivity page = page(PAGE);
        JavaScriptInterface js = bridge(page);
        js.openSignView("my_sign"); // signing in for coins needs a signed-in user
        assertEquals("com.peldevex.app.android.act.login.LoginActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Two quick calls start only one login. The first read consumes it, so the second read is
        // null, and it was started for result with LOGIN_REQUEST_CODE.
        js.openLoginVC("my_login");
        js.openLoginVC("my_login"); // a second tap right after opens nothing
        Intent login = shadowOf(page).getNextStartedActivity();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(JavaScriptInterface.LOGIN_REQUEST_CODE,
                shadowOf(page).getNextStartedActivityForResult().requestCode);
        // Returning RESULT_OK makes the page call the callback named in openLoginVC with 1, loaded
        // as javascript:my_login(1).
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        TestServer.await(() -> "javascript:my_login(1)".equals(loaded(page)));

        // Moving the main looper 600 ms ahead lets the repeat guard lapse, and an empty callback
        // name still opens the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // a while later it opens again
        js.openLoginVC("");
        assertEquals("com.peldevex.app.android.act.login.LoginActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageParametersAreSignedWithTheUsersToken() {
        MainWebActivity page = page(PAGE);
        JavaScriptInterface js = bridge(page);
        js.htmlParams(true, "{\"key\":\"250101\"}"); // signed out: the token check sends the user to log in
        assertEquals("com.peldevex.app.android.act.login.LoginActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // The signed params gain user_token, userid, timestamp and password. The password is the
        // MD5 of the params plus token and userid, written as key=value pairs in key order and
        // joined with &, for example current_page=2&key=250101&user_token=tok-1&userid=200; the
        // timestamp is not part of it.
        JSONObject signed = JSON.parseObject(js.getH5ParamsWithDict("{\"key\":\"250101\",\"current_page\":2}"));
        assertEquals("tok-1", signed.getString("user_token"));
        assertEquals("200", signed.getString("userid"));
        assertEquals(CommonUtils.getMD5("current_page=2&key=250101&user_token=tok-1&userid=200"),
                signed.getString("password"));
        // The timestamp is in seconds and must be within 5 s of the current time.
        assertTrue(Math.abs(Long.parseLong(signed.getString("timestamp")) - System.currentTimeMillis() / 1000) < 5);
    }

    @Test
    public void signInAppsThatAreNotInstalledAreNamed() {
        MainWebActivity page = page(PAGE);
        JavaScriptInterface js = bridge(page);
        // Neither client app is installed under Robolectric, so each call shows a toast naming the
        // missing client.
        js.thirdLogin("WEIXIN");
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        js.thirdLogin("TENCENTQQ");
        assertEquals("没有安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAndClearCacheDoWhatThePageAsks() {
        MainWebActivity page = page(PAGE);
        JavaScriptInterface js = bridge(page);
        // copyToClipboard returns true and stores the text as the first item of the primary clip.
        assertTrue(js.copyToClipboard("邀请码 8A3F"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 8A3F", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // A cookie is set first, so hasCookies returning false shows that clearCacheAndCookies
        // removed it.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "sid=1");
        js.clearCacheAndCookies();
        assertFalse(CookieManager.getInstance().hasCookies());
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageSettingsPullToRefreshAndReloadOnReturn() throws Exception {
        ActivityController<MainWebActivity> controller = Robolectric.buildActivity(MainWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class).putExtra("url", PAGE)).setup();
        MainWebActivity page = controller.get();
        JavaScriptInterface js = bridge(page);
        // The frame's enabled state follows set_pull_to_refresh. The change is applied later on
        // the main thread, so it is awaited.
        android.view.View frame = page.findViewById(com.peldevex.app.android.R.id.rotate_header_web_view_frame);
        js.set_pull_to_refresh(false);
        TestServer.await(() -> !frame.isEnabled());
        js.set_pull_to_refresh(true);
        TestServer.await(frame::isEnabled);

        // With reload on return turned on, one pause and resume of the controller must add exactly
        // one WebView reload.
        js.setPageReload(true);
        int before = shadowOf(page.mainWebView).getReloadInvocations();
        controller.pause().resume(); // back from another screen
        assertEquals(before + 1, shadowOf(page.mainWebView).getReloadInvocations());
    }
}
