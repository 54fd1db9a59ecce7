/*
 * Runs the condition-based evaluator for a trigger event and returns its list unchanged, with
 * debug logs around the call.
 */
package com.seldedex.ma2.messaging

import com.seldedex.ma2.messaging.db.InAppMessageWithConditionAndConditionItems
import com.seldedex.ma2.tools.logging.Plank

/**
 * Conditionが設定されているInAppMessageを取得する
 */
internal suspend fun fetchInAppMessagesWithCondition(
    triggerEventId: String
): List<InAppMessageWithConditionAndConditionItems> {
    Plank.d("#35161 before NautilusInAppMessageEvaluatorImpl.evaluateMessages")
    // If this throws, the second log line is skipped and the exception reaches the caller.
    val evaluatedInAppMessages = NautilusMessaging.NautilusInAppMessageEvaluatorImpl.evaluateMessages(triggerEventId)
    Plank.d("#35161 after NautilusInAppMessageEvaluatorImpl.evaluateMessages")
    return evaluatedInAppMessages
}
