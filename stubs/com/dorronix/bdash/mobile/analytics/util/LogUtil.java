// Stand-in for the B-Dash SDK's LogUtil: small working replacement written from the app's callers
// (BDashTracker.kt, BDashNotificationSettings). Logs only while debuggable.
package com.dorronix.bdash.mobile.analytics.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "BDash";
    private static boolean debuggable;

    public static void setDebuggable(boolean debuggable) {
        LogUtil.debuggable = debuggable;
    }

    public static void s(String message) {
        if (debuggable) {
            Log.d(TAG, message);
        }
    }
}
