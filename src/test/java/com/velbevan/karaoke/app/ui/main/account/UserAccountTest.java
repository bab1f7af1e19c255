/*
 * Checks the account screen for a demo account, an accountless session and a subscriber, reached
 * each time through the drawer: which details it lists, which buttons are hidden, and where
 * subscribe, sign up, sign out and the legal links lead. The subscriber test adds a subscription
 * through PaidBilling and relaunches the app, so the screen reads the account again.
 */
package com.velbevan.karaoke.app.ui.main.account;

import static com.velbevan.karaoke.app.LaunchApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.ui.auth.signup.SignUpActivity;
import com.velbevan.karaoke.app.ui.auth.WelcomeActivity;
import com.velbevan.karaoke.app.ui.shared.legal.PrivacyPolicyActivity;
import com.velbevan.karaoke.app.ui.shared.legal.TermsOfServiceActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.SubscriptionFromDemoActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.PaidBilling;

/** The account screen for each level, subscribe, sign up, sign out and the legal links. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
    private static Activity account(Activity main) {
        // Opens the account screen through the drawer entry titled main_account_activity_title,
        // the same path a user takes.
        return TestApp.drawer(main, R.string.main_account_activity_title);
    }

    private static List<String> texts(Activity activity) {
        // Texts are read only from the working_screen view, so the tests can compare its leading
        // entries in order.
        return LaunchApp.texts(activity.findViewById(R.id.working_screen));
    }

    @Test
    public void demoAccountSubscribes() {
        Activity account = account(TestApp.signedUpInDemo("asha@example.org"));
        // The first four texts, in order: email, nickname, subscription state and the subscribe
        // button label.
        assertEquals(List.of("Email: asha@example.org", "Nickname: asha", "No subscription", "Subscribe"), texts(account).subList(0, 4));
        // A demo account already exists and has no subscription, so sign-up and subscription
        // management are hidden.
        assertEquals(View.GONE, account.findViewById(R.id.button_sign_up).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.button_manage_subscription).getVisibility());

        assertEquals(SubscriptionFromDemoActivity.class, click(account, R.id.button_subscribe).getClass());
    }

    @Test
    public void accountlessSignsUp() {
        Activity account = account(TestApp.accountless());
        // Without an account the screen lists only this line first and hides the subscribe button.
        assertEquals(List.of("Signed in without an account"), texts(account).subList(0, 1));
        assertEquals(View.GONE, account.findViewById(R.id.button_subscribe).getVisibility());

        assertEquals(SignUpActivity.class, click(account, R.id.button_sign_up).getClass());
    }

    @Test
    public void subscribedAccountOffersManagement() throws Exception {
        TestApp.signedUpInDemo("asha@example.org");
        // Nothing grants a subscription: the test's paid billing gives the account one.
        PaidBilling.subscribe("asha@example.org", "2030-01-31", "30");
        // The relaunch makes the app read the account again, now with the subscription PaidBilling
        // added.
        Activity account = account(TestApp.relaunch());

        // The line joins the expiry and the day count passed to subscribe.
        assertTrue(texts(account).contains("Subscription until 2030-01-31 (30 days)"));
        assertEquals(View.GONE, account.findViewById(R.id.button_subscribe).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.button_manage_subscription).getVisibility());
    }

    @Test
    public void signOutAsksFirst() {
        Activity account = account(TestApp.signedUpInDemo("asha@example.org"));
        account.findViewById(R.id.sign_out_button).performClick();
        LaunchApp.idle();
        // Sign-out first asks for confirmation; the positive button confirms.
        assertTrue(LaunchApp.answer(DialogInterface.BUTTON_POSITIVE).contains(account.getString(R.string.confirm_sign_out)));

        // Once confirmed, the app leaves for the welcome screen.
        assertEquals(WelcomeActivity.class, LaunchApp.follow(account).getClass());
    }

    @Test
    public void legalLinksOpenTheirPages() {
        Activity account = account(TestApp.signedUpInDemo("asha@example.org"));
        // Both legal buttons open their own activities here, not web pages in a shared host.
        assertEquals(TermsOfServiceActivity.class, click(account, R.id.tos_button).getClass());
        assertEquals(PrivacyPolicyActivity.class, click(account, R.id.privacypolicy_button).getClass());
    }
}
