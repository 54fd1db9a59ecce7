// Stand-in for AHBottomNavigation's AHBottomNavigationItem: small working replacement written from the
// app's caller (TabBarController). One tab: title, icon, colour (used when the bar is coloured).
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class AHBottomNavigationItem {

    private final int titleRes;
    private final int drawableRes;
    private final int colorRes;
    private String title;

    public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }

    /** Replaces the title resource. */
    public void setTitle(String title) {
        this.title = title;
    }

    String getTitle(Context context) {
        return title != null ? title : context.getString(titleRes);
    }

    /** Null when no icon was found (resource id 0). */
    Drawable getDrawable(Context context) {
        return drawableRes == 0 ? null : ContextCompat.getDrawable(context, drawableRes).mutate();
    }

    int getColor(Context context) {
        return ContextCompat.getColor(context, colorRes);
    }
}
