/*
 * Checks that in a debuggable build the first action of the notification posted after the app
 * reaches home ends in a send-mail Intent. The Intent must carry the report address, a profile
 * text naming the package, and a screenshot Uri under the "media" authority. MediaStoreStandIn
 * answers that authority so the screenshot has somewhere to be inserted and written. The created
 * IntentReceiveService both supplies the binder for binding and receives the report action by hand
 * before the mail Intent is read.
 */
package com.lv.imanara.issuereport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.lv.imanara.issuereport.service.IntentReceiveService;
import com.lv.imanara.module.basic.TopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;

import jp.fentevan.AppDriver;

/** Job K8 (debug builds): the report notification's action ends in a mail with a screenshot of the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class IssueReportTest {

    /** The device's media store, as far as saving a screenshot needs it. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Counts inserts so each returns its own Uri: the first insert yields …/1, the second …/2.
         */
        private int saved;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Pre-increment, so numbering starts at 1; the authority of the Uri passed in is kept,
            // which the test's last assertion relies on.
            return Uri.withAppendedPath(uri, String.valueOf(++saved));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            try {
                // Every open gets a fresh temporary file, so bytes written through one descriptor
                // are not seen by a later open of the same Uri.
                File file = File.createTempFile("media", ".png");
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            } catch (IOException e) {
                // openFile may only declare FileNotFoundException, so the I/O failure is rewrapped
                // with its message.
                throw new java.io.FileNotFoundException(e.getMessage());
            }
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Any update reports one row changed.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets a null cursor.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is typed as a PNG image, whatever it names.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theNotificationsReportActionMailsTheScreenshotAndSystemProfileToTheDebugAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set on the live ApplicationInfo before the app starts, so any check of the debuggable
        // flag made during launch already sees it.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // a debug build
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // the system runs the app's report service and hands its binder to whoever binds it
        ServiceController<IntentReceiveService> service = Robolectric.buildService(IntentReceiveService.class).create();
        // Without this mapping, bindService to the report service finds no binder; with it, the
        // bound binder comes from the same created instance that later gets startCommand.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IntentReceiveService.class),
                service.get().onBind(null));

        AppDriver driver = new AppDriver();
        assertTrue(driver.launchToHome() instanceof TopActivity);
        // If nothing was posted under this id, the next line fails with a NullPointerException.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0x1550);
        notification.actions[0].actionIntent.send();
        Intent action = shadowOf(app).getNextStartedService();
        // Skips services the app started for other reasons; if the report action never comes, the
        // queue runs dry and action becomes null.
        while (!IntentReceiveService.ACTION_REPORT_ISSUE.equals(action.getAction())) {
            action = shadowOf(app).getNextStartedService(); // other services the app started
        }
        assertEquals(IntentReceiveService.class.getName(), action.getComponent().getClassName());
        // Runs onStartCommand on the created instance with flags 0 and start id 1.
        service.withIntent(action).startCommand(0, 1);
        // Runs what the service posted to the main looper, so the mail activity is started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The recipient list must hold exactly this one address.
        assertArrayEquals(new String[] {"debug-report@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("appPackageName=" + app.getPackageName()));
        Uri screenshot = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot must come from the provider registered above.
        assertEquals("media", screenshot.getAuthority());
    }
}
