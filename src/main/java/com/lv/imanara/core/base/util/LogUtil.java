/*
 * Thin level wrappers over android.util.Log. d, i and e each have an untagged form that passes the
 * fixed tag to the tagged form; w has only the tagged form, and v only the untagged one.
 */
package com.lv.imanara.core.base.util;

import android.util.Log;

/**
 * android.util.Log wrapper. The one-argument forms log under a fixed tag; a null message is
 * logged as "null".
 */
public class LogUtil {

    /**
     * Tag used for every message logged without an explicit tag.
     */
    private static final String TAG = "imanara";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Calls Log.v directly with the fixed tag, since there is no tagged v form to delegate to.
     */
    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
