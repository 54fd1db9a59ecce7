/*
 * MACommonResourceHtmlActivity shows the HTML page. On every onResume this class passes the news
 * item currently selected in User to the page's "news" function. onAddingKeywords adds no
 * keywords, so the page receives its data only through that call.
 */
package com.lv.imanara.module.news;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;

import jp.fentevan.R;

/**
 * インフォメーション詳細 (I02): html/NewsDetailActivity.html shows User's selected news data, sent to
 * the page as "news"; its links call Logic.transWebContentsOfSelectedNewsData and
 * showShareMenuBySelectedNewsData.
 */
public class NewsDetailActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "インフォメーション詳細";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        setToolbarTitle(getString(R.string.news_title));
        setToolbarVisible(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onAddingKeywords() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        InfoData news = User.getInstance().getSelectedNewsData(this);
        // With nothing selected, the page is not called and shows no news.
        if (news != null) {
            executeJavaScriptFunction("news", news);
        }
    }
}
