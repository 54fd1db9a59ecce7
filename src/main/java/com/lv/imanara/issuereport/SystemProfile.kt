/*
 * Takes a one-time snapshot of app and device details from a Context in the constructor and
 * renders them as newline-separated key=value text. ReportExtensions uses this text as the mail
 * body. Later calls to toString print the same snapshot and never re-read the Context.
 */
package com.lv.imanara.issuereport

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build

class SystemProfile(context: Context) {
    private val appPackageName: String
    private val density: Float
    private var appLabel: CharSequence
    private var appVersionName: String?
    private var appVersionCode: String
    private val manufacturer: String = Build.MANUFACTURER
    private val model: String = Build.MODEL
    private val sdkInt: String = Build.VERSION.SDK_INT.toString()
    private val language: String
    private val country: String
    private val screenLayout: Int

    init {
        val resources = context.resources

        appPackageName = context.packageName

        // If the package lookup fails, the label is set to "N/A".
        appLabel = try {
            context.packageManager.getApplicationLabel(
                context.packageManager.getApplicationInfo(
                    appPackageName,
                    0
                )
            )
        } catch (e: PackageManager.NameNotFoundException) {
            "N/A"
        }

        try {
            val packageInfo = context.packageManager.getPackageInfo(appPackageName, 0)
            appVersionName = packageInfo.versionName
            // longVersionCode is a Long converted to text. If getPackageInfo fails, both version
            // fields become "N/A".
            appVersionCode = packageInfo.longVersionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            appVersionName = "N/A"
            appVersionCode = "N/A"
        }

        // Only the first locale in the configuration's list is recorded.
        resources.configuration.locales.get(0).let {
            language = it.language
            country = it.country
        }

        // The mask keeps only the size class, so the value matches a SCREENLAYOUT_SIZE_* constant,
        // for example 2 for normal.
        screenLayout = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // The dpi is stored as a Float, so 480 prints as 480.0.
        density = context.resources.configuration.densityDpi.toFloat()
    }

    /**
     * A blank line separates the app fields from the device fields, and the text ends with a
     * trailing newline.
     */
    override fun toString() = StringBuilder().run {
        append("appLabel=$appLabel")
        append("\nappPackageName=$appPackageName")
        append("\nappVersion=$appVersionName ($appVersionCode)")
        append("\n")
        append("\nmanufacturer=$manufacturer")
        append("\nmodel=$model")
        append("\nsdk-int=$sdkInt")
        append("\nlanguage=$language")
        append("\ncountry=$country")
        append("\nscreen-layout=$screenLayout")
        append("\ndensity=$density")
        append("\n")
    }.toString()
}
