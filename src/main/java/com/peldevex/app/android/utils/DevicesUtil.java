/*
 * Reads the system ANDROID_ID first and only touches the "devices" preferences when that is null
 * or empty.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DevicesUtil {

    /**
     * 设备id：ANDROID_ID，取不到时用第一次生成并保存的UUID
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("devices", Context.MODE_PRIVATE);
            id = sp.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply writes in the background, but this call already returns the new id and
                // later calls read it back; if ANDROID_ID becomes available later it wins over the
                // stored one.
                sp.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }
}
