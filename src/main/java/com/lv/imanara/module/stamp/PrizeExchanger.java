/*
 * Runs one prize exchange against the backend for a given stamp card and prize, and shows a
 * spinner dialog while the request runs. exchange() calls MaBaasApiUtil.execExchangeStampPrize
 * with an Observer. onNext interprets the response, onError shows the API failure modal, and
 * onCompleted tears down and runs the optional callback. On success the first returned coupon may
 * be written to the local coupon table, analytics is sent, and the activity opens the coupon list
 * and finishes. stop() unsubscribes and dismisses the dialog, and cancelling the dialog also calls
 * it.
 */
package com.lv.imanara.module.stamp;

import android.app.ProgressDialog;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeStampPrizeResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.maapi.result.entity.PrizeData;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

/**
 * 景品交換機能を担うクラス.
 */
public class PrizeExchanger {
	private final MAActivity mActivityContext;

	/**
	 * Kept so stop() can unsubscribe. Each exchange() call overwrites it.
	 */
	private Subscription mExchangeStampPrizeApiSubscription;

    private ProgressDialog mProgressDialog;

	private final String mCardId;
	private final PrizeData mTargetPrizeData;

	public PrizeExchanger(final MAActivity activityContext, final String cardId, final PrizeData targetPrizeData) {
		mActivityContext = activityContext;
		mCardId = cardId;
		mTargetPrizeData = targetPrizeData;
	}

    private String getStr(final String shortLabel) {
        return mActivityContext.getStr(shortLabel);
    }

	/**
	 * 景品交換を行う.
	 */
	public void exchange(final String extra, final Runnable doOnCompleted) {
		// Returns with no dialog and no callback when any input is missing.
		if (mCardId == null || mTargetPrizeData == null || mActivityContext == null) {
			return;
		}

        mProgressDialog = new ProgressDialog(mActivityContext);
        mProgressDialog.setMessage(getStr("prize_exchange_progress"));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelling the spinner unsubscribes from the request through stop().
        mProgressDialog.setOnCancelListener((dialog) -> stop());
        mProgressDialog.show();

        mExchangeStampPrizeApiSubscription = MaBaasApiUtil.execExchangeStampPrize(mCardId, mTargetPrizeData.prizeId, mTargetPrizeData.prizeType, mActivityContext.getWindowId(), mActivityContext.getUserAgent(), extra, new Observer<MaBaasApiExchangeStampPrizeResult>() {
			@Override
			public void onCompleted() {
				final String tag = getClass().getPackage().getName();
				Log.d(tag, "onCompleted");
				stop();

                // doOnCompleted runs only on completion, after stop(). The onError path never runs
                // it.
                if (doOnCompleted != null) doOnCompleted.run();
			}
			@Override
			public void onError(Throwable error) {
				// エラー
				final String tag = getClass().getPackage().getName();
				Log.d(tag, "Error : " + error.toString());

                // Contents are reloaded before the failure modal. checkApiFailure gets a null
                // result here because no response exists.
                mActivityContext.onReloadContents();
                // APIの呼び出しに失敗した場合、エラーモーダルを表示
                MaBaasApiUtil.checkApiFailure(null, mActivityContext, null);
                stop();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
			@Override
			public void onNext(MaBaasApiExchangeStampPrizeResult result) {
				final String tag = getClass().getPackage().getName();
				Log.d(tag, "onNext");
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
                }

                // A missing result, or any stat other than "ok", counts as a failure.
                if (result == null || !"ok".equals(result.stat)) {
                    mActivityContext.onReloadContents();
                    // APIの呼び出しに失敗した場合、エラーモーダルを表示
                    MaBaasApiUtil.checkApiFailure(result, mActivityContext, null);
                    return;
                }

				if(result.commonCouponList == null || result.commonCouponList.size() <= 0) {
					// commonCouponListが無い場合は完了画面へ遷移しない
					mActivityContext.onReloadContents();
					new AlertDialog.Builder(mActivityContext).setMessage(getStr("prize_exchange_failed")).
					setCancelable (true).
					setNeutralButton(getStr("button_close"), (dialog, which) -> dialog.dismiss()).
					setOnCancelListener(dialog -> dialog.dismiss()).
						create().show();

				} else {
					// 成功
					final CommonCoupon coupon = result.commonCouponList.get(0);

					// ローカルDBにも登録
					// 交換種別が0以外の場合は利用済みにする。
					final int exchangeType = coupon.exchangeType;
					if(exchangeType != 0) {
						coupon.status = 1;
						final CommonCouponDao dao = new CommonCouponDao(mActivityContext);
						// The coupon is deleted by id, coupon type and exchange id, then inserted
						// again with status 1, so the local copy carries the used state.
						dao.deleteDLCommonCoupon(coupon.commonCouponId, coupon.couponType, coupon.exchangeId);
                                                dao.insertDLCommonCoupon(coupon);
					}

					// 景品交換に成功
                                       mActivityContext.onReloadContents();

					    // Sent only on the success path.
					    GoogleAnalyticsUtil.send(mActivityContext.getApplicationContext(), "SUCCEEDED_EXCHANGE", "");

                                        // 完了画面へ遷移
						Logic logic = new Logic(mActivityContext);
						// These keys are what transCommonCouponList receives, and isExchanged is
						// always "true" here.
						HashMap<String, String> params = new HashMap<String, String>();
						if (coupon != null) {
							params.put("common_coupon_id", coupon.commonCouponId);
							params.put("coupon_type", coupon.couponType);
							params.put("exchangeId", coupon.exchangeId);
							params.put("isExchanged", "true");
						}
						logic.transCommonCouponList(params);
						// Finishes the exchange screen after handing off to the coupon list.
						mActivityContext.finish();
				}
			}
		}, (error) -> {
            return error;
        });
	}

	/**
	 * 景品交換を行う.
	 */
	public void exchange() {
		// Variant with no extra value and no completion callback.
		exchange(null, null);
	}

	/**
	 * 景品交換を停止する.
	 */
	public void stop() {
		// Both checks let this run before exchange() or more than once. onCompleted and onError
		// also call it.
		if (mExchangeStampPrizeApiSubscription != null) mExchangeStampPrizeApiSubscription.unsubscribe();
		if (mProgressDialog != null) mProgressDialog.dismiss();
	}
}
