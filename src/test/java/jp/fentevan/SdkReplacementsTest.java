package jp.fentevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lv.imanara.module.basic.TopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.fentevan.api.response.NDVisionaryApiClientImpl;
import stub.server.NautilusServer;

/** The replacements of outside SDKs where a job rests on their rule (Nautilus K2/K3). */
@RunWith(RobolectricTestRunner.class)
public class SdkReplacementsTest {

    @Test
    public void homeEventsReachNautilusAndTheManageCodeIsRegisteredOnceAcrossStarts() throws Exception {
        String code = "NA" + System.nanoTime();
        // Stored before the first launch so the home screen starts with this code.
        new NDVisionaryApiClientImpl(RuntimeEnvironment.getApplication()).saveUserCode(code);
        AppDriver driver = new AppDriver();
        assertTrue(driver.launchToHome() instanceof TopActivity);
        // The first start must log the code exactly once.
        awaitServer(() -> count("/identify/logs", "logs", "manageCode", code) == 1);

        // A second start must not add another identify entry, which is checked at the end.
        assertTrue(driver.launch() instanceof TopActivity);
        awaitServer(() -> count("/analytics/events", "events", "userId", code) > 0);
        JsonObject event = last("/analytics/events", "events", "userId", code);
        assertEquals("show top page", event.get("eventName").getAsString());
        assertEquals("App", event.getAsJsonObject("properties").get("Channel Type").getAsString());
        assertEquals("login is registered once, however often the home screen starts",
                1, count("/identify/logs", "logs", "manageCode", code));
    }

    // ---- reading the Nautilus stand-in (its own GET endpoints)

    private interface Check {
        boolean holds() throws IOException;
    }

    /** Runs the main looper while the SDK's background sends reach the stand-in, up to 10 s. */
    private static void awaitServer(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!check.holds()) {
            assertTrue("the stand-in did not get it in time", System.currentTimeMillis() < deadline);
            // Idling runs work posted to the main thread; the sleep gives background threads time
            // to send.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static JsonArray list(String path, String name) throws IOException {
        URL url = new URL("http://127.0.0.1:" + NautilusServer.PORT + path);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray(name);
        }
    }

    private static int count(String path, String name, String key, String value) throws IOException {
        int n = 0;
        for (JsonElement entry : list(path, name)) {
            JsonElement field = entry.getAsJsonObject().get(key);
            // Entries lacking the key or holding JSON null are not counted; others match when
            // their string form equals value.
            n += field != null && !field.isJsonNull() && value.equals(field.getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject last(String path, String name, String key, String value) throws IOException {
        // Each match overwrites found, so the result is the latest in list order, or null when
        // none matches.
        JsonObject found = null;
        for (JsonElement entry : list(path, name)) {
            JsonElement field = entry.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && value.equals(field.getAsString())) {
                found = entry.getAsJsonObject();
            }
        }
        return found;
    }
}
