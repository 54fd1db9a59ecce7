/*
 * Shows the menu items passed in the intent as ViewPager pages, and makes no network call of its
 * own. An inline PagerAdapter uses the list read from EXTRA_MENU_ITEMS to inflate one page per
 * position on demand. A page-change listener also uses that list to report each selected item's
 * menuId to analytics. Each page's root view is both the child added to the pager and the key
 * object the adapter returns, and isViewFromObject and destroyItem rely on that. The start page is
 * set last, after the adapter and the listener are in place.
 */
package com.lv.imanara.module.gallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortalor.databinding.MenuDetailActivityBinding;
import com.dortalor.databinding.RowdataMenuDetailItemBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.MenuData;
import com.squareup.picasso.Picasso;

import java.util.List;

import jp.fentevan.R;

/**
 * ギャラリー詳細 (M02): the last menu level's items (EXTRA_MENU_ITEMS) as swipeable pages, starting
 * at EXTRA_POSITION; a page's link button opens the item's URL in the browser.
 */
public class GalleryDetailActivity extends MAActivity {

    private static final String SCREEN_NAME = "ギャラリー詳細";
    /**
     * GalleryListActivity puts its whole mItems ArrayList under this key, so every item of the
     * last menu level arrives, not just the tapped one.
     */
    static final String EXTRA_MENU_ITEMS = "EXTRA_MENU_ITEMS";
    static final String EXTRA_POSITION = "EXTRA_POSITION";

    @Override
    @SuppressWarnings("unchecked")
    public void onCreateCalled(Bundle savedInstanceState) {
        MenuDetailActivityBinding binding = MenuDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitleTextColor();
        binding.toolBar.setTitle(getString(R.string.gallery_title));
        setSupportActionBar(binding.toolBar);
        hideTabBar();

        // The list is read once and captured by both the adapter and the page listener, which
        // index it directly, so it must be present and every pager position must be within its
        // size.
        List<MenuData> items = (List<MenuData>) getIntent().getSerializableExtra(EXTRA_MENU_ITEMS);
        binding.menuDetailViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The key object is the page root view returned by instantiateItem, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page is inflated without attaching, because it is added to the container
                // explicitly just before it is returned.
                RowdataMenuDetailItemBinding page = RowdataMenuDetailItemBinding.inflate(getLayoutInflater(), container, false);
                MenuData item = items.get(position);
                page.titleText.setText(item.title);
                page.priceText.setText(item.price);
                page.msgText.setText(item.message);
                // The progress view is hidden at once, so no progress is shown while Picasso loads
                // the image in the background.
                page.progress.setVisibility(View.GONE);
                // With a null or empty imageUrl nothing is loaded, and sumImg keeps whatever the
                // layout gives it.
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    Picasso.with(GalleryDetailActivity.this).load(item.imageUrl).into(page.sumImg);
                }
                page.linkButton.setText(R.string.gallery_link);
                // Hiding the button for an empty linkUrl means the click handler below never runs
                // with an empty URL.
                page.linkButton.setVisibility(TextUtils.isEmpty(item.linkUrl) ? View.GONE : View.VISIBLE);
                page.linkButton.setOnClickListener(v -> {
                    GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_GALLERY_LINK, item.linkUrl);
                    CoreUtil.startWebBrowser(GalleryDetailActivity.this, item.linkUrl, null, "ext", null);
                });
                container.addView(page.getRoot());
                return page.getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.menuDetailViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the selected item's menuId is reported. For example, a swipe from page 2 to
                // page 3 sends items.get(3).menuId.
                GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_VIEWED_GALLERY_ITEM, items.get(position).menuId);
            }
        });
        // A missing extra defaults to 0, the first page.
        binding.menuDetailViewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every onStart, so coming back from the browser is counted again.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }
}
