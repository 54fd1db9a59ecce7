/*
 * Static helpers for the ad views: dp-to-pixel conversion, rounded fill and border drawables,
 * window size and inset offsets chosen by API level, and opening links in a Custom Tab.
 */
package io.norsavex.arutana.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.view.WindowInsets;

import androidx.browser.customtabs.CustomTabsIntent;

public final class ArutanaUtils {

    /**
     * Example: 16 dp at density 2.75 gives 44.0 px; callers cast to int where they need whole
     * pixels.
     */
    public static float convertDp2Px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density;
    }

    public static Drawable createBackgroundRadiusDrawable(Context context, int bgColor, int radiusDp) {
        var drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(bgColor);

        var radiusPx = convertDp2Px(radiusDp, context);
        drawable.setCornerRadius(radiusPx);

        return drawable;
    }

    /**
     * The fill is transparent, so only the stroke shows. The stroke width is truncated, so 1 dp at
     * density 2.75 gives 2 px.
     */
    public static GradientDrawable createBorderRadiusDrawable(Context context, int linkTextColor, int radiusDp, int widthDp) {
        var strokeColor = linkTextColor;
        var strokeWidth = (int)convertDp2Px(widthDp, context);
        var cornerRadius = convertDp2Px(radiusDp, context);

        var borderDrawable = new GradientDrawable();
        borderDrawable.setColor(Color.TRANSPARENT);
        borderDrawable.setCornerRadius(cornerRadius);
        borderDrawable.setStroke(strokeWidth, strokeColor);

        return borderDrawable;
    }

    /**
     * On API 30 and later, window bounds are used and safeArea subtracts the system bar insets.
     * Older versions ignore safeArea and use the content view's visible display frame.
     */
    public static Size getFullscreenSize(Activity context, boolean safeArea) {
        int width = 0;
        int height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var windowMetrics = context.getWindowManager().getCurrentWindowMetrics();
            var windowInsets = windowMetrics.getWindowInsets();
            width = windowMetrics.getBounds().width();
            height = windowMetrics.getBounds().height();
            if (safeArea) {
                var insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                width -= insets.left + insets.right;
                height -= insets.top + insets.bottom;
            }
        } else {
            var content = context.findViewById(android.R.id.content);
            var rect = new Rect();
            content.getWindowVisibleDisplayFrame(rect);
            width = rect.width();
            height = rect.height();
        }

        return new Size(width, height);
    }

    /**
     * Both branches return the y coordinate just above the bottom inset. In the older branch, root
     * height 2400 and frame bottom 2274 give 2400 − 126 = 2274, which is the frame bottom itself.
     */
    public static int getOffsetBottomPosition(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var windowMetrics = context.getWindowManager().getCurrentWindowMetrics();
            var insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            return windowMetrics.getBounds().height() - insets.bottom;
        } else {
            var root = context.getWindow().getDecorView();
            var rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            var navigationBarHeight = root.getHeight() - rect.bottom;
            return root.getHeight() - navigationBarHeight;
        }
    }

    /**
     * Returns the top inset height, which is the y where content below the status bar begins.
     */
    public static int getOffsetTopPosition(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var windowMetrics = context.getWindowManager().getCurrentWindowMetrics();
            var insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            return insets.top;
        } else {
            var root = context.getWindow().getDecorView();
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            return rect.top;
        }
    }

    /**
     * The Custom Tab is launched with the given context, so an Activity context avoids needing a
     * new-task flag.
     */
    public static void openUrl(Context context, String url) {
        var customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }
}
