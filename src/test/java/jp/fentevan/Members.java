package jp.fentevan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.fentevan.api.NDEntryRequest;
import jp.fentevan.api.NDLocalSavedRecord;
import jp.fentevan.api.NDVisionaryApiClient;
import jp.fentevan.api.VisionaryCredentialManager;
import jp.fentevan.api.request.NDGender;
import jp.fentevan.api.response.NDVisionaryApiClientImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import stub.server.MemberServer;

/**
 * What the member and points tests share: a member made on the member stand-in through the app's own client (as the
 * registration screens make one), the user's typing and dialog taps, the browser's part of an EId sign-in, and a look
 * at the stand-in's record of the member.
 */
final class Members {
    /**
     * This password is used both by register() and by the tests that log in.
     */
    static final String PASSWORD = "pass1234";
    /** The member's birthday (1990/04/01) as the registration helper enters it. */
    static final int YEAR = 1990, MONTH = 4, DAY = 1;

    private Members() {
    }

    static NDVisionaryApiClient client() {
        return new NDVisionaryApiClientImpl(RuntimeEnvironment.getApplication());
    }

    static String newMail() {
        return "m" + System.nanoTime() + "@example.com";
    }

    /**
     * Registers a new member by mail key through the app's client on this device (the device is then logged in as
     * it), once the app has started (its install id and cid issued). Returns the mail address.
     */
    static String register() {
        NDVisionaryApiClient client = client();
        String mail = newMail();
        // Asks for the entry mail. lastMailedKey() then reads the key that mail carried.
        await(client.authorizeEntry("ua", "w", mail, PASSWORD));
        // Stores the local user info first, because the entry request below is built from
        // loadUserInfo().
        client.updateLocalUserInfo(new NDLocalSavedRecord("ヤマダ", "タロウ", YEAR, MONTH, DAY, NDGender.MALE, "1234567", true));
        NDLocalSavedRecord info = client.loadUserInfo();
        await(client.entry("ua", "w", MemberServer.lastMailedKey(), new NDEntryRequest("", PASSWORD, info.getNameKana(),
                info.getBirthday(), info.getGender(), info.getZipCode(), info.getEmailSubscribeFlag(),
                info.getEmailHtmlSubscribeFlag())));
        // The manage-code registration finishes after entry, so the wait polls for up to 20 s.
        long until = System.currentTimeMillis() + 20_000;
        while (!client.isRegisterManageCodeSucceeded()) {
            pump(until);
        }
        return mail;
    }

    /** A member registered (as {@link #register}) whom this device then forgets: logged out. */
    static String registerLoggedOut() {
        String mail = register();
        client().clearLoginInfo("ua", "w");
        return mail;
    }

    /**
     * Blocks the test thread until the observable ends. It pumps the main looper so callbacks
     * posted there can run, and rethrows any error as an AssertionError. Emitted items are
     * ignored.
     */
    private static void await(Observable<?> observable) {
        AtomicBoolean done = new AtomicBoolean();
        // An array lets the lambda set the error, which a local variable cannot be.
        Throwable[] error = new Throwable[1];
        observable.subscribe(x -> { }, e -> { error[0] = e; done.set(true); }, () -> done.set(true));
        long until = System.currentTimeMillis() + 20_000;
        while (!done.get()) {
            pump(until);
        }
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
    }

    /**
     * Fails once past the deadline. Otherwise it idles the main looper, then sleeps 10 ms so work
     * on other threads can progress.
     */
    private static void pump(long until) {
        if (System.currentTimeMillis() > until) {
            fail("the member stand-in did not answer in time");
        }
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** The member's record on the stand-in (GET /user with the token the app holds now), or the error envelope. */
    static JsonObject serverRecord(String accessToken) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("access_token", accessToken);
        // The query parameter r is the JSON {"access_token": …}, URL-encoded.
        URL url = new URL("http://127.0.0.1:" + MemberServer.PORT + "/user?r="
                + URLEncoder.encode(r.toString(), StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // A non-200 answer is read from the error stream and returned whole, since it has no
        // "record" member.
        boolean ok = connection.getResponseCode() == 200;
        JsonObject answer = JsonParser.parseString(new String((ok ? connection.getInputStream()
                : connection.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        return ok ? answer.getAsJsonObject("record") : answer;
    }

    static JsonObject serverRecord() throws Exception {
        return serverRecord(VisionaryCredentialManager.INSTANCE.getAccessTokenAuthorized());
    }

    // ----- the user's part -----

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks a birthday in the year, month and day spinners (first entry "not chosen", years newest first). */
    static void birthday(Activity screen, int year, int month, int day) {
        ((Spinner) screen.findViewById(R.id.spinner_year)).setSelection(Calendar.getInstance().get(Calendar.YEAR) - year + 1);
        ((Spinner) screen.findViewById(R.id.spinner_month)).setSelection(month);
        ((Spinner) screen.findViewById(R.id.spinner_date)).setSelection(day);
    }

    /** The message of the dialog in front, or null. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one was dismissed.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The user taps the positive button of the dialog in front. */
    static Activity tapOk(AppDriver driver) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        return driver.settle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // ----- the host's part -----

    /** A link as the system opens it (from a mail or the browser). */
    static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * Runs the user's action and returns the intent with which the app then leaves for another app (the browser),
     * before the driver would drop it.
     */
    static Intent leaving(Runnable action) {
        Application app = RuntimeEnvironment.getApplication();
        action.run();
        long until = System.currentTimeMillis() + 20_000;
        while (true) {
            // peek leaves the intent queued. An implicit intent that no activity on this device
            // resolves is the hand-off to another app.
            Intent intent = shadowOf(app).peekNextStartedActivity();
            if (intent != null && intent.getComponent() == null
                    && app.getPackageManager().resolveActivity(intent, 0) == null) {
                return intent;
            }
            pump(until);
        }
    }

    /**
     * The browser's part of an EId sign-in: opens the authorization page the app sent the user to, signs in, and
     * returns the address the page sends the browser back to (the app's URL scheme link).
     */
    static String signInAt(Uri authorization) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(authorization.toString()).openConnection();
        // Redirects are not followed, so the 302's Location, the app-scheme link, can be read.
        connection.setInstanceFollowRedirects(false);
        assertTrue(connection.getResponseCode() == 302);
        String location = connection.getHeaderField("Location");
        assertNotNull(location);
        return location;
    }
}
