/*
 * Draws a Glance home-screen widget with a title row and an icon-and-message row, all in white on
 * a transparent, padded box. provideGlance hands Content to Glance as the widget's UI. Content
 * reads its Context from LocalContext and uses it to resolve every label at composition time. A
 * tap anywhere on the box runs DesktopWidgetActionCallback.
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
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.action.clickable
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

class DesktopWidget : GlanceAppWidget() {
    /**
     * provideContent returns Nothing, so this override's inferred return type is Nothing as well.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) = provideContent { Content() }

    @Composable
    fun Content() {
        // Using the composition's Context means Content needs no parameters to resolve string
        // resources.
        val context = LocalContext.current
        // The clickable is on the outer box, so a tap on any child starts the callback.
        // actionParametersOf() sends an empty parameter set, and the callback does not read one.
        Box(
            modifier = GlanceModifier
                .padding(5.dp)
                .wrapContentHeight()
                .background(Color.Transparent)
                .clickable(actionRunCallback<DesktopWidgetActionCallback>(actionParametersOf())),
            contentAlignment = Alignment.CenterStart
        ) {
            // Each level uses wrapContentHeight, so the widget's height follows the two rows,
            // including the 40dp icon.
            Column(
                modifier = GlanceModifier.wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = GlanceModifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // maxLines = 1 keeps the bold 14sp title on a single line beside the second
                    // title.
                    Text(
                        context.getString(R.string.widget_title_1),
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                        maxLines = 1
                    )
                    // The second title may wrap to two lines. The 4dp top padding shifts it down
                    // next to the larger title.
                    Text(
                        context.getString(R.string.widget_title_2),
                        modifier = GlanceModifier
                            .padding(start = 8.dp, top = 4.dp),
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = 12.sp
                        ),
                        maxLines = 2
                    )
                }
                Row(
                    modifier = GlanceModifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Fit scales the drawable to lie within 50x40dp without cropping. The
                    // description comes from resources so accessibility services can read it.
                    Image(
                        provider = ImageProvider(R.drawable.widget_icon_white),
                        contentDescription = context.getString(R.string.widget_image_content_description),
                        modifier = GlanceModifier.size(50.dp, 40.dp),
                        contentScale = ContentScale.Fit
                    )
                    // The 10sp message sits 4dp right of the icon and is cut off after two lines.
                    Text(
                        context.getString(R.string.widget_message),
                        modifier = GlanceModifier
                            .padding(start = 4.dp),
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = 10.sp
                        ),
                        maxLines = 2
                    )
                }
            }
        }
    }
}
