/*
 * Runs the logout screen. Its button opens a confirmation dialog, and only the positive choice
 * calls logout. logout clears the stored login info through the API client and opens
 * NDCompleteActivity with the LOGOUT_COMPLETED pattern. This screen is not finished there, so it
 * stays on the back stack beneath the completion screen.
 */
package jp.fentevan.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.MAActivity
import com.dortalor.databinding.ActivityNewdaysLogoutBinding
import jp.fentevan.R
import kotlin.jvm.JvmStatic

/**
 * ログアウト画面
 */
class NDLogoutActivity : MAActivity() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, NDLogoutActivity::class.java)
    }

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<ActivityNewdaysLogoutBinding>(
            this,
            R.layout.activity_newdays_logout
        )
        setToolbarTitleTextColor()
        binding.toolBar.title = getString(R.string.fentevan_logout)

        // Nothing is cleared on this tap; logout runs only after the dialog is confirmed.
        binding.buttonLogout.setOnClickListener { showLogoutDialog() }
    }

    private fun showLogoutDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.fentevan_logout_dialog_massage)
            .setPositiveButton(R.string.fentevan_logout_dialog_positive) { _, _ -> logout() }
            .setNegativeButton(R.string.fentevan_logout_dialog_negative, null)
            .create()
            .show()
    }

    private fun logout() {
        // Clearing happens before the completion screen starts, so that screen opens after
        // clearLoginInfo has returned.
        createVisionaryApiClient().clearLoginInfo(userAgent, windowId)
        startActivity(NDCompleteActivity.createIntent(this, NDCompleteActivity.Pattern.LOGOUT_COMPLETED))
    }
}
