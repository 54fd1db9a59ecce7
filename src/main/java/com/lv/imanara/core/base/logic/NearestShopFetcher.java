package com.lv.imanara.core.base.logic;

import android.location.Location;

import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.LVLocation;

import java.util.List;

/**
 * 現在地から最寄りの店舗を1件探す（shop_list）。見つからない場合はnullを通知する。
 */
public class NearestShopFetcher {

    // 検索範囲（km）
    private static final int SEARCH_RANGE_KM = 20;
    private static final int SEARCH_LIMIT = 10;

    public interface ShopListFetcherListener {
        void onFetched(Shop shop);
    }

    private final ShopSearchExecutor mShopSearchExecutor;
    private ShopListFetcherListener mListener;

    public NearestShopFetcher(MAActivity activity) {
        mShopSearchExecutor = new ShopSearchExecutor(activity);
    }

    public void setShopListFetcherListener(ShopListFetcherListener listener) {
        mListener = listener;
    }

    public void fetch(Location location) {
        mShopSearchExecutor.fetch(
                new LVLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())),
                SEARCH_RANGE_KM, null, SEARCH_LIMIT, 0, null, null, System.currentTimeMillis(),
                (shopList, requestId) -> {
                    if (mListener != null) {
                        mListener.onFetched(nearest(shopList, location));
                    }
                });
    }

    private static Shop nearest(List<Shop> shopList, Location location) {
        Shop nearest = null;
        if (shopList != null) {
            for (Shop shop : shopList) {
                shop.calculateDistance(location.getLatitude(), location.getLongitude());
                if (shop.distance != null && (nearest == null
                        || Float.parseFloat(shop.distance) < Float.parseFloat(nearest.distance))) {
                    nearest = shop;
                }
            }
        }
        return nearest;
    }

    public void stop() {
        mShopSearchExecutor.stop();
    }
}
