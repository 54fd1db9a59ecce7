/*
 * Wraps android.util.Log with the fixed tag "ArutanaSDK", a minimum-priority filter, and a prefix
 * that names the calling class, method and line. Each public method first checks the priority
 * against logLevel, then builds the prefix by reading the current thread's stack. The variants
 * that take a Throwable also dump its stack trace, and that of its direct cause, line by line.
 */
package io.norsavex.arutana.utils;

import android.util.Log;

public class LogUtils {

    /**
     * The default is DEBUG, so VERBOSE messages are dropped.
     */
    private static int logLevel = Log.DEBUG;

    // ログレベル設定
    public static void setLogLevel(int level) {
        // Only levels above DEBUG are accepted. Once the level is raised it cannot be lowered back
        // to DEBUG, and VERBOSE can never be enabled.
        if (level > Log.DEBUG) {
            logLevel = level;
        }
    }

    private static boolean isLoggable(int priority) {
        return priority >= logLevel;
    }

    private static final String TAG = "ArutanaSDK";

    public static String getMetaInfo(StackTraceElement caller) {
        String callerClassName = caller.getClassName();
        // Drops the package, so "a.b.Foo" becomes "Foo". Nested classes keep their "$" suffix.
        callerClassName = callerClassName.substring(callerClassName.lastIndexOf(".") + 1);
        return "[" + callerClassName + "#" + caller.getMethodName() + ":" + caller.getLineNumber() + "] ";
    }

    private static String getCallerMetaInfo() {
        // Index 4 skips the stack-walk frames, this method and the public log method, to reach the
        // code that called LogUtils. It is only correct when called directly from those public
        // methods.
        return getMetaInfo(Thread.currentThread().getStackTrace()[4]);
    }

    public static void d() {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, getCallerMetaInfo());
        }
    }

    public static void d(String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, getCallerMetaInfo() + (msg == null ? "(null)" : msg));
        }
    }

    public static void i() {
        if (isLoggable(Log.INFO)) {
            Log.i(TAG, getCallerMetaInfo());
        }
    }

    public static void i(String msg) {
        if (isLoggable(Log.INFO)) {
            Log.i(TAG, getCallerMetaInfo() + (msg == null ? "(null)" : msg));
        }
    }

    public static void v() {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG, getCallerMetaInfo());
        }
    }

    public static void v(String msg) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG, getCallerMetaInfo() + (msg == null ? "(null)" : msg));
        }
    }

    public static void e(String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG, getCallerMetaInfo() + (msg == null ? "(null)" : msg));;
        }
    }

    public static void e(String msg, Throwable err) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG, getCallerMetaInfo() + (msg == null ? "(null)" : msg), err);
            // logStackTrace always logs at ERROR, even when reached from w.
            logStackTrace(err);
            // Only one level of cause is printed; deeper causes are not followed.
            if (err.getCause() != null) {
                logStackTrace(err.getCause());
            }
        }
    }

    public static void w(String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, getCallerMetaInfo() + (msg == null ? "(null)" : msg));
        }
    }

    public static void w(String msg, Throwable err) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, getCallerMetaInfo() + (msg == null ? "(null)" : msg), err);
            logStackTrace(err);
            if (err.getCause() != null) {
                logStackTrace(err.getCause());
            }
        }
    }

    // スタックトレースをログに出力する補助メソッド
    private static void logStackTrace(Throwable throwable) {
        Log.e(TAG, throwable.getClass().getName() + ": " + throwable.getMessage());
        for (StackTraceElement el : throwable.getStackTrace()) {
            // Each frame is shortened to the same [Class#method:line] form used for message
            // prefixes.
            Log.e(TAG, "  at " + getMetaInfo(el));
        }
    }
}
