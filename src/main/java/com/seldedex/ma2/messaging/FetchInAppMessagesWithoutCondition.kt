/*
 * Runs the evaluator for messages without conditions for a trigger event and returns its list
 * unchanged, logging before and after the call.
 */
package com.seldedex.ma2.messaging

import com.seldedex.ma2.messaging.db.InAppMessageWithConditionAndConditionItems
import com.seldedex.ma2.tools.logging.Plank

/**
 * Conditionが設定されていないInAppMessageを取得する
 */
internal suspend fun fetchInAppMessagesWithoutCondition(
    triggerEventId: String
): List<InAppMessageWithConditionAndConditionItems> {
    Plank.d("#35161 before NautilusInAppMessageEvaluatorImplForConditionEmpty.evaluateMessages")
    // If this throws, the second log line is skipped and the exception reaches the caller.
    val evaluatedInAppMessages =
        NautilusMessaging.NautilusInAppMessageEvaluatorImplForConditionEmpty.evaluateMessages(triggerEventId)
    Plank.d("#35161 afger NautilusInAppMessageEvaluatorImplForConditionEmpty.evaluateMessages")
    return evaluatedInAppMessages
}
