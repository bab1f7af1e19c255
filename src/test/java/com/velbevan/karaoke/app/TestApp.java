package com.velbevan.karaoke.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.FinishSignUpRequest;
import com.velbevan.karaoke.app.content.requests.InitiateSignUpRequest;
import com.velbevan.karaoke.app.content.requests.ReauthorizeRequest;
import com.velbevan.karaoke.app.content.requests.SignInRequest;

import org.robolectric.RuntimeEnvironment;

/** Test helper: brings the running app to a session, the way its screens' requests do, then starts it. */
public final class TestApp {
    private TestApp() {
    }

    public static AppContentServer server() {
        return KaraokeApplicationContext.get().getContentServer();
    }

    /** Signs up a new user (nickname = the e-mail's local part), who goes on in demo (WORKING), and launches the app. */
    public static Activity signedUpInDemo(String email) {
        String nickname = email.substring(0, email.indexOf('@'));
        AuthorizationFlowTest.run(new InitiateSignUpRequest(server(), email, nickname, nickname, "Test"), true);
        AuthorizationFlowTest.run(new FinishSignUpRequest(server(), email, nickname, nickname, "Test", "secret12", null), true);
        AuthorizationFlowTest.run(new ReauthorizeRequest(server()), true);
        return relaunch();
    }

    /** Signs up a new user and returns the subscription gate the app then opens (SubscriptionNewUserActivity). */
    public static Activity atSubscriptionGate(String email) {
        String nickname = email.substring(0, email.indexOf('@'));
        AuthorizationFlowTest.run(new InitiateSignUpRequest(server(), email, nickname, nickname, "Test"), true);
        AuthorizationFlowTest.run(new FinishSignUpRequest(server(), email, nickname, nickname, "Test", "secret12", null), true);
        return LaunchApp.follow(null);
    }

    /** Signs in without an account (demo and accountless) and launches the app. */
    public static Activity accountless() {
        AuthorizationFlowTest.run(new SignInRequest(server()), true);
        return relaunch();
    }

    /** Clicks the row of MainActivity's drawer with the title and follows the activity it starts. */
    public static Activity drawer(Activity main, int title) {
        android.widget.ListView list = main.findViewById(com.velbevan.karaoke.shared.R.id.left_drawer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (LaunchApp.texts(row).contains(main.getString(title))) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return LaunchApp.follow(main);
            }
        }
        throw new AssertionError("No drawer row " + main.getString(title));
    }

    /** Forgets the activities the app asked for so far and starts it from its launcher. */
    public static Activity relaunch() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return LaunchApp.launch();
    }
}
