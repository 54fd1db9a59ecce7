package jp.fentevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.TermsOfUseActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.PlatformServer;

/** Jobs A1, A3, B1 and the first start's member attributes: the app's start from its launcher Activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void serverBackToNormal() {
        PlatformServer.setMaintenance(null);
        PlatformServer.setAppVersions("2.1.1", "2.1.1");
        PlatformServer.setResourceVersion("Z00");
        // A null error code removes the forced failure for the operation instead of storing one.
        PlatformServer.setFailure("get_common_resource", null, null);
    }

    @Test
    public void firstStartAsksForTheMemberAttributesAfterTheTermsEndsOnTheFirstTabAndTheNextStartSkipsBoth() {
        AppDriver driver = new AppDriver();
        // On a first start, launch stops on the introduction. Ending it leads on to the terms
        // screen.
        driver.launch();
        driver.followLink("didFinishIntroductionView");
        // On the first start, agreeing to the terms opens the member attribute editor instead of
        // the home tabs.
        assertTrue(driver.click(R.id.agree_button) instanceof MemberAttributeEditorActivity);
        assertTrue("terms still to be shown", PreferencesManager.isAgreedToTerms());
        assertFalse(TextUtils.isEmpty(PreferencesManager.getInstallId()));

        // the page's save (its link encodes each value twice, common.js logicUrl)
        Activity home = UserSteps.tapPageLink(driver, "?logic=Logic&method=updateMemberAttribute&attribute_manage_code="
                + Uri.encode(Uri.encode("A0042")));
        assertTrue(home instanceof TopActivity);
        // The manage code saved by the page reaches the server as the member_info call's
        // a_manage_code.
        assertEquals(List.of("A0042"), UserSteps.lastRequest("member_info").get("a_manage_code"));

        // Only the screens opened by the second launch are checked, so the count before it marks
        // where they begin.
        int before = driver.screens.size();
        assertTrue(driver.launch() instanceof TopActivity);
        for (Activity screen : driver.screens.subList(before, driver.screens.size())) {
            assertFalse(screen instanceof TermsOfUseActivity || screen instanceof MemberAttributeEditorActivity);
        }
    }

    @Test
    public void aFailedResourceUpdateStillEndsOnTheFirstTab() {
        // Z02 is newer than the default Z00, so the version call answers common_resource_update 1
        // and the app asks for the resources.
        PlatformServer.setResourceVersion("Z02");
        PlatformServer.setFailure("get_common_resource", "E999", "失敗（テスト）");
        assertTrue(new AppDriver().launchToHome() instanceof TopActivity);
        // The failing get_common_resource call was still made, so the start reached the update
        // step and went on past its failure.
        assertFalse(PlatformServer.requests("get_common_resource").isEmpty());
    }

    @Test
    public void underMaintenanceTheStartStopsOnTheMaintenanceMessage() {
        PlatformServer.setMaintenance("ただいまメンテナンス中です（テスト）");
        AppDriver driver = new AppDriver();
        // Maintenance answers the start's calls with stat ng, so the app stays on its opening
        // screen.
        assertTrue(driver.launch() instanceof OpeningActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ただいまメンテナンス中です（テスト）",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((OpeningActivity) driver.top()).hasCome(); // the polling timer's Tuesday badge reset, on a screen without a toolbar
        // Drains the work that hasCome scheduled, so that a failure in it surfaces inside this
        // test.
        driver.settle();
    }

    @Test
    public void aForcedUpdateOffersOnlyWaysOutOfTheApp() {
        // Both versions are above the app's own, so the version call answers status 2, a forced
        // update.
        PlatformServer.setAppVersions("9.0.0", "9.0.0");
        AppDriver driver = new AppDriver();
        Activity opening = driver.launch();
        assertTrue(opening instanceof OpeningActivity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(opening.getString(R.string.version_up_dialog_message_force),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The forced dialog's negative button only closes, so the app offers no way past the
        // update.
        assertEquals(opening.getString(R.string.version_up_dialog_button_close),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work before the started Activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(opening).getNextStartedActivity().getAction());
        driver.settle();
        // Only the opening screen was ever opened, so no later screen of the start ran.
        assertEquals("the start goes no further", 1, driver.screens.size());
    }
}
