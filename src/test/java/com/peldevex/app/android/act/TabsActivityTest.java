/*
 * Drives TabsActivity under Robolectric against a stub server that is started before each test and
 * stopped after it. The tests check tab switching, the welcome page countdown, the start-up device
 * report and version check, the exit dialog, the floating layer and the storage-permission flow.
 * Tabs are reached through TabsActivity's static LocalActivityManager field, read by reflection,
 * and each tab is a MainWebActivity whose last loaded URL, taken from the shadow WebView, shows
 * what the shell told the page. Background work is awaited by polling a condition with
 * TestServer.await, and the main looper is idled where a posted message must run first. Several
 * tests change static state in BaseApplication or the server's seed before launching, so the
 * launch has to come after those changes.
 */
package com.peldevex.app.android.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.PageScript;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.login.LoginActivity;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.dialog.ExitAppDialog;
import com.peldevex.app.android.dialog.PermissionDialog;
import com.peldevex.app.android.ui.MainWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import server.StubServer;

/** The tab shell: tabs, welcome page, start jobs, exit dialog, float layer, storage permission. */
@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest {

    /**
     * The stub server's base address, returned by TestServer.start; picture URLs the server hands
     * out are this plus a path, so assertions compare against base plus the path.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        // Started before every test so each launch finds a server to answer its requests.
        base = TestServer.start();
    }

    @After
    public void tearDown() {
        // Stopped after each test; the welcome test also stops it itself so it can launch with no
        // server answering.
        StubServer.stop();
    }

    private TabsActivity launch() {
        // setup runs the lifecycle through resume and visible, so the tabs and the welcome layer
        // exist when the activity is returned.
        return Robolectric.buildActivity(TabsActivity.class).setup().get();
    }

    private static MainWebActivity tab(String tag) {
        // Read by reflection from the static field groupActivity; getActivity returns null for a
        // tag whose tab has not been created, which the reload test relies on.
        LocalActivityManager tabs = ReflectionHelpers.getStaticField(TabsActivity.class, "groupActivity");
        return (MainWebActivity) tabs.getActivity(tag);
    }

    private static String loaded(MainWebActivity page) {
        // The shadow records the last URL passed to loadUrl, including javascript: calls, which is
        // how these tests see what the native side sent to the page.
        return shadowOf(page.mainWebView).getLastLoadedUrl();
    }

    @Test
    public void tabButtonsShowTheirPagesAndTheHomeButtonRefreshesHome() throws Exception {
        TabsActivity activity = launch();
        // On launch the home tab is current, and it was started with the first entry of tabsUrl.
        assertEquals("tab_index", TabsActivity.tabHost.getCurrentTabTag());
        assertEquals(TabsActivity.tabsUrl[0], tab("tab_index").getIntent().getStringExtra("url"));

        activity.findViewById(R.id.btn_usercenter).performClick();
        assertEquals("tab_usercenter", TabsActivity.tabHost.getCurrentTabTag());
        MainWebActivity my = tab("tab_usercenter");
        // The user-center tab uses index 4 of tabsUrl, and a newly made tab first loads its page
        // URL.
        assertEquals(TabsActivity.tabsUrl[4], loaded(my));
        // After the page URL the tab calls the page's onResume with an empty argument; this comes
        // after the load, so it is polled for.
        TestServer.await(() -> "javascript:onResume('')".equals(loaded(my))); // the page learns it is shown

        activity.findViewById(R.id.btn_index).performClick();
        MainWebActivity home = tab("tab_index");
        // The looper is drained and home's own URL is loaded again so the last loaded URL is no
        // longer an onResume call; otherwise the await below could pass on the earlier value.
        shadowOf(Looper.getMainLooper()).idle();
        home.mainWebView.loadUrl(TabsActivity.tabsUrl[0]);
        activity.findViewById(R.id.btn_index).performClick(); // again on home: home refreshes
        TestServer.await(() -> "javascript:onResume('')".equals(loaded(home)));
    }

    @Test
    public void anAppliedUpdateReloadsEachOpenedTabAtItsPage() throws Exception {
        TabsActivity activity = launch();
        activity.findViewById(R.id.btn_usercenter).performClick();
        MainWebActivity home = tab("tab_index"), my = tab("tab_usercenter");
        // Both tabs are pointed at about:blank first, so finding their tab URLs afterwards proves
        // that the reload happened.
        home.mainWebView.loadUrl("about:blank");
        my.mainWebView.loadUrl("about:blank");
        TabsActivity.handler.sendEmptyMessage(TabsActivity.MESSAGE_RELOAD_ALL); // UpdateManager, the update unpacked
        // The message is handled on the main looper, so the looper must be idled before the URLs
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TabsActivity.tabsUrl[0], loaded(home));
        assertEquals(TabsActivity.tabsUrl[4], loaded(my));
        assertNull(tab("tab_recom")); // never shown, not made
    }

    @Test
    public void theScorePagesLiveLinkOpensTheLiveScreen() throws Exception {
        TabsActivity activity = launch();
        activity.findViewById(R.id.btn_kj_info).performClick();
        MainWebActivity score = tab("tab_kj_info");
        WebView view = score.mainWebView;
        // The link's href is found in the page by its text and handed to the WebViewClient as a
        // tap would.
        String live = new PageScript(score).find("比分直播").attr("href");
        // Returning true means the WebView does not load the URL itself; the client starts
        // LiveActivity instead.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, live));
        assertEquals(LiveActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutTheMyPageOffersTheLoginForItsAccountLinksAndShowsThemOnceLoggedIn() throws Exception {
        TabsActivity activity = launch();
        activity.findViewById(R.id.btn_usercenter).performClick();
        MainWebActivity my = tab("tab_usercenter");
        PageScript page = new PageScript(my);
        // The account links that the page hides while signed out and shows after login.
        String[] account = {"退出登录", "修改手机号", "修改密码", "实名认证", "模拟投注记录"};
        assertEquals("未登录", page.text("user"));
        for (String link : account) {
            assertFalse(link, page.shown(page.find(link)));
        }
        page.click(page.find("登录"));
        // The login link starts LoginActivity for a result, so the tab can update the page when
        // that activity answers.
        Intent login = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginBean user = new LoginBean(); // what LoginActivity keeps before it answers RESULT_OK
        user.setName("张三");
        user.setUser_token("tok-1");
        BaseApplication.getInstance().setLoginBean(user);
        BaseApplication.getInstance().setHas_login(true);
        // Delivering RESULT_OK makes the tab call login_callback(1) on the page.
        shadowOf(my).receiveResult(login, Activity.RESULT_OK, new Intent());
        TestServer.await(() -> "javascript:login_callback(1)".equals(loaded(my)));
        // The shadow only records the javascript: call, so the test runs it in the page itself
        // before reading the DOM.
        page.run(loaded(my));
        assertEquals("张三", page.text("user"));
        for (String link : account) {
            assertTrue(link, page.shown(page.find(link)));
        }
        assertFalse(page.shown(page.find("登录")));

        BaseApplication.getInstance().logout(); // signed out elsewhere: the page shows it when shown again
        // Switching away and back resumes the tab, which sends onResume again; the page then reads
        // the signed-out state.
        activity.findViewById(R.id.btn_index).performClick();
        activity.findViewById(R.id.btn_usercenter).performClick();
        TestServer.await(() -> "javascript:onResume('')".equals(loaded(my)));
        page.run(loaded(my));
        assertEquals("未登录", page.text("user"));
        assertFalse(page.shown(page.find("修改手机号")));
    }

    @Test
    public void welcomePageShowsTheServersPictureCountsDownAndOpensItsLink() throws Exception {
        TabsActivity activity = launch();
        TextView skip = activity.findViewById(R.id.welcome_btn);
        // The regex accepts 3, 2 or 1 because polling may first see the label after one or two
        // ticks of the countdown.
        TestServer.await(() -> skip.getText().toString().matches("[123]跳过")); // counting down from 3
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome).getVisibility());
        // The welcome picture URL that the app stores is the server's path joined to the base
        // address.
        assertEquals(base + "/img/welcome1.png", BaseApplication.getLocalManager().getImgUrlOne());

        // Tapping the picture opens its link in a MainWebActivity and closes the welcome layer.
        activity.findViewById(R.id.welcome_image).performClick();
        Intent next = shadowOf((Activity) activity).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), next.getComponent().getClassName());
        // The expected link is read from the same seed the server answers from, so the test does
        // not hard-code it.
        assertEquals(StubServer.state().seed.getAsJsonObject("welcome").get("img_to_url1").getAsString(),
                next.getStringExtra("url"));
        assertEquals(View.GONE, activity.findViewById(R.id.welcome).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_radiogroup).getVisibility());
    }

    @Test
    public void welcomePageHidesItselfWhenItsTimeIsUpOrNothingCanBeShown() throws Exception {
        JsonObject welcome = StubServer.state().seed.getAsJsonObject("welcome");
        // A show time of 1 with is_skip "0" gives a one-second welcome without a skip button; the
        // seed must be changed before launch, when it is read.
        welcome.addProperty("show_time", 1);
        welcome.addProperty("is_skip", "0");
        TabsActivity activity = launch();
        TestServer.await(() -> "1跳过".equals(((TextView) activity.findViewById(R.id.welcome_btn)).getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.welcome_btn).getVisibility()); // no skip button
        // Once the second has passed, the welcome layer hides itself and the tab bar shows.
        TestServer.await(() -> activity.findViewById(R.id.welcome).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_radiogroup).getVisibility());

        StubServer.stop(); // no answer: the tabs show at once
        TabsActivity offline = launch();
        TestServer.await(() -> offline.findViewById(R.id.welcome).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tab_radiogroup).getVisibility());
    }

    @Test
    public void startReportsTheDeviceKeepsTheUpdatePictureAndChecksTheVersion() throws Exception {
        // Cleared first so the assertTrue at the end shows that this launch's check set it, not an
        // earlier test.
        BaseApplication.queryNewVersion = false;
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the checks start after the first layout
        // Each device report lands in the server's devices map; a size of exactly 1 means this
        // launch reported once.
        TestServer.await(() -> StubServer.state().devices.size() == 1);
        JsonObject device = StubServer.state().devices.values().iterator().next();
        assertEquals("3.1.0", device.get("client_version").getAsString());
        assertEquals("100", device.get("client_type").getAsString());
        // The start picture URL is kept in the local manager after the server answers.
        TestServer.await(() -> (base + "/img/start.png").equals(BaseApplication.getLocalManager().getPic_path()));
        assertTrue(BaseApplication.queryNewVersion); // the version check ran (UpdateManagerTest: a newer one)
    }

    @Test
    public void theServicePhoneIsKnownFromTheStartSoAPageCanCallIt() throws Exception {
        // Cleared first so the await below can only pass once this launch fills it in.
        BaseApplication.service_phone = null;
        launch();
        TestServer.await(() -> "400-000-1540".equals(BaseApplication.service_phone)); // the seed's servant_phone
        // CALL_PHONE is granted up front; the dialog below is expected with the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        // The home tab's bridge shows a dialog whose content is the service phone learned at
        // start.
        tab("tab_index").jsInterface.callService();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("400-000-1540", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aClosedShellNoLongerHearsThePagesEvents() {
        ActivityController<TabsActivity> shell = Robolectric.buildActivity(TabsActivity.class).setup();
        // setup registers the shell on the default EventBus, and destroy must unregister it, or a
        // destroyed activity would keep receiving page events.
        assertTrue(EventBus.getDefault().isRegistered(shell.get()));
        shell.destroy();
        assertFalse(EventBus.getDefault().isRegistered(shell.get()));
    }

    @Test
    public void backAsksBeforeLeavingAndOtherKeysGoToThePages() {
        TabsActivity activity = launch();
        // A key other than back is passed on without opening any dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(ShadowDialog.getLatestDialog());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back opens an ExitAppDialog instead of finishing at once.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitAppDialog && exit.isShowing());
        assertEquals("你确定要退出吗？", ((TextView) exit.findViewById(R.id.tv_content)).getText().toString());
        exit.findViewById(R.id.bt_left).performClick(); // 取消
        assertFalse(exit.isShowing());
        // Cancelling only dismisses the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The confirm button finishes the activity.
        exit.findViewById(R.id.bt_right).performClick(); // 退出
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesShowAndHideTheFloatingLayerOverTheTabs() throws Exception {
        TabsActivity activity = launch();
        // A page asks the shell through the bridge to show or hide tab_bg over the tab bar; the
        // change arrives later, so it is awaited.
        tab("tab_index").jsInterface.addFloatinglayerToTab("show");
        TestServer.await(() -> activity.findViewById(R.id.tab_bg).getVisibility() == View.VISIBLE);
        tab("tab_index").jsInterface.addFloatinglayerToTab("hide");
        TestServer.await(() -> activity.findViewById(R.id.tab_bg).getVisibility() == View.GONE);
    }

    @Test
    public void sharingWithoutStoragePermissionAsksForItAndExplainsARefusal() throws Exception {
        TabsActivity activity = launch();
        MainWebActivity home = tab("tab_index");
        // With one share way offered, the sheet shows it in the first slot, rl1.
        home.jsInterface.setShareWay("{\"flag\":\"1\",\"msg\":[{\"shr_way_code\":\"300\",\"shr_way_name\":\"微信\"}]}", "100");
        // Picking it without storage permission makes the shell request READ_EXTERNAL_STORAGE.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl1).performClick();
        TestServer.await(() -> shadowOf((Activity) activity).getLastRequestedPermission() != null);
        String[] asked = shadowOf((Activity) activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", asked[0]);

        // The result is delivered by hand with the shell's request code; when every result is
        // granted, a success toast is shown.
        activity.onRequestPermissionsResult(321, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());

        // A denial shows a PermissionDialog explaining the refusal, and its right button closes
        // it.
        activity.onRequestPermissionsResult(321, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused instanceof PermissionDialog && refused.isShowing());
        assertTrue(((TextView) refused.findViewById(R.id.tv_content)).getText().toString().startsWith("权限获取失败"));
        refused.findViewById(R.id.bt_right).performClick();
        assertFalse(refused.isShowing());
    }
}
