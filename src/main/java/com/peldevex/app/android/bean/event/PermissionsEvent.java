package com.peldevex.app.android.bean.event;

/**
 * 授权
 */
public class PermissionsEvent {
}
