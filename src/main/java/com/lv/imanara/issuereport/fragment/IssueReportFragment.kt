/*
 * Adds a fragment with no view to an activity. While the fragment is resumed, it shows the report
 * notification and binds to IntentReceiveService. Once connected, it registers a binder callback.
 * When the service calls back, the host activity is asked for a screenshot, but only if it is a
 * ScreenshotEnableActivity. onPause cancels the notification and unbinds, so the binding lasts
 * only from resume to pause. If the screenshot throws IOException, a short toast is posted to the
 * UI thread, because the callback runs on a binder thread.
 */
package com.lv.imanara.issuereport.fragment

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.cookpad.android.issuereporter.IIntentReceiveService
import com.cookpad.android.issuereporter.IIntentReceiveServiceCallback
import com.lv.imanara.issuereport.R
import com.lv.imanara.issuereport.ReportNotification
import com.lv.imanara.issuereport.ScreenshotEnableActivity
import com.lv.imanara.issuereport.service.IntentReceiveService

import java.io.IOException

class IssueReportFragment : BaseFragment() {
    companion object {
        private const val FRAGMENT_TAG = "IssueReportFragment"

        fun newInstance(): IssueReportFragment {
            val args = Bundle()

            val fragment = IssueReportFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns the fragment already registered under FRAGMENT_TAG, or creates one and commits
         * its addition under that tag; the tag lookup keeps repeated calls from adding a second
         * copy.
         */
        fun apply(activity: AppCompatActivity): IssueReportFragment {
            val fragmentManager = activity.supportFragmentManager
            return (fragmentManager.findFragmentByTag(FRAGMENT_TAG) ?: newInstance().also { newInstance ->
                fragmentManager.beginTransaction()
                    .add(newInstance, FRAGMENT_TAG)
                    .commit()
            }) as IssueReportFragment
        }
    }

    /**
     * Proxy to the bound service; it is set on connection and cleared on disconnection or when
     * registering the callback fails.
     */
    private var intentReceiveService: IIntentReceiveService? = null

    override fun onResume() {
        super.onResume()

        activity?.let { context ->
            ReportNotification.show(context)
            bindService(IntentReceiveService.createIntent(context), serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onPause() {
        super.onPause()

        activity?.let { context ->
            ReportNotification.cancel(context)
            unbindService(serviceConnection)
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service != null) {
                // asInterface wraps the binder in a proxy; a null binder leaves the previous value
                // as it was.
                intentReceiveService = IIntentReceiveService.Stub.asInterface(service)

                try {
                    intentReceiveService?.registerCallback(callback)
                } catch (e: RemoteException) {
                    // Drops the proxy so that a service which refused the callback is not kept.
                    intentReceiveService = null
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            intentReceiveService = null
        }
    }

    private val callback = object : IIntentReceiveServiceCallback.Stub() {
        override fun onReceiveReportIssueIntent() {
            try {
                takeScreenshotAndSend()
            } catch (e: IOException) {
                // Reads activity once, so the null check and the toast use the same context even
                // if the fragment detaches in between.
                val context = activity
                context?.runOnUiThread {
                    Toast.makeText(
                            context,
                            R.string.report_failed_to_take_screenshot,
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun takeScreenshotAndSend() {
        activity?.let {
            // Activities that do not implement ScreenshotEnableActivity are skipped silently.
            if (it is ScreenshotEnableActivity)
                it.takeScreenshot()
        }
    }

}
