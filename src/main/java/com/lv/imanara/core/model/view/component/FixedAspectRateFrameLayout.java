/*
 * A FrameLayout that takes its width from the parent's measure spec and forces its height to the
 * matching 16:9 value, whatever the height spec asks for.
 */
package com.lv.imanara.core.model.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height always follows its width at 16:9.
 */
public class FixedAspectRateFrameLayout extends FrameLayout {

    private static final float WIDTH_PER_HEIGHT = 16f / 9f;

    public FixedAspectRateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used in any mode, and the result is rounded. For example, a width of
        // 1920 gives 1920 / 1.7777778 ≈ 1079.99997, which rounds to 1080.
        int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) / WIDTH_PER_HEIGHT);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
