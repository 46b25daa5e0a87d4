// Stand-in for GrowingIO's VdsAgent (analytics SDK, not available here): the tracking hooks do nothing
// and isRightClass matches no class, so the code's own calls run untracked.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VdsAgent {

    public static boolean isRightClass(String className, String method, String desc, String target) {
        return false;
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onItemClick(Object listener, AdapterView parent, View view, int position, long id) {
    }

    public static void onItemSelected(Object listener, AdapterView parent, View view, int position, long id) {
    }

    public static void onGroupClick(Object listener, ExpandableListView parent, View view, int position, long id) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showPopupMenu(PopupMenu menu) {
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor, int x, int y) {
    }

    public static void showDialogFragment(android.app.DialogFragment fragment, android.app.FragmentManager manager, String tag) {
    }

    public static void showDialogFragment(android.support.v4.app.DialogFragment fragment, android.support.v4.app.FragmentManager manager, String tag) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
    }
}
