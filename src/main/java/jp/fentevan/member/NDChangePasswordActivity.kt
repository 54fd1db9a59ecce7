/*
 * Runs a password screen with two modes: a signed-in user changes their password, or a user who is
 * not signed in sets a new one using a key and a client transaction ID. onCreateCalled binds the
 * layout, tracks both text fields and, in key mode, validates the transaction ID before it
 * installs the button handler. A click checks the two entries in a fixed order, then calls
 * changePassword (signed in) or modifyPassword (key). changePassword chains a token fetch after
 * the change succeeds. Both flows open a completion screen, set RESULT_OK and finish, and their
 * subscriptions live in fields that onDestroy cancels.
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
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import com.dortalor.databinding.NewdaysActivityChangePasswordBinding

import java.net.SocketTimeoutException

import jp.fentevan.R
import jp.fentevan.api.ModifyPasswordApiException
import jp.fentevan.api.ModifyUserApiException
import jp.fentevan.api.OAuthClientCredentialsTokenApiException
import jp.fentevan.api.response.NDPutUserResponse

import rx.Observer
import rx.Subscription

/**
 * パスワード変更画面
 */
class NDChangePasswordActivity : MAActivity() {


    companion object {
        internal const val TAG: String = "NDChangePasswordActivity"

        private const val EXTRA_KEY = "key"
        private const val EXTRA_CLIENT_TRANSACTION_ID = "clientTransactionId"
        private const val EXTRA_AUTHORIZED = "authorized"

        /**
         * Passed to startActivityForResult for the completion screen; onActivityResult forwards
         * RESULT_OK only when this code matches.
         */
        private const val CHANGE_PASSWORD_REQUEST_CODE: Int = 255

        /**
         * キーとクライアントトランザクションIDを指定して起動する
         */
        @JvmStatic
        fun createIntent(context: Context, key: String?, clientTransactionId: String?): Intent {
            val intent = Intent(context, NDChangePasswordActivity::class.java)
            intent.putExtra(EXTRA_KEY, key)
            intent.putExtra(EXTRA_CLIENT_TRANSACTION_ID, clientTransactionId)
            return intent
        }

        /**
         * 認証済みの状態で起動する
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, NDChangePasswordActivity::class.java)
            intent.putExtra(EXTRA_AUTHORIZED, true)
            return intent
        }
    }

    /**
     * Bound as the layout's data; checkFields keeps its isFilledAllFields flag in step with the
     * two inputs.
     */
    private val registrationObservable: NDRegistrationObservable = NDRegistrationObservable()
    /**
     * Latest text of each input, null until that field first changes.
     */
    private var password1: String? = null
    private var password2: String? = null
    /**
     * Holds whichever request is running, from changePassword or modifyPassword, so onDestroy can
     * cancel it.
     */
    private var changePasswordSubscription: Subscription? = null
    /**
     * Set only in changePassword's completion callback, when the token refetch starts.
     */
    internal var authorizeSubscription: Subscription? = null

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<NewdaysActivityChangePasswordBinding>(this, R.layout.newdays_activity_change_password )
        binding.data = registrationObservable
        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        binding.toolBar.title = getString(R.string.fentevan_title_change_password)
        binding.textPasswordTitle.text = createRequiredInputSpannableStringBuilder(getString(R.string.fentevan_password))
        // Each edit stores the new text and recomputes the filled flag, so the flag always
        // reflects both fields.
        binding.textInputPassword1.addTextChangedListener(createTextWatcher({ editable ->
            password1 = editable?.toString()
            checkFields()
        }))
        binding.textInputPassword2.addTextChangedListener(createTextWatcher({ editable ->
            password2 = editable?.toString()
            checkFields()
        }))
        val authorized = intent.getBooleanExtra(EXTRA_AUTHORIZED, false)

        // パスワードの最小文字数
        val minPasswordLength = resources.getInteger(R.integer.min_length_password)

        // 未認証で起動された場合のみ使用する
        val key : String? = intent.getStringExtra(EXTRA_KEY)
        // Assigned only in the unauthenticated branch; the signed-in path never reads it.
        val clientTransactionId : String?
        var isAuthorized : Boolean = false
        if (!authorized) {
            clientTransactionId = intent.getStringExtra(EXTRA_CLIENT_TRANSACTION_ID)
            if (clientTransactionId != null) {
                // When the ID is null this call is skipped, so isAuthorized stays false and the
                // check below fails.
                isAuthorized = createVisionaryApiClient().validateClientTransactionId(clientTransactionId)
            }
            // キーがない、またはトランザクションIDが無効な場合は
            // エラーを表示してトップへ戻る
            if (key == null || !isAuthorized) {
                // With the button disabled and the early return below, no click listener is
                // installed; the only way out is the dialog, which goes to the top screen.
                binding.buttonChangePassword.isEnabled = false
                val onClickListener = DialogInterface.OnClickListener { dialog, which ->
                    Logic(this@NDChangePasswordActivity).transTop(HashMap())
                }
                DialogUtil.showAlertDialog(this, null, getString(R.string.fentevan_v_auth_error_timeout),
                        getStr("button_ok"), onClickListener, null, null, null, null, true)
                return
            }
        }

        binding.buttonChangePassword.setOnClickListener { view ->
            val passwordString1 = this.password1
            val passwordString2 = this.password2
            // The order matters: a mismatch is reported first, so "abc" against null gives the
            // mismatch message rather than the too-short one. If both are null they count as equal
            // and fall to the next branch. With a minimum of 8, "abc1234" typed twice reaches the
            // length branch and is rejected as too short.
            val errorMessage : String = when {
                passwordString1 != passwordString2 -> {
                    getString(R.string.fentevan_c_pass_diff)
                }
                // Past the mismatch check both values are either null or non-null together, so
                // this branch smart-casts passwordString1 to non-null for the branches below.
                passwordString1 == null || passwordString2 == null -> {
                    // null は不可
                    getString(R.string.fentevan_c_pass_short)
                }
                passwordString1.length < minPasswordLength -> {
                    getString(R.string.fentevan_c_pass_short)
                }
                !NDRegistrationValidationUtil.validatePassword(passwordString1) -> {
                    // The message is formatted with the character that
                    // pickInvalidPasswordCharacter returns from the entered password.
                    getString(R.string.fentevan_c_pass_invalid, NDRegistrationValidationUtil.pickInvalidPasswordCharacter(passwordString1))
                }
                else -> {
                    // 認証済みなら保存済みのログインIDと異なることを確認してから変更する
                    // 未認証ならキーを使って再設定する
                    if (authorized) {
                        // Rejects a new password that matches the saved login ID.
                        if (createVisionaryApiClient().isSameSavedLoginId(passwordString1, true)) {
                            getString(R.string.fentevan_c_mail_pass_same)
                        } else {
                            changePassword(view, passwordString1)
                            return@setOnClickListener
                        }
                    } else {
                        // key is non-null here, because in key mode onCreateCalled returned before
                        // installing this listener when key was null.
                        modifyPassword(view, key!!, passwordString1)
                        return@setOnClickListener
                    }
                }
            }
            // Reached only on a validation failure; the branches that start a request return from
            // the lambda first.
            DialogUtil.showAlertDialog(this, errorMessage)
        }
    }

    override fun onDestroy() {
        // Both subscriptions are cancelled on destroy, so a request in progress does not deliver its
        // callbacks after the screen is gone.
        changePasswordSubscription?.unsubscribe()
        authorizeSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Only the completion screen's result with this request code is passed on as this screen's own
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        LogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode)

        if (CHANGE_PASSWORD_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {

            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun checkFields() {
        // TextUtils.isEmpty is true for both null and "", so the flag is true only when both
        // fields hold text.
        registrationObservable.isFilledAllFields = !TextUtils.isEmpty(password1) && !TextUtils.isEmpty(password2)

        LogUtil.d(TAG, "checkFields:" + registrationObservable.isFilledAllFields)
    }

    /**
     * Runs two requests in sequence: the password change, then a token fetch that starts only once
     * the change completes.
     */
    private fun changePassword(button: View, password: String) {
        val apiClient = createVisionaryApiClient()

        // Handles the token refetch after a successful change. On error, the dialog's OK goes to
        // the top screen instead of re-enabling the button.
        val fetchTokenObservable = object : Observer<MaBaasApiMemberInfoResult> {
            override fun onCompleted() {
 	            val intent = NDCompleteActivity.createIntent(this@NDChangePasswordActivity, NDCompleteActivity.Pattern.CHANGE_PASSWORD_COMPLETED)
 	            startActivityForResult(intent, CHANGE_PASSWORD_REQUEST_CODE)
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(e: Throwable) {
                LogUtil.w(TAG, "fetchTokenObservable type:" + e.javaClass.simpleName + " message:" + e.message)
                // Only a socket timeout gets the timeout message; any other failure shows the
                // server error.
                val messageId =
                    if (e is SocketTimeoutException) {
                        R.string.fentevan_g_timeout
                    } else {
                        R.string.fentevan_g_servererror
                    }

                val onClickListener = DialogInterface.OnClickListener { dialog, which ->
                    Logic(this@NDChangePasswordActivity).transTop(HashMap())
                }
                DialogUtil.showAlertDialog(this@NDChangePasswordActivity, null, getString(messageId),
                        getStr("button_ok"), onClickListener, null, null, null, null, true)
            }

            override fun onNext(t: MaBaasApiMemberInfoResult) {
                LogUtil.d(TAG, "fetchTokenObservable onNext")
            }
        }

        val changePasswordObservable = object : Observer<NDPutUserResponse> {
            override fun onCompleted() {
                // 変更後にトークンを取得し直す
                authorizeSubscription = apiClient.fetchTokenAfterChangePassword(userAgent, windowId)
                        .subscribe(fetchTokenObservable)
            }

            override fun onError(e: Throwable) {
                LogUtil.w(TAG, "changePasswordObservable type:" + e.javaClass.simpleName + " message:" + e.message)
                // ModifyUserApiException and unrecognized errors map to the same server-error
                // message; only a timeout differs.
                val messageId =
                    if (e is ModifyUserApiException) {
                        R.string.fentevan_g_servererror
                    } else if (e is SocketTimeoutException) {
                        R.string.fentevan_g_timeout
                    } else {
                        R.string.fentevan_g_servererror
                    }
                // Re-enabled so the user can retry from this screen, unlike the token-fetch and
                // key-reset failures, which send the user to the top.
                button.isEnabled = true
                DialogUtil.showAlertDialog(this@NDChangePasswordActivity, getString(messageId))
            }

            override fun onNext(t: NDPutUserResponse) {
                LogUtil.d(TAG, "changePasswordObservable onNext")
            }
        }
        // Disabled before subscribing, so repeated taps cannot start a second request while one is
        // pending.
        button.isEnabled = false
        changePasswordSubscription = apiClient.changePassword(userAgent, windowId, password)
                .subscribe(changePasswordObservable)
    }

    /**
     * キーを使ってパスワードを再設定する
     */
    private fun modifyPassword(button: View, key: String, password: String) {
        // Resets the password with the key from the intent. Success opens the
        // MODIFY_PASSWORD_COMPLETED pattern of the completion screen.
        val apiClient = createVisionaryApiClient()
        val modifyPasswordObservable = object : Observer<MaBaasApiMemberInfoResult> {
            override fun onCompleted() {
 	            val intent = NDCompleteActivity.createIntent(this@NDChangePasswordActivity, NDCompleteActivity.Pattern.MODIFY_PASSWORD_COMPLETED)
 	            startActivityForResult(intent, CHANGE_PASSWORD_REQUEST_CODE)
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(e: Throwable) {
                LogUtil.w(TAG, "modifyPassword type:" + e.javaClass.simpleName + " message:" + e.message)

                // A client-credentials token failure gets its own message. A
                // ModifyPasswordApiException maps to the auth-timeout message only when both the
                // code "501" and the full message text match exactly; any other code or text falls
                // back to the server error.
                val messageId =
                    if (e is OAuthClientCredentialsTokenApiException) {
                        R.string.fentevan_v_mail_serverdiny
                    } else if (e is ModifyPasswordApiException) {
                        if ("501" == e.code && "invalid_request: 認証エラー" == e.message) {
                            R.string.fentevan_v_auth_error_timeout
                        } else {
                            R.string.fentevan_g_servererror
                        }
                    } else if (e is SocketTimeoutException) {
                        R.string.fentevan_g_timeout
                    } else {
                        R.string.fentevan_g_servererror
                    }

                // Every failure in key mode ends at the top screen, and the button stays disabled.
                val onClickListener = DialogInterface.OnClickListener { dialog, which ->
                    Logic(this@NDChangePasswordActivity).transTop(HashMap())
                }
                DialogUtil.showAlertDialog(this@NDChangePasswordActivity, null, getString(messageId),
                        getStr("button_ok"), onClickListener, null, null, null, null, true)
            }

            override fun onNext(t: MaBaasApiMemberInfoResult) {
                LogUtil.d(TAG, t.toString())
            }
        }
        button.isEnabled = false
        changePasswordSubscription = apiClient.modifyPassword(userAgent, windowId, key, password)
                .subscribe(modifyPasswordObservable)
    }


}
