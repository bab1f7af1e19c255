/*
 * Tests the nickname screen: a submitted name appears on the account screen and in the drawer
 * header, backing out of an edit asks before dropping it, and a name over the length limit is
 * refused while the typed text is kept. Each test signs up in demo first, which sets the nickname
 * the screen starts with.
 */
package com.velbevan.karaoke.app.ui.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nickname, from the account screen, shown back there and in the drawer header. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNicknameTest {
    private static EditText input(Activity screen) {
        return screen.findViewById(R.id.nickname_input);
    }

    @Test
    public void newNicknameReachesAccountAndDrawer() {
        Activity main = TestApp.signedUpInDemo("asha@example.org");
        // The account screen is opened from the drawer and stays open behind the nickname screen,
        // so its text can be checked after the change.
        Activity account = TestApp.drawer(main, R.string.main_account_activity_title);
        Activity screen = LaunchApp.click(account, R.id.change_nickname_button);
        assertEquals("asha", input(screen).getText().toString());

        input(screen).setText("Asha Rao");
        LaunchApp.click(screen, R.id.submit_button);
        assertEquals("Screen name has been successfully updated", ShadowToast.getTextOfLatestToast());
        // The account screen still open beneath already lists the new nickname, so it refreshes
        // when the name changes.
        assertTrue(LaunchApp.texts(account.findViewById(R.id.working_screen)).contains("Nickname: Asha Rao"));
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.drawer_header_user_name)).getText().toString());
    }

    @Test
    public void leavingWithAnEditAsksAndCanDropIt() {
        TestApp.signedUpInDemo("asha@example.org");
        Activity screen = LaunchApp.follow(Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get());
        input(screen).setText("Ash");
        // Going back with an unsaved edit raises the quit-without-saving prompt; its positive
        // button drops the edit and finishes the screen.
        screen.onBackPressed();
        assertTrue(LaunchApp.answer(DialogInterface.BUTTON_POSITIVE).contains(screen.getString(R.string.quit_without_saving_settings)));
        assertTrue(screen.isFinishing());

        // A fresh screen shows the stored nickname again, so the dropped edit was never saved.
        Activity again = LaunchApp.follow(Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get());
        assertEquals("asha", input(again).getText().toString());
    }

    @Test
    public void tooLongNicknameIsRefused() {
        TestApp.signedUpInDemo("asha@example.org");
        Activity screen = LaunchApp.follow(Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get());
        // This name has 35 characters, over the 30-character limit the error names.
        input(screen).setText("Asha of the very long nickname here");
        LaunchApp.click(screen, R.id.submit_button);
        assertTrue(LaunchApp.dialogTexts().contains("Choose a nickname of at most 30 characters."));
        // The refused text stays in the field, so it can be shortened instead of retyped.
        assertEquals("Asha of the very long nickname here", input(screen).getText().toString());
    }
}
