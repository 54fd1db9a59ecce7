/*
 * On the IO dispatcher, evaluates the messages with and without conditions for a trigger event,
 * tells the listener when neither returns anything, and then shows what the view table holds for
 * the event.
 */
package com.seldedex.ma2.messaging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * トリガーイベントIDに対応するInAppMessageを評価し、表示する
 */
internal suspend fun lookupMessages(triggerEventId: String) {
    // Conditionが設定されているInAppMessageを取得する
    val evaluatedMessagesWithCondition = withContext(Dispatchers.IO) {
        fetchInAppMessagesWithCondition(triggerEventId)
    }

    // Conditionが設定されていないInAppMessageを取得する
    val evaluatedMessagesWithoutCondition = withContext(Dispatchers.IO) {
        // Each withContext suspends until it is done, so the two fetches run one after the other,
        // not at the same time.
        fetchInAppMessagesWithoutCondition(triggerEventId)
    }

    // どちらも空の場合はリスナーに通知する
    if (listOf(evaluatedMessagesWithCondition, evaluatedMessagesWithoutCondition).flatten().isEmpty()) {
        // If no listener is set, nothing is sent, and the display step below runs either way.
        NautilusMessaging.eventListener?.undisplayedInAppMessage(triggerEventId)
    }

    // 表示用テーブルのInAppMessageを表示する
    withContext(Dispatchers.IO) {
        lookupInAppMessagesForEvent(triggerEventId)
    }
}
