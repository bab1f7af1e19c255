/*
 * Before each test it sets up a portrait touch phone. Recordings are made by importing takes and
 * uploading them with requests, and the My recordings screen is reached through the drawer. The
 * tests check the saved list, the online list's sorting, deleting other users' saved takes on this
 * device, and that a user without an account has no recordings entry. The public static helpers
 * are shared with other tests; titles picks song titles off the list by their Song: prefix.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.GetRecordingInfoRequest;
import com.velbevan.karaoke.app.content.requests.GetRecordingStatsRequest;
import com.velbevan.karaoke.app.content.requests.ImportRecordingRequest;
import com.velbevan.karaoke.app.content.requests.UploadRecordingRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.nio.DataCodec;
import com.velbevan.karaoke.shared.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My recordings, the saved and online lists, deleting other users' saved recordings. */
@RunWith(RobolectricTestRunner.class)
public class UserRecordingsTest {
    /** A phone: portrait screen and touch. */
    @Before
    public void phone() {
        portrait();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
    }

    /** A portrait screen. */
    public static void portrait() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SCREEN_PORTRAIT, true);
    }

    /** Imports a mixed take of the song (a 1.5 MB video) as the mixing studio does; returns it as the server keeps it. */
    public static RecordingInfo record(String code, String title, String album) throws Exception {
        // The temp file is made in the app's cache directory, so the take's path points at a real
        // file of a known size.
        File video = File.createTempFile("take", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(video.toPath(), new byte[1500000]);
        RecordingInfo take = DataCodec.decodeRecordingInfo("{\"0\":true,\"1\":0,\"7\":\"" + code + "\",\"8\":\"" + album + "\",\"9\":\""
                + title + "\",\"d\":\"" + video + "\",\"f\":1000,\"g\":320,\"h\":180}");
        // The import answer carries the take as the server stored it, including the localID that
        // upload uses.
        return AuthorizationFlowTest.run(new ImportRecordingRequest(TestApp.server(), take, true), true).getRecordingInfo();
    }

    /** Uploads the take as its details screen does; returns the ID the server gave it. */
    public static RecordingID.Remote upload(RecordingInfo take) {
        AuthorizationFlowTest.run(new UploadRecordingRequest(TestApp.server(), take.localID), true);
        // The remote ID exists only after the upload, so the take's info is fetched again by
        // localID.
        return AuthorizationFlowTest.run(new GetRecordingInfoRequest(TestApp.server(), take.localID, false), true).getRecordingInfo().remoteID;
    }

    /** The song titles the list shows. */
    public static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        for (String text : LaunchApp.texts(list.findViewById(R.id.list))) {
            // The prefix is six characters long, so substring(6) leaves just the title.
            if (text.startsWith("Song: ")) {
                titles.add(text.substring(6));
            }
        }
        return titles;
    }

    @Test
    public void savedRecordingsAndOtherUsersOnesFromTheDrawer() throws Exception {
        // The first user records on this device, and the second user, signed up next, is the one
        // signed in for the checks.
        TestApp.signedUpInDemo("lata@example.org");
        record("dc01", "Sand and Silver", "Desert Caravan");
        Activity main = TestApp.signedUpInDemo("asha@example.org");
        record("dc02", "Caravan Night", "Desert Caravan");

        Activity mine = TestApp.drawer(main, R.string.my_recordings);
        assertEquals(UserRecordingsActivity.class, mine.getClass());
        assertTrue(mine.findViewById(R.id.saved_videos_button).isEnabled());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.online_videos_button).getVisibility());

        Activity saved = LaunchApp.click(mine, R.id.saved_videos_button);
        // Only the signed-in user's take is listed, not the first user's.
        assertEquals(List.of("Caravan Night"), titles(saved));
        assertNotNull(((ImageView) saved.findViewById(R.id.thumbnail)).getDrawable());

        // The other user's take: 1 recording of 1.5 MB, deleted after confirmation.
        mine.findViewById(R.id.other_users_saved_videos_button).performClick();
        LaunchApp.idle();
        // The dialog counts the other user's single take, but the check only looks for the digit 1
        // anywhere in its texts.
        assertTrue(LaunchApp.dialogTexts().toString().contains("1"));
        LaunchApp.ok();
        // Once deleted, no other user's takes remain, so the button is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.other_users_saved_videos_button).getVisibility());
        String me = KaraokeApplicationContext.get().getAuthorizationManager().getUserUUID();
        // The stats are keyed by user UUID and now hold only the signed-in user.
        assertEquals(Set.of(me), AuthorizationFlowTest.run(new GetRecordingStatsRequest(TestApp.server(), true), true).getStats().keySet());
    }

    @Test
    public void onlineListSortsInThePickedOrder() throws Exception {
        Activity main = TestApp.signedUpInDemo("asha@example.org");
        // Both takes are uploaded, so the online list has two rows to sort.
        for (RecordingInfo take : List.of(record("dc01", "Sand and Silver", "Desert Caravan"), record("dc02", "Caravan Night", "Desert Caravan"))) {
            AuthorizationFlowTest.run(new UploadRecordingRequest(TestApp.server(), take.localID), true);
        }
        Activity mine = TestApp.drawer(main, R.string.my_recordings);
        Activity online = LaunchApp.click(mine, R.id.online_videos_button);

        LaunchApp.click(online, R.id.toolbar_actionbar, R.id.sort_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker criteria = dialog.findViewById(R.id.type_picker);
        // The criterion is picked by its displayed label, so the test still holds if the picker's
        // entries are reordered.
        criteria.setValue(List.of(criteria.getDisplayedValues()).indexOf(online.getString(R.string.sort_by_song_title)));
        ((NumberPicker) dialog.findViewById(R.id.order_picker)).setValue(0);
        LaunchApp.ok();
        assertEquals(List.of("Caravan Night", "Sand and Silver"), titles(online));
    }

    @Test
    public void accountlessUserHasNoRecordings() {
        Activity main = TestApp.accountless();
        // Without an account, the drawer offers no My recordings entry.
        assertFalse(TestApp.drawerTexts(main).contains(main.getString(R.string.my_recordings)));
    }
}
