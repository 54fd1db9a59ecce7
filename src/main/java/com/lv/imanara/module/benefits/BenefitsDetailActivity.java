package com.lv.imanara.module.benefits;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.model.actor.User;

import jp.fentevan.R;

/**
 * お役立ち詳細 (BF02): html/BenefitsDetailActivity.html shows User's selected benefit, sent to the page
 * as "benefit"; its links open the benefit's URL (Logic.transWebContents) and the shops offering it
 * (Logic.transShopListWithSelectedBenefit).
 */
public class BenefitsDetailActivity extends MACommonResourceHtmlActivity {

    /**
     * Name sent to Google Analytics each time the screen starts.
     */
    private static final String SCREEN_NAME = "お役立ち詳細";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        setToolbarTitle(getString(R.string.benefits_title));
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
        // Read again on every resume, so the page always gets the benefit currently selected. With
        // none selected, nothing is sent and the page keeps what it last showed.
        BenefitData benefit = User.getInstance().getSelectedBenefitData(this);
        if (benefit != null) {
            executeJavaScriptFunction("benefit", benefit);
        }
    }
}
