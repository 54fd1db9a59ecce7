package com.lv.imanara.custom.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil
import jp.fentevan.R

class DesktopWidgetActionCallback : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Google Analytics
        GoogleAnalyticsUtil.send(context.applicationContext, "TAPPED_LOCK_WIDGET")
        // Open the app through its widget deep link
        val url = context.getString(R.string.app_url_scheme_scheme) + "://" +
                context.getString(R.string.app_url_scheme_host_widget) + "/"
        // This context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to start one from
        // it.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
