package jp.fentevan;

import static jp.fentevan.UserSteps.command;
import static jp.fentevan.UserSteps.confirm;
import static jp.fentevan.UserSteps.dialogTexts;
import static jp.fentevan.UserSteps.lastRequest;
import static jp.fentevan.UserSteps.pageData;
import static jp.fentevan.UserSteps.tapPageLink;
import static jp.fentevan.UserSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lv.imanara.core.base.device.db.dao.FavoriteDao;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.FavoriteShopListActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopSearchKeywordInputActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stub.server.PlatformServer;

/**
 * Shop jobs I1 and I2, each screen opened by its command: shop search by keyword, a favourite picked on
 * the shop search map that the favourites screen's add button opens (as the favourite dialog's map button does), the
 * favourites list and a removal.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Before
    public void freshProcess() {
        UserSteps.freshProcess();
    }

    /** I1: a keyword entered on the keyword screen narrows the map screen's list to the stand-in's matching shops. */
    @Test
    public void keywordSearchListsMatchingShops() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        assertTrue(command(driver, "shop_search") instanceof CouponMainActivity);
        // The condition bar opens the keyword field, and the field opens the keyword screen.
        driver.click(R.id.search_result_condition_spacer_layout);
        Activity input = driver.click(R.id.search_condition_keyword_input_edittext);
        assertTrue(input instanceof ShopSearchKeywordInputActivity);
        EditText keyword = input.findViewById(R.id.keyword_edittext);
        keyword.setText("新宿");
        // The search action submits the keyword, as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity map = driver.settle();
        assertTrue(map instanceof CouponMainActivity);
        // The keyword reaches the platform as zh_company_name.
        assertEquals(List.of("新宿"), lastRequest("shop_list").get("zh_company_name"));
        List<String> listed = texts(map.findViewById(R.id.favorite_list));
        // Only the matching shop may be listed; the list is the failure message.
        assertTrue(listed.toString(), listed.contains("新宿駅店") && !listed.contains("東京駅店") && !listed.contains("横浜駅店"));
    }

    /** I2: a shop picked on the map screen opened from the favourites screen's add button is stored and sent. */
    @Test
    public void shopPickedFromFavouriteMapIsStored() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        command(driver, "shop_favorite");
        assertTrue(driver.click(R.id.favorite_add_button2) instanceof CouponMainActivity);
        // A plain tap picks the shop on the map screen; the long tap is for removal on the
        // favourites screen.
        tapShop(driver, "横浜駅店", false);
        confirm(driver);

        // The favourite result dialog's text is read from the app's own strings.
        assertTrue(dialogTexts().contains(((MAActivity) driver.top()).getStr("dlg_favorite_reg_ok")));
        // The favourite must be both stored on the device and sent to the platform.
        assertTrue(new FavoriteDao(RuntimeEnvironment.getApplication()).selectFavoriteALL().contains("S003"));
        assertTrue(lastRequest("member_info_favorite_shop").get("a_favorite_shop_id[]").contains("S003"));
    }

    /** I2: a shop added on its detail page is on the favourites screen; removing it there sends the emptied list. */
    @Test
    public void favouritesListShopAndRemovalTellsPlatform() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity detail = command(driver, "shop_detail:S001");
        assertTrue(detail instanceof ShopDetailHtmlActivity);
        assertTrue(pageData(detail).toString(), pageData(detail).toString().contains("東京駅店"));
        // The page's favourite link is followed directly, since the page itself runs no script
        // here.
        tapPageLink(driver, "?logic=Logic&method=addFavorite&PARAM_KEY_SHOP_ID=S001"); // the page's favourite-add link
        confirm(driver);
        // Two dialogs follow the add link; both are answered with OK.
        confirm(driver);

        Activity favourites = command(driver, "shop_favorite");
        assertTrue(favourites instanceof FavoriteShopListActivity);
        assertTrue(texts(favourites.findViewById(R.id.favorite_list)).contains("東京駅店"));
        // Counted before the removal, so exactly one new request can be checked.
        int before = PlatformServer.requests("member_info_favorite_shop").size();
        // A long tap on the favourites row starts the removal.
        tapShop(driver, "東京駅店", true);
        confirm(driver);

        List<Map<String, List<String>>> sent = PlatformServer.requests("member_info_favorite_shop");
        assertEquals(before + 1, sent.size());
        List<String> ids = lastRequest("member_info_favorite_shop").get("a_favorite_shop_id[]");
        // With the list emptied the parameter may be missing altogether, so null also passes.
        assertTrue(String.valueOf(ids), ids == null || !ids.contains("S001"));
        assertTrue(new FavoriteDao(RuntimeEnvironment.getApplication()).selectFavorite("S001") == null);
        favourites.onWindowFocusChanged(true); // the alert closed: the system hands the screen its focus back
        driver.settle();
        assertTrue(texts(favourites.findViewById(R.id.favorite_list)).toString(),
                !texts(favourites.findViewById(R.id.favorite_list)).contains("東京駅店"));
    }

    /** The user taps (or long-taps) the named shop's row of the screen's shop list. */
    private static void tapShop(AppDriver driver, String name, boolean longTap) {
        ListView list = driver.top().findViewById(R.id.favorite_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((Shop) list.getItemAtPosition(i)).getCompanyName())) {
                // Builds the row view that the click callbacks receive.
                View row = list.getAdapter().getView(i, null, list);
                if (longTap) {
                    // Calls the long-tap listener directly; if none is set, the call throws and
                    // the test fails.
                    list.getOnItemLongClickListener().onItemLongClick(list, row, i, i);
                } else {
                    list.performItemClick(row, i, i);
                }
                driver.settle();
                return;
            }
        }
        // The listed texts go into the message, to show which shops were there.
        throw new AssertionError(name + " is not listed: " + texts(list));
    }
}
