package jp.fentevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.basic.TopActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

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

/** The replacements of outside SDKs where a job rests on their rule (Nautilus K2/K3, tab bar B3, stamp notice). */
@RunWith(RobolectricTestRunner.class)
public class SdkReplacementsTest {

    @Test
    public void homeEventsReachNautilusAndTheManageCodeIsRegisteredOnceAcrossStarts() throws Exception {
        String code = "NA" + System.nanoTime();
        new NDVisionaryApiClientImpl(RuntimeEnvironment.getApplication()).saveUserCode(code);
        AppDriver driver = new AppDriver();
        assertTrue(driver.launchToHome() instanceof TopActivity);
        awaitServer(() -> count("/identify/logs", "logs", "manageCode", code) == 1);

        assertTrue(driver.launch() instanceof TopActivity);
        awaitServer(() -> count("/analytics/events", "events", "userId", code) > 0);
        JsonObject event = last("/analytics/events", "events", "userId", code);
        assertEquals("show top page", event.get("eventName").getAsString());
        assertEquals("App", event.getAsJsonObject("properties").get("Channel Type").getAsString());
        assertEquals("login is registered once, however often the home screen starts",
                1, count("/identify/logs", "logs", "manageCode", code));
    }

    @Test
    public void tappingATabOpensItsScreenAndTheCurrentTabStaysPut() {
        AppDriver driver = new AppDriver();
        Activity home = driver.launchToHome();
        ViewGroup bar = home.findViewById(R.id.ah_bottom_navigation);
        assertTrue(bar instanceof AHBottomNavigation);
        assertEquals(5, bar.getChildCount());

        bar.getChildAt(0).performClick();
        assertTrue("the home tab on the home screen opens nothing", driver.settle() == home);

        bar.getChildAt(4).performClick();
        Activity setting = driver.settle();
        assertTrue(setting instanceof SettingActivity);
        ViewGroup settingBar = setting.findViewById(R.id.ah_bottom_navigation);
        TextView selected = (TextView) ((ViewGroup) settingBar.getChildAt(4)).getChildAt(0);
        assertEquals("設定", selected.getText().toString());
    }

    @Test
    public void theStampNoticeTakesNoSpaceUntilToggledOpenAndCollapsesAgain() {
        ExpandableLayout notice = new ExpandableLayout(RuntimeEnvironment.getApplication(), null);
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText("スタンプカードの注意事項");
        notice.addView(text);
        assertFalse(notice.isExpanded());
        assertEquals(0, measuredHeight(notice));
        notice.toggle();
        assertTrue(notice.isExpanded());
        assertTrue(measuredHeight(notice) > 0);
        notice.toggle();
        assertEquals(0, measuredHeight(notice));
    }

    private static int measuredHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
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
            n += field != null && !field.isJsonNull() && value.equals(field.getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject last(String path, String name, String key, String value) throws IOException {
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
