/*
 * Reports one view of a common coupon to the common_coupon_view_inc API. It sends the coupon id,
 * the coupon type as a number and the user code loaded from the API client, and it ignores both
 * the answer and any error.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCommonCouponViewIncResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import rx.Observer;

/**
 * 共通クーポンの閲覧をサーバへ送信する（common_coupon_view_inc）。
 */
public class CommonCouponViewIncSender {

    private final MAActivity mMAActivity;

    public CommonCouponViewIncSender(MAActivity activity) {
        mMAActivity = activity;
    }

    public void sendCouponView(CommonCoupon coupon) {
        // couponType must hold a decimal integer, such as "2"; otherwise parseInt throws
        // NumberFormatException before any request is made.
        MaBaasApiUtil.execCommonCouponViewInc(mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                coupon.commonCouponId, Integer.parseInt(coupon.couponType),
                mMAActivity.createVisionaryApiClient().loadUserCode(),
                new Observer<MaBaasApiCommonCouponViewIncResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MaBaasApiCommonCouponViewIncResult result) {
                    }
                },
                e -> e);
    }
}
