/*
 * Builds MainWebActivity on its own against the stub server and drives it through its JavaScript
 * bridge, its WebViewClient and its WebChromeClient. The bridge is the object the page reaches as
 * appyqd, taken from the shadow WebView. The last URL the WebView loaded shows which javascript:
 * callbacks the activity sent back to the page. The tests cover the share sheet and the server's
 * share ways, in-page links and schemes that start other screens, deep links limited to the app's
 * own asset pages, and picking a picture to upload.
 */
package com.peldevex.app.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.TabsActivity;
import com.peldevex.app.android.plugins.JavaScriptInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The H5 page host: share sheet, share ways, links and schemes, deep links, picture upload. */
@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {

    /**
     * A page from the app's own assets, used as the host page in most tests.
     */
    private static final String PAGE = "file:///android_asset/www/modules/personal.html#/";
    /**
     * Three share ways in the format the page passes; the sheet fills one slot per entry, in
     * order.
     */
    private static final String WAYS = "{\"flag\":\"1\",\"msg\":[{\"shr_way_code\":\"100\",\"shr_way_name\":\"QQ\"},"
            + "{\"shr_way_code\":\"300\",\"shr_way_name\":\"微信\"},{\"shr_way_code\":\"500\",\"shr_way_name\":\"面对面\"}]}";
    /**
     * Share content carrying record id 27 and a share link; the face-to-face way hands that link
     * to the QR screen.
     */
    private static final String CONTENT = "{\"flag\":\"1\",\"shr_record_id\":\"27\",\"msg\":{\"shr_title\":\"开奖提醒\","
            + "\"shr_desc\":\"今晚开奖\",\"shr_context\":\"http://share.example/p/27\",\"shr_title_img\":\"\"}}";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static MainWebActivity page(Intent intent) {
        // setup drives the activity to resumed, so the page is loaded and the bridge is attached.
        return Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
    }

    private static MainWebActivity page(String url) {
        return page(new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class).putExtra("url", url));
    }

    private static JavaScriptInterface bridge(MainWebActivity page) {
        // appyqd is the name under which the page reaches the bridge.
        return (JavaScriptInterface) shadowOf(page.mainWebView).getJavascriptInterface("appyqd");
    }

    private static String loaded(MainWebActivity page) {
        return shadowOf(page.mainWebView).getLastLoadedUrl();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void shareSheetOffersThePagesWaysAndSharesWithTheChosenOne() throws Exception {
        // Granted up front so sharing goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainWebActivity page = page(PAGE);
        JavaScriptInterface js = bridge(page);
        js.setShareWay(WAYS, "100");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // QQ lands in the first slot and 面对面 in the third; with three ways the fourth slot is
        // hidden.
        assertEquals("QQ", text(sheet, R.id.tv1));
        assertEquals("面对面", text(sheet, R.id.tv3));
        assertEquals(View.GONE, sheet.findViewById(R.id.rl4).getVisibility());

        sheet.findViewById(R.id.rl3).performClick(); // face to face: the page is asked for the content
        // The callback carries the second argument given to setShareWay and the chosen way's code.
        TestServer.await(() -> "javascript:get_share_context(100,'500')".equals(loaded(page)));
        // Answering with content makes face to face open QRcodeActivity with the share link.
        js.setShareContext(CONTENT);
        Intent qr = shadowOf(page).getNextStartedActivity();
        assertEquals(QRcodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("http://share.example/p/27", qr.getStringExtra("url"));

        sheet.findViewById(R.id.rl1).performClick(); // QQ, which is not there: the page hears it failed
        TestServer.await(() -> "javascript:get_share_context(100,'100')".equals(loaded(page)));
        js.setShareContext(CONTENT);
        // The status call names the record id taken from shr_record_id in the content.
        TestServer.await(() -> "javascript:send_share_status(-100,'27')".equals(loaded(page)));

        sheet.findViewById(R.id.iv_close).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void openShareDialogShowsTheWaysTheServerOffersTheModule() throws Exception {
        // The server's list is edited before the page asks for it: the first way is dropped and
        // the new first way is renamed, so the sheet must reflect server data.
        JsonArray ways = StubServer.state().seed.getAsJsonArray("share_ways");
        ways.remove(0); // QQ is no longer offered
        ways.get(0).getAsJsonObject().addProperty("shr_way_name", "QQ好友空间");
        MainWebActivity page = page(PAGE);
        // The ways are fetched from the server for the named module, so the sheet appears later
        // and is awaited.
        bridge(page).openShareDialog("{}", "my_share");
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("QQ好友空间", text(sheet, R.id.tv1));
        // 面对面 in the fourth slot and a hidden fifth slot mean the server's list holds four ways
        // after the removal.
        assertEquals("面对面", text(sheet, R.id.tv4));
        assertEquals(View.GONE, sheet.findViewById(R.id.rl5).getVisibility());
    }

    @Test
    public void appLinksAndSchemesInPagesGoToTheirScreens() throws Exception {
        MainWebActivity page = page(PAGE);
        WebView view = page.mainWebView;
        // Each app link maps a url parameter to the screen it starts.
        String[][] links = {
                {"peldevex://peldevex.com/webview?url=zjzs", "com.peldevex.app.android.act.lottery.LotteryListAct"},
                {"peldevex://peldevex.com/webview?url=login", "com.peldevex.app.android.act.login.LoginActivity"},
                {"peldevex://peldevex.com/webview?url=match_live", "com.peldevex.app.android.act.LiveActivity"},
                {"peldevex://peldevex.com/webview?url=youxuan_home", "com.peldevex.app.android.act.TabsActivity"},
        };
        for (String[] link : links) {
            // Returning true means the WebView does not load the link itself.
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link[0]));
            assertEquals(link[0], link[1], shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
        // The experience key instead loads a local page in this WebView, with a query added by the
        // app.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "peldevex://peldevex.com/webview?url=experience");
        TestServer.await(() -> "file:///android_asset/www/modules/experience.html?chi=3#/".equals(loaded(page)));

        // A web download link is handed on as a view intent carrying the URL.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://down.example/app.apk");
        assertEquals("http://down.example/app.apk", shadowOf(page).getNextStartedActivity().getDataString());
        // Other schemes go to the system as ACTION_VIEW.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepay=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        // A tab's page URL goes back to TabsActivity instead of loading here.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, TabsActivity.tabsUrl[1]));
        assertEquals(TabsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "file:///android_asset/www/modules/experience.html"));
        assertNull(shadowOf(page).getNextStartedActivity()); // other pages load in place

        // With CALL_PHONE not granted, a tel: link first requests that permission.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:4000001540"));
        assertEquals("android.permission.CALL_PHONE", shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The page a link opens (read when the page is created, before it is told it is shown). */
    private static String opened(Intent link) {
        return shadowOf(Robolectric.buildActivity(MainWebActivity.class, link).create().get().mainWebView).getLastLoadedUrl();
    }

    @Test
    public void deepLinkOpensThePageItNamesAndOnlyTheAppsOwnFiles() {
        // The page address is encoded into the url parameter, as a real link would carry it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "peldevex://peldevex.com/webview?url=" + Uri.encode("file:///android_asset/www/modules/experience.html")));
        // The manifest routes this scheme and host to MainWebActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainWebActivity.class.getName(), target.activityInfo.name);
        assertEquals("file:///android_asset/www/modules/experience.html", opened(link));

        Intent foreign = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "peldevex://peldevex.com/webview?url=" + Uri.encode("file:///sdcard/evil.html")));
        // A file outside the app's assets falls back to the index page.
        assertEquals("file:///android_asset/www/index.html", opened(foreign));

        Intent remote = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "peldevex://peldevex.com/webview?url=" + Uri.encode("http://other.example/page.html")));
        // A remote page falls back to the index page as well.
        assertEquals("file:///android_asset/www/index.html", opened(remote));
    }

    @Test
    public void pagesUploadAPictureChosenFromTheGallery() throws Exception {
        MainWebActivity page = page(PAGE);
        List<Uri[]> received = new ArrayList<>();
        // The callback records whatever the chooser hands back to the page.
        ValueCallback<Uri[]> callback = received::add;
        // The file chooser is opened with no parameters, and the activity answers with a dialog of
        // options.
        shadowOf(page.mainWebView).getWebChromeClient().onShowFileChooser(page.mainWebView, callback, null);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("选择图片", options.getListView().getAdapter().getItem(0));
        // The first option starts a GET_CONTENT pick for a result.
        shadowOf(options).clickOnItem(0);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A file is created in the cache dir as the picked picture.
        File picture = new File(page.getCacheDir(), "photo.jpg");
        assertTrue(picture.createNewFile());
        // The result's data URI reaches the page's callback as the first element of the array.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Uri.fromFile(picture), received.get(0)[0]);
    }
}
