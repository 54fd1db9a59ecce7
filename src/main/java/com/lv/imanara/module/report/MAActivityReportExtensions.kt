package com.lv.imanara.module.report

import android.content.pm.ApplicationInfo
import android.net.Uri

import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.issuereport.applyIssueReportFragment
import com.lv.imanara.issuereport.takeScreenshotBelowApi29
import com.lv.imanara.issuereport.takeScreenshotFromApi29

/**
 * The issue report for debug builds only (the app is debuggable): in a release build these do
 * nothing.
 */
private val MAActivity.isDebugBuild: Boolean
    get() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/**
 * FLAG_DEBUGGABLE is read on each call. In a release build this does nothing.
 */
fun MAActivity.applyIssueReportFragmentForDebug() {
    if (isDebugBuild) applyIssueReportFragment()
}

/**
 * In a release build no screenshot is taken and the callback never runs.
 */
fun MAActivity.takeScreenshotForDebugFromApi29(callback: (Uri) -> Unit) {
    if (isDebugBuild) takeScreenshotFromApi29(callback)
}

/**
 * Same rule as above for older API levels: the callback never runs in a release build.
 */
fun MAActivity.takeScreenshotForDebugBelowApi29(callback: (Uri) -> Unit) {
    if (isDebugBuild) takeScreenshotBelowApi29(callback)
}
