/*
 * Shows a video ad in a floating PopupWindow over the Activity that the user can drag, expand to
 * full screen, mute or unmute, and close. preload asks ArutanaAPIClient for an ad and stores it
 * through onAdReceived. show then binds the video URL, creates the popup and sizes it in
 * layoutPopup. Once the player is prepared, playback starts muted, impression and start trackers
 * fire, and trackPlayback polls every 25 ms to send quartile trackers and widen the progress bar.
 * Touch handling, toggleFullscreen and dismiss all read and change the shared position, mute,
 * fullscreen and tracker flags. show returns without doing anything until preload has stored an
 * ad.
 */
package io.norsavex.arutana.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.norsavex.arutana.ArutanaErrorCode;
import io.norsavex.arutana.R;
import io.norsavex.arutana.utils.ArutanaAPIClient;
import io.norsavex.arutana.utils.ArutanaUtils;
import io.norsavex.arutana.utils.DataManager;
import io.norsavex.arutana.utils.LogUtils;
import io.norsavex.arutana.utils.params.request.HttpBody;
import io.norsavex.arutana.utils.params.response.Ad;

import java.util.ArrayList;

/**
 * Registered on the process lifecycle in the constructor, so onStateChanged sees app-wide events
 * rather than this Activity's own.
 */
public class ArutanaMovieAd implements LifecycleEventObserver {
    private final Activity activity;
    private final FrameLayout rootView;
    private final ImageButton volumeButton;
    private final ImageButton closeButton;
    private final View innerLayout;
    private final VideoView videoView;
    private final ImageView fullscreenButton;
    private final ProgressBar loadingIcon;
    private final LinearLayout fullscreenContainer;
    private final Button linkButton;
    private final View progressBar;
    private final AudioManager audioManager;
    /**
     * These four request settings are copied into SdkInputData when preload runs, so changing them
     * later only affects the next request.
     */
    private String locationId = null;
    private String userId = null;
    private boolean enableTestMode = false;
    private boolean enableDevMode = false;
    /**
     * A non-null popup is what isShowing reports. show creates it and dismiss discards it.
     */
    private PopupWindow popupWindow = null;
    /**
     * Captured in the prepared listener. Until then, muteAudio, toggleVolume and the fullscreen
     * unmute do nothing.
     */
    private MediaPlayer mediaPlayer = null;
    private ArutanaMovieListener adListener = null;
    /**
     * Playback always starts silent, because the prepared listener calls muteAudio before start.
     */
    private boolean volumeMuted = true;
    private int textColor = Color.WHITE;
    // -9999 marks a margin as unset
    private int topMargin = 9999 * -1;
    /**
     * Only one margin is active at a time: each setter resets the other to -9999. If both are
     * unset, layoutPopup uses the edge margin.
     */
    private int bottomMargin = 9999 * -1;
    private Ad ad = null;
    /**
     * Built from the creative's declared width and height. It chooses between the landscape and
     * portrait popup shapes, and dismiss does not clear it.
     */
    private Size adSize = null;

    /**
     * Finger offset inside the popup at press time. Subtracting it from raw coordinates while
     * dragging keeps the popup from jumping under the finger.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Raw screen point of the press, compared with the release point to tell a tap from a drag.
     */
    private int pressRawX;
    private int pressRawY;
    /**
     * Each quartile tracker is sent at most once per ad. onAdReceived resets these flags.
     */
    private boolean quartile25Sent = false;
    private boolean quartile50Sent = false;
    private boolean quartile75Sent = false;
    private boolean fullscreen = false;
    /**
     * Stops preload from starting a second request while one is still in flight.
     */
    private boolean requestingAd = false;
    /**
     * Set when the video completes. After that, the close button in fullscreen dismisses instead
     * of returning to the small popup.
     */
    private boolean playbackCompleted = false;
    /**
     * Set after the ad link is opened. The next preload or show clears it and returns without
     * doing anything.
     */
    private boolean adTapped = false;
    /**
     * Last dragged position. Only values above zero count as set, so zero means layoutPopup places
     * the popup itself.
     */
    private int popupX;
    private int popupY;
    private Size popupSize;

    @SuppressLint("ClickableViewAccessibility")
    public ArutanaMovieAd(Activity activity) {
        this.activity = activity;
        DataManager.load(this.activity);

        // Inflated with no parent because the view is later handed to a PopupWindow as its
        // content.
        this.rootView = (FrameLayout) LayoutInflater.from(this.activity).inflate(R.layout.video_view, null);
        this.volumeButton = this.rootView.findViewById(R.id.volume_button);
        this.closeButton = this.rootView.findViewById(R.id.close_button);
        this.innerLayout = this.rootView.findViewById(R.id.inner_layout);
        this.videoView = this.rootView.findViewById(R.id.video_view);
        this.fullscreenButton = this.rootView.findViewById(R.id.fullscreen_button);
        this.loadingIcon = this.rootView.findViewById(R.id.loading_icon);
        this.fullscreenContainer = this.rootView.findViewById(R.id.fullscreen_container);
        this.linkButton = this.fullscreenContainer.findViewById(R.id.link_button);
        this.progressBar = this.fullscreenContainer.findViewById(R.id.progress_bar);

        // Applies the default white styling; setTextColor repeats the same three steps with a
        // caller-chosen color.
        this.linkButton.setTextColor(textColor);
        this.linkButton.setBackground(ArutanaUtils.createBorderRadiusDrawable(activity, textColor, 14, 1));
        this.linkButton.setBackgroundTintList(ColorStateList.valueOf(textColor));

        this.linkButton.setOnClickListener(view -> openAdLink());
        this.volumeButton.setOnClickListener(this::toggleVolume);
        this.fullscreenButton.setOnClickListener(view -> toggleFullscreen());
        // Touches on the whole view go through handleTouch, which handles both dragging and
        // tap-to-act.
        this.rootView.setOnTouchListener(this::handleTouch);
        this.closeButton.setOnClickListener(view -> {
            // Before completion, closing from fullscreen only shrinks back to the popup; otherwise
            // the ad is torn down.
            if (fullscreen && !playbackCompleted) {
                toggleFullscreen();
            } else {
                dismiss();
            }
        });

        // On a playback error the listener gets UNKNOWN and the popup is dismissed. Returning true
        // marks the error as handled, so MediaPlayer does not go on to call the completion
        // listener.
        this.videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            if (adListener != null) {
                adListener.arutanaMovieFailedToReceiveAd(ArutanaErrorCode.UNKNOWN);
            }
            dismiss();
            return true;
        });

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // When the whole app pauses, the ad is dismissed.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @SuppressWarnings("deprecation")
    private void layoutPopup() {
        // Needs the popup created in show and the size set in onAdReceived; without either there
        // is nothing to lay out.
        if (popupWindow == null) {
            return;
        }

        if (adSize == null) {
            return;
        }

        int edgeMargin = (int) ArutanaUtils.convertDp2Px(8, activity);
        int marginStroke = (int) ArutanaUtils.convertDp2Px(4, activity);

        Size fullscreenSize = ArutanaUtils.getFullscreenSize(activity, false);

        // The popup is half the screen width at 16:9. For a 1080 px wide screen: landscape is 540
        // × (540*9/16 = 303), portrait is 303 × 540. Integer division truncates at each step.
        if (adSize.getWidth() >= adSize.getHeight()) {
            popupSize = new Size(fullscreenSize.getWidth() / 2, fullscreenSize.getWidth() / 2 * 9 / 16);
        } else {
            popupSize = new Size(fullscreenSize.getWidth() / 2 * 9 / 16, fullscreenSize.getWidth() / 2);
        }

        Point adPost = new Point(popupX, popupY);
        // With no drag, the popup sits against the right edge: 1080 - 540 - edgeMargin for the
        // example above.
        int posX = adPost.x > 0 ? adPost.x : fullscreenSize.getWidth() - popupSize.getWidth() - edgeMargin;
        int posY;

        // Priority for y: a dragged position, then the top margin below the top offset, then the
        // bottom margin above the bottom offset, then edgeMargin above the bottom offset.
        if (adPost.y > 0) {
            posY = adPost.y;
        } else {
            int offsetBottomPos = ArutanaUtils.getOffsetBottomPosition(activity) - popupSize.getHeight();

            if (topMargin != 9999 * -1) {
                posY = ArutanaUtils.getOffsetTopPosition(activity) + topMargin;
            } else if (bottomMargin != 9999 * -1) {
                posY = offsetBottomPos - bottomMargin;
            } else {
                posY = offsetBottomPos - edgeMargin;
            }
        }
        // Sizes and moves the popup, which show created at 0 × 0.
        popupWindow.update(posX, posY, popupSize.getWidth(), popupSize.getHeight());
        innerLayout.setBackgroundResource(R.drawable.white_rounded_8);

        // The video is made marginStroke smaller than the popup so the rounded white background
        // shows around it as a border.
        ViewGroup.LayoutParams videoViewParams = videoView.getLayoutParams();
        videoViewParams.width = popupSize.getWidth() - marginStroke;
        videoViewParams.height = popupSize.getHeight() - marginStroke;
        videoView.setLayoutParams(videoViewParams);

        FrameLayout.LayoutParams closeButtonParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Negative margins shift the close button 4 dp up and right, toward the corner, in the
        // small popup; fullscreen sets them back to zero.
        closeButtonParams.topMargin = (int) ArutanaUtils.convertDp2Px(-4, activity);
        closeButtonParams.rightMargin = (int) ArutanaUtils.convertDp2Px(-4, activity);
        closeButton.setLayoutParams(closeButtonParams);

        // Compact mode shows only the expand button, plus the loading icon until trackPlayback
        // sees the playhead pass 25 ms.
        fullscreenButton.setVisibility(View.VISIBLE);
        volumeButton.setVisibility(View.INVISIBLE);
        fullscreenContainer.setVisibility(View.INVISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);

        // The first show is posted to the decor view's queue rather than run inline. The popup is
        // checked again because dismiss may clear it before the post runs.
        if (!popupWindow.isShowing()) {
            Window window = activity.getWindow();
            if (window != null) {
                window.getDecorView().post(() -> {
                    if (popupWindow != null && window != null) {
                        popupWindow.showAtLocation(window.getDecorView(), Gravity.NO_GRAVITY, posX, posY);
                    }
                });
            }
        }
        // Each return to compact mode mutes, whatever the fullscreen volume was.
        muteAudio();

        fullscreen = false;
    }

    @SuppressWarnings("deprecation")
    private void toggleFullscreen() {
        if (popupWindow == null) {
            return;
        }

        int screenWidth;
        int screenHeight;
        // Leaving fullscreen rebuilds the compact layout, which restores any dragged position
        // saved in popupX/popupY.
        if (fullscreen) {
            fullscreen = false;
            layoutPopup();
            if (adListener != null) {
                adListener.arutanaMovieEndFull();
            }
        } else {
            fullscreen = true;

            Size fullscreenSize = ArutanaUtils.getFullscreenSize(activity, true);

            screenWidth = fullscreenSize.getWidth();
            screenHeight = fullscreenSize.getHeight();

            innerLayout.setBackgroundColor(Color.BLACK);

            FrameLayout.LayoutParams videoViewParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            videoViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(videoViewParams);

            FrameLayout.LayoutParams closeButtonParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
            closeButtonParams.topMargin = (int) ArutanaUtils.convertDp2Px(0, activity);
            closeButtonParams.rightMargin = (int) ArutanaUtils.convertDp2Px(0, activity);
            closeButton.setLayoutParams(closeButtonParams);

            fullscreenButton.setVisibility(View.INVISIBLE);
            volumeButton.setVisibility(View.VISIBLE);
            fullscreenContainer.setVisibility(View.VISIBLE);
            // The popup is moved to the screen origin and stretched over the full size.
            popupWindow.update(0, 0, screenWidth, screenHeight);

            // Silent and vibrate ringer modes keep the ad muted. Otherwise volume follows the
            // music stream: at 7 of 15 both channels get 7/15 ≈ 0.47.
            int ringerMode = audioManager.getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                muteAudio();
            } else {
                if (this.mediaPlayer != null) {
                    this.volumeButton.setImageResource(R.drawable.volume_on);
                    float systemVolume = (float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float maxSystemVolume = (float) this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    float soundVolume = systemVolume / maxSystemVolume;
                    this.mediaPlayer.setVolume(soundVolume, soundVolume);
                    this.volumeMuted = false;
                }
            }

            // The fullscreen tracker is sent on every entry to fullscreen, not just the first.
            if (this.ad != null && this.ad.videoTrackers != null) {
                ArutanaAPIClient.videoTrackerRequest(this.ad.videoTrackers.fullscreen);
            }

            if (adListener != null) {
                adListener.arutanaMovieStartFull();
            }
        }
        // Relayout and a bare update apply the changed layout params to the popup that is already
        // showing.
        rootView.requestLayout();
        popupWindow.update();
    }

    private void trackPlayback() {
        // Stops the polling chain once playback stops; only the prepared listener starts it again.
        if (!videoView.isPlaying()) {
            return;
        }

        int playheadTime = videoView.getCurrentPosition();
        // Fraction of the clip played. For example, 4600 of 18000 ms gives 0.255 → 25 %, which
        // fires the first quartile.
        float progress = (float) playheadTime / videoView.getDuration();

        int[] percentageChecks = {25, 50, 75};
        // The flags are copied into an array so the loop can set them by index, then written back
        // after the loop.
        boolean[] quartileSent = {quartile25Sent, quartile50Sent, quartile75Sent};
        String[] quartileTrackerUrls = null;
        if (ad != null && ad.videoTrackers != null) {
            quartileTrackerUrls = new String[]{ad.videoTrackers.firstQuartile, ad.videoTrackers.midQuartile, ad.videoTrackers.thirdQuartile};
            // A single tick can send several quartiles if the playhead jumped past more than one
            // threshold.
            for (int i = 0; i < percentageChecks.length; i++) {
                int percentage = (int) (progress * 100.0);
                if (percentage >= percentageChecks[i] && !quartileSent[i]) {
                    quartileSent[i] = true;

                    ArutanaAPIClient.videoTrackerRequest(quartileTrackerUrls[i]);
                }
            }
        }
        quartile25Sent = quartileSent[0];
        quartile50Sent = quartileSent[1];
        quartile75Sent = quartileSent[2];

        // A playhead past 25 ms counts as started: the loading icon is hidden and the bar grows to
        // progress × screen width, capped at full width.
        if (playheadTime > 25) {
            loadingIcon.setVisibility(View.GONE);

            int pWidth = ArutanaUtils.getFullscreenSize(activity, true).getWidth();

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
            params.width = (int) (Math.min(progress, 1.0) * pWidth);
            progressBar.setLayoutParams(params);
            progressBar.requestLayout();
        }

        if (videoView.isPlaying()) {
            // Reschedules itself every 25 ms for as long as the video keeps playing.
            videoView.postDelayed(this::trackPlayback, 25);
        }
    }

    public void dismiss() {
        // Clearing the listeners stops a late prepared or completion callback from acting on the
        // torn-down view.
        videoView.stopPlayback();
        videoView.setOnCompletionListener(null);
        videoView.setOnPreparedListener(null);

        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            // Dropping the reference turns the volume methods into no-ops until the next prepared
            // callback.
            this.mediaPlayer = null;
        }

        playbackCompleted = false;

        // The close callback fires only when a popup existed, so a repeated dismiss notifies only
        // once.
        if (popupWindow != null) {
            // Detaching rootView lets the next show hand the same view to a new PopupWindow.
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
            popupWindow.dismiss();
            popupWindow = null;

            if (adListener != null) {
                adListener.arutanaMovieClose();
            }
        }
        // Resets the drag position and the stored ad, so a later show needs a fresh preload first.
        popupX = 0;
        popupY = 0;
        ad = null;
    }

    private void toggleVolume(View view) {
        if (this.volumeMuted) {
            // Unmuting waits for a player. The volume is the music-stream level divided by its
            // maximum.
            if (this.mediaPlayer != null) {
                this.volumeButton.setImageResource(R.drawable.volume_on);
                float systemVolume = (float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxSystemVolume = (float) this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float soundVolume = systemVolume / maxSystemVolume;
                this.mediaPlayer.setVolume(soundVolume, soundVolume);
                this.volumeMuted = false;
            }
        } else {
            muteAudio();
        }
    }

    private void fillProgressBar() {
        int pWidth = ArutanaUtils.getFullscreenSize(activity, true).getWidth();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        // Sets the bar to the full screen width once playback completes, even if the last poll
        // stopped short.
        params.width = (int) (Math.min(1, 1) * pWidth);
        progressBar.setLayoutParams(params);
        progressBar.requestLayout();
    }

    private void notifyAdFailed(ArutanaErrorCode errorCode) {
        if (adListener == null) {
            return;
        }
        // Posted to the UI thread because it is called from the API client's error callback.
        activity.runOnUiThread(() -> adListener.arutanaMovieFailedToReceiveAd(errorCode));
    }

    private boolean handleTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressRawX = (int) event.getRawX();
                pressRawY = (int) event.getRawY();
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                // Claiming ACTION_DOWN is what makes the MOVE and UP events for the same gesture
                // reach this handler.
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!fullscreen && popupWindow != null) {
                    // The new popup origin is the raw finger position minus the offset inside the
                    // view. A width and height of -1 keep the current size.
                    int x = (int) (event.getRawX() - touchDownX);
                    int y = (int) (event.getRawY() - touchDownY);
                    popupWindow.update(x, y, -1, -1);
                    popupX = x;
                    popupY = y;
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Straight-line distance between press and release. Pressing at (100,200) and
                // releasing at (103,204) gives exactly 5, which is not a tap because the test is
                // strictly less than 5.
                double distance = Math.sqrt(Math.pow(new Point((int) event.getRawX(), (int) event.getRawY()).x - (new Point(pressRawX, pressRawY)).x, 2) + Math.pow(new Point((int) event.getRawX(), (int) event.getRawY()).y - (new Point(pressRawX, pressRawY)).y, 2));
                if (distance < 5D && !fullscreen) {
                    // A tap in compact mode follows the link type: FULLSCREEN expands and WEBVIEW
                    // opens the link. Any other type does nothing.
                    if (this.ad != null && this.ad.link != null && this.ad.link.type != null) {
                        switch (this.ad.link.type) {
                            case "FULLSCREEN":
                                toggleFullscreen();
                                break;
                            case "WEBVIEW":
                                openAdLink();
                                break;
                        }
                    }
                }
                break;
        }

        // Events not claimed above return false.
        return false;
    }

    private void onAdReceived(Ad ad) {
        this.ad = ad;
        // A new ad starts with all quartile trackers unsent.
        this.quartile25Sent = false;
        this.quartile50Sent = false;
        this.quartile75Sent = false;
        this.adSize = new Size(this.ad.creative.adType.width, this.ad.creative.adType.height);
        if (this.adListener != null) {
            // Posted to the UI thread because this runs from the API client's success callback.
            activity.runOnUiThread(() -> adListener.arutanaMovieReceiveAd());
        }
    }

    private void muteAudio() {
        if (this.mediaPlayer != null) {
            // Has no effect before the player exists, so the icon and flag stay unchanged until
            // then.
            this.volumeButton.setImageResource(R.drawable.volume_off);
            this.mediaPlayer.setVolume(0, 0);
            this.volumeMuted = true;
        }
    }

    private void openAdLink() {
        activity.runOnUiThread(() -> {
            if (adListener != null) {
                adListener.arutanaMovieDidTapAd();
            }
            if (ad != null && ad.link.url != null) {
                ArutanaUtils.openUrl(activity, ad.link.url);
            }
            // Setting this before dismiss makes the next preload or show return without doing
            // anything once.
            adTapped = true;
            dismiss();
        });
    }

    public boolean isActivityFinishing() {
        return activity.isFinishing();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isShowing() {
        // True from show onward, even before the posted showAtLocation has run.
        return popupWindow != null;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {

        // ON_PAUSE here is the app-wide pause, such as moving to the background.
        if (event.equals(Lifecycle.Event.ON_PAUSE)) {
            dismiss();
        }
    }

    public void preload() {
        if (isActivityFinishing() || isShowing()) {
            return;
        }

        // Uses up the skip that openAdLink set.
        if (adTapped) {
            adTapped = false;
            return;
        }

        // A stored ad is reported again (resetting its quartiles), and a new request still goes
        // out unless one is pending. A successful reply then replaces the stored ad.
        if (this.ad != null) {
            onAdReceived(this.ad);
        }

        if (this.requestingAd) {
            return;
        }

        this.requestingAd = true;
        // The current location, user and mode settings are captured here.
        ArutanaAPIClient.SdkInputData sdkInputData = new ArutanaAPIClient.SdkInputData(this.locationId, this.userId, this.enableTestMode, this.enableDevMode);
        new ArutanaAPIClient(HttpBody.AdType.Video, sdkInputData, this.activity, new ArutanaAPIClient.ArutanaAPIClientListener() {
            @Override
            public void onError(ArutanaErrorCode errorCode, Throwable throwable) {
                requestingAd = false;
                notifyAdFailed(errorCode);
            }

            @Override
            public void onSuccess(Ad ad) {
                requestingAd = false;
                onAdReceived(ad);
            }
        }).adRequest();
    }

    public void setAdListener(ArutanaMovieListener listener) {
        this.adListener = listener;
    }

    public void setBottomMargin(int margin) {
        // The margin is given in dp and converted to px, and the top margin is cleared.
        this.topMargin = 9999 * -1;
        this.bottomMargin = (int) ArutanaUtils.convertDp2Px(margin, activity);
    }

    @SuppressWarnings("unused")
    public void setEnableDevMode(boolean flag) {
        this.enableDevMode = flag;
    }

    public void setEnableTestMode(boolean flag) {
        this.enableTestMode = flag;
    }

    public void setLocationId(String locationId) {
        LogUtils.d("call");
        this.locationId = locationId;
    }

    public void setTextColor(int textColor) {
        // Updates the text, the bordered background and the tint together so the link button stays
        // one color.
        this.textColor = textColor;
        this.linkButton.setTextColor(this.textColor);
        this.linkButton.setBackground(ArutanaUtils.createBorderRadiusDrawable(this.activity, this.textColor, 14, 1));
        this.linkButton.setBackgroundTintList(ColorStateList.valueOf(this.textColor));
    }

    public void setTopMargin(int margin) {
        // The margin is given in dp and converted to px, and the bottom margin is cleared.
        this.topMargin = (int) ArutanaUtils.convertDp2Px(margin, activity);
        this.bottomMargin = 9999 * -1;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void show() {
        // Nothing happens while the Activity is finishing or an ad is already playing or showing.
        if (isActivityFinishing() || isPlaying() || isShowing()) {
            return;
        }

        if (adTapped) {
            adTapped = false;
            return;
        }

        // No stored ad or no video URL means show returns without notifying the listener.
        if (this.ad == null || this.ad.creative.videoUrl == null) {
            return;
        }

        Uri videoUri = Uri.parse(this.ad.creative.videoUrl);

        if (videoUri == null) {
            notifyAdFailed(ArutanaErrorCode.UNKNOWN);
            return;
        }

        videoView.setVideoURI(videoUri);
        // The tracker URLs are captured now because dismiss later sets ad to null.
        String completeTracker = this.ad.videoTrackers != null ? this.ad.videoTrackers.complete : null;
        videoView.setOnCompletionListener(mp -> {
            this.playbackCompleted = true;

            if (completeTracker != null) {
                ArutanaAPIClient.videoTrackerRequest(completeTracker);
            }

            activity.runOnUiThread(this::fillProgressBar);

            // In fullscreen the finished ad stays on screen until close is pressed. In compact
            // mode it disappears on completion.
            if (!fullscreen) {
                dismiss();
            }
        });

        ArrayList<String> impTrackers = this.ad.trackers.imp;
        String startTracker = this.ad.videoTrackers != null ? this.ad.videoTrackers.start : null;
        videoView.setOnPreparedListener(mp -> {
            // The player is only available here, so it is stored for the volume controls. Playback
            // is muted before it starts.
            this.mediaPlayer = mp;
            muteAudio();
            videoView.start();

            if (impTrackers != null) {
                // The impression and start trackers are sent each time the player prepares, then
                // polling for quartiles and progress begins.
                ArutanaAPIClient.impRequest(this.locationId, impTrackers);
            }

            if (startTracker != null) {
                ArutanaAPIClient.videoTrackerRequest(startTracker);
            }

            if (this.adListener != null) {
                this.adListener.arutanaMovieShowAd();
            }

            trackPlayback();
        });

        if (popupWindow == null) {
            // The popup is created at 0 × 0 and only gets its real size and position in
            // layoutPopup.
            popupWindow = new PopupWindow(rootView, 0, 0);
        }

        layoutPopup();
    }
}
