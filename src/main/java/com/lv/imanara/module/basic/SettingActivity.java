/*
 * Info screen built on the shared common-resource HTML activity; each time it resumes it pushes
 * the current login state and the app version into the page through JavaScript calls.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import jp.fentevan.api.NDVisionaryApiClient;
import jp.fentevan.api.VisionaryCredentialManager;
import jp.fentevan.basic.NDLoginStatus;
import jp.fentevan.basic.NDSettingActivityParam;

/**
 * 設定画面
 */
public class SettingActivity extends MACommonResourceHtmlActivity {
    private static final String SCREEN_NAME = "INFO画面";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        setToolbarTitle(getStr("header_info"));
        setToolbarVisible(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screen view is sent under "INFO画面" each time the screen starts.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onAddingKeywords() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        NDVisionaryApiClient client = createVisionaryApiClient();
        // A null ukey becomes an empty string so the login status always carries a string.
        String ukey = VisionaryCredentialManager.INSTANCE.getUkey() != null ? VisionaryCredentialManager.INSTANCE.getUkey() : "";
        NDLoginStatus loginStatus = new NDLoginStatus(client.isLogin(), client.hasIcCardRegistered(), ukey);
        NDSettingActivityParam params = new NDSettingActivityParam(loginStatus);
        executeJavaScriptFunction(params);
        // The version is passed as the literal "2.1.1" inside a JSON object of the form
        // {"appVersion":{"version":...}}.
        executeJavaScriptFunction(String.format("{\"appVersion\":{\"version\":\"%s\"}}", "2.1.1"));
    }
}
