/*
 * Runs the e-mail sign-in screen and password recovery against the test server. Accounts are
 * prepared with TestApp.signedUpAndOut, so they exist but no session is active. Each test fills
 * the fields of SignInActivity or RetrievePasswordActivity, then checks which screen is reached
 * and which toast or dialog text is shown. Recovery runs as its own activity started for a result,
 * so its reply reaches the sign-in screen only when LaunchApp.returnFrom hands the result back.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.requests.AddSongToCacheRequest;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import com.velbevan.karaoke.app.ui.auth.WelcomeActivity;
import com.velbevan.karaoke.app.ui.main.MainActivity;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in with e-mail and password from the welcome screen, sign in without an account, and password recovery. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void signInFromWelcomeReachesMain() {
        TestApp.signedUpAndOut("mira@example.org");
        Activity welcome = TestApp.relaunch();
        assertEquals(WelcomeActivity.class, welcome.getClass());

        // On the welcome screen, the continue button leads to the e-mail sign-in form.
        Activity signIn = LaunchApp.click(welcome, R.id.continue_button);
        assertEquals(SignInActivity.class, signIn.getClass());
        ((EditText) signIn.findViewById(R.id.email_input)).setText("mira@example.org");
        ((EditText) signIn.findViewById(R.id.password_input)).setText("secret12");

        Activity main = LaunchApp.click(signIn, R.id.button_sign_in);
        assertEquals(MainActivity.class, main.getClass());
        // The nickname read from the manager shows that the session belongs to the account that
        // signed in.
        assertEquals("mira", KaraokeApplicationContext.get().getAuthorizationManager().getNickname());
    }

    /** Sign in without an account goes on in demo. */
    @Test
    public void withoutAccountGoesOnAccountlessInDemo() {
        // No account is prepared, since signing in without one needs none.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();

        Activity main = LaunchApp.click(signIn, R.id.sign_in_accountless_button);
        assertEquals(MainActivity.class, main.getClass());
        AuthorizationManager manager = KaraokeApplicationContext.get().getAuthorizationManager();
        assertTrue(manager.isAccountless());
        assertTrue(manager.isInDemoMode());
    }

    /** Forgot password sends the typed e-mail and shows the server's reply on the sign-in screen. */
    @Test
    public void forgotPasswordShowsTheReplyOnSignIn() {
        TestApp.signedUpAndOut("mira@example.org");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.email_input)).setText("Mira@example.org");
        signIn.findViewById(R.id.button_retrieve).performClick();

        // The button starts RetrievePasswordActivity for a result; that intent, with the typed
        // e-mail in it, is used to build the recovery screen by hand.
        Intent request = shadowOf(signIn).getNextStartedActivityForResult().intent;
        Activity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, request).setup().get();
        assertEquals("Mira@example.org", ((EditText) retrieve.findViewById(R.id.email_input)).getText().toString());
        retrieve.findViewById(R.id.retrieve_button).performClick();
        // After idle, a successful reply has finished the recovery screen.
        LaunchApp.idle();
        assertTrue(retrieve.isFinishing());

        // The recovery result is handed back to the sign-in screen, which shows the server's
        // message in a dialog.
        LaunchApp.returnFrom(signIn, request, retrieve);
        assertTrue(LaunchApp.dialogTexts().contains("We sent the instructions to reset your password to mira@example.org."));
    }

    private static Activity signInAs(String email, String password) {
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.email_input)).setText(email);
        ((EditText) signIn.findViewById(R.id.password_input)).setText(password);
        return LaunchApp.click(signIn, R.id.button_sign_in);
    }

    @Test
    public void anEmptyPasswordOrAWrongOneKeepsTheUserOnSignIn() {
        TestApp.signedUpAndOut("mira@example.org");

        Activity signIn = signInAs("mira@example.org", "");
        assertEquals(SignInActivity.class, signIn.getClass());
        // An empty password is reported by a toast from the form, while a wrong one comes back
        // from the server as a dialog; in both cases the user stays on SignInActivity.
        assertEquals(signIn.getString(R.string.shared_please_enter_password_message), ShadowToast.getTextOfLatestToast());
        assertEquals(SignInActivity.class, signInAs("mira@example.org", "secret13").getClass());
        assertTrue(LaunchApp.dialogTexts().contains("The password is wrong."));
    }

    /** Another account's downloaded songs block the sign-in until the user resets the cache. */
    @Test
    public void anotherAccountsDownloadsAreResetOnRequest() {
        TestApp.signedUpInDemo("mira@example.org");
        // A song is downloaded under the first account, which is then signed out, so the second
        // account's sign-in finds downloads that belong to another account.
        AuthorizationFlowTest.run(new AddSongToCacheRequest(TestApp.server(), "1001"), true);
        AuthorizationFlowTest.run(new SignOutRequest(TestApp.server()), true);
        TestApp.signedUpAndOut("ravi@example.org");

        Activity signIn = signInAs("ravi@example.org", "secret12");
        assertEquals(SignInActivity.class, signIn.getClass());
        // The sign-in is held back by a dialog whose negative button resets the cache; pressing it
        // lets the sign-in go on to MainActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reset cache", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertEquals(MainActivity.class, LaunchApp.follow(signIn).getClass());
        assertEquals("ravi", KaraokeApplicationContext.get().getAuthorizationManager().getNickname());
    }

    @Test
    public void recoveryForAnUnknownEmailShowsWhyAndStays() {
        // The recovery screen is opened straight from an intent that encodeStartupParameters fills
        // with an address no account uses.
        Intent intent = RetrievePasswordActivity.encodeStartupParameters("zoe@example.org",
                new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordActivity.class));
        Activity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
        retrieve.findViewById(R.id.retrieve_button).performClick();
        LaunchApp.idle();

        // On a refusal the screen stays open, so the user can correct the address.
        assertFalse(retrieve.isFinishing());
        assertTrue(LaunchApp.dialogTexts().contains("No account uses the e-mail address zoe@example.org."));
    }
}
