/*
 * Lists one level of a four-level menu, and each deeper level is a new instance of this same
 * activity. The level is read from the intent, defaulting to 1, and it selects which of the four
 * list calls runs. The generic observer helper receives a function that pulls menuList out of that
 * level's result type, so a single success and failure path serves all four calls. mItems is
 * shared by that observer, which fills it, by the adapter, which renders it, and by
 * onItemSelected, which reads the tapped item. A tap either starts this activity again at the next
 * level with the item's id and title, or at the last level hands the whole list and the tapped
 * position to GalleryDetailActivity.
 */
package com.lv.imanara.module.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.databinding.MenuListActivityBinding;
import com.dortalor.databinding.RowdataMenuListItemBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL1Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL2Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL3Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL4Result;
import com.lv.imanara.core.maapi.result.entity.MenuData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.fentevan.R;
import rx.Observer;
import rx.functions.Func1;

/**
 * ギャラリー (M01): one level of the menu (menu_l1 without extras; menu_l2 to menu_l4 for the parent
 * item in PARAM_KEY_MENU_ID, EXTRA_MENU_LEVEL saying which). A tapped item opens the next level,
 * and on the last level the item pages of GalleryDetailActivity.
 */
public class GalleryListActivity extends MAActivity {

    private static final String SCREEN_NAME = "ギャラリー";
    static final String EXTRA_MENU_LEVEL = "EXTRA_MENU_LEVEL";
    /**
     * Matches the four list calls. A tap on level 1, 2 or 3 opens the next level, and a tap on
     * level 4 opens the detail pager.
     */
    private static final int LAST_LEVEL = 4;

    private MenuListActivityBinding mBinding;
    /**
     * Filled only from onNext, by appending. One request is made per instance in onCreateCalled,
     * so there is a single fill.
     */
    private final ArrayList<MenuData> mItems = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private int mLevel;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        mBinding = MenuListActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setToolbarTitleTextColor();
        String title = getIntent().getStringExtra(Logic.PARAM_KEY_MENU_TITLE);
        // The title is the parent item's title passed by onItemSelected. The top level has none
        // and falls back to gallery_title.
        mBinding.toolBar.setTitle(title != null ? title : getString(R.string.gallery_title));
        setSupportActionBar(mBinding.toolBar);
        addTabBar();

        mBinding.emptyTitle.setText(R.string.gallery_empty_title);
        mBinding.emptyDescription.setText(R.string.gallery_empty_description);
        // The empty message stays hidden until a successful result leaves mItems empty. A failed
        // request keeps it hidden.
        mBinding.emptyLayout.setVisibility(View.GONE);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The row
                // binding is not stored but re-bound from itemView on each bind.
                return new RecyclerView.ViewHolder(RowdataMenuListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                RowdataMenuListItemBinding row = RowdataMenuListItemBinding.bind(holder.itemView);
                MenuData item = mItems.get(position);
                row.messageText.setText(item.title);
                // Clearing first keeps a recycled row from showing the previous item's image when
                // this item has no imageUrl.
                row.sumImg.setImageDrawable(null);
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    Picasso.with(GalleryListActivity.this).load(item.imageUrl).into(row.sumImg);
                }
                row.listLayout.setOnClickListener(v -> onItemSelected(position));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        mBinding.recycler.setAdapter(mAdapter);

        // Anything other than 1, 2 or 3 falls to the else branch and uses execMenuL4. For example,
        // a level of 5 would still fetch menu_l4.
        mLevel = getIntent().getIntExtra(EXTRA_MENU_LEVEL, 1);
        // Absent at level 1, where it is also not passed to the API.
        String parentId = getIntent().getStringExtra(Logic.PARAM_KEY_MENU_ID);
        // Positional arguments: the parent id (n_app_l*_id), the window id, the user agent.
        if (mLevel == 1) {
            // The explicit type witness fixes T to the level's result class, so r.menuList
            // resolves on that type.
            MaBaasApiUtil.execMenuL1(getWindowId(), getUserAgent(), this.<MaBaasApiMenuL1Result>observer(r -> r.menuList), e -> e);
        } else if (mLevel == 2) {
            MaBaasApiUtil.execMenuL2(parentId, getWindowId(), getUserAgent(), this.<MaBaasApiMenuL2Result>observer(r -> r.menuList), e -> e);
        } else if (mLevel == 3) {
            MaBaasApiUtil.execMenuL3(parentId, getWindowId(), getUserAgent(), this.<MaBaasApiMenuL3Result>observer(r -> r.menuList), e -> e);
        } else {
            MaBaasApiUtil.execMenuL4(parentId, getWindowId(), getUserAgent(), this.<MaBaasApiMenuL4Result>observer(r -> r.menuList), e -> e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Turns any level's result into the shared list update. The items function selects which field
     * of that result holds the MenuData list.
     */
    private <T extends MaBaasApiBaseResult> Observer<T> observer(Func1<T, List<MenuData>> items) {
        return new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // This screen never shows the progress layout itself, so hiding it only undoes
                // what the layout shows initially.
                mBinding.progressLayout.setVisibility(View.GONE);
                MaBaasApiUtil.checkApiFailure(null, GalleryListActivity.this, null);
            }

            @Override
            public void onNext(T result) {
                mBinding.progressLayout.setVisibility(View.GONE);
                // A null result and a stat other than "ok" both take the failure path, leaving
                // mItems, the adapter and the empty message untouched.
                if (result == null || !"ok".equals(result.stat)) {
                    MaBaasApiUtil.checkApiFailure(result, GalleryListActivity.this, null);
                    return;
                }
                // A null menuList adds nothing, and the empty message then appears at 234.
                if (items.call(result) != null) {
                    mItems.addAll(items.call(result));
                }
                mAdapter.notifyDataSetChanged();
                // Evaluated after the append, so with zero items returned the empty message
                // becomes visible.
                mBinding.emptyLayout.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
    }

    private void onItemSelected(int position) {
        MenuData item = mItems.get(position);
        // Example: tapping item X at level 2 starts level 3 with X's menuId as the parent id and
        // X's title as the toolbar title.
        if (mLevel < LAST_LEVEL) {
            startActivity(new Intent(this, GalleryListActivity.class)
                    .putExtra(EXTRA_MENU_LEVEL, mLevel + 1)
                    .putExtra(Logic.PARAM_KEY_MENU_ID, item.menuId)
                    .putExtra(Logic.PARAM_KEY_MENU_TITLE, item.title));
        } else {
            // Passes the full mItems list together with the tapped position, so the detail pager
            // can swipe across all siblings and opens at the tapped one.
            startActivity(new Intent(this, GalleryDetailActivity.class)
                    .putExtra(GalleryDetailActivity.EXTRA_MENU_ITEMS, mItems)
                    .putExtra(GalleryDetailActivity.EXTRA_POSITION, position));
        }
    }
}
