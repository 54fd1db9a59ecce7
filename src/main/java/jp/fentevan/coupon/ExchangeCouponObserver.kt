/*
 * Reacts to the result of the common coupon exchange started from the coupon detail dialog. A
 * failed request logs, runs the API failure check and shows a connection-failure toast. A response
 * whose stat is "ok" notifies the dialog's listener and then picks a follow-up by result code. Any
 * other stat goes to the API failure check. On completion the stored coupon start-time entries are
 * reset.
 */
package jp.fentevan.coupon

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.base.util.SharedPreferencesUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeCommonCouponResult
import com.lv.imanara.custom.amplitude.AmplitudeUtil

import jp.fentevan.R

import rx.Observer

// CouponDetailDialog用Observer#exchangeCommonCoupon用Observer
class ExchangeCouponObserver(
    private val button: Button,
    private val dialog: NDCouponDetailDialog,
) : Observer<MaBaasApiExchangeCommonCouponResult> {

    override fun onError(e: Throwable) {
        LogUtil.d(NDCouponDetailDialog.TAG, "exchange onError:$e container_barcode:${button.findViewById<View>(R.id.container_barcode) == null}")
        if (dialog.exchangeCommonCouponSubscription?.isUnsubscribed == true) {
            dialog.exchangeCommonCouponSubscription?.unsubscribe()
        }

        MaBaasApiUtil.checkApiFailure(null, dialog.ownerActivity, null)
        Toast.makeText(dialog.ownerActivity, dialog.getStr("common_coupon_connect_failure"), Toast.LENGTH_SHORT).show()
    }

    override fun onCompleted() {
        // Both saved start-time entries are reset whichever outcome onNext handled.
        SharedPreferencesUtil.setString("STATE_COUPON_START_TIME_COUPON_ID", "")
        SharedPreferencesUtil.setLong("STATE_COUPON_START_TIME_SERVER_TIME", 0L)
    }

    override fun onNext(result: MaBaasApiExchangeCommonCouponResult?) {
        LogUtil.d(NDCouponDetailDialog.TAG, "exchange onNext:" + result?.result)
        if (result != null && "ok" == result.stat) {
            LogUtil.d(NDCouponDetailDialog.TAG, "result:${result.result} container_barcode:${button.findViewById<View>(R.id.container_barcode) == null}")
            // The listener hears of the exchange before the result code is checked, so it is told
            // even for the ECC1xx and ECC999 outcomes; a code outside the listed ones does nothing
            // further.
            dialog.listener.onExchanged()

            when(result.result) {
                "ECC000" -> {
                    // ECC000 is the only branch that records the coupon use for analytics.
                    AmplitudeUtil.sendDoneCouponUse(dialog.commonCoupon)
                }
                "ECC100" -> {
                    // クーポンの期限が切れました。クーポンは使えません。
                    DialogUtil.showAlertDialog(dialog.ownerActivity,
                            button.context.getString(R.string.fentevan_coupon_expired_alert_text))
                }
                "ECC101" -> {
                    // ECC101 marks the coupon as expired locally and sends the exchange again
                    // before the message appears; tapping OK then asks the listener to update.
                    dialog.expireCoupon(dialog.couponKey.couponId, dialog.couponKey.couponType)
                    dialog.exchangeCommonCoupon()

                    DialogUtil.showOKDialog(dialog.ownerActivity,
                            dialog.getStr("common_coupon_connect_ng_ecc101"),
                            DialogInterface.OnClickListener { _, _ ->
                                dialog.listener.onUpdated()
                            }, false)
                }
                "ECC102" -> {
                    DialogUtil.showAlertDialog(dialog.ownerActivity,
                            dialog.getStr("common_coupon_connect_ng_ecc102"))
                }
                "ECC999" -> {
                    DialogUtil.showAlertDialog(dialog.ownerActivity,
                            dialog.getStr("common_coupon_connect_ng_ecc999"))
                }
            }
        } else {
            // Covers both a null result and a stat other than ok, passing the possibly null result
            // on.
            MaBaasApiUtil.checkApiFailure(result, dialog.ownerActivity, null)
        }
    }
}
