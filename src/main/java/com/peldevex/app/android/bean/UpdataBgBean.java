package com.peldevex.app.android.bean;

/**
 * 更新背景图；没有调用方读取其内容。
 */
public class UpdataBgBean {
}
