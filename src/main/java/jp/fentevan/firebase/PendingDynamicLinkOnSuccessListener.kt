/*
 * Turns a pending dynamic link into a launch command: it marks the application as launched by URL
 * scheme and stores a "key:value" command built from the link.
 */
package jp.fentevan.firebase

import android.app.Activity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.lv.imanara.core.base.logic.MAApplication
import com.lv.imanara.core.base.util.LogUtil

class PendingDynamicLinkOnSuccessListener(private val activity: Activity) :
    OnSuccessListener<PendingDynamicLinkData> {
    private val linkUrl = "https://links.example/store/app/"

    override fun onSuccess(data: PendingDynamicLinkData?) {
        LogUtil.d("FirebaseDynamicLinks onSuccessListener")
        data?.let {
            // With no data, no link, or an application context that is not MAApplication, nothing
            // is recorded.
            val link = data.link ?: return
            (activity.applicationContext as? MAApplication)?.also { ma ->
                ma.setLaunchedByURLScheme(true)
                // Links under this prefix give their first query parameter, e.g. "?coupon=42"
                // gives "coupon:42". Any other link gives host and slash-free path, e.g. host
                // "shop", path "/a/b" gives "shop:ab".
                if (link.toString().startsWith(linkUrl)) {
                    // firebaseの短縮リンクからの起動
                    val key = link.queryParameterNames?.firstOrNull() ?: ""
                    ma.setSchemeCommand("$key:${link.getQueryParameter(key) ?: ""}")
                } else {
                    // URLスキームでの起動
                    ma.setSchemeCommand("${link.host}:${link.path?.replace("/", "")}")
                }
            }
        }
    }
}
