package jp.fentevan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.logic.MAApplication;
import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.logic.MessageForWebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.fentevan.api.VisionaryCredentialManager;
import jp.fentevan.basic.NDTokenReAcquisitionManager;
import jp.fentevan.coupon.NDCouponCountDownManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.MemberServer;
import stub.server.PlatformServer;

/** The user's and the page script's steps the coupon and stamp job tests share. */
final class UserSteps {

    /**
     * This class only holds static steps and is never instantiated.
     */
    private UserSteps() {
    }

    /** What a new process has: no member tokens, no coupon countdowns (both live in statics the test sandbox keeps). Call first. */
    static void freshProcess() {
        VisionaryCredentialManager.INSTANCE.setAccessTokenAuthorized(null);
        VisionaryCredentialManager.INSTANCE.setAccessTokenNotAuthorized(null);
        VisionaryCredentialManager.INSTANCE.setUkey(null);
        NDTokenReAcquisitionManager.INSTANCE.setPreviousFetchTokenTimeMills(null);
        NDCouponCountDownManager.Companion.getInstance().clearCouponTimerInfo();
    }

    /** A member registered with the member server (record: name, value, ...) who logs in from the home page; returns the user code. */
    static String logIn(AppDriver driver, String... record) {
        // nanoTime gives each call a fresh email, so several logins in one run never meet an
        // existing member.
        String email = "member" + System.nanoTime() + "@example.com";
        String userCode = MemberServer.addMember(email, "passw0rd", record);
        driver.followLink("transNDLogin");
        ((TextView) driver.top().findViewById(R.id.text_input_mail)).setText(email);
        ((TextView) driver.top().findViewById(R.id.text_input_password)).setText("passw0rd");
        driver.click(R.id.button_login);
        // The caller carries on from the home page.
        driver.click(R.id.button_back_to_home);
        return userCode;
    }

    /** The visible texts under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view's whole subtree is skipped, so text under a hidden parent is never listed.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out, so the list can be shorter than the number of text views.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialog in front. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This fails at once when the latest dialog is gone or was dismissed, instead of reading
        // stale texts.
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    /** The user taps the positive button of the alert in front. */
    static void confirm(AppDriver driver) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no alert showing: " + dialog, dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle runs what the click started, such as a new screen or a request.
        driver.settle();
    }

    /** The data (JSON) the HTML screen has for its page, in the order sent. */
    static List<String> pageData(Activity screen) {
        try {
            // This reads a private field by name, so renaming messageQueue breaks the helper at
            // run time, not at compile time.
            Field queue = MACommonResourceHtmlActivity.class.getDeclaredField("messageQueue");
            queue.setAccessible(true);
            List<String> out = new ArrayList<>();
            for (Object message : (List<?>) queue.get(screen)) {
                out.add(((MessageForWebView) message).message);
            }
            return out;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked so that callers do not have to declare
            // them.
            throw new IllegalStateException(e);
        }
    }

    /** The user taps a link the page's script built (common.js logicUrl). */
    static Activity tapPageLink(AppDriver driver, String url) {
        WebView page = AppDriver.page(driver.top());
        // Like a real WebView, the app's client gets the URL first, and the page loads it only
        // when the client declines.
        if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) {
            page.loadUrl(url);
        }
        return driver.settle();
    }

    /** The app routes a command (as from a push, a link or an in-app message) and opens its screen. */
    static Activity command(AppDriver driver, String command) {
        ((MAApplication) RuntimeEnvironment.getApplication()).invokeInAppTransition(command);
        return driver.settle();
    }

    /** The last call of the operation the platform stand-in received. */
    static Map<String, List<String>> lastRequest(String act) {
        List<Map<String, List<String>>> calls = PlatformServer.requests(act);
        assertTrue("no " + act, !calls.isEmpty());
        // The last entry is the most recent call of that operation.
        return calls.get(calls.size() - 1);
    }
}
