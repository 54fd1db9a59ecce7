// Stand-in for the Nautilus SDK's in-app message store: small working replacement written from the in-tree
// messaging/*.kt callers. Kept in memory; field names are the JSON the stand-in server sends.
package com.seldedex.ma2.messaging.db

import java.util.Collections

class InAppMessageEntity(
    val messageId: Int, val triggerEventId: String,
    val title: String?, val body: String?, val buttonText: String?, val url: String?
)

/** repeatable: shown each time its condition is met again; otherwise shown once. */
class ConditionEntity(val repeatable: Boolean)

/** Met when the event [eventId] has fired at least [count] times. */
class ConditionItemEntity(val eventId: String, val count: Int) {
    var firedCount = 0
}

class InAppMessageWithConditionAndConditionItems(
    val inAppMessage: InAppMessageEntity,
    val condition: ConditionEntity?,
    val conditionItems: List<ConditionItemEntity>
)

class InAppMessageForViewEntity(val inAppMessage: InAppMessageEntity)

/** Messages waiting to be shown. */
class InAppMessageForViewDao {
    private val rows = mutableListOf<InAppMessageForViewEntity>()

    @Synchronized
    fun insert(row: InAppMessageForViewEntity) {
        rows.removeAll { it.inAppMessage.messageId == row.inAppMessage.messageId }
        rows.add(row)
    }

    @Synchronized
    fun selectByTriggerEventId(triggerEventId: String) = rows.filter { it.inAppMessage.triggerEventId == triggerEventId }

    @Synchronized
    fun deleteByMessageId(messageId: Int) = rows.removeAll { it.inAppMessage.messageId == messageId }
}

class InAppMessageDatabase {
    internal val messages: MutableList<InAppMessageWithConditionAndConditionItems> = Collections.synchronizedList(mutableListOf())
    private val forViewDao = InAppMessageForViewDao()

    fun inAppMessageForViewDao() = forViewDao
}
