/*
 * Shows one coupon detail dialog at a time and runs a five-minute usage countdown for coupons of
 * types "1", "2", "5", "7" and "8". Start times live in per-type maps on the shared
 * NDCouponCountDownManager. The dialog calls back through its condition listener into
 * startCountDown(coupon, …), which decides whether to start, resume or expire the countdown. It
 * then calls startCountDown(isMaTime, activity), whose listener sends ticks and expiry to
 * whichever dialog is currently held. An age-restriction check based on saved user info sits
 * alongside.
 */
package jp.fentevan.coupon

import android.app.Activity
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.maapi.result.entity.CommonCoupon
import jp.fentevan.api.NDLocalSavedRecord
import jp.fentevan.basic.NDDateTimeUtil
import jp.fentevan.jre_point.NDJREPointMemberStatus

/**
 * クーポンに関するUtility
 */
object NDCouponUtil {

    /**
     * Shared singleton whose start-time maps outlive each dialog, so reopening a coupon resumes
     * from the stored start instead of restarting.
     */
    val couponManager: NDCouponCountDownManager = NDCouponCountDownManager.instance

    /**
     * Holds only the most recent dialog; countdown ticks and expiry go to whatever this holds at
     * that moment and are dropped while it is null.
     */
    private var couponDetailDialog: NDCouponDetailDialog? = null

    /**
     * クーポン詳細ダイアログ表示
     *
     * @param maActivity MAActivity
     * @param commonCoupon CommonCoupon
     * @return Dialog
     */
    fun showCouponDetailDialog(
        maActivity: MAActivity,
        commonCoupon: CommonCoupon
    ): NDCouponDetailDialog {
        // Closing the previous dialog first keeps a single dialog as the target of countdown
        // callbacks.
        couponDetailDialog?.dismiss()

        couponDetailDialog =
            NDCouponDetailDialog(maActivity, commonCoupon, object : NDCouponDetailDialog.OnCouponConditionUpdateListener {

                override fun startCountDown(
                    callbackOnStart: (commonCoupon: CommonCoupon) -> Unit,
                    callbackOnExpired: (commonCoupon: CommonCoupon) -> Unit
                ) {
                    // Passes onDownloaded as false, so a coupon with no stored start time gets one
                    // now and its timer begins.
                    NDCouponUtil.startCountDown(
                        commonCoupon,
                        callbackOnStart,
                        callbackOnExpired,
                        false,
                        maActivity
                    )
                }

                override fun onDownloaded(
                    callbackOnStart: (commonCoupon: CommonCoupon) -> Unit,
                    callbackOnExpired: (commonCoupon: CommonCoupon) -> Unit
                ) {
                    // Passes onDownloaded as true, so an already started countdown resumes but a
                    // coupon with no stored start time stays unstarted.
                    NDCouponUtil.startCountDown(
                        commonCoupon,
                        callbackOnStart,
                        callbackOnExpired,
                        true,
                        maActivity
                    )
                }

                // Returns null for an exchanged coupon or an unhandled type, otherwise whether a
                // start time is stored. Keys must match those startCountDown builds: the plain id
                // for types 1 and 2, type plus exchangeId for 5 and 7 (type "5", exchangeId "12"
                // gives "5_12"), type plus commonCouponId for 8.
                override fun isCountDownStarted(): Boolean? {
                    return when (commonCoupon.couponType) {
                        "1" -> {
                            val couponKey = commonCoupon.commonCouponId

                            if (commonCoupon.isExchanged) {
                                return null
                            }

                            return couponManager.commonCouponStartTimeMap[couponKey] != null
                        }

                        "2" -> {
                            val couponKey = commonCoupon.commonCouponId

                            if (commonCoupon.isExchanged) {
                                return null
                            }

                            return couponManager.individualCouponStartTimeMap[couponKey] != null
                        }

                        "5" -> {
                            val couponKey = "${commonCoupon.couponType}_${commonCoupon.exchangeId}"

                            if (commonCoupon.isExchanged) {
                                return null
                            }

                            return couponManager.stampPrizeCouponStartTimeMap[couponKey] != null
                        }

                        "7" -> {
                            val couponKey = "${commonCoupon.couponType}_${commonCoupon.exchangeId}"

                            if (commonCoupon.isExchanged) {
                                return null
                            }

                            return couponManager.scratchCouponStartTimeMap[couponKey] != null
                        }

                        "8" -> {
                            val couponKey = "${commonCoupon.couponType}_${commonCoupon.commonCouponId}"

                            if (commonCoupon.isExchanged) {
                                return null
                            }

                            return couponManager.pointPrizeStartTimeMap[couponKey] != null
                        }

                        else -> null
                    }
                }

                // Exchange and update events need no action from this listener.
                override fun onExchanged() {
                }

                override fun onUpdated() {
                }
            }
            ).also {
                // The back key and outside touches cannot close it. Whenever it is dismissed, the
                // screen returns to the user's own brightness setting.
                it.setCancelable(false)

                it.setOnDismissListener {
                    CoreUtil.stopToUserSetBrightness()
                }

                it.show()
            }

        // Safe to unwrap because the field was assigned just above on this same call.
        return couponDetailDialog!!
    }

    /**
     * Every branch follows the same steps with its own map and key. An exchanged coupon whose key
     * has no running countdown loses its stored start and is expired. With no start time, a
     * download returns at once; otherwise the current time is stored and the full 300000 ms (five
     * minutes) begins. With a start time, remain = start + 300000 − now. For example, start
     * 1,000,000 and now 1,120,000 give 180,000 ms. A null or other type does nothing.
     */
    fun startCountDown(
        commonCoupon: CommonCoupon,
        callbackOnStart: (commonCoupon: CommonCoupon) -> Unit,
        callbackOnExpired: (commonCoupon: CommonCoupon) -> Unit,
        onDownloaded: Boolean,
        activity: Activity
    ) {
        // Read once so the stored start time and the remaining time use the same instant.
        val nowMillis = NDDateTimeUtil.nowMillis()

        commonCoupon.couponType?.let {
            when (it) {
                "1" -> {
                    val couponKey = NDCouponCountDownManager.CouponKey(commonCoupon.commonCouponId, commonCoupon.couponType)
                    // isNowCountDownCoupon lets an exchanged coupon whose countdown is already
                    // running keep counting instead of expiring at once.
                    if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(couponKey)) {
                        couponManager.commonCouponStartTimeMap.remove(couponKey.couponId)
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }

                    val startTime = couponManager.commonCouponStartTimeMap[couponKey.couponId]

                    val millisUntilFinished = if (startTime == null) {
                        // ダウンロード時はカウントダウン開始しない
                        if (onDownloaded) {
                            return
                        }

                        // The start is stored before the callback, so a later call finds it and
                        // resumes rather than restarting.
                        couponManager.commonCouponStartTimeMap[couponKey.couponId] = nowMillis
                        callbackOnStart(commonCoupon)

                        300000L
                    } else {
                        // 開始から5分で期限切れ
                        val remain =
                            startTime + 300000L - nowMillis

                        // A remainder of exactly zero counts as expired.
                        if (remain <= 0) {
                            callbackOnExpired(commonCoupon)
                            expireCoupon(commonCoupon)
                            return
                        } else {
                            callbackOnStart(commonCoupon)
                        }

                        remain
                    }

                    if (millisUntilFinished <= 0) {
                        expireCoupon(commonCoupon)
                        return
                    } else {
                        // Hands the ticking to the manager with isMaTime set to false.
                        startCountDown(false, activity)
                    }
                }
                "2" -> {
                    val couponKey = NDCouponCountDownManager.CouponKey(commonCoupon.commonCouponId, commonCoupon.couponType)
                    if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(couponKey)) {
                        couponManager.individualCouponStartTimeMap.remove(couponKey.couponId)
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }

                    val startTime = couponManager.individualCouponStartTimeMap[couponKey.couponId]

                    val millisUntilFinished = if (startTime == null) {
                        // ダウンロード時はカウントダウン開始しない
                        if (onDownloaded) {
                            return
                        }

                        couponManager.individualCouponStartTimeMap[couponKey.couponId] = nowMillis
                        callbackOnStart(commonCoupon)

                        300000L
                    } else {
                        val remain = startTime + 300000L - nowMillis

                        if (remain <= 0) {
                            callbackOnExpired(commonCoupon)
                            expireCoupon(commonCoupon)
                            return
                        } else {
                            callbackOnStart(commonCoupon)
                        }

                        remain
                    }

                    if (millisUntilFinished <= 0) {
                        expireCoupon(commonCoupon)
                    } else {
                        startCountDown(false, activity)
                    }
                }
                "5" -> {
                    // Type 5 is keyed by exchange id, so separate exchanges of the same coupon are
                    // timed separately.
                    val couponKey = NDCouponCountDownManager.CouponKey("${commonCoupon.couponType}_${commonCoupon.exchangeId}", commonCoupon.couponType)
                    if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(couponKey)) {
                        couponManager.stampPrizeCouponStartTimeMap.remove(couponKey.couponId)
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }

                    val startTime = couponManager.stampPrizeCouponStartTimeMap[couponKey.couponId]

                    val millisUntilFinished = if (startTime == null) {
                        // ダウンロード時はカウントダウン開始しない
                        if (onDownloaded) {
                            return
                        }

                        couponManager.stampPrizeCouponStartTimeMap[couponKey.couponId] = nowMillis
                        callbackOnStart(commonCoupon)

                        300000L
                    } else {
                        val remain = startTime + 300000L - nowMillis

                        if (remain <= 0) {
                            callbackOnExpired(commonCoupon)
                            expireCoupon(commonCoupon)
                            return
                        } else {
                            callbackOnStart(commonCoupon)
                        }

                        remain
                    }

                    if (millisUntilFinished <= 0) {
                        expireCoupon(commonCoupon)
                    } else {
                        startCountDown(false, activity)
                    }
                }
                "7" -> {
                    // Type 7 uses the same type-plus-exchange-id key form as type 5, but in the
                    // scratch map.
                    val couponKey = NDCouponCountDownManager.CouponKey("${commonCoupon.couponType}_${commonCoupon.exchangeId}", commonCoupon.couponType)
                    if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(couponKey)) {
                        couponManager.scratchCouponStartTimeMap.remove(couponKey.couponId)
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }

                    val startTime = couponManager.scratchCouponStartTimeMap[couponKey.couponId]

                    val millisUntilFinished = if (startTime == null) {
                        // ダウンロード時はカウントダウン開始しない
                        if (onDownloaded) {
                            return
                        }

                        couponManager.scratchCouponStartTimeMap[couponKey.couponId] = nowMillis
                        callbackOnStart(commonCoupon)

                        300000L
                    } else {
                        val remain = startTime + 300000L - nowMillis

                        if (remain <= 0) {
                            callbackOnExpired(commonCoupon)
                            expireCoupon(commonCoupon)
                            return
                        } else {
                            callbackOnStart(commonCoupon)
                        }

                        remain
                    }

                    if (millisUntilFinished <= 0) {
                        expireCoupon(commonCoupon)
                    } else {
                        startCountDown(false, activity)
                    }
                }
                "8" -> {
                    // Type 8 keys on its prize id, which PrizeCoupon copies into commonCouponId.
                    val couponKey = NDCouponCountDownManager.CouponKey("${commonCoupon.couponType}_${commonCoupon.commonCouponId}", commonCoupon.couponType)
                    if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(couponKey)) {
                        couponManager.pointPrizeStartTimeMap.remove(couponKey.couponId)
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }

                    val startTime = couponManager.pointPrizeStartTimeMap[couponKey.couponId]

                    val millisUntilFinished = if (startTime == null) {
                        // ダウンロード時はカウントダウン開始しない
                        if (onDownloaded) {
                            return
                        }

                        couponManager.pointPrizeStartTimeMap[couponKey.couponId] = nowMillis
                        callbackOnStart(commonCoupon)

                        300000L
                    } else {
                        val remain = startTime + 300000L - nowMillis

                        if (remain <= 0) {
                            callbackOnExpired(commonCoupon)
                            expireCoupon(commonCoupon)
                            return
                        } else {
                            callbackOnStart(commonCoupon)
                        }

                        remain
                    }

                    if (millisUntilFinished <= 0) {
                        expireCoupon(commonCoupon)
                    } else {
                        startCountDown(false, activity)
                    }
                }
            }
        }
    }

    /**
     * Only the dialog currently held is told; with no dialog shown, nothing happens.
     */
    fun expireCoupon(commonCoupon: CommonCoupon) {
        couponDetailDialog?.expireCoupon(commonCoupon.commonCouponId, commonCoupon.couponType)
    }

    /**
     * onUpdate passes the remaining milliseconds for a key to the dialog. onFinish marks that
     * coupon expired in the dialog and then lets the manager finish its countdown.
     */
    fun startCountDown(isMaTime: Boolean, activity: Activity) {
        couponManager.startCountDown(object : NDCouponCountDownManager.CountDownListener {
            override fun onUpdate(
                couponKey: NDCouponCountDownManager.CouponKey,
                millisUntilFinished: Long
            ) {
                couponDetailDialog?.updateCountDown(
                    couponKey.couponId,
                    couponKey.couponType,
                    millisUntilFinished
                )
            }

            override fun onFinish(couponKey: NDCouponCountDownManager.CouponKey) {
                couponDetailDialog?.expireCoupon(couponKey.couponId, couponKey.couponType)

                // Runs after the dialog has shown the expiry.
                couponManager.finishCountDown()
            }
        }, isMaTime, activity)
    }

    /**
     * 20歳未満かどうかチェック
     */
    fun isAgeRestriction(userInfo: NDLocalSavedRecord?): Boolean {
        // ユーザ情報が取れない場合は制限対象とする
        if (userInfo == null) {
            // Returns true (restricted) unless user info exists, JRE POINT is linked and the age
            // is at least 20.
            return true
        }

        // JRE POINT連携済みでない場合は制限対象とする
        if (userInfo.jrepointStatus != NDJREPointMemberStatus.LINKED.status) {
            return true
        }

        // A missing age counts as restricted. An age of 19 returns true, while 20 reaches the
        // final false.
        userInfo.age?.let {
            val age = it.toInt()
            if (age < 20) {
                return true
            }
        } ?: return true

        return false
    }
}
