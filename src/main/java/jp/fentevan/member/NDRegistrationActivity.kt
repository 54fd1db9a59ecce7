/*
 * Runs the new-member registration screen, which collects mail address, password, kana name,
 * birthday, gender and an optional zip code. Each input's listener stores its latest value in a
 * field of the activity and calls checkFields, which publishes whether every required value is
 * present through the observable bound to the layout. The submit button copies those fields, runs
 * an ordered chain of checks that stops at the first failure with a dialog, and only then calls
 * authorizeEntry. authorizeEntry sends just the mail address and password to the API. On
 * completion it saves the other values locally, opens NDMailSentActivity and finishes with
 * RESULT_OK, while errors are mapped to a message and the button is enabled again.
 */
package jp.fentevan.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.dortalor.databinding.NewdaysActivityRegistrationBinding
import jp.fentevan.R
import jp.fentevan.api.AuthorizeEntryApiException
import jp.fentevan.api.NDLocalSavedRecord
import jp.fentevan.api.NDVisionaryApiClient
import jp.fentevan.api.request.NDGender
import jp.fentevan.api.response.NDAuthEntryResponse
import org.joda.time.DateTime
import rx.Observer
import rx.Subscription
import java.net.SocketTimeoutException

/**
 * Setup happens in onCreateCalled rather than onCreate, and the activity also uses userAgent,
 * windowId and createVisionaryApiClient, which it inherits from MAActivity.
 */
class NDRegistrationActivity : MAActivity() {

    /**
     * ユーザーが入力した項目が揃っているかの監視Observable
     */
    private val registrationObservable = NDRegistrationObservable()

    /**
     * Holds the pending authorizeEntry request so onDestroy can cancel it, and is replaced on each
     * submit.
     */
    private var subscription: Subscription? = null

    /**
     * Assigned first thing in onCreateCalled, and every other use of it depends on that having
     * happened.
     */
    private lateinit var binding: NewdaysActivityRegistrationBinding

    /**
     * These hold the latest values from the input listeners and stay null until the user first
     * edits or selects. A field that was typed in and then cleared holds an empty string, not
     * null.
     */
    private var mailAddress1: String? = null
    private var mailAddress2: String? = null
    private var password1: String? = null
    private var password2: String? = null
    private var lastName: String? = null
    private var firstName: String? = null
    private var yearOfBirthday: Int? = null
    private var monthOfBirthday: Int? = null
    private var dateOfBirthday: Int? = null
    /**
     * Stays NA until a radio button is found checked or the checked button changes.
     */
    private var gender: NDGender = NDGender.NA
    private var zipCode: String? = null

    companion object {
        private const val TAG = "NDRegistrationActivity"

        /**
         * Marked JvmStatic so Java callers can call createIntent on the class without going
         * through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NDRegistrationActivity::class.java)
        }
    }

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        // This must come first, because every later step in this method reads views through
        // binding.
        this.binding = DataBindingUtil.setContentView(
            this@NDRegistrationActivity,
            R.layout.newdays_activity_registration
        )

        // The layout reads the same object whose isFilledAllFields checkFields updates, so the
        // screen follows the required-field state as the user edits.
        this.binding.setData(this.registrationObservable)

        // ツールバーのタイトルと背景色を設定
        this.binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        this.binding.toolBar.title = this.getString(R.string.fentevan_title_registration)
        this.binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))

        // 入力項目に必須アスタリスクを表示する
        this.binding.textMailTitle.text =
            createRequiredInputSpannableStringBuilder(
                getString(R.string.fentevan_mail_address)
            )
        this.binding.textPasswordTitle.text =
            createRequiredInputSpannableStringBuilder(
                getString(R.string.fentevan_password)
            )
        this.binding.textNameTitle.text =
            createRequiredInputSpannableStringBuilder(
                getString(R.string.fentevan_name)
            )
        this.binding.textBirthdayTitle.text =
            createRequiredInputSpannableStringBuilder(
                getString(R.string.fentevan_birthday)
            )

        // 入力内容を保持し、必須項目が揃っているかチェックする
        this.binding.textInputMail1.addTextChangedListener(
            createTextWatcher(
                afterTextChanged = {
                    this.mailAddress1 = it?.toString()
                    this.checkFields()
                }
            )
        )
        this.binding.textInputMail2.addTextChangedListener(
            createTextWatcher(
                afterTextChanged = {
                    this.mailAddress2 = it?.toString()
                    this.checkFields()
                }
            )
        )
        this.binding.textInputPassword1.addTextChangedListener(
            createTextWatcher(
                afterTextChanged = {
                    this.password1 = it?.toString()
                    this.checkFields()
                }
            )
        )
        this.binding.textInputPassword2.addTextChangedListener(
            createTextWatcher(
                afterTextChanged = {
                    this.password2 = it?.toString()
                    this.checkFields()
                }
            )
        )
        // Unlike the other listeners, this one does not call checkFields, because the zip code is
        // not part of the required-field check.
        this.binding.textInputZipCode.addTextChangedListener(
            createTextWatcher(
                afterTextChanged = {
                    this.zipCode = it?.toString()
                }
            )
        )

        // 苗字（フリガナ）・名前（フリガナ）の入力がされている
        this.binding.textInputLastName.addTextChangedListener(
            createTextWatcher(
                afterTextChanged = {
                    this.lastName = it?.toString()
                    this.checkFields()
                }
            )
        )
        this.binding.textInputFirstName.addTextChangedListener(
            createTextWatcher(
                afterTextChanged = {
                    this.firstName = it?.toString()
                    this.checkFields()
                }
            )
        )

        // 年 spinnerを設定
        val yearList = ((DateTime.now().year downTo 1900).toList())
        // Position 0 counts as no selection and position n maps to yearList[n - 1], so position 1
        // is the current year, position 2 the year before, and so on back to 1900.
        prepareYearMonthDateSpinner(
            this.binding.spinnerYear,
            yearList,
            this.getString(R.string.fentevan_birthday_spinner_format_year),
            onItemSelected = { parent, view, position, id ->
                this.yearOfBirthday =
                    if (position == 0) {
                        null
                    } else {
                        // getOrElse turns a position past the end of the list into null, which
                        // checkFields and the submit checks treat the same as no selection.
                        yearList.getOrElse(position - 1) { null }
                    }
                LogUtil.d(TAG, "yearOfBirthday:${this.yearOfBirthday.toString()}")
                this.checkFields()
            }
        )

        // 月 spinnerを設定
        val monthList = ((1..12).toList())
        // This uses the same mapping as the year spinner, so position 3 gives 3 and position 0
        // gives null.
        prepareYearMonthDateSpinner(
            this.binding.spinnerMonth,
            monthList,
            this.getString(R.string.fentevan_birthday_spinner_format_month),
            onItemSelected = { parent, view, position, id ->
                this.monthOfBirthday =
                    if (position == 0) {
                        null
                    } else {
                        monthList.getOrElse(position - 1) { null }
                    }
                LogUtil.d(TAG, "monthOfBirthday:${this.monthOfBirthday.toString()}")
                this.checkFields()
            }
        )

        // 日 spinnerを設定
        val dateList = ((1..31).toList())
        // Every month offers days 1 to 31, so a date such as the 31st of a 30-day month can be
        // chosen here, and judging the date is left to validateBirthdayBeforeNow.
        prepareYearMonthDateSpinner(
            this.binding.spinnerDate,
            dateList,
            this.getString(R.string.fentevan_birthday_spinner_format_day),
            onItemSelected = { parent, view, position, id ->
                this.dateOfBirthday =
                    if (position == 0) {
                        null
                    } else {
                        dateList.getOrElse(position - 1) { null }
                    }
                LogUtil.d(TAG, "dateOfBirthday:${this.dateOfBirthday.toString()}")
                this.checkFields()
            }
        )

        // 性別 radio group を 初期値で設定
        this.gender = when (this.binding.radioGroupGender.checkedRadioButtonId) {
            // checkedRadioButtonId is -1 when nothing is checked, which reaches else and leaves
            // gender at NA. The listener below applies the same mapping.
            R.id.radio_gender_female -> NDGender.FEMALE
            R.id.radio_gender_male -> NDGender.MALE
            R.id.radio_gender_other -> NDGender.NA
            else -> NDGender.NA
        }
        this.binding.radioGroupGender.setOnCheckedChangeListener { group, checkedId ->
            this.gender = when (checkedId) {
                R.id.radio_gender_female -> NDGender.FEMALE
                R.id.radio_gender_male -> NDGender.MALE
                R.id.radio_gender_other -> NDGender.NA
                else -> NDGender.NA
            }
        }

        // パスワードの最低長
        val minPasswordLength = this.resources.getInteger(R.integer.min_length_password)

        // OKボタン 処理
        this.binding.buttonSubmit.setOnClickListener {
            // メールアドレス
            val mail1 = this.mailAddress1
            val mail2 = this.mailAddress2
            // パスワード
            val pass1 = this.password1
            val pass2 = this.password2
            // 苗字（フリガナ）
            val lastNameKana = this.lastName
            // 名前（フリガナ）
            val firstNameKana = this.firstName
            // 生年月日
            val year = this.yearOfBirthday
            val month = this.monthOfBirthday
            val date = this.dateOfBirthday
            // 郵便番号
            val zipCode = this.zipCode

            // The when only has branches that return, so reaching the authorizeEntry call below
            // means every check passed. Because the values were copied into local vals, the
            // compiler smart-casts them to non-null after the when, which mutable properties would
            // not allow. The order of the branches decides which message the user sees first.
            when {
                // These null checks only catch a field that was never edited, since a cleared
                // field holds an empty string that passes through to the later checks.
                mail1 == null -> {
                    // メールアドレスを表示してください。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_mail_invalid))
                    return@setOnClickListener
                }
                mail2 == null -> {
                    // メールアドレスを（確認用）表示してください。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_mail_invalid))
                    return@setOnClickListener
                }
                mail1 != mail2 -> {
                    // メールアドレスが異なります。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_mail_diff))
                    return@setOnClickListener
                }
                !NDRegistrationValidationUtil.validateMailAddress(mail1) -> {
                    // メールアドレスを正しく入力してください。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_mail_invalid))
                    return@setOnClickListener
                }
                // Comparing before the null checks means two null passwords count as equal and
                // reach the pass1 == null branch, which shows the too-short message.
                pass1 != pass2 -> {
                    // パスワードが異なります。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_pass_diff))
                    return@setOnClickListener
                }
                pass1 == null -> {
                    // パスワードが短すぎます。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_pass_short))
                    return@setOnClickListener
                }
                pass2 == null -> {
                    // パスワードが短すぎます。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_pass_short))
                    return@setOnClickListener
                }
                // minPasswordLength was read once from resources when the screen was set up.
                pass1.length < minPasswordLength -> {
                    // パスワードが短すぎます。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_pass_short))
                    return@setOnClickListener
                }
                // The character returned by pickInvalidPasswordCharacter is put into the message
                // text, so the dialog can show which character was rejected.
                !NDRegistrationValidationUtil.validatePassword(pass1) -> {
                    // パスワードを正しく入力してください。
                    DialogUtil.showAlertDialog(
                        this,
                        getString(
                            R.string.fentevan_c_pass_invalid,
                            NDRegistrationValidationUtil.pickInvalidPasswordCharacter(pass1)
                        )
                    )
                    return@setOnClickListener
                }
                pass1.toLowerCase() == mail1.toLowerCase() -> {
                    // メールアドレスとパスワードが同じです。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_mail_pass_same))
                    return@setOnClickListener
                }
                // Both name parts must be non-null before validateNameKana receives them as a
                // pair.
                lastNameKana == null -> {
                    // 苗字（フリガナ）を（確認用）表示してください。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_name_invalid))
                    return@setOnClickListener
                }
                firstNameKana == null -> {
                    // 名前（フリガナ）を（確認用）表示してください。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_name_invalid))
                    return@setOnClickListener
                }
                !NDRegistrationValidationUtil.validateNameKana(
                    lastNameKana, firstNameKana
                ) -> {
                    // お名前（カナ）を正しく入力してください。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_name_invalid))
                    return@setOnClickListener
                }
                // A missing year, month or day shows the same future-date message as a birthday
                // that fails validateBirthdayBeforeNow.
                year == null -> {
                    // 生年月日を未来の日付に出来ません。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_birthday_forward))
                    return@setOnClickListener
                }
                month == null -> {
                    // 生年月日を未来の日付に出来ません。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_birthday_forward))
                    return@setOnClickListener
                }
                date == null -> {
                    // 生年月日を未来の日付に出来ません。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_birthday_forward))
                    return@setOnClickListener
                }
                !NDRegistrationValidationUtil.validateBirthdayBeforeNow(
                    year, month, date
                ) -> {
                    // 生年月日を未来の日付に出来ません。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_birthday_forward))
                    return@setOnClickListener
                }
                // The zip code is passed even when null, because it is optional and only
                // validateZipCode decides whether an absent or entered value is acceptable.
                !NDRegistrationValidationUtil.validateZipCode(zipCode) -> {
                    // 郵便番号に不正な文字が含まれています。
                    DialogUtil.showAlertDialog(this, getString(R.string.fentevan_c_zip_error))
                    return@setOnClickListener
                }
            }

            // 事前バリデーション -> CASE ALL CLEAR: 実際に http access する authorizeEntry
            this.authorizeEntry(
                view = it,
                mailAddress = mail1,
                password = pass1,
                lastNameKana = lastNameKana,
                firstNameKana = firstNameKana,
                yearOfBirthday = year,
                monthOfBirthday = month,
                dateOfBirthday = date,
                gender = this.gender,
                zipCode = zipCode,
                subscribeFlag = false
            )
        }
    }

    override fun onDestroy() {
        // Dropping the subscription when destroyed means a response that arrives after the screen
        // is gone is ignored, so onCompleted and onError don't run on a destroyed screen.
        this.subscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Request code 255 matches the one used when NDMailSentActivity is started from onCompleted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        when (requestCode) {
            // Only RESULT_OK for request 255 passes success on to the caller and closes this
            // screen. Any other request or result code is ignored.
            255 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // 次画面(NDMailSentActivity)からOKで戻った場合
                        this.setResult(Activity.RESULT_OK)
                        this.finish()
                    }
                }
            }
        }
    }

    /**
     * 必須項目がすべて入力されているかを確認し、状態を更新する
     */
    private fun checkFields() {
        // The properties are copied into locals so that the null check smart-casts them for the
        // isNotBlank calls.
        val lastName = this.lastName
        val firstName = this.firstName
        // Mail and password only need to be non-empty, but the names must be non-blank, so a last
        // name of "  " leaves the result false while a password of "  " counts as filled. Gender
        // and zip code are not checked here.
        val filledAllFields =
            !TextUtils.isEmpty(this.mailAddress1)
                    && !TextUtils.isEmpty(this.mailAddress2)
                    && !TextUtils.isEmpty(this.password1)
                    && !TextUtils.isEmpty(this.password2)
                    && lastName != null && lastName.isNotBlank()
                    && firstName != null && firstName.isNotBlank()
                    && this.yearOfBirthday != null
                    && this.monthOfBirthday != null
                    && this.dateOfBirthday != null
        LogUtil.d(TAG, "checkFields:$filledAllFields")
        // This is the only place that sets the flag, and it runs after every edit of a required
        // input.
        this.registrationObservable.isFilledAllFields = filledAllFields
    }

    /**
     * 認証エントリーAPIリクエスト
     */
    private fun authorizeEntry(
        view: View,
        mailAddress: String,
        password: String,
        lastNameKana: String,
        firstNameKana: String,
        yearOfBirthday: Int,
        monthOfBirthday: Int,
        dateOfBirthday: Int,
        gender: NDGender,
        zipCode: String?,
        subscribeFlag: Boolean
    ) {
        // A new client is created for each submit, and the same instance later saves the local
        // record in onCompleted.
        val apiClient = this.createVisionaryApiClient()
        // The button is disabled for the duration of the request so it cannot be tapped again.
        // Every onError path sets it back to enabled, while onCompleted finishes the screen
        // instead.
        view.isEnabled = false
        // Only the mail address and password go to the server. The other arguments are kept in the
        // closure for onCompleted.
        this.subscription = apiClient.authorizeEntry(
            clientVersion = this.userAgent,
            windowId = this.windowId,
            mailAddress = mailAddress,
            password = password
        ).subscribe(object : Observer<NDAuthEntryResponse> {
            // All follow-up work happens here rather than in onNext, so it runs only once the
            // stream completes without error.
            override fun onCompleted() {
                // ローカルユーザー情報更新
                val record = NDLocalSavedRecord(
                    _lastName = lastNameKana,
                    _firstName = firstNameKana,
                    _yearOfBirthday = yearOfBirthday,
                    _monthOfBirthday = monthOfBirthday,
                    _dateOfBirthday = dateOfBirthday,
                    _gender = gender,
                    _zipCode = zipCode,
                    _subscribeFlag = subscribeFlag
                )
                // The name, birthday, gender, zip code and subscribeFlag (always false from the
                // submit button) are saved only locally through the client, never in the request.
                apiClient.updateLocalUserInfo(record)

                // NDMailSentActivity 起動
                val intent = NDMailSentActivity.createIntent(this@NDRegistrationActivity)
                // This uses the same request code 255 that onActivityResult checks for.
                this@NDRegistrationActivity.startActivityForResult(
                    intent, 255
                )
                // RESULT_OK is set before finishing so that the caller of this screen sees the
                // registration as sent.
                this@NDRegistrationActivity.setResult(Activity.RESULT_OK)
                this@NDRegistrationActivity.finish()
            }

            // The response is only logged, and nothing in it affects what happens next.
            override fun onNext(t: NDAuthEntryResponse) {
                LogUtil.d(TAG, t.toString())
            }

            // Each failure is turned into one message resource, starting from a generic
            // server-error message, and shown in a dialog.
            override fun onError(e: Throwable) {
                LogUtil.w(TAG, "type:${e.javaClass.simpleName} message:${e.message}")
                // This default is what gets shown for any exception that no branch below
                // recognises.
                var respondId = R.string.fentevan_g_servererror
                when (e) {
                    is AuthorizeEntryApiException -> {
                        // Both the code "201" and the message "validate_error" must match.
                        // Otherwise the generic server-error message is kept.
                        if (e.code == "201" && e.message == "validate_error") {
                            // 既に登録されているメールアドレスの場合
                            if (e.errors?.any {
                                    it.containsKey("email") && it.containsValue(
                                        "そのメールアドレスは既に登録されています。"
                                    )
                                } == true) {
                                // An errors entry whose key is email and whose value is the
                                // server's fixed duplicate-address text gets its own message and
                                // returns early.
                                respondId = R.string.fentevan_v_mail_dup
                                view.isEnabled = true
                                DialogUtil.showAlertDialog(
                                    this@NDRegistrationActivity,
                                    this@NDRegistrationActivity.getString(
                                        respondId
                                    )
                                )
                                return
                            }

                            // メールアドレスを正しく入力してください。
                            val errors = e.errors
                            // A null or empty errors list skips this block and falls through to
                            // the shared dialog with the server-error message.
                            if (errors != null && errors.isNotEmpty()) {
                                if (errors.any {
                                        it.containsKey("email") && it.containsValue("メールアドレスにメールアドレスを正しく入力してください。")
                                    }) {
                                    // Only the respondId changes here, and the dialog itself is
                                    // shown by the shared code at the end.
                                    respondId = R.string.fentevan_v_mail_invalid
                                } else {

                                    // Any other validation error shows the generic server-error
                                    // message and returns early.
                                    view.isEnabled = true
                                    DialogUtil.showAlertDialog(
                                        this@NDRegistrationActivity,
                                        this@NDRegistrationActivity.getString(
                                            respondId
                                        )
                                    )
                                    return
                                }
                            }
                        }
                    }
                    is SocketTimeoutException -> {
                        // A timeout gets its own message, and every other exception type keeps the
                        // server-error default.
                        respondId = R.string.fentevan_g_timeout
                    }
                }

                // This shared tail handles every case that did not return early, re-enabling the
                // button before the dialog is shown.
                view.isEnabled = true
                DialogUtil.showAlertDialog(
                    this@NDRegistrationActivity,
                    this@NDRegistrationActivity.getString(respondId)
                )
            }
        })
    }

}
