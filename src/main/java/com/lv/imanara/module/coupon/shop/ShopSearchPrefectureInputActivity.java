/*
 * Shows the prefecture names from the app's string array and writes the picked one into the
 * current shop search condition. The id stored is the row position plus one, so the array order
 * defines the ids. Picking also clears any previous municipality and moves straight on to the
 * municipality screen.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Intent;
import android.os.Bundle;

import com.dortalor.databinding.ActivityShopSearchPrefectureAndMunicipalityBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.Arrays;

import jp.fentevan.R;

/**
 * 都道府県入力画面 (CS07): the 47 prefectures shipped with the app (R.array.shop_search_prefectures,
 * in JIS code order, so 北海道 is "1" and 東京都 "13"). A picked prefecture becomes the current
 * condition's prefecture, clears its municipality and goes on to the municipality picker.
 */
public class ShopSearchPrefectureInputActivity extends MAActivity {

    private static final String SCREEN_NAME = "都道府県入力";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        ActivityShopSearchPrefectureAndMunicipalityBinding binding =
                ActivityShopSearchPrefectureAndMunicipalityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitleTextColor();
        binding.toolBar.setTitle(getString(R.string.shop_search_prefecture_title));
        setSupportActionBar(binding.toolBar);
        hideTabBar();

        String[] prefectures = getResources().getStringArray(R.array.shop_search_prefectures);
        // Arrays.asList wraps the same array the tap listener reads, so a row position indexes
        // both.
        binding.categoryList.setAdapter(new CategoryListAdapter(this, Arrays.asList(prefectures)));
        binding.categoryList.setOnItemClickListener((parent, view, position, id) -> {
            ShopSearchCondition condition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
            // Ids are one-based: position 0 gives "1" and position 12 gives "13".
            condition.setPrefecture(String.valueOf(position + 1), prefectures[position]);
            // Cleared because a municipality from the previous prefecture would not belong to the
            // new one; the next screen reads only the prefecture.
            condition.setMunicipality(null, null);
            // The municipality screen starts first and this one finishes, so back from the
            // municipality list skips the prefecture list.
            startActivity(new Intent(this, ShopSearchMunicipalityInputActivity.class));
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }
}
