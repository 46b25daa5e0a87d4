/*
 * Holds only the integer flag that FtbRecordBean and FtbScoreBean inherit.
 */
package com.peldevex.app.android.bean;

public class BaseBean {
    public int flag;
}
