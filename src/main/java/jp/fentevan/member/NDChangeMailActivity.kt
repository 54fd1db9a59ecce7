/*
 * Collects a new email address entered twice, checks it locally, then asks the API to change the
 * account's login email. Two text watchers store each field and refresh the isFilledAllFields flag
 * on registrationObservable, the object bound to the layout as its data. On submit, the fields are
 * checked for null, then for a match, then for format, and an alert shows the first failure.
 * Otherwise requestModifyEmail disables the button and subscribes to the API call, keeping the
 * Subscription so that onDestroy can drop it. Success opens the mail-sent screen and ends with
 * RESULT_OK; a duplicate address offers a way home, and other errors show a message and re-enable
 * the button.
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
import com.dortalor.databinding.NewdaysActivityChangeMailBinding
import java.net.SocketTimeoutException
import java.util.HashMap
import jp.fentevan.R
import jp.fentevan.api.AuthorizeModifyEmailApiException
import jp.fentevan.api.response.NDAuthModifyEmailResponse
import rx.Observer
import rx.Subscription

/**
 * メアド変更画面
 */
class NDChangeMailActivity : MAActivity() {

    companion object {
        private const val TAG = "NDChangeMailActivity"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NDChangeMailActivity::class.java)
        }
    }

    /**
     * Shared with the layout through binding.data, so changing isFilledAllFields here is what the
     * bound views see.
     */
    private val registrationObservable = NDRegistrationObservable()
    /**
     * Only the latest request's subscription is kept, and onDestroy unsubscribes it.
     */
    private var subscription: Subscription? = null
    /**
     * Both fields stay null until their watcher first fires, so tapping submit before typing in
     * either field gives the invalid-address alert.
     */
    private var mailAddress1: String? = null
    private var mailAddress2: String? = null

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding: NewdaysActivityChangeMailBinding =
            DataBindingUtil.setContentView(this, R.layout.newdays_activity_change_mail)
        binding.data = registrationObservable
        // コントローラカラー適用
        binding.coordinator.setBackgroundColor(
            CoreUtil.createColorCode(
                ModuleSettingManager.COLOR_MAIN_BACKGROUND
            )
        )
        binding.toolBar.setTitleTextColor(
            CoreUtil.createColorCode(
                ModuleSettingManager.COLOR_MAIN_TEXT
            )
        )

        binding.toolBar.title = getString(R.string.fentevan_title_change_mail_address)
        // Shows the stored login ID as the current address.
        binding.textNowMailAddress.text = createVisionaryApiClient().loadLoginId()

        binding.textInputMail1.addTextChangedListener(createTextWatcher({ s ->
            mailAddress1 = s?.toString()
            checkFields()
        }))
        binding.textInputMail2.addTextChangedListener(createTextWatcher({ s ->
            mailAddress2 = s?.toString()
            checkFields()
        }))

        binding.buttonSubmit.setOnClickListener { v ->
            var msgId = -1

            // Copied into locals so the null checks below smart-cast and cannot be affected by a
            // watcher firing in between.
            val email1 = mailAddress1
            val email2 = mailAddress2
            if (email1 == null) {
                msgId = R.string.fentevan_c_mail_invalid
            } else if (email2 == null) {
                msgId = R.string.fentevan_c_mail_invalid
            } else if (email1 != email2) {
                msgId = R.string.fentevan_c_mail_diff
            } else if (!NDRegistrationValidationUtil.validateMailAddress(email1)) {
                msgId = R.string.fentevan_c_mail_invalid
            }

            if (msgId != -1) {
                // バリデーションエラー
                DialogUtil.showAlertDialog(this@NDChangeMailActivity, getString(msgId))

            } else {
                // バリデーションＯＫ → メアド変更を要求
                requestModifyEmail(v, email1!!)
            }
        }
    }

    override fun onDestroy() {
        // Unsubscribing at destroy drops the pending result only once the screen is gone; a
        // request that finishes while the screen is paused still runs onCompleted or onError.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")

        // 255 matches the request code used when onCompleted starts the mail-sent screen, and an
        // OK result from it is passed back to this screen's caller.
        when (requestCode) {
            255 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * テキスト変更状態更新
     */
    private fun checkFields() {
        // TextUtils.isEmpty is true for both null and "", so the flag is true only when each field
        // holds at least one character.
        registrationObservable.isFilledAllFields = (
            !TextUtils.isEmpty(mailAddress1) &&
                    !TextUtils.isEmpty(mailAddress2)
        )
        LogUtil.d(TAG, "checkFields:" + registrationObservable.isFilledAllFields)
    }

    /**
     * メアド変更呼び出し
     */
    private fun requestModifyEmail(button: View, mailAddress: String) {
        val client = createVisionaryApiClient()
        val observer = object : Observer<NDAuthModifyEmailResponse> {
            override fun onCompleted() {

                val intent: Intent = NDMailSentActivity.createIntent(this@NDChangeMailActivity)
                startActivityForResult(intent, 255)
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(e: Throwable) {
                // エラーログ出力
                LogUtil.w(TAG, "type:" + e.javaClass.simpleName + " message:" + e.message)
                // 既存メアドで登録済みの場合の判定
                var duplicate = false
                // エラーメッセージ表示
                var msgId = R.string.fentevan_g_servererror
                // A duplicate is recognised only when code is "201", message is "validate_error",
                // and an errors map has an "email" key plus a value equal to the fixed
                // already-registered text; any other API error keeps the server-error message.
                if (e is AuthorizeModifyEmailApiException) {
                    if (e.code == "201" && e.message == "validate_error") {
                        val errors = e.errors
                        if (errors != null) {
                            for (map in errors) {
                                if (map.containsKey("email") &&
                                    map.containsValue("そのメールアドレスは既に登録されています。")
                                ) {
                                    duplicate = true
                                    msgId = R.string.fentevan_v_mail_dup
                                    break
                                }
                            }
                        }
                    }
                } else if (e is SocketTimeoutException) {
                    msgId = R.string.fentevan_g_timeout
                }
                // In the duplicate case the button stays disabled, and pressing OK calls transTop
                // with an empty map instead of returning to editing.
                if (duplicate) {
                    val listener = DialogInterface.OnClickListener { dialog, which ->
                        // ホームへ戻る
                        Logic(this@NDChangeMailActivity).transTop(HashMap())
                    }
                    DialogUtil.showAlertDialog(
                        this@NDChangeMailActivity,
                        null,
                        getString(msgId),
                        getStr("button_ok"),
                        listener,
                        null,
                        null,
                        null,
                        null,
                        true
                    )
                } else {
                    // 編集可能な状態に戻す
                    button.isEnabled = true
                    DialogUtil.showAlertDialog(
                        this@NDChangeMailActivity,
                        getString(msgId)
                    )
                }
            }

            // Only logs the response; leaving the screen is driven by onCompleted.
            override fun onNext(t: NDAuthModifyEmailResponse) {
                LogUtil.d(TAG, t.toString())
            }
        }
        // 送信ボタンをタップ不可にする
        button.isEnabled = false
        subscription = client.authorizeModifyEmail(
            windowId,
            userAgent,
            mailAddress
        ).subscribe(
            observer
        )
    }
}
