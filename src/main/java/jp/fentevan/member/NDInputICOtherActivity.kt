/*
 * Collects the last four segments of an IC card number (3, 4, 4 and 4 characters) from four text
 * fields and submits them as one number prefixed with "PB". Each text watcher stores its segment
 * in a field and recomputes isFilledAllFields on the bound data object. The register button reads
 * those same fields, validates them, then fetches a token; only after the token emits is the
 * modify call made, and its Subscription is kept for onDestroy. On completion the screen opens the
 * completion screen with request code 255 and finishes with RESULT_OK.
 */
package jp.fentevan.member

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil

import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.dortalor.databinding.NewdaysActivityInputIcOtherBinding

import java.net.SocketTimeoutException

import jp.fentevan.R
import jp.fentevan.api.ModifyUserApiException
import jp.fentevan.api.response.NDPutUserResponse

import rx.Observer
import rx.Subscription

/**
 * IC番号登録画面
 */
class NDInputICOtherActivity: MAActivity() {
    /**
     * Set as the layout's data object; checkFields is the only writer of isFilledAllFields here.
     */
    private val registrationObservable = NDRegistrationObservable()
    /**
     * Each segment field holds the latest text of its input and stays null until that input first
     * changes.
     */
    private var partOfIc2: String? = null
    private var partOfIc3: String? = null
    private var partOfIc4: String? = null
    private var partOfIc5: String? = null
    private var subscription: Subscription? = null

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<NewdaysActivityInputIcOtherBinding>(this, R.layout.newdays_activity_input_ic_other)
        // DataBindingが生成するクラスのsetData()をコールする --> BR.xxxのxxxの部分
        binding.setData(registrationObservable)

        //背景色を設定
        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))

        //テキストカラー
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))

        //ツールバータイトルを設定
        binding.toolBar.setTitle(getString(R.string.fentevan_title_input_ic_other))

        //IC番号の入力補助
        val editTextIc = binding.textInputIc2
        // All four watchers call checkFields after storing their segment, so the flag always
        // reflects every field, not just the one edited.
        editTextIc.addTextChangedListener(createTextWatcher({ s ->
            partOfIc2 = s?.toString()
            checkFields()
        }))
        binding.textInputIc3.addTextChangedListener(createTextWatcher({ s ->
            partOfIc3 = s?.toString()
            checkFields()
        }))
        binding.textInputIc4.addTextChangedListener(createTextWatcher({ s ->
            partOfIc4 = s?.toString()
            checkFields()
        }))
        binding.textInputIc5.addTextChangedListener(createTextWatcher({ s ->
            partOfIc5 = s?.toString()
            checkFields()
        }))

        //登録ボタン
        binding.buttonRegister.setOnClickListener { view ->
            if (!view.isEnabled) {
                return@setOnClickListener
            }
            // Disabling on the first tap makes repeated taps hit the isEnabled guard above until
            // the delayed task or an error handler re-enables the button.
            view.isEnabled = false

            //ダイアログを表示
            val dialog = ProgressDialog(this)
            @Suppress("DEPRECATION")
            dialog.setMessage("通信中")
            dialog.setCancelable(false)
            dialog.show()

            //3秒後にボタンを有効に戻し、ダイアログを閉じる
            val handler = Handler()
            // The task runs 3000 ms after the tap whatever the outcome, so a failed validation
            // leaves the button disabled for up to three seconds. Dismissal is skipped once the
            // activity is destroyed.
            handler.postDelayed({
                view.isEnabled = true
                if (!isDestroyed) {
                    dialog.dismiss()
                }
            }, 3000)

            // Copying into locals lets Kotlin smart-cast the mutable fields to non-null String for
            // the checks and the call below.
            val ic2 = partOfIc2
            val ic3 = partOfIc3
            val ic4 = partOfIc4
            val ic5 = partOfIc5
            // Lengths must be exactly 3, 4, 4 and 4. Any null or wrong-length segment falls to the
            // else branch and the "too short" alert.
            if (ic2 != null && ic2.length == 3
                    && ic3 != null && ic3.length == 4
                    && ic4 != null && ic4.length == 4
                    && ic5 != null && ic5.length == 4) {
                // Each segment is checked with its own expected length. The first one that fails
                // shows the invalid-format alert and returns before any network call.
                if (// ICカード形式チェック
                !NDRegistrationValidationUtil.validatePartOfIc(ic2, 3)) {
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_ic_invalid))
                    return@setOnClickListener
                }
                if (// ICカード形式チェック
                !NDRegistrationValidationUtil.validatePartOfIc(ic3, 4)) {
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_ic_invalid))
                    return@setOnClickListener
                }
                if (// ICカード形式チェック
                !NDRegistrationValidationUtil.validatePartOfIc(ic4, 4)) {
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_ic_invalid))
                    return@setOnClickListener
                }
                if (// ICカード形式チェック
                !NDRegistrationValidationUtil.validatePartOfIc(ic5, 4)) {
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_ic_invalid))
                    return@setOnClickListener
                }
                // 登録処理
                registerIcCard(view, ic2, ic3, ic4, ic5)
            } else {
                @StringRes val resId = R.string.fentevan_c_ic_short
                DialogUtil.showAlertDialog(this, getString(resId))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val subscription = subscription
        // Unsubscribing in onDestroy stops the observer from touching a destroyed screen; the token
        // fetch is not tracked and keeps running.
        subscription?.unsubscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode)
        // 255 matches the request code used when the completion screen is started from
        // onCompleted. Any other code or result is ignored.
        if (requestCode == 255) {
            // RequestCodeが255ならば「登録完了画面」からの結果。resultCodeは対応画面がsetResult()で設定するものなのでRESULT_OKならば正常終了
            if (resultCode == Activity.RESULT_OK) {
                // 本画面finish
                finish()
            }
        }
    }

    /**
     * 各EditTextの状態をチェックして登録ボタンの状態を変更する
     */
    private fun checkFields() {
        // TextUtils.isEmpty treats null as empty, and the && chain short-circuits, so
        // validatePartOfIc is reached only with non-empty segments.
        registrationObservable.isFilledAllFields = (!TextUtils.isEmpty(partOfIc2)
                && NDRegistrationValidationUtil.validatePartOfIc(partOfIc2, 3)
                && !TextUtils.isEmpty(partOfIc3)
                && NDRegistrationValidationUtil.validatePartOfIc(partOfIc3, 4)
                && !TextUtils.isEmpty(partOfIc4)
                && NDRegistrationValidationUtil.validatePartOfIc(partOfIc4, 4)
                && !TextUtils.isEmpty(partOfIc5)
                && NDRegistrationValidationUtil.validatePartOfIc(partOfIc5, 4))
        LogUtil.d(TAG, "checkFields:" + registrationObservable.isFilledAllFields)
    }

    /**
     * IC番号を登録する
     * @param button 登録ボタン
     * @param ic2    IC番号の一部（3桁）
     * @param ic3    IC番号の一部（4桁）
     * @param ic4    IC番号の一部（4桁）
     * @param ic5    IC番号の一部（4桁）
     */
    private fun registerIcCard(button: View, ic2: String, ic3: String, ic4: String, ic5: String) {
        // One client serves both the token fetch below and the nested registerPasmo call.
        val apiClient = createVisionaryApiClient()

        /**
         * 先頭に"PB"を付けたIC番号を登録情報編集APIで登録する
         */
        fun registerPasmo() {
            LogUtil.d(TAG, "[registerIcCard#registerPasmo]")
            val userObservable = object : Observer<NDPutUserResponse> {
                override fun onError(e: Throwable) {
                    LogUtil.w(TAG, "type:" + e.javaClass.simpleName + " message:" + e.message)
                    // Generic server error is the default. A ModifyUserApiException with code
                    // "301" and that exact message maps to the duplicate-card text, a
                    // SocketTimeoutException maps to the timeout text, and anything else keeps the
                    // default.
                    var messageId = R.string.fentevan_g_servererror
                    if (e is ModifyUserApiException) {
                        // カードIDが既に登録済みの場合
                        if (e.code == "301" && e.message == "user_existence_error: \u30ab\u30fc\u30c9ID\u91cd\u8907") {
                            messageId = R.string.fentevan_v_ic_dup
                        }
                    } else if (e is SocketTimeoutException) {
                        messageId = R.string.fentevan_g_timeout
                    }
                    // Re-enabling lets the user correct the number and retry after any failure.
                    button.isEnabled = true
                    DialogUtil.showAlertDialog(this@NDInputICOtherActivity, getString(messageId))
                }

                override fun onNext(t: NDPutUserResponse) {
                    LogUtil.d(TAG, t.toString())
                }

                override fun onCompleted() {
                    // The extra is set only by createIntentFromStampCard. A missing extra defaults
                    // to false and selects the plain completion pattern.
                    val pattern = if (this@NDInputICOtherActivity.intent.getBooleanExtra(EXT_FROM_STAMP_CARD, false))
                        NDCompleteActivity.Pattern.IC_PASMO_REGISTRATION_COMPLETED_FROM_STAMP_CARD
                    else
                        NDCompleteActivity.Pattern.IC_PASMO_REGISTRATION_COMPLETED
                    val completeIntent = NDCompleteActivity.createIntent(this@NDInputICOtherActivity, pattern)
                    // Request code 255 is the one onActivityResult checks. RESULT_OK is set for
                    // this screen's own caller before finishing.
                    startActivityForResult(completeIntent, 255)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            // Example: segments "0a1", "2345", "6789", "bcde" join to "0a123456789bcde", which is
            // uppercased and prefixed to give "PB0A123456789BCDE", 17 characters.
            val icNumber = IC1 + (ic2 + ic3 + ic4 + ic5).toUpperCase()
            LogUtil.d(TAG, "registerIcCard:" + icNumber)
            // registerPasmo runs inside doOnNext on whatever thread fetchToken emits on, so the
            // view change is posted to the UI thread.
            runOnUiThread { button.isEnabled = false }
            subscription = apiClient.modifyPasmo(windowId, userAgent, icNumber).subscribe(userObservable)
        }

        // doOnError shows the server-error alert. The empty error lambda in subscribe keeps RxJava
        // from throwing OnErrorNotImplementedException for an error already handled. On this path
        // the button comes back only through the 3-second task.
        val observable = apiClient.fetchToken(userAgent, windowId)
        /**
         * ユーザ情報取得APIの処理が完了した場合に処理する
         */
        observable.doOnNext { t ->
            LogUtil.d(TAG, "[registerIcCard#doOnNext]")
            // The PUT call starts only after the token fetch emits; its Subscription replaces the
            // field, so onDestroy cancels the PUT but never the token fetch.
            registerPasmo()
        }.doOnError { e ->
            LogUtil.e(TAG, "[registerIcCard#doOnError] " + e.localizedMessage)
            // エラー発生時の処理
            runOnUiThread { DialogUtil.showAlertDialog(this@NDInputICOtherActivity, getString(R.string.fentevan_g_servererror)) }
        }.subscribe({ }, { })// 登録情報編集APIコール（エラーはdoOnErrorで処理済み）
    }

    companion object {
        internal val TAG = "NDInputICOtherActivity"
        /**
         * Prefix prepended to the joined, uppercased segments before the modify call.
         */
        private const val IC1 = "PB"
        private const val EXT_FROM_STAMP_CARD = "fromStampCard"

        /**
         * Intentを作成する
         * @param context Context
         * @return Intent
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NDInputICOtherActivity::class.java)
        }

        /**
         * スタンプカードから呼び出された場合のインテントを作成する
         * @param context Context
         * @return Intent
         */
        @JvmStatic
        fun createIntentFromStampCard(context: Context): Intent {
            val intent = Intent(context, NDInputICOtherActivity::class.java)
            // Makes onCompleted choose the stamp-card completion pattern.
            intent.putExtra(EXT_FROM_STAMP_CARD, true)
            return intent
        }
    }

}
