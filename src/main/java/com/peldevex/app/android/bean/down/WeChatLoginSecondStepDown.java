package com.peldevex.app.android.bean.down;

/**
 * 微信登录第二步（换取 access_token）的返回；没有调用方读取其内容。
 */
public class WeChatLoginSecondStepDown {
}
