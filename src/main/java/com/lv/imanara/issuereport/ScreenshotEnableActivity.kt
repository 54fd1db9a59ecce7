package com.lv.imanara.issuereport

/**
 * A screen that can take a screenshot of itself for an issue report; IssueReportFragment asks it to
 * when the report notification's action is tapped.
 */
interface ScreenshotEnableActivity {
    fun takeScreenshot()
}
