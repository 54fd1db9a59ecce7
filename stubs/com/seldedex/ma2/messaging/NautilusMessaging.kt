// Stand-in for the Nautilus SDK's NautilusMessaging: small working replacement written from the app's callers
// (and the in-tree messaging/*.kt files, which it calls). In-app messages come from the stand-in server and are
// kept in memory for the process; each analytics event is a trigger event run through the in-tree lookupMessages.
package com.seldedex.ma2.messaging

import android.app.Activity
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusCore
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleStatus
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.messaging.api.MessagingApiClient
import com.seldedex.ma2.messaging.db.InAppMessageDatabase
import com.seldedex.ma2.messaging.db.InAppMessageForViewEntity
import com.seldedex.ma2.messaging.db.InAppMessageWithConditionAndConditionItems
import com.seldedex.ma2.tools.logging.Plank
import java.lang.ref.WeakReference
import java.net.URL
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface NautilusTransactionListener {
    fun isAppHandlingTransactUrl(url: URL): Boolean
    fun transactUrl(url: URL)
}

interface NautilusMessagingEventListener {
    fun beforeDisplayInAppMessage(messageId: Int?)
    fun afterDisplayInAppMessage(messageId: Int?)
    fun beforeCloseInAppMessage(messageId: Int?)
    fun afterCloseInAppMessage(messageId: Int?)
    fun onClickActionButtonInAppMessage(messageId: Int?, buttonIndex: Int)
    fun onClickCloseButtonInAppMessage(messageId: Int?)
    fun undisplayedInAppMessage(triggerEventId: String)
}

object NautilusMessaging : NautilusModule, NautilusCore by NautilusApp {
    enum class LogType(val type: Int) { DISPLAY(1), CLICK(2), CLOSE(3) }

    object NautilusInAppMessageEvaluatorImpl {
        suspend fun evaluateMessages(triggerEventId: String) = evaluateMessagesWithTriggerEvent(triggerEventId)
    }

    object NautilusInAppMessageEvaluatorImplForConditionEmpty {
        suspend fun evaluateMessages(triggerEventId: String) = evaluateMessagesWithConditionEmpty(triggerEventId)
    }

    @JvmStatic
    var eventListener: NautilusMessagingEventListener? = null
    private var transactionListener: NautilusTransactionListener? = null
    internal val apiClient = MessagingApiClient
    internal val inAppMessageDatabase = InAppMessageDatabase()
    private var synced = false
    private var resumedActivity: WeakReference<Activity>? = null
    override var moduleStatus = NautilusModuleStatus.UNINITIALIZED

    val cId: String? get() = NautilusIdentify.cId
    val pId: String? get() = NautilusIdentify.pId
    internal val currentActivity: Activity? get() = resumedActivity?.get()

    fun setTransactionListener(listener: NautilusTransactionListener) {
        transactionListener = listener
    }

    override suspend fun initialize() {
        withContext(Dispatchers.IO) { syncInAppMessages() }
        moduleStatus = NautilusModuleStatus.SUCCESS
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) resumedActivity = null
    }

    /** Fetches the server's in-app messages once per process (again later if it failed). Blocking. */
    @Synchronized
    private fun syncInAppMessages() {
        if (synced) return
        runCatching { apiClient.getInAppMessages() }
            .onSuccess { inAppMessageDatabase.messages.addAll(it.messages); synced = true }
            .onFailure { Plank.w("getInAppMessages failed:${it.message}") }
    }

    /** An analytics event: evaluate and show its in-app messages, or report that none was shown. */
    internal fun onTriggerEvent(triggerEventId: String) {
        val handler = CoroutineExceptionHandler { _, e -> Plank.w("lookupMessages($triggerEventId) failed:${e.message}") }
        CoroutineScope(Dispatchers.Main + handler).launch {
            withContext(Dispatchers.IO) { syncInAppMessages() }
            lookupMessages(triggerEventId)
        }
    }

    /** Opens a message's link: the app's transaction listener if it takes the URL, else the global listener. */
    internal fun transact(url: String) {
        val listener = transactionListener
        val parsed = runCatching { URL(url) }.getOrNull()
        if (listener != null && parsed != null && listener.isAppHandlingTransactUrl(parsed)) {
            listener.transactUrl(parsed)
        } else {
            NautilusApp.globalEventListener.invokeInAppTransition(url)
        }
    }

    @Synchronized
    internal fun getSatisfiedInAppMessages(): List<InAppMessageWithConditionAndConditionItems> =
        inAppMessageDatabase.messages.filter { m ->
            m.conditionItems.isNotEmpty() && m.conditionItems.all { it.firedCount >= it.count }
        }

    @Synchronized
    internal fun incrementFiredCount(triggerEventId: String) {
        inAppMessageDatabase.messages.flatMap { it.conditionItems }.filter { it.eventId == triggerEventId }
            .forEach { it.firedCount++ }
    }

    @Synchronized
    internal fun getConditionItemsEmptyInAppMessagesByTriggerEventId(triggerEventId: String) =
        inAppMessageDatabase.messages.filter { it.conditionItems.isEmpty() && it.inAppMessage.triggerEventId == triggerEventId }

    internal fun saveSatisfiedInAppMessagesForViewToDatabase(messages: List<InAppMessageWithConditionAndConditionItems>) =
        messages.onEach { inAppMessageDatabase.inAppMessageForViewDao().insert(InAppMessageForViewEntity(it.inAppMessage)) }

    @Synchronized
    internal fun deleteOneShotSatisfiedInAppMessagesFromDatabase(messages: List<InAppMessageWithConditionAndConditionItems>) =
        messages.also { list -> inAppMessageDatabase.messages.removeAll(list.filter { it.condition?.repeatable != true }) }

    @Synchronized
    internal fun resetFiredCountRepeatable(messages: List<InAppMessageWithConditionAndConditionItems>) =
        messages.onEach { m -> if (m.condition?.repeatable == true) m.conditionItems.forEach { it.firedCount = 0 } }
}
