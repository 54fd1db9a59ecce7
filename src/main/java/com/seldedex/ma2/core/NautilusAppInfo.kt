/*
 * Collects app, OS and device details once, in the constructor, into read-only properties. Carrier
 * and locale values are copied from a NautilusDeviceInfo built from the same context. Package
 * details come from the package manager, and these values are then combined into a user agent
 * string.
 */
package com.seldedex.ma2.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

class NautilusAppInfo(context: Context) {
    @Deprecated("`localeDescription`を利用してください", ReplaceWith("localeDescription"))
    val appLocale: String
    val appPackageName: String
    //NautilusAppName
    val appName: String
    val appVersion: String
    val appId: String
    val userAgent: String
    val osVersion: String
        /**
         * This fixes the JVM getter name, so Java callers see getOsVersion.
         */
        @JvmName("getOsVersion")
        get() = field
    @Deprecated("`carrier`を利用してください", ReplaceWith("carrier"))
    val carrierName: String
    val carrier: String
    val localeDescription: String
    internal val deviceInfo: NautilusDeviceInfo

    companion object {
        private const val DEFAULT_VALUE = "Unknown"
        private const val OS_NAME = "Android"
        private const val ALT_SPACE = '_'
    }

    init {
        osVersion = Build.VERSION.RELEASE
        deviceInfo = NautilusDeviceInfo(context)
        carrier = deviceInfo.carrier
        carrierName = deviceInfo.carrier
        localeDescription = deviceInfo.localeDescription
        appLocale = deviceInfo.localeDescription

        val appContext = context.applicationContext
        appId = appContext.packageName

        val pm = appContext.packageManager
        var packageInfo: PackageInfo? = null
        // A NameNotFoundException is swallowed, which leaves packageInfo null so that appVersion
        // and appName fall back to Unknown instead of failing construction.
        try {
            packageInfo = pm.getPackageInfo(appContext.packageName, 0)
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        appVersion = packageInfo?.versionName ?: DEFAULT_VALUE
        appName = packageInfo?.packageName
                ?.let { pm.getApplicationLabel(pm.getApplicationInfo(it, PackageManager.GET_META_DATA)).toString() }
                ?: DEFAULT_VALUE

        // Spaces in the model are replaced with underscores. For example, app id com.example.app,
        // version 1.2, OS 14, model "AB 12" and no carrier give com.example.app/1.2 Android/14
        // Device/AB_12 Network/Unknown.
        userAgent = "$appId/$appVersion $OS_NAME/$osVersion Device/" +
                Build.MODEL.replace(' ', ALT_SPACE) +
                " Network/${deviceInfo.carrier}"

        appPackageName = appContext.getString(R.string.ma2_app_package_name)
    }
}
