/*
 * Drives the home screen after a demo or accountless start: the drawer header's nickname and
 * avatar, the screen each drawer row starts, the notices shown at launch, and the exit prompt. A
 * notice is handled with LaunchApp.answer, which presses the given button and yields the dialog's
 * texts; LaunchApp.follow then gives the activity that press started. Two system properties supply
 * an important message and a release version code for the start-up checks, and the @After method
 * clears both.
 */
package com.velbevan.karaoke.app.ui.main;

import static com.velbevan.karaoke.app.LaunchApp.answer;
import static com.velbevan.karaoke.app.LaunchApp.idle;
import static com.velbevan.karaoke.app.LaunchApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.UpdateUserNicknameRequest;
import com.velbevan.karaoke.app.ui.auth.signup.SignUpActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.SubscriptionFromDemoActivity;
import com.velbevan.karaoke.app.ui.shared.karaokelist.CategoryActivity;
import com.velbevan.karaoke.app.ui.updater.UpdaterActivity;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's drawer and header, and the notices it shows when it starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both keys are cleared after every test; otherwise the message and the update notice would
     * appear at each later start-up in the same JVM.
     */
    @After
    public void clearRunSettings() {
        System.clearProperty("stubs.important.message");
        System.clearProperty("stubs.release.versionCode");
    }

    @Test
    public void drawerOpensEachScreenAndHeaderFollowsTheAccount() {
        Activity main = TestApp.signedUpInDemo("mira@example.org");
        assertEquals(MainActivity.class, main.getClass());
        TextView nickname = main.findViewById(R.id.drawer_header_user_name);
        ImageView avatar = main.findViewById(R.id.drawer_header_avatar);
        assertEquals("mira", nickname.getText().toString());
        // The header avatar must differ pixel for pixel, compared with sameAs, from the no-image
        // placeholder, which shows a real avatar was loaded for the account.
        assertFalse(((BitmapDrawable) avatar.getDrawable()).getBitmap().sameAs(((BitmapDrawable) main.getDrawable(R.drawable.recordings_no_image)).getBitmap()));
        // The nickname is changed by a request run outside the UI; after idling, the header is
        // expected to show it without the screen being reopened.
        AuthorizationFlowTest.run(new UpdateUserNicknameRequest(TestApp.server(), "Mira K"), true);
        idle();
        assertEquals("Mira K", nickname.getText().toString());

        ListView drawer = main.findViewById(R.id.left_drawer);
        List<String> opened = new ArrayList<>();
        // Row 0 is the header; row 1 (categories) is already the top screen.
        for (int row = 2; row < drawer.getAdapter().getCount(); row++) {
            // performItemClick with a null view still calls the list's item-click listener with
            // the row position and its id.
            drawer.performItemClick(null, row, drawer.getAdapter().getItemId(row));
            idle();
            // Each click must have started an activity; the greedy regex strips everything up to
            // the last dot, so a name such as .ui.main.search.SearchActivity becomes
            // SearchActivity.
            opened.add(nextStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // Eleven names for rows 2 onward, in drawer order, so the adapter must hold 13 rows; two
        // different rows open the same SingleFragmentActivity host.
        assertEquals(Arrays.asList("SearchActivity", "SongNumberActivity", "FavoritesActivity", "CachedSongsActivity",
                "SongRequestsActivity", "UserRecordingsActivity", "UserAccountActivity", "ViewAndVoteActivity",
                "SingleFragmentActivity", "UserSettingsActivity", "SingleFragmentActivity"), opened);
    }

    @Test
    public void demoNoticeOffersFreeSongsAndSubscription() {
        Activity main = TestApp.signedUpInDemo("omar@example.org");
        // The list holds the title, the message and the three button labels in that order; the
        // negative button opens the free songs category.
        List<String> notice = answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Demo mode", "You are using the demo. Subscribe to sing every song.", "Continue demo", "Free songs", "Subscribe"), notice);
        Activity freeSongs = LaunchApp.follow(main);
        assertEquals(CategoryActivity.class, freeSongs.getClass());
        assertEquals("Free Songs", freeSongs.getTitle().toString());

        // Relaunching shows the demo notice again, so the positive choice is tested on a fresh
        // home screen, where it opens the subscription offer.
        main = TestApp.relaunch();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SubscriptionFromDemoActivity.class, LaunchApp.follow(main).getClass());
    }

    @Test
    public void accountlessNoticeLeadsToSignUp() {
        Activity main = TestApp.accountless();
        List<String> notice = answer(DialogInterface.BUTTON_POSITIVE);
        // More than two texts means the notice carries at least one button label as well as a
        // title and message.
        assertTrue(notice.size() > 2);
        assertEquals(SignUpActivity.class, LaunchApp.follow(main).getClass());
    }

    @Test
    public void importantMessageComesFirstThenTheUpdate() {
        System.setProperty("stubs.important.message", "The service pauses tonight at 2:00.");
        // With both set, the important message must be answered first; only then does the update
        // notice, raised by version code 999, appear.
        System.setProperty("stubs.release.versionCode", "999");
        Activity main = TestApp.signedUpInDemo("lena@example.org");
        assertTrue(answer(DialogInterface.BUTTON_POSITIVE).contains("The service pauses tonight at 2:00."));
        // The second answer hits the update notice, whose positive button leads to
        // UpdaterActivity.
        assertTrue(answer(DialogInterface.BUTTON_POSITIVE).size() > 2);
        assertEquals(UpdaterActivity.class, LaunchApp.follow(main).getClass());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Activity main = TestApp.accountless();
        // The accountless start-up notice is closed with its neutral button, so the exit prompt is
        // the next dialog answered.
        answer(DialogInterface.BUTTON_NEUTRAL);
        main.onBackPressed();
        idle();
        assertTrue(answer(DialogInterface.BUTTON_POSITIVE).contains(main.getString(R.string.exit_dialog_title)));
        // Confirming the exit prompt finishes the home screen.
        assertTrue(main.isFinishing());
    }
}
