/*
 * Runs one shop-list API request at a time for an MAActivity. It turns a ShopSearchCondition and a
 * location into execShopList arguments, then hands the shop list, or null on failure, to the
 * caller's listener along with the caller's requestId. Each fetch cancels the previous
 * subscription before starting and replaces the stored listener. As a result, only the newest
 * request reaches a listener.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopListResult;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class ShopSearchExecutor {
    private final MAActivity mMAActivity;
    private Subscription mShopListApiSubscription;
    /**
     * Read when a callback fires, so it points at the listener from the latest fetch.
     */
    private SearchShopListFetcherListener mSearchSearchShopListFetcherListener;
    public ShopSearchExecutor(MAActivity activity){
        mMAActivity=activity;
    }

    public interface SearchShopListFetcherListener{
        /**
         * shopList is null when the request failed or stat was not ok; requestId is echoed from
         * fetch so callers can drop stale answers.
         */
        void onFetched(List<Shop> shopList,long requestId);
    }

    public void fetch(LVLocation lat_lon,int distanceKm,ShopSearchCondition shopSearchCondition, int limit_from, int limit_to, String sort_key, String seq ,long requestId,SearchShopListFetcherListener listener){

        mSearchSearchShopListFetcherListener=listener;

        // A null condition counts as not facility-only and sends "0"; a condition with
        // isCouponOnlySearch false gives true and sends "1".
        final boolean facilityOnlySearch = null!=shopSearchCondition&&!shopSearchCondition.isCouponOnlySearch();
        String business_category_id = null;
        if (null!= shopSearchCondition){
            business_category_id = shopSearchCondition.getBusinessCategoryId();
        }
        // Category "0" means no category filter, so it is sent as null.
        if ("0".equals(business_category_id)){
            business_category_id = null;
        }

        // Cancels any request still running so its callbacks cannot reach the new listener.
        stop();
        mShopListApiSubscription= MaBaasApiUtil.execShopList(
                null==lat_lon?null:lat_lon.getLat(),
                null==lat_lon?null:lat_lon.getLon(),
                distanceKm,
                null,
                null==shopSearchCondition?null: shopSearchCondition.getPrefectureId(),//presented_license_id,
                business_category_id,
                null,//shop_status,
                null==shopSearchCondition?null: shopSearchCondition.getKeyword(),//key_word,
                limit_to,
                limit_from,
                null==shopSearchCondition?null: shopSearchCondition.getMunicipalityId(),
                facilityOnlySearch?"1":"0",
                null,//location,
                null,//defaultQueryMap,
                sort_key,//sort_key,
                seq,//seq,
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiShopListResult>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors pass a null result to checkApiFailure; the listener
                        // still gets null with the requestId.
                        MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                        if (null!=mSearchSearchShopListFetcherListener) mSearchSearchShopListFetcherListener.onFetched(null,requestId);
                    }

                    @Override
                    public void onNext(final MaBaasApiShopListResult shopListResult) {
                        // Success needs both a result and stat equal to "ok"; anything else goes
                        // through checkApiFailure and reports null.
                        if( null != shopListResult && "ok".equals(shopListResult.stat)) {
                            List<Shop> rval = shopListResult.getShopList();
                            if (null!=mSearchSearchShopListFetcherListener) mSearchSearchShopListFetcherListener.onFetched(rval,requestId);
                        } else {
                            // APIエラーの処理を行う
                            MaBaasApiUtil.checkApiFailure(shopListResult, mMAActivity, null);
                            if (null!=mSearchSearchShopListFetcherListener) mSearchSearchShopListFetcherListener.onFetched(null,requestId);
                        }
                    }
                },
                error -> error);
    }
    public void stop(){
        // Before any fetch this does nothing; unsubscribing an already finished subscription has
        // no further effect.
        Subscription subscription=mShopListApiSubscription;
        if (null!= subscription) {
            subscription.unsubscribe();
        }
    }
}
