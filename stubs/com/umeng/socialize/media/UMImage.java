// Stand-in for Umeng socialize's UMImage (share SDK, not available here): a share thumbnail, unused.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
