/*
 * Shows the screen for linking a JRE point account. A privacy-policy link and a sign-up button
 * open their URLs in an external app. The link button, enabled only while the agree checkbox is
 * checked, starts the authorization flow. That flow asks the API client for a state value, saves
 * the state access token, builds an authorization URI from that state and opens it with an
 * ACTION_VIEW intent. On failure the message passed to the failure callback is shown in an alert
 * on the UI thread.
 */
package jp.fentevan.jre_point

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.dortalor.databinding.NewdaysActivityLinkJrePointBinding

import jp.fentevan.R
import jp.fentevan.api.NDVisionaryApiClient

import kotlin.jvm.JvmStatic

class NDLinkJREPointActivity : MAActivity() {

    companion object {
        private const val TAG = "NDLinkJREPointActivity"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NDLinkJREPointActivity::class.java)
        }
    }

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding: NewdaysActivityLinkJrePointBinding =
                DataBindingUtil.setContentView(this, R.layout.newdays_activity_link_jre_point)
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        binding.toolBar.title = getString(R.string.fentevan_link_jre_title)

        binding.coordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))

        // Assigning the flags replaces any existing paint flags with underline only.
        binding.textLink.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.textLink.setOnClickListener {
            val url = getString(R.string.url_jre_point_link_privacy_policy)
            NautilusWebHelper.launchUrl(this@NDLinkJREPointActivity, Uri.parse(url), URLBrowseType.EXTERNAL_APP)
        }

        // The button's starting enabled state comes from the layout; this listener only changes it
        // when the checkbox toggles, so unchecking disables linking again.
        binding.checkAgree.setOnCheckedChangeListener { _, isChecked ->
            binding.buttonLink.isEnabled = isChecked
        }

        binding.buttonLink.setOnClickListener {
            moveToEidSystemPage()
        }

        binding.buttonRegister.setOnClickListener {
            val url = getString(R.string.url_jre_point_link_sign_up)
            NautilusWebHelper.launchUrl(this@NDLinkJREPointActivity, Uri.parse(url), URLBrowseType.EXTERNAL_APP)
        }
    }

    private fun moveToEidSystemPage() {
        // A new client is created on each tap, and that same instance is used inside the callback
        // to save the token and build the URI.
        val client = createVisionaryApiClient()
        client.requestJREPointState(this, object : NDVisionaryApiClient.JREPointStateCallBack {
            override fun onSuccess(eidState: String) {
                LogUtil.d(TAG, "[moveToEidSystemPage] onSuccess")
                // The state access token is saved before the authorization URI is built from the
                // returned state and opened.
                client.saveStateAccessToken()

                val url = client.createJREPointStateEIdAuthorizationUri(this@NDLinkJREPointActivity, eidState)

                // Launch Intent
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = url

                startActivityForResult(intent, 255)
            }

            override fun onFailed(message: String) {
                LogUtil.d(TAG, "[moveToEidSystemPage] onFailed")
                // The dialog is posted with runOnUiThread, so it appears on the UI thread
                // whichever thread delivers the failure.
                runOnUiThread {
                    DialogUtil.showAlertDialog(this@NDLinkJREPointActivity, message)
                }
            }
        })
    }
}
