package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import jp.fentevan.R;

/**
 * クーポン詳細画面 (CS04): the HTML screen LVWindowManager registers (html/ShopCouponHtmlActivity.html).
 * Nothing in the app starts it or gives it data.
 */
public class ShopCouponHtmlActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "クーポン詳細";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        setToolbarTitle(getString(R.string.shop_coupon_title));
        setToolbarVisible(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Adds no keywords. This class passes the page no data, so nothing beyond the base class
     * reaches it.
     */
    @Override
    protected void onAddingKeywords() {

    }
}
