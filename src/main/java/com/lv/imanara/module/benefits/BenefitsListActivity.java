/*
 * Two swipeable pages show the app benefits and the shop benefits, both filled from one repository
 * load. That load runs on first creation and on every pull on either page. Pages, adapters and tab
 * titles sit in parallel arrays, so index 0 is always the app list and index 1 the shop list. The
 * pager, the tabs and the fetch callback all rely on that order. After a load both adapters get
 * the repository's current lists. Only a successful load stores the newest release date, clears
 * the new-benefits flag and redraws the tab bar badges.
 */
package com.lv.imanara.module.benefits;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.dortalor.databinding.BenefitslistActivityBinding;
import com.dortalor.databinding.FragmentBenefitslistBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.ArrayList;
import java.util.List;

import jp.fentevan.R;

/**
 * お役立ち一覧 (BF01): two tabs, the app benefits (get_user_individual_benefit) and the benefits of the
 * favourite shops (get_shop_benefit), both loaded by BenefitRepositoryImpl.fetchAll, each page
 * refreshed by a pull. Showing them records the newest release date as the last check and clears
 * the benefits badge.
 */
public class BenefitsListActivity extends MAActivity {

    private static final String SCREEN_NAME = "お役立ち一覧";

    /**
     * Both page bindings are inflated once in onCreateCalled and kept for the activity's life. The
     * pager adapter only adds and removes their root views.
     */
    private final FragmentBenefitslistBinding[] mPages = new FragmentBenefitslistBinding[2];
    /**
     * Each adapter carries the analytics action for the page at the same index: the app list
     * action at 0 and the shop list action at 1.
     */
    private final BenefitListAdapter[] mAdapters = {
            new BenefitListAdapter(this, GoogleAnalyticsUtil.ACTION_TAPPED_BENEFIT_APP_LIST_ITEM),
            new BenefitListAdapter(this, GoogleAnalyticsUtil.ACTION_TAPPED_BENEFIT_SHOP_LIST_ITEM)};

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        BenefitslistActivityBinding binding = BenefitslistActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitleTextColor();
        binding.toolBar.setTitle(getString(R.string.benefits_title));
        setSupportActionBar(binding.toolBar);
        addTabBar();

        // Indexed like mPages, so getPageTitle(0) names the app page.
        String[] titles = {getString(R.string.benefits_tab_app), getString(R.string.benefits_tab_shop)};
        for (int i = 0; i < mPages.length; i++) {
            mPages[i] = FragmentBenefitslistBinding.inflate(getLayoutInflater(), binding.container, false);
            mPages[i].recycler.setLayoutManager(new LinearLayoutManager(this));
            mPages[i].recycler.setAdapter(mAdapters[i]);
            // A pull on either page reloads both lists, because fetch always fills both adapters
            // and clears the refresh spinner on both pages.
            mPages[i].swipeRefresh.setOnRefreshListener(this::fetch);
        }
        binding.container.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object handed back by instantiateItem is the root view itself, so an
                // identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(mPages[position].getRoot());
                return mPages[position].getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tabs take their labels from getPageTitle and follow the pager's position both ways.
        binding.tabs.setupWithViewPager(binding.container);
        // The progress views stay visible until this first load reports back.
        fetch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    private void fetch() {
        BenefitRepositoryImpl repository = BenefitRepositoryImpl.getInstance(this);
        // The callback runs on failure too. It always stops the spinners and hands both lists to
        // the adapters before success is checked.
        repository.fetchAll(isSuccess -> {
            for (FragmentBenefitslistBinding page : mPages) {
                page.swipeRefresh.setRefreshing(false);
                page.progress.setVisibility(View.GONE);
            }
            mAdapters[0].setBenefits(repository.getAppBenefitList());
            mAdapters[1].setBenefits(repository.getShopBenefitList());
            // On failure the stored last-check date and the new-benefits flag are left as they
            // were, so the badge keeps its state.
            if (!isSuccess) {
                return;
            }
            // 公開日時（yyyyMMddHHmmss）は文字列で比較できる
            String newest = null;
            // A new list is built so that addAll does not add shop benefits into the repository's
            // app list.
            List<BenefitData> all = new ArrayList<>(repository.getAppBenefitList());
            all.addAll(repository.getShopBenefitList());
            for (BenefitData benefit : all) {
                // Benefits without a release date are skipped. Because the strings are fixed-width
                // digits, the first differing digit decides the order, the same as comparing the
                // times. So a string that first differs in the hour place and has the larger hour
                // wins.
                if (benefit.releaseDate != null && (newest == null || benefit.releaseDate.compareTo(newest) > 0)) {
                    newest = benefit.releaseDate;
                }
            }
            // When no benefit has a date, the previously stored last-check date is kept.
            if (newest != null) {
                PreferencesManager.setLastAppBenefitsUpdateDate(newest);
            }
            // The flag is cleared even when no date was found, so any successful load removes the
            // badge.
            PreferencesManager.setNewlyBenefitsFlag(false);
            tabBarController.refreshAllTabBarBadge();
        }, this);
    }
}
