package jp.fentevan;

import static jp.fentevan.Members.client;
import static jp.fentevan.Members.dialogText;
import static jp.fentevan.Members.text;
import static jp.fentevan.Members.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.logic.MessageForWebView;
import com.lv.imanara.module.basic.Multipurpose1Activity;
import com.lv.imanara.module.basic.TopActivity;

import jp.fentevan.api.NDLocalSavedRecord;
import jp.fentevan.api.response.EidMAApiFetchPointResponse;
import jp.fentevan.jre_point.NDLinkJREPointActivity;
import jp.fentevan.jre_point.NDUnlinkJREPointActivity;
import jp.fentevan.member.NDCompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.EIdServer;

import static org.robolectric.Shadows.shadowOf;

/** JRE POINT jobs G1–G4 from the app's start against the member, EId and platform stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PointJobsTest {

    @Before
    public void freshProcess() {
        UserSteps.freshProcess();
    }

    /**
     * Goes from the home page through settings. The second link opens the link screen only while
     * the member is not linked.
     */
    private static Activity openLinkScreen(AppDriver driver) {
        driver.followLink("transSetting");
        Activity link = driver.followLink("transJREPointLinking");
        assertTrue(link instanceof NDLinkJREPointActivity);
        return link;
    }

    /** G1 from the link screen: agree, EId sign-in in the browser, the jrepoint link, enable_jrepoint_nd, balance. */
    private static Activity linkJrePoint(AppDriver driver, Activity link) throws Exception {
        // The link button stays disabled until the agreement box is checked.
        assertFalse(link.findViewById(R.id.button_link).isEnabled());
        ((CheckBox) link.findViewById(R.id.check_agree)).setChecked(true);
        // The app sends the user to the browser. leaving captures that intent before the driver
        // can drop it.
        Intent browser = Members.leaving(() -> link.findViewById(R.id.button_link).performClick());
        assertTrue(browser.getData().getQueryParameter("scope").contains("jrepoint"));
        // Settling first lets the app finish leaving before the redirect comes back.
        driver.settle();
        // Returns the screen that the app shows for the sign-in redirect. In these tests this is
        // the completion screen.
        return driver.open(view(Members.signInAt(browser.getData())));
    }

    /** What the app has handed the page of a screen (queued until the page reports ready, which needs a browser). */
    @SuppressWarnings("unchecked")
    private static String pageData(Activity screen) throws Exception {
        // The field is looked up by name, so renaming it breaks this helper with
        // NoSuchFieldException.
        Field queue = MACommonResourceHtmlActivity.class.getDeclaredField("messageQueue");
        queue.setAccessible(true);
        StringBuilder data = new StringBuilder();
        // Iterates over a copy so that the queue may change while it is read. Each message ends
        // with a newline.
        for (MessageForWebView message : new ArrayList<>((List<MessageForWebView>) queue.get(screen))) {
            data.append(message.message).append('\n');
        }
        return data.toString();
    }

    /** G1, G3 on the home page, G2: link, the balance on the home page, unlink clears the link and the balance. */
    @Test
    public void linkShowsTheBalanceAtHomeAndUnlinkClearsIt() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // Registration needs the install id and cid from the app's start, so it comes after
        // launchToHome.
        Members.register();
        Activity link = openLinkScreen(driver);
        Intent privacy = Members.leaving(() -> link.findViewById(R.id.text_link).performClick());
        // The privacy policy link leaves for the browser with exactly the address from the string
        // resource.
        assertEquals(link.getString(R.string.url_jre_point_link_privacy_policy), privacy.getDataString());
        driver.settle();
        Activity done = linkJrePoint(driver, link);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_link_jre_message), text(done, R.id.text_message));
        assertTrue(done.findViewById(R.id.button_go_to_coupon).isEnabled());
        String memberNo = Members.serverRecord().get("jrepointExtmemberNum").getAsString();
        // A jrepointStatus of "3" is the linked state, and "2" after the unlink below.
        assertEquals("3", Members.serverRecord().get("jrepointStatus").getAsString());
        assertEquals("0000", EidMAApiFetchPointResponse.Companion.getPointInfo().getCd());
        assertEquals("1000", EidMAApiFetchPointResponse.Companion.getPointInfo().getPoint());

        // Setting 4321 before going home proves that the home page fetched the balance again and
        // did not reuse the 1000 from linking.
        EIdServer.setPoints(memberNo, 4321);
        Activity home = driver.click(R.id.text_back_to_home);
        assertTrue(home instanceof TopActivity);
        assertTrue(pageData(home), pageData(home).contains("\"jre_link_flag\":true"));
        assertTrue(pageData(home), pageData(home).contains("\"jre_point\":4321"));

        driver.followLink("transSetting");
        assertTrue(driver.followLink("transJREPointLinking") instanceof NDUnlinkJREPointActivity);
        driver.click(R.id.button_unlink);
        // Unlinking needs the user's OK on a confirmation dialog.
        Activity unlinked = Members.tapOk(driver);
        assertTrue(unlinked instanceof NDCompleteActivity);
        assertEquals(unlinked.getString(R.string.fentevan_complete_unlink_jre_message), text(unlinked, R.id.text_message));
        assertEquals("2", Members.serverRecord().get("jrepointStatus").getAsString());
        // The local record must agree with the server's status.
        assertEquals("2", client().loadUserInfo().getJrepointStatus());
        // The saved balance is cleared by the unlink.
        assertNull(EidMAApiFetchPointResponse.Companion.getPointInfo().getPoint());
    }

    /** G3 on the lottery page: an error return code clears the saved balance and shows its message. */
    @Test
    public void aBalanceErrorCodeClearsTheSavedBalanceAndShowsItsMessage() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Members.register();
        linkJrePoint(driver, openLinkScreen(driver));
        // The completion screen of the link flow leads to the lottery page.
        Activity lottery = driver.click(R.id.button_go_to_scratch);
        assertTrue(lottery instanceof Multipurpose1Activity);
        // The saved "1000" is shown with a thousands separator as "1,000".
        assertEquals("1,000", text(lottery, R.id.available_points));

        // the points service no longer knows the member number this device holds
        NDLocalSavedRecord info = client().loadUserInfo();
        info.setJrepointExtmemberNum("0000000000000001");
        client().updateLocalUserInfo(info);
        driver.click(R.id.btn_jrepoint_reload);
        // The points service's error code turns into the first link-error message.
        assertEquals(lottery.getString(R.string.fentevan_e_link_jre_point_error_message_1), dialogText());
        assertEquals("", EidMAApiFetchPointResponse.Companion.getPointInfo().getCd());
        assertNull(EidMAApiFetchPointResponse.Companion.getPointInfo().getPoint());
        Members.tapOk(driver);
        // After OK, the balance field shows a failure text instead of a number.
        assertEquals("取得失敗", text(lottery, R.id.available_points));
    }

    /** G4: the points website from the settings page opens in a Custom Tab at its address. */
    @Test
    public void pointsWebsiteOpensInACustomTab() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity setting = driver.followLink("transSetting");
        // Checks that the link is on the page before its click is simulated.
        assertTrue(AppDriver.hasLink(setting, "transJREPoint"));
        WebView page = AppDriver.page(setting);
        // Passing the page's logic URL to the WebViewClient stands for the user's tap on the link.
        Intent tab = Members.leaving(() -> shadowOf(page).getWebViewClient()
                .shouldOverrideUrlLoading(page, "?logic=Logic&method=transJREPoint"));
        // The Custom Tabs session extra tells a Custom Tab apart from a plain browser intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        Uri site = tab.getData();
        assertEquals("https", site.getScheme());
        assertEquals("www.jrepoint.jp", site.getHost());
        assertEquals("/point/app/startup/android/", site.getPath());
    }
}
