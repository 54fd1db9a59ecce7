/*
 * Callbacks an interstitial uses to report ad received, load failure, display, tap and close;
 * received and failed are delivered through runOnUiThread.
 */
package io.norsavex.arutana.interstitial;

import io.norsavex.arutana.ArutanaErrorCode;

public interface ArutanaInterstitialListener {
    void arutanaInterstitialReceiveAd(ArutanaInterstitial interstitial);
    void arutanaInterstitialFailedToReceiveAd(ArutanaInterstitial interstitial, ArutanaErrorCode errorCode);
    void arutanaInterstitialShowAd(ArutanaInterstitial interstitial);
    void arutanaInterstitialDidTapAd(ArutanaInterstitial interstitial);
    void arutanaInterstitialClose(ArutanaInterstitial interstitial);
}
