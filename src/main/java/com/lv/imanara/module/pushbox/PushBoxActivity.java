/*
 * Shows the installation's push history as a paged list and turns a tapped row into the push's
 * command. onCreateCalled wires the adapter to the mPushHistories list and requests the first
 * page. Later pages come from fetch when the list can't scroll further down. mLoading and mHasMore
 * make sure at most one request runs at a time and none runs after a short page. Each successful
 * page is appended to the shared list, stores the first row's send date as the last check, clears
 * the new-push flag and refreshes the tab bar badges.
 */
package com.lv.imanara.module.pushbox;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.databinding.FragmentPushBoxBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.core.maapi.result.entity.PushHistory;

import java.util.ArrayList;

import jp.fentevan.R;
import rx.Observer;

/**
 * プッシュボックス (PB01): the pushes sent to this installation (push_history, newest first, PAGE_SIZE a
 * page, the next page when the list is scrolled to its end) in PushBoxRecyclerViewAdapter. A row's
 * detail button runs the push's command as a tapped push does. Showing the list records its newest
 * send date as the last check and clears the push-box badge.
 */
public class PushBoxActivity extends MAActivity implements PushBoxRecyclerViewAdapter.OnPushHistorySelectedListener {

    private static final String SCREEN_NAME = "プッシュボックス";
    /**
     * Both the page size sent as the limit and the test for whether more pages exist.
     */
    private static final int PAGE_SIZE = 20;

    private FragmentPushBoxBinding mBinding;
    /**
     * The adapter is given this same list, so appending here followed by notifyDataSetChanged is
     * how new rows reach the screen.
     */
    private final ArrayList<PushHistory> mPushHistories = new ArrayList<>();
    private PushBoxRecyclerViewAdapter mAdapter;
    /**
     * True while a request is in flight, so repeated scroll events at the bottom send only one
     * request.
     */
    private boolean mLoading;
    /**
     * Becomes false after a page shorter than PAGE_SIZE. From then on fetch sends nothing more.
     */
    private boolean mHasMore = true;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        mBinding = FragmentPushBoxBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mAdapter = new PushBoxRecyclerViewAdapter(this, mPushHistories, this);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.setAdapter(mAdapter);
        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the last row is fully shown, which asks for
                // the next page.
                if (!recyclerView.canScrollVertically(1)) {
                    fetch();
                }
            }
        });
        mBinding.emptyTitle.setText(R.string.pushbox_empty_title);
        mBinding.emptyDescription.setText(R.string.pushbox_empty_description);
        // Hidden until a response arrives, so an empty message never flashes up before the first
        // page is loaded.
        mBinding.emptyLayout.setVisibility(View.GONE);
        fetch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    private void fetch() {
        // Skipping here is what stops duplicate or useless requests while the user keeps scrolling
        // at the end.
        if (mLoading || !mHasMore) {
            return;
        }
        // The offset sent is the number of rows already held. After two full pages it is 40, so
        // the third request asks for rows 40 to 59.
        mLoading = true;
        mBinding.progressLayout.setVisibility(View.VISIBLE);
        // n_limit, n_offset, n_last_check_date (none: the whole history)
        MaBaasApiUtil.execPushHistory(PAGE_SIZE, mPushHistories.size(), null, getWindowId(), getUserAgent(),
                new Observer<MaBaasApiPushHistoryResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves mHasMore unchanged, so the next scroll to the bottom
                        // tries the same offset again.
                        mLoading = false;
                        mBinding.progressLayout.setVisibility(View.GONE);
                        MaBaasApiUtil.checkApiFailure(null, PushBoxActivity.this, null);
                    }

                    @Override
                    public void onNext(MaBaasApiPushHistoryResult result) {
                        mLoading = false;
                        mBinding.progressLayout.setVisibility(View.GONE);
                        // A reply without stat "ok" adds no rows and still clears mLoading, so a
                        // later scroll can retry.
                        if (result == null || !"ok".equals(result.stat)) {
                            MaBaasApiUtil.checkApiFailure(result, PushBoxActivity.this, null);
                            return;
                        }
                        if (result.pushHistoryList != null) {
                            mPushHistories.addAll(result.pushHistoryList);
                        }
                        // Only a full page keeps paging on. A reply of 20 rows allows another
                        // request, while 7 rows, an empty list or a null list ends paging.
                        mHasMore = result.pushHistoryList != null && result.pushHistoryList.size() == PAGE_SIZE;
                        mAdapter.notifyDataSetChanged();
                        // The empty message depends on the total held, not on this page. An empty
                        // later page therefore keeps the rows already shown.
                        mBinding.emptyLayout.setVisibility(mPushHistories.isEmpty() ? View.VISIBLE : View.GONE);
                        if (!mPushHistories.isEmpty()) {
                            // Row 0 is taken as the newest, so the stored last-check date is the
                            // top row's send date.
                            PreferencesManager.setLastPushHistoryUpdateDate(mPushHistories.get(0).sendDate);
                        }
                        // Runs on every successful page, even an empty one, so opening the screen
                        // always clears the badge.
                        PreferencesManager.setNewlyPushHistoryFlag(false);
                        tabBarController.refreshAllTabBarBadge();
                    }
                },
                e -> e);
    }

    @Override
    public void OnPushHistorySelected(PushHistory entity) {
        // The tapped push's trans value is both logged with the tap event and run as the command.
        GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_PUSHBOX_LIST_ITEM, entity.trans);
        new Logic(this).gcmCommandTranslate(entity.trans, false, false);
    }
}
