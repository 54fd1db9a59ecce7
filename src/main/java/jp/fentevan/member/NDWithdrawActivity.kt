/*
 * Runs the membership withdrawal screen: the user types a mail address, and each edit stores the
 * text in mailAddress and updates the bound registrationObservable's isFilledAllFields flag. On
 * submit, the address must pass the format check and match the saved login id before withdraw
 * runs. Withdraw chains two server calls: first the withdraw request, then the login-clearing call
 * once the first completes. Either outcome of the second call opens the completion screen and
 * closes this one with RESULT_OK. If the first call fails, the button is re-enabled and an error
 * dialog is shown.
 */
package jp.fentevan.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import com.dortalor.databinding.NewdaysActivityWithdrawBinding
import java.net.SocketTimeoutException
import jp.fentevan.R
import jp.fentevan.api.response.NDPutUserResponse
import rx.Observer
import rx.Subscription

class NDWithdrawActivity : MAActivity() {

    companion object {
        private const val TAG = "NDWithdrawActivity"
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NDWithdrawActivity::class.java)
        }
    }

    /**
     * Holds only the withdraw request's subscription, set in withdraw and cancelled in onDestroy.
     */
    private var subscription: Subscription? = null

    private val registrationObservable = NDRegistrationObservable()
    /**
     * Null until the first text change, then the raw field text, which can be empty.
     */
    private var mailAddress: String? = null

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<NewdaysActivityWithdrawBinding>(this, R.layout.newdays_activity_withdraw)

        binding.data = registrationObservable

        // スクリーンのカラーをリセット
        binding.coordinator.setBackgroundColor(
            CoreUtil.createColorCode( ModuleSettingManager.COLOR_MAIN_BACKGROUND))
        binding.toolBar.setTitleTextColor( CoreUtil.createColorCode( ModuleSettingManager.COLOR_MAIN_TEXT))

        binding.toolBar.title = getString(R.string.fentevan_title_withdraw)

        binding.textMailTitle.text =
            createRequiredInputSpannableStringBuilder(getString(R.string.fentevan_mail_address))

        binding.textInputMail.addTextChangedListener(createTextWatcher({editable ->
            mailAddress = editable?.toString()
            checkFields()
        }))

        // Checks run in order. The format is checked first, then the match with the saved login
        // id. For example, a well-formed address that differs from the saved id shows
        // fentevan_c_resign_diff. Only when both pass is withdraw started, and errMsg is left null
        // so no dialog is shown.
        binding.buttonSubmit.setOnClickListener{ view ->
            val errMsg =
                if (mailAddress == null || !NDRegistrationValidationUtil.validateMailAddress(mailAddress!!)) {
                    getString(R.string.fentevan_c_mail_invalid)
                } else if (!createVisionaryApiClient().isSameSavedLoginId(mailAddress!!, false))
                {
                    getString(R.string.fentevan_c_resign_diff)
                } else {
                    withdraw(view)
                    null
                }
            if (errMsg != null) {
                DialogUtil.showAlertDialog(this@NDWithdrawActivity, errMsg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending withdraw callback when the screen is destroyed. The follow-up
        // login-clearing call is not held here, so it still runs.
        subscription?.unsubscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // Any other request code or result leaves this screen open.
        if (requestCode == REQUEST_REGISTRATION && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    private fun checkFields() {
        // An empty string counts as unfilled, the same as null.
        registrationObservable.isFilledAllFields = !mailAddress.isNullOrEmpty()
        LogUtil.d(TAG, "checkFields:${registrationObservable.isFilledAllFields}")
    }

    private fun withdraw(button: View) {
        val client = createVisionaryApiClient()
        // The clear result is only logged. Because onError and onCompleted both lead to
        // withdrawOnClearLoginFinished, a failed clear still reaches the completion screen. In
        // RxJava each call ends in exactly one of these two events.
        val clearLoginInfoObservable = object : Observer<MaBaasApiMemberInfoResult> {
            override fun onNext(t: MaBaasApiMemberInfoResult) {
                LogUtil.d(TAG, "clearLoginInfoObservable errorCode:${t.errorCode}")
            }

            override fun onError(e: Throwable) {
                LogUtil.w(TAG, "clearLoginInfoObservable type:${e.javaClass.simpleName} message:${e.message}")

                withdrawOnClearLoginFinished()
            }

            override fun onCompleted() {
                LogUtil.d(TAG, "clearLoginInfoObservable completed")

                withdrawOnClearLoginFinished()
            }
        }

        val userObservable = object : Observer<NDPutUserResponse> {
            // The resultCode is only logged, so reaching onCompleted is what counts as success.
            override fun onNext(t: NDPutUserResponse) {
                LogUtil.d(TAG, "userObservable resultCode:${t.resultCode}")
            }

            override fun onError(e: Throwable) {
                LogUtil.w(TAG, "userObservable type:${e.javaClass.simpleName} message:${e.message}")

                // Re-enabled so the user can retry; this is the only place the button is enabled
                // again.
                button.isEnabled = true

                // Only a SocketTimeoutException gets the timeout text; every other error shows the
                // server error text.
                val stringId = if (e is SocketTimeoutException) R.string.fentevan_g_timeout
                else R.string.fentevan_g_servererror
                DialogUtil.showAlertDialog(this@NDWithdrawActivity, getString(stringId))
            }

            override fun onCompleted() {
                client.onWithdrawFinished(windowId, userAgent).subscribe(clearLoginInfoObservable)
            }
        }
        // Disabled before the request starts so repeated taps cannot send a second withdraw while
        // one is running.
        button.isEnabled = false

        subscription = client.withdraw(windowId, userAgent).subscribe(userObservable)
    }

    private fun withdrawOnClearLoginFinished() {
        // Opens the completion screen with the WITHDRAW_COMPLETED pattern, then passes RESULT_OK
        // back to the caller before finishing.
        startActivityForResult(NDCompleteActivity.createIntent(this, NDCompleteActivity.Pattern.WITHDRAW_COMPLETED), REQUEST_REGISTRATION)
        setResult(Activity.RESULT_OK)
        finish()
    }

}
