package com.lv.imanara.core.base.logic;

import android.content.Intent;

/**
 * Gets every onActivityResult of the MAActivity it is registered with.
 */
public interface MAOnActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data, MAActivity activity);
}
