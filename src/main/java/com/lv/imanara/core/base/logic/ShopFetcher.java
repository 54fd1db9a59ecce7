package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.Collections;

import rx.Observer;

/**
 * 店舗IDで店舗情報を1件取得する（shop_detail）。取得できた場合のみ通知する。
 */
public class ShopFetcher {

    public interface ShopFetchListener {
        void onFetched(Shop shop);
    }

    private final MAActivity mMAActivity;
    private final String mShopId;
    private ShopFetchListener mListener;

    public ShopFetcher(MAActivity activity, String shopId) {
        mMAActivity = activity;
        mShopId = shopId;
    }

    public void setShopFetchListener(ShopFetchListener listener) {
        mListener = listener;
    }

    public void fetch() {
        MaBaasApiUtil.execShopDetail(Collections.singletonList(mShopId), mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiShopDetailResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                    }

                    @Override
                    public void onNext(MaBaasApiShopDetailResult result) {
                        if (result == null || !"ok".equals(result.stat) || result.shopList == null || result.shopList.isEmpty()) {
                            MaBaasApiUtil.checkApiFailure(result, mMAActivity, null);
                            return;
                        }
                        if (mListener != null) {
                            mListener.onFetched(result.shopList.get(0));
                        }
                    }
                },
                e -> e);
    }
}
