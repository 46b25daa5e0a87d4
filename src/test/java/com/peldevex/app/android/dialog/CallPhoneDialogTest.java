/*
 * Drives the page bridge of the main web screen to check calling: a dialog that shows a number and
 * dials it from the right button, the CALL_PHONE permission gate in front of that dialog, and
 * service calls that fall back to the application-wide service phone. Each test builds the
 * personal page, takes the bridge registered under "appyqd" from the web view's shadow, and seeds
 * the static service phone, because no server runs here to set it. Dial intents are read back in
 * start order from the activity's shadow.
 */
package com.peldevex.app.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.plugins.JavaScriptInterface;
import com.peldevex.app.android.ui.MainWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Calling from a page: the phone dialog (callPhone, callService) and the direct dial (callService(phone)). */
@RunWith(RobolectricTestRunner.class)
public class CallPhoneDialogTest {

    private MainWebActivity page;
    /**
     * The bridge object the page's JavaScript would call; the tests call its methods directly.
     */
    private JavaScriptInterface js;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(MainWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainWebActivity.class).putExtra("url", "file:///android_asset/www/modules/personal.html#/")).setup().get();
        js = (JavaScriptInterface) shadowOf(page.mainWebView).getJavascriptInterface("appyqd");
        // The field is static and shared across tests, so it is set before each one rather than
        // left over from an earlier test.
        BaseApplication.service_phone = "400-000-1540"; // as the home page's banner query leaves it
    }

    /**
     * Returns the newest dialog and fails unless it is a CallPhoneDialog that is showing.
     */
    private Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallPhoneDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void pageNumberIsShownAndDialledOnceCallingIsAllowed() {
        // Without the permission, the call only requests it, and no dialog appears yet.
        js.callPhone("4000001540");
        assertEquals("android.permission.CALL_PHONE", shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // The permission request starts an activity of its own; clearing it lets the later null
        // check see only dial intents.
        shadowOf(page).clearNextStartedActivities(); // the system's permission screen

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        js.callPhone("4000001540");
        Dialog dialog = shown();
        assertEquals("4000001540", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancel must close the dialog and dial nothing.
        dialog.findViewById(R.id.bt_left).performClick(); // 取消
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());

        js.callPhone("4000001540");
        shown().findViewById(R.id.bt_right).performClick(); // 拨打
        Intent dial = shadowOf(page).getNextStartedActivity();
        // ACTION_DIAL hands the number to the dialler rather than placing the call, with a tel:
        // URI built from the shown number unchanged.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000001540", dial.getDataString());
    }

    @Test
    public void serviceCallsUseTheServicePhoneUnlessThePageNamesOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        js.callService();
        Dialog dialog = shown();
        assertEquals("400-000-1540", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.bt_right).performClick();
        assertEquals("tel:400-000-1540", shadowOf(page).getNextStartedActivity().getDataString());

        js.callService("02088886666"); // dialled at once
        assertEquals("tel:02088886666", shadowOf(page).getNextStartedActivity().getDataString());
        // An empty number is treated like no number: the service phone is dialled instead, with
        // its dashes kept.
        js.callService("");
        assertEquals("tel:400-000-1540", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
