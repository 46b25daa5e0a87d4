// Stand-in for Umeng socialize's ShareAction (share SDK, not available here): share() reports through the
// listener's onError that sharing is not available; open() shows no share board.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        // Reports onError without an onStart first, which Umeng calls when a share begins.
        callback.onError(platform, new UnsupportedOperationException("Sharing is not available"));
    }

    public void open(ShareBoardConfig config) {
    }
}
