/*
 * Runs the password reissue screen: a mail address from a text field and a birth year, month and
 * day from three spinners are kept in nullable fields, and every change calls checkFields to
 * publish whether all four are filled to the bound observable. The reissue button validates the
 * values and, if they pass, reissuePassword disables the button and subscribes to the reissue API
 * call. Completion opens the mail-sent screen and finishes with RESULT_OK, while an error
 * re-enables the button and shows a message chosen by exception type. The subscription is kept so
 * onDestroy can drop a pending result.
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
import com.dortalor.databinding.NewdaysActivityReissuePasswordBinding
import jp.fentevan.R
import jp.fentevan.api.AuthorizeModifyPasswordApiException
import jp.fentevan.api.OAuthAuthorizationCodeTokenApiException
import jp.fentevan.api.response.NDAuthModifyPasswordResponse
import org.joda.time.DateTime
import rx.Observer
import rx.Subscription
import java.net.SocketTimeoutException

/**
 * パスワード再発行画面
 */
class NDReissuePasswordActivity : MAActivity() {

    /**
     * Held so onDestroy can cancel an in-flight reissue request; reassigned on each button press.
     */
    private var subscription: Subscription? = null

    /**
     * Bound as the layout's data; checkFields writes isFilledAllFields on it.
     */
    private val registrationObservable = NDRegistrationObservable()
    /**
     * Null, or an empty mail, means not entered; each birthday field stays null while its spinner
     * rests on the leading unselected item.
     */
    private var mailAddress: String? = null
    private var yearOfBirthday: Int? = null
    private var monthOfBirthday: Int? = null
    private var dateOfBirthday: Int? = null


    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<NewdaysActivityReissuePasswordBinding>(
            this,
            R.layout.newdays_activity_reissue_password
        )
        binding.data = registrationObservable

        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        binding.toolBar.title = getString(R.string.fentevan_title_reissue_password)

        binding.textInputMail.addTextChangedListener(createTextWatcher({
            mailAddress = it?.toString()
            checkFields()
        }))

        val dateNow = DateTime.now()
        val yearFrom = dateNow.year
        val yearTo = dateNow.year - 120
        // The list runs from the current year down 120 years, so it holds 121 entries, newest
        // first; in a year Y, spinner position 1 gives Y and position 121 gives Y-120.
        val range1 = (yearFrom downTo yearTo).toList()
        // 先頭の項目は未選択扱い
        prepareYearMonthDateSpinner(binding.spinnerYear, range1, getString(R.string.fentevan_birthday_spinner_format_year), onItemSelected = { _, _, position, _ ->
            yearOfBirthday = if (position == 0 || range1.size <= position - 1) null else range1[position - 1]
            LogUtil.d(TAG, "yearOfBirthday:$yearOfBirthday")
            checkFields()
        })

        val range2 = (1..12).toList()
        // Position p maps to range2[p-1], so position 1 is January and 12 is December; position 0
        // and any position past the list end give null.
        prepareYearMonthDateSpinner(binding.spinnerMonth, range2, getString(R.string.fentevan_birthday_spinner_format_month), onItemSelected = { _, _, position, _ ->
            monthOfBirthday = if (position == 0 || range2.size <= position - 1) null else range2[position - 1]
            LogUtil.d(TAG, "monthOfBirthday:$monthOfBirthday")
            checkFields()
        })

        val range3 = (1..31).toList()
        prepareYearMonthDateSpinner(binding.spinnerDate, range3, getString(R.string.fentevan_birthday_spinner_format_day), onItemSelected = { _, _, position, _ ->
            dateOfBirthday = if (position == 0 || range3.size <= position - 1) null else range3[position - 1]
            LogUtil.d(TAG, "dateOfBirthday:$dateOfBirthday")
            checkFields()
        })

        binding.buttonReissue.setOnClickListener {
            val mail = mailAddress
            val year = yearOfBirthday
            val month = monthOfBirthday
            val date = dateOfBirthday

            // Checks run in order and the first match wins: a missing mail gives the mail message,
            // any missing birthday part gives the birthday message, and only when all four are
            // present are the mail format and then the birthday-before-now checks applied. For
            // example, an entered mail with no month selected yields the birthday message without
            // testing the mail format.
            val errorMessage = when {
                mail == null -> getString(R.string.fentevan_c_mail_invalid)
                year == null -> getString(R.string.fentevan_c_birthday_forward)
                month == null -> getString(R.string.fentevan_c_birthday_forward)
                date == null -> getString(R.string.fentevan_c_birthday_forward)

                !NDRegistrationValidationUtil.validateMailAddress(mail) -> getString(R.string.fentevan_c_mail_invalid)
                !NDRegistrationValidationUtil.validateBirthdayBeforeNow(year, month, date) -> getString(R.string.fentevan_c_birthday_forward)
                else -> null
            }

            if (errorMessage == null) {
                // errorMessage is null only when none of the four null checks matched, so the
                // non-null assertions hold here.
                reissuePassword(it, mail!!, year!!, month!!, date!!)
            } else {
                DialogUtil.showAlertDialog(this, errorMessage)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing on destroy drops a pending result, so neither the dialog nor the screen
        // change runs after the screen is gone.
        subscription?.unsubscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")

        // 255 is the request code used when the mail-sent screen is opened on success; an OK
        // result from it closes this screen too.
        when(requestCode) {
            255 -> {
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
        }
    }

    /**
     * Tests presence only; mail format and birthday rules are checked by the button handler.
     */
    private fun checkFields() {
        registrationObservable.isFilledAllFields = !TextUtils.isEmpty(mailAddress)
                && yearOfBirthday != null
                && monthOfBirthday != null
                && dateOfBirthday != null
        LogUtil.d(TAG, "checkFields:${registrationObservable.isFilledAllFields}")
    }

    private fun reissuePassword(button: View, mail: String, birthdayYear: Int, birthdayMonth: Int, birthdayDate: Int) {
        val client = createVisionaryApiClient()
        val observer = object : Observer<NDAuthModifyPasswordResponse> {
            override fun onCompleted() {
                val intent = NDMailSentActivity.createIntent(this@NDReissuePasswordActivity)
                // The mail-sent screen is started before finish, and RESULT_OK tells this screen's
                // caller the reissue request completed.
                startActivityForResult(intent, 255)
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onNext(response: NDAuthModifyPasswordResponse) {
                LogUtil.d(TAG, response.toString())
            }

            override fun onError(e: Throwable) {
                LogUtil.w(TAG, "type:${e.javaClass.simpleName} message:${e.message}")

                val message = when (e) {
                    is OAuthAuthorizationCodeTokenApiException -> getString(R.string.fentevan_g_servererror)
                    is AuthorizeModifyPasswordApiException -> when {
                        // Only this exact code and message pair counts as a birthday mismatch; any
                        // other code or message from the same exception falls back to the generic
                        // server error text.
                        e.code == "501" && e.message == "invalid_request: 認証エラー" -> {
                            // 誕生日が登録されているもの以外を指定した場合
                            getString(R.string.fentevan_v_auth_birthday)
                        }
                        else -> getString(R.string.fentevan_g_servererror)
                    }
                    is SocketTimeoutException -> getString(R.string.fentevan_g_timeout)
                    else -> getString(R.string.fentevan_g_servererror)
                }
                // Re-enabled only on error, so the user can correct the input and retry; on
                // success the button stays disabled while the screen finishes.
                button.isEnabled = true
                DialogUtil.showAlertDialog(this@NDReissuePasswordActivity, message)
            }
        }

        // Disabled before the request so repeated taps cannot send it again while it is pending.
        button.isEnabled = false
        // The field is overwritten with this call's Subscription, which is the one onDestroy
        // unsubscribes.
        subscription = client.authorizeModifyPassword(userAgent, windowId, mail, birthdayYear, birthdayMonth, birthdayDate).subscribe(observer)
    }

    companion object {
        private val TAG = NDReissuePasswordActivity::class.java.simpleName

        @JvmStatic fun createIntent(context: Context) =
            Intent(context, NDReissuePasswordActivity::class.java)
    }
}
