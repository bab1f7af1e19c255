package com.velbevan.karaoke.app.ui.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J35: the nickname, from the account screen, shown back there and in the drawer header. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNicknameTest {
    private static EditText input(Activity screen) {
        return screen.findViewById(R.id.nickname_input);
    }

    @Test
    public void newNicknameReachesAccountAndDrawer() {
        Activity main = TestApp.signedUpInDemo("asha@example.org");
        Activity account = TestApp.drawer(main, R.string.main_account_activity_title);
        account.findViewById(R.id.change_nickname_button).performClick();
        Activity screen = LaunchApp.follow(account);
        assertEquals("asha", input(screen).getText().toString());

        input(screen).setText("Asha Rao");
        screen.findViewById(R.id.submit_button).performClick();
        LaunchApp.follow(screen);
        assertEquals("Screen name has been successfully updated", ShadowToast.getTextOfLatestToast());
        assertTrue(LaunchApp.texts(account.findViewById(R.id.working_screen)).contains("Nickname: Asha Rao"));
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.drawer_header_user_name)).getText().toString());
    }

    @Test
    public void leavingWithAnEditAsksAndCanDropIt() {
        TestApp.signedUpInDemo("asha@example.org");
        Activity screen = LaunchApp.follow(Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get());
        input(screen).setText("Ash");
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(LaunchApp.texts(dialog.getWindow().getDecorView()).contains(screen.getString(R.string.quit_without_saving_settings)));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        Activity again = LaunchApp.follow(Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get());
        assertEquals("asha", input(again).getText().toString());
    }

    @Test
    public void tooLongNicknameIsRefused() {
        TestApp.signedUpInDemo("asha@example.org");
        Activity screen = LaunchApp.follow(Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get());
        input(screen).setText("Asha of the very long nickname here");
        screen.findViewById(R.id.submit_button).performClick();
        LaunchApp.follow(screen);
        assertTrue(LaunchApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Choose a nickname of at most 30 characters."));
        assertEquals("Asha of the very long nickname here", input(screen).getText().toString());
    }
}
