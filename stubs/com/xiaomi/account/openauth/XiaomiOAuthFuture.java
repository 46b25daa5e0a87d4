// Stand-in for Xiaomi OAuth's XiaomiOAuthFuture (Xiaomi sign-in SDK, not available here): getResult throws
// XMAuthericationException saying Xiaomi sign-in is not available.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

public class XiaomiOAuthFuture<V> {

    public V getResult() throws IOException, OperationCanceledException, XMAuthericationException {
        throw new XMAuthericationException("Xiaomi sign-in is not available");
    }
}
