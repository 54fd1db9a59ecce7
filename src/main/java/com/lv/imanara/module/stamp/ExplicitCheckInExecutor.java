/*
 * Runs a check-in from either a scanned code or a sound or beacon detection and shows the server's
 * answer. A scanned code goes straight to checkIn as a_code1. For a beacon, this object becomes
 * the listener of the shared FusedAirStampManager, and scanning starts only when
 * onInitializeResult reports success, with a cancelable waiting dialog. onEndAuth then passes the
 * detected codes to checkIn. stop ends the scan, the pending request and the dialog together.
 */
package com.lv.imanara.module.stamp;

import androidx.appcompat.app.AlertDialog;

import com.dortalor.databinding.CheckedinDialogBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCheckInResult;

import jp.fentevan.R;
import rx.Observer;
import rx.Subscription;

/**
 * チェックイン: takes the code of a scanned QR code, or waits for a sound / BLE beacon
 * (FusedAirStampManager), sends it with check_in (a_code1.. in the order the beacon gave them) and
 * shows the result.
 */
public class ExplicitCheckInExecutor implements FusedAirStampManager.MAAirStampManagerListener {

    private final MAActivity mActivity;
    private FusedAirStampManager mAirStampManager;
    private AlertDialog mDetectingDialog;
    private Subscription mSubscription;

    public ExplicitCheckInExecutor(MAActivity activity) {
        mActivity = activity;
    }

    public void startCheckInWithBeacon() {
        // getInstance returns the manager for this activity, and its callbacks arrive through the
        // listener methods below.
        mAirStampManager = FusedAirStampManager.getInstance(mActivity);
        mAirStampManager.setListener(this);
    }

    public void startCheckInWithCode(String code) {
        // A scanned code fills only a_code1, and the other four codes are sent as null.
        checkIn(code, null, null, null, null);
    }

    /**
     * Called by the dialog's cancel button and safe to call before either start method, since each
     * part is null-checked.
     */
    public void stop() {
        if (mAirStampManager != null) {
            mAirStampManager.stop();
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        dismissDetectingDialog();
    }

    @Override
    public void onInitializeResult(boolean success, Exception e) {
        // Failed initialization returns without a dialog or a scan.
        if (!success) {
            return;
        }
        // Not cancelable by back or outside taps, so the cancel button, which stops scanning, is
        // the only way out.
        mDetectingDialog = new AlertDialog.Builder(mActivity)
                .setMessage(R.string.check_in_detecting)
                .setNegativeButton(R.string.check_in_cancel, (dialog, which) -> stop())
                .setCancelable(false)
                .show();
        mAirStampManager.start();
    }

    @Override
    public void onError(String message, Exception error) {
        dismissDetectingDialog();
        // Picks the text in order: message, then the exception's message, then "". With both
        // arguments null, an empty alert is shown.
        DialogUtil.showAlertDialog(mActivity, message != null ? message : error == null ? "" : error.getMessage());
    }

    @Override
    public void onDetect() {
        LogUtil.d("ExplicitCheckInExecutor onDetect");
    }

    @Override
    public void onEndAuth(AirStampAuthResult result) {
        // A failed authentication goes through onError, which also closes the waiting dialog.
        if (result.error != null) {
            onError(null, result.error);
            return;
        }
        dismissDetectingDialog();
        // Five of the result's codes become a_code1 to a_code5 in this order.
        checkIn(result.bscode, result.mediacode, result.phonecode, result.servicecode, result.ccode);
    }

    /**
     * Each call replaces mSubscription, so stop cancels only the latest request.
     */
    private void checkIn(String code1, String code2, String code3, String code4, String code5) {
        // check point, session and content ids, then a_code1..5; no address, floor or position
        mSubscription = MaBaasApiUtil.execCheckIn(null, null, null, code1, code2, code3, code4, code5,
                null, null, null, null, null, null, mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiCheckInResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MaBaasApiUtil.checkApiFailure(null, mActivity, null);
                    }

                    @Override
                    public void onNext(MaBaasApiCheckInResult result) {
                        if (result == null || !"ok".equals(result.stat)) {
                            MaBaasApiUtil.checkApiFailure(result, mActivity, null);
                        } else if ("1".equals(result.result)) {
                            GoogleAnalyticsUtil.send(mActivity.getApplicationContext(), GoogleAnalyticsUtil.ACTION_SUCCEEDED_CHECKIN);
                            new AlertDialog.Builder(mActivity)
                                    .setView(CheckedinDialogBinding.inflate(mActivity.getLayoutInflater()).getRoot())
                                    .setMessage(result.message)
                                    .setPositiveButton("OK", null)
                                    .show();
                        } else {
                            DialogUtil.showAlertDialog(mActivity, result.message);
                        }
                    }
                },
                e -> e);
    }

    /**
     * Set to null after dismissing, so repeated calls from stop, onError and onEndAuth are
     * harmless.
     */
    private void dismissDetectingDialog() {
        if (mDetectingDialog != null) {
            mDetectingDialog.dismiss();
            mDetectingDialog = null;
        }
    }
}
