/*
 * Binds DesktopDarkWidget to app-widget broadcasts; the getter returns a new widget instance on
 * each access.
 */
package com.lv.imanara.custom.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class DesktopDarkWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget
        get() = DesktopDarkWidget()

}
