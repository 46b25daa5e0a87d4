/*
 * Helpers shared by the account tests. They type into and read text views, find the view of the
 * my-centre fragment inside MainActivity, and create users on the stub server. signIn also puts
 * the app straight into the signed-in state without going through the login screen.
 */
package com.peldevex.app.android.act.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.MainActivity;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.fragment.MyFragment;
import com.peldevex.app.android.utils.common.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AccountKeys;
import server.StubServer;

/** Shared steps of the account screens' tests: a user's typing, and a signed-in user (taps: LotteryUi.click). */
public final class AccountUi {

    /**
     * Only static helpers; never instantiated.
     */
    private AccountUi() {
    }

    /** The activity the app last asked to start (as the application records it). */
    public static Intent nextStarted() {
        // Read from the application's shadow, so starts made from any activity or context are
        // seen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** My centre (MyFragment) in its host, the native shell switched to its "my" tab. */
    public static View myTab() {
        return myTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    public static View myTab(ActivityController<MainActivity> host) {
        MainActivity main = host.get();
        // Index 4 selects the my tab. Executing pending transactions attaches its fragment before
        // the search below; otherwise the search could miss it.
        main.setIndex(4);
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        // Reached only when no attached fragment is a MyFragment.
        throw new AssertionError("no MyFragment");
    }

    /** A registered user (password MD5-hashed as the app sends it) whom the server knows. */
    public static JsonObject user(String phone, String pwd, String nick) {
        // Hashing here matches what the app sends at login, so the stub can compare passwords.
        return AccountKeys.addUser(StubServer.state(), phone, CommonUtils.getMD5(pwd), nick);
    }

    /** A registered user, signed in on the app as LoginActivity leaves a phone login. */
    public static JsonObject signIn(String phone, String pwd, String nick) {
        JsonObject u = user(phone, pwd, nick);
        LoginBean bean = new LoginBean();
        // The token comes from the server's user record, so the stub recognises requests the app
        // makes with it.
        bean.setUser_token(u.get("user_token").getAsString());
        bean.setCode(phone);
        bean.setNick_name(nick);
        BaseApplication.getLocalManager().setUsername(nick);
        BaseApplication.getLocalManager().setCode(phone);
        BaseApplication.getInstance().setLoginBean(bean);
        BaseApplication.getInstance().setHas_login(true);
        // An empty third-party login type leaves the account marked as a phone login.
        BaseApplication.getLocalManager().setThird_login_type("");
        return u;
    }
}
