/*
 * Wraps a WebView in a container layout so HTML5 pages can show a full-screen custom view, such as
 * video, in place of the page. The constructor inflates custom_screen, puts it inside a new
 * FrameLayout that getLayout returns, and adds itself to that layout's main_content area, so
 * callers attach getLayout() rather than the WebView. The inner chrome client swaps the WebView
 * for the custom view and back, hiding the activity's tool bar and bottom navigation in between.
 * mCustomView is the shared state that inCustomView and hideCustomView read to tell whether that
 * swap is active. The context passed in must be an Activity, because the client casts it for
 * titles, progress, dialogs and view lookups.
 */
package com.lv.imanara.core.model.view.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lv.imanara.core.base.util.LogUtil;

import jp.fentevan.R;

public class HTML5WebView extends WebView {

    /**
     * Outer container handed out by getLayout; it holds the inflated custom_screen layout, which
     * in turn holds this WebView.
     */
    private FrameLayout webViewLayout;
    /**
     * Callback kept from onShowCustomView and told in onHideCustomView that the full-screen view
     * has been dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Full-screen view currently shown, or null when none; while it is non-null the WebView is
     * kept GONE.
     */
    private View mCustomView;
    /**
     * The fullscreen_custom_content area, made VISIBLE while a custom view is shown and GONE again
     * afterwards.
     */
    private FrameLayout customViewLayout;
    private ExtendsWebChromeClient mWebChromeClient;
    /**
     * Context from the constructor; the chrome client casts it to Activity, so any other kind of
     * context fails at those casts.
     */
    private Context targetActivityContext;

    public HTML5WebView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.targetActivityContext = context;
        // Inflated with a null parent, so the layout gets attached only through the addView call
        // below.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.custom_screen, null);
        this.customViewLayout = layout.findViewById(R.id.fullscreen_custom_content);
        this.webViewLayout = new FrameLayout(context);
        this.webViewLayout.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebChromeClient = new ExtendsWebChromeClient();
        this.setWebChromeClient(mWebChromeClient);
        init();
        FrameLayout framelayout = layout.findViewById(R.id.main_content);
        // This WebView now has main_content as its parent, so it cannot be added to another
        // ViewGroup without first being removed from there.
        framelayout.addView(this);
    }

    /**
     * 初期化。JS有効化、ピンチアウト無効化を設定。
     */
    private void init() {
        // Besides JavaScript, this turns on DOM storage, file access and geolocation, and fits
        // pages to the screen width through overview mode and a wide viewport.
        WebSettings webSettings = this.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // デバッグ用
        if ("true".equals(getContext().getApplicationContext().getString(R.string.webview_set_web_contents_debugging_enabled))) {
            setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * 独自のWebChromeClient
     */
    private class ExtendsWebChromeClient extends WebChromeClient {

        /**
         * Decoded lazily on the first request and then reused.
         */
        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The WebView and the bars are hidden before the duplicate check, so they are hidden
            // even when the request below is refused.
            HTML5WebView.this.setVisibility(View.GONE);

            Activity webViewActivity = ((Activity) targetActivityContext);
            hideTabAndNaviBar(webViewActivity);

            // When a custom view is already showing, the new one is refused by reporting it hidden
            // at once, and the current view and callback are kept.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customViewLayout.addView(view);
            mCustomView = view;
            customViewCallback = callback;

            // The view was first added to customViewLayout, so it is detached from that parent
            // here and re-added to the activity's webview_parent, where it is finally shown;
            // webview_parent must be a RelativeLayout.
            RelativeLayout relativeLayout = webViewActivity.findViewById(R.id.webview_parent);
            ViewGroup parent = (ViewGroup)mCustomView.getParent();
            if(parent != null) {
            	parent.removeView(mCustomView);
            }
            relativeLayout.addView(mCustomView);

            customViewLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // With nothing showing this returns at once, so extra calls do nothing.
            if (mCustomView == null)
                return;

            // mCustomView is cleared before the callback runs, so inCustomView is already false
            // when the page is told, and only then are the WebView and bars made visible again.
            mCustomView.setVisibility(View.GONE);
            customViewLayout.removeView(mCustomView);
            mCustomView = null;
            customViewLayout.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();

            HTML5WebView.this.setVisibility(View.VISIBLE);

            Activity webViewActivity = ((Activity) targetActivityContext);
            showTabAndNaviBar(webViewActivity);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (mDefaultVideoPoster == null) {
                mDefaultVideoPoster = BitmapFactory.decodeResource(
                        getResources(), R.drawable.default_video_poster);
            }
            return mDefaultVideoPoster;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated lazily once, with the activity context and no parent, and returned again on
            // later calls.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(targetActivityContext);
                mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            ((Activity) targetActivityContext).setTitle(title);
        }

        /**
         * WebView reports progress from 0 to 100, and the window progress feature uses 0 to 10000,
         * so the value is scaled by 100; for example 45 becomes 4500.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onProgressChanged(WebView view, int progress) {
            ((Activity) targetActivityContext).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Shows the requesting origin in a dialog; OK grants and Cancel denies, both with
            // retain set to false, so the choice is not remembered.
            new AlertDialog.Builder(targetActivityContext)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        private void hideTabAndNaviBar(Activity parentActivity) {
            changeTabAndNaviBarVisibleStatus(parentActivity, false);
        }

        private void showTabAndNaviBar(Activity parentActivity) {
            changeTabAndNaviBarVisibleStatus(parentActivity, true);
        }

        /**
         * Looks up tool_bar and ah_bottom_navigation in the activity and sets both to VISIBLE or
         * GONE; either may be absent from a layout, so a null lookup is skipped.
         */
        private void changeTabAndNaviBarVisibleStatus(Activity parentActivity, boolean isVisible) {
            View tabToolBar = parentActivity.findViewById(R.id.tool_bar);
            View navBar = parentActivity.findViewById(R.id.ah_bottom_navigation);

            int visible = isVisible ? View.VISIBLE : View.GONE;
            if (tabToolBar != null) {
                tabToolBar.setVisibility(visible);
            }
            if (navBar != null) {
                navBar.setVisibility(visible);
            }
        }
    }

    /**
     * True between onShowCustomView storing a view and onHideCustomView clearing it.
     */
    public boolean inCustomView() {
        return (mCustomView != null);
    }

    /**
     * Runs the same teardown as when the page leaves full screen itself; does nothing when no
     * custom view is shown.
     */
    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    public FrameLayout getLayout() {
        return this.webViewLayout;
    }

    /**
     * Appends the postfix after one space to the current user agent, so each call adds another
     * copy; for example, user agent "X" with postfix "Y" gives "X Y", and a second call gives "X Y
     * Y".
     */
    public void setUserAgentPostfix(String postfix) {
        String ua = this.getSettings().getUserAgentString();
        this.getSettings().setUserAgentString(ua + " " + postfix);
        LogUtil.d("setUserAgentPostfix User-Agent: " + this.getSettings().getUserAgentString());
    }

}
