package com.velbevan.karaoke.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.FinishSignUpRequest;
import com.velbevan.karaoke.app.content.requests.InitiateSignUpRequest;
import com.velbevan.karaoke.app.content.requests.ReauthorizeRequest;
import com.velbevan.karaoke.app.content.requests.SignInRequest;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import com.velbevan.karaoke.shared.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Test helper: brings the running app to a session, the way its screens' requests do, then starts it. */
public final class TestApp {
    private TestApp() {
    }

    public static AppContentServer server() {
        return KaraokeApplicationContext.get().getContentServer();
    }

    /** Signs up a new user (nickname = the e-mail's local part), who is then at the subscription gate (SUBSCRIBING). */
    public static void signUp(String email) {
        String nickname = email.substring(0, email.indexOf('@'));
        AuthorizationFlowTest.run(new InitiateSignUpRequest(server(), email, nickname, nickname, "Test"), true);
        AuthorizationFlowTest.run(new FinishSignUpRequest(server(), email, nickname, nickname, "Test", "secret12", null), true);
    }

    /** Signs up a new user, who goes on in demo (WORKING), and launches the app. */
    public static Activity signedUpInDemo(String email) {
        signUp(email);
        AuthorizationFlowTest.run(new ReauthorizeRequest(server()), true);
        return relaunch();
    }

    /** A user who signed up and then signed out; the app's routing so far is forgotten. */
    public static void signedUpAndOut(String email) {
        signedUpInDemo(email);
        AuthorizationFlowTest.run(new SignOutRequest(server()), true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Signs up a new user and returns the subscription gate the app then opens (SubscriptionNewUserActivity). */
    public static Activity atSubscriptionGate(String email) {
        signUp(email);
        return LaunchApp.follow(null);
    }

    /** Signs in without an account (demo and accountless) and launches the app. */
    public static Activity accountless() {
        AuthorizationFlowTest.run(new SignInRequest(server()), true);
        return relaunch();
    }

    /** Clicks the row of MainActivity's drawer with the title and follows the activity it starts. */
    public static Activity drawer(Activity main, int title) {
        ListView list = main.findViewById(R.id.left_drawer);
        LaunchApp.tap(list, LaunchApp.row(list, main.getString(title)));
        return LaunchApp.follow(main);
    }

    /** The texts of every row of the main screen's drawer, shown or not. */
    public static List<String> drawerTexts(Activity main) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            texts.addAll(LaunchApp.texts(drawer.getAdapter().getView(i, null, drawer)));
        }
        return texts;
    }

    /**
     * Forgets the activities the app asked for so far and starts it from its launcher. FileProvider keeps the folders it
     * read for each authority until the process ends, so they are forgotten too: each test has its own data folder.
     */
    public static Activity relaunch() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try {
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return LaunchApp.launch();
    }
}
