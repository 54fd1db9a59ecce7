/*
 * Drives the notification settings screen through AppDriver, clicks its sound and push-enable
 * boxes, and polls BDashServer until this device's record matches. The switches keep their state
 * on the device, so the test first brings them to sound on and push off, which makes each later
 * click a known change. Reopening the screen then checks that both boxes read back what was
 * stored.
 */
package com.dorronix.bdash.mobile.analytics.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.dorronix.bdash.mobile.analytics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import jp.fentevan.AppDriver;
import stub.server.BDashServer;

/** Job K7: the B-Dash notification settings screen, started by its intent (the SDK's own entry). */
@RunWith(RobolectricTestRunner.class)
public class BDashNotificationSettingsTest {

    @Test
    public void switchesReachTheEndpointAndReadBackWhenTheScreenIsOpenedAgain() throws Exception {
        AppDriver driver = new AppDriver();
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), BDashNotificationSettings.class);
        Activity settings = driver.open(entry);
        CheckBox sound = settings.findViewById(R.id.com_dorronix_bdash_mobile_check_sound);
        CheckBox push = settings.findViewById(R.id.com_dorronix_bdash_mobile_check_enable);
        if (!sound.isChecked()) {
            sound.performClick(); // the switches are the device's: start from sound on
        }
        sound.performClick();
        assertFalse(sound.isChecked());
        // If push starts on, switch it off and wait until the server and the SDK agree, so the
        // next click is a real off-to-on change.
        if (push.isChecked()) {
            push.performClick();
            awaitDevice(false);
        }
        push.performClick();
        // Sound was only switched locally, yet its false value must appear in the record returned
        // once push is enabled.
        Map<String, Object> device = awaitDevice(true);
        assertEquals(false, device.get("sound"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the screen closes its progress
        assertTrue(push.isChecked());

        // Finishing and settling before reopening gives a new screen instance, which must read the
        // switches back.
        settings.finish();
        driver.settle();
        Activity again = driver.open(entry);
        assertFalse(((CheckBox) again.findViewById(R.id.com_dorronix_bdash_mobile_check_sound)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.com_dorronix_bdash_mobile_check_enable)).isChecked());
    }

    /** This device's switches at the B-Dash stand-in once push enable has the given value (waits up to 10 s). */
    private static Map<String, Object> awaitDevice(boolean enabled) throws InterruptedException {
        String id = BDashNotification.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId();
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            Map<String, Object> device = BDashServer.device(id);
            // Boolean.valueOf(...).equals tolerates a missing or non-Boolean entry. Returning
            // needs both the server record and the SDK's isRegisterNotification to show the wanted
            // value.
            if (device != null && Boolean.valueOf(enabled).equals(device.get("enabled"))
                    && BDashNotification.getInstance(RuntimeEnvironment.getApplication()).isRegisterNotification() == enabled) {
                return device;
            }
            // This is checked after each miss, so the first poll always happens and a timeout
            // fails with this message.
            assertTrue("the switch did not reach the endpoint", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }
}
