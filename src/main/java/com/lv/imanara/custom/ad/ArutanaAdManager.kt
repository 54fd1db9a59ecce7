/*
 * Wraps one interstitial ad and one video ad from the Arutana SDK for a single activity, creating
 * and configuring both on construction and tying them to the given lifecycle. Showing either ad
 * takes two steps: the public method only asks the SDK to preload, and the listener shows the ad
 * once it arrives. For interstitials, the caller's callback is kept in a shared field. It runs
 * when the ad closes or fails to load, or at once when no ad exists, and a stop event clears it
 * and dismisses the ad.
 */
package com.lv.imanara.custom.ad

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.seldedex.ma2.tools.logging.Plank
import io.norsavex.arutana.ArutanaErrorCode
import io.norsavex.arutana.interstitial.ArutanaInterstitial
import io.norsavex.arutana.interstitial.ArutanaInterstitialListener
import io.norsavex.arutana.video.ArutanaMovieAd
import io.norsavex.arutana.video.ArutanaMovieListener
import jp.fentevan.R

class ArutanaAdManager(activity: Activity, lifecycle: Lifecycle) {

    private var interstitial: ArutanaInterstitial? = null
    /**
     * Shared between showInterstitial, the interstitial listener and onStop. Each showInterstitial
     * call replaces it, and after onStop it is null, so a close arriving later runs nothing.
     */
    private var onCloseInterstitial: (() -> Unit)? = null
    private var video: ArutanaMovieAd? = null
    /**
     * Kept so the observer can unregister itself from this same lifecycle in onDestroy.
     */
    private val arutanaLifecycle = lifecycle

    private val lifecycleObserver = ArutanaLifecycleObserver()

    /**
     * The observer is registered before the ads are built, and each init method assigns its field
     * only after the listener is attached.
     */
    init {
        lifecycle.addObserver(lifecycleObserver)
        initInterstitial(activity)
        initVideo(activity)
    }

    fun showInterstitial(onCloseInterstitial: () -> Unit) {
        this.onCloseInterstitial = onCloseInterstitial
        val interstitial = this.interstitial
        if (interstitial == null) {
            onCloseInterstitial.invoke()
            return
        }

        // Preload only requests the ad. It is shown from arutanaInterstitialReceiveAd, and the
        // stored callback runs later from the close or failure listener.
        interstitial.preload()
    }

    fun showVideo() {
        // Does nothing when no video ad exists. Otherwise the listener shows the video once it is
        // received, and no caller callback is involved.
        video?.preload()
    }

    fun setUserId(userId: String) {
        // Forwards the same id to both ads, skipping either one that is missing.
        interstitial?.setUserId(userId)
        video?.setUserId(userId)
    }

    private fun initInterstitial(activity: Activity) {
        val ad = ArutanaInterstitial(activity)
        ad.setLocationId(activity.getString(R.string.arutana_ad_interstitial_id))

        // 必要に応じて広告の上下の位置を変えるようにする
        ad.setTopMargin(activity.resources.getInteger(R.integer.arutana_ad_interstitial_top_margin))

        ad.setEnableTestMode(false)

        ad.setAdListener(object : ArutanaInterstitialListener {
            override fun arutanaInterstitialReceiveAd(ad: ArutanaInterstitial?) {
                Plank.d("ArutanaAdManager:Interstitial arutanaInterstitialReceiveAd")
                // Reads the field rather than the ad parameter, so it shows whichever interstitial
                // this manager holds.
                interstitial?.show()
            }

            override fun arutanaInterstitialShowAd(ad: ArutanaInterstitial?) {
                Plank.d("ArutanaAdManager:Interstitial arutanaInterstitialShowAd")
            }

            override fun arutanaInterstitialDidTapAd(ad: ArutanaInterstitial?) {
                Plank.d("ArutanaAdManager:Interstitial arutanaInterstitialDidTapAd")
            }

            override fun arutanaInterstitialClose(ad: ArutanaInterstitial?) {
                Plank.d("ArutanaAdManager:Interstitial arutanaInterstitialClose")
                onCloseInterstitial?.invoke()
            }

            override fun arutanaInterstitialFailedToReceiveAd(
                interstitial: ArutanaInterstitial?,
                code: ArutanaErrorCode?
            ) {
                Plank.d("ArutanaAdManager:Interstitial onFailedToReceiveAd code = $code")
                // A load failure ends the flow the same way as a close, so the caller continues
                // even when no ad was shown.
                onCloseInterstitial?.invoke()
            }
        })

        this.interstitial = ad
    }

    private fun initVideo(activity: Activity) {
        val ad = ArutanaMovieAd(activity)
        ad.setLocationId(activity.getString(R.string.arutana_ad_video_id))

        // 必要に応じて広告の上下の位置を変えるようにする
        ad.setBottomMargin(activity.resources.getInteger(R.integer.arutana_ad_video_bottom_margin))

        ad.setEnableTestMode(false)
        ad.setAdListener(object : ArutanaMovieListener {
            override fun arutanaMovieReceiveAd() {
                Plank.d("ArutanaAdManager:Video arutanaMovieReceiveAd")
                // Shows the video as soon as a preload from showVideo succeeds; failures are only
                // logged.
                video?.show()
            }

            override fun arutanaMovieShowAd() {
                Plank.d("ArutanaAdManager:Video arutanaMovieShowAd")
            }

            override fun arutanaMovieDidTapAd() {
                Plank.d("ArutanaAdManager:Video arutanaMovieDidTapAd")
            }

            override fun arutanaMovieClose() {
                Plank.d("ArutanaAdManager:Video arutanaMovieClose")
            }

            override fun arutanaMovieStartFull() {
                Plank.d("ArutanaAdManager:Video arutanaMovieStartFull")
            }

            override fun arutanaMovieEndFull() {
                Plank.d("ArutanaAdManager:Video arutanaMovieEndFull")
            }

            override fun arutanaMovieFailedToReceiveAd(code: ArutanaErrorCode?) {
                Plank.d("ArutanaAdManager:Video arutanaMovieFailedToReceiveAd code = $code")
            }
        })

        this.video = ad
    }

    inner class ArutanaLifecycleObserver : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            Plank.d("ArutanaAdManager:onCreate")
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            Plank.d("ArutanaAdManager:onStart")
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            Plank.d("ArutanaAdManager:onResume")
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            Plank.d("ArutanaAdManager:onPause")
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            Plank.d("ArutanaAdManager:onStop")
            // Cleared before dismissing, so if dismissing or a later close reaches
            // arutanaInterstitialClose, no stale callback runs.
            onCloseInterstitial = null
            interstitial?.dismiss()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            Plank.d("ArutanaAdManager:onDestroy")
            // Removes the observers so neither lifecycle keeps this manager or the video ad, and
            // with it the activity, reachable after destroy.
            arutanaLifecycle.removeObserver(lifecycleObserver)
            video?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        }
    }
}
