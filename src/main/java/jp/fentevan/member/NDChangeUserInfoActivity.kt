/*
 * Lets a member edit their kana name, birthday, gender and postal code, and sends the change to
 * the server. onCreateCalled reads the stored user info once and keeps those values in locals as
 * the "before" snapshot. It fills the inputs from that snapshot and wires each input so that it
 * writes its own field and then calls checkFields. checkFields compares the fields with the
 * snapshot and sets isFilledAllFields on the bound registrationObservable. Submit validates the
 * fields in a fixed order, and changeUserInfo then sends the modify request; on success it stores
 * the request locally and opens the completion screen.
 */
package jp.fentevan.member

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.Logic
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.dortalor.databinding.NewdaysActivityChangeUserInfoBinding
import java.net.SocketTimeoutException
import jp.fentevan.R
import jp.fentevan.api.ModifyUserApiException
import jp.fentevan.api.NDPutUserRequest
import jp.fentevan.api.request.NDGender
import jp.fentevan.api.response.NDPutUserResponse
import jp.fentevan.jre_point.NDJREPointMemberStatus
import org.joda.time.DateTime
import rx.Observer
import rx.Subscription

/**
 * 会員情報変更
 */
class NDChangeUserInfoActivity : MAActivity() {

    /**
     * Current input values, written only by the input listeners and by the initial fill in
     * onCreateCalled. Null means not entered; for the birthday parts it also covers a spinner
     * position that maps to no list item.
     */
    private var kanaLastName: String? = null
    private var kanaFirstName: String? = null
    private var yearOfBirthday: Int? = null
    private var monthOfBirthday: Int? = null
    private var dateOfBirthday: Int? = null
    /**
     * Overwritten in onCreateCalled from the stored gender code before any listener runs.
     */
    private var gender: NDGender = NDGender.NA
    private var zipCode: String? = null
    /**
     * Set as the layout's data in onCreateCalled; in this class only checkFields writes it,
     * through isFilledAllFields.
     */
    private val registrationObservable = NDRegistrationObservable()

    /** JREポイント会員状態. */
    private var jrepointStatus: NDJREPointMemberStatus = NDJREPointMemberStatus.INCOMPLETE

    /** subscription. */
    private var subscription: Subscription? = null

    /**
     * The snapshot locals below are captured by every listener and passed to each checkFields
     * call, so later edits are always compared with the values loaded here, not with the last
     * submitted ones.
     */
    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<NewdaysActivityChangeUserInfoBinding>(this, R.layout.newdays_activity_change_user_info)
        // 現時点のユーザー情報を読み込む
        val userInfo = createVisionaryApiClient().loadUserInfo()
        val kanaLastNameBefore = userInfo?.getKanaLastName()
        val kanaFirstNameBefore = userInfo?.getKanaFirstName()
        val yearOfBirthdayBefore = userInfo?.getYearOfBirthday()
        val monthOfBirthdayBefore = userInfo?.getMonthOfBirthday()
        // When no member status can be read, it is treated as INCOMPLETE; the same value is later
        // passed into the modify request.
        jrepointStatus = NDJREPointMemberStatus.getJrePointMemberStatus(this) ?: NDJREPointMemberStatus.INCOMPLETE
        // The stored day is dropped while the status is INCOMPLETE or there is no user info. The
        // day spinner then starts without a prior value and uses the offset position mapping,
        // while year and month keep their stored values.
        val dateOfBirthdayBefore =
                if (jrepointStatus == NDJREPointMemberStatus.INCOMPLETE || userInfo == null) {
                    null
                } else {
                    userInfo.getDateOfBirthday()
                }
        val genderBefore = userInfo?.gender
        // Hyphens are removed, so "123-4567" becomes "1234567" and matches what the zip input
        // holds.
        val zipCodeBefore = userInfo?.zipCode?.replace("-", "")
        // True for any value other than "0", including when userInfo is null, because null != "0".
        val emailSubscribeFlagBefore = userInfo?.emailSubscribeFlag != "0"
        // Looks up the enum whose code equals the stored gender; no match or no user info gives
        // null, which selects the "other" radio below.
        val genderEnumBefore = NDGender.values().find { it.code == userInfo?.gender }

        binding.data = registrationObservable
        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        binding.toolBar.title = getString(R.string.fentevan_title_change_user_info)

        // required input.
        binding.textNameTitle.text = createRequiredInputSpannableStringBuilder(getString(R.string.fentevan_name))
        binding.textBirthdayTitle.text = createRequiredInputSpannableStringBuilder(getString(R.string.fentevan_birthday))

        // zip code.
        binding.textInputZipCode.addTextChangedListener(createTextWatcher({
            zipCode = it?.toString()
            checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
        }))
        // This watcher is attached before the initial text is set, so it is expected to assign
        // zipCode from the stored value. The name watchers are attached only after their text is
        // set, which is why the name fields are assigned by hand.
        binding.textInputZipCode.text = if (zipCodeBefore != null) Editable.Factory.getInstance().newEditable(zipCodeBefore) else null

        // 名前
        binding.textInputLastName.text = if (kanaLastNameBefore != null) {
            // Assigned directly because the watcher for this field is not attached yet.
            kanaLastName = kanaLastNameBefore
            checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
            Editable.Factory.getInstance().newEditable(kanaLastNameBefore)
        } else {
            null
        }
        binding.textInputFirstName.text = if (kanaFirstNameBefore != null) {
            kanaFirstName = kanaFirstNameBefore
            checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
            Editable.Factory.getInstance().newEditable(kanaFirstNameBefore)
        } else {
            null
        }
        // Attached after the initial text is set, so from here on every edit, including clearing
        // the field, updates the field and re-runs checkFields.
        binding.textInputLastName.addTextChangedListener(createTextWatcher({
            kanaLastName = it?.toString()
            checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
        }))
        binding.textInputFirstName.addTextChangedListener(createTextWatcher({
            kanaFirstName = it?.toString()
            checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
        }))
        // 年
        val years = (DateTime.now().year downTo 1900).toList() // 1900 ～ 今年
        // Without a prior value, position is shifted by one: position 0 gives getOrNull(-1) =
        // null, and position 1 gives years[0], the current year. With a prior value, position maps
        // directly, so position 2 is the current year minus 2. The list runs from the current year
        // down to 1900.
        prepareYearMonthDateSpinner(binding.spinnerYear, years, getString(R.string.fentevan_birthday_spinner_format_year), yearOfBirthdayBefore) { _, _, position, _ ->
            yearOfBirthday = if (yearOfBirthdayBefore == null) {
                years.getOrNull(position - 1)
            } else {
                years[position]
            }
            LogUtil.d(TAG, "yearOfBirthday:" + yearOfBirthday)
            checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
        }
        // 月
        val months = (1..12).toList()
        // Same mapping as the year: with no stored month, position 0 gives null and position 3
        // gives months[2] = 3; with a stored month, position 3 gives 4.
        prepareYearMonthDateSpinner(binding.spinnerMonth, months, getString(R.string.fentevan_birthday_spinner_format_month), monthOfBirthdayBefore) { _, _, position, _ ->
            monthOfBirthday = if (monthOfBirthdayBefore == null) {
                months.getOrNull(position - 1)
            } else {
                months[position]
            }
            LogUtil.d(TAG, "monthOfBirthday:" + monthOfBirthday)
            checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
        }
        // 日
        val dates = (1..31).toList()
        // Same mapping for the day; the list is 1 to 31 for every month, so day-in-month checking
        // is left to validateBirthdayBeforeNow.
        prepareYearMonthDateSpinner(binding.spinnerDate, dates, getString(R.string.fentevan_birthday_spinner_format_day), dateOfBirthdayBefore) { _, _, position, _ ->
            dateOfBirthday = if (dateOfBirthdayBefore == null) {
                dates.getOrNull(position - 1)
            } else {
                dates[position]
            }
            LogUtil.d(TAG, "dateOfBirthday:" + dateOfBirthday)
            checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
        }
        // 性別
        val radioButton = when (genderEnumBefore) {
            NDGender.MALE -> {
                gender = NDGender.MALE
                binding.radioGenderMale
            }
            NDGender.FEMALE -> {
                gender = NDGender.FEMALE
                binding.radioGenderFemale
            }
            else -> {
                gender = NDGender.NA
                binding.radioGenderOther
            }
        }
        // This is checked before the group listener is attached further down, so gender is set in
        // the when above rather than by that listener.
        radioButton.isChecked = true
        // submit
        binding.buttonSubmit.setOnClickListener {
            // Checks run in this order and only the first failure is shown. Both name nulls share
            // the same message, and so do all three birthday nulls and the date-in-past check.
            val errorMessage = when {
                kanaLastName == null ->
                    getString(R.string.fentevan_c_name_invalid)
                kanaFirstName == null ->
                    getString(R.string.fentevan_c_name_invalid)
                !NDRegistrationValidationUtil.validateNameKana(kanaLastName.orEmpty(), kanaFirstName.orEmpty()) ->
                    getString(R.string.fentevan_c_name_invalid)
                yearOfBirthday == null ->
                    getString(R.string.fentevan_c_birthday_forward)
                monthOfBirthday == null ->
                    getString(R.string.fentevan_c_birthday_forward)
                dateOfBirthday == null ->
                    getString(R.string.fentevan_c_birthday_forward)
                // Nulls are already rejected above; the ?: 0 fallbacks only satisfy the compiler,
                // since mutable properties cannot be smart-cast.
                !NDRegistrationValidationUtil.validateBirthdayBeforeNow(yearOfBirthday ?: 0, monthOfBirthday ?: 0, dateOfBirthday ?: 0) ->
                    getString(R.string.fentevan_c_birthday_forward)
                !NDRegistrationValidationUtil.validateZipCode(zipCode) ->
                    getString(R.string.fentevan_c_zip_error)
                else ->
                    null
            }
            if (errorMessage != null) {
                DialogUtil.showAlertDialog(this, errorMessage)
            } else {
                // The e-mail subscribe flag is always sent as false from this screen.
                changeUserInfo(it, kanaLastName.orEmpty(), kanaFirstName.orEmpty(), yearOfBirthday ?: 0, monthOfBirthday ?: 0, dateOfBirthday ?: 0, gender, zipCode, false)
            }
        }
        // Any id other than the three known radios also falls back to NA.
        binding.radioGroupGender.setOnCheckedChangeListener { _, checkedId ->
            gender = when (checkedId) {
                R.id.radio_gender_female -> NDGender.FEMALE
                R.id.radio_gender_male -> NDGender.MALE
                R.id.radio_gender_other -> NDGender.NA
                else -> NDGender.NA
            }
            checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
        }
        // Evaluates the form once after all inputs and listeners are set up, so the initial state
        // reflects the loaded values.
        checkFields(this@NDChangeUserInfoActivity, kanaLastNameBefore, kanaFirstNameBefore, yearOfBirthdayBefore, monthOfBirthdayBefore, dateOfBirthdayBefore, zipCodeBefore, emailSubscribeFlagBefore, genderBefore)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is dropped on destroy, so a request still in flight when the screen is
        // gone gets neither its success nor its error handling.
        if (subscription != null) {
            subscription?.unsubscribe()
        }
    }

    /**
     * When the completion screen reports OK, that result is passed on to this screen's caller and
     * this screen closes; other request codes and results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode)
        when (requestCode) {
            CODE_COMPLETE_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * 会員情報変更.
     *
     * @param button ボタン
     * @param lastname 名前(姓)
     * @param firstname 名前(名)
     * @param year 誕生年
     * @param month 誕生月
     * @param date 誕生日
     * @param gender 性別
     * @param zipCode 郵便番号
     * @param emailSubscribeFlag Eメール配信を許可するか
     */
    private fun changeUserInfo(button: View, lastname: String, firstname: String, year: Int, month: Int, date: Int, gender: NDGender, zipCode: String?, emailSubscribeFlag: Boolean) {
        // The button stays disabled while the request runs. It is re-enabled only on the error
        // paths that keep the user on this screen.
        val apiClient = createVisionaryApiClient()
        button.isEnabled = false
        // User info is loaded again here rather than reusing the onCreateCalled snapshot; if the
        // builder returns null, nothing is sent.
        val request: NDPutUserRequest = NDPutUserRequest.createModifyUserRequestParams(NDRegistrationValidationUtil.trimNameKana(lastname, firstname), year, month, date, gender, zipCode, emailSubscribeFlag, apiClient.cid(), createVisionaryApiClient().loadUserInfo(), jrepointStatus)
                ?: return
        // Kept so onDestroy can unsubscribe.
        this@NDChangeUserInfoActivity.subscription = apiClient.modifyUser(windowId, userAgent, request).subscribe(object : Observer<NDPutUserResponse> {
            override fun onError(e: Throwable) {
                LogUtil.w(TAG, "type:" + e.javaClass.simpleName + " message:" + e.message)
                // A ModifyUserApiException leaves the generic server-error message and stays on
                // this screen; a timeout swaps the message; any other error shows a dialog whose
                // OK sends the user to the top screen.
                var messageRes = R.string.fentevan_g_servererror
                var isTransTop = false
                when {
                    e is ModifyUserApiException -> {

                    }
                    e is SocketTimeoutException -> {
                        messageRes = R.string.fentevan_g_timeout
                    }
                    else -> {
                        isTransTop = true
                    }
                }
                // On the top-screen path the button is not re-enabled, because leaving the screen
                // is the only offered action.
                if (isTransTop) {
                    DialogUtil.showAlertDialog(this@NDChangeUserInfoActivity, null, getString(messageRes), getStr("button_ok"), DialogInterface.OnClickListener { _, _ ->
                        val logic = Logic(this@NDChangeUserInfoActivity)
                        logic.transTop(HashMap())
                    }, null, null, null, null, true)
                } else {
                    button.isEnabled = true
                    // エラー
                    DialogUtil.showAlertDialog(this@NDChangeUserInfoActivity, getString(messageRes))
                }
            }

            // The response body is only logged; success handling happens in onCompleted, which
            // RxJava 1 never calls after onError.
            override fun onNext(r: NDPutUserResponse) {
                LogUtil.d(TAG, r.toString())
            }

            override fun onCompleted() {
                // 成功したとみなして端末内のユーザー情報を更新してしまう
                apiClient.updateLocalUserInfo(request)
                // The local copy is updated from the request that was sent, not from the response,
                // before the completion screen is opened.
                val intent = NDCompleteActivity.createIntent(this@NDChangeUserInfoActivity, NDCompleteActivity.Pattern.CHANGE_USER_INFO_COMPLETED)
                // 変更完了画面へ遷移して
                this@NDChangeUserInfoActivity.startActivityForResult(intent, CODE_COMPLETE_ACTIVITY)
                // RESULT_OK is set and this screen finishes right after starting the completion
                // screen, so the caller sees success without waiting for that screen.
                this@NDChangeUserInfoActivity.setResult(Activity.RESULT_OK)
                this@NDChangeUserInfoActivity.finish()
            }
        })
    }

    companion object {
        private const val TAG = "NDChangeUserInfoActivity"

        /**
         * Request code for the completion screen, matched in onActivityResult.
         */
        private const val CODE_COMPLETE_ACTIVITY = 255

        @JvmStatic
        fun createIntent(context: Context): Intent {
            // No extras are needed; the screen loads everything from the stored user info.
            val intent = Intent(context, NDChangeUserInfoActivity::class.java)
            return intent
        }

        /**
         * Sets isFilledAllFields to true only when both kana names are non-blank, all three
         * birthday parts are selected, and the form differs from the snapshot. Example: names and
         * birthday all filled and unchanged, zip "1234567" equal to the stored one, same gender,
         * and a stored e-mail flag of "0" gives false.
         */
        private fun checkFields(
                act: NDChangeUserInfoActivity,
                kanaLastNameBefore: String?,
                kanaFirstNameBefore: String?,
                yearOfBirthdayBefore: Int?,
                monthOfBirthdayBefore: Int?,
                dateOfBirthdayBefore: Int?,
                zipCodeBefore: String?,
                emailSubscribeFlagBefore: Boolean,
                genderBefore: String?
        ) {
            // クライアントバリデーション
            val obs = act.registrationObservable
            var isFilledFields: Boolean =
                    !act.kanaLastName.isNullOrBlank() &&
                            !act.kanaFirstName.isNullOrBlank() &&
                            act.yearOfBirthday != null &&
                            act.monthOfBirthday != null &&
                            act.dateOfBirthday != null
            // When the stored e-mail flag is anything but "0", this unchanged-form test never
            // matches. The form then counts as changed whenever it is filled, since submit always
            // sends false for that flag. Null and empty zip codes compare as equal.
            if (isFilledFields &&
                    kanaLastNameBefore == act.kanaLastName &&
                    kanaFirstNameBefore == act.kanaFirstName &&
                    yearOfBirthdayBefore == act.yearOfBirthday &&
                    monthOfBirthdayBefore == act.monthOfBirthday &&
                    dateOfBirthdayBefore == act.dateOfBirthday &&
                    ((zipCodeBefore ?: "") == (act.zipCode ?: "")) &&
                    !emailSubscribeFlagBefore &&
                    genderBefore == act.gender.code
            ) {
                // A complete but unchanged form is treated the same as an incomplete one.
                isFilledFields = false
            }
            obs.isFilledAllFields = isFilledFields
            LogUtil.d(TAG, "checkFields:" + act.registrationObservable.isFilledAllFields)
        }
    }
}
