/*
 * Draws a home-screen widget with Jetpack Glance: two black text lines on top and an icon beside a
 * short message below, all inside a transparent, padded box. provideGlance supplies Content as the
 * composable, and every string comes from resources through LocalContext. Tapping anywhere in the
 * box runs DesktopDarkWidgetActionCallback, which opens the app through a deep link.
 */
package com.lv.imanara.custom.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import jp.fentevan.R

class DesktopDarkWidget : GlanceAppWidget() {
    /**
     * Glance calls this to render the widget for a given id; provideContent keeps that session
     * showing Content.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) = provideContent { Content() }

    @Composable
    fun Content() {
        // Glance exposes the widget's Context through LocalContext; here it is used only to
        // resolve string resources.
        val context = LocalContext.current
        // The click modifier sits on the outer Box, so the whole widget area is one tap target;
        // wrapContentHeight lets the height follow the two rows.
        Box(
            modifier = GlanceModifier
                .padding(5.dp)
                .wrapContentHeight()
                .background(Color.Transparent)
                .clickable(actionRunCallback<DesktopDarkWidgetActionCallback>()),
            contentAlignment = Alignment.CenterStart
        ) {
            Column(
                modifier = GlanceModifier.wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = GlanceModifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Title is bold 14sp and held to one line, so longer text is cut off.
                    Text(
                        text = context.getString(R.string.widget_title_1),
                        style = TextStyle(
                            color = ColorProvider(Color.Black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        maxLines = 1
                    )
                    // Subtitle is placed 8dp after the title and 4dp lower, and may wrap to two
                    // lines.
                    Text(
                        text = context.getString(R.string.widget_title_2),
                        modifier = GlanceModifier.padding(start = 8.dp, top = 4.dp),
                        style = TextStyle(
                            color = ColorProvider(Color.Black),
                            fontSize = 12.sp
                        ),
                        maxLines = 2
                    )
                }
                Row(
                    modifier = GlanceModifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // ContentScale.Fit scales the drawable to fit within 50x40 dp while keeping
                    // its aspect ratio, so it may not fill both sides.
                    Image(
                        provider = ImageProvider(R.drawable.widget_icon_black),
                        contentDescription = context.getString(R.string.widget_image_content_description),
                        modifier = GlanceModifier.size(50.dp, 40.dp),
                        contentScale = ContentScale.Fit
                    )
                    // Smallest text at 10sp, up to two lines, 4dp after the icon.
                    Text(
                        text = context.getString(R.string.widget_message),
                        modifier = GlanceModifier.padding(start = 4.dp),
                        style = TextStyle(color = ColorProvider(Color.Black), fontSize = 10.sp),
                        maxLines = 2
                    )
                }
            }
        }
    }

}
