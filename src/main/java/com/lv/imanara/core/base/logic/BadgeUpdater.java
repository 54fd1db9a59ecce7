/*
 * Sets the tab bar's NEW flags for coupons and push notifications and tells a listener each time a
 * flag may have changed. start compares the newest coupon release date with the last checked date
 * held in preferences, then asks the push_history API for one push newer than the last push check.
 * stop cancels that request, and start calls stop first, so only the latest request's answer is
 * handled.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.module.coupon.common.CommonCouponRepository;

import org.joda.time.DateTime;

import rx.Observer;
import rx.Subscription;

/**
 * タブバーのバッジ状態を更新する。
 * 前回確認より新しいクーポン（取得済みのクーポン一覧から）とプッシュ（push_history）があれば NEW にする。
 */
public class BadgeUpdater {

    public interface OnBadgeUpdatedListener {
        void onBadgeUpdated();
    }

    private final MAActivity mMAActivity;
    private OnBadgeUpdatedListener mListener;
    private Subscription mSubscription;

    public BadgeUpdater(MAActivity activity) {
        mMAActivity = activity;
    }

    public void setOnBadgeUpdatedListener(OnBadgeUpdatedListener listener) {
        mListener = listener;
    }

    public void start() {
        stop();
        DateTime latest = CommonCouponRepository.getInstance().getLatestCouponReleaseDate();
        String lastChecked = PreferencesManager.getLastCouponUpdateDate(null);
        // A coupon counts as new when nothing has been checked yet or its release is after the
        // stored JST time. For example, a release one hour after the last check sets the flag,
        // while one at the same second does not, because isAfter is strict.
        if (latest != null && (lastChecked == null || latest.isAfter(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(lastChecked)))) {
            // The flag is only set here and never cleared, so an earlier NEW stays.
            PreferencesManager.setNewlyCouponFlag(true);
        }
        // The listener is called after the coupon check whatever its outcome, and it may be called
        // a second time once the push answer arrives.
        notifyUpdated();

        // 前回確認日時より新しいプッシュが1件でもあればNEW（引数は位置どおり n_limit=1, n_offset=0 で送られる）
        mSubscription = MaBaasApiUtil.execPushHistory(1, 0, PreferencesManager.getLastPushHistoryUpdateDate(null),
                mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiPushHistoryResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MaBaasApiPushHistoryResult result) {
                        // A null result, a non-ok stat or an empty list leaves the push flag
                        // unchanged, and errors are dropped in onError.
                        if (result != null && "ok".equals(result.stat)
                                && result.pushHistoryList != null && !result.pushHistoryList.isEmpty()) {
                            PreferencesManager.setNewlyPushHistoryFlag(true);
                            notifyUpdated();
                        }
                    }
                },
                e -> e);
    }

    private void notifyUpdated() {
        if (mListener != null) {
            mListener.onBadgeUpdated();
        }
    }

    public void stop() {
        if (mSubscription != null) {
            // After unsubscribing, a late push answer no longer sets the flag or calls the
            // listener.
            mSubscription.unsubscribe();
        }
    }
}
