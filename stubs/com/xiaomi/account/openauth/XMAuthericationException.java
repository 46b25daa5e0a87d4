// Stand-in for Xiaomi OAuth's XMAuthericationException (Xiaomi sign-in SDK, not available here).
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {

    public XMAuthericationException(String message) {
        super(message);
    }
}
