/*
 * Runs one shop search when created and shows its result as shop rows with distances from the
 * current location. Without a benefit id in the intent, the current search condition drives the
 * search; with one, the condition is passed as null and the benefit id and type are passed
 * instead. The rows live in a local list shared by the adapter, the tap listener and the search
 * callback. The ShopSearchExecutor is kept in a field only so onDestroy can stop it.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;
import android.view.View;

import com.dortalor.databinding.ShopListActivityBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.ShopSearchExecutor;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.fentevan.R;

/**
 * 店舗検索結果一覧画面 (CS06): the shops of the current search condition, or, when started with
 * EXTRA_KEY_BENEFIT_ID / EXTRA_KEY_BENEFIT_TYPE (Logic.transShopListWithSelectedBenefit), the shops
 * offering that benefit (shop_list, nearest first). A tapped shop opens its detail.
 */
public class ShopListActivity extends MAActivity {

    private static final String SCREEN_NAME = "店舗一覧";
    /**
     * Intent extra keys; a non-null benefit id switches the search from the search condition to
     * the benefit.
     */
    public static final String EXTRA_KEY_BENEFIT_ID = "EXTRA_KEY_BENEFIT_ID";
    public static final String EXTRA_KEY_BENEFIT_TYPE = "EXTRA_KEY_BENEFIT_TYPE";

    private ShopSearchExecutor mShopSearchExecutor;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        ShopListActivityBinding binding = ShopListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitleTextColor();
        binding.toolBar.setTitle(getString(R.string.shop_list_title));
        setSupportActionBar(binding.toolBar);
        addTabBar();

        // Local list captured by the adapter, the tap listener and the search callback; all three
        // refer to this one object.
        List<Shop> shops = new ArrayList<>();
        ShopListAdapter adapter = new ShopListAdapter(this, shops);
        binding.favoriteList.setAdapter(adapter);
        binding.favoriteList.setOnItemClickListener((parent, view, position, id) -> {
            Shop shop = shops.get(position);
            GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_SHOP_LIST_ITEM, shop.getShopId());
            HashMap<String, String> param = new HashMap<>();
            param.put(CouponMainActivity.PARAM_KEY_SHOP_ID, shop.getShopId());
            new Logic(this).transShopDetail(param);
        });
        binding.favoriteNonItemTips.setText(R.string.shop_search_no_item_tips);
        binding.favoriteNonItemDescription.setText(R.string.shop_search_no_item_description);
        // Both empty-state views start hidden so the "no shops" message does not appear before the
        // search has answered.
        binding.favoriteNonItemTips.setVisibility(View.GONE);
        binding.favoriteNonItemDescription.setVisibility(View.GONE);

        String benefitId = getIntent().getStringExtra(EXTRA_KEY_BENEFIT_ID);
        LVLocation here = User.getInstance().getCurrentLocation();
        mShopSearchExecutor = new ShopSearchExecutor(this);
        // The benefit id decides the mode: for example null gives the current condition and a null
        // benefit type lookup, while "123" gives a null condition plus benefit "123" and whatever
        // type the intent carries. The current location is captured once here and reused for the
        // distances in the callback.
        mShopSearchExecutor.fetch(here, 0,
                benefitId == null ? ShopSearchConditionUtil.getCurrentShopSearchCondition() : null,
                ShopSearchCondition.SHOP_SEARCH_LIMIT, 0, benefitId, getIntent().getStringExtra(EXTRA_KEY_BENEFIT_TYPE),
                0, (found, requestId) -> {
                    binding.progressbarSmall.setVisibility(View.GONE);
                    // A null result adds nothing; the adapter is still notified and the
                    // empty-state views still updated, so an empty search ends with the "no shops"
                    // message.
                    if (found != null) {
                        for (Shop shop : found) {
                            shop.calculateDistance(here.getLatToDouble(), here.getLonToDouble());
                        }
                        // Results are appended, not replacing earlier rows; this screen runs only
                        // the one fetch from onCreateCalled.
                        shops.addAll(found);
                    }
                    adapter.notifyDataSetChanged();
                    binding.favoriteNonItemTips.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.favoriteNonItemDescription.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onDestroy() {
        // Stops the executor before the activity is torn down, so the callback is not meant to
        // reach this screen's views after destruction.
        mShopSearchExecutor.stop();
        super.onDestroy();
    }
}
