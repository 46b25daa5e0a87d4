package com.peldevex.app.android.bean.down;

/**
 * 手机号登录的返回；没有调用方读取其内容。
 */
public class NativeLoginDown {
}
