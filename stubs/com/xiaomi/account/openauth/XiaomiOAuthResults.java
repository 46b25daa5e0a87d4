// Stand-in for Xiaomi OAuth's XiaomiOAuthResults (Xiaomi sign-in SDK, not available here): no future yields
// one, so it holds nothing.
package com.xiaomi.account.openauth;

public class XiaomiOAuthResults {

    private XiaomiOAuthResults() {
    }

    public String getCode() {
        return null;
    }

    public boolean hasError() {
        return true;
    }

    public int getErrorCode() {
        return -1;
    }

    public String getErrorMessage() {
        return "Xiaomi sign-in is not available";
    }

    public String getAccessToken() {
        return null;
    }

    public String getMacKey() {
        return null;
    }

    public String getMacAlgorithm() {
        return null;
    }
}
