/*
 * Runs the login screen. Two text watchers copy the mail and password fields into nullable fields,
 * and checkFields publishes whether both are filled through the bound NDRegistrationObservable.
 * The login button calls the API client's login and keeps the Subscription so onDestroy can drop
 * it. onError turns the failure into a message and either a retry or a trip back to the top
 * screen. onCompleted resets coupon state, opens NDCompleteActivity, returns RESULT_OK and
 * finishes. Request code 255 is shared by the password-reissue screen and the completion screen,
 * and onActivityResult handles both alike.
 */
package jp.fentevan.member

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.Logic
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult
import com.dortalor.databinding.NewdaysActivityLoginBinding
import java.net.SocketTimeoutException
import java.util.HashMap
import jp.fentevan.R
import jp.fentevan.api.OAuthAuthorizeApiException
import jp.fentevan.coupon.NDCouponCountDownManager
import kotlin.jvm.JvmStatic
import rx.Observer
import rx.Subscription

/**
 * ログイン画面のActivity
 */
class NDLoginActivity : MAActivity() {

    companion object {

        private const val TAG = "NDLoginActivity"

        /**
         * Boolean extra set only by createIntentFromStampCard and read in onCompleted; when absent
         * it reads as false.
         */
        private const val EXT_FROM_STAMP_CARD = "fromStampCard"

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, NDLoginActivity::class.java)

        /**
         * スタンプカードから遷移する場合の Intent。ログイン完了画面の表示が変わる。
         */
        fun createIntentFromStampCard(context: Context) =
            createIntent(context).apply {
                putExtra(EXT_FROM_STAMP_CARD, true)
            }

    }

    /**
     * Assigned to binding.data so layout expressions can observe isFilledAllFields, which
     * checkFields rewrites after every edit.
     */
    private val registrationObservable = NDRegistrationObservable()
    lateinit var binding: NewdaysActivityLoginBinding

    /**
     * Stays null until the field's first text change, so the click handler below ignores taps
     * while either field has never been edited.
     */
    private var mailAddress: String? = null
    private var password: String? = null
    /**
     * Replaced on each login call; only the latest call is unsubscribed in onDestroy.
     */
    private var subscription: Subscription? = null

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.newdays_activity_login)
        binding.data = registrationObservable

        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        binding.toolBar.setTitle(getString(R.string.fentevan_title_login))

        // Each edit stores the new text and re-runs checkFields, so the flag always reflects both
        // fields after the latest keystroke.
        binding.textInputMail.addTextChangedListener(createTextWatcher({
            mailAddress = it?.toString()
            checkFields()
        }))

        binding.textInputPassword.addTextChangedListener(createTextWatcher({
            password = it?.toString()
            checkFields()
        }))


        binding.textForgotPassword.setOnClickListener {
            // Uses the same request code 255 as the completion screen, so a RESULT_OK from either
            // one finishes this screen in onActivityResult.
            startActivityForResult(
                NDReissuePasswordActivity.createIntent(this),
                255
            )
        }

        binding.buttonLogin.setOnClickListener {
            // Local copies shadow the mutable fields, giving login non-null values that a later
            // edit cannot change.
            val mailAddress = mailAddress ?: return@setOnClickListener
            val password = password ?: return@setOnClickListener

            login(it, mailAddress, password)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing here drops the result of a login still in flight once the screen is gone;
        // a login that finishes while the screen is paused still reaches its callbacks.
        subscription?.unsubscribe()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // Any other request code or result is ignored and the screen stays open.
        if (requestCode == 255) {
            if (resultCode == RESULT_OK) {
                finish()
            }
        }
    }

    private fun checkFields() {
        // TextUtils.isEmpty is true for null or "", so whitespace-only text counts as filled; mail
        // "a" with password "" gives false.
        val bool = !TextUtils.isEmpty(mailAddress) && !TextUtils.isEmpty(password)
        LogUtil.d(TAG, "checkFields:$bool")
        registrationObservable.isFilledAllFields = bool
    }

    private fun login(button: View, mail: String, pass: String) {
        // Disabled so a second tap cannot start a parallel login; only the 501 error branch
        // enables it again.
        button.isEnabled = false
        subscription = createVisionaryApiClient()
            .login(mail, pass, userAgent, windowId)
            .subscribe(object : Observer<MaBaasApiRegisterManageCodeResult> {
                override fun onError(e: Throwable) {
                    LogUtil.w(TAG, "type:${e::class.java.getSimpleName()} message:${e.message}")

                    // true なら OK 押下でトップへ戻るダイアログを出す
                    val doDialog: Boolean

                    // Maps the failure to a message. OAuthAuthorizeApiException with code "501"
                    // shows the auth error and stays here. Any other code shows the server error.
                    // SocketTimeoutException shows the timeout message. Every other exception
                    // shows the server error. All cases except 501 send the user to the top
                    // screen.
                    val id = when (e) {
                        is OAuthAuthorizeApiException -> {
                            // The code is compared as a string, so only the exact text "501" takes
                            // this branch.
                            if (e.code == "501") {
                                doDialog = false
                                R.string.fentevan_v_auth_error
                            } else {
                                doDialog = true
                                R.string.fentevan_g_servererror
                            }
                        }
                        else -> {
                            doDialog = true
                            if (e is SocketTimeoutException) {
                                R.string.fentevan_g_timeout
                            } else {
                                R.string.fentevan_g_servererror
                            }
                        }
                    }

                    val message = getString(id)
                    LogUtil.d(TAG, message)

                    if (doDialog) {
                        // The OK listener calls Logic.transTop with an empty map, leaving this
                        // screen; the button stays disabled because the user is not meant to retry
                        // here.
                        DialogUtil.showAlertDialog(
                            this@NDLoginActivity,
                            null,
                            getString(id),
                            getStr("button_ok"),
                            DialogInterface.OnClickListener { _, _ ->
                                Logic(this@NDLoginActivity).transTop(HashMap<String, String>())
                            },
                            null,
                            null,
                            null,
                            null,
                            true
                        )
                    } else {
                        // Re-enabled so the user can correct the credentials and try again from
                        // the same screen.
                        button.isEnabled = true
                        DialogUtil.showAlertDialog(
                            this@NDLoginActivity,
                            message
                        )
                    }
                }

                // Success or failure is decided by onCompleted and onError; this callback only
                // logs the result's errorCode.
                override fun onNext(t: MaBaasApiRegisterManageCodeResult) {
                    LogUtil.d(TAG, "errorCode:${t.errorCode}")
                }

                override fun onCompleted() {
                    // Without the stamp-card extra the default false selects the plain
                    // LOGIN_COMPLETED pattern.
                    val pattern = if (intent.getBooleanExtra(EXT_FROM_STAMP_CARD, false)) {
                        NDCompleteActivity.Pattern.LOGIN_COMPLETED_FROM_STAMP_CARD
                    } else {
                        NDCompleteActivity.Pattern.LOGIN_COMPLETED
                    }

                    // クーポン関係をもとに戻す
                    NDCouponCountDownManager.instance.clearCouponTimerInfo()
                    // Starts a coupon refresh for the user code loaded from a fresh API client;
                    // the empty lambda ignores its outcome.
                    com.lv.imanara.module.coupon.common.CommonCouponRepository.getInstance().executeRefresh(this@NDLoginActivity, createVisionaryApiClient().loadUserCode()) {}

                    startActivityForResult(
                        NDCompleteActivity.createIntent(this@NDLoginActivity, pattern),
                        255
                    )
                    // Set before finish so a caller that started this screen for a result receives
                    // RESULT_OK after a successful login.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
    }
}
