// Stand-in for AHBottomNavigation (com.aurelhubert): small working replacement written from the app's
// callers (TabBarController, NDCouponActivity.kt, the layouts' bindings). A plain bottom bar: one cell per
// item (icon over title, badge at the top end), selected cell in the accent colour; no animation and no
// hiding on scroll.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AHBottomNavigation extends LinearLayout {

    public interface OnTabSelectedListener {
        /**
         * Called after a tap has selected {@code position}; returning false puts the selection back
         * on the tab selected before.
         */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final Map<Integer, String> notifications = new HashMap<>();
    private OnTabSelectedListener onTabSelectedListener;
    private int currentItem;
    private int defaultBackgroundColor = Color.WHITE;
    private int accentColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    private int notificationBackgroundColor = Color.RED;
    private boolean forceTint;
    private boolean forceTitlesDisplay;
    private boolean colored;
    private boolean behaviorTranslationEnabled = true;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        update();
    }

    public void setCurrentItem(int position, boolean useCallback) {
        // The library asks the listener before moving the selection and ignores a position past
        // the last item. This stub selects first, undoes the selection on false, and checks no
        // range.
        int previous = currentItem;
        currentItem = position;
        update();
        if (useCallback && onTabSelectedListener != null
                && !onTabSelectedListener.onTabSelected(position, previous == position)) {
            currentItem = previous;
            update();
        }
    }

    /** Moves the bar down out of its own bounds. */
    public void hideBottomNavigation(boolean withAnimation) {
        if (withAnimation) {
            animate().translationY(getHeight());
        } else {
            setTranslationY(getHeight());
        }
    }

    public void setDefaultBackgroundColor(int color) {
        defaultBackgroundColor = color;
        update();
    }

    public void setAccentColor(int color) {
        accentColor = color;
        update();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        update();
    }

    /** Tints the icons with the accent/inactive colour; otherwise they keep their own colours. */
    public void setForceTint(boolean forceTint) {
        this.forceTint = forceTint;
        update();
    }

    /** Shows every title; otherwise, with more than 3 items, only the selected one's. */
    public void setForceTitlesDisplay(boolean forceTitlesDisplay) {
        this.forceTitlesDisplay = forceTitlesDisplay;
        update();
    }

    /** Paints the bar in the selected item's colour instead of the default background colour. */
    public void setColored(boolean colored) {
        this.colored = colored;
        update();
    }

    /** Badge text of the item at {@code position}; an empty text hides the badge. */
    public void setNotification(String title, int position) {
        // The library throws IndexOutOfBoundsException for a position outside the items; this stub
        // stores any position.
        notifications.put(position, title);
        update();
    }

    public void setNotificationBackgroundColor(int color) {
        notificationBackgroundColor = color;
        update();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    /** Kept for callers; this bar never hides on scroll either way. */
    public boolean isBehaviorTranslationEnabled() {
        return behaviorTranslationEnabled;
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        behaviorTranslationEnabled = enabled;
    }

    private void update() {
        Context context = getContext();
        removeAllViews();
        setBackgroundColor(colored && currentItem < items.size()
                ? items.get(currentItem).getColor(context) : defaultBackgroundColor);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            boolean selected = i == currentItem;
            int color = selected ? accentColor : inactiveColor;

            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(color);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setText(forceTitlesDisplay || selected || items.size() <= 3 ? items.get(i).getTitle(context) : "");
            Drawable icon = items.get(i).getDrawable(context);
            if (icon != null && forceTint) {
                icon.setTint(color);
            }
            title.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);

            String text = notifications.get(i);
            TextView badge = new TextView(context);
            badge.setText(text);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setBackgroundColor(notificationBackgroundColor);
            badge.setPadding(6, 0, 6, 0);
            badge.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);

            FrameLayout cell = new FrameLayout(context);
            cell.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            cell.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            cell.setOnClickListener(v -> setCurrentItem(position, true));
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
