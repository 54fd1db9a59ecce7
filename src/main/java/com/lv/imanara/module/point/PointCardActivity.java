/*
 * Two tabs switch between the point-card scroll view and the prize list. Both are inflated into
 * fixed containers in onCreateCalled. Every request goes into mSubscriptions, which is cleared in
 * onPause, and onResume reloads everything through onReloadContents, so results never arrive while
 * the screen is paused. History is loaded in pages by offset, and a reusable "more" button is
 * appended after a full page. The generic observer helper gives each request the same failure
 * handling and hides both progress layouts. After a confirmed prize exchange succeeds, the whole
 * screen is reloaded through onReloadContents.
 */
package com.lv.imanara.module.point;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.databinding.FragmentPointCardBinding;
import com.dortalor.databinding.FragmentPointPrizeListBinding;
import com.dortalor.databinding.RowdataPointHistoryBinding;
import com.dortalor.databinding.RowdataPrizeBinding;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.entity.PointHistory;
import com.lv.imanara.core.maapi.result.entity.PrizeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.fentevan.R;
import jp.fentevan.api.PointPrizeRepository;
import rx.Observer;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * ポイントカード画面: the balance and nearest expiry (get_point_history_total), the history
 * (get_point_history_list, a page at a time) and the prizes (get_point_prize_list) to exchange
 * points for (point_prize_exchange); the receipt buttons lead to receipt reading.
 */
public class PointCardActivity extends MAActivity {

    private static final String SCREEN_NAME = "ポイントカード";
    /**
     * Page size for the history call. A page of exactly this many entries is taken to mean that
     * more may follow.
     */
    private static final int HISTORY_PAGE_SIZE = 20;

    /**
     * Holds every in-flight request of the screen. Cleared, not unsubscribed, in onPause so it
     * stays usable for the adds made after onResume.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final List<PrizeData> mPrizes = new ArrayList<>();
    private FragmentPointCardBinding mCard;
    private FragmentPointPrizeListBinding mPrizeList;
    /**
     * A single Button instance created in code, moved to the end of the history rows after each
     * full page and removed before the next request.
     */
    private Button mMoreHistoryButton;
    /**
     * Number of history entries already shown, used as the offset of the next page request.
     */
    private int mHistoryCount;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_point_card);
        setToolbarTitleTextColor();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.point_card_title);
        setSupportActionBar(toolbar);
        addTabBar();

        ScrollView cardScroll = findViewById(R.id.point_card_scroll);
        ViewGroup prizeContainer = findViewById(R.id.point_prize_container);
        mCard = FragmentPointCardBinding.inflate(getLayoutInflater(), cardScroll, true);
        mPrizeList = FragmentPointPrizeListBinding.inflate(getLayoutInflater(), prizeContainer, true);

        TabLayout tabs = findViewById(R.id.point_card_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.point_card_tab_point));
        tabs.addTab(tabs.newTab().setText(R.string.point_card_tab_prize));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 and 1 are the two tabs added just above, in that order.
                cardScroll.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                prizeContainer.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mCard.pointBalanceHeaderTitle.setText(R.string.point_card_balance_title);
        mCard.pointExpirationCountTitle.setText(R.string.point_card_expiration_count_title);
        mCard.pointExpirationDateTitle.setText(R.string.point_card_expiration_date_title);
        mCard.pointHistoryHeaderTitle.setText(R.string.point_card_history_title);
        mCard.readReciptButton.setText(R.string.point_card_read_receipt);
        mCard.readReciptButton.setOnClickListener(v -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_RECEIPT_OCR_START_READ);
            new Logic(this).transOCR(new HashMap<>());
        });
        mCard.aboutReadReciptButton.setText(R.string.point_card_about_receipt);
        mCard.aboutReadReciptButton.setOnClickListener(v -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_RECEIPT_OCR_DESCRIPTION);
            new AlertDialog.Builder(this)
                    .setTitle(getStr("receipt_ocr_tutorial_title"))
                    .setView(R.layout.tutorial_dialog)
                    .setNeutralButton(getStr("button_close"), null)
                    .show();
        });
        // No layout parent yet. loadHistory adds it to pointHistoryBaseLayout only after a full
        // page.
        mMoreHistoryButton = new Button(this);
        mMoreHistoryButton.setText(R.string.point_card_history_more);
        mMoreHistoryButton.setOnClickListener(v -> loadHistory());

        mPrizeList.noPrizeTitle.setText(R.string.point_card_no_prize_title);
        mPrizeList.noPrizeDescription.setText(R.string.point_card_no_prize_description);
        mPrizeList.recycler.setLayoutManager(new LinearLayoutManager(this));
        // PrizeAdapter reads mPrizes directly, and loadPrizes triggers its refresh.
        mPrizeList.recycler.setAdapter(new PrizeAdapter());
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onReloadContents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() unsubscribes every pending request so that no callback updates the views while
        // the screen is paused.
        mSubscriptions.clear();
    }

    @Override
    public void onReloadContents() {
        loadTotal();
        // The offset is reset and all history rows are removed, which also detaches the more
        // button, so the first page starts from 0 on an empty layout.
        mHistoryCount = 0;
        mCard.pointHistoryBaseLayout.removeAllViews();
        loadHistory();
        loadPrizes();
    }

    private void loadTotal() {
        mCard.progressLayout.setVisibility(View.VISIBLE);
        mSubscriptions.add(MaBaasApiUtil.execGetPointHistoryTotal(getWindowId(), getUserAgent(),
                observer(result -> {
                    // pointBarance is formatted into the point_card_points string.
                    mCard.pointBalance.setText(getString(R.string.point_card_points, result.pointBarance));
                    MaBaasApiGetPointHistoryTotalResult.PointNewestExpiration expiration = result.pointNewestExpiration;
                    // The expiry block is shown only when the response has a
                    // pointNewestExpiration.
                    mCard.pointExpirationLayout.setVisibility(expiration == null ? View.GONE : View.VISIBLE);
                    if (expiration != null) {
                        mCard.pointExpirationCount.setText(getString(R.string.point_card_points, expiration.pointCount));
                        mCard.pointExpirationDate.setText(date(expiration.pointExpirationDate));
                    }
                }), e -> e));
    }

    private void loadHistory() {
        // Detaches the more button before new rows are inflated, so it can be re-added after them
        // at the end.
        mCard.pointHistoryBaseLayout.removeView(mMoreHistoryButton);
        mSubscriptions.add(MaBaasApiUtil.execGetPointHistoryList(mHistoryCount, HISTORY_PAGE_SIZE, getWindowId(), getUserAgent(),
                observer(result -> {
                    // A null list is treated as an empty page: nothing is added, the offset is
                    // unchanged, and no more button is shown.
                    List<PointHistory> page = result.pointHistoryList == null ? new ArrayList<>() : result.pointHistoryList;
                    for (PointHistory history : page) {
                        LinearLayout row = (LinearLayout) RowdataPointHistoryBinding.inflate(getLayoutInflater(),
                                mCard.pointHistoryBaseLayout, true).getRoot();
                        row.addView(text(date(history.historyDate) + "  " + history.historyTitle));
                        row.addView(text(getString(R.string.point_card_points, history.point)));
                    }
                    mHistoryCount += page.size();
                    // Example: with 45 entries the requests return 20, 20 and 5, mHistoryCount
                    // goes 20, 40, 45, and the button appears after the first two pages only. With
                    // exactly 40 entries, a third tap returns 0 rows and the button goes away.
                    if (page.size() == HISTORY_PAGE_SIZE) {
                        mCard.pointHistoryBaseLayout.addView(mMoreHistoryButton);
                    }
                }), e -> e));
    }

    private void loadPrizes() {
        mPrizeList.progressLayout.setVisibility(View.VISIBLE);
        // The observer's result value is not read. The list shown comes from the repository's
        // getPrizeCouponList after a successful fetch.
        mSubscriptions.add(PointPrizeRepository.INSTANCE.fetchPointPrizeList(this).subscribe(observer(result -> {
            // Cleared before refilling, so each reload replaces the prizes instead of appending.
            mPrizes.clear();
            mPrizes.addAll(PointPrizeRepository.INSTANCE.getPrizeCouponList());
            mPrizeList.noPrizeLayout.setVisibility(mPrizes.isEmpty() ? View.VISIBLE : View.GONE);
            mPrizeList.recycler.getAdapter().notifyDataSetChanged();
        })));
    }

    /**
     * Asks for confirmation first. Only the positive button sends point_prize_exchange with the
     * prize's id and type.
     */
    private void exchange(PrizeData prize) {
        GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_POINTCARD_EXCHANGE);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.point_card_exchange_confirm, prize.prizeTitle, prize.requirePoint))
                .setPositiveButton(R.string.point_card_exchange, (dialog, which) ->
                        mSubscriptions.add(MaBaasApiUtil.execPointPrizeExchange(prize.prizeId, prize.prizeType,
                                getWindowId(), getUserAgent(), observer(result -> {
                                    new AlertDialog.Builder(this)
                                            .setMessage(getString(R.string.point_card_exchanged, prize.prizeTitle))
                                            .setPositiveButton("OK", null)
                                            .show();
                                    // A successful exchange reloads the balance, the history from
                                    // its first page and the prize list.
                                    onReloadContents();
                                }), e -> e)))
                .setNegativeButton(R.string.point_card_cancel, null)
                .show();
    }

    // calls onOk with an "ok" result; any other outcome is reported the usual way
    private <T extends MaBaasApiBaseResult> Observer<T> observer(Action1<T> onOk) {
        return new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Hides both progress layouts whichever request finished, because the helper
                // cannot tell which section started it.
                hideProgress();
                MaBaasApiUtil.checkApiFailure(null, PointCardActivity.this, null);
            }

            @Override
            public void onNext(T result) {
                hideProgress();
                // A null result and a stat other than "ok" both go to checkApiFailure, and onOk is
                // skipped.
                if (result != null && "ok".equals(result.stat)) {
                    onOk.call(result);
                } else {
                    MaBaasApiUtil.checkApiFailure(result, PointCardActivity.this, null);
                }
            }
        };
    }

    /**
     * The history call shows no progress of its own, so this only undoes the total and prize
     * loading indicators.
     */
    private void hideProgress() {
        mCard.progressLayout.setVisibility(View.GONE);
        mPrizeList.progressLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a plain TextView for a history row's cells.
     */
    private TextView text(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        return view;
    }

    // yyyyMMddHHmmss -> yyyy/MM/dd
    private static String date(String dateTime) {
        // Null or shorter than 8 characters gives "". Otherwise the first 8 characters are split
        // 4/2/2 with slashes, for example "abcdefgh1234" gives "abcd/ef/gh".
        return dateTime == null || dateTime.length() < 8 ? "" : dateTime.substring(0, 4) + "/"
                + dateTime.substring(4, 6) + "/" + dateTime.substring(6, 8);
    }

    private class PrizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = (LinearLayout) RowdataPrizeBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false).getRoot();
            // onBindViewHolder looks these up by child index, 0 for the text and 1 for the button,
            // so the order of these two addView calls must be kept.
            row.addView(new TextView(parent.getContext()));
            row.addView(new Button(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PrizeData prize = mPrizes.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(getString(R.string.point_card_prize, prize.prizeTitle, prize.requirePoint));
            Button button = (Button) row.getChildAt(1);
            button.setText(R.string.point_card_exchange);
            // Each bind re-sets the listener, so a recycled row exchanges the prize currently
            // bound to it.
            button.setOnClickListener(v -> exchange(prize));
        }

        @Override
        public int getItemCount() {
            return mPrizes.size();
        }
    }
}
