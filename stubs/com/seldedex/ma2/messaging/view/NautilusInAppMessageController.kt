// Stand-in for the Nautilus SDK's in-app message view: small working replacement written from the in-tree
// messaging/*.kt callers. Shows each message as a dialog on the resumed activity and logs display/click/close.
package com.seldedex.ma2.messaging.view

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import com.seldedex.ma2.messaging.NautilusInAppMessage
import com.seldedex.ma2.messaging.NautilusMessaging
import com.seldedex.ma2.messaging.R
import com.seldedex.ma2.messaging.registerInAppMessageLog
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NautilusInAppMessageController {
    fun addInAppMessages(vararg messages: NautilusInAppMessage) {
        Handler(Looper.getMainLooper()).post { messages.forEach { show(it) } }
    }

    /** Without a resumed activity the message stays waiting for the next lookup of its trigger event. */
    private fun show(message: NautilusInAppMessage) {
        val activity = NautilusMessaging.currentActivity ?: return
        NautilusMessaging.inAppMessageDatabase.inAppMessageForViewDao().deleteByMessageId(message.messageId)
        val id = message.messageId
        val listener = NautilusMessaging.eventListener
        listener?.beforeDisplayInAppMessage(id)
        AlertDialog.Builder(activity)
            .setTitle(message.title)
            .setMessage(message.body)
            .setCancelable(false)
            .setPositiveButton(message.buttonText) { _, _ ->
                listener?.onClickActionButtonInAppMessage(id, 0)
                log(id, NautilusMessaging.LogType.CLICK)
                listener?.beforeCloseInAppMessage(id)
                message.url?.let { NautilusMessaging.transact(it) }
            }
            .setNegativeButton(activity.getString(R.string.nautilus_iam_modal_negative_button_text)) { _, _ ->
                listener?.onClickCloseButtonInAppMessage(id)
                listener?.beforeCloseInAppMessage(id)
            }
            .setOnDismissListener {
                log(id, NautilusMessaging.LogType.CLOSE)
                listener?.afterCloseInAppMessage(id)
            }
            .show()
        log(id, NautilusMessaging.LogType.DISPLAY)
        listener?.afterDisplayInAppMessage(id)
    }

    private fun log(messageId: Int, logType: NautilusMessaging.LogType) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { registerInAppMessageLog(NautilusMessaging, messageId, logType) }
                .onFailure { Plank.w("registerInAppMessageLog failed:${it.message}") }
        }
    }
}
