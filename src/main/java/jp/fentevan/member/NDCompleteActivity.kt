/*
 * Shows a completion screen for one member flow, chosen by the Pattern that the companion's
 * createIntent methods store in the launching intent. onCreateCalled applies shared colors, the
 * result code and a default home listener, then calls one handler per pattern. Registration, mail
 * change, Suica registration and point linking first show a loading view and subscribe to an API
 * call from createVisionaryApiClient. They then show the finished view in onCompleted or an error
 * dialog in onError. The other handlers set the finished view at once. The last API subscription
 * and a toolbar flag sit in the companion, shared by every instance.
 */
package jp.fentevan.member

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.Logic
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.manager.PreferencesManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetJrePointSequenceResult
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import com.dortalor.databinding.NewdaysActivityCompleteBinding
import java.net.SocketTimeoutException
import jp.fentevan.R
import jp.fentevan.api.EntryApiException
import jp.fentevan.api.LinkJREPointException
import jp.fentevan.api.ModifyEmailApiException
import jp.fentevan.api.NDEntryRequest
import jp.fentevan.api.OAuthAuthorizeApiException
import jp.fentevan.api.OAuthClientCredentialsTokenApiException
import jp.fentevan.api.RegisterSuicaException
import jp.fentevan.api.response.NDEntryResponse
import jp.fentevan.api.response.NDLinkJREPointResponse
import jp.fentevan.api.response.NDSuicaApiResponse
import jp.fentevan.jre_point.NDJREPointMemberStatus
import retrofit.RetrofitError
import rx.Observer
import rx.Subscription

/**
 * [完了]画面のアクティビティ
 */
class NDCompleteActivity : MAActivity() {

    /** 画面表示で利用するパターン種別 */
    enum class Pattern {
        /**
         * Each value selects one onCreateCalled… branch, and a missing extra falls to the else
         * case in onCreateCalled. The two FROM_STAMP_CARD values reach the same handlers as their
         * plain versions, differing only in the Boolean argument passed.
         */
        REGISTRATION,
        LOGIN_COMPLETED,
        LOGIN_COMPLETED_FROM_STAMP_CARD,
        LOGOUT_COMPLETED,
        CHANGE_MAIL_COMPLETED,
        MODIFY_PASSWORD_COMPLETED,
        CHANGE_PASSWORD_COMPLETED,
        IC_SUICA_REGISTRATION_COMPLETED,
        IC_PASMO_REGISTRATION_COMPLETED,
        IC_PASMO_REGISTRATION_COMPLETED_FROM_STAMP_CARD,
        CHANGE_USER_INFO_COMPLETED,
        WITHDRAW_COMPLETED,
        LINK_JRE_POINT_COMPLETED,
        UNLINK_JRE_POINT_COMPLETED,
        LINK_STAFF_COMPLETED
    }

    /**
     * Builds the launching intents and holds state that, being in the companion, is shared by
     * every instance of this activity for the whole process rather than kept per screen.
     */
    companion object {
        @JvmStatic
        fun createIntent(context: Context, pattern: Pattern): Intent {
            // The enum is stored as a Serializable extra. onCreateCalled reads it back with
            // getSerializableExtra and a safe cast, so an intent without this extra shows no
            // pattern screen and goes straight to transTop.
            val intent = Intent(context, NDCompleteActivity::class.java)
            intent.putExtra(EXTRA_PATTERN, pattern)
            return intent
        }

        /**
         * For patterns reached from an email link, registration and mail change read key and
         * clientTransactionId back. They treat a null in either as an invalid link, showing the
         * auth-timeout dialog instead of calling the API.
         */
        @JvmStatic
        fun createIntentFromEmail(context: Context, pattern: Pattern, key: String?, clientTransactionId: String?): Intent {
            val intent = Intent(context, NDCompleteActivity::class.java)
            intent.putExtra(EXTRA_PATTERN, pattern)
            intent.putExtra(EXTRA_KEY, key)
            intent.putExtra(EXTRA_CLIENT_TRANSACTION_ID, clientTransactionId)
            return intent
        }

        /**
         * e-IDの認証リダイレクト先の画面で開く際に使うインテント。
         */
        @JvmStatic
        fun createIntentFromEIdRedirect(context: Context, pattern: Pattern, state: String?, sessionState: String?, code: String?): Intent {
            // These three values are read only by the Suica registration and point-linking
            // handlers. Both require session_state and code to be non-null, and they start the API
            // call only when state is non-null as well.
            val intent = Intent(context, NDCompleteActivity::class.java)
            intent.putExtra(EXTRA_PATTERN, pattern)
            intent.putExtra(EXTRA_EID_STATE, state)
            intent.putExtra(EXTRA_EID_SESSION_STATE, sessionState)
            intent.putExtra(EXTRA_EID_CODE, code)
            return intent
        }

        /**
         * Keys for the intent extras. Each is written by one of the createIntent methods above and
         * read with the same constant in the handlers, so changing the string on one side alone
         * would make the handler read null.
         */
        private val EXTRA_PATTERN: String = "pattern"
        private val EXTRA_KEY: String = "key"
        private val EXTRA_CLIENT_TRANSACTION_ID: String = "clientTransactionId"
        private val EXTRA_EID_STATE: String = "state"
        private val EXTRA_EID_SESSION_STATE: String = "session_state"
        private val EXTRA_EID_CODE: String = "code"

        private val TAG: String = NDCompleteActivity::class.java.simpleName

        /**
         * Holds only the most recent API call. Each handler that starts a request overwrites it,
         * and because the field is shared, onDestroy of any instance cancels whichever request was
         * stored last.
         */
        private var subscription: Subscription? = null

        /**
         * Starts true and is set false only in the LOGOUT branch of onCreateCalled. Nothing in
         * this class sets it back to true, so the false value stays for later instances in the
         * same process. It is read by onKeyDown and enableToolbarUpButton.
         */
        private var toolbarButtonVisible = true
    }

    /**
     * Every pattern passes through here in this order: layout and colors, then the result code,
     * then a default home listener, and last the per-pattern handler, which may replace that
     * listener, disable the button or hide it.
     */
    override fun onCreateCalled(savedInstanceState: Bundle?) {

        val binding: NewdaysActivityCompleteBinding =
            DataBindingUtil.setContentView(this, R.layout.newdays_activity_complete)
        // The safe cast yields null when the extra is missing or holds something other than a
        // Pattern, and that null lands in the else branch below.
        val extraPattern: Pattern? = intent.getSerializableExtra(EXTRA_PATTERN) as? Pattern
        // Set before any branch runs, so the caller receives RESULT_OK even when a later API call
        // fails or the pattern is unknown.
        setResult(Activity.RESULT_OK)
        binding.coordinator.setBackgroundColor(
            CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND)
        )
        binding.toolBar.setTitleTextColor(
            CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT)
        )
        // This is the default listener. Static patterns such as password change, unlink and
        // withdraw keep it. The loading patterns disable the button until their request completes
        // and then bind it again.
        binding.buttonBackToHome.setOnClickListener {
            Logic(this).transTop(HashMap())
        }

        LogUtil.d(TAG, "onCreateCalled:${extraPattern?.name}")

        // 画面表示で利用するパターン種別によって処理分岐
        when (extraPattern) {
            Pattern.REGISTRATION -> {
                onCreateCalledRegistration(binding)
            }
            Pattern.LOGIN_COMPLETED -> {
                onCreateCalledLoginCompleted(binding, isFromStampCard = false)
            }
            Pattern.LOGIN_COMPLETED_FROM_STAMP_CARD -> {
                onCreateCalledLoginCompleted(binding, isFromStampCard = true)
            }
            Pattern.LOGOUT_COMPLETED -> {
                // Set before the logout handler runs, so onKeyDown and enableToolbarUpButton use
                // the logout behavior from this point on.
                toolbarButtonVisible = false
                onCreateCalledLogout(binding)
            }
            Pattern.CHANGE_MAIL_COMPLETED -> {
                onCreateCalledChangeMailCompleted(binding)
            }
            Pattern.CHANGE_PASSWORD_COMPLETED -> {
                onCreateCalledChangePasswordCompleted(binding)
            }
            Pattern.MODIFY_PASSWORD_COMPLETED -> {
               onCreateCalledModifyPasswordCompleted(binding)
            }
            Pattern.IC_SUICA_REGISTRATION_COMPLETED -> {
                onCreateCalledIcSuicaCompleted(binding)
            }
            Pattern.IC_PASMO_REGISTRATION_COMPLETED -> {
                onCreateCalledIcPasmoCompleted(binding, isFromStampCard = false)
            }
            Pattern.IC_PASMO_REGISTRATION_COMPLETED_FROM_STAMP_CARD -> {
                onCreateCalledIcPasmoCompleted(binding, isFromStampCard = true)
            }
            Pattern.CHANGE_USER_INFO_COMPLETED -> {
                onCreateCalledChangeUserInfoCompleted(binding)
            }
            Pattern.WITHDRAW_COMPLETED -> {
                onCreateCalledWithdrawCompleted(binding)
            }
            Pattern.LINK_JRE_POINT_COMPLETED -> {
                onCreateCalledLinkJrePointCompleted(binding)
            }
            Pattern.UNLINK_JRE_POINT_COMPLETED -> {
                onCreateCalledUnlinkJrePointCompleted(binding)
            }
            Pattern.LINK_STAFF_COMPLETED -> {
                onCreateCalledLinkStaffComplete(binding)
            }
            else -> {
                // Reached for a null pattern, that is, an intent without a Pattern extra.
                Logic(this).transTop(HashMap())
            }
        }
    }

    /**
     * Because subscription lives in the companion, the request cancelled here is whichever one any
     * instance stored last. The field is not cleared afterwards.
     */
    override fun onDestroy() {
        // Only the latest request is cancelled, when the screen is destroyed.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:${requestCode} resultCode:${resultCode}")

        // IC選択画面(requestCode 255)からRESULT_OKで戻った場合は画面を閉じる
        if (requestCode == 0xFF && resultCode == Activity.RESULT_OK) {
            // 0xFF is the request code used by the IC selection button in the registration
            // handler. Any other request code, or a result other than OK, leaves this screen open.
            finish()
        }
    }

    /**
     * patternが「会員登録完了」の場合の処理。
     */
    private fun onCreateCalledRegistration(binding: NewdaysActivityCompleteBinding) {
        // Starts in a loading state with the home and IC buttons disabled. Only
        // entryObserver.onCompleted enables them. Every failure path shows a dialog whose OK
        // button calls transTop instead.
        binding.toolBar.title = getString(R.string.fentevan_loading_title_registration)
        binding.imageCheckMark.visibility = View.INVISIBLE
        binding.progressCircular.visibility = View.VISIBLE
        binding.textMessage.text = getString(R.string.fentevan_loading_message_registration)
        binding.buttonBackToHome.isEnabled = false

        // IC選択
        val buttonSelectIc = binding.buttonSelectIc
        with(buttonSelectIc) {
            visibility = View.VISIBLE
            // Stays disabled until the entry request completes, so the IC selection screen cannot
            // be opened before registration has succeeded.
            isEnabled = false
            setOnClickListener {
                // IC選択画面へ遷移
                val intent = NDSelectICActivity.createIntent(this@NDCompleteActivity)
                // Uses request code 0xFF, which onActivityResult checks. setResult and finish run
                // right after the launch, within the same click.
                startActivityForResult(intent, 0xFF)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        val client = this.createVisionaryApiClient()
        val key = intent.getStringExtra(NDCompleteActivity.EXTRA_KEY)
        val clientTransactionId = intent.getStringExtra(NDCompleteActivity.EXTRA_CLIENT_TRANSACTION_ID)
        // A null transaction id counts as invalid without calling the client; otherwise
        // validateClientTransactionId decides. This result must be true and the key must be
        // non-null before any request is made.
        val clientTransactionIdValidation = if (clientTransactionId != null) {
            client.validateClientTransactionId(clientTransactionId)
        } else {
            false
        }

        if (key != null && clientTransactionIdValidation) {
            // A stored password is needed to build the entry request. A null or empty value stops
            // here with the auth-timeout dialog, and the return skips building the request, so
            // subscription is not updated.
            val loginPassword = client.loadLoginPassword()
            if (loginPassword == null || loginPassword.isEmpty()) {
                LogUtil.w(TAG, "onCreateCalledRegistration:ERROR[loginPassword is null]")
                val okListener = DialogInterface.OnClickListener { _, _ ->
                    Logic(this@NDCompleteActivity).transTop(HashMap())
                }
                DialogUtil.showAlertDialog(this@NDCompleteActivity,
                        null,
                        getString(R.string.fentevan_v_auth_error_timeout),
                        getStr("button_ok"),
                        okListener,
                        null,
                        null,
                        null,
                        null,
                        true)
                return
            }

            // onNext only logs the response. The screen changes in onCompleted, which runs after a
            // successful stream, and onError is the only other way this observer ends.
            val entryObserver = object : Observer<NDEntryResponse> {

                override fun onCompleted() {
                    // Switches from the loading view to the finished view and binds the home
                    // button again to the same transTop call used elsewhere.
                    binding.toolBar.title = getString(R.string.fentevan_complete_title_registration)
                    binding.imageCheckMark.visibility = View.VISIBLE
                    binding.progressCircular.visibility = View.INVISIBLE
                    binding.textMessage.text = getString(R.string.fentevan_complete_message_registration)
                    binding.buttonBackToHome.isEnabled = true
                    binding.buttonBackToHome.setOnClickListener {
                        Logic(this@NDCompleteActivity).transTop(HashMap())
                    }
                    // Enabled only at this point, so IC selection becomes available only after
                    // registration has succeeded.
                    binding.buttonSelectIc.isEnabled = true
                }

                override fun onError(e: Throwable) {
                    LogUtil.w(TAG, "onCreateCalledRegistration.entryObserver type:${e.javaClass.simpleName} message:${e.message}")

                    // Picks the dialog's string resource from the exception type, checked in
                    // order. Any type not listed gets the generic server error.
                    val messageResId = when (e) {
                        // Token取得APIエラー
                        is OAuthClientCredentialsTokenApiException -> {
                            R.string.fentevan_v_mail_serverdiny
                        }
                        // 会員情報登録APIエラー
                        is EntryApiException -> {
                            // Example: code "201" with message "validate_error", plus an errors
                            // list holding a map with key "email" and the duplicate-address text,
                            // gives fentevan_v_mail_dup. The same code and message without that
                            // entry give the server error.
                            if (e.code == "201" && e.message == "validate_error") {
                                // errorsに、すでにメールアドレスが登録されている旨のエラーがある場合
                                val isEmailDuplicated: Boolean = e.errors?.any {
                                    // containsValue checks every value in the map, so the
                                    // duplicate text counts even if it sits under another key, as
                                    // long as an email key exists. A null errors list counts as no
                                    // duplicate.
                                    it.containsKey("email") && it.containsValue("そのメールアドレスは既に登録されています。")
                                } ?: false

                                if (isEmailDuplicated) {
                                    R.string.fentevan_v_mail_dup
                                } else {
                                    R.string.fentevan_g_servererror
                                }
                            } else if (e.code == "501" && e.message == "invalid_request: 認証エラー") {
                                // Code "501" with exactly this message maps to the same
                                // auth-timeout text shown for an invalid link. Code 501 with any
                                // other message falls to the server error.
                                R.string.fentevan_v_auth_error_timeout
                            } else {
                                R.string.fentevan_g_servererror
                            }
                        }
                        is SocketTimeoutException -> R.string.fentevan_g_timeout
                        else -> R.string.fentevan_g_servererror
                    }

                    // The dialog offers only OK, which calls transTop. The screen behind it stays
                    // in its loading state, because onError does not change the views.
                    val okListener = DialogInterface.OnClickListener { _, _ ->
                        Logic(this@NDCompleteActivity).transTop(HashMap())
                    }
                    DialogUtil.showAlertDialog(this@NDCompleteActivity,
                        null,
                        getString(messageResId),
                        getStr("button_ok"),
                        okListener,
                        null,
                        null,
                        null,
                        null,
                        true)

                }

                override fun onNext(t: NDEntryResponse) {
                    LogUtil.d(TAG, t.toString())
                }
            }

            // The !! throws a NullPointerException here if loadUserInfo returns null. This point
            // is reached only after the password check has passed.
            val userInfo = client.loadUserInfo()!!
            // A null age or nameKana is sent as an empty string. The other user fields are passed
            // as loaded, and the password comes from loadLoginPassword rather than from userInfo.
            val entryRequest = NDEntryRequest(
                    userInfo.age ?: "",
                    loginPassword,
                    userInfo.nameKana ?: "",
                    userInfo.birthday,
                    userInfo.gender,
                    userInfo.zipCode,
                    userInfo.emailSubscribeFlag,
                    userInfo.emailHtmlSubscribeFlag
            )

            // The handle is kept so onDestroy can cancel the entry request.
            subscription = client
                    .entry(userAgent, windowId, key, entryRequest)
                    .subscribe(entryObserver)
        } else {
            // client_transaction_idが不正の場合
            LogUtil.w(TAG, "onCreateCalledRegistration:ERROR[clientTransactionIdValidation]")

            // Reached when the key is null, or when the transaction id is null or fails
            // validation. No request is started and subscription is left unchanged.
            val okListener = DialogInterface.OnClickListener { _, _ ->
                Logic(this@NDCompleteActivity).transTop(HashMap())
            }
            DialogUtil.showAlertDialog(this@NDCompleteActivity,
                null,
                getString(R.string.fentevan_v_auth_error_timeout),
                getStr("button_ok"),
                okListener,
                null,
                null,
                null,
                null,
                true)
        }
    }

    /**
     * patternが「ログイン完了」の場合の処理。
     */
    private fun onCreateCalledLoginCompleted(binding: NewdaysActivityCompleteBinding, isFromStampCard: Boolean) {
        // Shows the finished view at once without any API call. The same setup serves both login
        // patterns.
        binding.toolBar.title = getString(R.string.fentevan_complete_title_login)
        binding.imageCheckMark.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.INVISIBLE
        binding.textMessage.text = getString(R.string.fentevan_complete_message_login)
        binding.buttonSelectIc.visibility = View.GONE
        binding.buttonBackToHome.setOnClickListener {
            Logic(this).transTop(HashMap())
        }
        // Passes true to PreferencesManager.isFirstBootJrePoint. This is the only
        // PreferencesManager call on this screen.
        PreferencesManager.isFirstBootJrePoint(true)
    }

    /**
     * patternが「ログアウト完了」の場合の処理。
     */
    private fun onCreateCalledLogout(binding: NewdaysActivityCompleteBinding) {
        // Runs after onCreateCalled has set toolbarButtonVisible to false, which is what changes
        // the behavior of the back key and the toolbar icon on this screen.
        binding.toolBar.title = getString(R.string.fentevan_complete_title_logout)
        binding.imageCheckMark.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.INVISIBLE
        binding.textMessage.text = getString(R.string.fentevan_complete_message_logout)
        binding.buttonSelectIc.visibility = View.GONE
        binding.buttonBackToHome.setOnClickListener {
            Logic(this).transTop(HashMap())
        }
    }

    /**
     * When the shared flag is false, back first calls transTop and then still falls through to the
     * base onKeyDown, so the default back handling runs too. Other keys, and every key while the
     * flag is true, go straight to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (!toolbarButtonVisible && keyCode == KeyEvent.KEYCODE_BACK) {
            Logic(this).transTop(HashMap())
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun enableToolbarUpButton(visible: Boolean) {
        // Delegates to the base class only while the shared flag is true. Otherwise the toolbar's
        // navigation icon is removed, whatever value visible holds.
        if (toolbarButtonVisible) {
            super.enableToolbarUpButton(visible)
        } else {
            // findViewById may return null, hence the ?. on the assignment below.
            val toolbar = findViewById<Toolbar>(R.id.tool_bar)
            toolbar?.navigationIcon = null
        }
    }

    /**
     * patternが「メールアドレス変更完了」の場合の処理。
     */
    private fun onCreateCalledChangeMailCompleted(binding: NewdaysActivityCompleteBinding) {
        // ロード中の見た目を表示
        binding.toolBar.title = getString(R.string.fentevan_loading_title_change_mail_address)
        // The home button stays disabled until the modifyEmail stream completes. On error, the
        // dialog's OK button is the only way on.
        binding.imageCheckMark.visibility = View.INVISIBLE
        binding.progressCircular.visibility = View.VISIBLE
        binding.textMessage.text = getString(R.string.fentevan_loading_message_change_mail_address)
        binding.buttonBackToHome.isEnabled = false
        binding.buttonSelectIc.visibility = View.GONE

        val client = this.createVisionaryApiClient()
        val key = intent.getStringExtra(NDCompleteActivity.EXTRA_KEY)
        val clientTransactionId = intent.getStringExtra(NDCompleteActivity.EXTRA_CLIENT_TRANSACTION_ID)
        // Uses the same link check as registration: a null key or transaction id, or a failed
        // validation, skips the request and shows the auth-timeout dialog.
        val clientTransactionIdValidation = if (clientTransactionId != null) {
            client.validateClientTransactionId(clientTransactionId)
        } else {
            false
        }
        LogUtil.d(TAG, "onCreateCalledChangeMailCompleted clientTransactionIdValidation:$clientTransactionIdValidation")

        if (key != null && clientTransactionIdValidation) {
            val observer = object : Observer<MaBaasApiMemberInfoResult> {

                // Runs only after the modifyEmail stream finishes without error. It enables the
                // home button and binds it to transTop.
                override fun onCompleted() {
                    binding.toolBar.title = getString(R.string.fentevan_complete_title_change_mail_address)
                    binding.imageCheckMark.visibility = View.VISIBLE
                    binding.progressCircular.visibility = View.INVISIBLE
                    binding.textMessage.text = getString(R.string.fentevan_complete_message_change_mail_address)
                    binding.buttonBackToHome.isEnabled = true
                    binding.buttonBackToHome.setOnClickListener {
                        Logic(this@NDCompleteActivity).transTop(HashMap())
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil.w(TAG, "type:${e.javaClass.simpleName} message:${e.message}")

                    // ModifyEmailApiException is mapped exactly as EntryApiException is for
                    // registration, so the duplicate-email and 501 auth cases give the same
                    // strings here.
                    val messageResId = when(e) {
                        is ModifyEmailApiException -> {
                            if (e.code == "201" && e.message == "validate_error") {
                                // errorsに、すでにメールアドレスが登録されている旨のエラーがある場合
                                val isEmailDuplicated: Boolean = e.errors?.any {
                                    it.containsKey("email") && it.containsValue("そのメールアドレスは既に登録されています。")
                                } ?: false

                                if (isEmailDuplicated) {
                                    R.string.fentevan_v_mail_dup
                                } else {
                                    R.string.fentevan_g_servererror
                                }
                            } else if (e.code == "501" && e.message == "invalid_request: 認証エラー") {
                                R.string.fentevan_v_auth_error_timeout
                            } else {
                                R.string.fentevan_g_servererror
                            }
                        }
                        is OAuthAuthorizeApiException -> {
                            if (e.code == "501" && e.message == "invalid_request: no such user.") {
                                // 個別の処理なし
                            }
                            // Every OAuthAuthorizeApiException ends in the generic server error,
                            // whatever its code or message.
                            R.string.fentevan_g_servererror
                        }
                        is SocketTimeoutException -> R.string.fentevan_g_timeout
                        else -> R.string.fentevan_g_servererror
                    }

                    val okListener = DialogInterface.OnClickListener { _, _ ->
                        Logic(this@NDCompleteActivity).transTop(HashMap())
                    }
                    DialogUtil.showAlertDialog(this@NDCompleteActivity,
                        null,
                        getString(messageResId),
                        getStr("button_ok"),
                        okListener,
                        null,
                        null,
                        null,
                        null,
                        true)
                }

                override fun onNext(t: MaBaasApiMemberInfoResult) {
                    LogUtil.d(TAG, t.toString())
                }
            }

            // Stored so that onDestroy can cancel the mail change if the screen goes away before
            // it completes.
            subscription = client
                    .modifyEmail(userAgent, windowId, key)
                    .subscribe(observer)
        } else {
            // client_transaction_idが不正の場合
            val okListener = DialogInterface.OnClickListener { _, _ ->
                Logic(this@NDCompleteActivity).transTop(HashMap())
            }
            DialogUtil.showAlertDialog(this@NDCompleteActivity,
                null,
                getString(R.string.fentevan_v_auth_error_timeout),
                getStr("button_ok"),
                okListener,
                null,
                null,
                null,
                null,
                true)
        }
    }

    /**
     * patternが「ユーザ新パスワード設定完了」の場合の処理。
     */
    private fun onCreateCalledChangePasswordCompleted(binding: NewdaysActivityCompleteBinding) {
        // Shows the finished view immediately. The home button keeps the default listener from
        // onCreateCalled and stays enabled.
        binding.toolBar.title = getString(R.string.fentevan_complete_title_change_password)
        binding.imageCheckMark.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.INVISIBLE
        binding.textMessage.text = getString(R.string.fentevan_complete_message_change_password)
        binding.buttonSelectIc.visibility = View.GONE
    }

    /**
     * patternが「ユーザパスワード設定完了」の場合の処理。
     */
    private fun onCreateCalledModifyPasswordCompleted(binding: NewdaysActivityCompleteBinding) {
        // Uses the same title and message resources as the CHANGE_PASSWORD pattern, so both
        // patterns look identical on screen.
        binding.toolBar.title = getString(R.string.fentevan_complete_title_change_password)
        binding.imageCheckMark.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.INVISIBLE
        binding.textMessage.text = getString(R.string.fentevan_complete_message_change_password)
        binding.buttonSelectIc.visibility = View.GONE
    }

    /**
     * patternが「新Suica IC登録完了」の場合の処理。
     */
    private fun onCreateCalledIcSuicaCompleted(binding: NewdaysActivityCompleteBinding) {
        // The loading state reuses the mail-change loading strings. onCompleted replaces them with
        // the IC registration texts.
        binding.toolBar.title = getString(R.string.fentevan_loading_title_change_mail_address)
        binding.imageCheckMark.visibility = View.INVISIBLE
        binding.progressCircular.visibility = View.VISIBLE
        binding.textMessage.text = getString(R.string.fentevan_loading_message_change_mail_address)
        binding.buttonBackToHome.isEnabled = false
        binding.buttonSelectIc.visibility = View.GONE

        // These values come from createIntentFromEIdRedirect. Each is null if the intent was built
        // without it.
        val state = intent.getStringExtra(EXTRA_EID_STATE)
        val sessionState = intent.getStringExtra(EXTRA_EID_SESSION_STATE)
        val code = intent.getStringExtra(EXTRA_EID_CODE)

        LogUtil.d(TAG, "onCreateCalledIcSuicaCompleted state:$state sessionState:$sessionState code:$code")

        val client = this.createVisionaryApiClient()
        // sessionState only gates the request here and is not passed to registerSuica. State,
        // code, userAgent and windowId are passed.
        if (sessionState != null && code != null) {
            val observer = object : Observer<NDSuicaApiResponse> {
                override fun onNext(t: NDSuicaApiResponse) {
                    LogUtil.d(TAG, t.toString())
                }

                override fun onCompleted() {
                    binding.toolBar.title = getString(R.string.fentevan_complete_title_ic_registration)
                    binding.imageCheckMark.visibility = View.VISIBLE
                    binding.progressCircular.visibility = View.INVISIBLE
                    binding.textMessage.text = getString(R.string.fentevan_complete_message_ic_registration)
                    binding.buttonSelectIc.visibility = View.GONE
                    binding.buttonBackToHome.isEnabled = true
                    binding.buttonBackToHome.setOnClickListener {
                        Logic(this@NDCompleteActivity).transTop(HashMap())
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil.w(NDCompleteActivity.TAG, "type:${e.javaClass.simpleName} message:${e.message}")

                    // Exception types are checked in order, and types not listed fall to the
                    // generic server error.
                    val messageResId = when(e) {
                        is RegisterSuicaException -> {
                            LogUtil.d(TAG, "[onCreateCalledIcSuicaCompleted#onError] code = ${e.code}")
                            LogUtil.d(TAG, "[onCreateCalledIcSuicaCompleted#onError] message = ${e.message}")
                            // Only code "501" is split by message. For example, "v-state_timeout"
                            // gives fentevan_v_state_timeout. Other 501 messages and all other
                            // codes give the server error.
                            if (e.code == "501") {
                                when (e.message) {
                                    "v-state_timeout" -> R.string.fentevan_v_state_timeout
                                    "v-eid_outsides_of_service_hours" -> R.string.fentevan_v_eid_outsides_of_service_hours
                                    else -> R.string.fentevan_g_servererror
                                }
                            } else {
                                R.string.fentevan_g_servererror
                            }
                        }
                        is RetrofitError -> {
                            // レスポンスボディがない場合はnull
                            val response = e.getBodyAs(NDSuicaApiResponse::class.java) as? NDSuicaApiResponse
                            // The body is read as an NDSuicaApiResponse. With no body, or a body
                            // of another type, response is null, the comparison fails and the
                            // server error is shown. Code "501" with the card-ID-duplicate message
                            // gives fentevan_v_ic_dup.
                            if (response?.resultCode == "501" && response.resultMessage == "invalid_request: カードID重複") {
                                R.string.fentevan_v_ic_dup
                            } else {
                                R.string.fentevan_g_servererror
                            }
                        }
                        is SocketTimeoutException -> R.string.fentevan_g_timeout
                        else -> R.string.fentevan_g_servererror
                    }

                    val okListener = DialogInterface.OnClickListener { _, _ ->
                        Logic(this@NDCompleteActivity).transTop(HashMap())
                    }
                    DialogUtil.showAlertDialog(this@NDCompleteActivity,
                        null,
                        getString(messageResId),
                        getStr("button_ok"),
                        okListener,
                        null,
                        null,
                        null,
                        null,
                        true)
                }
            }

            // With a null state the let block is skipped, subscription becomes null and no request
            // starts. Otherwise the registerSuica subscription replaces the stored one.
            subscription = state?.let {
                client
                        .registerSuica(state, code, userAgent, windowId)
                        .subscribe(observer)
            }
        } else {
            // Reached when sessionState or code is missing. Unlike the email-link patterns, this
            // shows the generic server error rather than the auth-timeout text.
            val okListener = DialogInterface.OnClickListener { _, _ ->
                Logic(this@NDCompleteActivity).transTop(HashMap())
            }
            DialogUtil.showAlertDialog(this@NDCompleteActivity,
                null,
                getString(R.string.fentevan_g_servererror),
                getStr("button_ok"),
                okListener,
                null,
                null,
                null,
                null,
                true)
            return
        }
    }

    /**
     * patternが「新PASMO IC登録完了」の場合の処理。
     */
    private fun onCreateCalledIcPasmoCompleted(binding: NewdaysActivityCompleteBinding, isFromStampCard: Boolean) {
        // Shows the IC registration finished view without any request. Both PASMO patterns use
        // this same setup.
        binding.toolBar.title = getString(R.string.fentevan_complete_title_ic_registration)
        binding.imageCheckMark.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.INVISIBLE
        binding.textMessage.text = getString(R.string.fentevan_complete_message_ic_registration)
        binding.buttonSelectIc.visibility = View.GONE
        binding.buttonBackToHome.setOnClickListener {
            Logic(this).transTop(HashMap())
        }
    }

    /**
     * patternが「ポイント会員連携完了」の場合の処理。
     */
    private fun onCreateCalledLinkJrePointCompleted(binding: NewdaysActivityCompleteBinding) {
        // ロード中の見た目を表示
        binding.toolBar.title = getString(R.string.fentevan_loading_title_change_mail_address)
        // Shows the loading view with the point-linking block visible. The coupon button, scratch
        // button and home text are disabled, and the regular home button is hidden. onCompleted
        // enables them.
        binding.imageCheckMark.visibility = View.INVISIBLE
        binding.progressCircular.visibility = View.VISIBLE
        binding.textMessage.text = getString(R.string.fentevan_loading_message_change_mail_address)
        binding.jrePointComplete.visibility = View.VISIBLE
        binding.buttonGoToCoupon.isEnabled = false
        binding.buttonGoToScratch.isEnabled = false
        binding.buttonBackToHome.visibility = View.GONE
        binding.textBackToHome.visibility = View.VISIBLE
        binding.textBackToHome.isEnabled = false
        binding.buttonSelectIc.visibility = View.GONE

        val state = intent.getStringExtra(EXTRA_EID_STATE)
        val sessionState = intent.getStringExtra(EXTRA_EID_SESSION_STATE)
        val code = intent.getStringExtra(EXTRA_EID_CODE)

        LogUtil.d(TAG, "onCreateCalledLinkJrePointCompleted state:$state sessionState:$sessionState code:$code")

        val client = this.createVisionaryApiClient()
        // Unlike the Suica handler, this one passes sessionState to linkJREPoint along with code
        // and state. State must also be non-null for the request to start.
        if (sessionState != null && code != null) {
            // Handles the follow-up sequence request started in onCompleted below. Its onCompleted
            // and onError are empty, so a failure there shows nothing to the user.
            val execGetJrePointSequenceAPIObserver = object : Observer<MaBaasApiGetJrePointSequenceResult> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(t: MaBaasApiGetJrePointSequenceResult?) {
                    // Only a non-null result whose stat is "ok" triggers fetchJrePoint, and
                    // sequenceId!! throws if that result has no id. The fetch result is ignored,
                    // and its errors are only logged.
                    if (t != null && t.stat == "ok") {
                        createVisionaryApiClient().fetchJrePoint(t.sequenceId!!).subscribe({ }, { e ->
                            LogUtil.w(TAG, "fetchJrePoint type:${e.javaClass.simpleName} message:${e.message}")
                        })
                    }
                }
            }
            // Drives the screen: onNext ignores the response, onCompleted shows the finished view
            // and starts the point-sequence request, and onError shows a dialog built from the
            // exception.
            val observer = object : Observer<NDLinkJREPointResponse> {
                override fun onNext(t: NDLinkJREPointResponse?) {
                }

                override fun onCompleted() {
                    binding.toolBar.title = getString(R.string.fentevan_complete_link_jre_title)
                    binding.imageCheckMark.visibility = View.VISIBLE
                    binding.progressCircular.visibility = View.INVISIBLE
                    binding.textMessage.text = getString(R.string.fentevan_complete_link_jre_message)
                    binding.buttonGoToCoupon.isEnabled = true
                    binding.buttonGoToScratch.isEnabled = true
                    // The coupon and scratch buttons get their listeners only here, so before
                    // linking completes they are both disabled and unbound.
                    binding.buttonGoToCoupon.setOnClickListener {
                        Logic(this@NDCompleteActivity).transCommonCouponList(HashMap())
                    }
                    binding.buttonGoToScratch.setOnClickListener {
                        Logic(this@NDCompleteActivity).transMultipurpose1(HashMap())
                    }
                    binding.textBackToHome.isEnabled = true
                    binding.textBackToHome.setOnClickListener {
                        Logic(this@NDCompleteActivity).transTop(HashMap())
                    }
                    // The sequence request below is handed to MaBaasApiUtil and not held in
                    // subscription, so onDestroy's unsubscribe does not reach it or the
                    // fetchJrePoint call that may follow. The error lambda returns its argument
                    // unchanged.
                    binding.buttonSelectIc.visibility = View.GONE
                    // ポイント会員連携後、ポイント情報提供依頼
                    MaBaasApiUtil.execGetJrePointSequence(
                        this@NDCompleteActivity.windowId,
                        this@NDCompleteActivity.userAgent,
                        execGetJrePointSequenceAPIObserver,
                        { e -> e })
                }

                override fun onError(e: Throwable) {
                    // ダイアログのタイトル
                    val alertTitle: String? = if (e is LinkJREPointException) {
                        when(e.code) {
                            "301" -> getString(R.string.fentevan_v_jre_point_failed_link)
                            "500" -> {
                                when(e.message) {
                                    "server_error: extmember_num応答なし" -> getString(R.string.fentevan_v_jre_point_server_error)
                                    "server_error: JREPOINT会員ステータス不正" -> getString(R.string.fentevan_v_jre_point_failed_link)
                                    else -> null
                                }
                            }
                            "501" -> getString(R.string.fentevan_v_jre_point_server_error)
                            else -> null
                        }
                    } else {
                        null
                    }

                    // Example: code "500" with the extmember_num no-response message gives the
                    // jre_point_server_error title and the jre_point_ext_member_num message. Code
                    // "301" with the duplicate-member message gives the failed-link title and the
                    // member-duplicated message.
                    val message: String? = when(e) {
                        is LinkJREPointException -> {
                            when(e.code) {
                                "301" -> {
                                    if (e.message == "user_existence_error: JREPOINT会員重複") {
                                        getString(R.string.fentevan_v_jre_point_member_duplicated)
                                    } else {
                                        getString(R.string.fentevan_g_servererror)
                                    }
                                }
                                "500" -> {
                                    when(e.message) {
                                        "server_error: extmember_num応答なし" -> getString(R.string.fentevan_v_jre_point_ext_member_num)
                                        "server_error: JREPOINT会員ステータス不正" -> getString(R.string.fentevan_v_jre_point_invalid_member)
                                        else -> getString(R.string.fentevan_g_servererror)
                                    }
                                }
                                "501" -> {
                                    // For code "501", the three known messages map to their own
                                    // strings. Any other message is shown to the user as the raw
                                    // e.message, which may be null.
                                    when(e.message) {
                                        "invalid_request: 不正なstate" -> getString(R.string.fentevan_v_jre_point_invalid_state)
                                        "invalid_request: サービス時間外" -> getString(R.string.fentevan_v_jre_point_eid_outsides_of_service_hours)
                                        "invalid_request: stateの有効期限切れ" -> getString(R.string.fentevan_v_jre_point_state_timeout)
                                        else -> e.message
                                    }
                                }
                                else ->{
                                    // その他エラー
                                    getString(R.string.fentevan_g_servererror)
                                }
                            }
                        }
                        is SocketTimeoutException -> getString(R.string.fentevan_g_timeout)
                        else -> {
                            // その他エラー
                            getString(R.string.fentevan_g_servererror)
                        }
                    }

                    val okListener = DialogInterface.OnClickListener { _, _ ->
                        Logic(this@NDCompleteActivity).transTop(HashMap())
                    }
                    DialogUtil.showAlertDialog(this@NDCompleteActivity,
                        alertTitle,
                        message,
                        getStr("button_ok"),
                        okListener,
                        null,
                        null,
                        null,
                        null,
                        true)
                }
            }

            // Same rule as for Suica: a null state skips the request and sets subscription to
            // null.
            subscription = state?.let {
                client
                    .linkJREPoint(code, state, sessionState)
                    .subscribe(observer)
            }
        } else {
            // A missing sessionState or code shows the generic server error before any request is
            // made.
            val okListener = DialogInterface.OnClickListener { _, _ ->
                Logic(this@NDCompleteActivity).transTop(HashMap())
            }
            DialogUtil.showAlertDialog(this@NDCompleteActivity,
                null,
                getString(R.string.fentevan_g_servererror),
                getStr("button_ok"),
                okListener,
                null,
                null,
                null,
                null,
                true)
            return
        }
    }

    /**
     * patternが「ポイント会員連携解除完了」の場合の処理。
     */
    private fun onCreateCalledUnlinkJrePointCompleted(binding: NewdaysActivityCompleteBinding) {
        // Static finished view. The home button keeps the default listener set in onCreateCalled.
        binding.toolBar.title = getString(R.string.fentevan_complete_unlink_jre_title)
        binding.imageCheckMark.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.INVISIBLE
        binding.textMessage.text = getString(R.string.fentevan_complete_unlink_jre_message)
        binding.buttonSelectIc.visibility = View.GONE
    }

    /**
     * patternが「従業員連携完了」の場合の処理。
     */
    private fun onCreateCalledLinkStaffComplete(binding: NewdaysActivityCompleteBinding) {
        // The regular home button is hidden, and buttonSelectIc is reused with new text and a
        // listener as the button that calls transCommonCouponList.
        binding.toolBar.title = getString(R.string.fentevan_link_staff_complete_title)
        binding.imageCheckMark.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.INVISIBLE
        binding.textMessage.text = getString(R.string.fentevan_link_staff_complete_message)
        binding.textSubMessage.visibility = View.VISIBLE
        binding.textSubMessage.text = getString(R.string.fentevan_link_staff_complete_sub_message)
        binding.buttonBackToHome.visibility = View.GONE
        binding.buttonSelectIc.visibility = View.VISIBLE
        binding.buttonSelectIc.text = getString(R.string.coupon_list_button_title)
        binding.buttonSelectIc.setOnClickListener {
            Logic(this).transCommonCouponList(HashMap())
        }
    }

    /**
     * patternが「会員情報変更完了」の場合の処理。
     */
    private fun onCreateCalledChangeUserInfoCompleted(binding: NewdaysActivityCompleteBinding) {
        binding.toolBar.title = getString(R.string.fentevan_complete_title_change_user_info)
        binding.imageCheckMark.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.INVISIBLE
        binding.textMessage.text = getString(R.string.fentevan_complete_message_change_user_info)
        binding.buttonSelectIc.visibility = View.GONE

        // A null userInfo, or any jrepointStatus other than LINKED's status, shows the sub-message
        // and the button that calls transJREPointLinking. Only a linked member sees neither of
        // them.
        val userInfo = createVisionaryApiClient().loadUserInfo()
        if (userInfo?.jrepointStatus != NDJREPointMemberStatus.LINKED.status) {
            binding.textSubMessage.visibility = View.VISIBLE
            binding.textSubMessage.text = getString(R.string.fentevan_complete_sub_message_change_user_info)
            binding.buttonGoToLinkJreRegister.visibility = View.VISIBLE
            binding.buttonGoToLinkJreRegister.setOnClickListener {
                Logic(this).transJREPointLinking(HashMap())
            }
        }
        // The regular home button is hidden in every case, and the text link below calls transTop
        // in its place.
        binding.buttonBackToHome.visibility = View.GONE
        binding.textBackToHome.visibility = View.VISIBLE
        binding.textBackToHome.setOnClickListener {
            Logic(this).transTop(HashMap())
        }
    }

    /**
     * patternが「会員退会完了」の場合の処理。
     */
    private fun onCreateCalledWithdrawCompleted(binding: NewdaysActivityCompleteBinding) {
        // Static finished view with the default home listener. No request is made and subscription
        // is not touched.
        binding.toolBar.title = getString(R.string.fentevan_complete_title_withdraw)
        binding.imageCheckMark.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.INVISIBLE
        binding.textMessage.text = getString(R.string.fentevan_complete_message_withdraw)
        binding.buttonSelectIc.visibility = View.GONE
    }
}
