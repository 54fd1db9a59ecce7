// Stand-in for the B-Dash SDK's Tracker: small working replacement written from the app's callers
// (BDashTracker.kt, OpeningActivity). Hits are kept in SharedPreferences until the tracking endpoint
// (stand-in: stub.server.BDashServer) has taken them.
package com.dorronix.bdash.mobile.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorronix.bdash.mobile.analytics.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tracker {

    /** Tracking endpoint; also used by BDashNotification. */
    public static final String ENDPOINT = "http://127.0.0.1:18084";

    /** One worker, so uploads go out in order and a hit is never posted twice. */
    public static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "bdash");
        thread.setDaemon(true);
        return thread;
    });

    private static final String KEY_QUEUE = "queue";
    private static Tracker instance;

    private final SharedPreferences prefs;
    private final Map<String, String> relationalKeys = new HashMap<>();
    private String screenName;
    private String loginUser;
    private int launchNotification;

    private Tracker(Context context) {
        prefs = context.getSharedPreferences("com.dorronix.bdash.tracker", Context.MODE_PRIVATE);
    }

    public static synchronized Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker(context.getApplicationContext());
        }
        return instance;
    }

    /** For a launch from a B-Dash push: the next hit carries the intent's notification number. */
    public static Tracker getInstance(Context context, Intent intent) {
        Tracker tracker = getInstance(context);
        tracker.launchNotification = intent.getIntExtra("bdash_launch_notification", 0);
        return tracker;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public synchronized void setRelationalKey(String key, String value) {
        relationalKeys.put(key, value);
    }

    /** Queues the hit with the current screen, user and relational keys, then uploads the queue. */
    public void send(Map<String, String> hit) {
        synchronized (this) {
            try {
                JSONObject event = new JSONObject(hit);
                event.put("screen", screenName);
                event.put("user", loginUser);
                event.put("relationalKeys", new JSONObject(relationalKeys));
                event.put("time", System.currentTimeMillis());
                if (launchNotification != 0) {
                    event.put("launchNotification", launchNotification);
                    launchNotification = 0;
                }
                JSONArray queue = new JSONArray(prefs.getString(KEY_QUEUE, "[]"));
                queue.put(event);
                prefs.edit().putString(KEY_QUEUE, queue.toString()).commit();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        sync();
    }

    /** Uploads the queued hits in the background; they stay queued when the upload fails. */
    public void sync() {
        WORKER.execute(() -> {
            try {
                JSONArray sent;
                synchronized (this) {
                    sent = new JSONArray(prefs.getString(KEY_QUEUE, "[]"));
                }
                if (sent.length() == 0) {
                    return;
                }
                post("/track", sent.toString());
                synchronized (this) {
                    JSONArray queue = new JSONArray(prefs.getString(KEY_QUEUE, "[]"));
                    JSONArray rest = new JSONArray();
                    for (int i = sent.length(); i < queue.length(); i++) {
                        rest.put(queue.get(i));
                    }
                    prefs.edit().putString(KEY_QUEUE, rest.toString()).commit();
                }
            } catch (IOException | JSONException e) {
                LogUtil.s("sync failed: " + e);
            }
        });
    }

    /** Posts JSON to the endpoint; throws unless the answer is 2xx. */
    public static void post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ENDPOINT + path).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
