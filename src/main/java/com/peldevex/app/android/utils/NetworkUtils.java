/*
 * Reads connection state from ConnectivityManager and the Wi-Fi switch from WifiManager; a missing
 * service or no active network always yields false.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which every caller turns into false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /* 有可用的网络连接 */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /* 当前连接是 wifi */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Checks only the type of the active network, not whether it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /* wifi 已打开 */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // True when the Wi-Fi radio is on, even with no connection.
        return wm != null && wm.isWifiEnabled();
    }
}
