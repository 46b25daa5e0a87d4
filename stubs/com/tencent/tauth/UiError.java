// Stand-in for Tencent QQ's UiError (QQ sign-in SDK, not available here): why a request failed.
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
