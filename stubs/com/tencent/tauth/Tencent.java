// Stand-in for Tencent QQ's Tencent entry point (QQ sign-in SDK, not available here): no QQ client is
// supported, and login reports through the listener's onError that QQ sign-in is not available.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError("QQ sign-in is not available"));
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    /**
     * Stores nothing here; the QQ SDK sets the open id on the token that getQQToken returns.
     */
    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return token;
    }
}
