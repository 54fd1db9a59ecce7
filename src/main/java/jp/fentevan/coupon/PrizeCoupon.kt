/*
 * Presents PrizeData as a CommonCoupon of type "8" by copying its prize fields into the common
 * fields, so prize coupons share the same dialog and countdown code.
 */
package jp.fentevan.coupon

import com.lv.imanara.core.maapi.result.entity.CommonCoupon
import com.lv.imanara.core.maapi.result.entity.PrizeData

class PrizeCoupon(

    /**
     * 景品データ.
     */
    prizeData: PrizeData

) : CommonCoupon() {

    /**
     * Reassigning this later does not refresh the fields copied in init.
     */
    var prizeData: PrizeData = prizeData

    init {
        couponType = "8"
        commonCouponId = prizeData.prizeId
        commonCouponTitle = prizeData.prizeTitle
        commonCouponImageUrl = prizeData.prizeImage
        commonCouponText = prizeData.prizeText
        noticeText = prizeData.prizeNoticeText
        closeDate = prizeData.prizeCloseDay
        barcode = prizeData.barcode
        barcodeImageUrl = prizeData.barcodeImage
        exchangeType = prizeData.exchangeType
    }
}
