package com.lv.imanara.issuereport.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException

import com.cookpad.android.issuereporter.IIntentReceiveService
import com.cookpad.android.issuereporter.IIntentReceiveServiceCallback

/**
 * Bound by IssueReportFragment, which registers a callback; started by the report notification's
 * action, which every registered callback is then told about.
 */
class IntentReceiveService : Service() {
    companion object {
        const val ACTION_REPORT_ISSUE = "com.lv.imanara.issuereport.action.REPORT_ISSUE"

        fun createIntent(context: Context) = Intent(context, IntentReceiveService::class.java)
    }

    private val callbacks = RemoteCallbackList<IIntentReceiveServiceCallback>()

    private val binder = object : IIntentReceiveService.Stub() {
        override fun registerCallback(callback: IIntentReceiveServiceCallback?) {
            callback?.let { callbacks.register(it) }
        }

        override fun unregisterCallback(callback: IIntentReceiveServiceCallback?) {
            callback?.let { callbacks.unregister(it) }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_REPORT_ISSUE) {
            val count = callbacks.beginBroadcast()
            try {
                for (i in 0 until count) {
                    try {
                        callbacks.getBroadcastItem(i).onReceiveReportIssueIntent()
                    } catch (e: RemoteException) {
                        // the callback's process is gone; RemoteCallbackList drops it
                    }
                }
            } finally {
                callbacks.finishBroadcast()
            }
        }
        // Stops once unbound too; a bound fragment keeps it alive meanwhile.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        callbacks.kill()
        super.onDestroy()
    }
}
