/*
 * Unpacks the publish-coupon broadcast extras and forwards them to an optional listener; with a
 * null listener the broadcast is ignored.
 */
package jp.fentevan.campaign

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PublishCouponSuccessReceiver(private var mListener: Listener?): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val stat: String? = intent?.getStringExtra(KEY_STAT)
        val publishCode = intent?.getStringExtra(KEY_PUBLISH_CODE)
        // A null intent or missing extra yields false; stat and publishCode come through as null
        // in the same cases.
        val isSuccess= intent?.getBooleanExtra(KEY_PUBLISH_SUCCESS, false) ?: false

        mListener?.onPublishCouponSuccess(stat, publishCode, isSuccess)
    }

    interface Listener {
        fun onPublishCouponSuccess(stat: String?, publishCode: String?, publishSuccess: Boolean)
    }

    companion object {
        const val KEY_STAT = "stat"
        const val KEY_PUBLISH_CODE = "publishCode"
        const val KEY_PUBLISH_SUCCESS = "publishSuccess"
        const val ACTION = "ACTION_PUBLISH_COUPON_SUCCESS"
    }
}
