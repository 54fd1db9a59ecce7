package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;

import rx.Observer;
import rx.Subscription;

/**
 * 自分の保有ポイントを取得する（get_point_history_total）。取得できた場合のみ通知する。
 */
public class CurrentPointFetcher {

    public interface OnCurrentPointFetchedListener {
        void onCurrentPointFetched(MaBaasApiGetPointHistoryTotalResult result);
    }

    private final MAActivity mMAActivity;
    private OnCurrentPointFetchedListener mListener;
    private Subscription mSubscription;

    public CurrentPointFetcher(MAActivity activity) {
        mMAActivity = activity;
    }

    public void setOnCurrentPointFetchedListener(OnCurrentPointFetchedListener listener) {
        mListener = listener;
    }

    public void start() {
        cancel();
        mSubscription = MaBaasApiUtil.execGetPointHistoryTotal(mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiGetPointHistoryTotalResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MaBaasApiGetPointHistoryTotalResult result) {
                        if (result != null && "ok".equals(result.stat) && mListener != null) {
                            mListener.onCurrentPointFetched(result);
                        }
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
