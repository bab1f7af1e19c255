/*
 * Checks the song requests screen: its empty state, adding requests through its dialog, each
 * request's status message, the dialog's checks for empty fields, and the refusal once the queue
 * is full. Each test signs Lata up first and must call open before the other helpers, because they
 * work on the screen field. addDialog fills in and submits the add dialog, then returns it so a
 * test can see whether validation kept it open. message reads the body text of whichever dialog
 * was shown last.
 */
package com.velbevan.karaoke.app.ui.main.requests;

import static com.velbevan.karaoke.app.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.AddSongRequestRequest;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The song requests screen lists the user's requests with their status, adds one, and tells why it takes no more. */
@RunWith(RobolectricTestRunner.class)
public class SongRequestsTest {
    /**
     * Set by open(), so it stays null until a test calls it.
     */
    private Activity screen;

    @Before
    public void signUp() {
        TestApp.signedUpInDemo("lata@example.org");
    }

    private void open() {
        screen = Robolectric.buildActivity(SongRequestsActivity.class).setup().get();
        idle();
    }

    /**
     * Returns the dialog even if it is still showing, so a rejected form can be edited and
     * submitted again.
     */
    private AlertDialog addDialog(String title, String album) {
        screen.findViewById(R.id.add_request_button).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title_input)).setText(title);
        ((EditText) dialog.findViewById(R.id.album_input)).setText(album);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Reads the standard message view of an alert dialog.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void addedRequestIsListedWithItsStatusMessage() {
        open();
        // Before any request exists, the list shows the prompt to add a first one.
        assertTrue(LaunchApp.texts(screen).contains(screen.getString(R.string.add_first_request_text)));
        addDialog("Moonlit River", "Night Songs");
        addDialog("Glowworm Dance", "Starlit Road");
        List<String> texts = LaunchApp.texts(screen);
        // Rows are labelled "album - title", the reverse of the order in which the dialog's fields
        // are filled.
        assertTrue(texts.containsAll(List.of("Night Songs - Moonlit River", "Starlit Road - Glowworm Dance")));

        // A request for a song the catalogue has is done at once; the other one waits.
        ListView list = screen.findViewById(R.id.list);
        // The status messages are tied to row positions: row 0 must be waiting and row 1 must
        // already be in the catalogue, so a change in list order would swap these checks.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals("Waiting to be made.", message(ShadowDialog.getLatestDialog()));
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        assertEquals("Already in the catalogue as song number 1019.", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void emptyTitleOrAlbumKeepsTheDialogOpen() {
        open();
        // An empty title keeps the dialog open with the title toast. An empty album, checked next,
        // keeps it open with the album toast.
        AlertDialog dialog = addDialog("", "Night Songs");
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.toast_song_request_dialog), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.title_input)).setText("Moonlit River");
        ((EditText) dialog.findViewById(R.id.album_input)).setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.toast_album_request_dialog), ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt added a request, so the empty-list prompt is still there.
        assertTrue(LaunchApp.texts(screen).contains(screen.getString(R.string.add_first_request_text)));
    }

    @Test
    public void fullQueueShowsTheRejectionReasonInsteadOfTheForm() {
        // Five requests are added directly on the server before the screen opens, with the album
        // name passed first. This fills the queue.
        for (int i = 1; i <= 5; i++) {
            AuthorizationFlowTest.run(new AddSongRequestRequest(TestApp.server(), "Album " + i, "Song " + i), true);
        }
        open();
        screen.findViewById(R.id.add_request_button).performClick();
        idle();
        // With five requests waiting, the add button shows the reason instead of the form.
        assertEquals("You already have 5 requests waiting.", message(ShadowDialog.getLatestDialog()));
    }
}
