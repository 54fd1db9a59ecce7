/*
 * Links the signed-in member to an employee record by collecting a leading digit, the rest of the
 * employee number and a birth date, then sending them through NDVisionaryApiClient.linkStaff.
 * onCreateCalled first asks the API client whether staff is already linked. If so, it swaps every
 * input for a disabled placeholder and stops; otherwise it wires spinners and a text watcher that
 * write into nullable fields and call checkFields after each change. The submit handler reads
 * those fields, validates them locally and hands a joined number and a formatted date to
 * linkStaff, which disables the button and keeps the Subscription until onDestroy. Success
 * refreshes user data and opens the completion screen, while any failure re-enables the button and
 * shows a dialog.
 */
package jp.fentevan.jr_cross

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.manager.PreferencesManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.dortalor.databinding.NewdaysActivityLinkStaffBinding
import java.net.SocketTimeoutException
import jp.fentevan.R
import jp.fentevan.api.LinkStaffException
import jp.fentevan.api.NDVisionaryApiClient
import jp.fentevan.api.response.NDLinkStaffResponse
import jp.fentevan.basic.NDDateTimeUtil
import jp.fentevan.member.NDCompleteActivity
import jp.fentevan.member.NDRegistrationObservable
import jp.fentevan.member.NDRegistrationValidationUtil
import jp.fentevan.member.createTextWatcher
import jp.fentevan.member.prepareYearMonthDateSpinner
import org.joda.time.DateTime
import rx.Observer
import rx.Subscription

/**
 * 従業員連携画面
 */
class NDLinkStaffActivity : MAActivity() {

    companion object {
        private const val TAG = "NDLinkStaffActivity"

        /**
         * Exposed as a static method so Java callers can build the launch Intent, which carries no
         * extras.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NDLinkStaffActivity::class.java)
        }
    }

    /** イニシャルの選択肢（従業員番号の先頭1桁） */
    private val staffCodeList = (0..9).toList()
    /** イニシャル */
    private var staffCodeInitial: Int? = null
    /** 従業員番号 */
    private var staffCode: String? = null
    /** 誕生日 年 */
    private var yearOfBirthday: Int? = null
    /** 誕生日 月 */
    private var monthOfBirthday: Int? = null
    /** 誕生日 日 */
    private var dateOfBirthday: Int? = null

    /**
     * Assigned at the start of onCreateCalled, and every other method reads it, so none of them
     * may run before that assignment.
     */
    private lateinit var binding: NewdaysActivityLinkStaffBinding

    /**
     * Handed to the layout through binding.data, and checkFields is the only method here that
     * writes to it.
     */
    private val registrationObservable = NDRegistrationObservable()

    /** 従業員連携APIの購読 */
    private var subscription: Subscription? = null

    override fun onCreateCalled(savedInstanceState: Bundle?) {

        binding = DataBindingUtil.setContentView(this, R.layout.newdays_activity_link_staff)
        binding.data = registrationObservable

        //ActionBarカスタマイズ
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        binding.toolBar.title = getString(R.string.fentevan_link_staff_title)

        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))

        // 従業員連携済みの場合
        if (createVisionaryApiClient().isLinkedStaff) {
            // The early return skips all listener and submit wiring, so an already linked member
            // sees only disabled placeholders and has no way to send the form again.
            libLayoutLinked()
            return
        }

        /* イニシャル */
        val staffCodeListText = listOf("--") + staffCodeList.map { it.toString() }

        // Position 0 holds the "--" placeholder and positions 1 to 10 hold the digits 0 to 9, so a
        // spinner position is always one more than its digit.
        val items = staffCodeListText
        val spinnerAdapter = ArrayAdapter(this, R.layout.newdays_spinner_item,
            items)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerStaffCodeInitial.adapter = spinnerAdapter

        binding.spinnerStaffCodeInitial.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 clears the initial; any other position is parsed from its own label,
                // for example position 3 shows "2" and stores 2.
                staffCodeInitial = if (position == 0 || (position - 1) >= staffCodeListText.size) null else staffCodeListText[position].toInt()
                LogUtil.d(TAG, "staffCodeInitial:$staffCodeInitial")
                checkFields()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Starting on the placeholder keeps the initial null until the user picks a digit.
        binding.spinnerStaffCodeInitial.setSelection(0)

        /* 従業員番号 */
        binding.textInputStaffCode.hint = getString(R.string.fentevan_link_staff_code)
        //入力ボックスを監視
        binding.textInputStaffCode.addTextChangedListener(
                createTextWatcher({
                    // Raw text is kept as typed; an empty string counts as missing in checkFields,
                    // but it is not null, so it reaches validateStaffCode on submit.
                    staffCode = it?.toString()
                    checkFields()
                })
        )

        /* 誕生日　年 */
        val yearList = (DateTime.now().year downTo 1900).toList()
        // The lambda treats position 0 as unselected and maps other positions to yearList[pos -
        // 1], so position 1 is the current year and the last position is 1900.
        prepareYearMonthDateSpinner(
                binding.spinnerYear,
                yearList,
                getString(R.string.fentevan_birthday_spinner_format_year),
                onItemSelected = { _, _, pos, _ ->
                    yearOfBirthday = if (pos == 0 || (pos - 1) >= yearList.size) null else yearList[pos - 1]
                    LogUtil.d(TAG, "yearOfBirthday:$yearOfBirthday")
                    checkFields()
                }
        )

        /* 誕生日　月 */
        val monthList = (1..12).toList()
        prepareYearMonthDateSpinner(
                binding.spinnerMonth,
                monthList,
                getString(R.string.fentevan_birthday_spinner_format_month),
                onItemSelected = { _, _, pos, _ ->
                    monthOfBirthday = if (pos == 0 || (pos - 1) >= monthList.size) null else monthList[pos - 1]
                    LogUtil.d(TAG, "monthOfBirthday:$monthOfBirthday")
                    checkFields()
                }
        )

        /* 誕生日　日 */
        val dateList = (1..31).toList()
        // Days run from 1 to 31 whatever month is chosen; this list does not shrink with the
        // selected month.
        prepareYearMonthDateSpinner(
                binding.spinnerDate,
                dateList,
                getString(R.string.fentevan_birthday_spinner_format_day),
                onItemSelected = { _, _, pos, _ ->
                    dateOfBirthday = if (pos == 0 || (pos - 1) >= dateList.size) null else dateList[pos - 1]
                    LogUtil.d(TAG, "dateOfBirthday:$dateOfBirthday")
                    checkFields()
                }
        )

        binding.buttonSubmit.setOnClickListener {
            // Any field still null makes the click end silently with no message, so the only
            // feedback for missing input comes through checkFields.
            val birthday = yearOfBirthday ?: return@setOnClickListener
            val month = monthOfBirthday ?: return@setOnClickListener
            val date = dateOfBirthday ?: return@setOnClickListener

            val initialStaffCode = staffCodeInitial ?: return@setOnClickListener
            val staffCode = staffCode ?: return@setOnClickListener

            //バリデーションチェック
            val messageText = when {
                // Checks run in order and the first failing one picks the dialog text, so a bad
                // staff code hides a future birthday.
                !NDRegistrationValidationUtil.validateStaffCode(staffCode) -> {
                    getString(R.string.fentevan_c_staff_code)
                }
                !NDRegistrationValidationUtil.validateBirthdayBeforeNow(birthday, month, date) -> {
                    getString(R.string.fentevan_c_birthday_forward)
                }
                else -> {
                    // The digit is prefixed to the typed number, for example initial 3 and "12345"
                    // become "312345".
                    val formattedStaffCode = "$initialStaffCode${staffCode}"
                    linkStaff(formattedStaffCode, NDDateTimeUtil.createFormattedDate(birthday, month, date))
                    return@setOnClickListener
                }
            }
            // Reached only when a local check failed; a valid form has already returned after
            // starting the request.
            DialogUtil.showAlertDialog(this@NDLinkStaffActivity, messageText)
        }
    }

    override fun onDestroy() {
        // The request is kept across pause so its result still arrives after returning to the
        // screen, and is released only when the screen is destroyed.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * 必須フィールドのバリデーションチェック
     */
    private fun checkFields() {
        // Written after every spinner or text change, so the bound layout always reflects whether
        // all five values are present, not whether they are valid.
        registrationObservable.isFilledAllFields = (
                staffCodeInitial != null
                        && !staffCode.isNullOrEmpty()
                        && yearOfBirthday != null
                        && monthOfBirthday != null
                        && dateOfBirthday != null)
        LogUtil.d(TAG, "checkFields:${registrationObservable.isFilledAllFields}")
    }

    /**
     * 従業員連携APIリクエスト
     *
     * @param validStaffCode 従業員番号
     * @param birthday 生年月日
     *
     */
    private fun linkStaff(validStaffCode: String?, birthday: String) {

        //従業員連動の結果取得
        val observer = object : Observer<NDLinkStaffResponse> {
            // Link success alone does not finish the screen; the second request must also succeed
            // before the completion screen opens.
            override fun onCompleted() {
                // The user data is refreshed before the completion screen is shown. If that
                // refresh fails, an error is shown and the button is re-enabled.
                createVisionaryApiClient().getUser(object: NDVisionaryApiClient.Callback {
                    override fun onSuccess() {
                        val intent = NDCompleteActivity.createIntent(this@NDLinkStaffActivity,
                                NDCompleteActivity.Pattern.LINK_STAFF_COMPLETED)
                        // The activity finishes right after launching the completion screen, so
                        // pressing back does not return here, and its caller receives RESULT_OK.
                        startActivityForResult(intent, 255)
                        setResult(RESULT_OK)
                        finish()
                    }

                    override fun onFailed() {
                        // Re-enabled so the user can retry, although the link itself may already
                        // have succeeded on the server.
                        binding.buttonSubmit.isEnabled = true
                        DialogUtil.showAlertDialog(this@NDLinkStaffActivity, getString(R.string.fentevan_g_servererror))
                    }
                })
            }

            override fun onError(e: Throwable) {

                LogUtil.w(TAG, "type:${e.javaClass.simpleName} message:${e.message}")

                // Only LinkStaffException carries server codes. Codes that are not listed, and any
                // other exception apart from a socket timeout, fall back to the generic server
                // error text.
                val messageText: String? = if (e is LinkStaffException){
                    when (e.code) {
                        "201" -> {
                            // 位数・バリデーションチェックエラー
                            getString(R.string.fentevan_v_link_staff_validation_error)
                        }
                        "500" -> {
                            "異常データです。登録できません。"
                        }
                        "501" -> {
                            getString(R.string.fentevan_g_servererror)
                        }
                        "504" -> {
                            "24時間以上経過してから再度お試しください。"
                        }
                        "502" -> {
                            "既に連携済みです。"
                        }
                        "301" -> {
                            // A non-blank lock expiry is saved to preferences before the message
                            // is chosen, whatever lockFlag turns out to be.
                            if (!(e.lockExpireDatetime.isNullOrBlank())){
                                PreferencesManager.setLockoutTime(e.lockExpireDatetime)
                            }
                            // lockFlag 0 asks the user to check the input, 1 asks them to wait at
                            // least 24 hours, and any other value gives the generic server error.
                            when (e.lockFlag) {
                                0 -> {
                                    "入力内容を確認してください。"
                                }
                                1 -> {
                                    "24時間以上経過してから再度お試しください。"
                                }
                                else -> {getString(R.string.fentevan_g_servererror)}
                            }
                        }
                        else -> getString(R.string.fentevan_g_servererror)
                    }
                } else if (e is SocketTimeoutException){
                    //通信タイムアウト
                    getString(R.string.fentevan_g_timeout)
                } else {
                    getString(R.string.fentevan_g_servererror)
                }
                binding.buttonSubmit.isEnabled = true
                // All failure paths share this fixed title and differ only in the body text chosen
                // above.
                DialogUtil.showAlertDialog(this@NDLinkStaffActivity, "連携に失敗しました", messageText)
            }

            override fun onNext(t: NDLinkStaffResponse?) {
                // The response body is only logged; navigation is driven by onCompleted, not by
                // this value.
                LogUtil.d(TAG, t.toString())
            }
        }

        // The button stays disabled for the whole request. Only a failure re-enables it; success
        // finishes the activity instead.
        runOnUiThread {
            val button = binding.buttonSubmit
            button.isEnabled = false
        }
        //連携開始
        subscription =
            createVisionaryApiClient().linkStaff(validStaffCode, birthday).subscribe(observer)
    }

    /**
     * Adapters are replaced rather than cleared so each spinner shows a single dash placeholder;
     * the year spinner uses four dashes to match a four-digit year.
     */
    private fun libLayoutLinked() {
        binding.buttonSubmit.visibility = View.GONE
        binding.textAttentionMessage.visibility = View.GONE
        binding.textLinkedStaff.visibility = View.VISIBLE
        binding.spinnerStaffCodeInitial.adapter = ArrayAdapter(this,
            R.layout.newdays_spinner_item, listOf("--"))
        binding.spinnerStaffCodeInitial.isEnabled = false
        binding.textInputStaffCode.setText("--")
        binding.textInputStaffCode.isEnabled = false
        binding.spinnerYear.adapter = ArrayAdapter(this,
            R.layout.newdays_spinner_item, listOf("----"))
        binding.spinnerYear.isEnabled = false
        binding.spinnerMonth.adapter = ArrayAdapter(this,
            R.layout.newdays_spinner_item, listOf("--"))
        binding.spinnerMonth.isEnabled = false
        binding.spinnerDate.adapter = ArrayAdapter(this,
            R.layout.newdays_spinner_item, listOf("--"))
        binding.spinnerDate.isEnabled = false
    }
}
