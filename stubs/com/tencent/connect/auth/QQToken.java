// Stand-in for Tencent QQ's QQToken (QQ sign-in SDK, not available here): an empty token.
package com.tencent.connect.auth;

public class QQToken {
}
