package com.dortalor;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lv.imanara.core.base.manager.WorkerManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;

import java.util.Map;

/**
 * Receives pushes and shows each as a notification whose tap reopens the app with the payload
 * (title, message, image_url, sound, cmd_trans, push_id, push_id_type); a new token is registered
 * again through MAFCMRegistrationWorker. Messages arrive on a background thread, so the image
 * download in NotificationHelper does not block the main thread.
 */
public class MAFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MAFirebaseMessagingService";

    /** The id FCMUtil.initFCMMessage clears when a push opens the app; also the PendingIntent's request code. */
    private static final int NOTIFICATION_ID_PUSH = 11111;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        LogUtil.d(TAG, "onMessageReceived: " + data);
        // A message without data has nothing to build a notification from, so it is dropped.
        if (data.isEmpty()) {
            return;
        }
        // A push may come before the app has ever reached its first screen, where the channel is made.
        NotificationHelper.createDefaultNotificationChannel(getApplicationContext());
        // One constant serves as both notification id and request code. FCMUtil.initFCMMessage
        // clears by this id, so both must change together.
        NotificationHelper.showNotification(getApplicationContext(), data, NOTIFICATION_ID_PUSH, NOTIFICATION_ID_PUSH);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The token is not passed on. The worker fetches whatever token is current when it runs.
        WorkerManager.enqueueMAFCMRegistrationWorker(getApplicationContext());
    }
}
