package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import jp.fentevan.R;

/**
 * 多目的画面2: shows html/Multipurpose2Activity.html.
 */
public class Multipurpose2Activity extends MultipurposeActivity {

    private static final String SCREEN_NAME = "多目的画面2";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        setToolbarTitle(getString(R.string.multipurpose2_title));
        setToolbarVisible(true);
    }

    @Override
    protected void onAddingKeywords() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendIfNeededCustomScreen(getApplicationContext(), SCREEN_NAME, "multipurpose2");
    }
}
