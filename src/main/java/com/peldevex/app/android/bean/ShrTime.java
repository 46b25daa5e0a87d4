package com.peldevex.app.android.bean;

/**
 * 分享记录的时间；没有调用方读取其内容。
 */
public class ShrTime {
}
