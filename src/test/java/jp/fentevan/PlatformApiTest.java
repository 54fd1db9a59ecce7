package jp.fentevan;

import static jp.fentevan.UserSteps.confirm;
import static jp.fentevan.UserSteps.dialogTexts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.basic.IntroductionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.PlatformServer;

/** The platform API's version check, install id and failure answers, through the app's own screens (StartTest has the forced update and the maintenance message). */
@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {

    @After
    public void serverBackToNormal() {
        PlatformServer.setMaintenance(null);
        PlatformServer.setAppVersions("2.1.1", "2.1.1");
        PlatformServer.setFailure("get_user_individual_coupon", null, null);
    }

    /** A newer, not required app is offered; "later" lets the start go on. */
    @Test
    public void optionalUpdateLetsTheStartGoOn() {
        // Only the first value is raised above the normal 2.1.1, so the update is offered but not
        // required.
        PlatformServer.setAppVersions("2.2.0", "2.1.1");
        AppDriver driver = new AppDriver();
        Activity opening = driver.launch();
        assertTrue(dialogTexts().contains(opening.getString(R.string.version_up_dialog_message_normal)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(driver.settle() instanceof IntroductionActivity);
    }

    /** An "ng" answer's install id is not kept; the first "ok" answer's is. */
    @Test
    public void installIdComesFromTheFirstOkAnswer() {
        // The maintenance answer is an "ng" answer, so no install id may be stored yet.
        PlatformServer.setMaintenance("ただいまメンテナンス中です");
        AppDriver driver = new AppDriver();
        driver.launch();
        assertTrue(TextUtils.isEmpty(PreferencesManager.getInstallId()));
        PlatformServer.setMaintenance(null);
        confirm(driver); // OK on the maintenance message checks again
        assertTrue(driver.top() instanceof IntroductionActivity);
        // An install id looks like INST00000001: "INST" and exactly eight digits.
        assertTrue(PreferencesManager.getInstallId(), PreferencesManager.getInstallId().matches("INST\\d{8}"));
    }

    /** A plain "ng" answer shows the server's message. */
    @Test
    public void plainErrorShowsServerMessage() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        PlatformServer.setFailure("get_user_individual_coupon", "1", "クーポンを取得できませんでした（E1）");
        driver.followLink("transCommonCouponList");
        assertTrue(dialogTexts().contains("クーポンを取得できませんでした（E1）"));
    }
}
