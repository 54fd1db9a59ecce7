/*
 * Keeps one analytics Tracker for the app and sends screen views and events through it. setup must
 * run first, because until then the tracker is null and every safe call below does nothing, so
 * sync and both send methods drop their data without error. Each send reads the logged-in user
 * code and the notification registration id, sets them on the shared tracker, and then sends the
 * built hit.
 */
package jp.fentevan.basic

import android.content.Context
import com.dorronix.bdash.mobile.analytics.EventBuilder
import com.dorronix.bdash.mobile.analytics.ScreenViewBuilder
import com.dorronix.bdash.mobile.analytics.Tracker
import com.dorronix.bdash.mobile.analytics.notification.BDashNotification
import com.dorronix.bdash.mobile.analytics.util.LogUtil
import jp.fentevan.api.response.NDVisionaryApiClientImpl

/**
 * BDashAnalyticsを使用するためのtracker管理クラス
 */
object BDashTracker {

    /**
     * Null until setup runs, and shared by every later call.
     */
    private var tracker: Tracker? = null

    /**
     * セットアップ
     * @param context Context
     */
    fun setup(context: Context) {
        tracker = Tracker.getInstance(context)
        LogUtil.setDebuggable(false)
    }

    /**
     * BDashのイベントデータを同期する。
     */
    fun sync() {
        tracker?.sync()
    }

    /**
     * スクリーン情報を収集する関数
     * @param context Context
     * @param screenName 画面名
     */
    fun sendScreen(context: Context, screenName: String) {
        // ログインユーザーのコードをBDash用のIDとして使う
        val visionaryApiClient = NDVisionaryApiClientImpl(context)
        // A missing user code becomes an empty string, so setLoginUser always receives a non-null
        // value.
        val userId = visionaryApiClient.loadUserCode() ?: ""

        val deviceId = BDashNotification.getInstance(context).registrationId

        // The values are set on the tracker before send, so that the hit is built and sent after
        // they are in place.
        tracker?.setScreenName(screenName)
        tracker?.setLoginUser(userId)
        tracker?.setRelationalKey("notificationId", deviceId)
        tracker?.send(ScreenViewBuilder().build()) // スクリーン情報を収集
        com.lv.imanara.core.base.util.LogUtil.d("BDashTracker#sendScreen screenName = $screenName userId = $userId " +
                "registrationId = $deviceId")
    }

    /**
     * イベント情報を収集する
     * @param context Context
     * @param category カテゴリ
     * @param action アクション
     * @param label ラベル
     */
    fun sendEvent(context: Context, category: String, action: String?, label: String?) {
        // ログインユーザーのコードをBDash用のIDとして使う
        val visionaryApiClient = NDVisionaryApiClientImpl(context)
        val userId = visionaryApiClient.loadUserCode() ?: ""

        val deviceId = BDashNotification.getInstance(context).registrationId
        tracker?.setLoginUser(userId)
        tracker?.setRelationalKey("notificationId", deviceId)
        // A null action or label is sent as an empty string.
        tracker?.send(EventBuilder().setCategoryName(category).setActionName(action?:"").setLabel(label?:"").build())
        com.lv.imanara.core.base.util.LogUtil.d("BDashTracker#sendEvent category = $category action = $action label = $label " +
                "userId = $userId registrationId = $deviceId\"")
    }

}
