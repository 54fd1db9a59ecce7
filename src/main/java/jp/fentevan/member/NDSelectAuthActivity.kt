/*
 * Shows a screen asking the user to register or log in, with toolbar title and body text taken
 * from the ArgTitle and ArgText extras, or default strings when absent. Both buttons open their
 * screen with request code 255, and an OK result from either closes this screen with RESULT_OK for
 * its caller.
 */
package jp.fentevan.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.LogUtil
import com.dortalor.databinding.NewdaysActivitySelectAuthBinding
import jp.fentevan.R

/**
 * 認証を促すための選択画面
 */
class NDSelectAuthActivity : MAActivity() {

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<NewdaysActivitySelectAuthBinding>(this, R.layout.newdays_activity_select_auth)
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        binding.toolBar.title = intent.getStringExtra(ArgTitle) ?: getString(R.string.fentevan_title_select_auth_coupon)

        binding.textRegistration.text = intent.getStringExtra(ArgText) ?: getString(R.string.fentevan_caution_select_auth)

        binding.buttonRegistration.setOnClickListener {
            // アプリ内新規会員登録画面へ
            val intent = NDRegistrationActivity.createIntent(this)
            startActivityForResult(intent, 255)
        }

        binding.buttonLogin.setOnClickListener {
            // ログイン画面へ
            val intent = NDLoginActivity.createIntent(this)
            startActivityForResult(intent, 255)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")

        // Registration and login share request code 255, so either one's OK result is handled the
        // same way; a cancelled or other result leaves this screen open.
        when(requestCode) {
            255 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // 登録またはログインが完了した場合、結果を返してこの画面を閉じる
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    companion object {
        private val TAG = NDSelectAuthActivity::class.java.simpleName

        /**
         * Extra keys read in onCreateCalled; createIntent sets neither, so callers put them on the
         * returned Intent to override the defaults.
         */
        const val ArgTitle: String = "ArgTitle"
        const val ArgText: String = "ArgText"

        @JvmStatic fun createIntent(context: Context) =
            Intent(context, NDSelectAuthActivity::class.java)
    }
}
