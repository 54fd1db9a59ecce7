/*
 * Builds the layout and the brightness tap handler once in onCreateCalled. The member code, its QR
 * and barcode images, and the message are refreshed from MemberAttributeManager on every onResume,
 * so a code that changed while the screen was away appears on return.
 */
package com.lv.imanara.module.member;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import java.io.File;
import java.util.HashMap;

import jp.fentevan.R;

/**
 * 会員証画面: the member's code (the manage code member attribute) as a QR code
 * (CoreUtil.createQRCodeImage), as an EAN-13 barcode when it is one (CoreUtil.saveBarcodeImage)
 * and as text; a tap on the code raises the screen's brightness for reading (Logic.brightnessIncrease).
 */
public class MembershipCardActivity extends MAActivity {

    private static final String SCREEN_NAME = "会員証";
    private static final String KEY_MANAGE_CODE = "attribute_manage_code";

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_module_content);
        setToolbarTitleTextColor();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.membership_card_title);
        setSupportActionBar(toolbar);
        addTabBar();
        // The card content is attached inside the module_content container of the shared module
        // layout.
        getLayoutInflater().inflate(R.layout.content_membership_card, findViewById(R.id.module_content), true);
        // Only the QR image reacts to a tap. An empty parameter map is passed to
        // Logic.brightnessIncrease.
        findViewById(R.id.membership_card_qr_code).setOnClickListener(v -> new Logic(this).brightnessIncrease(new HashMap<>()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String code = MemberAttributeManager.getValue(KEY_MANAGE_CODE);
        ImageView qrCode = findViewById(R.id.membership_card_qr_code);
        ImageView barcode = findViewById(R.id.membership_card_barcode);
        qrCode.setImageBitmap(CoreUtil.createQRCodeImage(code));
        // The barcode is shown only if the code is non-empty and saveBarcodeImage returns true.
        // The bitmap is then read back from the app's files directory under the name code +
        // ".png". Otherwise the barcode view is removed from the layout with GONE.
        if (!TextUtils.isEmpty(code) && CoreUtil.saveBarcodeImage(code, this)) {
            barcode.setImageBitmap(BitmapFactory.decodeFile(new File(getFilesDir(), code + ".png").getPath()));
            barcode.setVisibility(View.VISIBLE);
        } else {
            barcode.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.membership_card_code)).setText(code);
        ((TextView) findViewById(R.id.membership_card_message)).setText(TextUtils.isEmpty(code)
                ? R.string.membership_card_no_code : R.string.membership_card_brightness);
    }
}
