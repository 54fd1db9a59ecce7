package com.lv.imanara.core.base.logic;

import android.net.Uri;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;

import java.util.HashMap;

/**
 * HTML画面のリンクをLogicへ振り分ける
 * A link whose query holds logic=Logic&method=&lt;name&gt; calls the public Logic method of that name with
 * the link's other query parameters (decoded) as its HashMap, e.g.
 * "?logic=Logic&method=transCouponDetail&couponId=12".
 */
public class Dispatcher {

    private Dispatcher() {
    }

    /**
     * @return true when the URL was a Logic call (the WebView must not load it), false for any other
     * URL, which the WebView then loads itself
     */
    public static boolean dispatch(MAActivity activity, String url) {
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical() || !"Logic".equals(uri.getQueryParameter("logic"))) {
            return false;
        }
        HashMap<String, String> param = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            param.put(name, uri.getQueryParameter(name));
        }
        param.remove("logic");
        String method = param.remove("method");
        if (!CoreUtil.CallFunction(method, param, activity)) {
            LogUtil.e("Dispatcher", "Logic#" + method + " failed: " + url);
        }
        return true;
    }
}
