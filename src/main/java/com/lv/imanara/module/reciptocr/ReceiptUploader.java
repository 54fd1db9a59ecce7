/*
 * Uploads every receipt shot in a single upload_receipt request and reports the result to one
 * listener. start writes each image to a cache file under a 1-based part name, then subscribes to
 * the API call. The Subscription it keeps lets cancel stop the request before the observer hears
 * back.
 */
package com.lv.imanara.module.reciptocr;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiUploadReceiptResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit.mime.TypedFile;
import rx.Observer;
import rx.Subscription;

/**
 * Sends the receipt shots in one multipart upload_receipt call (parts receipt_image1, 2, ...) and
 * tells the listener the outcome; a cancelled upload tells it nothing.
 */
public class ReceiptUploader {

    /**
     * Exactly one of these methods is called per start, unless the upload is cancelled.
     */
    public interface ReceiptUploadFinishListener {
        void onReceiptUploadFinished();

        /**
         * errorCode is null for local write failures and transport errors. It is set only from a
         * server reply.
         */
        void onReceiptUploadFailed(String message, String errorCode);
    }

    private final MAActivity mActivity;
    private final List<MAReceiptImage> mImages;
    private final ReceiptUploadFinishListener mListener;
    private Subscription mSubscription;

    public ReceiptUploader(MAActivity activity, List<MAReceiptImage> images, ReceiptUploadFinishListener listener) {
        mActivity = activity;
        mImages = images;
        mListener = listener;
    }

    public void start() {
        HashMap<String, TypedFile> parts = new HashMap<>();
        try {
            // With three images the parts are receipt_image1 to receipt_image3, written as
            // receipt_image1.jpg and so on.
            for (int i = 0; i < mImages.size(); i++) {
                String name = "receipt_image" + (i + 1);
                parts.put(name, mImages.get(i).toTypedFile(mActivity, name));
            }
        } catch (IOException e) {
            // If any file can't be written, nothing is sent, and the listener gets only the
            // exception text.
            mListener.onReceiptUploadFailed(e.getMessage(), null);
            return;
        }
        mSubscription = MaBaasApiUtil.execUploadReceipt(parts, mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiUploadReceiptResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("ReceiptUploader onError: " + e);
                        mListener.onReceiptUploadFailed(e.getMessage(), null);
                    }

                    @Override
                    public void onNext(MaBaasApiUploadReceiptResult result) {
                        // A null result or any stat other than "ok" counts as a failure.
                        if (result != null && "ok".equals(result.stat)) {
                            mListener.onReceiptUploadFinished();
                        } else {
                            mListener.onReceiptUploadFailed(result == null ? null : result.errorMsg,
                                    result == null ? null : result.errorCode);
                        }
                    }
                },
                e -> e);
    }

    /**
     * Does nothing before start, or when start failed while writing files, since no subscription
     * exists then.
     */
    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
