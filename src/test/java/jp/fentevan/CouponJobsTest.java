/*
 * Robolectric tests that drive the app with AppDriver from the home page into the coupon list, its
 * detail dialogs and the campaign code screen, checking the views, the app's local coupon table
 * and the counters PlatformServer records. Each test builds its own AppDriver after freshProcess
 * has run. Cards are found through cards, which reaches the RecyclerView of the ViewPager's
 * current page. openCard taps cards until one shows the wanted text, in the list or in its detail
 * dialog. The dialogs each step raises are answered in order with confirm.
 */
package jp.fentevan;

import static jp.fentevan.UserSteps.confirm;
import static jp.fentevan.UserSteps.dialogTexts;
import static jp.fentevan.UserSteps.logIn;
import static jp.fentevan.UserSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import jp.fentevan.coupon.NDCouponActivity;
import stub.server.PlatformServer;

/** Coupon jobs D1–D4 from the home page, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Before
    public void freshProcess() {
        UserSteps.freshProcess();
    }

    /** D1: the "all" tab holds the stand-in's four coupons; its point prizes get their own tab. */
    @Test
    public void couponListShowsCouponsByCategory() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity list = driver.followLink("transCommonCouponList");
        assertTrue(list instanceof NDCouponActivity);
        // Counts the adapter's items rather than the laid-out children, so cards scrolled out of
        // view are counted too.
        assertEquals(4, cards(list).getAdapter().getItemCount());
        // containsAll only needs both labels among the tab texts; other tabs and their order do
        // not matter.
        assertTrue(texts(list.findViewById(R.id.tabs)).containsAll(java.util.List.of("すべて", "JRE POINT交換")));
    }

    /** D2: "use" downloads and exchanges the coupon, shows its barcode for five minutes, then it is used. */
    @Test
    public void downloadThenUseMarksCouponUsed() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity list = driver.followLink("transCommonCouponList");
        // Snapshot taken before the detail opens, so the view counted by opening it shows up in
        // the difference at index 2.
        int[] before = PlatformServer.couponCounts("101");
        Dialog detail = openCard(driver, list, R.id.dialog_common_coupon_title, "ようこそクーポン");
        detail.findViewById(R.id.button_download_and_exchange).performClick();
        confirm(driver); // use it?  -> downloaded
        confirm(driver); // use it?  -> exchanged
        assertEquals(View.VISIBLE, detail.findViewById(R.id.container_barcode).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.common_coupon_barcode_image).getVisibility());
        // Masks out the one flag bit, so other window flags set on the dialog do not affect the
        // check.
        assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        int[] after = PlatformServer.couponCounts("101");
        assertEquals(before[0] + 1, after[0]);
        assertEquals(before[1] + 1, after[1]);
        assertEquals(before[2] + 1, after[2]); // one view counted for the one detail shown

        // Advancing the main looper's clock by five minutes runs the delayed work that ends the
        // barcode display without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("終了", ((TextView) detail.findViewById(R.id.text_remain)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.container_barcode).getVisibility());
        // Reads the app's own stored copy of the coupon; findFirst().get() throws if coupon "101"
        // was never stored, which fails the test.
        CommonCoupon stored = new CommonCouponDao(RuntimeEnvironment.getApplication()).selectDLCommonCouponAll()
                .stream().filter(c -> c.commonCouponId.equals("101")).findFirst().get();
        assertEquals(CommonCoupon.STATUS_EXCHANGED, stored.status);
    }

    /** D3: a point prize the member's points don't cover shows the deficit message; one they cover shows its barcode. */
    @Test
    public void prizeExchangeNeedsEnoughPoints() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // The nanoTime suffix keeps the member number different on every run; the returned user
        // code is the key setMember needs.
        String userCode = logIn(driver, "jrepointStatus", "3", "jrepointExtmemberNum", "JRE" + System.nanoTime(), "age", "30");
        // With 150 set here, the test expects the "500" prize to be refused and the "100" prize to
        // be exchanged.
        PlatformServer.setMember(userCode, 150, 0);
        // openCard below searches whichever tab this link leaves the pager on.
        Activity list = driver.followLink("category=2");

        Dialog detail = openCard(driver, list, R.id.jre_point, "500");
        detail.findViewById(R.id.button_download_and_exchange).performClick();
        // The first confirm answers the prompt; the deficit message is then the dialog text
        // checked next, and the second confirm dismisses it.
        confirm(driver);
        assertTrue(dialogTexts().contains(list.getString(R.string.fentevan_e_point_deficit_error_message_for_coupon)));
        confirm(driver);
        assertEquals(View.GONE, detail.findViewById(R.id.container_barcode).getVisibility());
        // Closing the first detail before opening the next keeps getLatestDialog in openCard
        // pointing at the new dialog.
        detail.findViewById(R.id.dialog_common_coupon_close_button).performClick();
        driver.settle();

        detail = openCard(driver, list, R.id.jre_point, "100");
        detail.findViewById(R.id.button_download_and_exchange).performClick();
        // A covered prize needs only this one confirm before its barcode appears.
        confirm(driver);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.container_barcode).getVisibility());
        assertEquals("2 000000 000213", ((TextView) detail.findViewById(R.id.common_coupon_barcode)).getText().toString());
    }

    /** D4: an unknown code publishes nothing; a valid one publishes its coupon, which the coupon list then shows. */
    @Test
    public void campaignCodePublishesCoupon() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity screen = driver.followLink("transInputCampaignCode");
        ((TextView) screen.findViewById(R.id.campaign_code_edittext)).setText("NOSUCHCODE");
        driver.click(R.id.button_send_campaign_code);
        assertTrue(dialogTexts().contains("クーポンを発行できませんでした"));
        confirm(driver);

        ((TextView) screen.findViewById(R.id.campaign_code_edittext)).setText("WELCOME2024");
        driver.click(R.id.button_send_campaign_code);
        assertTrue(dialogTexts().contains("クーポン発行完了"));
        confirm(driver);
        // click returns the screen the tap lands on; five cards are expected here where D1 expects
        // four.
        Activity list = driver.click(R.id.coupon_list_button);
        assertTrue(list instanceof NDCouponActivity);
        assertEquals(5, cards(list).getAdapter().getItemCount());
    }

    /** Taps the card of the list's current tab whose view viewId shows text; returns the detail dialog it opens. */
    private static Dialog openCard(AppDriver driver, Activity list, int viewId, String text) {
        // Only the children the RecyclerView has laid out are visited, so a matching card scrolled
        // off screen is not found.
        RecyclerView cards = cards(list);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            TextView shown = card.findViewById(viewId);
            // A card without the view can only be matched through its detail, so it is opened,
            // checked and closed again if the text differs.
            if (shown == null) {
                card.findViewById(R.id.coupon_body).performClick();
                driver.settle();
                Dialog detail = ShadowDialog.getLatestDialog();
                // contentEquals compares the CharSequence directly, so spans or other CharSequence
                // types still match on their characters.
                if (text.contentEquals(((TextView) detail.findViewById(viewId)).getText())) {
                    return detail;
                }
                // Closing and settling before the next card keeps one detail dialog open at a
                // time.
                detail.findViewById(R.id.dialog_common_coupon_close_button).performClick();
                driver.settle();
            } else if (text.contentEquals(shown.getText())) {
                card.findViewById(R.id.coupon_body).performClick();
                driver.settle();
                return ShadowDialog.getLatestDialog();
            }
        }
        // Reached when no laid-out card matched, either in the list or in a detail.
        throw new AssertionError("no card with " + text);
    }

    /** The coupon cards of the list's current tab. */
    static RecyclerView cards(Activity list) {
        ViewPager pager = list.findViewById(R.id.container);
        // Asks the pager's adapter for the item at the current position, giving the fragment of
        // the tab on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // requireView throws if that fragment has no view yet.
        return page.requireView().findViewById(R.id.recycler);
    }
}
