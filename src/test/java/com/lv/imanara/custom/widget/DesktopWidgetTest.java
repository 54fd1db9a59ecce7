/*
 * Launches the app to home, runs DesktopWidgetActionCallback.onAction inside runBlocking as the
 * widget host would, and takes the intent it started from the Robolectric shadow application. That
 * link must be a view intent that opens the coupon list. BDashServer must then have exactly one
 * more TAPPED_LOCK_WIDGET hit than before the tap.
 */
package com.lv.imanara.custom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.glance.GlanceId;
import androidx.glance.action.ActionParameters;
import androidx.glance.action.ActionParametersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import jp.fentevan.AppDriver;
import jp.fentevan.coupon.NDCouponActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stub.server.BDashServer;

/** Job J1: a tap on the home-screen widget logs the tap and opens the coupon list through the app's link. */
@RunWith(RobolectricTestRunner.class)
public class DesktopWidgetTest {

    @Test
    public void aTapSendsTheEventAndItsLinkLandsOnTheCouponList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // The baseline is taken after launch, so only the tap's own event counts.
        long tapsBefore = taps();

        // the widget host runs the tapped widget's action callback
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new DesktopWidgetActionCallback().onAction(app, new GlanceId() { },
                        ActionParametersKt.actionParametersOf(new ActionParameters.Pair[0]), continuation));
        // Returns null if the callback started no activity, which makes the next line fail.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("fentevan://widget/", link.getDataString());
        assertTrue(driver.open(link) instanceof NDCouponActivity);

        long deadline = System.currentTimeMillis() + 10_000;
        // Stops at the first change or at ten seconds. The assert then demands exactly one new
        // hit, so none or two both fail.
        while (taps() == tapsBefore && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(tapsBefore + 1, taps());
    }

    /** TAPPED_LOCK_WIDGET events the B-Dash stand-in has received. */
    private static long taps() {
        long n = 0;
        for (Map<String, Object> hit : BDashServer.hits()) {
            // A hit without an action value counts as zero.
            n += "TAPPED_LOCK_WIDGET".equals(hit.get("action")) ? 1 : 0;
        }
        return n;
    }
}
