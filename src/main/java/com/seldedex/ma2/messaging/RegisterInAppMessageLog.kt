/*
 * Builds a request holding a single log entry for one in-app message, stamped with the current
 * time and tagged with app version, locale, OS version, shop account and the given instance's cId
 * and pId, then sends it through the API client.
 */
package com.seldedex.ma2.messaging

import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.messaging.api.InAppMessageLog
import com.seldedex.ma2.messaging.api.RegisterInAppMessageLogRequest
import com.seldedex.ma2.tools.logging.Plank

internal suspend fun registerInAppMessageLog(
    nautilusId: NautilusMessaging,
    messageId: Int,
    logType: NautilusMessaging.LogType
) {
    Plank.dd("messageId:$messageId")
    // appVersion is passed by position as the first constructor argument, and the rest are passed
    // by name.
    val request = RegisterInAppMessageLogRequest(
        NautilusMessaging.nautilusAppInfo.appVersion,
        locale = NautilusMessaging.nautilusAppInfo.localeDescription,
        osVersion = NautilusMessaging.nautilusAppInfo.osVersion,
        shopAccountAppId = NautilusMessaging.shopAccountAppId,
        cId = nautilusId.cId,
        pId = nautilusId.pId,
        logs = listOf(
            InAppMessageLog(
                messageId,
                DatetimeUtil.now(),
                logType.type
            )
        )
    )

    // Nothing here catches a failure from this call, so it goes to the caller and the success log
    // is skipped.
    val response = NautilusMessaging.apiClient.registerInAppMessageLog(request)
    Plank.dd("succeeded:${response.date}")
}
