/*
 * Lets the user register or change the IC card, Suica or Pasmo, linked to their membership. The
 * labels depend on whether a card is already registered and on whether the screen was opened from
 * the stamp-card flow. The card buttons get no listeners until proceed runs, and proceed runs only
 * once the user management code is known to be registered, either from a saved flag or after a
 * registration call. Suica leaves the app for E-ID authorization after an E-ID state is fetched,
 * while Pasmo opens the card-number input screen. Both use request code 255, and a RESULT_OK
 * result finishes this screen with RESULT_OK.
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
import com.lv.imanara.core.base.util.SharedPreferencesUtil
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult
import com.dortalor.databinding.NewdaysActivitySelectIcBinding
import jp.fentevan.R
import jp.fentevan.api.NDLocalSavedRecord
import jp.fentevan.api.NDVisionaryApiClient
import jp.fentevan.api.request.NDCardType
import rx.Subscriber

/**
 * IC選択画面
 */
class NDSelectICActivity: MAActivity() {

    /**
     * Assigned first thing in onCreateCalled; proceed and showErrorDialog depend on it already
     * being set.
     */
    private lateinit var binding: NewdaysActivitySelectIcBinding

    companion object {
        internal const val TAG = "NDSelectICActivity"

        /**
         * Read in onCreateCalled with a default of false, so createIntent and
         * createIntentFromStampCard differ only in this flag.
         */
        private const val EXT_FROM_STAMP_CARD = "fromStampCard"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NDSelectICActivity::class.java)
        }

        @JvmStatic
        fun createIntentFromStampCard(context: Context): Intent {
            val intent = Intent(context, NDSelectICActivity::class.java)
            intent.putExtra(EXT_FROM_STAMP_CARD, true)
            return intent
        }
    }

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.newdays_activity_select_ic)
        val fromStampCard = intent.getBooleanExtra(EXT_FROM_STAMP_CARD, false)

        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))

        val client = createVisionaryApiClient()
        // With a card already registered, the screen becomes a "change card" screen and shows the
        // masked number of the current card.
        if (client.hasIcCardRegistered()) {
            val record: NDLocalSavedRecord? = client.loadUserInfo()
            // A missing record or any card type other than the Suica code counts as Pasmo. For
            // example, a null record gives the Pasmo label and prefix, with lastDigits passed as
            // null.
            val isSuica = TextUtils.equals(record?.cardType, NDCardType.SUICA.code)
            val cardType: String = if (isSuica) getString(R.string.fentevan__suica) else getString(R.string.fentevan_pasmo)
            val cardId: String = getString(R.string.fentevan_ic_card_masked_format,
                if (isSuica) NDCardType.SUICA.prefix else NDCardType.PASMO.prefix,
                record?.lastDigits)

            binding.toolBar.setTitle(getString(R.string.fentevan_title_select_ic_change))
            binding.textRegistration.setText(getString(R.string.fentevan_now_registration_ic_card, cardType))
            binding.buttonRegisterSuica.setText(getString(R.string.fentevan_change_suica))
            binding.buttonRegisterPasmo.setText(getString(R.string.fentevan_change_pasmo))
            binding.textCardId.visibility = View.VISIBLE
            binding.textCardId.setText(cardId)
            binding.textNotice.visibility = View.GONE
        } else {
            // The two branches set the same message; only the toolbar title differs.
            if (fromStampCard) {
                binding.toolBar.setTitle(getString(R.string.fentevan_title_select_ic_stamp_card))
                binding.textRegistration.setText(getString(R.string.fentevan_message_select_ic_registration))
            } else {
                binding.toolBar.setTitle(getString(R.string.fentevan_title_select_ic_registration))
                binding.textRegistration.setText(getString(R.string.fentevan_message_select_ic_registration))
            }
            binding.buttonRegisterSuica.setText(getString(R.string.fentevan_register_suica))
            binding.buttonRegisterPasmo.setText(getString(R.string.fentevan_register_pasmo))
        }


        // IC登録処理
        if (client.isRegisterManageCodeSucceeded()) {
            // Enabling the buttons without another call relies on the success flag saved by an
            // earlier registration.
            proceed(fromStampCard) //既にユーザ管理登録済みならば何もせず先へ進む
        } else {
            val userCode: String? = client.loadUserCode()
            // With no saved user code there is nothing to register, so the error dialog is shown
            // and the buttons stay inert.
            if (!userCode.isNullOrEmpty()) {
                // ユーザ管理コード登録
                client.registerManageCode(userAgent, windowId, userCode, object : Subscriber<MaBaasApiRegisterManageCodeResult>() {
                    override fun onNext(t: MaBaasApiRegisterManageCodeResult?) {
                        // The saved flag is true only when stat is exactly "ok". A false value
                        // makes the next opening of this screen try registration again.
                        client.saveRegisterManageCodeSucceeded(t?.stat == "ok")
                    }
                    override fun onCompleted() {
                        // proceed runs on completion whatever stat was, so the buttons work even
                        // when the saved flag is false.
                        proceed(fromStampCard)
                    }
                    override fun onError(e: Throwable?) {
                        showErrorDialog(client)
                    }
                })
            } else {
                showErrorDialog(client)
            }
        }
    }

    internal fun proceed(fromStampCard: Boolean) {
        // IDカード番号の登録更新
        binding.buttonRegisterSuica.setOnClickListener {
            // The stamp-card origin is stored in shared preferences under state_from_stamp_card
            // because the E-ID page is opened with a plain ACTION_VIEW intent that carries no
            // extras from this screen.
            SharedPreferencesUtil.setBoolean("state_from_stamp_card", fromStampCard)
            moveToEidSystemPage()
        }

        binding.buttonRegisterPasmo.setOnClickListener {
            // Pasmo goes to the in-app input screen, keeping the stamp-card origin in its intent.
            startActivityForResult(if (fromStampCard) {
                NDInputICOtherActivity.createIntentFromStampCard(this)
            } else {
                NDInputICOtherActivity.createIntent(this)
            }
            , 255)
        }

        //IDカード番号のヘルプ
        binding.linearLayoutIdNumberHelp.setOnClickListener {
            // Two parameters are passed to Logic.transWebContents: the help URL under
            // PARAM_KEY_OUTSIDE_URL and the browse type "int".
            val params:HashMap<String, String> = HashMap()
            val url = getString(R.string.url_select_ic_card_help)
            params.put("PARAM_KEY_OUTSIDE_URL",url)
            params.put("PARAM_KEY_BROWSE_TYPE", "int")
            val logic = Logic(this)
            logic.transWebContents(params)
        }
    }

    internal fun showErrorDialog(apiClient: NDVisionaryApiClient) {

        // Setting empty listeners replaces any set by proceed, so the card buttons do nothing
        // after an error.
        binding.buttonRegisterSuica.setOnClickListener()  {  }
        binding.buttonRegisterPasmo.setOnClickListener()  {  }
        // Clearing the flag makes the next opening of this screen try management code registration
        // again instead of proceeding right away.
        apiClient.saveRegisterManageCodeSucceeded(false)
        DialogUtil.showOKDialog(this, getString(R.string.fentevan_g_servererror),
            DialogInterface.OnClickListener {dialotg, which ->
                // トップ画面へ戻る
                val logic = Logic(this)
                // The only way out of the dialog is to go to the top screen through Logic.transTop
                // with no parameters.
                logic.transTop(HashMap())
            }, false)
    }

    private fun moveToEidSystemPage() {

        val client = createVisionaryApiClient()

        // E-ID用のstateを取得してから認可画面を開く
        client.requestEidState(this, object : NDVisionaryApiClient.EidStateCallBack {
            override fun onSuccess(eidState: String) {
                LogUtil.d(TAG, "[moveToEidSystemPage] onSuccess")
                // The access token is saved before the authorization URI is built and opened, so
                // it is stored by the time the app is left.
                client.saveStateAccessToken()

                // E-IDシステムへ移動
                val uri = client.createEIdAuthorizationUri(this@NDSelectICActivity, eidState)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivityForResult(intent, 255)
            }
            override fun onFailed(stringRes: Int) {
                LogUtil.d(TAG, "[moveToEidSystemPage] onFailed")
                // On failure no screen opens; the string resource supplied by the client is shown
                // as an alert.
                DialogUtil.showAlertDialog(this@NDSelectICActivity, getString(stringRes))
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // Any child started with code 255 that returns RESULT_OK, whether E-ID or Pasmo input,
        // makes this screen return RESULT_OK and close.
        if (requestCode == 255 &&
            resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
