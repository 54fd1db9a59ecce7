/*
 * Shows one library's license text, passed in through the Intent together with the library name.
 * onCreateCalled sets up the toolbar with the name as subtitle and applies the configured
 * background, and onStart reports the screen view. onResume linkifies the text on a background
 * thread and hands the result to a Handler that fills the text view and swaps the progress bar for
 * the scroll view.
 */
package com.lv.imanara.module.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import jp.fentevan.R;

public class LicensesDetailActivity extends MAActivity {

    /**
     * 表示バーのタイトル文字列に表示する、ライブラリ名を保持する文字列定数
     */
    static final String EXTRA_LIBRARY_NAME = "EXTRA_LIBRARY_NAME";

    /**
     * ライセンス文言文字列を保持する文字列定数
     */
    static final String EXTRA_LICENSE_TEXT = "EXTRA_LICENSE_TEXT";

    private static final String SCREEN_NAME = "OSSライセンス詳細";

    /**
     * Read from the Intent in onCreateCalled and read again by the worker thread started in
     * onResume.
     */
    private String mLicenseText;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_licenses_detail);

        setToolbarTitleTextColor();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String libraryName = intent.getStringExtra(EXTRA_LIBRARY_NAME);
        mLicenseText = intent.getStringExtra(EXTRA_LICENSE_TEXT);
        if (TextUtils.isEmpty(libraryName) || TextUtils.isEmpty(mLicenseText)) {
            finish();
        }

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Open Source Licenses");
        toolbar.setSubtitle(libraryName);
        LinearLayout linearLayout = findViewById(R.id.background);
        // Background color comes from the module settings color code rather than from the layout.
        linearLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The Handler is created on the thread running onResume, the main thread, so its callback
        // may touch views; returning false lets the Handler's own handleMessage run, which does
        // nothing here.
        Handler handler = new Handler(msg -> {
            TextView licenseTextView = findViewById(R.id.license_text_view);
            licenseTextView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            licenseTextView.setText((SpannableString) msg.obj);
            // LinkMovementMethod makes the spans added by Linkify respond to taps; without it the
            // links are styled but inert.
            licenseTextView.setMovementMethod(LinkMovementMethod.getInstance());
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            return false;
        });

        // Linkify runs off the main thread so a long text does not block the UI; the progress bar
        // stays up until the message arrives, and each onResume rebuilds the text again.
        new Thread(() -> {
            SpannableString spannableString = new SpannableString(mLicenseText);
            Linkify.addLinks(spannableString, Linkify.ALL);
            Message message = new Message();
            message.obj = spannableString;
            handler.sendMessage(message);
        }).start();

    }
}
