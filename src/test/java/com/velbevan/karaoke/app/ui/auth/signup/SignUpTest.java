/*
 * Drives SignUpActivity, opened from the sign-in screen and from an accountless session. fill
 * types the six form fields in one fixed order and presses sign-up; when a check fails, the same
 * activity comes back and a toast or dialog says why. A valid form with a new address opens the
 * referrer picker, which lists the existing account, and choosing that referrer leads on to the
 * new-user subscription gate.
 */
package com.velbevan.karaoke.app.ui.auth.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.velbevan.extensions.android.SingleFragmentActivity;
import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.BeginSubscriptionRequest;
import com.velbevan.karaoke.app.ui.auth.signin.SignInActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.SubscriptionNewUserActivity;
import com.velbevan.karaoke.app.ui.main.MainActivity;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign up from the sign-in screen, with the form's checks and the referrer picker. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private static Activity fill(Activity signUp, String email, String password, String confirmation) {
        // values and ids are paired by index, so both arrays keep the same order: e-mail, first
        // name, last name, nickname, password, confirmation.
        String[] values = {email, "Lena", "Roth", "lena", password, confirmation};
        int[] ids = {R.id.email_input, R.id.first_name_input, R.id.last_name_input, R.id.nickname_input, R.id.password_input, R.id.confirm_password_input};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) signUp.findViewById(ids[i])).setText(values[i]);
        }
        // The form-check tests compare this result with signUp itself, because a refused form
        // starts no new screen.
        return LaunchApp.click(signUp, R.id.sign_up_button);
    }

    @Test
    public void signUpWithAReferrerOfTheSameDomain() {
        // One account is signed up beforehand, so that the picker has exactly one referrer to
        // offer.
        TestApp.signedUpAndOut("omar@example.org");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Activity signUp = LaunchApp.click(signIn, R.id.sign_up_button);
        assertEquals(SignUpActivity.class, signUp.getClass());

        Activity picker = fill(signUp, "lena@example.org", "secret12", "secret12");
        assertEquals(SingleFragmentActivity.class, picker.getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.referal_list), picker.getTitle().toString());
        ListView list = picker.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        // populateItems makes the list create its rows; without it, getChildAt(0) has no row to
        // click.
        shadowOf(list).populateItems();
        assertTrue(LaunchApp.texts(list).contains("omar"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        LaunchApp.idle();
        // The choice is confirmed with OK before the picker routes on.
        LaunchApp.ok();

        assertEquals(SubscriptionNewUserActivity.class, LaunchApp.follow(picker).getClass());
    }

    @Test
    public void formChecksStopTheSignUp() {
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The cancel button stays hidden when sign-up is opened directly.
        assertEquals(android.view.View.GONE, signUp.findViewById(R.id.cancel_button).getVisibility());
        // Each failed check leaves the same activity in place; only the toast text differs.
        assertEquals(signUp, fill(signUp, "", "secret12", "secret12"));
        assertEquals(signUp.getString(R.string.bad_email), ShadowToast.getTextOfLatestToast());
        assertEquals(signUp, fill(signUp, "lena@example.org", "secret12", "secret13"));
        assertEquals(signUp.getString(R.string.new_passwords_don_t_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmailInUseIsRefusedWithTheServersMessage() {
        TestApp.signedUpAndOut("lena@example.org");
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The server's refusal echoes the address as typed, capital letter included.
        assertEquals(signUp, fill(signUp, "Lena@example.org", "secret12", "secret12"));
        assertTrue(LaunchApp.dialogTexts().contains("An account already uses the e-mail address Lena@example.org."));
    }

    /** An accountless user who subscribes is asked to sign up, and may cancel back to accountless. */
    @Test
    public void signUpFromAccountlessCancelsBackToAccountless() {
        TestApp.accountless();
        AuthorizationFlowTest.run(new BeginSubscriptionRequest(TestApp.server()), true);
        // Null is passed because no activity at hand started the sign-up; the subscription request
        // did.
        Activity signUp = LaunchApp.follow(null);
        assertEquals(SignUpActivity.class, signUp.getClass());
        assertEquals(android.view.View.VISIBLE, signUp.findViewById(R.id.cancel_button).getVisibility());

        // Cancel is shown only in this accountless case, and it returns to MainActivity with the
        // session still accountless.
        assertEquals(MainActivity.class, LaunchApp.click(signUp, R.id.cancel_button).getClass());
        assertTrue(KaraokeApplicationContext.get().getAuthorizationManager().isAccountless());
    }
}
