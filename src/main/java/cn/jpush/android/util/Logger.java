/*
 * Relays each call unchanged to the same-named android.util.Log method, so message code logs
 * through one class; Robolectric tests read it back with ShadowLog.
 */
package cn.jpush.android.util;

import android.util.Log;

/**
 * The log, at the levels of android.util.Log.
 */
public class Logger {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
