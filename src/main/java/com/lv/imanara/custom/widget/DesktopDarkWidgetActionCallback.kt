package com.lv.imanara.custom.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil
import jp.fentevan.R

class DesktopDarkWidgetActionCallback : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        GoogleAnalyticsUtil.send(context.applicationContext, "TAPPED_LOCK_WIDGET")

        val url =
            "${context.getString(R.string.app_url_scheme_scheme)}://${context.getString(R.string.app_url_scheme_host_widget)}/"
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context
        // such as the one this callback receives.
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(url)
            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

}
