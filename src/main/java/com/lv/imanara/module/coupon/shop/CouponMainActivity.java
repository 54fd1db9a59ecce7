/*
 * The current search condition is stored in ShopSearchConditionUtil and read fresh through
 * condition() every time. The clear buttons, the switch and the input screens therefore all edit
 * one shared object, and showCondition copies it into the labels and fields. search sends numbered
 * requests to ShopSearchExecutor, and each accepted reply fills mShops. The list adapter and the
 * map both display mShops, and taps from either go to onShopTapped. Every resume redraws the
 * condition and searches again from offset 0, so edits made on the input screens show up on
 * return.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortalor.databinding.MainActivityBinding;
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
 * 店舗検索メイン画面 (CS01): the shops for the current search condition (shop_list through
 * ShopSearchExecutor, nearest first, SHOP_SEARCH_LIMIT a page with "more") on the map panel and in
 * the sliding list. The condition sheet opens from the condition line above the list; its keyword
 * and area fields open the input screens, which change the current condition, and every resume
 * searches again. Opened with "From"="InductionAddFavorites" a tapped shop is offered as a favourite
 * (Logic.addFavoriteInduction) instead of opening its detail.
 */
public class CouponMainActivity extends MAActivity {

    private static final String SCREEN_NAME = "店舗検索";
    /**
     * Key for the shop id in the parameter map handed to Logic.
     */
    static final String PARAM_KEY_SHOP_ID = "PARAM_KEY_SHOP_ID";

    private MainActivityBinding mBinding;
    private ShopSearchExecutor mShopSearchExecutor;
    /**
     * The adapter is built on this same list, and the map is handed it after each reply. Changing
     * it and then notifying keeps the list and the map in step.
     */
    private final List<Shop> mShops = new ArrayList<>();
    private ShopListAdapter mAdapter;
    private ShopMapView mMapView;
    private boolean mPickFavorite;
    /**
     * Counts searches. A reply is accepted only if its id still equals this value.
     */
    private long mRequestId;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        mBinding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setToolbarTitleTextColor();
        mBinding.toolBar.setTitle(getString(R.string.shop_search_title));
        setSupportActionBar(mBinding.toolBar);
        addTabBar();

        // Only the exact string matches. Without it, taps open the shop detail.
        mPickFavorite = "InductionAddFavorites".equals(getIntent().getStringExtra("From"));
        mShopSearchExecutor = new ShopSearchExecutor(this);

        mAdapter = new ShopListAdapter(this, mShops);
        mBinding.favoriteList.setAdapter(mAdapter);
        // The tapped position indexes mShops directly, the same list the adapter shows.
        mBinding.favoriteList.setOnItemClickListener((parent, view, position, id) -> onShopTapped(mShops.get(position)));
        mMapView = new ShopMapView(this);
        mMapView.setOnShopTappedListener(this::onShopTapped);
        // With a height of 0 and a weight of 1, the map takes the height left over in its layout.
        mBinding.searchResultMapLayout.addView(mMapView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mBinding.resultListNoItemTips.setText(R.string.shop_search_no_item_tips);
        mBinding.resultListNoItemDescription.setText(R.string.shop_search_no_item_description);
        mBinding.listAdditionalLoadingText.setText(R.string.shop_search_more);
        // The next page starts at the number of shops already shown. For example, 30 shows ask for
        // offset 30, and the reply is appended.
        mBinding.listAdditionalLoadingLayout.setOnClickListener(v -> search(mShops.size()));

        // 検索条件
        mBinding.searchResultConditionSpacerLayout.setOnClickListener(v -> showConditionSheet(true));
        mBinding.searchConditionBackgroundMask.setOnClickListener(v -> showConditionSheet(false));
        mBinding.searchConditionKeywordInputEdittext.setHint(R.string.shop_search_keyword_title);
        // Not focusable, so a tap opens the input screen instead of the keyboard.
        mBinding.searchConditionKeywordInputEdittext.setFocusable(false);
        mBinding.searchConditionKeywordInputEdittext.setOnClickListener(
                v -> startActivity(new Intent(this, ShopSearchKeywordInputActivity.class)));
        mBinding.searchConditionPrefectureMunicipalityInputEdittext.setHint(R.string.shop_search_area_hint);
        mBinding.searchConditionPrefectureMunicipalityInputEdittext.setFocusable(false);
        mBinding.searchConditionPrefectureMunicipalityInputEdittext.setOnClickListener(
                v -> startActivity(new Intent(this, ShopSearchPrefectureInputActivity.class)));
        mBinding.searchConditionKeywordClearButton.setOnClickListener(v -> {
            // Clearing changes the shared condition at once but does not search. Results change on
            // the search button or on the next resume.
            condition().setKeyword(null);
            showCondition();
        });
        mBinding.searchConditionPrefectureMunisipalityClearButton.setOnClickListener(v -> {
            // The area field shows prefecture and municipality together, so both are cleared
            // together.
            condition().setPrefecture(null, null);
            condition().setMunicipality(null, null);
            showCondition();
        });
        // No business category picker exists, so the field is not offered.
        mBinding.searchConditionBusinessCategoryInputLayout.setVisibility(View.GONE);
        mBinding.searchConditionBusinessCategoryInputBottomBorder.setVisibility(View.GONE);
        mBinding.searchConditionCouponOnlySwitch.setText(R.string.shop_search_coupon_only);
        mBinding.searchConditionCouponOnlySwitch.setOnCheckedChangeListener(
                (button, checked) -> condition().setCouponOnlySearch(checked));
        mBinding.searchConditionAllClearButton.setText(R.string.shop_search_all_clear);
        mBinding.searchConditionAllClearButton.setOnClickListener(v -> {
            // A new empty condition is set as the temporary one and then copied over the current
            // one. The current condition ends up empty without being replaced directly.
            ShopSearchConditionUtil.setTemporaryShopSearchCondition(new ShopSearchCondition());
            ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
            showCondition();
        });
        mBinding.searchConditionSearchButton.setText(R.string.shop_search_search);
        mBinding.searchConditionSearchButton.setOnClickListener(v -> {
            // The sheet closes and the first page is searched again, replacing the list.
            showConditionSheet(false);
            showCondition();
            search(0);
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
        showCondition();
        // onCreateCalled does not search, so this runs the first search as well as the one after
        // returning from an input screen.
        search(0);
    }

    @Override
    protected void onDestroy() {
        // The executor is stopped before the activity is torn down.
        mShopSearchExecutor.stop();
        super.onDestroy();
    }

    private ShopSearchCondition condition() {
        return ShopSearchConditionUtil.getCurrentShopSearchCondition();
    }

    private void showConditionSheet(boolean show) {
        mBinding.searchConditionLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.searchConditionBackgroundMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showCondition() {
        ShopSearchCondition condition = condition();
        String description = condition.getConditionDescriptionString(getString(R.string.shop_search_no_condition),
                getString(R.string.shop_search_condition_prefix), getString(R.string.shop_search_coupon_only));
        mBinding.searchResultConditionSpacerText.setText(description);
        mBinding.searchConditionStatusLabel.setText(description);
        mBinding.searchConditionKeywordInputEdittext.setText(condition.getKeyword());
        mBinding.searchConditionPrefectureMunicipalityInputEdittext.setText(condition.getPrefectureAndMunicipalityName());
        mBinding.searchConditionCouponOnlySwitch.setChecked(condition.isCouponOnlySearch());
    }

    /**
     * Searches around the current location within the saved map range (0: no limit); offset 0 starts
     * a new result, a larger one appends the next page. A reply to an older request is dropped.
     */
    private void search(int offset) {
        final LVLocation here = User.getInstance().getCurrentLocation();
        // Each call gets a new id. For example, search(0) as request 3 followed by a "more" as
        // request 4 means reply 3 no longer matches and is dropped. The spinner then stays up
        // until reply 4 arrives.
        final long requestId = ++mRequestId;
        mBinding.listProgressbarSmall.setVisibility(View.VISIBLE);
        mShopSearchExecutor.fetch(here, User.getInstance().loadRangeOfShopSearchMap(), condition(),
                ShopSearchCondition.SHOP_SEARCH_LIMIT, offset, null, null, requestId, (shops, id) -> {
                    if (id != mRequestId) {
                        return;
                    }
                    mBinding.listProgressbarSmall.setVisibility(View.GONE);
                    // Offset 0 replaces the list, and a larger offset appends to it.
                    if (offset == 0) {
                        mShops.clear();
                    }
                    // A null reply counts as no shops. At offset 0 that empties the list and shows
                    // the no-item layout.
                    List<Shop> found = shops != null ? shops : new ArrayList<>();
                    for (Shop shop : found) {
                        // Distances are measured from the location captured when the search was
                        // sent, not from where the user is when the reply arrives.
                        shop.calculateDistance(here.getLatToDouble(), here.getLonToDouble());
                    }
                    mShops.addAll(found);
                    mAdapter.notifyDataSetChanged();
                    mMapView.setShops(mShops);
                    mBinding.resultListNoItemLayout.setVisibility(mShops.isEmpty() ? View.VISIBLE : View.GONE);
                    // The "more" row shows only when a page came back full. With a limit of 20, 20
                    // shops show it and 15 hide it. If the last page is exactly full, one more tap
                    // returns nothing and hides the row.
                    mBinding.listAdditionalLoadingLayout.setVisibility(
                            found.size() == ShopSearchCondition.SHOP_SEARCH_LIMIT ? View.VISIBLE : View.GONE);
                });
    }

    private void onShopTapped(Shop shop) {
        // The analytics event is sent before the mode is checked, so it uses the same action in
        // both modes.
        GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_SHOP_SEARCH_RESULT_ITEM, shop.getShopId());
        HashMap<String, String> param = new HashMap<>();
        param.put(PARAM_KEY_SHOP_ID, shop.getShopId());
        if (mPickFavorite) {
            new Logic(this).addFavoriteInduction(param);
        } else {
            new Logic(this).transShopDetail(param);
        }
    }
}
