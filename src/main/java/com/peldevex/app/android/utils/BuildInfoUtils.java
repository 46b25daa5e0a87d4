/*
 * Reads channel values that the Walle channel reader finds embedded in the installed package, each
 * with a fallback. getAppId returns the channel itself, defaulting to "0". getTagFrom and
 * getUMChannel read the extra keys "tag_from" and "umeng_channel". They replace a null or empty
 * value with "0" and "_0" respectively and log the result under the tag "cmapp".
 */
package com.peldevex.app.android.utils;

import android.text.TextUtils;
import android.util.Log;

import com.peldevex.app.android.BaseApplication;
import com.meituan.android.walle.WalleChannelReader;

import java.util.Properties;

public class BuildInfoUtils {
    public static String getAppId() {
        Properties props = new Properties();
        String channel= WalleChannelReader.getChannel(BaseApplication.getInstance(), "0");
        return channel;
    }
    public static String getTagFrom(){
        String tag_from = com.meituan.android.walle.WalleChannelReader.get(BaseApplication.getInstance(), "tag_from");
        if(TextUtils.isEmpty(tag_from)){
            tag_from="0";
        }
        Log.d("cmapp","getTagFrom: "+tag_from);
        return tag_from;
    }

    public static String getUMChannel(){
        String umChannel=com.meituan.android.walle.WalleChannelReader.get(BaseApplication.getInstance(), "umeng_channel");
        if(TextUtils.isEmpty(umChannel)){
            umChannel="_0";
        }
        Log.d("cmapp","getUMChannel: "+umChannel);
        return umChannel;
    }




}
