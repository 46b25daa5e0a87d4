// Stand-in for Tencent QQ's IUiListener (QQ sign-in SDK, not available here).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
