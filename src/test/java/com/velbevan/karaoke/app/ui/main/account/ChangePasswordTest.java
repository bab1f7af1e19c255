/*
 * Tests the password change: submit signs up in demo, fills the current, new and confirmation
 * fields and presses the change button, and each test checks the message shown, then through
 * signsInWith that the server accepts the expected password. A wrong current password is refused
 * by the server in a dialog; a mismatched confirmation is reported on screen with a toast, and in
 * both cases the old password still signs in.
 */
package com.velbevan.karaoke.app.ui.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.SignInRequest;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The password change, its checks on screen and the server's. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private static Activity submit(String current, String password, String confirmation) {
        // The demo sign-up leaves the account with the password secret12, which the refusal tests
        // expect still to work.
        TestApp.signedUpInDemo("asha@example.org");
        Activity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.current_password)).setText(current);
        ((EditText) screen.findViewById(R.id.new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.confirm_new_password_settings)).setText(confirmation);
        // Returns what LaunchApp.click gives back, which the mismatch test uses to read its error
        // string.
        return LaunchApp.click(screen, R.id.change_password_settings_button);
    }

    /** The server now takes this password at sign-in. */
    private static void signsInWith(String password) {
        // Signing out first makes the following sign-in check the password against the server
        // again.
        AuthorizationFlowTest.run(new SignOutRequest(TestApp.server()), true);
        AuthorizationFlowTest.run(new SignInRequest(TestApp.server(), "asha@example.org", password, false), true);
    }

    @Test
    public void newPasswordIsKept() {
        submit("secret12", "secret34", "secret34");
        assertEquals("Your password has been successfully changed", ShadowToast.getTextOfLatestToast());
        signsInWith("secret34");
    }

    @Test
    public void wrongCurrentPasswordIsRefused() {
        submit("secret99", "secret34", "secret34");
        // The server's refusal is shown in a dialog, and afterwards the old password still signs
        // in.
        assertTrue(LaunchApp.dialogTexts().contains("The current password is wrong."));
        signsInWith("secret12");
    }

    @Test
    public void mismatchedConfirmationIsCaughtOnScreen() {
        Activity screen = submit("secret12", "secret34", "secret35");
        // The mismatch is reported by a toast from the screen's own string, and the old password
        // still works.
        assertEquals(screen.getString(R.string.main_account_changepassword_error_invalid_password_confirmation), ShadowToast.getTextOfLatestToast());
        signsInWith("secret12");
    }
}
