// Stand-in for the Nautilus SDK's logger Plank: small working replacement written from the app's callers.
package com.seldedex.ma2.tools.logging

import android.util.Log

object Plank {
    private const val TAG = "Nautilus"
    fun d(message: String) { Log.d(TAG, message) }
    fun dd(message: String) { Log.v(TAG, message) }
    fun de(message: String) { Log.e(TAG, message) }
    fun i(message: String) { Log.i(TAG, message) }
    fun w(message: String) { Log.w(TAG, message) }
}
