/*
 * Reads the view-table rows stored for a trigger event, turns each into a domain object, and hands
 * them all to the in-app message controller in one call.
 */
package com.seldedex.ma2.messaging

import com.seldedex.ma2.messaging.view.NautilusInAppMessageController
import com.seldedex.ma2.tools.logging.Plank

/**
 * InAppMessageForViewテーブルのデータを表示する
 */
internal suspend fun lookupInAppMessagesForEvent(triggerEventId: String) {
    val inAppMessagesForView = NautilusMessaging.inAppMessageDatabase.inAppMessageForViewDao()
        .selectByTriggerEventId(triggerEventId)
        .map { DomainObjectConvertUtil.convertInAppMessageForViewEntityToNautilusDo(it) }

    Plank.d("#35161 inAppMessageForViewDao selectByTriggerEventId triggerEventId:${triggerEventId} size:${inAppMessagesForView.size}")
    // The spread passes the list as varargs, so an empty list still makes the call, just with no
    // arguments.
    NautilusInAppMessageController.addInAppMessages(*inAppMessagesForView.toTypedArray())
}
