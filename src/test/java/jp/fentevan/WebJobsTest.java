package jp.fentevan;

import static jp.fentevan.HomeJobsTest.dialogText;
import static jp.fentevan.HomeJobsTest.pageCall;
import static jp.fentevan.HomeJobsTest.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.basic.IntroductionActivity;
import com.lv.imanara.module.basic.LicensesActivity;
import com.lv.imanara.module.basic.LicensesDetailActivity;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.basic.TermsOfUseActivity;
import com.lv.imanara.module.basic.WebServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.fentevan.coupon.NDCouponActivity;
import stub.server.WebServer;

/** Jobs C3, C4, C5, B2, L1 and L2, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobsTest.Browser.class)
public class WebJobsTest {

    private static final String WEB = "http://127.0.0.1:" + WebServer.PORT;

    @Test
    public void inAppBrowserPostsTheCidToItsPageAndAShopPortalLinkOpensTheCouponList() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // appendCID true makes the in-app browser POST the user's cid to the page. The check on
        // the server's log relies on this.
        pageCall(driver, "transWebContents", "PARAM_KEY_REDIRECT_PARAM", WEB + "/pages/c3", "appendCID", "true",
                "PARAM_KEY_BROWSE_TYPE", "int", "PARAM_KEY_OUTSIDE_TITLE", "お知らせ");
        assertTrue(driver.top() instanceof WebServiceActivity);
        assertEquals("お知らせ", ((Toolbar) driver.top().findViewById(R.id.tool_bar)).getTitle());
        assertTrue(WebServer.requests().contains("POST /pages/c3 cid=" + User.getInstance().getCID()));

        // A shop portal link naming common_coupon 101 is caught by the app and opens the coupon
        // list on that coupon.
        tapWebLink(driver, "https://shop-portal.example/app/?common_coupon=101");
        assertTrue(driver.top() instanceof NDCouponActivity);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("ようこそクーポン")); // coupon 101's detail
    }

    @Test
    public void inAppBrowserAsksForBasicAuthHandsTelAndDownloadsToTheSystemAndFollowsTheCouponFragment() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // Pages under /members ask for basic authentication, so the app shows a sign-in dialog
        // before the page loads.
        pageCall(driver, "transWebContents", "PARAM_KEY_REDIRECT_PARAM", WEB + "/members/c3", "PARAM_KEY_BROWSE_TYPE", "int");
        Dialog auth = ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        // EditTexts are gathered depth first, so the first field is the user name and the second
        // is the password.
        collectEditTexts(auth.getWindow().getDecorView(), fields);
        fields.get(0).setText(WebServer.USER);
        fields.get(1).setText(WebServer.PASSWORD);
        auth.findViewById(android.R.id.button1).performClick();
        driver.settle();
        // The page loaded only if the credentials were accepted. The shadow's stored HTML shows
        // which page arrived.
        assertTrue(((HomeJobsTest.Browser) Shadow.extract(AppDriver.page(driver.top()))).html.contains("<title>c3</title>"));

        // A tel link is handed to the system as ACTION_VIEW on the tel URI rather than loaded in
        // the page.
        Intent tel = tapWebLink(driver, "tel:0312345678");
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals("tel:0312345678", tel.getDataString());
        // A file link is handed to the system with its MIME type, here application/pdf for a .pdf
        // path.
        Intent download = tapWebLink(driver, WEB + "/files/menu.pdf");
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("application/pdf", download.getType());
        assertEquals(WEB + "/files/menu.pdf", download.getDataString());

        // A link with the #!/common_coupon fragment is caught and opens the coupon list instead of
        // loading.
        tapWebLink(driver, WEB + "/pages/top#!/common_coupon");
        assertTrue(driver.top() instanceof NDCouponActivity);
    }

    @Test
    public void browseTypesPickTheInAppBrowserTheSystemOrACustomTabAndTheWebTabOpensItsPageThroughTheRedirector() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // An outside URL with no browse type opens a Custom Tab, which carries the session extra.
        // Its address goes through the redirector with the target in a_url, plus a_os and a_ver.
        Intent tab = pageCall(driver, "transWebContents", "PARAM_KEY_OUTSIDE_URL", WEB + "/pages/c4");
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals("http://127.0.0.1:18080/redirector?n_shop_account_app_id=1&a_url=" + Uri.encode(WEB + "/pages/c4")
                + "&a_os=android&a_ver=2.1.1", tab.getDataString());
        // Browse type osstd hands the plain address to the system browser: no Custom Tab session
        // and no redirector.
        Intent system = pageCall(driver, "transWebContents", "PARAM_KEY_REDIRECT_PARAM", WEB + "/pages/c4",
                "PARAM_KEY_BROWSE_TYPE", "osstd");
        assertFalse(system.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals(WEB + "/pages/c4", system.getDataString());

        pageCall(driver, "transWebContents_TabBar1");
        assertTrue(driver.top() instanceof WebServiceActivity);
        assertEquals("WT01", ((WebServiceActivity) driver.top()).getWindowId());
        assertEquals("WEBタブ", ((Toolbar) driver.top().findViewById(R.id.tool_bar)).getTitle());
        assertTrue(WebServer.requests().contains("GET /pages/wt01 "));
    }

    @Test
    public void licencesListTheLibrariesOfTheBuildAndARowOpensThatLibrarysNotice() throws Exception {
        // The TreeMap keeps the names sorted, so its key list can be compared with the sorted
        // names of the screen's rows.
        Map<String, String> inBuild = new TreeMap<>(); // listed name -> a class of that library
        String[] pairs = {"AndroidX", "androidx.appcompat.app.AppCompatActivity", "Apache Commons Net", "org.apache.commons.net.ntp.NTPUDPClient",
                "Firebase Android SDK", "com.google.firebase.FirebaseApp", "Gson", "com.google.gson.Gson",
                "Guava ListenableFuture", "com.google.common.util.concurrent.ListenableFuture", "joda-time-android", "net.danlew.android.joda.JodaTimeAndroid",
                "Joda-Time", "org.joda.time.DateTime", "Kotlin Standard Library", "kotlin.Unit", "kotlinx.coroutines", "kotlinx.coroutines.Dispatchers",
                "Material Components for Android", "com.google.android.material.snackbar.Snackbar", "Moshi", "com.squareup.moshi.Moshi",
                "OkHttp", "com.squareup.okhttp.OkHttpClient", "PermissionsDispatcher", "permissions.dispatcher.PermissionUtils",
                "Picasso", "com.squareup.picasso.Picasso", "Retrofit SimpleXML Converter", "com.mobprofs.retrofit.converters.SimpleXmlConverter",
                "Retrofit", "retrofit.RestAdapter", "RxAndroid", "rx.android.schedulers.AndroidSchedulers", "RxJava", "rx.Observable",
                "Simple XML", "org.simpleframework.xml.core.Persister", "Android Sliding Up Panel", "com.sothree.slidinguppanel.SlidingUpPanelLayout",
                "ZXing", "com.google.zxing.BarcodeFormat"};
        // Class.forName throws for a class not on the classpath, so each listed library is proven
        // to be in the build before its name is expected.
        for (int i = 0; i < pairs.length; i += 2) {
            Class.forName(pairs[i + 1]);
            inBuild.put(pairs[i], pairs[i + 1]);
        }
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // Tab 4 is the one whose links lead to the settings screen, as the introduction test below
        // also relies on.
        tapTab(driver, 4);
        assertTrue(driver.followLink("showLegalNotices") instanceof LicensesActivity);
        ListView list = driver.top().findViewById(R.id.licenses_listview);
        List<String> names = new ArrayList<>();
        int gson = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a String array whose first element is the library's listed
            // name.
            names.add(((String[]) list.getAdapter().getItem(i))[0]);
            // Remembers the Gson row's position so that it can be tapped later. If no Gson row
            // exists it stays -1, but the list check fails before it is used.
            gson = "Gson".equals(names.get(i)) ? i : gson;
        }
        assertEquals(new ArrayList<>(inBuild.keySet()), names.stream().sorted().collect(java.util.stream.Collectors.toList()));

        // The click is built from the row's own view and position so that the list's item click
        // listener runs as for a real tap.
        list.performItemClick(list.getAdapter().getView(gson, null, list), gson, gson);
        Activity detail = driver.settle();
        assertTrue(detail instanceof LicensesDetailActivity);
        assertEquals("Gson", ((Toolbar) detail.findViewById(R.id.tool_bar)).getSubtitle());
        assertTrue(((TextView) detail.findViewById(R.id.license_text_view)).getText().toString().contains("Apache License"));
    }

    @Test
    public void introductionShowsOnTheFirstStartOnlyWhateverItsEndAndTheSettingsLinkShowsItAgain() {
        AppDriver driver = new AppDriver();
        assertTrue(driver.launch() instanceof IntroductionActivity);
        // Leaving the introduction with back on the first start closes the app, so settle finds no
        // screen on top.
        driver.top().onBackPressed(); // the user leaves it: the app closes
        assertNull(driver.settle());
        // The introduction counts as shown however it ended, so the next start goes straight on to
        // the terms.
        assertTrue(driver.launch() instanceof TermsOfUseActivity); // the next start goes on to the terms
        driver.click(R.id.agree_button);

        tapTab(driver, 4);
        assertTrue(driver.followLink("transIntroduction") instanceof IntroductionActivity);
        // Opened from the settings, the introduction's end returns to the settings screen instead
        // of going on to the terms.
        assertTrue(driver.followLink("didFinishIntroductionView") instanceof SettingActivity);
    }

    @Test
    public void contactCodeDialogShowsTheStandInsCodeAndCopiesIt() throws IOException {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        tapTab(driver, 4);
        driver.followLink("showContactCode");
        String code = platformAnswer("act=get_contact_cd&a_install_id=" + PreferencesManager.getInstallId())
                .replaceAll("(?s).*<contact_cd>(.*)</contact_cd>.*", "$1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("紹介コード\n" + code, dialogText(dialog));
        // The dialog's positive button copies the code to the clipboard.
        dialog.findViewById(android.R.id.button1).performClick(); // copy to the clipboard
        driver.settle();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pageActionsReachTheirIntentsAndDialogs() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the user's system brightness to 128 so that the restore after the boost can be
        // checked as 128/255.
        Settings.System.putString(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, "128");
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Intent dial = pageCall(driver, "callTelephone", "PARAM_KEY_TEL", "0312345678");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0312345678", dial.getDataString());
        Intent mail = pageCall(driver, "sendMail", "PARAM_KEY_MAIL_ADDRESS", "info@example.com",
                "PARAM_KEY_MAIL_TITLE", "件名", "PARAM_KEY_MAIL_TEXT", "本文");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("info@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("件名", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The package is not installed, so the app sends the user to the store page for it.
        Intent install = pageCall(driver, "runOtherApp", "ANDROID_PACKAGE_NAME", "com.example.other",
                "ANDROID_APPLICATION_ID", "com.example.other"); // not installed: to the store
        assertEquals("market://details?id=com.example.other", install.getDataString());
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        // Registers the package with the shadow package manager so that startOtherAppli finds it
        // installed and starts its class.
        shadowOf(app.getPackageManager()).installPackage(maps);
        WebView page = AppDriver.page(driver.top());
        // Calls the page's WebView client directly with the logic link to startOtherAppli.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "?logic=Logic&method=startOtherAppli"
                + "&PARAM_OTHER_APP_PACKAGE_NAME=com.example.maps&PARAM_OTHER_APP_CLASS_NAME=com.example.maps.Main");
        assertEquals("com.example.maps.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The queue holds nothing more, so the other app was started exactly once.
        assertNull("the other app is started once", shadowOf(app).getNextStartedActivity());
        driver.settle();

        pageCall(driver, "showNoticeDialog", "PARAM_KEY_NOTICE_TITLE", "お知らせ", "PARAM_KEY_NOTICE_MESSAGE", "本日は休業です");
        assertEquals("お知らせ\n本日は休業です", dialogText(ShadowDialog.getLatestDialog()));
        pageCall(driver, "showToiawaseDialog");
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).endsWith(User.getInstance().getImanaraId()));
        pageCall(driver, "showPushSettingDialog");
        // The dialog's negative button turns pushes off, which the preference read below reflects.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick(); // no pushes
        driver.settle();
        assertFalse(PreferencesManager.getGCMCheckKey());

        pageCall(driver, "brightnessIncrease");
        // brightnessIncrease raises the window's brightness to 0.95 of the maximum.
        assertEquals(0.95f, driver.top().getWindow().getAttributes().screenBrightness, 0.001f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // back to the user's level
        assertEquals(128 / 255f, driver.top().getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /** The user taps a link of the in-app browser's page: the app's WebView client decides, else the page loads. */
    private static Intent tapWebLink(AppDriver driver, String url) {
        // Tapping a link first asks the app's WebView client. Only when the client does not take
        // the URL does the view load it.
        WebView view = AppDriver.page(driver.top());
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
            view.loadUrl(url);
        }
        // Peeking leaves any started Intent in Robolectric's queue. This returns null when the tap
        // started nothing, and it is read before settle runs the app's further work.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        driver.settle();
        return started;
    }

    /**
     * Walks the view tree depth first, adding EditTexts in layout order and descending into every
     * ViewGroup.
     */
    private static void collectEditTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** What the platform stand-in answers a call (its XML). */
    private static String platformAnswer(String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(HomeJobsTest.BASE + "/platformapi").openConnection();
        // Turning output on makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
