/*
 * Puts a demo session through each of the server's session notices and checks where the app
 * routes. An expired session goes to SessionExpiredActivity, a reauthorization request to
 * ReauthorizeActivity, a renewed subscription to SubscribedElsewhereActivity and an expired
 * subscription to SubscriptionExpiredActivity. From these screens the user either signs in or
 * reauthorizes back into MainActivity with the state WORKING, or signs out to WelcomeActivity. The
 * helper sets the manager field, so each test reads it only after calling the helper.
 */
package com.velbevan.karaoke.app.ui.auth.reauthorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;
import com.velbevan.karaoke.app.ui.auth.SessionExpiredActivity;
import com.velbevan.karaoke.app.ui.auth.WelcomeActivity;
import com.velbevan.karaoke.app.ui.auth.signin.SignInActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.SubscriptionExpiredActivity;
import com.velbevan.karaoke.app.ui.main.MainActivity;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's notices about a session route to their root screens, from which the user goes on or signs out. */
@RunWith(RobolectricTestRunner.class)
public class BrokenSessionTest {
    /**
     * Set by signedUpAndNoticed and read by the later assertions; it stays null until that helper
     * has run.
     */
    private AuthorizationManager manager;

    private Activity signedUpAndNoticed(String notice) {
        Activity main = TestApp.signedUpInDemo("noor@example.org");
        manager = KaraokeApplicationContext.get().getAuthorizationManager();
        // Each notice is passed the live session's ID, as a server notice about this session would
        // carry.
        String sid = manager.getSessionID();
        switch (notice) {
            case "sessionExpired": manager.sessionExpired(sid, null, null); break;
            case "subscriptionExpired": manager.subscriptionExpired(sid, null, null); break;
            case "subscriptionRenewed": manager.subscriptionRenewed(sid, null, null); break;
            // Any other string, here reauthorizationRequested, falls to the default branch; its
            // device and system strings are what the reauthorize screen later shows.
            default: manager.reauthorizationRequested(sid, "Living room TV", "Android 14");
        }
        // The notice arrives while MainActivity is shown, so following from it yields the root
        // screen the notice routed to.
        return LaunchApp.follow(main);
    }

    @Test
    public void expiredSessionSignsInAgain() {
        Activity expired = signedUpAndNoticed("sessionExpired");
        assertEquals(SessionExpiredActivity.class, expired.getClass());
        Activity signIn = LaunchApp.click(expired, R.id.reauthorize_button);
        assertEquals(SignInActivity.class, signIn.getClass());
        // The sign-in form opens with the expired account's e-mail already filled in, so only the
        // password has to be typed.
        assertEquals("noor@example.org", ((EditText) signIn.findViewById(R.id.email_input)).getText().toString());
        ((EditText) signIn.findViewById(R.id.password_input)).setText("secret12");

        assertEquals(MainActivity.class, LaunchApp.click(signIn, R.id.button_sign_in).getClass());
        assertEquals(AuthorizationState.WORKING, manager.getAuthorizationState());
    }

    @Test
    public void expiredSessionSignsOut() {
        Activity expired = signedUpAndNoticed("sessionExpired");
        assertEquals(WelcomeActivity.class, LaunchApp.click(expired, R.id.sign_out_button).getClass());
        // Signing out also shows a dialog with the user_signed_out text.
        assertTrue(LaunchApp.dialogTexts().contains(expired.getString(R.string.user_signed_out)));
    }

    @Test
    public void reauthorizationRequestedShowsWhereAndReauthorizes() {
        Activity reauthorize = signedUpAndNoticed("reauthorizationRequested");
        assertEquals(ReauthorizeActivity.class, reauthorize.getClass());
        assertEquals("Sign in here", reauthorize.getTitle().toString());
        // The sentence is built from the two strings passed with the notice: the device name, then
        // the system in parentheses.
        assertTrue(LaunchApp.texts(reauthorize).contains("Your account was signed in on Living room TV (Android 14)."));

        assertEquals(MainActivity.class, LaunchApp.click(reauthorize, R.id.reauthorize_button).getClass());
        assertEquals(AuthorizationState.WORKING, manager.getAuthorizationState());
    }

    @Test
    public void subscribedElsewhereSignsOut() {
        Activity elsewhere = signedUpAndNoticed("subscriptionRenewed");
        assertEquals(SubscribedElsewhereActivity.class, elsewhere.getClass());

        assertEquals(WelcomeActivity.class, LaunchApp.click(elsewhere, R.id.sign_out_button).getClass());
        assertEquals(AuthorizationState.SIGNED_OUT, manager.getAuthorizationState());
    }

    @Test
    public void expiredSubscriptionRoutesToItsGate() {
        assertEquals(SubscriptionExpiredActivity.class, signedUpAndNoticed("subscriptionExpired").getClass());
    }
}
