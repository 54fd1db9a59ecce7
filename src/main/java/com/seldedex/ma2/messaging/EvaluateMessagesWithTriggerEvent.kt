/*
 * Evaluates every satisfied in-app message, keeps the ones bound to this trigger event, and sends
 * them through the same save, one-shot delete and repeatable reset steps as the condition-empty
 * path.
 */
package com.seldedex.ma2.messaging

import com.seldedex.ma2.messaging.db.InAppMessageWithConditionAndConditionItems
import com.seldedex.ma2.tools.logging.Plank

internal suspend fun evaluateMessagesWithTriggerEvent(triggerEventId: String)
        : List<InAppMessageWithConditionAndConditionItems> {
    Plank.d("#35161 evaluateMessages:$triggerEventId start")
    // 条件を満たすIn-App Messageを取得してから発火回数を更新する
    val satisfiedInAppMessages = NautilusMessaging.getSatisfiedInAppMessages()
    // This runs after the satisfied list is read, so the count added by this event does not count
    // toward this evaluation.
    NautilusMessaging.incrementFiredCount(triggerEventId)

    // getSatisfiedInAppMessages takes no event id, so this match on triggerEventId limits the
    // result to the current event.
    val filteredInAppMessagesByTriggerEventId = satisfiedInAppMessages.filter {
        it.inAppMessage.triggerEventId == triggerEventId
    }
    val savedInAppMessages =
        NautilusMessaging.saveSatisfiedInAppMessagesForViewToDatabase(filteredInAppMessagesByTriggerEventId)
    val deletedInAppMessages = NautilusMessaging.deleteOneShotSatisfiedInAppMessagesFromDatabase(savedInAppMessages)
    return NautilusMessaging.resetFiredCountRepeatable(deletedInAppMessages)
}
