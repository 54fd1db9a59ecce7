package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

/**
 * 導入表示（初回起動時の画面）. Shows html/IntroductionActivity.html; the page's end link calls
 * Logic.didFinishIntroductionView, which returns RESULT_OK to OpeningActivity. Back returns
 * RESULT_CANCELED.
 */
public class IntroductionActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "イントロダクション画面";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        setToolbarVisible(false);
        hideTabBar();
    }

    @Override
    protected void onAddingKeywords() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }
}
