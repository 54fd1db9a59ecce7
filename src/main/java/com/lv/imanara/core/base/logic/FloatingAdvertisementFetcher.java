package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCommercialResult;

import rx.Observer;
import rx.Subscription;

/**
 * フローティング広告（commercial）を取得して保存する。表示は FloatingAdvertisement が行う。
 * 取得の成否にかかわらず、終わったら onFetchFinished を呼ぶ。
 */
public class FloatingAdvertisementFetcher {

    public interface OnFetchFinishedListener {
        void onFetchFinished();
    }

    private final MAActivity mMAActivity;
    private final OnFetchFinishedListener mListener;
    private Subscription mSubscription;

    public FloatingAdvertisementFetcher(MAActivity activity, OnFetchFinishedListener listener) {
        mMAActivity = activity;
        mListener = listener;
    }

    public void fetch() {
        cancel();
        mSubscription = MaBaasApiUtil.execCommercial(
                null,
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiCommercialResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onFetchFinished();
                    }

                    @Override
                    public void onNext(MaBaasApiCommercialResult result) {
                        if (result != null && "ok".equals(result.stat)) {
                            // 広告が無い場合はIDを空にして表示させない
                            PreferencesManager.setCM_ID(result.cmId == null ? "" : result.cmId);
                            PreferencesManager.setCM_TEXT(result.cmText);
                            PreferencesManager.setCM_IMAGE(result.cmImage);
                            PreferencesManager.setCM_LINK(result.cmLink);
                        }
                        mListener.onFetchFinished();
                    }
                },
                e -> e);
    }

    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
