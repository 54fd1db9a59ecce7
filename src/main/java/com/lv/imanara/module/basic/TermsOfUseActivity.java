/*
 * Shows the terms-of-use text with a single agree button. The titles and texts are looked up
 * through getStr keys. The up button is disabled and the tab bar is hidden. Tapping agree stores
 * the agreement flag in PreferencesManager, returns RESULT_OK to the caller and closes the screen.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import jp.fentevan.R;

public class TermsOfUseActivity extends MAActivity {

    /**
     * Public request code that a caller can pass when starting this screen for a result, so it can
     * recognise the RESULT_OK sent on agreement.
     */
    public static final int REQUEST_CODE = 2000;
    private static final String SCREEN_NAME = "利用規約";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_terms_of_use);
        setToolbarTitleTextColor();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_terms_of_use"));
        setSupportActionBar(toolbar);
        enableToolbarUpButton(false);

        hideTabBar();

        TextView textView = findViewById(R.id.textView);
        textView.setText(new SpannableString(getStr("terms_of_use_content")));

        Button button = findViewById(R.id.agree_button);
        button.setText(getStr("terms_of_use_agree_button_text"));
        button.setOnClickListener(v -> {
            // The flag is written before setResult and finish, so it is already stored by the time
            // the caller handles RESULT_OK.
            PreferencesManager.setAgreeToTerms(true);
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreateCalled setting on every resume, so the up button is disabled each
        // time the screen returns to the foreground.
        super.enableToolbarUpButton(false);
    }
}
