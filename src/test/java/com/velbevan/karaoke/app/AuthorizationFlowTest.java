/*
 * Drives the app's sign-up and authorization requests against its content server under
 * Robolectric, then checks the authorization state and the events the app reports. start
 * initialises KaraokeApplicationContext with a listener that appends "state type" strings to
 * events, so a test can assert the exact order of transitions. run starts a request under a
 * NativeLoaderWatcher, idles the main looper, and requires exactly one outcome that matches the
 * expected one; TestApp reuses it.
 */
package com.velbevan.karaoke.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.AuthorizeRequest;
import com.velbevan.karaoke.app.content.requests.FinishSignUpRequest;
import com.velbevan.karaoke.app.content.requests.InitiateSignUpRequest;
import com.velbevan.karaoke.app.content.requests.ReauthorizeRequest;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up, sign-in and accountless sessions, as the authorization stream reports them. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationFlowTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty per test, but
     * both start calls inside one test append to it.
     */
    private final List<String> events = new ArrayList<>();

    /** Starts the app's services the way KaraokeApplication does, observing the authorization events. */
    KaraokeApplicationContext start() {
        Context context = RuntimeEnvironment.getApplication();
        // Each start uses the same activities folder under the files directory, so a second start
        // reads back what the first one stored.
        return KaraokeApplicationContext.init(context, new PersistableActivityStorage(new File(context.getFilesDir(), "activities")),
                (state, type) -> events.add(state + " " + type));
    }

    /** Runs a request to its end on the main looper and checks whether it succeeded. */
    public static <T extends AppContentServerRequest> T run(T request, boolean succeeds) {
        // A list rather than a flag, so the assertion below also fails when no callback or two
        // callbacks fired.
        List<Boolean> result = new ArrayList<>();
        new NativeLoaderWatcher<T>() {
            @Override
            protected void onSuccess(T loader) {
                result.add(true);
            }

            @Override
            protected void onFail(T loader) {
                result.add(false);
            }
        }.start(request);
        // Only work already due on the main looper runs, so a request that waits on delayed work
        // would leave result empty.
        LaunchApp.idle();
        assertEquals(List.of(succeeds), result);
        return request;
    }

    private void signUp(AppContentServer server) {
        // The initiate step must report no referrers, and the finish step repeats the same e-mail
        // and names together with the password.
        assertTrue(run(new InitiateSignUpRequest(server, "asha@example.org", "Asha", "Asha", "Rao"), true).getReferrers().isEmpty());
        run(new FinishSignUpRequest(server, "asha@example.org", "Asha", "Asha", "Rao", "secret12", null), true);
    }

    @Test
    public void newUserIsSubscribingAndGoesOnInDemoAcrossARestart() {
        KaraokeApplicationContext app = start();
        // A fresh context with empty storage starts SIGNED_OUT.
        assertEquals(AuthorizationState.SIGNED_OUT, app.getAuthorizationManager().getAuthorizationState());
        signUp(app.getContentServer());
        // Sign-up reports exactly one event; the initiate step reports none.
        assertEquals(List.of("SUBSCRIBING SIGNED_UP"), events);

        // The subscription gate's demo button reauthorizes: no subscription, so demo.
        run(new ReauthorizeRequest(app.getContentServer()), true);
        AuthorizationManager manager = app.getAuthorizationManager();
        // The reauthorize result is the second event, and it leaves demo mode on while the account
        // still exists.
        assertEquals("WORKING REAUTHORIZED", events.get(1));
        assertTrue(manager.isInDemoMode());
        assertFalse(manager.isAccountless());

        KaraokeApplicationContext restarted = start();
        // The restart restores WORKING from storage without adding an event, which is why
        // authorizing next gives events index 2.
        assertEquals(AuthorizationState.WORKING, restarted.getAuthorizationManager().getAuthorizationState());
        run(new AuthorizeRequest(restarted.getContentServer()), true);
        assertEquals("WORKING AUTHORIZED", events.get(2));
        // The nickname given at sign-up is still known after the restart and authorization.
        assertEquals("Asha", restarted.getAuthorizationManager().getNickname());
    }
}
