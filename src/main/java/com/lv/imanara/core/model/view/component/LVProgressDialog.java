package com.lv.imanara.core.model.view.component;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal horizontal progress bar that advances by a fixed step on each proceed().
 */
public class LVProgressDialog extends ProgressDialog {

    private final int step;

    public LVProgressDialog(Context context, String message, String title, int max, int step) {
        super(context);
        this.step = step;
        setProgressStyle(STYLE_HORIZONTAL);
        setTitle(title);
        setMessage(message);
        setMax(max);
        // The user cannot dismiss it, so the caller must.
        setCancelable(false);
    }

    public void proceed() {
        // Progress stops at max: with max 100 and step 30, calls give 30, 60, 90, 100.
        incrementProgressBy(step);
    }
}
