/*
 * Hosts an in-app browser built on HTML5WebView. It loads a start URL taken from the intent,
 * optionally with user or install identifiers added as GET or POST parameters. onCreateCalled sets
 * up the toolbar and the WebView, then either restores saved WebView state or calls
 * callInitialRequest, which reads the extras and passes them to execInitialRequest.
 * InternalBrowserWebViewClient sorts links by scheme and turns certain portal URLs and URL
 * fragments into native screen transitions through Logic. Its page callbacks share mErrorReceived,
 * mFixedTitle and the progress overlay with the activity, and onKeyDown steps back through WebView
 * history before finishing.
 */
package com.lv.imanara.module.basic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.HTML5WebView;

import java.net.URISyntaxException;
import java.util.HashMap;

import jp.fentevan.R;
import jp.fentevan.member.NDSelectAuthActivity;

public class WebServiceActivity extends MAActivity {

    /**
     * Intent extra keys read in onCreateCalled and callInitialRequest; the boolean append flags
     * default to false when the extra is absent.
     */
    public static final String EXTRA_KEY_TITLE = "TITLE";
    public static final String EXTRA_KEY_URL = "url";
    public static final String EXTRA_KEY_APPEND_CID = "appendCID";
    public static final String EXTRA_KEY_APPEND_IMANARA_ID = "appendImanaraID";
    public static final String EXTRA_KEY_ENABLE_UP_BUTTON = "SHOW_BACK_BUTTON";
    public static final String EXTRA_KEY_WINDOW_ID = "WINDOW_ID";
    /**
     * リクエスト時、インストールIDとショップアカウントアプリIDをGETパラメータにつけたい場合のキー
     */
    public static final String EXTRA_KEY_APPEND_SCRATCH_IDS = "appendScratchIDs";
    private static final String SCREEN_NAME = "WebView";
    private static final String HTTP_METHOD_GET = "GET";
    private static final String HTTP_METHOD_POST = "POST";
    /**
     * After a page finishes, the progress overlay stays up this long. A new page start within this
     * window cancels the pending hide, so the overlay stays visible across redirects.
     */
    private static final int PROGRESS_DELAY_MILLISECOND = 500;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the activity, the UI thread, where progressRun may touch views.
     */
    private final Handler mHandler = new Handler();
    private final Runnable progressRun = new Runnable() {
        public void run() {
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }
        }
    };
    private HTML5WebView mWebView;
    private LinearLayout progressBarLayout;
    // onReceivedErrorの発生フラグによって、エラーハンドリング（WEB画面を非表示）を行う
    private boolean mErrorReceived = false;

    /**
     * True when the intent supplied a non-empty title; the page callbacks then leave the toolbar
     * title alone instead of copying the page title.
     */
    private boolean mFixedTitle = false;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.web_service_activity);

        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_KEY_TITLE);
        intent.getBooleanExtra(EXTRA_KEY_ENABLE_UP_BUTTON, true);
        Toolbar toolbar = this.findViewById(R.id.tool_bar);
        toolbar.setTitle(title);
        toolbar.setVisibility(View.VISIBLE);
        setToolbarTitleTextColor();
        // A null or "" title leaves mFixedTitle false, so the toolbar shows each loaded page's own
        // title.
        if (title != null && !"".equals(title)) {
            mFixedTitle = true;
        }
        this.progressBarLayout = findViewById(R.id.progress_layout);

        String windowId = intent.getStringExtra(EXTRA_KEY_WINDOW_ID);
        // The window id is only set when the extra is present; otherwise the base class keeps its
        // own value.
        if (windowId != null) {
            this.setWindowId(windowId);
        }

        this.addTabBar();

        mErrorReceived = false;
        CookieManager.getInstance().setAcceptCookie(true);
        mWebView = new HTML5WebView(this);
        mWebView.setWebViewClient(new InternalBrowserWebViewClient());
        mWebView.setUserAgentPostfix(this.getString(R.string.app_identify_name) + "/2.1.1");
        // Downloads are not handled by the WebView. The URL and MIME type are handed to any app
        // that handles ACTION_VIEW, and an alert dialog is shown when no such app exists.
        mWebView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), mimetype);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                DialogUtil.showAlertDialog(WebServiceActivity.this, "このファイルを開くことが出来ませんでした。", "ご利用の端末や環境設定をご確認のうえ、再度お試しください。");
            }
        });
        // A view can have only one parent, and addView throws if one is already set, so the
        // WebView is detached first.
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        ViewGroup webviewParent = findViewById(R.id.webview_parent);
        if (webviewParent != null) {
            webviewParent.addView(mWebView);
        }

        // When this resource flag is "true", saved state is ignored and the start URL is requested
        // again even after recreation. Otherwise, saved state is restored if present, so a
        // rotation keeps the current page.
        if ("true".equals(this.getString(R.string.screen_orientation_unspecified))) {
            // 「screen_orientation_unspecified」が「true」の場合は常に初期リクエストを行う
            this.callInitialRequest(intent);
        } else if (savedInstanceState != null) { // 保存済みの状態から復元する
            mWebView.restoreState(savedInstanceState);
        } else {
            this.callInitialRequest(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Each append flag that is missing from the intent counts as false; a missing URL makes
     * execInitialRequest load nothing.
     */
    private void callInitialRequest(Intent intent) {
        String url = intent.getStringExtra(EXTRA_KEY_URL);
        boolean appendCID = intent.getBooleanExtra(EXTRA_KEY_APPEND_CID, false);
        boolean appendImanaraID = intent.getBooleanExtra(EXTRA_KEY_APPEND_IMANARA_ID, false);
        boolean appendScratchIDs = intent.getBooleanExtra(EXTRA_KEY_APPEND_SCRATCH_IDS, false);
        this.execInitialRequest(this.mWebView, url, appendCID, appendImanaraID, appendScratchIDs);
    }

    /**
     * WebViewクライアント
     */
    private class InternalBrowserWebViewClient extends WebViewClient {

        /**
         * Returns true when the URL was turned into a native transition, which tells
         * shouldOverrideUrlLoading to stop the WebView loading it. Query parameters are checked in
         * a fixed order: common_coupon, stamp_card, lottery, campaign_code. The first non-empty
         * one wins; for example, "...?stamp_card=12&lottery=3" opens stamp card "12" and ignores
         * the lottery. URLs without the prefix return false and load normally.
         */
        private boolean transInternalAppIfNeeded(String url) {
            boolean needed = false;
            if (url.startsWith("https://shop-portal.example/app/")) {
                Uri uri = Uri.parse(url);
                String commonCouponKey = "common_coupon";
                String commonCouponId = uri.getQueryParameter(commonCouponKey);
                if (!TextUtils.isEmpty(commonCouponId)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("common_coupon_id_from_url", commonCouponId);
                    new Logic(WebServiceActivity.this).transCommonCouponList(params);
                    return true;
                }

                String stampCardKey = "stamp_card";
                String stampCardId = uri.getQueryParameter(stampCardKey);
                if (!TextUtils.isEmpty(stampCardId)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("PARAM_KEY_STAMPCARD_ID_FROM_URL", stampCardId);
                    new Logic(WebServiceActivity.this).transStampCard(params);
                    return true;
                }

                String scratchKey = "lottery";
                String scratchId = uri.getQueryParameter(scratchKey);
                if (!TextUtils.isEmpty(scratchId)) {
                    // Either branch consumes the URL. An unregistered user is sent to auth
                    // selection with scratch-specific title and text, and a registered user is
                    // sent to the scratch detail for this lottery id.
                    if (!createVisionaryApiClient().isRegistered()) {
                        // 未登録の場合、認証選択画面へ遷移する
                        Intent intent = NDSelectAuthActivity.createIntent(WebServiceActivity.this);
                        intent.putExtra("ArgTitle", getString(R.string.fentevan_title_select_auth_scratch));
                        intent.putExtra("ArgText", getString(R.string.fentevan_caution_select_auth_scratch));
                        new Logic(WebServiceActivity.this).initTransIntent(intent, false);
                    }else {
                        // スクラッチ詳細画面へ遷移する
                        HashMap<String, String> params = new HashMap<>();
                        params.put("n_lottery_id", scratchId);
                        new Logic(WebServiceActivity.this).transMultipurpose1(params);
                    }
                    return true;
                }

                // Only the presence of campaign_code matters; its value is not passed on, and the
                // transition gets an empty parameter map.
                if (!TextUtils.isEmpty(uri.getQueryParameter("campaign_code"))) {
                    new Logic(WebServiceActivity.this).transInputCampaignCode(new HashMap<>());
                    return true;
                }

                // needed is never set to true, so a prefixed URL without any of the four
                // parameters loads in the WebView.
                return needed;
            }
            return needed;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            LogUtil.d("shouldOverrideUrlLoading: URL: " + url);
            // Returning true without acting means file: links are never loaded.
            if (url.startsWith("file:")) {
                return true;
            } else if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                // Phone and mail links are handed to an external app and never loaded in the
                // WebView.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no app can handle tel: or mailto:, the link is ignored.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.d("No activity for URL: " + url);
                }
                return true;
            } else if (url.startsWith("intent:")) {
                Intent intent;
                try {
                    // A malformed intent: URL is dropped silently by consuming it.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException ex) {
                    return true;
                }
                // Clearing the component and selector and adding BROWSABLE means the page can only
                // reach activities that accept browsable intents, not an explicitly named one.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    // When no installed app handles the intent, the store page for the intent's
                    // package is opened through a market: URI.
                    String packageName = intent.getPackage();
                    // If the intent names no package, no store page is opened.
                    if (packageName != null) {
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent jumpIntent = new Intent(Intent.ACTION_VIEW, uri);
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(jumpIntent);
                        } catch (ActivityNotFoundException e2) {
                            LogUtil.d("No activity for store URI: " + uri);
                        }
                    }
                } finally {
                    // This runs whether or not an app was launched: loading is stopped and, where
                    // history allows, the WebView steps back so it does not stay on the intent:
                    // navigation.
                    mWebView.stopLoading();
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
                return true;
            } else { // url.startsWith("http")などその他すべて
                // http(s) and every other scheme go to transInternalAppIfNeeded; a false result
                // lets the WebView load the URL itself.
                return transInternalAppIfNeeded(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.d("onReceivedError" +
                    " errorCode:" + errorCode +
                    " description:" + description +
                    " failingUrl:" + failingUrl);
            // This flag is cleared at each page start, so only the page load that failed hides
            // the WebView when it finishes.
            mErrorReceived = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.d("onPageStarted url:" + url);
            // The WebView is shown again and the error flag is cleared at each page start;
            // onPageFinished hides it again if an error has been received for this load.
            mErrorReceived = false;
            // The WebView is made visible again at each start, undoing any hide from a previous
            // failed load.
            mWebView.setVisibility(View.VISIBLE);
            startProgress();
            // The title set here is replaced again in onPageFinished.
            if (!mFixedTitle) {
                ((Toolbar) findViewById(R.id.tool_bar)).setTitle(view.getTitle());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("onPageFinished url:" + url);
            // An error received during this load hides the WebView and shows a long toast, leaving
            // the toolbar and progress overlay on screen.
            if (mErrorReceived) {
                mWebView.setVisibility(View.GONE);
                MAToast.makeText(view.getContext(), "通信できませんでした", Toast.LENGTH_LONG).show();
            }
            if (!mFixedTitle) {
                Toolbar toolbar = findViewById(R.id.tool_bar);
                String title = view.getTitle();
                // Only this exact page title is replaced; any other title is shown as the page
                // gives it.
                if (TextUtils.equals(title, "scratch|MICARD")) {
                    // スクラッチ画面のタイトルを置き換える
                    title = "スクラッチ";
                }
                toolbar.setTitle(title);
            }
            finishProgress();

            // The two fragment checks are independent. After a page whose encoded fragment is
            // exactly "!/common_coupon" or "!/scratch_list" finishes, the matching native list is
            // opened with empty parameters, while the WebView keeps the page.
            Uri uri = Uri.parse(url);
            if ("!/common_coupon".equals(uri.getEncodedFragment())) {
                new Logic(WebServiceActivity.this).transCommonCouponList(new HashMap<>());
            }
            if ("!/scratch_list".equals(uri.getEncodedFragment())) {
                new Logic(WebServiceActivity.this).transMultipurpose1(new HashMap<>());
            }

        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Basic-auth challenges go to showBasicAuthenticationDialog, which either answers from
            // stored credentials or asks the user.
            showBasicAuthenticationDialog(view, handler, host, realm);
        }

    }

    private void execInitialRequest(WebView webView, String firstUrl, boolean appendCID,
                                    boolean appendImanaraID, boolean appendScratchIDs) {
        // Without a URL nothing is requested and the WebView stays blank.
        if (firstUrl == null) {
            return;
        }
        StringBuffer appendedParameter = new StringBuffer();
        String requestMethod;

        if (!appendScratchIDs) {
            if (appendImanaraID && appendCID) {
                appendedParameter.append(getCIDKeyValue()).append("&").append(getImanaraIDKeyValue());
                requestMethod = HTTP_METHOD_POST;
            } else if (!appendCID) {
                if (appendImanaraID) {
                    appendedParameter.append(getImanaraIDKeyValue());
                }
                requestMethod = HTTP_METHOD_GET;
            } else { // if (appendCID) {
                appendedParameter.append(getCIDKeyValue());
                requestMethod = HTTP_METHOD_POST;
            }
        }else{
            // インストールIDとショップアカウントアプリIDをGETパラメータとして付加する
            appendedParameter.append("a_install_id");
            appendedParameter.append("=");
            appendedParameter.append(PreferencesManager.getInstallId());
            appendedParameter.append("&");

            appendedParameter.append("n_shop_account_app_id");
            appendedParameter.append("=");
            appendedParameter.append(this.getString(R.string.shop_account_app_id));

            requestMethod = HTTP_METHOD_GET;
        }

        String parameter = appendedParameter.toString();
        if (requestMethod.equals(HTTP_METHOD_GET)) {
            StringBuffer requestUrl = new StringBuffer();
            requestUrl.append(firstUrl);
            requestUrl.append(parameter);
            LogUtil.d("GET URL: " + requestUrl.toString());
            webView.loadUrl(requestUrl.toString());
        }
        if (requestMethod.equals(HTTP_METHOD_POST)) {
            LogUtil.d("POST URL: " + firstUrl);
            LogUtil.d("POST Parameters: " + parameter);
            // The body is the same "key=value&key=value" string, encoded with the platform default
            // charset by getBytes().
            webView.postUrl(firstUrl, parameter.getBytes());
        }
    }

    /**
     * プログレス開始.
     */
    private void startProgress() {
        // Called from onPageStarted; it shows the overlay at once and cancels any hide still
        // pending from finishProgress.
        LogUtil.e("プログレス_START");
        progressBarLayout.setVisibility(View.VISIBLE);
        // 予約済みの非表示処理を解除する。
        mHandler.removeCallbacks(progressRun);
    }

    /**
     * プログレス停止.
     */
    private void finishProgress() {
        // Hides the overlay only after PROGRESS_DELAY_MILLISECOND, unless startProgress cancels it
        // first.
        mHandler.postDelayed(progressRun, PROGRESS_DELAY_MILLISECOND);
    }

    /**
     * Builds "name=value" for the ImanaraId. When the crypt key resource array has any entries,
     * the value is the output of CreateMd5.createImanaraIdCipher. An empty array sends the raw id.
     */
    private String getImanaraIDKeyValue() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getString(R.string.imanara_id_request_parameter_name));
        buffer.append("=");
        String raw = User.getInstance().getImanaraId();
        int[] key = this.getResources().getIntArray(R.array.imanara_id_crypt_key_array);
        if (key.length > 0) {
            buffer.append(CreateMd5.createImanaraIdCipher(raw, key));
        } else {
            buffer.append(raw);
        }
        return buffer.toString();
    }

    /**
     * Builds "name=value" for the CID; a null CID gives "name=" with an empty value rather than
     * the text "null".
     */
    private String getCIDKeyValue() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getString(R.string.cid_request_parameter_name));
        buffer.append("=");
        String cid = User.getInstance().getCID();
        if (cid != null) {
            buffer.append(cid);
        } else {
            buffer.append("");
        }
        return buffer.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Counterpart to onPause: WebView processing and the timers paused there are resumed
            // here.
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        // Loading stops, the cache is cleared including disk files, timers are paused and any
        // fullscreen custom view is closed. pauseTimers affects every WebView in the process,
        // which is why onResume resumes them.
        super.onPause();
        LogUtil.d("WebServiceActivity onPause called");
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.pauseTimers();
            mWebView.hideCustomView();
            mWebView.onPause();
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        if ( mWebView != null ) {
            mWebView.stopLoading();
        }

        CookieManager.getInstance();
        // 戻るボタン無効化フラグは停止時にクリアする
        SharedPreferencesUtil.setBoolean("DO_NOT_BACK", false);
    }

    /**
     * Basic認証を行う。保存済みのユーザ名・パスワードがなければ入力ダイアログを表示する
     * @param view WebViewインスタンス
     * @param handler HttpAuthHandlerインスタンス
     * @param host ホスト名
     * @param realm レルム名
     */
    private void showBasicAuthenticationDialog(WebView view, HttpAuthHandler handler, String host, String realm) {
        String firstUsername = null;
        String firstPassword = null;

        if (handler.useHttpAuthUsernamePassword() && view != null) {
            // ユーザ名・パスワードがある場合
            String[] up = view.getHttpAuthUsernamePassword(host, realm);
            if (up != null && up.length == 2) {
                firstUsername = up[0];
                firstPassword = up[1];
            }
        }
        if (firstUsername != null && firstPassword != null) {
            // 登録済みのユーザ名/パスワード組み合わせが見つかった場合に、自動ログインする。
            handler.proceed(firstUsername, firstPassword);
        } else {
            // Basic認証ユーザ名・パスワード入力ダイアログ表示
            DialogUtil.showHttpAuthDialog(this, view, handler, host, realm, null, null, null);
        }
    }

    /**
     * 「戻る」ボタンを制御するメソッド。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 戻るボタン無効化フラグが立っている時は 戻るボタンしない
        boolean isDoNotBack = SharedPreferencesUtil.getBoolean("DO_NOT_BACK", false);
        // While the flag is set, every key event is consumed, not only back.
        if( isDoNotBack ) return true;

        // Back is handled in order: close a fullscreen custom view first, then go back in WebView
        // history, and finish the activity only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.inCustomView()) {
                mWebView.hideCustomView();
                return true;
            } else if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 画面の向き変更を許可しているアプリでは、画面の向きが変更になった場合に
        // Activityが再起動されて、WebViewのロケーションが消えてしまうので
        // ロケーションに関する情報を保存・復旧する
        if (mWebView != null) {
            // Saved state is read back in onCreateCalled only when screen_orientation_unspecified
            // is not "true".
            mWebView.saveState(outState);
        }
    }

}
