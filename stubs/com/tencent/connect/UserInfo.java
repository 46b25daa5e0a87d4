// Stand-in for Tencent QQ's UserInfo (QQ sign-in SDK, not available here): reports through the listener's
// onError that QQ user info is not available.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError("QQ user info is not available"));
    }
}
