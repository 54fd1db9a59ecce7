package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;

import jp.fentevan.R;

/**
 * 店舗詳細画面 (CS03): html/ShopDetailHtmlActivity.html shows the selected shop (User's selected shop
 * buffer, filled from shop_detail by Logic.transShopDetail or from the nearest shop), sent to the page
 * as "shop" (Shop.toMap()). The page's links call Logic: call, map and route, share, favourite
 * add / remove.
 */
public class ShopDetailHtmlActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "店舗詳細";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        setToolbarTitle(getString(R.string.shop_detail_title));
        setToolbarVisible(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onAddingKeywords() {

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the page shows the current selection after returning from other
        // screens. "shop" is the page function's name, so renaming either side breaks the link.
        // With no selected shop the page gets nothing.
        super.onResume();
        Shop shop = User.getInstance().getSelectedShopEntity(this);
        if (shop != null) {
            executeJavaScriptFunction("shop", shop.toMap());
        }
    }
}
