/*
 * Checks where the app lands at start-up: a fresh install opens WelcomeActivity, a stored
 * signed-in session is carried on into MainActivity, and the critical-error screen shows its
 * message. The tests drive the app through the shared helpers LaunchApp, TestApp and
 * AuthorizationFlowTest, with Robolectric running the activities.
 */
package com.velbevan.karaoke.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.SignInRequest;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;
import com.velbevan.karaoke.app.ui.auth.WelcomeActivity;
import com.velbevan.karaoke.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher routes by the authorization state. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {
    @Test
    public void freshInstallReachesWelcome() {
        Activity activity = LaunchApp.launch();
        assertEquals(WelcomeActivity.class, activity.getClass());
    }

    @Test
    public void signedInSessionIsAuthorizedIntoMain() {
        // The account is signed out and signed in again through direct requests, so that the
        // stored state is SIGNED_IN, which the assertion below pins before the relaunch.
        TestApp.signUp("ravi@example.org");
        AppContentServer server = TestApp.server();
        AuthorizationFlowTest.run(new SignOutRequest(server), true);
        AuthorizationFlowTest.run(new SignInRequest(server, "ravi@example.org", "secret12", false), true);
        assertEquals(AuthorizationState.SIGNED_IN, KaraokeApplicationContext.get().getAuthorizationManager().getAuthorizationState());

        // The relaunch does not leave SIGNED_IN as it is: the session is authorized on start, so
        // the state has moved to WORKING once MainActivity is reached.
        Activity activity = TestApp.relaunch();
        assertEquals(MainActivity.class, activity.getClass());
        assertEquals(AuthorizationState.WORKING, KaraokeApplicationContext.get().getAuthorizationManager().getAuthorizationState());
    }

    @Test
    public void criticalErrorShowsItsScreen() {
        Activity activity = Robolectric.buildActivity(CriticalErrorActivity.class).setup().get();
        assertTrue(LaunchApp.texts(activity).contains("Something went wrong. Please restart the app."));
    }
}
