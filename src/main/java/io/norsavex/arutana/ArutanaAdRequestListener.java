/*
 * Relays an ad request result to an Arutana view. On success it shows the ad, then calls
 * onReceiveAd; on error it clears the image and click handler, then calls onFailedToReceiveAd with
 * the code. Notifications are skipped when no listener is set, and the throwable is dropped.
 */
package io.norsavex.arutana;

import io.norsavex.arutana.utils.ArutanaAPIClient;
import io.norsavex.arutana.utils.params.response.Ad;

class ArutanaAdRequestListener implements ArutanaAPIClient.ArutanaAPIClientListener {
    final Arutana outer;

    ArutanaAdRequestListener(Arutana arutana) {
        outer = arutana;
    }

    @Override
    public void onSuccess(Ad ad) {
        outer.showAd(ad);

        // 広告読み込みが成功したことを通知
        ArutanaListener listener = outer.adListener;
        if (listener != null) {
            listener.onReceiveAd();
        }
    }

    @Override
    public void onError(ArutanaErrorCode code, Throwable throwable) {
        outer.imageView.setImageDrawable(null);
        outer.imageView.setOnClickListener(null);

        // 広告読み込みが失敗したことを通知
        ArutanaListener listener = outer.adListener;
        if (listener != null) {
            listener.onFailedToReceiveAd(code);
        }
    }
}
