package com.lv.imanara.module.reciptocr;

import android.content.Intent;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAOnActivityResultCallback;
import com.lv.imanara.core.base.util.LogUtil;

/**
 * レシート読み取り: opens the receipt camera screen (OCRCameraActivity), which uploads the shots
 * itself; the screen's end comes back here through MAActivity's result callbacks.
 */
public class ReceiptOCRReader implements MAOnActivityResultCallback {

    /**
     * Results are matched by this code, so no other request started from the same activity may use
     * 3000.
     */
    public static final int REQUEST_CODE = 3000;

    public static void readReceipt(MAActivity activity) {
        activity.startActivityForResult(new Intent(activity, OCRCameraActivity.class), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, MAActivity activity) {
        // Other request codes are ignored. This only logs, since the camera screen has already
        // uploaded the shots.
        if (requestCode == REQUEST_CODE) {
            LogUtil.d("ReceiptOCRReader onActivityResult resultCode:" + resultCode);
        }
    }
}
