/*
 * Lists the user's favourite shops: every onResume runs load, which reads the favourite ids from
 * User, fetches those shops' details and hands them to show. show computes each shop's distance
 * from the current location, refills mShops in place and refreshes the rows, the coupon badge
 * count and the empty tips. mShops is the list the ShopListAdapter holds, so the taps and long
 * taps index the same rows the user sees. mShownIds keeps the ids of the last load so that
 * regaining window focus reloads only when the favourites have changed since then.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;
import android.view.View;

import com.dortalor.databinding.FavoriteActivityBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.fentevan.R;
import rx.Observer;

/**
 * お気に入り店舗一覧 (CF01): the favourite shops (FavoriteDao ids) with their shop_detail data. A tap
 * opens the detail, a long tap removes the shop through Logic.delFavorite (which asks, then sends the
 * list with member_info_favorite_shop), and the add button picks a shop on the shop search map.
 */
public class FavoriteShopListActivity extends MAActivity {

    private static final String SCREEN_NAME = "お気に入り店舗一覧";

    private FavoriteActivityBinding mBinding;
    /**
     * The adapter holds this same list object, so the code only clears and refills it, never
     * replaces it, or the adapter would keep drawing the old one.
     */
    private final List<Shop> mShops = new ArrayList<>();
    private ShopListAdapter mAdapter;
    /**
     * Favourite ids used by the last load; null until the first load, which onWindowFocusChanged
     * checks before comparing.
     */
    private List<String> mShownIds;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        mBinding = FavoriteActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setToolbarTitleTextColor();
        mBinding.toolBar.setTitle(getString(R.string.favorite_shop_list_title));
        setSupportActionBar(mBinding.toolBar);
        addTabBar();

        mAdapter = new ShopListAdapter(this, mShops);
        mBinding.favoriteList.setAdapter(mAdapter);
        // position indexes mShops, the adapter's own list, so it always names the shop drawn in
        // the tapped row.
        mBinding.favoriteList.setOnItemClickListener((parent, view, position, id) -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_FAVORITE_LIST_ITEM, mShops.get(position).getShopId());
            new Logic(this).transShopDetail(shopParam(mShops.get(position)));
        });
        mBinding.favoriteList.setOnItemLongClickListener((parent, view, position, id) -> {
            new Logic(this).delFavorite(shopParam(mShops.get(position)));
            // Returning true consumes the long press, so the ListView does not also run the click
            // listener and open the shop detail.
            return true;
        });
        mBinding.favoriteAddButton2.setOnClickListener(v -> {
            HashMap<String, String> param = new HashMap<>();
            param.put("From", "InductionAddFavorites");
            new Logic(this).transMap(param);
        });
        mBinding.favoriteNonItemTips.setText(R.string.favorite_shop_list_non_item_tips);
        mBinding.favoriteNonItemDescription.setText(R.string.favorite_shop_list_non_item_description);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Back from the removal dialog: the favourites may have changed.
        if (hasFocus && mShownIds != null && !mShownIds.equals(User.getInstance().getFavoriteList(this))) {
            load();
        }
    }

    private static HashMap<String, String> shopParam(Shop shop) {
        HashMap<String, String> param = new HashMap<>();
        param.put(CouponMainActivity.PARAM_KEY_SHOP_ID, shop.getShopId());
        return param;
    }

    private void load() {
        mShownIds = User.getInstance().getFavoriteList(this);
        // With no favourites no request is made: show gets an empty list, so stale rows are
        // removed and the empty tips appear at once.
        if (mShownIds.isEmpty()) {
            show(new ArrayList<>());
            return;
        }
        mBinding.progressbarSmall.setVisibility(View.VISIBLE);
        // The progress bar is shown only when a request actually goes out; both callbacks below
        // hide it again.
        MaBaasApiUtil.execShopDetail(mShownIds, getWindowId(), getUserAgent(), new Observer<MaBaasApiShopDetailResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mBinding.progressbarSmall.setVisibility(View.GONE);
                // A transport error has no result to inspect, so null goes to the shared failure
                // handling and the list keeps whatever it showed before.
                MaBaasApiUtil.checkApiFailure(null, FavoriteShopListActivity.this, null);
            }

            @Override
            public void onNext(MaBaasApiShopDetailResult result) {
                mBinding.progressbarSmall.setVisibility(View.GONE);
                // A null result, or any stat other than "ok", counts as failure; the list is left
                // as it was rather than emptied.
                if (result == null || !"ok".equals(result.stat)) {
                    MaBaasApiUtil.checkApiFailure(result, FavoriteShopListActivity.this, null);
                    return;
                }
                // A missing shopList is treated as empty, so show never iterates over null.
                show(result.shopList != null ? result.shopList : new ArrayList<>());
            }
        }, e -> e);
    }

    private void show(List<Shop> shops) {
        LVLocation here = User.getInstance().getCurrentLocation();
        // Distances are set before the adapter is notified, so each row can show its distance on
        // the first draw.
        for (Shop shop : shops) {
            shop.calculateDistance(here.getLatToDouble(), here.getLonToDouble());
        }
        mShops.clear();
        mShops.addAll(shops);
        mAdapter.notifyDataSetChanged();
        // お気に入りが発行しているクーポン枚数 (the favourite badge)
        User.getInstance().setFavoriteShopCouponNum(CoreUtil.getShopListHasCouponValue(mShops));
        // Both empty-state views follow the refilled list: visible for zero shops, hidden
        // otherwise.
        mBinding.favoriteNonItemTips.setVisibility(mShops.isEmpty() ? View.VISIBLE : View.GONE);
        mBinding.favoriteNonItemDescription.setVisibility(mShops.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
