/*
 * Handles the result of a JRE point exchange request and updates the coupon detail dialog from it.
 * onNext sends a non-"ok" stat to the shared API failure check. On "success" it starts the dialog
 * listener's countdown, calls onExchanged and saves the point balance. Any other result shows an
 * alert built from the result's own dialog message. onError runs the failure check and adds an
 * alert only for a socket timeout, while onCompleted clears two saved coupon start-time
 * preferences.
 */
package jp.fentevan.coupon

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.base.util.SharedPreferencesUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeJrePointResult
import com.lv.imanara.core.maapi.result.entity.CommonCoupon

import java.net.SocketTimeoutException

import jp.fentevan.R
import jp.fentevan.api.response.EidMAApiFetchPointResponse

import rx.Observer

/**
 * Jre ポイント交換用
 */
class ExchangeJrePointObserver(
    private val button: Button, private val dialog: NDCouponDetailDialog
) : Observer<MaBaasApiExchangeJrePointResult> {

    /**
     * Under the Rx Observer contract this runs only when the stream ends without error, so the
     * saved coupon start state is not cleared after a failure.
     */
    override fun onCompleted() {
        LogUtil.d(NDCouponDetailDialog.TAG, "prize exchange onCompleted")
        SharedPreferencesUtil.setString("STATE_COUPON_START_TIME_COUPON_ID", "")
        SharedPreferencesUtil.setLong("STATE_COUPON_START_TIME_SERVER_TIME", 0L)
    }

    override fun onError(throwable: Throwable) {
        // The log records whether container_barcode is found under the button, which shows the
        // dialog's layout state when the error happened.
        LogUtil.d(
            NDCouponDetailDialog.TAG, "prize exchange onError:" + throwable + " container_barcode:"
                    + (button.findViewById<View>(R.id.container_barcode) == null)
        )
        if ((dialog.exchangePrizeCommonCouponSubscription != null) && dialog.exchangePrizeCommonCouponSubscription!!.isUnsubscribed) {
            dialog.exchangePrizeCommonCouponSubscription!!.unsubscribe()
        }
        // No result object is passed to the failure check here, and for any error other than a
        // timeout this call is the only handling.
        MaBaasApiUtil.checkApiFailure(null, dialog.ownerActivity, null)
        // Only a SocketTimeoutException gets the dedicated timeout alert, shown in the activity
        // that owns the dialog.
        if (throwable is SocketTimeoutException) {
            DialogUtil.showAlertDialog(
                dialog.maActivity as Activity,
                dialog.maActivity.getString(R.string.fentevan_e_exchange_prize_error_title),
                dialog.maActivity.getString(R.string.fentevan_e_exchange_timeout_error_message),
                dialog.getStr("button_ok"),
                null,
                null,
                null,
                null,
                null,
                true
            )
        }
    }

    override fun onNext(maBaasApiExchangePrizeResult: MaBaasApiExchangeJrePointResult) {
        LogUtil.d(
            NDCouponDetailDialog.TAG, "prize exchange onNext:" +
                    maBaasApiExchangePrizeResult.result
        )
        // When the stat is not "ok", the result is passed to the failure check and the method
        // returns before any countdown, listener call or point update.
        if (maBaasApiExchangePrizeResult.stat != "ok") {
            MaBaasApiUtil.checkApiFailure(maBaasApiExchangePrizeResult, dialog.ownerActivity, null)
            return
        }

        LogUtil.d(
            NDCouponDetailDialog.TAG,
            ("result:" + maBaasApiExchangePrizeResult.result + " container_barcode:"
                    + (button.findViewById<View>(R.id.container_barcode) == null))
        )
        // A stat of "ok" with any result other than "success" falls through to the alert built
        // from the result's message map.
        if (maBaasApiExchangePrizeResult.result == "success") {
            // The second argument runs once the countdown ends. It marks the coupon as closed,
            // sets text_remain to "終了", hides the barcode and warning, and shows the
            // exchange-after image.
            dialog.listener.startCountDown(
                PrizeShowBarcodeCallback(dialog, button), { _: CommonCoupon ->
                    // カウントダウン終了時: 終了表示にしてバーコードを隠す
                    dialog.setCouponCloseDate()

                    dialog.findViewById<TextView>(R.id.text_remain).text = "終了"

                    // The barcode container, the warning text and the exchange image are each
                    // null-checked, because the dialog's layout may not contain them.
                    val couponCountContainer =
                        dialog.findViewById<LinearLayout>(R.id.container_barcode)
                    if (couponCountContainer != null) {
                        couponCountContainer.visibility = View.GONE
                    }
                    val textwarning =
                        dialog.findViewById<TextView>(R.id.textview_barcode_warning)
                    if (textwarning != null) {
                        textwarning.visibility = View.GONE
                    }
                    val exchangeImageView =
                        dialog.findViewById<ImageView>(R.id.exchange_after_imageView)
                    if (exchangeImageView != null) {
                        exchangeImageView.visibility = View.VISIBLE
                    }
                }
            )
            // The listener is told about the exchange as soon as the countdown starts, not when it
            // ends.
            dialog.listener.onExchanged()

            // 所持しているJreポイントを更新
            if (maBaasApiExchangePrizeResult.pointBalance == "-1") {
                EidMAApiFetchPointResponse().save()
            } else {
                val pointInfo: EidMAApiFetchPointResponse =
                    EidMAApiFetchPointResponse.getPointInfo()
                pointInfo.point = maBaasApiExchangePrizeResult.pointBalance
                pointInfo.limitedTimePoint = maBaasApiExchangePrizeResult.limitedPoint
                pointInfo.pointExpirationDate = maBaasApiExchangePrizeResult.expirationDate
                pointInfo.limitedTimePointExpirationDate =
                    maBaasApiExchangePrizeResult.limitedExpirationDate
                pointInfo.save()
            }
        } else {
            // The title and message come from the result for the "coupon" context, and a key
            // absent from the map gives a null text.
            val map = maBaasApiExchangePrizeResult.getDialogMessage(
                dialog.maActivity as Activity,
                "coupon"
            )
            DialogUtil.showAlertDialog(
                dialog.maActivity as Activity,
                map["title"],
                map["message"],
                dialog.getStr("button_ok"),
                null,
                null,
                null,
                null,
                null,
                true
            )
        }
    }
}
