/*
 * Loads one interstitial ad in the background and shows it as a full-window popup over the host
 * activity. preload runs requestAd on a new thread, which passes the placement, user id and test
 * flag to the API client. The client's callbacks store the Ad and report to the listener on the UI
 * thread. show posts displayAdIfReady, which starts the image load and posts showAd to size and
 * open the popup and fire the impression trackers. The ad, adRequested and adTapped fields are
 * shared across these steps, and dismiss resets them; the close button and the onPause/onResume
 * hooks both call dismiss.
 */
package io.norsavex.arutana.interstitial;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;

import io.norsavex.arutana.ArutanaErrorCode;
import io.norsavex.arutana.R;
import io.norsavex.arutana.utils.ArutanaAPIClient;
import io.norsavex.arutana.utils.ArutanaUtils;
import io.norsavex.arutana.utils.DataManager;
import io.norsavex.arutana.utils.params.request.HttpBody;
import io.norsavex.arutana.utils.params.response.Ad;
import io.norsavex.arutana.utils.params.response.Trackers;
import io.norsavex.arutana.view.ArutanaImageView;

public class ArutanaInterstitial {
    private final Activity activity;
    private final LinearLayout contentLayout;
    private final FrameLayout interstitialFrame;
    private final CardView adCard;
    private final CardView imageContainer;
    private final ArutanaImageView adImage;
    private final Button linkButton;

    private ArutanaInterstitialListener listener;

    private String locationId = null;
    private String userId = null;
    private boolean testMode = false;
    /**
     * Set only by setTopMargin, which converts its dp argument to pixels and applies the result as
     * the frame's top margin.
     */
    private int topMarginPx = -9999;
    /**
     * Fraction of the window width given to the square ad image; setWidth(80) stores 0.8.
     */
    private double widthRatio = 0.8;
    private int adTextColor = Color.BLACK;

    private PopupWindow popupWindow = null;

    /**
     * Stays null until the API client reports success; show and the click handlers do nothing
     * while it is null.
     */
    Ad ad = null;
    /**
     * Blocks a second request while one is pending or an ad is held; only dismiss clears it.
     */
    boolean adRequested = false;
    /**
     * Set when the user opens the ad link; it decides whether onPause or onResume closes the
     * popup.
     */
    private boolean adTapped = false;

    /**
     * Posted with runOnUiThread so the listener runs on the UI thread, whichever thread the client
     * callback arrives on.
     */
    private void notifyAdFailed(ArutanaErrorCode errorCode) {
        this.activity.runOnUiThread(() -> {
            if (this.listener != null) {
                this.listener.arutanaInterstitialFailedToReceiveAd(this, errorCode);
            }
        });
    }

    /**
     * Clears all ad state so a later preload can request again; the close callback fires even if
     * the popup was never shown.
     */
    public void dismiss() {
        if (popupWindow != null) {
            this.popupWindow.dismiss();
        }

        this.ad = null;
        this.adRequested = false;
        this.adTapped = false;

        if (this.listener != null) {
            this.listener.arutanaInterstitialClose(this);
        }
    }

    final void notifyAdReceived() {
        this.activity.runOnUiThread(() -> {
            if (this.listener != null) {
                this.listener.arutanaInterstitialReceiveAd(this);
            }
        });
    }

    /**
     * The ad is cleared before the request so show returns false until the new response arrives;
     * the last constructor argument keeps dev mode off for every request made here.
     */
    private void requestAd() {
        if (this.adRequested) {
            return;
        }
        this.adRequested = true;
        this.ad = null;

        var sdkInputData = new ArutanaAPIClient.SdkInputData(locationId, this.userId, this.testMode, false);
        var adClient = new ArutanaAPIClient(HttpBody.AdType.Interstitial, sdkInputData, activity, new ArutanaAPIClient.ArutanaAPIClientListener() {

            @Override
            public void onSuccess(Ad ad) {
                ArutanaInterstitial.this.ad = ad;
                ArutanaInterstitial.this.notifyAdReceived();
            }

            @Override
            public void onError(ArutanaErrorCode errorCode, Throwable throwable) {
                ArutanaInterstitial.this.notifyAdFailed(errorCode);
            }
        });

        adClient.adRequest();
    }

    /**
     * Notifies the listener, opens the ad link in a Custom Tab, then marks the ad as tapped so the
     * coming onPause keeps the popup and onResume closes it.
     */
    private void onAdFrameClicked(View view) {
        if (ad == null) return;

        if (this.listener != null) {
            this.listener.arutanaInterstitialDidTapAd(this);
        }

        ArutanaUtils.openUrl(this.activity, ad.link.url);
        this.adTapped = true;
    }

    /**
     * Behaves like a tap on the frame, so both targets count as the same tap for the listener.
     */
    private void onLinkButtonClicked(View view) {
        if (ad == null) return;

        if (this.listener != null) {
            this.listener.arutanaInterstitialDidTapAd(this);
        }

        ArutanaUtils.openUrl(this.activity, ad.link.url);
        this.adTapped = true;
    }

    /**
     * Example: window width 1080 px, widthRatio 0.8, side margins 20 + 20 gives an image of 864 −
     * 40 = 824 px square. The popup covers the full window. impRequest then raises the frequency
     * count and fires the impression trackers.
     */
    private void showAd(Trackers trackers) {
        if (popupWindow != null && this.ad != null) {
            if (!activity.isFinishing()) {
                var lp = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
                var margin = lp.leftMargin + lp.rightMargin;
                var sz = (int) (ArutanaUtils.getFullscreenSize(activity, false).getWidth() * widthRatio) - margin;
                var imageLayoutParams = adImage.getLayoutParams();
                imageLayoutParams.width = sz;
                imageLayoutParams.height = sz;
                adImage.setLayoutParams(imageLayoutParams);

                var size = ArutanaUtils.getFullscreenSize(activity, false);
                popupWindow.setWidth(size.getWidth());
                popupWindow.setHeight(size.getHeight());
            }

            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.showAtLocation(contentLayout, Gravity.NO_GRAVITY, 0, 0);

            ArutanaAPIClient.impRequest(locationId, trackers.imp);

            if (this.listener != null) {
                this.listener.arutanaInterstitialShowAd(this);
            }
        }
    }

    /**
     * DataManager.load runs first so persisted placement settings and frequency counts are
     * available to later requests. The layout is inflated once and reused for every ad this
     * instance shows.
     */
    public ArutanaInterstitial(Activity activity) {
        DataManager.load(activity);

        this.activity = activity;
        this.contentLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.interstitial_view, null);

        this.interstitialFrame = contentLayout.findViewById(R.id.interstitial);
        this.interstitialFrame.setOnClickListener(this::onAdFrameClicked);
        this.adCard = contentLayout.findViewById(R.id.card);

        this.imageContainer = contentLayout.findViewById(R.id.image_container);

        this.adImage = contentLayout.findViewById(R.id.image);

        this.linkButton = contentLayout.findViewById(R.id.link_button);
        this.linkButton.setTextColor(this.adTextColor);
        // Text colour, border and tint all use adTextColor; setAdTextColor repeats these three
        // steps when the colour changes.
        this.linkButton.setBackground(ArutanaUtils.createBorderRadiusDrawable(activity, this.adTextColor, 16, 1));
        this.linkButton.setBackgroundTintList(ColorStateList.valueOf(this.adTextColor));
        this.linkButton.setOnClickListener(this::onLinkButtonClicked);

        var closeButton = contentLayout.findViewById(R.id.close_button);
        closeButton.setOnClickListener((v) -> dismiss());

        this.popupWindow = new PopupWindow(activity);
        // A colour value of 0 gives a fully transparent background, so only the inflated layout is
        // visible.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setContentView(contentLayout);
        // Being focusable lets the popup take touch and key input away from the activity while it
        // is open.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setClippingEnabled(true);
        this.popupWindow.setAnimationStyle(R.style.PopupAnimation);

        this.contentLayout.setClickable(true);

        setAdBackgroundColor(Color.WHITE);
    }

    /**
     * Reads the field into a local so every later step uses the same Ad. It returns silently when
     * there is no ad, the activity is finishing, or there is no window.
     */
    private void displayAdIfReady() {
        var ad = this.ad;
        if (ad == null) {
            return;
        }

        if (this.activity.isFinishing()) {
            return;
        }

        var window = this.activity.getWindow();
        if (window == null) {
            return;
        }

        var creative = ad.creative;
        // Both steps are posted so they run on the view's message queue after the current UI pass.
        adImage.post(() -> {
            adImage.loadUrl(creative.mainImageUrl);
        });

        var trackers = ad.trackers;
        window.getDecorView().post(() -> this.showAd(trackers));
    }

    /**
     * Leaving the activity without a tap closes the ad; after a tap, the pause comes from the
     * Custom Tab opening, so the popup stays.
     */
    public void onPause() {
        if (!this.adTapped) {
            dismiss();
        }
    }

    /**
     * Returning from the Custom Tab after a tap closes the ad.
     */
    public void onResume() {
        if (this.adTapped) {
            dismiss();
        }
    }

    /**
     * A call while an ad is pending or held returns at once, because requestAd checks adRequested.
     */
    public void preload() {
        // start thread
        new Thread(this::requestAd).start();
    }

    public void setAdBackgroundColor(int color) {
        adCard.setBackground(ArutanaUtils.createBackgroundRadiusDrawable(this.activity, color, 16));
    }

    public void setAdListener(ArutanaInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdTextColor(int color) {
        this.adTextColor = color;
        this.linkButton.setTextColor(this.adTextColor);
        this.linkButton.setBackground(ArutanaUtils.createBorderRadiusDrawable(this.activity, this.adTextColor, 16, 1));
        this.linkButton.setBackgroundTintList(ColorStateList.valueOf(this.adTextColor));
    }

    public void setEnableDevMode(boolean value) {
        this.testMode = value;
    }

    public void setEnableTestMode(boolean value) {
        this.testMode = value;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * Example: 20 dp at density 2.0 gives 40 px. The frame is pinned to the top centre instead of
     * the layout's own gravity.
     */
    public void setTopMargin(int topMargin) {
        this.topMarginPx = (int)ArutanaUtils.convertDp2Px(topMargin, this.activity);

        this.contentLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) interstitialFrame.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = this.topMarginPx;
        this.interstitialFrame.setLayoutParams(layoutParams);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only negative values throw; 150 is accepted and gives a ratio of 1.5.
     */
    public void setWidth(int percent) {
        if (percent < 0) {
            throw new RuntimeException("Width percentage is invalid.");
        }

        this.widthRatio = ((double)percent) / 100.0;
    }

    /**
     * Show an ad asynchronously
     */
    public boolean show() {
        // Returning true means only that the display was queued; displayAdIfReady can still skip
        // it if the activity is finishing or has no window.
        if (this.ad == null) {
            return false;
        }

        this.activity.runOnUiThread(this::displayAdIfReady);
        return true;
    }

    /**
     * Show an ad asynchronously
     */
    @Deprecated
    public void showAsync() {
        this.show();
    }
}
