/*
 * Shows a message through the ToastManager instance obtained for the context.
 */
package com.peldevex.app.android.utils;

import android.content.Context;

import com.peldevex.app.android.manage.ToastManager;

/**
 * 提示：与 ToastManager.show 相同
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        ToastManager.getInstance(context).show(msg);
    }
}
