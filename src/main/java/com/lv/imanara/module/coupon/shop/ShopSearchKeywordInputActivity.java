/*
 * Edits the keyword of the current shared search condition. The field starts with the condition's
 * present keyword, and the keyboard's action key writes the trimmed text back into that condition
 * and closes the screen. The keyword history header and result list in the layout are hidden.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dortalor.databinding.ActivityShopSearchKeywordInputBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import jp.fentevan.R;

/**
 * 店舗検索キーワード入力画面 (CS02): the keyword entered (search action of the keyboard) becomes the
 * current search condition's keyword and the screen closes. No keyword history is kept, so its list
 * is not shown.
 */
public class ShopSearchKeywordInputActivity extends MAActivity {

    private static final String SCREEN_NAME = "店舗検索キーワード入力";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        ActivityShopSearchKeywordInputBinding binding = ActivityShopSearchKeywordInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitleTextColor();
        binding.toolBar.setTitle(getString(R.string.shop_search_keyword_title));
        setSupportActionBar(binding.toolBar);
        hideTabBar();

        // The layout's history header and result list are hidden, leaving only the input field and
        // its clear button.
        binding.searchHistoryHeaderLayout.setVisibility(View.GONE);
        binding.searchResultList.setVisibility(View.GONE);
        binding.keywordEdittext.setText(ShopSearchConditionUtil.getCurrentShopSearchCondition().getKeyword());
        // Clearing only empties the field; the condition keeps its keyword until an editor action
        // saves the field.
        binding.searchConditionKeywordClearButton.setOnClickListener(v -> binding.keywordEdittext.setText(null));
        binding.keywordEdittext.setSingleLine(true);
        binding.keywordEdittext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // actionId is not checked, so any editor action, not only search, saves and closes;
        // leaving with back saves nothing.
        binding.keywordEdittext.setOnEditorActionListener((v, actionId, event) -> {
            // Leading and trailing spaces are dropped, for example " coffee " becomes "coffee",
            // and an all-space entry becomes an empty keyword.
            ShopSearchConditionUtil.getCurrentShopSearchCondition().setKeyword(v.getText().toString().trim());
            finish();
            return true;
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }
}
