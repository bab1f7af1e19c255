/*
 * Exercises the export and share actions of a recording's details screen. Every test starts from
 * Asha's uploaded take, opened through DetailsTest's helpers. Each test triggers a toolbar action
 * and then inspects what the activity did: the intents it started (read through Robolectric
 * shadows), its dialogs and toasts, the clipboard, or the files written to a stub documents
 * provider. Several of these checks consume the next started intent, so they have to follow the
 * click that produced it.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import static com.velbevan.karaoke.app.LaunchApp.click;
import static com.velbevan.karaoke.app.LaunchApp.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.shared.R;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.system.FolderDocumentsProvider;

/** Export a recording to a picked folder, share its video, its link, and on Facebook. */
@RunWith(RobolectricTestRunner.class)
public class ShareRecordingTest {
    /**
     * Details screen of the uploaded take, opened afresh before each test.
     */
    private Activity details;

    @Before
    public void openUploadedTake() throws Exception {
        details = DetailsTest.open(DetailsActivity.class, DetailsTest.uploadedTake().localID);
    }

    /**
     * Share actions wrap their intent in a chooser. This takes the next started activity, checks
     * that it is a chooser and unwraps the inner intent from EXTRA_INTENT, so each call consumes
     * one started intent.
     */
    private Intent shared() {
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void exportToPickedFolder() {
        // Installs the stub documents provider and returns the local folder that backs it, which
        // is where exported files appear.
        File folder = FolderDocumentsProvider.install();
        click(details, R.id.toolbar_actionbar, R.id.export_file_button);
        Intent picker = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Plays the user's pick: the folder tree URI is returned to the activity as a RESULT_OK
        // result of the picker intent.
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(FolderDocumentsProvider.tree()));
        LaunchApp.idle();

        // Confirms the file name dialog, then lets the main looper run tasks posted up to two
        // seconds ahead before the folder is listed.
        ok();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        File[] exported = folder.listFiles();
        assertEquals(1, exported.length);
        // Only the start of the name is fixed, "album - title [", and whatever follows the bracket
        // is not checked.
        assertTrue(exported[0].getName().startsWith("Desert Caravan - Caravan Night ["));
        // The exported file must have 1,500,000 bytes, the same length the shared video stream
        // yields in shareVideoAndCopyItsMessage.
        assertEquals(1500000, exported[0].length());
    }

    @Test
    public void exportOfAnOnlineOnlyRecordingOffersTheDownload() {
        // Deleting the local copy first leaves the take REMOTE_ONLY, so there is no file to
        // export.
        click(details, R.id.toolbar_actionbar, R.id.delete_local_recording_button);
        ok();
        click(details, R.id.toolbar_actionbar, R.id.export_file_button);
        // No folder picker is started; instead a dialog offers to download the recording.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals(List.of("Download recording", "Download this recording to the device?", "Cancel", "OK"), LaunchApp.dialogTexts());
    }

    @Test
    public void exportNeedsAFileName() {
        FolderDocumentsProvider.install();
        click(details, R.id.toolbar_actionbar, R.id.export_file_button);
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(FolderDocumentsProvider.tree()));
        LaunchApp.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_for_video_edittext)).setText("");
        // With the name cleared, confirming must leave the dialog open and show the empty-name
        // toast.
        ok();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(details.getString(R.string.main_recordings_details_export_message_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareVideoAndCopyItsMessage() throws Exception {
        click(details, R.id.toolbar_actionbar, R.id.share_video_button);
        // Sharing the video goes through a confirmation before the chooser is started.
        ok();
        Intent send = shared();
        String message = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message.startsWith("My take of Caravan Night (Desert Caravan): https://"));
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same message is also placed on the clipboard, so it can be pasted where the chooser
        // target drops the text.
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video is served by a content URI under the app's authority and must be readable
        // through the content resolver.
        assertEquals("com.velbevan.karaoke", video.getAuthority());
        try (InputStream in = details.getContentResolver().openInputStream(video)) {
            assertEquals(1500000, in.readAllBytes().length);
        }
    }

    @Test
    public void shareLinkAndOnFacebook() {
        click(details, R.id.toolbar_actionbar, R.id.invite_for_votes_button);
        // The invite message ends with the recording's public page URL, and that URL is the part
        // checked against the Facebook dialog below.
        String link = shared().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link.startsWith("Listen to my take of Caravan Night (Desert Caravan): https://mobile.karaoke.example/recordings/"));

        // As the SDK's init provider would on a device; its background work (network) is dropped.
        FacebookSdk.setExecutor(command -> { });
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        FacebookSdk.sdkInitialize(details);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        click(details, R.id.toolbar_actionbar, R.id.share_via_facebook_button);
        Intent dialog = shadowOf(details).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", dialog.getComponent().getClassName());
        assertEquals(link.substring(link.indexOf("https://")), dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
    }
}
