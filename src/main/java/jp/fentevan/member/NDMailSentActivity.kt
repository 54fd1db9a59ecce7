/*
 * Shows the screen that confirms a mail was sent. On creation it sets RESULT_OK, applies the
 * module's background and text colours, and sets the toolbar title. It has no input and no actions
 * of its own.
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
import com.dortalor.databinding.NewdaysActivityMailSentBinding
import jp.fentevan.R
import kotlin.jvm.JvmStatic

/**
 * メール送信完了画面
 */
class NDMailSentActivity : MAActivity() {

    companion object {

        private const val TAG = "NDMailSentActivity"

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, NDMailSentActivity::class.java)

    }

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        var binding = DataBindingUtil.setContentView<NewdaysActivityMailSentBinding>(this, R.layout.newdays_activity_mail_sent)

        // Set at creation rather than on a button, so a caller that started this screen for a
        // result receives RESULT_OK however it closes, including via the back button.
        setResult(Activity.RESULT_OK)

        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        binding.toolBar.setTitle(getString(R.string.fentevan_title_sent_mail))

        LogUtil.d(TAG, "onCreateCalled")
    }


}
