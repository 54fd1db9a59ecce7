/*
 * Ties DesktopWidget to the system's app widget broadcasts so Glance can render it.
 */
package com.lv.imanara.custom.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class DesktopWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = DesktopWidget()
}
