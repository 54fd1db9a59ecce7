/*
 * Shows only the benefits that match the benefitID extra, and the benefitType extra when one is
 * given. They are picked from one of the repository's two lists. The isShopBenefit extra is read
 * once in onCreateCalled. It chooses both the list to filter and the analytics action the adapter
 * sends. The first load and every pull go through fetch, which reads the id and type extras again
 * and filters the chosen list once fetchAll reports back.
 */
package com.lv.imanara.module.benefits;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dortalor.databinding.FragmentBenefitslistBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.ArrayList;
import java.util.List;

/**
 * PickupBenefits (BF03): the benefit a benefit_app / benefit_store / benefit_individual command names
 * (extras benefitID, benefitType, isShopBenefit), picked from the shop or the app benefits that
 * BenefitRepositoryImpl.fetchAll loads.
 */
public class PickUpBenefitsListActivity extends MAActivity {

    private static final String SCREEN_NAME = "PickupBenefits";

    private FragmentBenefitslistBinding mBinding;
    private BenefitListAdapter mAdapter;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        mBinding = FragmentBenefitslistBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Only the exact string "true" selects the shop list. A missing extra, or any other value,
        // means the app list.
        boolean isShopBenefit = "true".equals(getIntent().getStringExtra("isShopBenefit"));
        mAdapter = new BenefitListAdapter(this, isShopBenefit
                ? GoogleAnalyticsUtil.ACTION_TAPPED_BENEFIT_SHOP_LIST_ITEM : GoogleAnalyticsUtil.ACTION_TAPPED_BENEFIT_APP_LIST_ITEM);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.setAdapter(mAdapter);
        // The choice made above is captured here, so a refresh always filters the same list.
        mBinding.swipeRefresh.setOnRefreshListener(() -> fetch(isShopBenefit));
        fetch(isShopBenefit);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    private void fetch(boolean isShopBenefit) {
        String benefitId = getIntent().getStringExtra("benefitID");
        String benefitType = getIntent().getStringExtra("benefitType");
        BenefitRepositoryImpl repository = BenefitRepositoryImpl.getInstance(this);
        repository.fetchAll(isSuccess -> {
            // This runs whether the load succeeded or not. On failure the filter is applied to
            // whatever lists the repository currently holds.
            mBinding.swipeRefresh.setRefreshing(false);
            mBinding.progress.setVisibility(View.GONE);
            List<BenefitData> picked = new ArrayList<>();
            for (BenefitData benefit : isShopBenefit ? repository.getShopBenefitList() : repository.getAppBenefitList()) {
                // A missing benefitType matches every type. For example, benefitID "7" without a
                // type picks every benefit with id "7" in the chosen list, and all of them are
                // kept.
                if (benefit.benefitId.equals(benefitId) && (benefitType == null || benefitType.equals(benefit.benefitType))) {
                    picked.add(benefit);
                }
            }
            // If nothing matched, the adapter gets an empty list.
            mAdapter.setBenefits(picked);
        }, this);
    }
}
