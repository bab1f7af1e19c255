/*
 * Checks the Fire TV sign-in path, where the device is activated through a web page instead of the
 * e-mail form. onFireTV sets the Fire TV system feature and reruns Application.onCreate before
 * relaunching, so the app starts again as a Fire TV. activatedBy then opens the activation page
 * from the welcome screen and plays back the callback the page would send. Whether the device ends
 * in MainActivity depends on the server knowing the user UUID in that callback.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import com.velbevan.karaoke.app.ui.auth.FireTVSessionExpiredActivity;
import com.velbevan.karaoke.app.ui.auth.FireTVWelcomeActivity;
import com.velbevan.karaoke.app.ui.main.MainActivity;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Fire TV is activated by the web sign-in of an existing account. */
@RunWith(RobolectricTestRunner.class)
public class ActivateFireTVTest {

    /** The app starts again, on a Fire TV. */
    private static Activity onFireTV() {
        Application app = RuntimeEnvironment.getApplication();
        // The feature is set before onCreate runs again, so the restarted app sees the device as a
        // Fire TV.
        shadowOf(app.getPackageManager()).setSystemFeature("amazon.hardware.fire_tv", true);
        app.onCreate();
        return TestApp.relaunch();
    }

    /** Activates from the welcome screen: the activation page, once the user has signed in on it, hands the account over. */
    private static Activity activatedBy(Activity welcome, String uuid) {
        Activity activate = LaunchApp.click(welcome, R.id.button_activate);
        assertEquals(ActivateFireTVActivity.class, activate.getClass());
        assertEquals("https://mobi.vendor.example/FireTVSignIn_5.aspx", shadowOf(LaunchApp.web(activate)).getLastLoadedUrl());
        // The callback carries the user UUID, session ID and e-mail as query parameters;
        // webSignInActivatesTheDevice checks that its session ID becomes the manager's.
        LaunchApp.pageSends(activate, "velbevan://signin/success?userUUID=" + uuid + "&sessionID=tv-session&userEmail=tara@example.org");
        return LaunchApp.follow(activate);
    }

    @Test
    public void webSignInActivatesTheDevice() {
        TestApp.signedUpInDemo("tara@example.org");
        // The UUID of a real account is kept before signing out, so that the activation callback
        // names an account the server knows.
        String uuid = KaraokeApplicationContext.get().getAuthorizationManager().getUserUUID();
        AuthorizationFlowTest.run(new SignOutRequest(TestApp.server()), true);
        Activity welcome = onFireTV();
        assertEquals(FireTVWelcomeActivity.class, welcome.getClass());
        Activity activate = activatedBy(welcome, uuid);
        assertEquals(MainActivity.class, activate.getClass());
        AuthorizationManager manager = KaraokeApplicationContext.get().getAuthorizationManager();
        assertEquals("tv-session", manager.getSessionID());
        assertEquals("tara", manager.getNickname());
    }

    @Test
    public void anAccountTheServerDoesNotKnowIsNotActivated() {
        // No account was signed up in this test, so the server has no user for this UUID and the
        // activation page stays open with its notice.
        Activity activate = activatedBy(onFireTV(), "0f1e2d3c");
        assertEquals(ActivateFireTVActivity.class, activate.getClass());
        assertTrue(LaunchApp.texts(activate).contains("This device is not activated yet."));
    }

    /** On a Fire TV, an expired session leads back to the welcome screen, to activate again. */
    @Test
    public void expiredSessionGoesBackToWelcome() {
        TestApp.signedUpInDemo("tara@example.org");
        Activity main = onFireTV();
        AuthorizationManager manager = KaraokeApplicationContext.get().getAuthorizationManager();
        manager.sessionExpired(manager.getSessionID(), null, null);
        Activity expired = LaunchApp.follow(main);
        assertEquals(FireTVSessionExpiredActivity.class, expired.getClass());
        assertEquals(FireTVWelcomeActivity.class, LaunchApp.click(expired, R.id.continue_button).getClass());
    }
}
