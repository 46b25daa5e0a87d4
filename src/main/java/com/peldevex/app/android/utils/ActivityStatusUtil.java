/*
 * Asks the package manager whether any activity resolves the intent, so callers can check before
 * starting it.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityStatusUtil {

    /**
     * 是否有Activity能处理这个intent
     */
    public static boolean isExist(Intent intent, Context context) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
