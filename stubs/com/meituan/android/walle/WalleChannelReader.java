// Stand-in for Walle's WalleChannelReader (reads a channel written into the APK at packaging; none is
// written here): no channel, so the default or null.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }

    public static String get(Context context, String key) {
        return null;
    }
}
