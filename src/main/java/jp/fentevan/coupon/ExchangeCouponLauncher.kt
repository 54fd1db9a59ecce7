package jp.fentevan.coupon

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import jp.fentevan.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts the coupon countdown; on tick the barcode is shown, on finish it is hidden.
 */
fun CoroutineScope.launchExchangeCoupon(
        dialog: NDCouponDetailDialog,
        button: Button): Job = launch {
    // The first block runs on each tick and the second runs once when the countdown ends.
    dialog.listener.startCountDown(
            {
                dialog.showBarcode(button)
                dialog.setCouponRemainTime()
                dialog.setCouponCloseDate(true)
            },
            {
                dialog.setCouponCloseDate()
                val countTextView = button.rootView.findViewById<TextView>(R.id.text_remain)
                // Once time runs out the remaining-time label shows "終了", the barcode and its
                // warning are hidden, and the after-exchange image is shown.
                countTextView?.text = "終了"
                // The views are looked up under the button's root view, and a missing view is skipped
                // through the safe call.
                button.rootView.findViewById<LinearLayout>(R.id.container_barcode)?.visibility = View.GONE
                button.rootView.findViewById<TextView>(R.id.textview_barcode_warning)?.visibility = View.GONE
                button.rootView.findViewById<ImageView>(R.id.exchange_after_imageView)?.visibility = View.VISIBLE
            }

    )
}
