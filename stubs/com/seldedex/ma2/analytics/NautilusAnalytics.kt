// Stand-in for the Nautilus SDK's NautilusAnalytics: small working replacement written from the app's callers.
// Each event goes to the stand-in server and then to in-app messaging as a trigger event.
package com.seldedex.ma2.analytics

import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.messaging.NautilusMessaging
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.NetworkUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NautilusAnalytics {
    @Volatile
    private var currentUserId: String? = null

    @JvmStatic
    fun sendEvent(eventName: String, eventProperties: Map<String, Any?>) {
        val event = mapOf(
            "eventName" to eventName,
            "properties" to HashMap(eventProperties),
            "userId" to currentUserId,
            "cId" to NautilusIdentify.cId,
            "pId" to NautilusIdentify.pId,
            "datetime" to DatetimeUtil.now()
        )
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { NetworkUtil.request("POST", "/analytics/events", event, Map::class.java) }
                .onFailure { Plank.w("sendEvent($eventName) failed:${it.message}") }
        }
        NautilusMessaging.onTriggerEvent(eventName)
    }

    @JvmStatic
    fun setUserId(userId: String) {
        currentUserId = userId
    }

    @JvmStatic
    fun removeUserId() {
        currentUserId = null
    }
}
