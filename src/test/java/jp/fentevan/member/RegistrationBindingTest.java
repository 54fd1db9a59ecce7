/*
 * Drives the app from the home screen to the registration screen under Robolectric. It checks the
 * submit button's enabled state as fields change: off at first, on once every text field and date
 * spinner is filled, off for a blank name, back on when the name returns, and off again when the
 * mail confirmation is cleared. Each typed change idles the main looper so the posted rebind has
 * run before the button is read.
 */
package jp.fentevan.member;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.fentevan.AppDriver;
import jp.fentevan.R;

/** Data binding on the registration screen (job F2): the submit button follows NDRegistrationObservable. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationBindingTest {

    @Test
    public void submitIsEnabledOnlyWhileEveryRequiredFieldIsFilled() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity screen = driver.followLink("transNDRegistration");
        assertTrue(screen instanceof NDRegistrationActivity);
        assertFalse(screen.findViewById(R.id.button_submit).isEnabled());

        type(screen, R.id.text_input_mail_1, "regbind@example.com");
        type(screen, R.id.text_input_mail_2, "regbind@example.com");
        type(screen, R.id.text_input_password_1, "pass1234");
        type(screen, R.id.text_input_password_2, "pass1234");
        type(screen, R.id.text_input_last_name, "ヤマダ");
        type(screen, R.id.text_input_first_name, "ハナコ");
        // Every date spinner moves to position 3, and the driver settles after each, so all three
        // changes have arrived before the button is checked.
        for (int spinner : new int[] {R.id.spinner_year, R.id.spinner_month, R.id.spinner_date}) {
            ((Spinner) screen.findViewById(spinner)).setSelection(3);
            driver.settle();
        }
        assertTrue(screen.findViewById(R.id.button_submit).isEnabled());

        type(screen, R.id.text_input_first_name, " ");
        assertFalse("a blank name counts as empty", screen.findViewById(R.id.button_submit).isEnabled());
        type(screen, R.id.text_input_first_name, "ハナコ");
        assertTrue(screen.findViewById(R.id.button_submit).isEnabled());
        // Emptying only the repeated mail field must disable the button too, so the confirmation
        // fields count as required alongside the first ones.
        type(screen, R.id.text_input_mail_2, "");
        assertFalse(screen.findViewById(R.id.button_submit).isEnabled());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle(); // the binding re-runs on the next frame
    }
}
