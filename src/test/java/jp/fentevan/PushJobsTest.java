package jp.fentevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.dortalor.MAFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.fentevan.coupon.NDCouponActivity;
import stub.server.PlatformServer;

/** Jobs A4, A5 and A6: the push token, a push shown, and its tap, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Test
    public void aNewTokenIsRegisteredWithThePlatformOnce() throws Exception {
        // WorkManager has to exist before the token arrives, since the registration is checked
        // below as a unique work's state.
        startWorkManager();
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        int before = PlatformServer.requests("token_regist").size();
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "new"));
        waitFor(driver, () -> PlatformServer.requests("token_regist").size() > before);

        List<Map<String, List<String>>> registered = PlatformServer.requests("token_regist");
        assertEquals(before + 1, registered.size());
        // The registered code must be the token Firebase reports, read from the settled task with
        // getResult.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), registered.get(before).get("a_regist_code").get(0));
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("MAFCMRegistrationWorker").get();
        // The unique work's first entry must have finished SUCCEEDED, not just have been queued.
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
    }

    @Test
    public void aPushShowsItsTitleAndItsTapLandsOnTheCommandsScreenAfterTheStartAndIsReportedOpened() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before delivery so the app may post the notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppDriver driver = new AppDriver();
        // A fresh id per run lets the open report matched at the end be told apart from earlier
        // ones.
        String pushId = String.valueOf(System.nanoTime());
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("title", "新しいクーポン")
                .putExtra("message", "クーポンが届きました").putExtra("cmd_trans", "common_coupon:101")
                .putExtra("push_id", pushId).putExtra("push_id_type", "1"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Settles until the shadow NotificationManager holds at least one notification; the first
        // is then read.
        waitFor(driver, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新しいクーポン", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("クーポンが届きました", shown.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent yields the intent wrapped in the notification's PendingIntent, which the
        // driver opens as the tap.
        driver.open(shadowOf(shown.contentIntent).getSavedIntent()); // the user taps it: the app's first start
        // The first start goes through the introduction, the agreement and the later attribute
        // step; only then is the pushed coupon screen on top.
        driver.followLink("didFinishIntroductionView");
        driver.click(R.id.agree_button);
        driver.registerAttributesLater();
        assertTrue(driver.top() instanceof NDCouponActivity);
        assertTrue(HomeJobsTest.dialogText(ShadowDialog.getLatestDialog()).contains("ようこそクーポン")); // coupon 101's detail
        // A report counts only when its n_push_id values are exactly the one id sent.
        waitFor(driver, () -> PlatformServer.requests("open_push_message").stream().anyMatch(c -> List.of(pushId).equals(c.get("n_push_id"))));
    }

    /**
     * WorkManager as the app's start-up provider sets it going in a new process (Robolectric runs no provider, and
     * keeps WorkManager's singleton across tests): a new one for this test's app, in the app's default process.
     */
    private static void startWorkManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        // WorkManager.initialize throws when an instance already exists, so both static fields are
        // cleared by reflection first.
        for (String instance : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(instance);
            field.setAccessible(true);
            field.set(null, null);
        }
        WorkManager.initialize(app, new Configuration.Builder().build());
    }

    /** The push service host hands the app's messaging service an intent. */
    static void deliver(Intent intent) {
        // create() runs onCreate, then startCommand with flags 0 and start id 1 hands the intent
        // to onStartCommand.
        Robolectric.buildService(MAFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** Lets the app work until the condition holds (at most 20 s). */
    static void waitFor(AppDriver driver, BooleanSupplier condition) {
        // The deadline is wall-clock time; each loop settles the driver once and the assertion
        // fails the test once 20 s have passed.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            driver.settle();
        }
    }
}
