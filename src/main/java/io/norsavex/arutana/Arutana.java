/*
 * Shows a banner ad as a RelativeLayout holding a single ArutanaImageView. Callers set the
 * location id, user id and test or dev flags, then call start, which copies those values into a
 * banner ad request. The result comes back to ArutanaAdRequestListener. On success that listener
 * calls showAd, which wires the click, loads the image and sends the impression; on error it
 * clears the image, as stop does. Settings changed after start do not affect a request already
 * sent, though showAd reads locationId when it runs.
 */
package io.norsavex.arutana;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.norsavex.arutana.utils.ArutanaAPIClient;
import io.norsavex.arutana.utils.ArutanaUtils;
import io.norsavex.arutana.utils.DataManager;
import io.norsavex.arutana.utils.params.request.HttpBody;
import io.norsavex.arutana.utils.params.response.Ad;
import io.norsavex.arutana.view.ArutanaImageView;

public class Arutana extends RelativeLayout {
    /**
     * Package-private so ArutanaAdRequestListener can clear it on error.
     */
    final ArutanaImageView imageView;
    private final Context context;
    private String locationId = null;
    private String userId = null;
    private boolean enableTestMode = false;
    private boolean enableDevMode = false;
    /**
     * Package-private so ArutanaAdRequestListener can read it. It is also read by click handling
     * each time an event fires, so a listener set after start still receives later events. Null
     * means no notifications.
     */
    ArutanaListener adListener;

    public Arutana(Context context) {
        super(context);
        new Point(AdFrameSize.SP.getWidth(), AdFrameSize.SP.getHeight());
        adListener = null;
        DataManager.load(context);
        this.context = context;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView = new ArutanaImageView(context);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With FIT_CENTER and adjusted bounds, the view's height follows the image's aspect ratio
        // inside the full-width, wrap-content frame.
        imageView.setAdjustViewBounds(true);
        addView(imageView);
    }

    /**
     * 広告を<b>表示</b>します。
     * <p>
     * 読み込みが完了すると、ArutanaListener#onReceiveAd で成功が通知されます。
     * エラーの場合は、ArutanaListener#onFailedToReceiveAd で失敗が通知されます。
     *
     * @see ArutanaListener
     */
    public void start() {
        // Takes a snapshot of the current settings; locationId and userId are null unless set
        // beforehand.
        ArutanaAPIClient.SdkInputData input = new ArutanaAPIClient.SdkInputData(locationId, userId, enableTestMode, enableDevMode);
        new ArutanaAPIClient(HttpBody.AdType.Banner, input, getContext(), new ArutanaAdRequestListener(this)).adRequest();
    }

    /**
     * 広告を<b>非表示</b>にします。
     */
    public void stop() {
        imageView.setImageDrawable(null);
        imageView.setOnClickListener(null);
    }

    final void showAd(Ad ad) {
        final String url = ad.link.url;

        // A click does nothing when the ad has no link URL; otherwise it opens the URL and then
        // notifies the listener.
        imageView.setOnClickListener((View v) -> {
            if (url != null) {
                ArutanaUtils.openUrl(this.context, url);

                ArutanaListener listener = this.adListener;
                if (listener != null) {
                    listener.onClickAd();
                }
            }
        });

        final String mainImageUrl = ad.creative.mainImageUrl;
        // Loading is posted to the view's message queue rather than run on the caller's thread.
        imageView.post(() -> imageView.loadUrl(mainImageUrl));

        // この広告はインプレッションされた
        ArutanaAPIClient.impRequest(locationId, ad.trackers.imp);
    }

    @SuppressWarnings("unused")
    public ArutanaListener getAdListener() {
        return this.adListener;
    }

    @SuppressWarnings("unused")
    public String getLocationId() {
        return locationId;
    }

    @SuppressWarnings("unused")
    public boolean isEnableDevMode() {
        return enableDevMode;
    }

    @SuppressWarnings("unused")
    public boolean isEnableTestMode() {
        return enableTestMode;
    }

    @SuppressWarnings("unused")
    public void setAdBackGroundColor(final int color) {
        setBackgroundColor(color);
    }

    @SuppressWarnings("unused")
    public void setAdFrameSize(final AdFrameSize adFrameSize) {
        new Point(adFrameSize.getWidth(), adFrameSize.getHeight());
    }

    @SuppressWarnings("unused")
    public void setAdListener(final ArutanaListener adListener) {
        this.adListener = adListener;
    }

    public void setEnableDevMode(boolean enableDevMode) {
        this.enableDevMode = enableDevMode;
    }

    @SuppressWarnings("unused")
    public void setEnableTestMode(boolean enableTestMode) {
        this.enableTestMode = enableTestMode;
    }

    public void setLocationId(final String locationId) {
        this.locationId = locationId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public enum AdFrameSize {
        /**
         * width：320、height：100
         */
        SP(320, 100);
        private final int width;
        private final int height;

        AdFrameSize(final int width, final int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return this.height;
        }

        @SuppressWarnings("unused")
        public Point getPoint() {
            // Builds a new Point on each call from the stored size, 320 by 100 for SP.
            return new Point(this.width, this.height);
        }

        public int getWidth() {
            return this.width;
        }
    }
}
