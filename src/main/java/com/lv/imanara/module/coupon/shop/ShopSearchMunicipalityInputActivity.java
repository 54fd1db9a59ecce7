/*
 * Lists the municipalities of the current condition's prefecture, fetched once when the screen
 * opens. A picked entry is written into that same condition object and the screen closes. The
 * parallel lists mMunicipalities and mNames fill together, so a row position indexes both.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;

import com.dortalor.databinding.ActivityShopSearchPrefectureAndMunicipalityBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiMunicipalityListResult;
import com.lv.imanara.core.maapi.result.entity.Municipality;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 市区町村入力画面 (CS08): the municipalities of the condition's prefecture (municipality_list); a
 * picked one becomes the current condition's municipality. Leaving without a pick keeps the whole
 * prefecture.
 */
public class ShopSearchMunicipalityInputActivity extends MAActivity {

    private static final String SCREEN_NAME = "市区町村入力";

    /**
     * Kept parallel to mNames, which the adapter draws; each Municipality is added with its name
     * at the same index, so a tapped position maps back to the right id.
     */
    private final List<Municipality> mMunicipalities = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        ActivityShopSearchPrefectureAndMunicipalityBinding binding =
                ActivityShopSearchPrefectureAndMunicipalityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitleTextColor();
        // The condition object is captured once; the title, the request and the tap listener all
        // use this same instance.
        ShopSearchCondition condition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        binding.toolBar.setTitle(condition.getPrefectureName());
        setSupportActionBar(binding.toolBar);
        hideTabBar();

        CategoryListAdapter adapter = new CategoryListAdapter(this, mNames);
        binding.categoryList.setAdapter(adapter);
        // Rows exist only after a successful response, so a tap always finds its Municipality in
        // mMunicipalities.
        binding.categoryList.setOnItemClickListener((parent, view, position, id) -> {
            Municipality municipality = mMunicipalities.get(position);
            condition.setMunicipality(municipality.municipalityId, municipality.municipalityName);
            finish();
        });

        // The request uses the prefecture id already stored in the condition, so the prefecture
        // has to be set before this screen opens.
        MaBaasApiUtil.execMunicipalityList(condition.getPrefectureId(), getWindowId(), getUserAgent(),
                new Observer<MaBaasApiMunicipalityListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error leaves the list empty; the user can still go back,
                        // which leaves the condition as it was.
                        MaBaasApiUtil.checkApiFailure(null, ShopSearchMunicipalityInputActivity.this, null);
                    }

                    @Override
                    public void onNext(MaBaasApiMunicipalityListResult result) {
                        // A null result or any stat other than "ok" goes to the shared failure
                        // handling and adds no rows.
                        if (result == null || !"ok".equals(result.stat)) {
                            MaBaasApiUtil.checkApiFailure(result, ShopSearchMunicipalityInputActivity.this, null);
                            return;
                        }
                        // A missing municipalityList is treated as empty: no rows are added, and
                        // the adapter is still notified below.
                        if (result.municipalityList != null) {
                            for (Municipality municipality : result.municipalityList) {
                                mMunicipalities.add(municipality);
                                mNames.add(municipality.municipalityName);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                },
                e -> e);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }
}
