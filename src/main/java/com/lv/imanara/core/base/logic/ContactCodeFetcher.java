/*
 * Requests the contact code from get_contact_cd and hands it to the listener when the answer's
 * stat is ok. A null or non-ok result, or an error, goes to MaBaasApiUtil.checkApiFailure with
 * this activity instead, so the listener is not called on those paths.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetContactCodeResult;

import rx.Observer;

/**
 * 管理コード（紹介用）を取得する（get_contact_cd）。取得できた場合のみ通知する。
 */
public class ContactCodeFetcher {

    public interface ContactCodeFetchListener {
        void onFetched(String contactCode);
    }

    private final MAActivity mMAActivity;
    private final ContactCodeFetchListener mListener;

    public ContactCodeFetcher(MAActivity activity, ContactCodeFetchListener listener) {
        mMAActivity = activity;
        mListener = listener;
    }

    public void start() {
        MaBaasApiUtil.execGetContactCd(mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiGetContactCodeResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error brings no result, so null is passed in its place.
                        MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetContactCodeResult result) {
                        if (result == null || !"ok".equals(result.stat)) {
                            MaBaasApiUtil.checkApiFailure(result, mMAActivity, null);
                            return;
                        }
                        // The code is passed on exactly as returned, and it may itself be null.
                        mListener.onFetched(result.contactCode);
                    }
                },
                e -> e);
    }
}
