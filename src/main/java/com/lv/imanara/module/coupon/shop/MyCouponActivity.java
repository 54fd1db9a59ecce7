/*
 * Shows the downloaded coupons as shop rows, rebuilt on every onResume from User's downloaded list
 * after User.checkMyCoupon has run. Each row's distance comes from the current location. A tapped
 * row is stored in User as the selected downloaded coupon before a dialog offers the three
 * actions, so the selection is already in place whichever action Logic runs.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dortalor.databinding.ShopListActivityBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.fentevan.R;

/**
 * マイクーポン (CM01): the downloaded shop coupons DLCouponDao holds (expired ones removed first by
 * User.checkMyCoupon), in the shop list layout. A tapped coupon becomes User's selected downloaded
 * coupon and offers Logic's call, map and share actions for it.
 */
public class MyCouponActivity extends MAActivity {

    private static final String SCREEN_NAME = "マイクーポン";

    private ShopListActivityBinding mBinding;
    /**
     * Shared by reference with the ShopListAdapter; onResume clears and refills this same object.
     */
    private final List<Shop> mShops = new ArrayList<>();
    private ShopListAdapter mAdapter;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        mBinding = ShopListActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setToolbarTitleTextColor();
        mBinding.toolBar.setTitle(getString(R.string.my_coupon_title));
        setSupportActionBar(mBinding.toolBar);
        addTabBar();

        // The list is read from local storage, not fetched, so the progress bar is hidden from the
        // start and never shown.
        mBinding.progressbarSmall.setVisibility(View.GONE);
        mBinding.favoriteNonItemTips.setText(R.string.my_coupon_non_item_tips);
        mBinding.favoriteNonItemDescription.setText(R.string.my_coupon_non_item_description);
        mAdapter = new ShopListAdapter(this, mShops);
        mBinding.favoriteList.setAdapter(mAdapter);
        mBinding.favoriteList.setOnItemClickListener((parent, view, position, id) -> {
            Shop shop = mShops.get(position);
            // Stored before the dialog opens; the three Logic calls below get only empty maps, so
            // this selection is the only thing marking which coupon the user tapped.
            User.getInstance().setSelectedDownloadedCoupon(this, shop);
            String[] actions = {getString(R.string.my_coupon_call), getString(R.string.my_coupon_map), getString(R.string.my_coupon_share)};
            new AlertDialog.Builder(this)
                    .setTitle(shop.getCompanyName())
                    .setItems(actions, (dialog, which) -> {
                        Logic logic = new Logic(this);
                        // which is the index into actions, so the branches must stay in the same
                        // order as the array: 0 call, 1 map, anything else share.
                        if (which == 0) {
                            logic.callTelephoneToSelectedMyCoupon(new HashMap<>());
                        } else if (which == 1) {
                            logic.transMyCouponMap(new HashMap<>());
                        } else {
                            logic.showShareMenuBySelectedDownloadedCouponData(new HashMap<>());
                        }
                    })
                    .show();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before getDlShopList, so the list built below reflects whatever checkMyCoupon
        // changed.
        User.getInstance().checkMyCoupon(this);
        LVLocation here = User.getInstance().getCurrentLocation();
        // Cleared and rebuilt on each resume, so coupons removed since the last visit drop out of
        // the list.
        mShops.clear();
        for (Shop shop : User.getInstance().getDlShopList(this)) {
            shop.calculateDistance(here.getLatToDouble(), here.getLonToDouble());
            mShops.add(shop);
        }
        mAdapter.notifyDataSetChanged();
        // Both empty-state views show only when no downloaded coupon remains.
        mBinding.favoriteNonItemTips.setVisibility(mShops.isEmpty() ? View.VISIBLE : View.GONE);
        mBinding.favoriteNonItemDescription.setVisibility(mShops.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
