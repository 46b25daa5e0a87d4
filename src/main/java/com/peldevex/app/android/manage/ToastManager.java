/*
 * One instance holds the application context and the most recent Toast; every show cancels that
 * toast before creating and showing a new short one, so messages replace rather than queue.
 */
package com.peldevex.app.android.manage;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示管理：同一时刻只显示一条提示，新提示替换旧提示。
 */
public class ToastManager {

    private static ToastManager instance;

    private Context context;

    private Toast toast;

    private ToastManager(Context context) {
        // Only the first caller's context is used, reduced to the application context so no
        // activity is retained.
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ToastManager(context);
        }
        return instance;
    }

    public void show(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void show(int resId) {
        show(context.getString(resId));
    }

    /* 操作成功的提示 */
    public void showSuccessStr(String msg) {
        show(msg);
    }

    public void showLoginSuccess() {
        showSuccessStr("登录成功");
    }

    public void showLogoutSuccess() {
        showSuccessStr("退出登录成功");
    }
}
