/*
 * Fetches the brand master through the brand_list API, one request per update call, and passes the
 * brand list from an ok answer to User.setBrandMaster. onError and onNext both end in
 * notifyUpdated, so the listener hears back on success, on a non-ok stat and on an error.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBrandListResult;
import com.lv.imanara.core.model.actor.User;

import rx.Observer;

/**
 * ブランドマスタをサーバから取得して端末に保存する（brand_list）。
 * 取得の成否にかかわらず、終わったら通知する（保存済みのマスタで続けられるように）。
 */
public class BrandListUpdater {

    public interface BrandListUpdateListener {
        void onUpdated();
    }

    private final MAActivity mMAActivity;
    private BrandListUpdateListener mListener;

    public BrandListUpdater(MAActivity activity) {
        mMAActivity = activity;
    }

    public void setBrandListUpdateListener(BrandListUpdateListener listener) {
        mListener = listener;
    }

    public void update() {
        MaBaasApiUtil.execBrandListApi(mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiBrandListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyUpdated();
                    }

                    @Override
                    public void onNext(MaBaasApiBrandListResult result) {
                        if (result != null && "ok".equals(result.stat)) {
                            // A null or non-ok result keeps the stored master unchanged.
                            User.getInstance().setBrandMaster(mMAActivity, result.brandList);
                        }
                        notifyUpdated();
                    }
                },
                e -> e);
    }

    private void notifyUpdated() {
        // Without a listener set, an ok result is still saved; only the notification is skipped.
        if (mListener != null) {
            mListener.onUpdated();
        }
    }
}
