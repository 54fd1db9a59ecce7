/*
 * Handles the result of downloading a common coupon before the exchange screen opens. onNext
 * closes the progress dialog. For stat "ok" with result DCC000 or DCC100, it registers the
 * download id and posts the result to resultHandler, at once or after an OK tap when showOkDialog
 * is set; other codes are thrown as a ResultCodeError. onError turns those codes into OK dialogs
 * that close the detail dialog and rerun setup on the owning NDCouponActivity, and shows a toast
 * for any other error. onCompleted reads the server time and only then opens the exchange dialog.
 */
package jp.fentevan.coupon

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.widget.Button
import android.widget.Toast

import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiDownloadCommonCouponResult

import jp.fentevan.basic.NDDateTimeUtil

import rx.Observer

class ShowExchangeDownloadObserver(
        private val dialog: NDCouponDetailDialog,
        private val button: Button,
        private val progressDialog: ProgressDialog,
        private val showOkDialog: Boolean,
        private val resultHandler: Handler
) : Observer<MaBaasApiDownloadCommonCouponResult> {

    override fun onError(e: Throwable) {
        // The progress dialog is dismissed here as well as in onNext, since an error can arrive
        // without any onNext.
        progressDialog.dismiss()
        if (dialog.downloadCommonCouponSubscription?.isUnsubscribed == true) {
            dialog.downloadCommonCouponSubscription?.unsubscribe()
        }

        // Only a ResultCodeError carries a server result code; any other throwable, including the
        // one raised from onCompleted, takes the toast branch below.
        if (e is NDCouponDetailDialog.ResultCodeError) {
            when (e.resultCode) {
                "DCC101" -> {
                    DialogUtil.showOKDialog(dialog.ownerActivity,
                            dialog.getStr("common_coupon_connect_ng_dcc101"),
                            DialogInterface.OnClickListener { di, i ->
                                dialog.dismiss()
                                // The cast yields null when the owner is not an NDCouponActivity,
                                // and setup is then skipped.
                                val activity = dialog.ownerActivity as? NDCouponActivity
                                activity?.setup()
                            }
                    )
                }
                "DCC102" -> {
                    DialogUtil.showOKDialog(dialog.ownerActivity,
                            dialog.getStr("common_coupon_connect_ng_dcc102"),
                            DialogInterface.OnClickListener { di, i ->
                                dialog.dismiss()
                                val activity = dialog.ownerActivity as? NDCouponActivity
                                activity?.setup()
                            }
                    )
                }
                "DCC999" -> {
                    DialogUtil.showOKDialog(dialog.ownerActivity,
                            dialog.getStr("common_coupon_connect_ng_dcc999"),
                            DialogInterface.OnClickListener { di, i ->
                                dialog.dismiss()
                                val activity = dialog.ownerActivity as? NDCouponActivity
                                activity?.setup()
                            }
                    )
                }
                else -> {
                    // Unknown codes reuse the DCC999 message.
                    DialogUtil.showOKDialog(dialog.ownerActivity,
                            dialog.getStr("common_coupon_connect_ng_dcc999"),
                            DialogInterface.OnClickListener { di, i ->
                                dialog.dismiss()
                                val activity = dialog.ownerActivity as? NDCouponActivity
                                activity?.setup()
                            }
                    )
                }
            }
        } else {
            MaBaasApiUtil.checkApiFailure(null, dialog.ownerActivity, null)
            Toast.makeText(dialog.ownerActivity,
                    dialog.getStr("common_coupon_connect_failure"), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCompleted() {
        // A server time of 0 is treated as a failure. The error dialog is shown and the exchange
        // dialog below is not opened.
        dialog.serverTime = NDDateTimeUtil.nowByMaApi()
        if (dialog.serverTime == 0L) {
            // A plain Throwable is not a ResultCodeError, so onError takes its generic branch: the
            // API failure check and the connection-failure toast.
            onError(Throwable())
            return
        }
        // Under the Observer contract this runs after onNext, so for DCC000 or DCC100 the handler
        // message has already been sent or is waiting on the OK dialog.
        dialog.showExchangeDialog(button)
    }

    override fun onNext(result: MaBaasApiDownloadCommonCouponResult?) {
        progressDialog.dismiss()
        // A null result gets the DCC999 text, but only as an alert, without closing the detail
        // dialog.
        if (result == null) {
            DialogUtil.showAlertDialog(dialog.ownerActivity, dialog.getStr("common_coupon_connect_ng_dcc999"))
            return
        }
        if ("ok" == result.stat) {
            if ("DCC000" == result.result) {
                val id = result.commonCouponDownloadId
                dialog.downloadCommonCoupon(id)

                if (showOkDialog) {
                    DialogUtil.showOKDialog(dialog.ownerActivity,
                            dialog.getStr("common_coupon_download_result_ok"),
                            DialogInterface.OnClickListener { _, _ ->
                                val message = Message.obtain()
                                // The handler receives the whole download result as the message
                                // object, and only after OK is tapped.
                                message.obj = result
                                resultHandler.sendMessage(message)
                            }, false)
                } else {
                    val message = Message.obtain()
                    message.obj = result
                    resultHandler.sendMessage(message)
                }

            } else if ("DCC100" == result.result) {
                val id = result.commonCouponDownloadId
                // Both success codes register the download id first; DCC100 differs only in the
                // message text shown when showOkDialog is set.
                dialog.downloadCommonCoupon(id)

                if (showOkDialog) {
                    DialogUtil.showOKDialog(dialog.ownerActivity,
                            dialog.getStr("common_coupon_connect_ng_dcc100"),
                            DialogInterface.OnClickListener { _, _ ->
                                val message = Message.obtain()
                                message.obj = result
                                resultHandler.sendMessage(message)
                            }, false)
                } else {
                    val message = Message.obtain()
                    message.obj = result
                    resultHandler.sendMessage(message)
                }

            } else {
                // The thrown ResultCodeError carries the result code that onError switches on.
                throw NDCouponDetailDialog.ResultCodeError(result.result)
            }
        } else {
            // A stat other than ok skips the result codes and passes the result to the shared API
            // failure check.
            MaBaasApiUtil.checkApiFailure(result, dialog.ownerActivity, null)
        }
    }
}
