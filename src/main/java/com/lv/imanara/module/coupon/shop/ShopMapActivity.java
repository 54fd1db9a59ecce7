/*
 * Shows one shop on a ShopMapView, with a route button beneath it. targetShop picks the shop from
 * one of User's stored selections according to the intent's PARAM_KEY_SHOW_MAP_TARGET. The map
 * view is built in code and inserted into the layout next to the route button. When no shop is
 * found the map stays empty and the route button is disabled.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortalor.databinding.ShopMapActivityBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;

import java.util.Collections;

import jp.fentevan.R;

/**
 * 店舗マップ (CS05): the shop named by PARAM_KEY_SHOW_MAP_TARGET (the selected shop, downloaded coupon
 * or check point buffer of User) on the map view, with a route button that opens the route search.
 */
public class ShopMapActivity extends MAActivity {

    private static final String SCREEN_NAME = "店舗マップ";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        ShopMapActivityBinding binding = ShopMapActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitleTextColor();
        // The shop also supplies the toolbar title; the fixed map title is used only when no shop
        // is found.
        Shop shop = targetShop(getIntent().getStringExtra(Logic.PARAM_KEY_SHOW_MAP_TARGET));
        binding.toolBar.setTitle(shop != null ? shop.getCompanyName() : getString(R.string.shop_map_title));
        setSupportActionBar(binding.toolBar);
        hideTabBar();

        // Added to the route button's parent at index 1 with height 0 and weight 1, so in that
        // LinearLayout the map takes the space the other children leave.
        ShopMapView mapView = new ShopMapView(this);
        ((ViewGroup) binding.route.getParent()).addView(mapView, 1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        binding.route.setText(R.string.shop_map_route);
        // Without a shop, the method returns before any click listener is set, so the disabled
        // route button has no action.
        if (shop == null) {
            binding.route.setEnabled(false);
            return;
        }
        // setShops skips a shop without latitude or longitude, so such a shop gives an empty map
        // while the route button still works.
        mapView.setShops(Collections.singletonList(shop));
        // The route uses the shop's raw lat and lon strings.
        binding.route.setOnClickListener(v -> CoreUtil.startRouteNavigation(this, new LVLocation(shop.lat, shop.lon)));
    }

    /**
     * Any target other than the two names below, a null one included, falls back to the selected
     * shop; String.equals on the constant side cannot throw on null.
     */
    private Shop targetShop(String target) {
        if ("SHOW_MAP_TARGET_SELECTED_DOWNLOADED_COUPON".equals(target)) {
            return User.getInstance().getSelectedDownloadedCoupon(this);
        } else if ("SHOW_MAP_TARGET_SELECTED_CHECKPOINT".equals(target)) {
            return User.getInstance().getSelectedCheckPoint(this);
        }
        return User.getInstance().getSelectedShopEntity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }
}
