/*
 * Reads the network carrier name and the default locale once, at construction. The deprecated
 * properties only forward to their replacements. The carrier is Unknown when the device has no
 * telephony feature, when the operator name is null or blank, or when encoding throws.
 */
package com.seldedex.ma2.core

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class NautilusDeviceInfo(context: Context) {
    @Deprecated("`carrier`を利用してください", ReplaceWith("carrier"))
    val carrierName: String
        get() = carrier
    val carrier: String
    val country: String
    val language: String

    @Deprecated("`localeDescription`を利用してください", ReplaceWith("localeDescription"))
    val appLocale: String
        get() = localeDescription
    val localeDescription: String

    companion object {
        private const val DEFAULT_VALUE = "Unknown"
    }

    init {
        val appContext = context.applicationContext
        carrier = if (appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val tm = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            try {
                if (tm.networkOperatorName.isNullOrBlank()) {
                    DEFAULT_VALUE
                } else {
                    // URL encoding keeps the name free of raw spaces when it is placed in a user
                    // agent, because a space becomes a plus sign.
                    URLEncoder.encode(tm.networkOperatorName, "UTF-8")
                }
            } catch (e: UnsupportedEncodingException) {
                DEFAULT_VALUE
            }
        } else {
            DEFAULT_VALUE
        }

        val locale = Locale.getDefault()
        country = locale.country
        language = locale.language
        // For language ja and country JP this gives ja_JP. An empty country leaves a trailing
        // underscore.
        localeDescription = "${locale.language}_${locale.country}"
    }
}
