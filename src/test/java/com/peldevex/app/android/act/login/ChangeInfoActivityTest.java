/*
 * Robolectric tests for editing the nickname and the profile picture, opened from the My tab. Each
 * test signs in, follows the tap to ChangeInfoActivity, saves, and checks the server's user
 * record, BaseApplication's login bean and the local name. The picture test answers the album
 * request with a real image file, downloads the URL the server stored, and then returns the result
 * to the host so that My centre shows the picture.
 */
package com.peldevex.app.android.act.login;

import static com.peldevex.app.android.act.lottery.LotteryUi.click;
import static com.peldevex.app.android.act.login.AccountUi.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.MainActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import server.StubServer;

/** The nickname and the profile picture, changed from My centre. */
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
        // u is the server's record; it is read again after saving to see the server's change.
        JsonObject u = AccountUi.signIn("13800138000", "secret1", "老王");
        click(AccountUi.myTab().findViewById(R.id.tv_username));
        Intent i = AccountUi.nextStarted();
        assertEquals(ChangeInfoActivity.class.getName(), i.getComponent().getClassName());
        ChangeInfoActivity c = Robolectric.buildActivity(ChangeInfoActivity.class, i).setup().get();
        assertEquals("老王", AccountUi.text(c, R.id.et_nick_name));

        // A nickname of only a space is refused locally: the toast comes at once and the screen
        // stays open.
        type(c, R.id.et_nick_name, " ");
        click(c.findViewById(R.id.bt_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        type(c, R.id.et_nick_name, "小王");
        click(c.findViewById(R.id.bt_save));
        TestServer.await(c::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK lets the screen that started this one know that something changed.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("小王", u.get("nick_name").getAsString());
        assertEquals("小王", BaseApplication.getLocalManager().getUsername());
        assertEquals("小王", BaseApplication.getInstance().getLoginBean().getNick_name());
    }

    @Test
    public void aPictureFromTheAlbumIsKeptByTheServerAndShownInMyCentre() throws Exception {
        JsonObject u = AccountUi.signIn("13800138000", "secret1", "老王");
        // The host is kept so the edit result can be delivered to it at the end.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        ImageView avatar = AccountUi.myTab(host).findViewById(R.id.img_account);
        click(avatar);
        Intent i = AccountUi.nextStarted();
        ChangeInfoActivity c = Robolectric.buildActivity(ChangeInfoActivity.class, i).setup().get();
        click(c.findViewById(R.id.iv_avatar)); // 更换头像
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_in_ListDialog_of_choice_photo_from_image));
        // Waits until the first queued for-result start has no component, which is the implicit
        // album request and not the explicit ChangeInfo start.
        TestServer.await(() -> shadowOf(c).peekNextStartedActivityForResult().intent.getComponent() == null); // past ChangeInfo's own start
        Intent album = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The picked picture is written into the app's cache and returned as the album's result,
        // as a file Uri.
        File picked = new File(c.getCacheDir(), "album.png");
        byte[] picture = Files.readAllBytes(Paths.get("stubs/server/img/news1.png"));
        Files.write(picked.toPath(), picture);
        shadowOf(c).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        click(c.findViewById(R.id.bt_save));
        TestServer.await(c::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String photo = u.get("photo").getAsString();
        assertEquals(photo, BaseApplication.getInstance().getLoginBean().getPhoto());
        // Downloads the URL kept on the record and compares its bytes with the picture that was
        // picked.
        Request served = new Request.Builder().url(photo).build(); // the server serves what it kept
        assertArrayEquals(picture, new OkHttpClient().newCall(served).execute().body().bytes());
        // Delivering the result to the host triggers its reload; each poll advances the main
        // looper 100 ms until Glide has set the avatar.
        shadowOf(host.get()).receiveResult(i, Activity.RESULT_OK, null); // back in My centre, which loads it
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return avatar.getDrawable() instanceof GlideDrawable;
        });
    }
}
