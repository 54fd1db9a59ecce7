/*
 * Robolectric tests that start the app with AppDriver and follow a user through the home,
 * settings, tab, location, navigation and start-up flows, checking the requests MemberServer,
 * PlatformServer and NautilusServer record. The WebView is replaced by the Browser shadow: it
 * records every javascript: URL the app runs and loads http pages from the local servers through
 * the WebViewClient's callbacks. pageData merges those recorded updateAsync.setData scripts into
 * one JSON object, and pageCall plays the page's script by handing the client a
 * "?logic=Logic&method=…" URL. logOut runs after each test so the next one starts logged out. The
 * helpers below the tests (tapTab, badge, dialogText, logIn, pageReady) are also used as static
 * calls from elsewhere.
 */
package jp.fentevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lv.imanara.core.base.logic.MAApplication;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.basic.TermsOfUseActivity;
import com.lv.imanara.module.basic.TopActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import jp.fentevan.coupon.NDCouponActivity;
import jp.fentevan.member.NDLoginActivity;
import jp.fentevan.member.NDSelectAuthActivity;
import jp.fentevan.member.NDSelectAuthStampCardActivity;
import stub.server.MemberServer;
import stub.server.NautilusServer;
import stub.server.PlatformServer;

/** Jobs C1, C2, B3, B4, B6, B7, F4, A2 and A6, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobsTest.Browser.class)
public class HomeJobsTest {

    @After
    public void logOut() {
        Members.client().clearLoginInfo("", ""); // the credentials are held in statics the next test's app would see
    }

    @Test
    public void homePageGetsTheCouponsBalanceBenefitsAndNewGoodsTheStandInsHoldAndOpensACouponsDetail() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // Resolves to this class's logIn(driver, mail, password), which goes through the login
        // screen and back to home.
        logIn(driver, newMember("c1"), "password1");
        // The page data is read only after pageReady, because messages to the page wait for the
        // page script to report itself ready.
        pageReady(driver);

        JsonObject data = pageData(driver.top());
        assertTrue(data.getAsJsonObject("status").get("login").getAsBoolean());
        // the members-only category's coupons, type 2 before type 1
        assertEquals("[\"104\",\"103\"]", ids(data.getAsJsonArray("couponlists"), "coupon_id"));
        assertEquals(1000, data.getAsJsonObject("point_card").get("current_point").getAsInt());
        assertEquals(BASE + "/images/benefit1.png", data.getAsJsonArray("campaigns").get(0).getAsJsonObject().get("image_url").getAsString());
        // Two campaigns are expected, so the extra shop benefit must be filtered out of the page
        // data.
        assertEquals(2, data.getAsJsonArray("campaigns").size()); // the shop benefit is not the app's
        assertEquals("たまごサンド", data.getAsJsonArray("new_goods_lists").get(0).getAsJsonObject().get("goods_name").getAsString());
        assertFalse(data.getAsJsonObject("jre_data").get("jre_link_flag").getAsBoolean());
        assertTrue(data.getAsJsonObject("push_box").get("badge").getAsBoolean()); // pushes not yet looked at

        // The key/value pair becomes a query parameter of the logic URL; the detail is expected as
        // the newest dialog.
        pageCall(driver, "transCouponDetail", "couponId", "104");
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("会員さま限定クーポン"));
    }

    @Test
    public void launchLogsTheMemberInAgainAndANoSuchUserAnswerClearsTheLoginWithADialog() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String mail = newMember("f4");
        logIn(driver, mail, "password1");
        // The user code is read once login finishes; the register_manage_code request must carry
        // it as its only a_manage_code value.
        String userCode = Members.client().loadUserCode();
        assertTrue(PlatformServer.requests("register_manage_code").stream().anyMatch(c -> List.of(userCode).equals(c.get("a_manage_code"))));
        // Hit count taken after the login, so the later assertion measures just the re-login
        // caused by reopening home.
        int authorized = MemberServer.hits("/oauth/authorize");

        // Going to tab 4 and back builds a new home screen, and that screen repeats the saved
        // login.
        tapTab(driver, 4);
        tapTab(driver, 0); // the home page again: the saved login is used once more
        assertEquals(authorized + 1, MemberServer.hits("/oauth/authorize"));
        assertTrue(Members.client().isLogin());

        // With the member gone, the next auto-login gets a no-such-user answer; the dialog text
        // must equal the whole string resource.
        MemberServer.removeMember(mail);
        tapTab(driver, 4);
        tapTab(driver, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fentevan_v_auth_autologin),
                dialogText(ShadowDialog.getLatestDialog()));
        assertFalse(Members.client().isRegistered());
        assertFalse(Members.client().isLogin());
    }

    @Test
    public void settingsPageGetsTheLoginStateAndVersionAndItsLinksReachTheMemberScreens() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // tapTab returns the screen the tap settles on, so the tab's destination can be checked
        // directly.
        assertTrue(tapTab(driver, 4) instanceof SettingActivity);
        pageReady(driver);
        JsonObject data = pageData(driver.top());
        assertFalse(data.getAsJsonObject("status").get("login").getAsBoolean());
        assertFalse(data.getAsJsonObject("status").get("ic_register").getAsBoolean());
        // The version the settings page receives is compared as a string.
        assertEquals("2.1.1", data.getAsJsonObject("appVersion").get("version").getAsString());

        assertTrue(driver.followLink("transNDLogin") instanceof NDLoginActivity);
    }

    @Test
    public void tabTapsOpenTheirScreensAndClearTheirBadgesAndTuesdayResetsTheConfirmTime() {
        AppDriver driver = new AppDriver();
        Activity home = driver.launchToHome();
        // badge reads the second child of a tab cell; "NEW" requires it to be visible.
        assertEquals("NEW", badge(home, 2)); // coupons released since the last look
        assertEquals("NEW", badge(home, 3)); // a stamp card not seen before
        // Tapping the tab of the screen already shown must return the very same activity object.
        assertTrue("the current screen's tab opens nothing", tapTab(driver, 0) == home);

        assertTrue(tapTab(driver, 2) instanceof NDCouponActivity);
        // Coming back to home after the coupon tab, its coupon badge must be hidden, so badge
        // returns "".
        assertEquals("", badge(tapTab(driver, 0), 2));
        assertTrue(tapTab(driver, 3) instanceof NDSelectAuthStampCardActivity); // not registered yet
        // Back from the auth screen returns to home without tapping a tab.
        driver.top().onBackPressed();
        driver.settle();
        assertEquals("", badge(tapTab(driver, 0), 3));

        // The Joda clock is fixed so the confirm time the app stores can be compared with an exact
        // millisecond value.
        DateTime monday = new DateTime(2026, 12, 14, 10, 0);
        DateTimeUtils.setCurrentMillisFixed(monday.getMillis());
        try {
            assertTrue(tapTab(driver, 1) instanceof NDSelectAuthActivity); // scratch: login first
            // Tapping tab 1 saved the fixed clock's current instant as the confirm time.
            assertEquals(monday.getMillis(), PreferencesManager.getBadgeNewItemsConfirmTime());
            driver.top().finish();
            driver.settle();
            // One day later; the home screen built next must clear the stored confirm time to 0.
            DateTimeUtils.setCurrentMillisFixed(monday.plusDays(1).getMillis());
            tapTab(driver, 2);
            tapTab(driver, 0); // a new home screen: its polling checks at once
            assertEquals(0L, PreferencesManager.getBadgeNewItemsConfirmTime());
        } finally {
            // Restores the system clock even if an assertion fails, so later tests do not run on a
            // frozen clock.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void locationFoundSendsItAndOffersTheNearbyShopsWhosePickBecomesAFavouriteBeforeTheFloatingAd() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and an enabled GPS provider are set before launch, so the app can ask for
        // locations when home starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String installId = PreferencesManager.getInstallId();
        // Request parameters come as lists of values, hence the comparison with a one-element
        // list.
        assertTrue(PlatformServer.requests("member_info_favorite_shop").stream().anyMatch(c -> List.of(installId).equals(c.get("a_install_id"))));

        Location tokyo = new Location(LocationManager.GPS_PROVIDER);
        tokyo.setLatitude(35.6813);
        tokyo.setLongitude(139.7670);
        // Delivers the fix to the app's listeners; settle lets the resulting requests and dialog
        // run.
        shadowOf(locations).simulateLocation(tokyo);
        driver.settle();
        // The app sends the longitude as "139.767": the double 139.7670 prints without the
        // trailing zero.
        assertTrue(PlatformServer.requests("save_location").stream().anyMatch(c -> List.of(installId).equals(c.get("a_install_id"))
                && List.of("35.6813").equals(c.get("a_lat")) && List.of("139.767").equals(c.get("a_lon"))));

        // the first location's prompt (B4): the nearby shops with their distances; a tapped one becomes a favourite
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The dialog text is also the assertion message, so a failure shows what was offered; "\n"
        // separates the name view from the distance view.
        String offered = dialogText(prompt);
        assertTrue(offered, offered.contains("近くの店舗をお気に入りに登録しませんか？") && offered.contains("東京駅店\n13m")
                && offered.contains("新宿駅店") && offered.contains("横浜駅店"));
        ViewGroup rows = prompt.findViewById(R.id.induction_add_favorite_recycler);
        // Clicks every row whose name matches, in laid-out order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("東京駅店".equals(((TextView) rows.getChildAt(i).findViewById(R.id.nearest_shop_name)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        driver.settle();
        assertEquals(List.of("S001"), User.getInstance().getFavoriteList(app));
        // The favourite shop ids go in the array-style parameter; lastRequest gives the most
        // recent such request.
        assertEquals(List.of("S001"), UserSteps.lastRequest("member_info_favorite_shop").get("a_favorite_shop_id[]"));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("お気に入りに登録しました。"));
        // Dismissing the success dialog lets the next dialog appear, which is checked below.
        UserSteps.confirm(driver);

        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("今月のおすすめ"));
        pageReady(driver);
        // After the pick, the page data's nearest_shop must name the shop chosen above.
        assertEquals("東京駅店", pageData(driver.top()).getAsJsonObject("nearest_shop").get("company_name").getAsString());
    }

    @Test
    public void upAndBackLeaveAScreenOutsideTheTabsAndLandscapeBackOnlyAsksToTurnTheDevice() {
        AppDriver driver = new AppDriver();
        Activity home = driver.launchToHome();
        // A tab screen has no navigation icon on its toolbar.
        assertNull(((Toolbar) home.findViewById(R.id.tool_bar)).getNavigationIcon()); // a tab screen: no up

        Activity login = driver.followLink("transNDLogin");
        // upButton finds the toolbar's first ImageButton, which is the up arrow on a non-tab
        // screen.
        upButton(login).performClick();
        assertTrue(driver.settle() instanceof TopActivity);

        login = driver.followLink("transNDLogin");
        // The key event goes straight to the activity's onKeyDown, as a hardware back key would.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(driver.settle() instanceof TopActivity);

        // The qualifier change applies to the configuration of screens created afterwards, so the
        // next login screen is in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        login = driver.followLink("transNDLogin");
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("端末を縦画面に戻してください", ShadowToast.getTextOfLatestToast());
        // In landscape, back only shows the toast and the login screen stays on top.
        assertTrue(driver.settle() instanceof NDLoginActivity);
    }

    @Test
    public void pageMessagesWaitForThePageScriptAndMemberAttributesComeOnEachResume() {
        AppDriver driver = new AppDriver();
        Activity home = driver.launchToHome();
        // Nothing reaches the page before it reports ready; messages are held until then.
        assertEquals(0, scripts(home).size());

        pageReady(driver);
        // Data sent before the page was ready arrives once pageReady runs.
        assertTrue(pageData(home).has("status")); // sent before the page was ready
        int attributes = count(scripts(home), "member_attribute");
        assertTrue(attributes >= 1);

        // Returning to home resumes it, which must send exactly one more member_attribute script.
        driver.followLink("transNDLogin").onBackPressed();
        assertEquals(home, driver.settle());
        assertEquals(attributes + 1, count(scripts(home), "member_attribute"));
    }

    @Test
    public void everyAppStartSendsTheForegroundEventWithHowTheAppWasOpened() throws Exception {
        // Resets the shared process lifecycle so this launch counts as the app entering the
        // foreground.
        startProcessLifecycle();
        // Event count taken first, so only events sent after this point are examined.
        int before = nautilusEvents().size();
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // A plain launch must send neither notification origin nor a scheme, which may be absent
        // or JSON null.
        assertTrue(foregroundEvents(before).stream().anyMatch(e -> !e.get("Boot From Notification").getAsBoolean()
                && (!e.has("Custom URL Scheme") || e.get("Custom URL Scheme").isJsonNull())));

        // Finishes screens one at a time until none is left on top.
        while (driver.top() != null) { // the user leaves the app; it starts again in a new process
            driver.top().finish();
            driver.settle();
        }
        startProcessLifecycle();
        int left = nautilusEvents().size();
        // This second start comes through the scheme link, and its event must carry the link as a
        // string.
        driver.open(new Intent(Intent.ACTION_VIEW, Uri.parse("fentevan://widget/")));
        assertTrue(foregroundEvents(left).stream().anyMatch(e -> !e.get("Boot From Notification").getAsBoolean()
                && e.has("Custom URL Scheme") && e.get("Custom URL Scheme").isJsonPrimitive()
                && "fentevan://widget/".equals(e.get("Custom URL Scheme").getAsString())));
    }

    /**
     * The process's lifecycle as the app's start-up provider sets it going in a new process. ProcessLifecycleOwner is
     * a singleton Robolectric keeps across tests (its provider never runs): it is attached to this test's app with
     * nothing started yet. Earlier tests' apps still observe it, so their observers report starts too.
     */
    static void startProcessLifecycle() throws Exception {
        // Reflection sets the private counters to zero and the pause/stop flags to true, so the
        // owner acts as if no activity had started in this process.
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        for (String counter : new String[] {"startedCounter", "resumedCounter"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
            field.setAccessible(true);
            field.setInt(owner, 0);
        }
        for (String sent : new String[] {"pauseSent", "stopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(sent);
            field.setAccessible(true);
            field.setBoolean(owner, true);
        }
        // Attaching to this test's application registers the owner's callbacks with the activities
        // it starts from now on.
        owner.attach$lifecycle_process_release(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSchemeLinkLandsOnTheCouponListAndACommandBeforeConsentIsDropped() {
        AppDriver driver = new AppDriver();
        // The link arrives before the intro and terms are done, so its destination must survive
        // until consent.
        driver.open(new Intent(Intent.ACTION_VIEW, Uri.parse("fentevan://widget/")));
        driver.followLink("didFinishIntroductionView");
        assertTrue(driver.top() instanceof TermsOfUseActivity);
        ((MAApplication) RuntimeEnvironment.getApplication()).invokeInAppTransition("common_coupon"); // an in-app message's link
        assertTrue(driver.settle() instanceof TermsOfUseActivity);

        driver.click(R.id.agree_button);
        // Once terms are agreed and attributes are put off, the app goes to the coupon list the
        // scheme link asked for.
        assertTrue(driver.registerAttributesLater() instanceof NDCouponActivity);
    }

    // ---- the host's and the user's part shared by the job tests

    static final String BASE = "http://127.0.0.1:" + PlatformServer.PORT;

    /** A member the member stand-in holds (password "password1"); returns its mail address. */
    static String newMember(String prefix) {
        // nanoTime keeps the address different for each member created, so MemberServer never gets
        // a duplicate.
        String mail = prefix + "-" + System.nanoTime() + "@example.com";
        MemberServer.addMember(mail, "password1");
        return mail;
    }

    /** The user taps the bottom bar's tab at position. */
    static Activity tapTab(AppDriver driver, int position) {
        ((ViewGroup) driver.top().findViewById(R.id.ah_bottom_navigation)).getChildAt(position).performClick();
        // settle returns the screen on top once pending work has run.
        return driver.settle();
    }

    /** The badge text the bottom bar shows on the tab at position ("" when none). */
    static String badge(Activity screen, int position) {
        ViewGroup cell = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.ah_bottom_navigation)).getChildAt(position);
        // The badge is the cell's second child; when it is hidden or gone, "" comes back
        // regardless of its text.
        TextView badge = (TextView) cell.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    static View upButton(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.tool_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        // Reached when the toolbar has no ImageButton, as on a tab screen.
        throw new AssertionError("no up button on " + screen);
    }

    /** Every text a dialog shows, joined by newlines. */
    static String dialogText(Dialog dialog) {
        // Fails with "no dialog" when getLatestDialog found nothing, before the window is read.
        assertNotNull("no dialog", dialog);
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return String.join("\n", texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too but are left out, and empty texts are dropped, so only visible
        // content is joined, in depth-first view order.
        if (view instanceof TextView && !(view instanceof Button) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String ids(JsonArray list, String key) {
        JsonArray ids = new JsonArray();
        // A missing key adds JSON null, so the result would show null in that item's place.
        list.forEach(item -> ids.add(item.getAsJsonObject().get(key)));
        // The compact JSON text, e.g. ["104","103"], lets order and values be compared as one
        // string.
        return ids.toString();
    }

    private static int count(List<String> scripts, String part) {
        return (int) scripts.stream().filter(s -> s.contains(part)).count();
    }

    private static JsonArray nautilusEvents() {
        try (InputStream in = new URL("http://127.0.0.1:" + NautilusServer.PORT + "/analytics/events").openStream()) {
            // The body must be an object with an "events" array; IOException is rethrown unchecked
            // so callers need no throws.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("events");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The properties of the "move app foreground" events the analytics stand-in got after the first "from". */
    private static List<JsonObject> foregroundEvents(int from) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray events = nautilusEvents();
        // Starting at from skips the events counted before the step under test.
        for (int i = from; i < events.size(); i++) {
            JsonObject event = events.get(i).getAsJsonObject();
            if ("move app foreground".equals(event.get("eventName").getAsString())) {
                found.add(event.getAsJsonObject("properties"));
            }
        }
        return found;
    }

    /** The user logs in from the home page's login link; ends back on the home page. */
    static void logIn(AppDriver driver, String mail, String password) {
        // Follows the login link, fills both fields, logs in, then taps back to home.
        driver.followLink("transNDLogin");
        ((EditText) driver.top().findViewById(R.id.text_input_mail)).setText(mail);
        ((EditText) driver.top().findViewById(R.id.text_input_password)).setText(password);
        driver.click(R.id.button_login);
        driver.click(R.id.button_back_to_home);
    }

    /** The page's script has loaded: common.js tells the app so (Logic.informJsReady). */
    static void pageReady(AppDriver driver) {
        pageCall(driver, "informJsReady");
    }

    /**
     * The front page's script calls a Logic method as common.js's callLogic(method, {key: value, ...}) does;
     * returns the first intent the call handed the system at once (an app screen or one leaving the app), or null.
     */
    static Intent pageCall(AppDriver driver, String method, String... keyValues) {
        // The relative URL builds up as, for example,
        // "?logic=Logic&method=transCouponDetail&couponId=104"; keyValues must hold pairs, or the
        // index i + 1 runs past its end.
        Uri.Builder url = Uri.parse("?logic=Logic").buildUpon().appendQueryParameter("method", method);
        for (int i = 0; i < keyValues.length; i += 2) {
            url.appendQueryParameter(keyValues[i], keyValues[i + 1]);
        }
        WebView page = AppDriver.page(driver.top());
        // The client must claim the URL, as it does for calls from the page script.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url.build().toString()));
        // Peeked before settling, so the intent returned is the one the call started and not one
        // from later work.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        driver.settle();
        return started;
    }

    /** The scripts the app has run in a screen's page so far. */
    static List<String> scripts(Activity screen) {
        // Extract returns the Browser shadow because the class's @Config installs it for WebView.
        return ((Browser) Shadow.extract(AppDriver.page(screen))).scripts;
    }

    /** What the app has sent a screen's page so far, merged as the page's updateAsync.data holds it. */
    static JsonObject pageData(Activity screen) {
        JsonObject data = new JsonObject();
        for (String script : scripts(screen)) {
            // Each recorded script is taken to be "javascript:updateAsync.setData(" + JSON + ");":
            // the prefix and the last two characters are cut off, leaving the JSON object.
            String json = script.substring("javascript:updateAsync.setData(".length(), script.length() - 2);
            // A later script's top-level key replaces an earlier one, so each key keeps the last
            // value sent.
            JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        }
        return data;
    }

    /**
     * The device's WebView as far as the app uses it: records the scripts the app runs in a page, and loads http
     * pages from the stand-ins (GET, or POST of postUrl's data) with the WebView client's callbacks: page
     * started/finished, basic-auth request, download, error.
     */
    @Implements(WebView.class)
    public static class Browser extends ShadowWebView {
        /**
         * The real WebView, passed to the client's callbacks as the view.
         */
        @RealObject
        WebView view;
        /**
         * javascript: URLs in the order loadUrl received them.
         */
        final List<String> scripts = new ArrayList<>();
        /** The last page loaded from a server. */
        public String html = "";

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The shadow still records the URL as loaded, whatever its scheme.
            super.loadUrl(url);
            // Only javascript: and http(s) URLs get more handling; any other scheme is only
            // recorded.
            if (url.startsWith("javascript:")) {
                scripts.add(url);
            } else if (url.startsWith("http")) {
                fetch(url, null, null);
            }
        }

        @Implementation
        protected void postUrl(String url, byte[] data) {
            // The URL is recorded as a load first, then fetched with the body as POST data.
            super.loadUrl(url);
            fetch(url, data, null);
        }

        /**
         * authorization is null on the first try and set only on the retry that
         * HttpAuthHandler.proceed makes.
         */
        private void fetch(String url, byte[] data, String authorization) {
            WebViewClient client = getWebViewClient();
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (authorization != null) {
                    c.setRequestProperty("Authorization", authorization);
                }
                if (data != null) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(data);
                }
                if (c.getResponseCode() == 401) {
                    // Pulls the quoted realm, e.g. 'Basic realm="x"' gives x; a header without a
                    // realm is passed on whole.
                    String realm = c.getHeaderField("WWW-Authenticate").replaceAll(".*realm=\"([^\"]*)\".*", "$1");
                    client.onReceivedHttpAuthRequest(view, new HttpAuthHandler() {
                        @Override
                        public void proceed(String user, String password) {
                            // Retries the same request with Basic credentials, the Base64 of
                            // "user:password" in UTF-8.
                            fetch(url, data, "Basic " + Base64.getEncoder()
                                    .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
                        }

                        @Override
                        public void cancel() {
                        }
                    }, new URL(url).getHost(), realm);
                } else if (c.getHeaderField("Content-Disposition") != null) {
                    // An attachment goes to the download listener only; no page-started or
                    // page-finished callbacks follow.
                    getDownloadListener().onDownloadStart(url, "", c.getHeaderField("Content-Disposition"),
                            c.getContentType(), c.getContentLengthLong());
                } else {
                    client.onPageStarted(view, url, null);
                    // The body is kept in html as the last page loaded between the started and
                    // finished callbacks.
                    html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                    client.onPageFinished(view, url);
                }
            } catch (IOException e) {
                // Any I/O failure, including a status of 400 or more other than 401 where reading
                // the body throws, is reported as a connect error and the page still finishes.
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url);
                client.onPageFinished(view, url);
            }
        }
    }
}
