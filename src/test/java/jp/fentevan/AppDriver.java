package jp.fentevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    /**
     * The Activity stack, bottom first. requestCodes runs parallel to it index by index, and -1
     * there means the screen was not started for a result.
     */
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    /**
     * Gives the active network the internet capability, so the app's connectivity checks see a
     * connection.
     */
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
        // -1 because an Activity opened from outside has no one to return a result to.
        start(intent, -1);
        return settle();
    }

    /**
     * Launches the app and does the user's part of a first start: reads the introduction to its end link, agrees to the
     * terms and leaves the member attributes for later.
     */
    public Activity launchToHome() {
        launch();
        // Each first-start step is checked before it is done, so this also works when the app
        // skips a step.
        if (hasLink(top(), "didFinishIntroductionView")) {
            followLink("didFinishIntroductionView");
        }
        View agree = top() == null ? null : top().findViewById(R.id.agree_button);
        if (agree != null && agree.isShown()) {
            click(R.id.agree_button);
        }
        if (top() instanceof MemberAttributeEditorActivity) {
            registerAttributesLater();
        }
        return top();
    }

    /** The user taps "あとで登録する", the link the member attribute editor's page builds when the first start opened it. */
    public Activity registerAttributesLater() {
        return UserSteps.tapPageLink(this, "?logic=Logic&method=didFinishRegistMemberAttributeView");
    }

    /** The user taps a view of the screen in front. */
    public Activity click(int viewId) {
        top().findViewById(viewId).performClick();
        return settle();
    }

    /** The user follows the link of the front screen's HTML page whose address holds the given text (a Logic method name, say). */
    public Activity followLink(String part) {
        WebView page = page(top());
        // Pattern.quote makes "?", "." and "&" in part match literally. Group 1 is the whole
        // address.
        Matcher link = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(pageHtml(page));
        if (!link.find()) {
            throw new AssertionError("no link with " + part + " on " + top());
        }
        // The address sits inside HTML, so "&amp;" has to become "&" before it is a URL.
        String url = link.group(1).replace("&amp;", "&");
        // The app's WebViewClient sees the address first, as with a real tap. The page loads it
        // only if the client declines.
        if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) {
            page.loadUrl(url);
        }
        return settle();
    }

    public static boolean hasLink(Activity screen, String part) {
        WebView page = screen == null ? null : page(screen);
        // (?s) lets .* cross line breaks. matches() needs the whole text, hence the .* at both
        // ends.
        return page != null && pageHtml(page).matches("(?s).*href=\"[^\"]*" + Pattern.quote(part) + ".*");
    }

    /** The WebView of a screen, or null. */
    public static WebView page(Activity screen) {
        return findWebView(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first, in child order; the first WebView found wins.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The HTML a page shows (the app hands it over base64-encoded). */
    public static String pageHtml(WebView page) {
        ShadowWebView.LoadDataWithBaseURL loaded = page == null ? null : shadowOf(page).getLastLoadDataWithBaseURL();
        // With no page, no load, or no data this returns "", so hasLink is false and followLink
        // fails with its assertion.
        if (loaded == null || loaded.data == null) {
            return "";
        }
        return "base64".equals(loaded.encoding)
                ? new String(Base64.getDecoder().decode(loaded.data), StandardCharsets.UTF_8) : loaded.data;
    }

    /** The Activity in front. */
    public Activity top() {
        // Null before the first start and after every screen has finished.
        return live.isEmpty() ? null : live.get(live.size() - 1).get();
    }

    /** Runs the main looper and the app's background work until nothing new happens for a while. */
    public Activity settle() {
        // Ends after 3 s with nothing new, or after 30 s in all even if still busy; reaching the
        // deadline does not fail.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30_000;
        while (System.currentTimeMillis() - quietSince < 3_000 && System.currentTimeMillis() < deadline) {
            // isIdle is checked before idle(), because idle() empties the queue and the work it
            // runs would otherwise look like quiet.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // Non-short-circuit | so both steps run on every turn.
            busy |= startRequested() | finishFinished();
            if (!busy) {
                // The pause gives background threads time to post their results to the main
                // looper.
                sleep(50);
            }
            // The opening screen's thread is invisible to the looper, so it alone keeps resetting
            // the quiet timer.
            if (busy || openingAtWork()) {
                quietSince = System.currentTimeMillis();
            }
        }
        return top();
    }

    /**
     * The opening screen in front, with none of the app's messages (DialogUtil's) up, is still at its start: its own
     * thread polls the start's requests every 500 ms, out of the main looper's sight, before it moves on.
     */
    private boolean openingAtWork() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An AlertDialog that is showing means the opening screen is waiting for the user, so
        // settle may end.
        return top() instanceof OpeningActivity && !top().isFinishing()
                && !(dialog instanceof AlertDialog && dialog.isShowing());
    }

    private boolean startRequested() {
        Activity top = top();
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes one started intent; later ones are left for later turns.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        // The for-result record is consumed only if it matches this intent by filterEquals (extras
        // are ignored). A plain startActivity therefore leaves a pending record alone and gets -1.
        ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            shadowOf(top).getNextStartedActivityForResult();
        } else {
            forResult = null;
        }
        start(intent, forResult != null ? forResult.requestCode : -1);
        return true;
    }

    /**
     * An intent without a component is resolved here. One that resolves outside the app is logged
     * and dropped.
     */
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
        // The instance to clear is the lowest one of the component. Screens removed here hand back
        // no result.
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
            // The old top is paused before setup() takes the new one through create, start and
            // resume.
            if (!live.isEmpty()) {
                live.get(live.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            live.add(controller);
            requestCodes.add(requestCode);
            screens.add(controller.get());
        } catch (ClassNotFoundException e) {
            // A component whose class is not on the test classpath fails the run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks top to bottom so that removing index i shifts no index still to be visited. A result
     * goes only to the screen directly below, and only if this screen was started for one.
     */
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
            // After the removal, i equals the size exactly when the removed screen was the top.
            boolean wasTop = i == live.size();
            controller.pause().stop().destroy();
            if (wasTop && i > 0 && !live.get(i - 1).get().isFinishing()) {
                // as the system does, a screen that finished itself in onActivityResult is not resumed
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
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
