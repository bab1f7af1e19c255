/*
 * Drives the details screen through a recording's life: saved locally, uploaded, made public,
 * local copy deleted, and downloaded again. Helpers open the screen with an ID encoded in its
 * start intent and check the server's view of that recording. The steps of the main test run in
 * order because each action needs the state that the previous one left. uploadedTake prepares an
 * already uploaded take, and ShareRecordingTest starts from it too.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import static com.velbevan.karaoke.app.LaunchApp.click;
import static com.velbevan.karaoke.app.LaunchApp.ok;
import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.portrait;
import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.GetRecordingInfoRequest;
import com.velbevan.karaoke.app.content.requests.UploadRecordingRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A recording's details: upload, make public, delete the saved copy, download it again; the TV variant. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Accepts either a local or a remote ID. The ID is packed into an intent aimed at the given
     * class, so the TV subclass opens the same way, and the created activity is passed through
     * LaunchApp.follow before being returned.
     */
    static Activity open(Class<? extends DetailsActivity> type, RecordingID id) {
        return LaunchApp.follow(Robolectric.buildActivity(type, DetailsActivity.encodeStartupParameters(id,
                new android.content.Intent(RuntimeEnvironment.getApplication(), type))).setup().get());
    }

    /**
     * Fetches the recording from the server by whatever ID it is given, asserts its upload state
     * and returns the info so callers can read fields such as remoteID or accessType.
     */
    static RecordingInfo online(RecordingInfo.UploadState expected, RecordingID id) {
        RecordingInfo info = AuthorizationFlowTest.run(new GetRecordingInfoRequest(TestApp.server(), id, false), true).getRecordingInfo();
        assertEquals(expected, info.uploadState);
        return info;
    }

    @Test
    public void uploadPublishDeleteAndDownload() throws Exception {
        portrait();
        TestApp.signedUpInDemo("asha@example.org");
        RecordingInfo take = record("dc02", "Caravan Night", "Desert Caravan");
        // Opened by local ID before any upload; the texts must include the song title, the album
        // and the singer's name.
        Activity details = open(DetailsActivity.class, take.localID);
        assertTrue(LaunchApp.texts(details).containsAll(java.util.List.of("Caravan Night", "Desert Caravan", "asha")));

        click(details, R.id.upload_button);
        // Once the upload is done the upload button disappears, so it can't be pressed twice.
        assertEquals(View.GONE, details.findViewById(R.id.upload_button).getVisibility());
        // The server answers for the local ID as well and reports the take as stored in both
        // places; its remoteID is kept for the later steps.
        RecordingInfo uploaded = online(RecordingInfo.UploadState.LOCAL_AND_REMOTE, take.localID);

        // Toolbar actions like this one ask for confirmation, hence the ok() after each of them.
        click(details, R.id.toolbar_actionbar, R.id.make_public_button);
        ok();
        assertEquals(RecordingInfo.AccessType.PUBLIC, online(RecordingInfo.UploadState.LOCAL_AND_REMOTE, uploaded.remoteID).accessType);

        click(details, R.id.toolbar_actionbar, R.id.delete_local_recording_button);
        ok();
        // After the local copy is deleted, the server still holds the recording as REMOTE_ONLY,
        // and the screen sets result code 1 for its caller.
        online(RecordingInfo.UploadState.REMOTE_ONLY, uploaded.remoteID);
        assertEquals(1, shadowOf(details).getResultCode());

        click(details, R.id.toolbar_actionbar, R.id.download_recording_button);
        // The download is picked up through follow, after which the recording is back to
        // LOCAL_AND_REMOTE.
        LaunchApp.follow(details);
        online(RecordingInfo.UploadState.LOCAL_AND_REMOTE, uploaded.remoteID);
    }

    /** Asha's take, saved and uploaded. */
    static RecordingInfo uploadedTake() throws Exception {
        // Uploads through the request directly rather than the button, so callers start from
        // LOCAL_AND_REMOTE without any screen steps; the returned info carries the local ID.
        portrait();
        TestApp.signedUpInDemo("asha@example.org");
        RecordingInfo take = record("dc02", "Caravan Night", "Desert Caravan");
        AuthorizationFlowTest.run(new UploadRecordingRequest(TestApp.server(), take.localID), true);
        return take;
    }

    @Test
    public void recordingKeptInBothPlacesHasOneStateByEitherID() throws Exception {
        RecordingInfo take = uploadedTake();
        // Changes are made through a screen opened by local ID, and are then checked through a new
        // screen opened by local ID and another opened by remote ID.
        Activity saved = open(DetailsActivity.class, take.localID);
        click(saved, R.id.toolbar_actionbar, R.id.make_public_button);
        ok();
        click(saved, R.id.like_switch);

        Activity again = open(DetailsActivity.class, take.localID);
        // The reopened screen offers "make private" and shows the like, so the publish and like
        // made earlier were stored for this recording rather than for the screen.
        assertTrue(LaunchApp.item(again, R.id.toolbar_actionbar, R.id.make_private_button).isVisible());
        assertTrue(LaunchApp.texts(again).contains("1 like"));

        RecordingID remote = online(RecordingInfo.UploadState.LOCAL_AND_REMOTE, take.localID).remoteID;
        // Opening the same recording by its remote ID still allows deleting the local copy, and
        // the server then reports REMOTE_ONLY.
        Activity online = open(DetailsActivity.class, remote);
        click(online, R.id.toolbar_actionbar, R.id.delete_local_recording_button);
        ok();
        online(RecordingInfo.UploadState.REMOTE_ONLY, remote);
    }

    @Test
    public void tvDetailsShowItsPanelFromTheMenu() throws Exception {
        TestApp.signedUpInDemo("asha@example.org");
        Activity details = open(TVDetailsActivity.class, record("dc02", "Caravan Night", "Desert Caravan").localID);
        // On the TV variant the details panel starts hidden and is only shown by the
        // toggle_details menu item.
        assertEquals(View.GONE, details.findViewById(R.id.tv_details_container).getVisibility());
        click(details, R.id.toolbar_actionbar, R.id.toggle_details);
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_details_container).getVisibility());
    }
}
