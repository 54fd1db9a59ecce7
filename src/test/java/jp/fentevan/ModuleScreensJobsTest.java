package jp.fentevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.lv.imanara.module.basic.Multipurpose2Activity;
import com.lv.imanara.module.member.MembershipCardActivity;
import com.lv.imanara.module.news.NewsActivity;
import com.lv.imanara.module.news.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.PlatformServer;

/** Jobs I4, I10 and I12: the module screens a command (push tap, in-app message link) opens. */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensJobsTest {

    @Before
    public void newProcess() {
        UserSteps.freshProcess();
    }

    /**
     * Tapping the notification opens the news screen only after the first-start steps run: the
     * introduction, the agreement and the attributes step, which is left for later.
     */
    @Test
    public void aNewsPushTapListsThePlatformsNewsAfterTheFirstStartAndARowOpensItsDetail() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this permission the push would not be shown as a notification, and the wait
        // below would time out.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppDriver driver = new AppDriver();
        // Counting app_info requests before the push lets the test check that the news list was
        // fetched after it.
        int before = PlatformServer.requests("app_info").size();
        PushJobsTest.deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("title", "お知らせ")
                .putExtra("message", "新しいお知らせがあります").putExtra("cmd_trans", "news")
                .putExtra("push_id", String.valueOf(System.nanoTime())).putExtra("push_id_type", "1"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        PushJobsTest.waitFor(driver, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // Opens the intent saved in the notification's PendingIntent, as a user's tap on the
        // notification would.
        driver.open(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent());
        driver.followLink("didFinishIntroductionView");
        driver.click(R.id.agree_button);
        Activity news = driver.registerAttributesLater();
        assertTrue(news instanceof NewsActivity);
        assertTrue(PlatformServer.requests("app_info").size() > before);
        List<String> texts = UserSteps.texts(news.findViewById(R.id.recycler));
        assertTrue(texts.toString(), texts.contains("年末年始の営業について") && texts.contains("アプリをリニューアルしました"));

        ((ViewGroup) news.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.appinfo_layout).performClick();
        Activity detail = driver.settle();
        assertTrue(detail instanceof NewsDetailActivity);
        // The detail page gets its data through the page messages, which must include the news key
        // and the tapped row's title.
        assertTrue(UserSteps.pageData(detail).stream().anyMatch(d -> d.contains("\"news\"") && d.contains("年末年始の営業について")));
    }

    @Test
    public void theMembershipCardCommandShowsTheLoggedInMembersCodeAsQrCodeAndText() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // Logs in and keeps the member's code, which the card screen must show.
        String userCode = UserSteps.logIn(driver);
        Activity card = UserSteps.command(driver, "membershipcard");

        assertTrue(card instanceof MembershipCardActivity);
        assertEquals(userCode, Members.text(card, R.id.membership_card_code));
        // A non-null drawable shows that a QR image was made from the code.
        assertNotNull(((ImageView) card.findViewById(R.id.membership_card_qr_code)).getDrawable());
        assertEquals(card.getString(R.string.membership_card_brightness), Members.text(card, R.id.membership_card_message));
        // the code the login stored is the one the platform holds for the member
        assertTrue(PlatformServer.requests("member_info").stream().anyMatch(p -> List.of(userCode).equals(p.get("a_manage_code"))));
    }

    @Test
    public void theMultipurpose2CommandShowsItsOwnPage() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity screen = UserSteps.command(driver, "multipurpose2");

        assertTrue(screen instanceof Multipurpose2Activity);
        assertTrue(UserSteps.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.multipurpose2_title)));
        // Checks both the native title and the HTML of the page the screen loaded.
        assertTrue(AppDriver.pageHtml(AppDriver.page(screen)).contains("<h2>多目的2</h2>"));
    }
}
