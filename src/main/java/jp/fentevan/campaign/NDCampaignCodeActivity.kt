/*
 * Screen where the user types a campaign code and submits it. The send button hands the raw text
 * and this activity to the shared publish-coupon repository, which shows the result dialogs and
 * clears the field. A second button opens the common coupon list and closes this screen. The
 * window id and user agent reported here travel with the API request.
 */
package jp.fentevan.campaign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.Logic
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.LVWindowManager
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.LogUtil
import com.dortalor.databinding.NewdaysActivityCampaignCodeBinding
import jp.fentevan.R

internal class NDCampaignCodeActivity : MAActivity() {

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding: NewdaysActivityCampaignCodeBinding = DataBindingUtil.setContentView(
            this,
            R.layout.newdays_activity_campaign_code
        )

        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        binding.toolBar.title = ""
        binding.textCampaignCodeTitle.text = getString(R.string.fentevan_title_campaign_code)
        binding.buttonSendCampaignCode.setOnClickListener {
            // The text is passed untrimmed; an empty string is caught by the repository, which
            // shows an input prompt instead of calling the API.
            val publishCode = binding.campaignCodeEdittext.text.toString()
            PublishCouponRepositoryImpl.getInstance().executePublishCoupon(publishCode, this)
        }
        binding.couponListButton.setOnClickListener {
            Logic(this).transCommonCouponList(null)
            // Finishing removes this screen, so going back from the coupon list does not return
            // here.
            finish()
        }
    }

    override fun getWindowId(): String {
        return LVWindowManager.getWindowId(javaClass)
    }

    override fun getUserAgent(): String {
        return CoreUtil.getUserAgent(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
    }

    companion object {
        private val TAG = "NDCampaignCodeActivity"

        @JvmStatic fun createIntent(context: Context): Intent {
            return Intent(context, NDCampaignCodeActivity::class.java)
        }
    }
}
