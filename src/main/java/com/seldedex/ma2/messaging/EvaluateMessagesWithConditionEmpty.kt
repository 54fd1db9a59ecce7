/*
 * Runs one trigger event's in-app messages that have no condition items through a pipeline: look
 * them up, save them for view, delete the one-shot ones from the database, then reset the fired
 * count of the repeatable ones.
 */
package com.seldedex.ma2.messaging

import com.seldedex.ma2.messaging.db.InAppMessageWithConditionAndConditionItems
import com.seldedex.ma2.tools.logging.Plank

internal suspend fun evaluateMessagesWithConditionEmpty(triggerEventId: String)
        : List<InAppMessageWithConditionAndConditionItems> {
    Plank.d("#35161 evaluateMessages:$triggerEventId start")
    // Conditionが設定されていないInAppMessageを取得する
    val emptyConditionContainingMessage =
        NautilusMessaging.getConditionItemsEmptyInAppMessagesByTriggerEventId(triggerEventId)
    // Each step takes the list returned by the step before, so this order must be kept.
    val savedInAppMessages =
        NautilusMessaging.saveSatisfiedInAppMessagesForViewToDatabase(emptyConditionContainingMessage)
    val deletedInAppMessages = NautilusMessaging.deleteOneShotSatisfiedInAppMessagesFromDatabase(savedInAppMessages)
    return NautilusMessaging.resetFiredCountRepeatable(deletedInAppMessages)
}
