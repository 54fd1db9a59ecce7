/*
 * Sends a campaign code to the coupon publish API and turns the reply into alert dialogs and a
 * local broadcast. One process-wide instance keeps at most one live request: each submit
 * unsubscribes the previous one first, and cancel drops it. onNext picks success, no-coupon or
 * no-response texts, clears the input only on success, and broadcasts the outcome for
 * PublishCouponSuccessReceiver.
 */
package jp.fentevan.campaign

import android.content.Intent
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lv.imanara.core.base.manager.LiteralManager
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiPublishCouponResult
import jp.fentevan.R
import rx.Observer
import rx.Subscription

internal class PublishCouponRepositoryImpl private constructor(): PublishCouponRepository {
    companion object {
        private var instance: PublishCouponRepositoryImpl? = null
        fun getInstance(): PublishCouponRepositoryImpl {
            // The lock is taken only while no instance exists; the second check inside it stops
            // two threads from both constructing one.
            instance ?: synchronized(this) {
                instance ?: PublishCouponRepositoryImpl().also { instance = it }
            }
            return instance!!
        }
    }

    private var mPublishCouponSubscription: Subscription? = null

    override fun executePublishCoupon(publishCode: String, activity: NDCampaignCodeActivity) {
        // 入力項目入力チェック
        if (publishCode.isEmpty()) {
            DialogUtil.showOKDialog(activity, LiteralManager.getInstance().getStr("campaign_code_please_input"), null)
            return
        }

        // API発行
        mPublishCouponSubscription?.let { it.unsubscribe() }
        mPublishCouponSubscription = executePublishCouponAPI(activity, publishCode)
    }

    private fun executePublishCouponAPI(
        activity: NDCampaignCodeActivity,
        publishCode: String
    ): Subscription {
        // Shared by both callbacks; every branch assigns them before showing a dialog, so the
        // initial values are never displayed.
        var title = ""
        var message: String? = ""
        return MaBaasApiUtil.execPublishCoupon(MaBaasApiUtil.PublishTimingType.CODE_SPECIFICATION.code, publishCode,
            activity.windowId, activity.userAgent, object : Observer<MaBaasApiPublishCouponResult> {
                override fun onCompleted() {
                    LogUtil.d(activity.javaClass.name + " onCompleted")
                }

                // Any error shows the no-response dialog, then runs the shared failure check with
                // a null result; no broadcast is sent here.
                override fun onError(e: Throwable) {
                    LogUtil.d(activity.javaClass.name + " onError: ${e.message}")

                    title = LiteralManager.getInstance().getStr("campaign_code_no_response_title")
                    message = LiteralManager.getInstance().getStr("campaign_code_no_response_message")
                    DialogUtil.showAlertDialog(activity, title, message)

                    // エラーData Model共通処理
                    MaBaasApiUtil.checkApiFailure(null, activity, null)
                }

                override fun onNext(ret: MaBaasApiPublishCouponResult?) {
                    LogUtil.d(activity.javaClass.name + " onNext")

                    val intent = Intent()
                    intent.action = PublishCouponSuccessReceiver.ACTION
                    // stat goes out on every onNext broadcast, as an empty string when the result
                    // or its stat is null.
                    intent.putExtra(PublishCouponSuccessReceiver.KEY_STAT, ret?.stat ?: "")

                    if (ret != null && "ok" == ret.stat) {
                        intent.putExtra(PublishCouponSuccessReceiver.KEY_PUBLISH_CODE, publishCode)
                        // Stat ok with a null or empty coupon list shows the failed texts and
                        // keeps the typed code in the field.
                        if (ret.commonCouponList != null && ret.commonCouponList.size > 0) {
                            title = LiteralManager.getInstance().getStr("campaign_code_succeeded_title")
                            message = LiteralManager.getInstance().getStr("campaign_code_succeeded_message")

                            activity.findViewById<EditText>(R.id.campaign_code_edittext).setText("")
                        } else {
                            title = LiteralManager.getInstance().getStr("campaign_code_failed_title")
                            message = LiteralManager.getInstance().getStr("campaign_code_failed_message")
                        }
                        DialogUtil.showAlertDialog(activity, title, message)

                        // Repeats the non-empty list test, so ok with zero coupons broadcasts
                        // false.
                        intent.putExtra(
                            PublishCouponSuccessReceiver.KEY_PUBLISH_SUCCESS,
                            ret.commonCouponList != null && ret.commonCouponList.size > 0
                        )
                    } else {
                        // A null result or any other stat broadcasts only stat, which the receiver
                        // reads as publishSuccess false and publishCode null.
                        title = LiteralManager.getInstance().getStr("campaign_code_no_response_title")
                        message = LiteralManager.getInstance().getStr("campaign_code_no_response_message")
                        DialogUtil.showAlertDialog(activity, title, message)
                    }
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                }
            }, { it }
        )
    }

    override fun cancel() {
        if (mPublishCouponSubscription != null) {
            // Nulling the reference means a second cancel, or the next submit, finds nothing to
            // unsubscribe.
            if (mPublishCouponSubscription != null) mPublishCouponSubscription!!.unsubscribe()
            mPublishCouponSubscription = null
        }
    }
}
