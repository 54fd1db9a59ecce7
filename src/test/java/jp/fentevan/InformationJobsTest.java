package jp.fentevan;

import static jp.fentevan.UserSteps.command;
import static jp.fentevan.UserSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.module.benefits.BenefitsDetailActivity;
import com.lv.imanara.module.benefits.BenefitsListActivity;
import com.lv.imanara.module.benefits.PickUpBenefitsListActivity;
import com.lv.imanara.module.gallery.GalleryListActivity;
import com.lv.imanara.module.pushbox.PushBoxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.fentevan.coupon.NDCouponActivity;

/** Jobs I6, I5 and I8: the push box, the benefits and the gallery, each from a command the app routes. */
@RunWith(RobolectricTestRunner.class)
public class InformationJobsTest {

    @Before
    public void freshProcess() {
        // Runs before every test, so each one starts from what UserSteps.freshProcess sets up
        // rather than from an earlier test's state.
        UserSteps.freshProcess();
    }

    /** I6: the push box lists the pushes sent to this install; a row's detail button runs its command (common_coupon). */
    @Test
    public void pushBoxListsThePushesAndARowsDetailButtonOpensItsCommandsScreen() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity box = command(driver, "pushbox");
        assertTrue(box instanceof PushBoxActivity);
        assertTrue(texts(box.getWindow().getDecorView())
                .containsAll(List.of("新しいクーポン", "クーポンが届きました", "お知らせ", "営業時間変更のお知らせ")));

        RecyclerView rows = box.findViewById(R.id.recycler);
        // Row 0 is the first row the RecyclerView has laid out. Here the tap goes to the row's
        // detail button, not to the row itself.
        rows.getChildAt(0).findViewById(R.id.detail_button).performClick();
        // The coupon screen shows that the row's common_coupon command was run.
        assertTrue(driver.settle() instanceof NDCouponActivity);
    }

    /** I5: the benefits list holds the app's benefits; the pick-up command benefit_app:1 shows benefit 1 alone, whose row opens it. */
    @Test
    public void benefitsListShowsTheBenefitsAndAPickUpCommandOpensTheOneItNames() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity list = command(driver, "benefit_app");
        assertTrue(list instanceof BenefitsListActivity);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount()); // the app tab: benefits 1 and 2

        // The ":1" suffix names benefit 1, so the pick-up list should hold that one benefit and no
        // other.
        Activity pickUp = command(driver, "benefit_app:1");
        assertTrue(pickUp instanceof PickUpBenefitsListActivity);
        RecyclerView rows = pickUp.findViewById(R.id.recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Unlike the push box, the whole row is the click target here.
        rows.getChildAt(0).performClick();
        Activity detail = driver.settle();
        assertTrue(detail instanceof BenefitsDetailActivity);
        // The detail page's data must hold BASE + "/benefits/1", which shows the row opened the
        // benefit the command named.
        assertTrue(UserSteps.pageData(detail).stream().anyMatch(data -> data.contains(HomeJobsTest.BASE + "/benefits/1")));
    }

    /** I8: the gallery shows the first menu level; a row opens its own items from menu_l2. */
    @Test
    public void galleryWalksOneLevelDown() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity top = command(driver, "gallery");
        assertTrue(top instanceof GalleryListActivity);
        assertTrue(texts(top.findViewById(R.id.recycler)).containsAll(List.of("フード", "ドリンク")));

        ((RecyclerView) top.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.list_layout).performClick();
        // Both levels use GalleryListActivity, so the screen after the tap has to be checked by
        // identity below.
        Activity food = driver.settle();
        // food != top shows that a new list was started, not the first one reused.
        assertTrue(food instanceof GalleryListActivity && food != top);
        assertEquals(List.of("サンドイッチ"), texts(food.findViewById(R.id.recycler)));
        // The menu_l2 request carried n_app_l1_id=1, the id of the tapped first row ("フード").
        assertEquals(List.of("1"), UserSteps.lastRequest("menu_l2").get("n_app_l1_id"));
    }
}
