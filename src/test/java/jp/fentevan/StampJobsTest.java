package jp.fentevan;

import static jp.fentevan.UserSteps.confirm;
import static jp.fentevan.UserSteps.dialogTexts;
import static jp.fentevan.UserSteps.logIn;
import static jp.fentevan.UserSteps.pageData;
import static jp.fentevan.UserSteps.tapPageLink;
import static jp.fentevan.UserSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.basic.Multipurpose1Activity;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.WebServiceActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jp.fentevan.coupon.NDCouponActivity;
import jp.fentevan.stamp.NDStampCardActivity;
import stub.server.PlatformServer;

/** Stamp card, lottery list and scratch jobs E1–E4 from the home page or a push, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StampJobsTest {

    @Before
    public void freshProcess() {
        UserSteps.freshProcess();
    }

    /** E1: the card shows the member's stamps of this round; exchanging its prize stores the prize coupon and opens the coupon list. */
    @Test
    public void stampCardShowsCountsAndExchangeAddsCoupon() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String userCode = logIn(driver, "cardType", "1", "lastDigits", "1234");
        PlatformServer.setMember(userCode, 0, 7); // 5-stamp card: one round done, 2 stamps into the next
        Activity card = driver.followLink("transStampCard");
        assertTrue(card instanceof NDStampCardActivity);
        assertEquals(List.of("3", "4", card.getString(R.string.fentevan_stamp_last_text)),
                texts(card.findViewById(R.id.stamp_recycler)));
        assertEquals("1", texts(card.findViewById(R.id.footer_stamp_card_completed_count)).get(0));

        driver.click(R.id.footer_button);
        confirm(driver);
        assertTrue(driver.top() instanceof NDCouponActivity);
        assertTrue(dialogTexts().contains(((NDCouponActivity) driver.top()).getStr("prize_exchange_completed")));
        assertTrue(new CommonCouponDao(RuntimeEnvironment.getApplication()).selectDLCommonCouponAll().stream()
                .anyMatch(c -> "5".equals(c.couponType) && "ドリンク1杯無料".equals(c.commonCouponTitle)));
    }

    /** E2 and E3's gate: a member not linked to JRE POINT sees no age-restricted lottery, and playing one asks to link first. */
    @Test
    public void lotteryListFollowsAgeRuleAndPlayNeedsLink() throws JSONException {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        logIn(driver, "age", "30");
        Activity screen = driver.followLink("transMultipurpose1");
        assertTrue(screen instanceof Multipurpose1Activity);
        List<JSONObject> lotteries = lotteries(screen);
        assertEquals(1, lotteries.size());
        assertEquals("100_スクラッチくじ", lotteries.get(0).getString("title"));

        play(driver, lotteries.get(0));
        assertTrue(dialogTexts().contains(screen.getString(R.string.fentevan_e_unlinked_error_message_scratch_unlinked)));
    }

    /** E3: a linked adult sees both lotteries; a play spends points and opens the game page with the server's rank. */
    @Test
    public void scratchPlayOpensGamePageWithRank() throws JSONException {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String userCode = logIn(driver, "jrepointStatus", "3", "jrepointExtmemberNum", "JRE" + System.nanoTime(), "age", "30");
        PlatformServer.setMember(userCode, 1000, 0);
        Activity screen = driver.followLink("transMultipurpose1");
        List<JSONObject> lotteries = lotteries(screen);
        assertEquals(2, lotteries.size());

        play(driver, lotteries.get(0));
        confirm(driver);
        assertTrue(driver.top() instanceof WebServiceActivity);
        // the redirector is handed the whole game page address
        String url = Uri.parse(shadowOf(AppDriver.page(driver.top())).getLastLoadedUrl()).getQueryParameter("a_url");
        assertTrue(url, url.startsWith(screen.getString(R.string.ma_content_game_url)));
        assertTrue(url, url.contains("&a_manage_code=" + userCode + "&n_lottery_id=1&stat=ok&"));
        assertTrue(url, url.contains("&result=success&rank=0&lose_image=http://127.0.0.1:18080/images/lottery_lose.png&"));
    }

    /** E4 and a lottery command: a push opens the scratch landing page with the member's ids, or the named game's page. */
    @Test
    public void pushCommandsOpenScratchPages() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String userCode = logIn(driver);
        // notifications were allowed, or no push would have shown
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        driver.open(push("scratch"));
        assertTrue(driver.top() instanceof WebServiceActivity);
        String url = shadowOf(AppDriver.page(driver.top())).getLastLoadedUrl();
        assertEquals(driver.top().getString(R.string.scratch_landing_page_url) + "a_manage_code=" + userCode
                + "&a_install_id=" + PreferencesManager.getInstallId() + "&n_shop_account_app_id="
                + driver.top().getString(R.string.shop_account_app_id), url);

        driver.open(push("lottery:1"));
        url = Uri.parse(shadowOf(AppDriver.page(driver.top())).getLastLoadedUrl()).getQueryParameter("a_url");
        assertTrue(url, url.startsWith(driver.top().getString(R.string.ma_content_game_url)));
        assertTrue(url, url.contains("&a_manage_code=" + userCode + "&n_lottery_id=1&"));
    }

    /** The notification's intent for a push carrying command. */
    private static Intent push(String command) {
        Bundle payload = new Bundle();
        payload.putString("push_id", "1");
        payload.putString("push_id_type", "1");
        payload.putString("message", "お知らせ");
        payload.putString("cmd_trans", command);
        return new Intent(RuntimeEnvironment.getApplication(), OpeningActivity.class).putExtra("this_is_FCM_key", payload);
    }

    /** The lottery list the screen sends its page. */
    private static List<JSONObject> lotteries(Activity screen) throws JSONException {
        for (String data : pageData(screen)) {
            JSONObject json = new JSONObject(data);
            if (json.has("lottery_list")) {
                JSONArray list = json.getJSONArray("lottery_list");
                List<JSONObject> out = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    out.add(list.getJSONObject(i));
                }
                return out;
            }
        }
        throw new AssertionError("no lottery list in " + pageData(screen));
    }

    /** The user taps the lottery's link the page builds (transGame with its id and title). */
    private static void play(AppDriver driver, JSONObject lottery) throws JSONException {
        tapPageLink(driver, "?logic=Logic&method=transGame&n_lottery_id=" + lottery.getString("lottery_id")
                + "&title=" + Uri.encode(lottery.getString("title")));
    }
}
