// Stand-in for the B-Dash SDK's BDashNotification: small working replacement written from the app's callers
// (BDashNotificationSettings, BDashTracker.kt). The push switches are kept in SharedPreferences and sent to
// the B-Dash endpoint (stand-in: stub.server.BDashServer); no FCM here, so the registration id is a
// per-install id made once.
package com.dorronix.bdash.mobile.analytics.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorronix.bdash.mobile.analytics.Tracker;
import com.dorronix.bdash.mobile.analytics.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BDashNotification {

    /** Called from a background thread. */
    public interface NotificationStateListener {
        void onFCMStart();

        void onFCMErrorNotInitialized();

        void onEnable();

        void onDisable();

        void onError(int errType, Throwable err);
    }

    /** errType for a failed upload of the switch (0 would be an FCM error). */
    private static final int ERROR_NETWORK = 1;

    private static final String KEY_ID = "registrationId";
    private static final String KEY_REGISTER = "register";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATION = "vibration";
    private static BDashNotification instance;

    private final SharedPreferences prefs;
    private final List<NotificationStateListener> listeners = new CopyOnWriteArrayList<>();

    private BDashNotification(Context context) {
        prefs = context.getSharedPreferences("com.dorronix.bdash.notification", Context.MODE_PRIVATE);
    }

    public static synchronized BDashNotification getInstance(Context context) {
        if (instance == null) {
            instance = new BDashNotification(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized String getRegistrationId() {
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    public void addStateListener(NotificationStateListener listener) {
        listeners.add(listener);
    }

    public void removeStateListener(NotificationStateListener listener) {
        listeners.remove(listener);
    }

    public boolean isRegisterNotification() {
        return prefs.getBoolean(KEY_REGISTER, false);
    }

    public boolean isEnableSound() {
        return prefs.getBoolean(KEY_SOUND, true);
    }

    public boolean isEnableVibration() {
        return prefs.getBoolean(KEY_VIBRATION, true);
    }

    public void setEnableSound(boolean enable) {
        prefs.edit().putBoolean(KEY_SOUND, enable).commit();
        upload(isRegisterNotification(), false);
    }

    public void setEnableVibration(boolean enable) {
        prefs.edit().putBoolean(KEY_VIBRATION, enable).commit();
        upload(isRegisterNotification(), false);
    }

    public void registerNotification() {
        upload(true, true);
    }

    public void cancelNotification() {
        upload(false, true);
    }

    /**
     * Sends the switches to the endpoint in the background. When {@code report} is set, push enable
     * is stored only once the endpoint took it, and the listeners hear the outcome.
     */
    private void upload(boolean register, boolean report) {
        if (report && register) {
            for (NotificationStateListener listener : listeners) {
                listener.onFCMStart();
            }
        }
        Tracker.WORKER.execute(() -> {
            try {
                JSONObject body = new JSONObject()
                        .put("registrationId", getRegistrationId())
                        .put("enabled", register)
                        .put("sound", isEnableSound())
                        .put("vibration", isEnableVibration());
                Tracker.post("/notification", body.toString());
                if (!report) {
                    return;
                }
                prefs.edit().putBoolean(KEY_REGISTER, register).commit();
                for (NotificationStateListener listener : listeners) {
                    if (register) {
                        listener.onEnable();
                    } else {
                        listener.onDisable();
                    }
                }
            } catch (IOException | JSONException e) {
                LogUtil.s("notification upload failed: " + e);
                if (report) {
                    for (NotificationStateListener listener : listeners) {
                        listener.onError(ERROR_NETWORK, e);
                    }
                }
            }
        });
    }
}
