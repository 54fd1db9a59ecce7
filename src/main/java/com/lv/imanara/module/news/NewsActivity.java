/*
 * Fetches the information list once in onCreateCalled through execAppInfo, and the anonymous
 * observer appends the results to mItems for the adapter. Each row shows the title and a
 * reformatted creation date. A tap records the item in the User singleton as the selected news
 * data and then navigates through Logic.transNewsDetail. That order matters, because
 * NewsDetailActivity takes what it shows from the same User selection. Failures go to
 * MaBaasApiUtil.checkApiFailure and leave the list unchanged.
 */
package com.lv.imanara.module.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.databinding.NewsActivityBinding;
import com.dortalor.databinding.RowdataAppinfoItemBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
import com.lv.imanara.core.maapi.result.entity.AppInfo;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.fentevan.R;
import rx.Observer;

/**
 * インフォメーション一覧 (I01): the information items of app_info (title and date, rowdata_appinfo_item).
 * A tapped item becomes User's selected news data and opens NewsDetailActivity.
 */
public class NewsActivity extends MAActivity {

    private static final String SCREEN_NAME = "インフォメーション一覧";

    private NewsActivityBinding mBinding;
    /**
     * Filled only by the single request in onCreateCalled, by appending, and read by the adapter
     * through its position.
     */
    private final List<AppInfo> mItems = new ArrayList<>();

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        mBinding = NewsActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setToolbarTitleTextColor();
        mBinding.toolBar.setTitle(getString(R.string.news_title));
        setSupportActionBar(mBinding.toolBar);
        addTabBar();

        mBinding.emptyTitle.setText(R.string.news_empty_title);
        mBinding.emptyDescription.setText(R.string.news_empty_description);
        // Hidden until a successful response turns out empty.
        mBinding.emptyLayout.setVisibility(View.GONE);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The row binding is re-created from itemView in onBindViewHolder rather than held
                // by the holder.
                return new RecyclerView.ViewHolder(RowdataAppinfoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                RowdataAppinfoItemBinding row = RowdataAppinfoItemBinding.bind(holder.itemView);
                AppInfo item = mItems.get(position);
                row.titleText.setText(item.title);
                // A null or empty created value leaves the date text empty. Otherwise it is parsed
                // with convertFromJSTyyyyMMddHHmmss and formatted for display by
                // convertToJSTPresentationDateString.
                row.createdText.setText(TextUtils.isEmpty(item.created) ? null
                        : MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(item.created)));
                // The listener captures the AppInfo object itself, so a tap acts on the item bound
                // to this row.
                row.appinfoLayout.setOnClickListener(v -> onItemSelected(item));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        mBinding.recycler.setAdapter(adapter);

        MaBaasApiUtil.execAppInfo(null, getWindowId(), getUserAgent(), new Observer<MaBaasApiAppInfoResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Hides the loading indicator on an error too, so it never stays up after the
                // request ends.
                mBinding.progressLayout.setVisibility(View.GONE);
                MaBaasApiUtil.checkApiFailure(null, NewsActivity.this, null);
            }

            @Override
            public void onNext(MaBaasApiAppInfoResult result) {
                mBinding.progressLayout.setVisibility(View.GONE);
                // A null result or a stat other than "ok" is reported and the list is left as it
                // was.
                if (result == null || !"ok".equals(result.stat)) {
                    MaBaasApiUtil.checkApiFailure(result, NewsActivity.this, null);
                    return;
                }
                // A null appInfoList counts as no items, which makes the empty message visible
                // below.
                if (result.appInfoList != null) {
                    mItems.addAll(result.appInfoList);
                }
                adapter.notifyDataSetChanged();
                mBinding.emptyLayout.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, e -> e);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    private void onItemSelected(AppInfo item) {
        // The tapped item's title is the analytics label.
        GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_NEWS_LIST_ITEM, item.title);
        // Only the title and linkUrl are carried over to the detail screen. This must run before
        // transNewsDetail, because the detail screen reads the selection when it resumes.
        User.getInstance().setSelectedNewsData(this, new InfoData(item.title, item.linkUrl));
        new Logic(this).transNewsDetail(new HashMap<>());
    }
}
