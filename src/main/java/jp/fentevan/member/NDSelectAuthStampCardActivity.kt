/*
 * Routes the user to the right stamp-card entry point, or offers new registration and ID login
 * when it can't. At creation the API client's registration, login and IC-card state pick the next
 * screen. The next screen is either the stamp card or IC selection, and this activity finishes
 * after starting it. A registered user who is not logged in first gets a refreshed token, and the
 * same check then runs again. Both buttons start their screens with request code 255, and a
 * RESULT_OK from either is passed back to whoever opened this screen.
 */
package jp.fentevan.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.LogUtil
import com.dortalor.databinding.NewdaysActivitySelectAuthBinding
import jp.fentevan.R
import jp.fentevan.stamp.NDStampCardActivity

class NDSelectAuthStampCardActivity: MAActivity() {

    companion object {
        private const val TAG = "NDSelectAuthStampCardActivity"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NDSelectAuthStampCardActivity::class.java)
        }
    }

    override fun onCreateCalled(savedInstanceState: Bundle?) {

        val binding: NewdaysActivitySelectAuthBinding = DataBindingUtil.setContentView(this, R.layout.newdays_activity_select_auth)
        binding.toolBar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))

        binding.toolBar.setTitle(getString(R.string.fentevan_title_select_auth_stamp_card))

        binding.textRegistration.setText(R.string.fentevan_caution_select_auth_stamp_card)
        // New registration and ID login both use request code 255, so onActivityResult handles a
        // success from either in the same way.
        binding.buttonRegistration.setOnClickListener {
            // 4：新規登録画面
            startActivityForResult(NDRegistrationActivity.createIntent(this), 255)
        }
        binding.buttonLogin.setOnClickListener {
            // 8：IDログイン画面（スタンプカード画面からの場合はスタンプカード画面へ遷移させる）
            startActivityForResult(NDLoginActivity.createIntentFromStampCard(this), 255)
        }

        // The order of checks matters: registration, then login, then whether an IC card is
        // registered. An unregistered user leaves this block with no navigation, so the screen
        // stays showing the two buttons.
        val client = createVisionaryApiClient()
        if (client.isRegistered()) {
            if (client.isLogin()) {
                if (client.hasIcCardRegistered()) {
                    // 1：トップ画面(スタンプカード/ICカード登録済み)
                    transNDStampCard()
                } else {
                    //2：IDカード登録案内画面⇒IC選択画面
                    transNDSelectIc()
                }
            } else {
                //3：未ログイン状態のためトークンを取得し直してから遷移先を判定する
                showProgress {
                    binding.content.visibility = View.GONE
                    binding.loadingProgressLayout.visibility = View.VISIBLE
                }
                // The checks run again only after the token fetch emits, because login state may
                // change with the new token.
                client.fetchToken(userAgent, windowId)
                    ?.doOnNext {
                        // If the user is still not logged in after the refresh, nothing navigates
                        // and only the progress layout is swapped back for the content.
                        if (client.isLogin()) {
                            if (client.hasIcCardRegistered()) {
                                //1：トップ画面(スタンプカード/ICカード登録済み)
                                transNDStampCard()
                            } else {
                                //2：IDカード登録案内画面⇒IC選択画面
                                transNDSelectIc()
                            }
                        }
                        dismissProgress {
                            binding.content.visibility = View.VISIBLE
                            binding.loadingProgressLayout.visibility = View.GONE
                        }
                    }?.subscribe()
            }
        }
    }

    /**
     * Both helpers just run the lambda inline, so the visibility changes happen right away on the
     * calling thread.
     */
    private inline fun showProgress(action: () -> Unit) = action()

    private inline fun dismissProgress(action: () -> Unit) = action()

    /**
     * 1：トップ画面(スタンプカード/ICカード登録済み)
     */
    internal fun transNDStampCard() {
        val intent = Intent(this, NDStampCardActivity::class.java)
        startActivity(intent)
        // Finishing here takes this routing screen off the back stack, so Back from the stamp card
        // does not land on it again.
        finish()
    }

    /**
     * 2：IDカード登録案内画面⇒IC選択画面
     */
    internal fun transNDSelectIc() {
        val intent = NDSelectICActivity.createIntentFromStampCard(this)
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // A successful child returns RESULT_OK up the chain and closes this screen; other results
        // leave it open for another choice.
        if (requestCode == 255 &&
            resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
