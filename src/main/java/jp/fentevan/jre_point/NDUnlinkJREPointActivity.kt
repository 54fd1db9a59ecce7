/*
 * Shows the screen for unlinking a JRE point account. Tapping the unlink button opens a
 * confirmation dialog. Its positive button subscribes to the API client's unlink observable and
 * keeps the subscription so that onDestroy can cancel it. On completion, the user info loaded
 * through NDVisionaryApiClientImpl is rewritten with the UNLINKED status, an empty point response
 * is saved, the completion screen is started, and this activity finishes with RESULT_OK. On error,
 * an alert shows a message chosen from the exception's type, code and message, and its OK button
 * sends the user to the top screen.
 */
package jp.fentevan.jre_point

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.lv.imanara.core.base.logic.Logic
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.dortalor.databinding.NewdaysActivityUnlinkJrePointBinding

import java.net.SocketTimeoutException

import jp.fentevan.R
import jp.fentevan.api.UnlinkJREPointException
import jp.fentevan.api.response.EidMAApiFetchPointResponse
import jp.fentevan.api.response.NDUnlinkJREPointResponse
import jp.fentevan.api.response.NDVisionaryApiClientImpl
import jp.fentevan.member.NDCompleteActivity

import kotlin.jvm.JvmStatic

import rx.Observer
import rx.Subscription

class NDUnlinkJREPointActivity : MAActivity() {

    companion object {
        private const val TAG = "NDUnlinkJREPointActivity"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NDUnlinkJREPointActivity::class.java)
        }
    }

    /**
     * This is overwritten each time the unlink request is subscribed, so only the latest request
     * is unsubscribed in onDestroy.
     */
    private var subscription: Subscription? = null

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding: NewdaysActivityUnlinkJrePointBinding =
                DataBindingUtil.setContentView(this, R.layout.newdays_activity_unlink_jre_point)
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        binding.toolBar.title = getString(R.string.fentevan_link_jre_title)

        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))

        binding.buttonUnlink.setOnClickListener {
            val dialog: AlertDialog.Builder = AlertDialog.Builder(this)
            dialog.setTitle(R.string.fentevan_unlink_jre_dialog_title)
            dialog.setMessage(R.string.fentevan_unlink_jre_dialog_message)
            // Only the positive button starts the request; the cancel button and cancelling by
            // back press or an outside touch just dismiss the dialog.
            dialog.setPositiveButton(getString(R.string.fentevan_unlink_jre_dialog_unlink_button)) { _, _ ->
                unlinkJrePoint()
            }
            dialog.setNegativeButton(getStr("button_cancel")) { dialog, _ ->
                dialog.dismiss()
            }
            dialog.setOnCancelListener { dialog ->
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After unsubscribing, no callback of the pending request reaches this activity, so a
        // reply that comes back after the screen is gone is never handled.
        subscription?.unsubscribe()
    }

    private fun unlinkJrePoint() {
        subscription =
                createVisionaryApiClient().unlinkJREPoint()
                        .subscribe(object : Observer<NDUnlinkJREPointResponse> {

                            // Success is handled here rather than in onNext, which only logs the
                            // response.
                            override fun onCompleted() {
                                // update jre-point status
                                val client = NDVisionaryApiClientImpl(this@NDUnlinkJREPointActivity)
                                // If loadUserInfo gives null, the status change and the local save
                                // are both skipped, but the empty point save and the move to the
                                // completion screen still run.
                                val userInfo = client.loadUserInfo()
                                userInfo?.jrepointStatus = NDJREPointMemberStatus.UNLINKED.status
                                userInfo?.let {
                                    client.updateLocalUserInfo(it)
                                }

                                // save empty point info
                                EidMAApiFetchPointResponse().save()

                                // move to complete page
                                val intent =
                                        NDCompleteActivity.createIntent(
                                                this@NDUnlinkJREPointActivity,
                                                NDCompleteActivity.Pattern.UNLINK_JRE_POINT_COMPLETED
                                        )
                                // The completion screen is started first, and the result is set
                                // before finish so it reaches the activity that started this one
                                // for a result.
                                this@NDUnlinkJREPointActivity.startActivityForResult(
                                        intent,
                                        255
                                )
                                this@NDUnlinkJREPointActivity.setResult(Activity.RESULT_OK)
                                this@NDUnlinkJREPointActivity.finish()
                            }

                            override fun onError(e: Throwable) {
                                // A title is set only when the code is "500" and the message
                                // equals that exact server string; every other error shows an
                                // untitled alert.
                                val title: String? =
                                        if (e is UnlinkJREPointException && e.code == "500" &&
                                                e.message == "server_error: JREPOINT会員ステータス不正") {
                                            getString(R.string.fentevan_v_jre_point_failed_link)
                                        } else {
                                            null
                                        }

                                // For example, an UnlinkJREPointException with code "500" and that
                                // exact message gets the invalid-member text. Code "500" with any
                                // other message, or any other code, gets the generic server-error
                                // text. A SocketTimeoutException gets the timeout text.
                                val content: String =
                                        if (e is UnlinkJREPointException) {
                                            when (e.code) {
                                                "500" -> {
                                                    when (e.message) {
                                                        "server_error: JREPOINT会員ステータス不正" -> getString(R.string.fentevan_v_jre_point_invalid_member)
                                                        else -> getString(R.string.fentevan_g_servererror)
                                                    }
                                                }
                                                else -> getString(R.string.fentevan_g_servererror)
                                            }
                                        } else {
                                            when (e) {
                                                is SocketTimeoutException -> getString(R.string.fentevan_g_timeout)
                                                else -> getString(R.string.fentevan_g_servererror)
                                            }
                                        }

                                // Pressing OK calls transTop with an empty map instead of only
                                // closing the alert, so every error path leaves this screen.
                                DialogUtil.showAlertDialog(
                                        this@NDUnlinkJREPointActivity,
                                        title,
                                        content,
                                        getStr("button_ok"),
                                        DialogInterface.OnClickListener { _, _ ->
                                            Logic(this@NDUnlinkJREPointActivity).transTop(HashMap())
                                        },
                                        null,
                                        null,
                                        null,
                                        null,
                                        true
                                )
                            }

                            // The response is only logged and plays no part in deciding success.
                            override fun onNext(t: NDUnlinkJREPointResponse?) {
                                LogUtil.d(TAG, t.toString())
                            }
                        })
    }
}
