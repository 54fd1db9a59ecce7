package jp.fentevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part under Robolectric (with HostSetup, which starts the stand-in servers): launches the manifest's launcher Activity, runs
 * the main looper while the app's background work answers, starts each Activity the app asks for and hands a
 * finished one's result back to the Activity that asked.
 */
public class AppDriver {

    /** Every screen the app moved through, in order. */
    public final List<Activity> screens = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    public AppDriver() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Launches the launcher Activity, as the home screen does, and lets the app settle. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens an intent as the system would (a link, a notification's intent), then lets the app settle. */
    public Activity open(Intent intent) {
        start(intent, -1);
        return settle();
    }

    /** The Activity in front. */
    public Activity top() {
        return live.isEmpty() ? null : live.get(live.size() - 1).get();
    }

    /** Runs the main looper and the app's background work until nothing new happens for a while. */
    public Activity settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30_000;
        while (System.currentTimeMillis() - quietSince < 1_500 && System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= startRequested() | finishFinished();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else {
                sleep(50);
            }
        }
        return top();
    }

    private boolean startRequested() {
        Activity top = top();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            shadowOf(top).getNextStartedActivityForResult();
        } else {
            forResult = null;
        }
        start(intent, forResult != null ? forResult.requestCode : -1);
        return true;
    }

    private void start(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("[host] intent leaves the app: " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // the running instance and those above it make way for the new one
            for (int i = 0; i < live.size(); i++) {
                if (live.get(i).get().getComponentName().equals(component)) {
                    while (live.size() > i) {
                        requestCodes.remove(live.size() - 1);
                        live.remove(live.size() - 1).pause().stop().destroy();
                    }
                    break;
                }
            }
        }
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            if (!live.isEmpty()) {
                live.get(live.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            live.add(controller);
            requestCodes.add(requestCode);
            screens.add(controller.get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean finishFinished() {
        boolean changed = false;
        for (int i = live.size() - 1; i >= 0; i--) {
            Activity activity = live.get(i).get();
            if (!activity.isFinishing()) {
                continue;
            }
            ActivityController<? extends Activity> controller = live.remove(i);
            int requestCode = requestCodes.remove(i);
            if (requestCode >= 0 && i > 0) {
                Activity parent = live.get(i - 1).get();
                shadowOf(parent).receiveResult(new Intent(activity.getIntent()), shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            boolean wasTop = i == live.size();
            controller.pause().stop().destroy();
            if (wasTop && i > 0) {
                live.get(i - 1).resume();
            }
            changed = true;
        }
        return changed;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
