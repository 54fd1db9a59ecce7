/*
 * A view that draws one line of text centred on itself, replaced by calling show; with null text
 * nothing is drawn.
 */
package com.lv.imanara.module.codereader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the code reader's preview: the guide while scanning, then the code read.
 */
public class GraphicOverlay extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 16 scaled pixels, so it follows the user's font scale. With a scaledDensity
        // of 2.0 the text is 32 px high.
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void show(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText != null) {
            // The y coordinate is the text baseline, so the glyphs sit just above the vertical
            // centre.
            canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }
}
