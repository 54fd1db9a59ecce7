/*
 * Starts the capture screen in one of three modes, each with its own request code. The result is
 * handled when MAActivity passes it to this callback. A cancelled capture, or a result without
 * data, is ignored. Otherwise the EXTRA_TEXT string either starts a check-in on the calling
 * activity or is shown in an alert.
 */
package com.lv.imanara.module.codereader;

import android.app.Activity;
import android.content.Intent;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAOnActivityResultCallback;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.module.stamp.ExplicitCheckInExecutor;

import jp.fentevan.R;

/**
 * バーコード・QRコード読み取り: starts BarcodeCaptureActivity for a result; the decoded text comes
 * back through MAActivity's result callbacks and is shown, or checked in with for a check-in scan.
 */
public class CodeReader implements MAOnActivityResultCallback {

    /**
     * These codes tell the modes apart when the result returns. Any other request code is ignored
     * by onActivityResult.
     */
    static final int REQUEST_CODE_BARCODE = 4000;
    static final int REQUEST_CODE_QR_CODE = 4001;
    static final int REQUEST_CODE_QR_CODE_FOR_CHECK_IN = 4002;

    public static void readBarcode(MAActivity activity) {
        activity.startActivityForResult(BarcodeCaptureActivity.createIntent(activity, false), REQUEST_CODE_BARCODE);
    }

    public static void readQRCode(MAActivity activity) {
        activity.startActivityForResult(BarcodeCaptureActivity.createIntent(activity, true), REQUEST_CODE_QR_CODE);
    }

    /**
     * This is the same QR-only capture as readQRCode; only the request code differs, which routes
     * the text to check-in.
     */
    public static void readQRCodeForCheckIn(MAActivity activity) {
        activity.startActivityForResult(BarcodeCaptureActivity.createIntent(activity, true), REQUEST_CODE_QR_CODE_FOR_CHECK_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, MAActivity activity) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String text = data.getStringExtra(BarcodeCaptureActivity.EXTRA_TEXT);
        if (requestCode == REQUEST_CODE_QR_CODE_FOR_CHECK_IN) {
            // Each check-in scan creates a new executor and stores it in the activity's field,
            // replacing any earlier one.
            activity.mExplicitCheckInExecutor = new ExplicitCheckInExecutor(activity);
            activity.mExplicitCheckInExecutor.startCheckInWithCode(text);
        } else if (requestCode == REQUEST_CODE_BARCODE || requestCode == REQUEST_CODE_QR_CODE) {
            DialogUtil.showAlertDialog(activity, activity.getString(R.string.code_reader_result_title), text);
        }
    }
}
