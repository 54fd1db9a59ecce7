/*
 * A function object that ignores the CommonCoupon it gets and shows the button's barcode, then
 * refreshes the remaining time and close date.
 */
package jp.fentevan.coupon

import android.widget.Button

import com.lv.imanara.core.maapi.result.entity.CommonCoupon

class PrizeShowBarcodeCallback(
    private val dialog: NDCouponDetailDialog,
    private val button: Button
) : (CommonCoupon) -> Unit {

    override fun invoke(it: CommonCoupon) {
        dialog.showBarcode(button)
        dialog.setCouponRemainTime()
        dialog.setCouponCloseDate(true)
    }

}
