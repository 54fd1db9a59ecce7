package com.lv.imanara.module.member;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import jp.fentevan.R;

/**
 * マイ情報（会員属性）編集画面: the page html/MemberAttributeEditorActivity.html gets the attributes
 * (member_attribute, on every resume) and saves them with Logic.updateMemberAttribute; opened by
 * the first launch it can also go on without saving (Logic.didFinishRegistMemberAttributeView).
 */
public class MemberAttributeEditorActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "会員属性編集";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        setToolbarTitle(getString(R.string.member_attribute_editor_title));
        setToolbarVisible(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onAddingKeywords() {
        // CallFromOpening is "true" only when KEY_CALL_FROM_OPENING is exactly the string "true".
        // A missing extra or any other value gives "false".
        addKeyword("CallFromOpening", String.valueOf("true".equals(getIntent().getStringExtra("KEY_CALL_FROM_OPENING"))));
    }
}
