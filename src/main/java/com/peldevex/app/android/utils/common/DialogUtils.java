/*
 * Keeps at most one loading dialog and one login dialog in static fields and replaces any existing
 * one before showing a new instance. It also shows the photo-choice dialog. Every show notifies
 * the GrowingIO VdsAgent. Callers must pass a FragmentActivity, because the fragment dialogs need
 * its support FragmentManager. The code from the latest showLoading or showLogin call is kept in
 * eventCode.
 */
package com.peldevex.app.android.utils.common;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.peldevex.app.android.widget.FragmentLoadingDialog;
import com.peldevex.app.android.widget.FragmentLoginDialog;
import com.peldevex.app.android.widget.ShowNormalChoicePhotoWithCallbackDialog;
import com.growingio.android.sdk.agent.VdsAgent;

public class DialogUtils {

	/**
	 * Because this field is static, the dialog reference outlives the activity that showed it
	 * until a dismiss clears it.
	 */
	private static FragmentLoadingDialog loadDialog = null;

	private static FragmentLoginDialog loginDialog = null;
	
	/**
	 * Holds the code from the latest showLoading or showLogin call, and stays -1001 until one is
	 * made.
	 */
	private static int eventCode=-1001;

	// 关闭Dialog
	public static void disMissLoading(int eventCoder) {
		// The reference is cleared even if dismiss throws, so the next showLoading always starts
		// from null.
		try {
			if (loadDialog != null) {
				loadDialog.dismiss();
				loadDialog = null;
			}
		} catch (Exception e) {
			loadDialog = null;
		}
	}
	
	public static void disMissLoading() {
		try {
			if (loadDialog != null) {
				loadDialog.dismiss();
				loadDialog = null;
			}
		} catch (Exception e) {
			loadDialog = null;
		}
	}

	// 显示等待Dialog
	public static void showLoading(Context context, int eventCoder) {
		// A null context shows nothing and leaves the existing dialog and eventCode unchanged.
		if (context == null) {
			return;
		}
		try {
			if (loadDialog != null) {
				loadDialog.dismiss();
				loadDialog = null;
			}
		} catch (Exception e) {
			loadDialog = null;
		} finally {
			// The finally block runs whether or not dismissing the old dialog failed, so a fresh
			// dialog is always created. A context that is not a FragmentActivity throws
			// ClassCastException here, after the old dialog is already gone.
			eventCode = eventCoder;
			loadDialog = new FragmentLoadingDialog();
			FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
			loadDialog.show(fragmentManager, "");
			// VdsAgent is told about the dialog only when it recognises this show method as one on
			// a DialogFragment subclass.
			if (VdsAgent.isRightClass("com/peldevex/app/android/widget/FragmentLoadingDialog", "show",
					"(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
					"android/support/v4/app/DialogFragment")) {
				VdsAgent.showDialogFragment((DialogFragment) loadDialog, fragmentManager, "");
			}
		}
	}

	// 显示Login对话框
	public static void showLogin(Context context , int eventCoder) {
		if (context == null) {
			return;
		}
		try {
			if (loginDialog != null) {
				loginDialog.dismiss();
				loginDialog = null;
			}
		} catch (Exception e) {
			loginDialog = null;
		} finally {
			// This is the same replace-then-show sequence as showLoading, applied to the login
			// dialog.
			eventCode  = eventCoder ;
			loginDialog = new FragmentLoginDialog();
			FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
			loginDialog.show(fragmentManager,"");
			if (VdsAgent.isRightClass("com/peldevex/app/android/widget/FragmentLoginDialog", "show",
					"(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
					"android/support/v4/app/DialogFragment")) {
				VdsAgent.showDialogFragment((DialogFragment) loginDialog, fragmentManager, "");
			}
		}
	}

	
	// 关闭Dialog
	public static void disMissLogin() {
		try {
			if (loginDialog != null) {
				loginDialog.dismiss();
				loginDialog = null;
			}
		} catch (Exception e) {
			loginDialog = null;
		}
	}

	// 更改状态
	public static void setLoginSuccess() {
		// Does nothing when no login dialog exists, and swallows any exception from the style
		// change.
		try {
			if (loginDialog != null) {
				loginDialog.setLoginSuccessStyle();

			}
		} catch (Exception e) {
		}

	}
	
	
	/**
	 * ShowNormalChoicePhotoWithCallbackDialog 显示
	 * @param context
	 * @param res
	 * @param callBackEventCode
	 */
	public static void ShowNormalChoicePhotoWithCallbackDialog(
			Context context, int res , int callBackEventCode) {

		// The empty braces create an anonymous Builder subclass. The string resource res is
		// resolved to text here, so an invalid id throws before any dialog is built.
		ShowNormalChoicePhotoWithCallbackDialog dialog = new ShowNormalChoicePhotoWithCallbackDialog.Builder(
				context, context.getString(res),callBackEventCode) {}.create();
		
		dialog.show();
		trackDialogShow(dialog);
	}
	
	
	
	/**
	 * ShowNormalChoicePhotoWithCallbackDialog 显示
	 * @param context
	 * @param res
	 * @param callBackEventCode
	 * @param custom
	 */
	public static void ShowNormalChoicePhotoWithCallbackDialog(
			Context context, int res , int callBackEventCode, boolean custom ) {

		ShowNormalChoicePhotoWithCallbackDialog.Builder builder = new ShowNormalChoicePhotoWithCallbackDialog.Builder(
				context, context.getString(res),callBackEventCode) {};
		
		// custom is set before create, so the dialog is built with it.
		builder.setCustom(custom);
		
		ShowNormalChoicePhotoWithCallbackDialog dialog =builder.create();
		
		dialog.show();
		trackDialogShow(dialog);
	}

	// 通知统计SDK对话框已显示
	private static void trackDialogShow(ShowNormalChoicePhotoWithCallbackDialog dialog) {
		// The checks run in order and tracked skips the rest after the first match, so VdsAgent is
		// notified at most once per show.
		boolean tracked = false;
		if (VdsAgent.isRightClass("com/peldevex/app/android/widget/ShowNormalChoicePhotoWithCallbackDialog", "show",
				"()V", "android/app/Dialog")) {
			VdsAgent.showDialog((Dialog) dialog);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/ShowNormalChoicePhotoWithCallbackDialog",
				"show", "()V", "android/widget/Toast")) {
			VdsAgent.showToast((Toast) (Object) dialog);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/ShowNormalChoicePhotoWithCallbackDialog",
				"show", "()V", "android/app/TimePickerDialog")) {
			VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/ShowNormalChoicePhotoWithCallbackDialog",
				"show", "()V", "android/widget/PopupMenu")) {
			VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
		}
	}
}
