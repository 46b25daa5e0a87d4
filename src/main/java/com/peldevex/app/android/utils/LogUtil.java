/*
 * Logging entry points whose bodies are empty, so calls produce no output.
 */
package com.peldevex.app.android.utils;

public class LogUtil {
    public final static boolean flag = false;

    public static void v(String info) {
    }

    public static void d(String info) {
    }

    public static void e(String info) {
    }

}
