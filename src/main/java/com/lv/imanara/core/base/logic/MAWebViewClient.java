/*
 * Routes WebView link loads through Dispatcher and reports finished pages back to a
 * MACommonResourceHtmlActivity host. It replaces the page with a blank one on load errors and
 * dispatches the first finishAnime URL that starts loading, then stops that load.
 */
package com.lv.imanara.core.base.logic;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lv.imanara.core.base.util.LogUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * WebViewのWebViewClientです
 * WebViewのリンク(a href="〜")で別の画面に遷移可能となります
 */
public class MAWebViewClient extends WebViewClient {

    private final MAActivity mMAActivity;

    /**
     * Set on the first finishAnime match and never cleared, so later matches on this client load
     * normally.
     */
    private boolean animeFinishFlag;

    public MAWebViewClient(MAActivity activity) {
        mMAActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d("MAWebViewClient shouldOverrideUrlLoading url: " + url);
        // Dispatcher's answer is returned as is; true tells the WebView not to load the URL
        // itself.
        return Dispatcher.dispatch(mMAActivity, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon){
        LogUtil.d("MAWebViewClient onPageStarted url: " + url);
        checkFinishAnimeMethod(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.d("MAWebViewClient onPageFinished url: " + url);
        super.onPageFinished(view, url);

        MAActivity activity=mMAActivity;
        // Only hosts of that type get the load-finished callback; other MAActivity hosts are
        // skipped.
        if (activity instanceof MACommonResourceHtmlActivity){
            MACommonResourceHtmlActivity maca = (MACommonResourceHtmlActivity)activity;
            maca.onWebViewLoadFinished(view,url);        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The failed page is replaced with an empty document.
        LogUtil.d("MAWebViewClient onPageStarted errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);

        // WebViewを白紙にする
        view.loadUrl("about:blank");
    }

    private void checkFinishAnimeMethod(WebView view, String url) {

        if (animeFinishFlag) return;

        try {
            URI uri = new URI(url);

            String query = uri.getQuery();
            if (null != query) {
                // The whole query must match exactly; for example method=finishAnime&logic=Logic
                // or any extra parameter does not count.
                if (query.equals("logic=Logic&method=finishAnime")) {
                    // チェックを1度のみ行うためのフラグ
                    animeFinishFlag = true;

                    // finishAnime を実行
                    Dispatcher.dispatch(mMAActivity, url);

                    // ページの読み込みを停止させる
                    view.stopLoading();
                }
            }
        } catch (URISyntaxException e) {
            // An unparsable URL is only logged, and the page keeps loading.
            LogUtil.d(e.getMessage());
        }
    }
}
