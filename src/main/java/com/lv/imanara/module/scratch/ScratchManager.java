package com.lv.imanara.module.scratch;

import android.content.Context;
import android.text.TextUtils;

import jp.fentevan.R;

/**
 * スクラッチ関連の判定. The scratch landing page (R.string.scratch_landing_page_url, opened by
 * Logic.transScratch) is the page that gets the install id and shop account app id appended as GET
 * parameters by WebServiceActivity.
 */
public class ScratchManager {

    public static boolean isURLNeedsInstallID(String url, Context context) {
        // A null or empty url, or no context, never matches. contains() rather than equals() also
        // matches the page with query parameters.
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        // the page may come wrapped in the redirector's address (CoreUtil.startWebBrowser)
        return url.contains(context.getString(R.string.scratch_landing_page_url));
    }
}
