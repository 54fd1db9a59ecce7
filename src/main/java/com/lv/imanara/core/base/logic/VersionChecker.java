/*
 * Asks the server, through the version API, whether the app and its resources are current, and
 * reports the answer to a listener. check sends the installed zip, module setting and literal file
 * versions with the window id and user agent, and maps the reply to one listener callback. Only
 * one request is tracked at a time: check cancels the previous one, and cancel stops the current
 * one.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiVersionResult;

import rx.Observer;
import rx.Subscription;

public class VersionChecker {

    /**
     * For each result that arrives, at most one of these methods is called. The boolean is true
     * only when the server sent commonResourceUpdate "1".
     */
    public interface VersionCheckListener {
        void onChecked(boolean commonResourceUpdate);
        void onNewerVersionAvailable(boolean commonResourceUpdate);
        void onMustVersionUp(boolean commonResourceUpdate);
        void onCheckFailed();
        void onUnderMaintenance(String errorMsg);
    }

    private final MAActivity mMAActivity;
    private final VersionCheckListener mListener;
    /**
     * The latest request's subscription; it is replaced on each check and not cleared by cancel.
     */
    private Subscription mVersionApiSubscription;

    public VersionChecker(MAActivity activity, VersionCheckListener versionCheckListener) {
        mMAActivity = activity;
        mListener = versionCheckListener;
    }

    public void check() {
        // Unsubscribes the earlier request so its result no longer reaches the listener.
        if (mVersionApiSubscription != null) {
            mVersionApiSubscription.unsubscribe();
        }

        // 最新のバージョンIDを取得
        mVersionApiSubscription = MaBaasApiUtil.execVersionApi(
                ((MAApplication) mMAActivity.getApplicationContext()).getZipFileVersion(),
                ((MAApplication) mMAActivity.getApplicationContext()).getMouduleSettingFileVersion(),
                ((MAApplication) mMAActivity.getApplicationContext()).getLiteralFileVersion(),
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiVersionResult>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is passed to the shared failure handling with no
                        // result, then reported as a failed check.
                        MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                        if (mListener != null) {
                            mListener.onCheckFailed();
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiVersionResult maBaasApiVersionResult) {
                        // Only a non-null reply with stat "ok" is read as a version answer; status
                        // "1" means a newer version exists, "2" means an update is required, and
                        // any other value means the current version is the latest.
                        if (maBaasApiVersionResult != null && "ok".equals(maBaasApiVersionResult.stat)) {
                            boolean commonResourceUpdate = "1".equals(maBaasApiVersionResult.commonResourceUpdate);
                            if ("1".equals(maBaasApiVersionResult.status)) {
                                // バージョンアップ可能
                                if (mListener != null) {
                                    mListener.onNewerVersionAvailable(commonResourceUpdate);
                                }
                            } else if ("2".equals(maBaasApiVersionResult.status)) {
                                // バージョンアップ必須
                                if (mListener != null) {
                                    mListener.onMustVersionUp(commonResourceUpdate);
                                }
                            } else {
                                // 現在のバージョンが最新
                                if (mListener != null) {
                                    mListener.onChecked(commonResourceUpdate);
                                }
                            }
                        } else {
                            // Here the reply is null or its stat is not "ok". A reply whose error
                            // code matches UNDER_MAINTENANCE passes its error message on; every
                            // other case counts as a failed check.
                            MaBaasApiUtil.checkApiFailure(maBaasApiVersionResult, mMAActivity, null, false);
                            if (mListener != null) {
                                if (maBaasApiVersionResult != null
                                        && ErrorCode.UNDER_MAINTENANCE.getCode().equals(maBaasApiVersionResult.errorCode)) {
                                    mListener.onUnderMaintenance(maBaasApiVersionResult.errorMsg);
                                } else {
                                    mListener.onCheckFailed();
                                }
                            }
                        }
                    }

                },
                e -> e);
    }

    /**
     * Safe to call before check, since a null subscription is skipped.
     */
    public void cancel() {

        if (mVersionApiSubscription != null) {
            mVersionApiSubscription.unsubscribe();
        }
    }
}
