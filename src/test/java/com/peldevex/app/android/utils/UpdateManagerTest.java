/*
 * Runs the update check that TabsActivity starts, or that a page requests through the bridge,
 * against a server whose seed is raised to release 3.2.0 with code 320 before each test. The main
 * looper is ticked in 100 ms steps while polling because the check and the download run after
 * delays. Without storage permission, the release is offered in a ConfirmDialog, permission is
 * requested, and a DownloadDialog runs before the update is applied. With permission already held,
 * the update proceeds without any dialog, and a download that fails the MD5 check is deleted and
 * reported in a toast. Success shows as www/version.txt in the files dir and the local manager's
 * version becoming 3.2.0.
 */
package com.peldevex.app.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.act.TabsActivity;
import com.peldevex.app.android.plugins.JavaScriptInterface;
import com.peldevex.app.android.ui.MainWebActivity;
import com.peldevex.app.android.widget.ConfirmDialog;
import com.peldevex.app.android.widget.DownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

/** The update flow: the start-up version check finds a newer release, downloads it and applies it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    /**
     * Both storage permissions; the request's second entry is the write permission.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The release must be newer than the app's own version, which the last test reads as 310.
        JsonObject app = StubServer.state().seed.getAsJsonObject("app"); // a newer release is out
        app.addProperty("app_version_public", "3.2.0");
        app.addProperty("app_version_code", 320);
        app.addProperty("app_version_explain", "新版本：开奖提醒");
        // queryNewVersion is static in BaseApplication, so it is reset to keep an earlier test's
        // value out of this one.
        BaseApplication.queryNewVersion = false;
        // Storage is reported as mounted for the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Runs the main looper with its clock until the condition holds (the checks run after delays). */
    private static void awaitTicking(Callable<Boolean> condition) throws Exception {
        TestServer.await(() -> {
            // Advancing the clock lets delayed main-looper messages run; polling alone would leave
            // them waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private static File version() {
        // Written when an update is applied, and it holds the new version name.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "www/version.txt");
    }

    @Test
    public void newerReleaseIsOfferedDownloadedWithPermissionAndApplied() throws Exception {
        Activity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // The confirm dialog appears once the start's check sees code 320 above the app's own.
        awaitTicking(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("新版本：开奖提醒", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("立即更新", ((TextView) notice.findViewById(R.id.btn_confirm)).getText().toString());

        notice.findViewById(R.id.btn_confirm).performClick(); // no storage permission yet: asked for
        // The second requested entry is the write permission.
        assertEquals(STORAGE[1], shadowOf(tabs).getLastRequestedPermission().requestedPermissions[1]);
        // The notice stays open while permission is missing, so the user can tap again.
        assertTrue(notice.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With permission held, the notice closes and the download dialog opens.
        notice.findViewById(R.id.btn_confirm).performClick();
        assertFalse(notice.isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialog);
        assertEquals("下载更新", ((TextView) download.findViewById(R.id.tv_title)).getText().toString());

        // Polls until the resources are applied; by then the dialog's last message shows 100% and
        // the dialog is closed.
        awaitTicking(() -> version().exists() && "3.2.0".equals(BaseApplication.getLocalManager().getVersion()));
        assertEquals("3.2.0", new String(Files.readAllBytes(version().toPath()), StandardCharsets.UTF_8));
        assertEquals("正在下载（100%）", ((TextView) download.findViewById(R.id.message)).getText().toString());
        assertFalse(download.isShowing());
        assertEquals(320, UpdateVersionUtil.getVersionCode(tabs)); // now the running resources' version
    }

    @Test
    public void withPermissionTheUpdateIsSilentAndABrokenDownloadIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The file is named the way the app names this release's download, so the app treats it as
        // that download.
        File broken = new File(UpdateVersionUtil.getDownloadPath(), UpdateVersionUtil.getDownloadFileName("彩票资讯", "3.2.0", 1));
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not the update".getBytes(StandardCharsets.UTF_8));
        }
        Robolectric.buildActivity(TabsActivity.class).setup();
        // With permission held, the update starts without dialogs, and the MD5 check of the
        // existing file fails.
        awaitTicking(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("更新版本校验MD5错误，请退出程序重新更新或到应用商店更新本应用", ShadowToast.getTextOfLatestToast());
        // The bad file is removed and nothing is applied.
        assertFalse(broken.exists());
        assertFalse(version().exists());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        BaseApplication.queryNewVersion = false; // next start: downloaded and applied without asking
        Robolectric.buildActivity(TabsActivity.class).setup();
        awaitTicking(() -> version().exists() && "3.2.0".equals(BaseApplication.getLocalManager().getVersion()));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aReleaseWhosePublicVersionHasASuffixIsOfferedByItsCode() throws Exception {
        // The suffix makes the public name differ from a plain version, so the offer has to follow
        // app_version_code.
        StubServer.state().seed.getAsJsonObject("app").addProperty("app_version_public", "3.2.0-beta");
        Robolectric.buildActivity(TabsActivity.class).setup(); // the start's check
        awaitTicking(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        MainWebActivity page = Robolectric.buildActivity(MainWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainWebActivity.class).putExtra("url", "file:///android_asset/www/modules/personal.html#/")).setup().get();
        ((JavaScriptInterface) shadowOf(page.mainWebView).getJavascriptInterface("appyqd")).checkNewVersion(); // a page's
        // Two ConfirmDialogs are shown, one from the start's check and one from the page's
        // request.
        awaitTicking(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog).count() == 2);
    }

    @Test
    public void aPageCanAskForTheCheckAndLaterLeavesTheVersionAsItIs() throws Exception {
        MainWebActivity page = Robolectric.buildActivity(MainWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainWebActivity.class).putExtra("url", "file:///android_asset/www/modules/personal.html#/")).setup().get();
        ((JavaScriptInterface) shadowOf(page.mainWebView).getJavascriptInterface("appyqd")).checkNewVersion();
        awaitTicking(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_cancel).performClick(); // not now
        assertFalse(notice.isShowing());
        // Declining requests no permission and leaves the version code at 310.
        assertNull(shadowOf(page).getLastRequestedPermission());
        assertEquals(310, UpdateVersionUtil.getVersionCode(page));
    }
}
