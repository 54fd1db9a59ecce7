/*
 * Drives the app to its home screen and checks, through the ad server's recorded tracker hits,
 * that an interstitial popup appears first and that its close button leads to a separate video
 * popup. Every check on a tracker compares against a count taken before the launch, so entries
 * already in the server's hit list don't affect the result. Trackers may arrive after the UI step
 * that causes them, so awaitHits polls for them. The @After hook resets the interstitial placement
 * that the frequency-cap test changes, so later tests see the usual setting.
 */
package com.lv.imanara.custom.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.widget.PopupWindow;
import android.widget.VideoView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lv.imanara.module.basic.TopActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

import io.norsavex.arutana.R;
import jp.fentevan.AppDriver;
import stub.server.AdServer;

/** Jobs C6 and K1: the home screen shows the ad stand-in's interstitial, then its video, and the trackers reach it. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

    /**
     * The URL the video popup must play; the first test registers it with ShadowMediaPlayer so a
     * MediaPlayer can be pointed at it.
     */
    private static final String VIDEO = "http://127.0.0.1:" + AdServer.PORT + "/media/2.mp4";

    @After
    public void serverBackToNormal() {
        // Runs after every test, so the once-a-day cap set by the second test never carries over
        // into another test.
        AdServer.putPlacement("placeholder-interstitial", 2, -1, -1);
    }

    @Test
    public void theInterstitialThenTheVideoAreShownAndEachImpressionIsTrackedOnce() throws Exception {
        // MediaInfo(4000, 0) gives this source a 4000 ms duration and no preparation delay;
        // without registered info the shadow player has no media for this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(4000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Baseline counts; each later assertion expects exactly one more hit than these.
        int interstitialImps = hits("imp/1");
        int videoStarts = hits("start/2");
        int videoEnds = hits("complete/2");
        AppDriver driver = new AppDriver();
        assertTrue(driver.launchToHome() instanceof TopActivity);

        PopupWindow interstitial = shadowOf(app).getLatestPopupWindow();
        assertTrue(interstitial.isShowing());
        // Only the impression is awaited here; a popup that is showing does not prove its tracker
        // was sent.
        awaitHits("imp/1", interstitialImps + 1);
        // Closing the interstitial is the step that must bring up the video popup.
        interstitial.getContentView().findViewById(R.id.close_button).performClick();
        driver.settle();
        assertFalse(interstitial.isShowing());

        PopupWindow video = shadowOf(app).getLatestPopupWindow();
        // The video must be a new popup, not the interstitial reused.
        assertNotSame(interstitial, video);
        VideoView player = video.getContentView().findViewById(R.id.video_view);
        assertEquals(VIDEO, shadowOf(player).getVideoURIString());
        // The VideoView's listeners are called by hand below, each given this player set to the
        // registered source.
        MediaPlayer decoder = new MediaPlayer();
        decoder.setDataSource(VIDEO);
        shadowOf(player).getOnPreparedListener().onPrepared(decoder); // the host's player is ready
        awaitHits("start/2", videoStarts + 1);
        shadowOf(player).getOnCompletionListener().onCompletion(decoder);
        awaitHits("complete/2", videoEnds + 1);
        assertFalse("the video closes at its end", video.isShowing());
        // Playing the video must not repeat the interstitial's impression.
        assertEquals(interstitialImps + 1, hits("imp/1"));

        // The process lifecycle is a LifecycleRegistry, whose observer count shows whether the ad
        // still observes it after the screen goes.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = process.getObserverCount();
        driver.top().finish();
        driver.settle();
        // Finishing the home screen must remove exactly one observer; one fewer or one more than
        // that fails.
        assertEquals("the video ad lets go of its screen", observers - 1, process.getObserverCount());
    }

    @Test
    public void onceTheFrequencyCapIsReachedTheNextHomeScreenShowsNoInterstitial() throws Exception {
        AdServer.putPlacement("placeholder-interstitial", 2, 24, 1); // once a day
        Application app = RuntimeEnvironment.getApplication();
        int interstitialImps = hits("imp/1");
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        awaitHits("imp/1", interstitialImps + 1);
        PopupWindow first = shadowOf(app).getLatestPopupWindow();
        first.getContentView().findViewById(R.id.close_button).performClick();
        driver.settle();
        PopupWindow video = shadowOf(app).getLatestPopupWindow();
        assertNotSame(first, video);

        // A second launch in the same run; under the cap of 1, the interstitial must not show
        // again.
        assertTrue(driver.launch() instanceof TopActivity);
        PopupWindow latest = shadowOf(app).getLatestPopupWindow();
        assertNotSame("the second home screen goes straight on to its video", video, latest);
        // The latest popup has no interstitial view, so it is the video popup rather than an
        // interstitial.
        assertNull(latest.getContentView().findViewById(R.id.interstitial));
        // Still one impression in total across both launches.
        assertEquals(interstitialImps + 1, hits("imp/1"));
    }

    private static int hits(String tracker) {
        // Collections.frequency counts exact string matches, so "imp/1" does not count "imp/10" or
        // other trackers.
        return Collections.frequency(AdServer.hits(), tracker);
    }

    private static void awaitHits(String tracker, int expected) throws InterruptedException {
        // Polls every 50 ms for up to 10 000 ms, about 200 checks; the loop stops as soon as the
        // count reaches the target.
        long deadline = System.currentTimeMillis() + 10_000;
        while (hits(tracker) < expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // Fails if the deadline passed first, and also if more hits than expected arrived, since
        // the count must equal the target exactly.
        assertEquals(tracker, expected, hits(tracker));
    }
}
