/*
 * Runs the membership flows end to end: each test launches to home with AppDriver, moves between
 * screens by page links, button clicks and opened VIEW intents, and then checks both the activity
 * reached and state from client(), Members.serverRecord() and MemberServer. Where a server call is
 * counted, the count is read before the action and compared after it, so only requests the action
 * caused are asserted. Flows that go through mail open MemberServer.lastMailedLink() as a VIEW
 * intent, and the EId flow captures the outgoing browser intent with Members.leaving.
 * UserSteps.freshProcess runs before every test. Random-looking codes and staff numbers come from
 * System.nanoTime so repeated runs do not reuse records.
 */
package jp.fentevan;

import static jp.fentevan.Members.birthday;
import static jp.fentevan.Members.client;
import static jp.fentevan.Members.dialogText;
import static jp.fentevan.Members.text;
import static jp.fentevan.Members.type;
import static jp.fentevan.Members.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.basic.SettingActivity;

import jp.fentevan.api.VisionaryCredentialManager;
import jp.fentevan.jre_point.NDLinkJREPointActivity;
import jp.fentevan.member.NDChangePasswordActivity;
import jp.fentevan.member.NDInputICOtherActivity;
import jp.fentevan.member.NDLoginActivity;
import jp.fentevan.member.NDReissuePasswordActivity;
import jp.fentevan.member.NDSelectAuthActivity;
import jp.fentevan.member.NDSelectAuthStampCardActivity;

import jp.fentevan.member.NDCompleteActivity;
import jp.fentevan.member.NDMailSentActivity;
import jp.fentevan.member.NDRegistrationActivity;
import jp.fentevan.member.NDSelectICActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.MemberServer;
import stub.server.PlatformServer;

/** Membership jobs F1–F13 from the app's start against the member and EId stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    @Before
    public void freshProcess() {
        UserSteps.freshProcess();
    }

    /**
     * Types the same address into both mail fields and the same password into both password
     * fields, so confirmation always matches, with fixed kana names and a 1990-04-01 birthday;
     * returns the form so callers can keep using it.
     */
    private static Activity fillRegistration(Activity form, String mail) {
        type(form, R.id.text_input_mail_1, mail);
        type(form, R.id.text_input_mail_2, mail);
        type(form, R.id.text_input_password_1, Members.PASSWORD);
        type(form, R.id.text_input_password_2, Members.PASSWORD);
        type(form, R.id.text_input_last_name, "ヤマダ");
        type(form, R.id.text_input_first_name, "タロウ");
        birthday(form, 1990, 4, 1);
        return form;
    }

    /** F2: registration form, mail sent, the mail's entry_nd link, entry on the complete screen, then IC choice. */
    @Test
    public void registrationByMailLinkEndsOnTheIcChoice() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String mail = Members.newMail();
        fillRegistration(driver.followLink("transNDRegistration"), mail);
        // Runs pending work after typing and before the submit click.
        driver.settle();
        assertTrue(driver.click(R.id.button_submit) instanceof NDMailSentActivity);

        // Baseline for the entry request that only the mailed link should trigger.
        int entries = MemberServer.hits("/entry_nd2");
        Activity done = driver.open(view(MemberServer.lastMailedLink()));
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_registration), text(done, R.id.text_message));
        assertEquals(entries + 1, MemberServer.hits("/entry_nd2"));
        assertEquals(mail, client().loadLoginId());
        // The server record joins the last and first kana names with a full-width space.
        assertEquals("ヤマダ　タロウ", Members.serverRecord().get("nameKana").getAsString());
        assertTrue(driver.click(R.id.button_select_ic) instanceof NDSelectICActivity);
    }

    /** F2 error paths: the server's validate_error for the address, a registered address, a link from another session. */
    @Test
    public void registrationRefusesBadAndTakenAddressesAndAForeignLink() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // An address already registered, used below to trigger the duplicate-address message.
        String taken = Members.registerLoggedOut();
        Activity form = fillRegistration(driver.followLink("transNDRegistration"), "someone@localhost");
        driver.settle();
        driver.click(R.id.button_submit);
        // The form submits this address, and the assertion expects the server's mail-invalid
        // message in the dialog.
        assertEquals(form.getString(R.string.fentevan_v_mail_invalid), dialogText());

        type(form, R.id.text_input_mail_1, taken);
        type(form, R.id.text_input_mail_2, taken);
        // A duplicate keeps the user on the registration screen instead of moving to mail sent.
        assertTrue(driver.click(R.id.button_submit) instanceof NDRegistrationActivity);
        assertEquals(form.getString(R.string.fentevan_v_mail_dup), dialogText());

        String fresh = Members.newMail();
        type(form, R.id.text_input_mail_1, fresh);
        type(form, R.id.text_input_mail_2, fresh);
        assertTrue(driver.click(R.id.button_submit) instanceof NDMailSentActivity);
        int entries = MemberServer.hits("/entry_nd2");
        // The regex matches the last colon and everything after it; for example, "x:y:abc" becomes
        // "x:y:another-session", so the link keeps its route but carries a session this app did
        // not start.
        String foreign = MemberServer.lastMailedLink().replaceFirst(":[^:]*$", ":another-session");
        Activity done = driver.open(view(foreign));
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_v_auth_error_timeout), dialogText());
        // No entry request reached the server for the foreign link.
        assertEquals(entries, MemberServer.hits("/entry_nd2"));
    }

    /** F1: the scratch gate (ArgTitle/ArgText) and the stamp card gate; logging in from a gate closes it. */
    @Test
    public void authGatesLeadToLoginAndCloseWhenItSucceeds() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String mail = Members.registerLoggedOut();
        Activity gate = driver.followLink("transMultipurpose1");
        assertTrue(gate instanceof NDSelectAuthActivity);
        assertEquals(gate.getString(R.string.fentevan_title_select_auth_scratch), toolbarTitle(gate));
        assertEquals(gate.getString(R.string.fentevan_caution_select_auth_scratch), text(gate, R.id.text_registration));
        // Backs out to home so the next page link starts from there.
        gate.onBackPressed();
        driver.settle();

        Activity stampGate = driver.followLink("transStampCard");
        assertTrue(stampGate instanceof NDSelectAuthStampCardActivity);
        assertEquals(stampGate.getString(R.string.fentevan_title_select_auth_stamp_card), toolbarTitle(stampGate));
        // button_login exists on both screens: this click opens login from the gate, and the later
        // one submits the credentials.
        Activity login = driver.click(R.id.button_login);
        type(login, R.id.text_input_mail, mail);
        type(login, R.id.text_input_password, Members.PASSWORD);
        Activity done = driver.click(R.id.button_login);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_login), text(done, R.id.text_message));
        // The gate the login started from must be finishing once login succeeds.
        assertTrue(stampGate.isFinishing());
        assertTrue(client().isLogin());
    }

    /** F3: a wrong password keeps the login screen with the retry message; the right one logs in. */
    @Test
    public void loginRefusesAWrongPasswordAndTakesTheRightOne() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String mail = Members.registerLoggedOut();
        Activity login = driver.followLink("transNDLogin");
        type(login, R.id.text_input_mail, mail);
        type(login, R.id.text_input_password, "wrong-password");
        // A wrong password keeps the login screen on top.
        assertTrue(driver.click(R.id.button_login) instanceof NDLoginActivity);
        assertEquals(login.getString(R.string.fentevan_v_auth_error), dialogText());
        // The button is enabled again after the failure, so the user can retry.
        assertTrue(login.findViewById(R.id.button_login).isEnabled());
        assertFalse(client().isLogin());

        // Only the password is retyped; the mail field keeps its earlier value.
        type(login, R.id.text_input_password, Members.PASSWORD);
        Activity done = driver.click(R.id.button_login);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_login), text(done, R.id.text_message));
        assertTrue(client().isLogin());
        assertEquals(mail, client().loadLoginId());
    }

    /** F5: logout from the settings page, after the confirm dialog. */
    @Test
    public void logoutFromTheSettingsPageForgetsTheMember() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Members.register();
        driver.followLink("transSetting");
        driver.followLink("transNDLogout");
        driver.click(R.id.button_logout);
        // The activity Members.tapOk returns is expected to be the complete screen.
        Activity done = Members.tapOk(driver);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_logout), text(done, R.id.text_message));
        assertFalse(client().isRegistered());
        assertFalse(client().isLogin());
    }

    /** F6: forgot password from login, a wrong then the right birthday, the modifypw_nd link, a new password. */
    @Test
    public void passwordReissueByMailLinkSetsTheNewPassword() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String mail = Members.registerLoggedOut();
        driver.followLink("transNDLogin");
        Activity reissue = driver.click(R.id.text_forgot_password);
        assertTrue(reissue instanceof NDReissuePasswordActivity);
        type(reissue, R.id.text_input_mail, mail);
        // A birthday one day later than the registered one must be refused with the birthday
        // message.
        birthday(reissue, Members.YEAR, Members.MONTH, Members.DAY + 1);
        driver.settle();
        assertTrue(driver.click(R.id.button_reissue) instanceof NDReissuePasswordActivity);
        assertEquals(reissue.getString(R.string.fentevan_v_auth_birthday), dialogText());
        birthday(reissue, Members.YEAR, Members.MONTH, Members.DAY);
        driver.settle();
        assertTrue(driver.click(R.id.button_reissue) instanceof NDMailSentActivity);

        // The mailed link, opened as a VIEW intent, leads to the password change screen.
        Activity change = driver.open(view(MemberServer.lastMailedLink()));
        assertTrue(change instanceof NDChangePasswordActivity);
        type(change, R.id.text_input_password_1, "renewed-pass");
        type(change, R.id.text_input_password_2, "renewed-pass");
        Activity done = driver.click(R.id.button_change_password);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_change_password), text(done, R.id.text_message));
        // The new password is stored locally, and the member is logged in with it.
        assertEquals("renewed-pass", client().loadLoginPassword());
        assertTrue("logged in with the new password", client().isLogin());
    }

    /** F7: password change while logged in: not the login id, not too short; then re-token with the new one. */
    @Test
    public void passwordChangeChecksItAndLogsInAgainWithIt() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String mail = Members.register();
        driver.followLink("transSetting");
        Activity change = driver.followLink("transNDChangePassword");
        // Using the login address as the password must be refused.
        type(change, R.id.text_input_password_1, mail);
        type(change, R.id.text_input_password_2, mail);
        driver.click(R.id.button_change_password);
        assertEquals(change.getString(R.string.fentevan_c_mail_pass_same), dialogText());
        // "short" has five characters and must get the too-short message.
        type(change, R.id.text_input_password_1, "short");
        type(change, R.id.text_input_password_2, "short");
        driver.click(R.id.button_change_password);
        assertEquals(change.getString(R.string.fentevan_c_pass_short), dialogText());

        // Baseline: a valid change must cause exactly one new token request.
        int tokens = MemberServer.hits("/oauth/token");
        type(change, R.id.text_input_password_1, "changed-pass");
        type(change, R.id.text_input_password_2, "changed-pass");
        Activity done = driver.click(R.id.button_change_password);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_change_password), text(done, R.id.text_message));
        assertEquals(tokens + 1, MemberServer.hits("/oauth/token"));
        assertEquals("changed-pass", client().loadLoginPassword());
    }

    /** F8: mail change by the modifyemail_nd link. */
    @Test
    public void mailChangeByMailLinkMakesTheNewAddressTheLoginId() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String mail = Members.register();
        driver.followLink("transSetting");
        Activity change = driver.followLink("transNDChangeMail");
        // The change screen shows the current address before any input.
        assertEquals(mail, text(change, R.id.text_now_mail_address));
        String newMail = Members.newMail();
        type(change, R.id.text_input_mail_1, newMail);
        type(change, R.id.text_input_mail_2, newMail);
        assertTrue(driver.click(R.id.button_submit) instanceof NDMailSentActivity);

        Activity done = driver.open(view(MemberServer.lastMailedLink()));
        assertTrue(done instanceof NDCompleteActivity);
        // the screen shows its loading message until the change's requests end, then enables its button
        PushJobsTest.waitFor(driver, () -> done.findViewById(R.id.button_back_to_home).isEnabled());
        // Read only after the button is enabled, since before that the screen shows its loading
        // message.
        assertEquals(done.getString(R.string.fentevan_complete_message_change_mail_address), text(done, R.id.text_message));
        assertEquals(newMail, client().loadLoginId());
        assertTrue(client().isLogin());
    }

    /** F9: user-info change (its PUT answered 507 once: re-token, replayed once), then the JRE POINT offer. */
    @Test
    public void userInfoChangeIsSavedOnTheServerEvenAfterA507() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Members.register();
        driver.followLink("transSetting");
        Activity change = driver.followLink("transNDChangeUserInfo");
        type(change, R.id.text_input_zip_code, "7654321");
        int tokens = MemberServer.hits("/oauth/token");
        // The next member request is denied once; the assertions expect one extra token request
        // and the change still saved.
        MemberServer.forceAccessDenied(1);
        Activity done = driver.click(R.id.button_submit);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_change_user_info), text(done, R.id.text_message));
        assertTrue(done.findViewById(R.id.button_go_to_link_jre_register).isShown());
        assertEquals(tokens + 1, MemberServer.hits("/oauth/token"));
        // The server stores the zip code as 765-4321, and the local user info shows the same
        // value.
        assertEquals("765-4321", Members.serverRecord().get("zipCode").getAsString());
        assertEquals("765-4321", client().loadUserInfo().getZipCode());
        assertTrue(driver.click(R.id.button_go_to_link_jre_register) instanceof NDLinkJREPointActivity);
    }

    /** F10: withdraw needs the login address; afterwards the member is gone here and on the server. */
    @Test
    public void withdrawNeedsTheLoginAddressAndEndsTheMembership() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        String mail = Members.register();
        // Taken before withdrawing, so the server record can still be queried with this token
        // afterwards.
        String token = VisionaryCredentialManager.INSTANCE.getAccessTokenAuthorized();
        driver.followLink("transSetting");
        Activity withdraw = driver.followLink("transNDWithdraw");
        // Prefixing "other" makes an address that differs from the login address.
        type(withdraw, R.id.text_input_mail, "other" + mail);
        driver.click(R.id.button_submit);
        assertEquals(withdraw.getString(R.string.fentevan_c_resign_diff), dialogText());
        type(withdraw, R.id.text_input_mail, mail);
        Activity done = driver.click(R.id.button_submit);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_withdraw), text(done, R.id.text_message));
        assertFalse(client().isRegistered());
        // Queried with the old token, the record answers result_code "507".
        assertEquals("507", Members.serverRecord(token).get("result_code").getAsString());
    }

    /** F11: Suica through EId: state, the browser's sign-in, the icsuica link, enable_suica_nd; an error return. */
    @Test
    public void suicaLinksThroughTheEIdSignIn() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Members.register();
        driver.followLink("transSetting");
        assertTrue(driver.followLink("transNDICRegistration") instanceof NDSelectICActivity);
        // Members.leaving returns the intent the button sends out; its URI path must be /auth.
        Intent browser = Members.leaving(() -> driver.top().findViewById(R.id.button_register_suica).performClick());
        assertEquals("/auth", browser.getData().getPath());
        driver.settle();

        Activity done = driver.open(view(Members.signInAt(browser.getData())));
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_ic_registration), text(done, R.id.text_message));
        // cardType "1" on the server for this card.
        assertEquals("1", Members.serverRecord().get("cardType").getAsString());
        assertTrue(client().hasIcCardRegistered());

        // An error return carrying a state the app did not issue must not reach the complete
        // screen; a dialog with the interaction-required message is shown instead.
        Activity refused = driver.open(view("fentevan://icsuica?error=access_denied&state=x"));
        assertFalse(refused instanceof NDCompleteActivity);
        assertEquals(refused.getString(R.string.fentevan_s_interaction_required), dialogText());
    }

    /**
     * F12: another IC card: four fields, "PB" + 15 characters upper-cased, PUT /user. It is chosen on an IC choice that
     * a second one (the stamp card's) had opened over.
     */
    @Test
    public void otherIcCardIsRegisteredFromItsFourFields() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Members.register();
        client().saveRegisterManageCodeSucceeded(false); // as a failed registration of the manage code leaves it
        driver.followLink("transSetting");
        synchronized (PlatformServer.class) { // the platform answers both screens' registrations together
            driver.followLink("transNDICRegistration");
            // an in-app message's link to the stamp card opens its own IC choice
            assertTrue(UserSteps.command(driver, "stamp_card") instanceof NDSelectICActivity);
        }
        driver.settle();
        // Closes the IC choice opened on top, so the click below acts on the first one.
        driver.top().onBackPressed();
        driver.settle();
        Activity input = driver.click(R.id.button_register_pasmo);
        assertTrue(input instanceof NDInputICOtherActivity);
        // Four digits from nanoTime modulo 10000, zero-padded; for example, ...12345 gives "2345"
        // and ...0007 gives "0007".
        String last = String.format("%04d", System.nanoTime() % 10000);
        type(input, R.id.text_input_ic_2, "abc");
        type(input, R.id.text_input_ic_3, "1234");
        // The next four digits, (nanoTime/10000) % 10000, padded the same way.
        type(input, R.id.text_input_ic_4, String.format("%04d", (System.nanoTime() / 10000) % 10000));
        type(input, R.id.text_input_ic_5, last);
        driver.settle();
        Activity done = driver.click(R.id.button_register);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_complete_message_ic_registration), text(done, R.id.text_message));
        JsonObject record = Members.serverRecord();
        // cardType "3", and lastDigits on both the server and the client equal the digits typed
        // into the fifth field.
        assertEquals("3", record.get("cardType").getAsString());
        assertEquals(last, record.get("lastDigits").getAsString());
        assertEquals(last, client().loadUserInfo().getLastDigits());
    }

    private static String staffNo() {
        // Eight zero-padded digits from nanoTime modulo 100 000 000; for example, 12 345 678 901
        // gives "45678901" and 123 gives "00000123".
        return String.format("%08d", System.nanoTime() % 100_000_000);
    }

    private static Activity fillStaff(Activity form, String staffNo, int year, int month, int day) {
        ((Spinner) form.findViewById(R.id.spinner_staff_code_initial)).setSelection(staffNo.charAt(0) - '0' + 1);
        type(form, R.id.text_input_staff_code, staffNo.substring(1));
        birthday(form, year, month, day);
        return form;
    }

    /** F13: staff link with a staff number and birthday of the staff master. */
    @Test
    public void staffLinkMakesTheMemberStaff() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Members.register();
        String staffNo = staffNo();
        // Adds this number to the staff master with the 1985/06/15 birthday that fillStaff types,
        // and staff type "2".
        MemberServer.addStaff(staffNo, "1985/06/15", "2");
        driver.followLink("transSetting");
        fillStaff(driver.followLink("transJRCrossPage"), staffNo, 1985, 6, 15);
        driver.settle();
        Activity done = driver.click(R.id.button_submit);
        assertTrue(done instanceof NDCompleteActivity);
        assertEquals(done.getString(R.string.fentevan_link_staff_complete_message), text(done, R.id.text_message));
        assertEquals("2", Members.serverRecord().get("staffType").getAsString());
        assertTrue(client().isLinkedStaff());
    }

    /** F13 lockout: mismatches answer 301; the fifth locks (expiry stored) and the page refuses until it ends. */
    @Test
    public void staffLinkLocksOutAfterRepeatedMismatches() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Members.register();
        driver.followLink("transSetting");
        // This number is never added to the staff master, so every submit mismatches.
        Activity form = fillStaff(driver.followLink("transJRCrossPage"), staffNo(), 1985, 6, 15);
        driver.settle();
        // The first four mismatches each show the check-input message; the fifth brings the
        // retry-later message.
        for (int i = 0; i < 4; i++) {
            driver.click(R.id.button_submit);
            assertEquals("入力内容を確認してください。", dialogText());
        }
        driver.click(R.id.button_submit);
        assertEquals("24時間以上経過してから再度お試しください。", dialogText());
        long lockout = PreferencesManager.getLockoutTime();
        // The stored expiry must lie more than 23 × 3 600 000 = 82 800 000 ms ahead.
        assertTrue(lockout > System.currentTimeMillis() + 23 * 3600_000L);

        form.finish();
        driver.settle();
        // While the lockout runs, the link returns to SettingActivity and shows the lockout title.
        Activity setting = driver.followLink("transJRCrossPage");
        assertTrue(setting instanceof SettingActivity);
        assertEquals(setting.getString(R.string.fentevan_v_link_staff_lockout), dialogTitle());
    }

    private static String toolbarTitle(Activity screen) {
        // String.valueOf turns a null title into "null" rather than throwing.
        return String.valueOf(((Toolbar) screen.findViewById(R.id.tool_bar)).getTitle());
    }

    private static String dialogTitle() {
        // Reads the title from appcompat's alertTitle view of the latest dialog, which is the
        // lockout dialog when called above.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
