/*
 * Exercises the song page. Public helpers, also used by other tests, add a front camera so that
 * recording is offered, open PlaySongActivity from the intent a song row sends, and tap the play
 * button of a language by index. Tests compare the page's texts and toolbar items, read typed
 * extras of the intent started toward the player, and check the dialogs that a demo session or
 * refused permissions bring up. Favourite state is set on the server through
 * AuthorizationFlowTest.run before the page opens. A system property, set around one test and
 * cleared in finally, gives song 1019 a version.
 */
package com.velbevan.karaoke.app.ui.shared.playsong;

import static com.velbevan.karaoke.app.AuthorizationFlowTest.run;
import static com.velbevan.karaoke.app.LaunchApp.dialogTexts;
import static com.velbevan.karaoke.app.LaunchApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.AddFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.CreateFavoriteFolderRequest;
import com.velbevan.karaoke.app.data.playsong.PlaybackAuthorizationData;
import com.velbevan.karaoke.app.data.playsong.PlaybackDetailsData;
import com.velbevan.karaoke.player.PlayerUIActivity;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** The song page of a demo user, its language buttons, shortening, favourite state and playback authorization. */
@RunWith(RobolectricTestRunner.class)
public class PlaySongTest {
    /** A front camera, so that recording is offered. */
    public static void addCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera 0 as front-facing with the shadow camera; without it, the page does not
        // offer recording.
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Opens the song page of the song with the number, as a tap on a song of a list does, and lets it load. */
    public static Activity openSong(Context from, String songNumber) {
        // Only the song number is given; the other startup parameters are null.
        Activity song = Robolectric.buildActivity(PlaySongActivity.class,
                PlaySongActivity.encodeStartupParameters(from, null, songNumber, null, null)).setup().get();
        LaunchApp.idle();
        return song;
    }

    /** Taps the play button of the language at the index. */
    public static void play(Activity song, int language) {
        ((ViewGroup) song.findViewById(R.id.play_buttons)).getChildAt(language).findViewById(R.id.play_button).performClick();
        // Idling lets the click's work run, such as starting the player or showing a dialog.
        LaunchApp.idle();
    }

    @Test
    public void freeSongPlaysInTheChosenLanguage() {
        addCamera();
        // With both permissions granted beforehand, play starts the player directly instead of
        // asking, as the permission test shows it otherwise does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = TestApp.signedUpInDemo("asha@example.org");
        // The folder and the song added to it put the song in favourites, so the second favourites
        // button shows and the first is hidden.
        run(new CreateFavoriteFolderRequest(TestApp.server(), "Rainy days"), true);
        run(new AddFavoriteSongsRequest(TestApp.server(), "ml01", "f1"), true);

        Activity song = openSong(main, "1007");
        assertEquals(java.util.List.of("Karaoke", "Rain on the Window", "Monsoon Letters", "Guide vocals available",
                "You can record this song.", "Shorten songs", "Download", "Recording tips", "Settings"),
                LaunchApp.texts(song));
        // There are two play buttons, one per language; button 1 must send "l":"en" in the
        // authorization payload.
        assertEquals(2, ((ViewGroup) song.findViewById(R.id.play_buttons)).getChildCount());
        assertFalse(LaunchApp.item(song, R.id.toolbar_actionbar, R.id.add_to_favorites_button).isVisible());
        assertTrue(LaunchApp.item(song, R.id.toolbar_actionbar, R.id.add_to_favorites2_button).isVisible());

        play(song, 1);
        Intent player = LaunchApp.nextStarted();
        assertEquals(PlayerUIActivity.class.getName(), player.getComponent().getClassName());
        // The payload is JSON text, and the language is checked by substring.
        assertTrue(extra(player, PlaybackAuthorizationData.class).payload.contains("\"l\":\"en\""));
    }

    private static <T> T extra(Intent intent, Class<T> type) {
        // Returns the first extra in key-set order whose value is an instance of the type, or null
        // when there is none.
        for (String key : intent.getExtras().keySet()) {
            if (type.isInstance(intent.getExtras().get(key))) {
                return type.cast(intent.getExtras().get(key));
            }
        }
        return null;
    }

    @Test
    public void thePlayerGetsTheSongsVersion() {
        // Set before the page loads and cleared in finally, so the version does not leak into
        // later tests in the same JVM.
        System.setProperty("stubs.song.1019.version", "3");
        try {
            play(openSong(TestApp.signedUpInDemo("mira@example.org"), "1019"), 0);
            assertEquals("3", extra(LaunchApp.nextStarted(), PlaybackDetailsData.class).songVersion);
        } finally {
            System.clearProperty("stubs.song.1019.version");
        }
    }

    @Test
    public void demoSessionCannotShortenOrPlayASongThatIsNotFree() {
        Activity song = openSong(TestApp.signedUpInDemo("ravi@example.org"), "1018");
        assertTrue(LaunchApp.item(song, R.id.toolbar_actionbar, R.id.add_to_favorites_button).isVisible());

        TextView shorten = song.findViewById(R.id.switch_shorten_song);
        shorten.performClick();
        LaunchApp.idle();
        // The switch stays unchecked after the click, and a dialog explains why.
        assertFalse(((android.widget.Checkable) shorten).isChecked());
        assertTrue(dialogTexts().contains("Shortened songs are not available in demo mode."));

        play(song, 0);
        assertTrue(dialogTexts().contains("In demo mode only part of the song plays."));
        // Continuing past the partial-play notice leads to the subscribers-only message, and no
        // activity is started afterwards.
        tap("Continue");
        // The first argument prints every dialog text if the check fails.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("\"Starlit Road\" is for subscribers. In demo mode you can sing the free songs."));
        assertNull(LaunchApp.nextStarted());
    }

    @Test
    public void recordingPermissionsAreAskedAndTheirRefusalExplained() {
        addCamera();
        Activity song = openSong(TestApp.signedUpInDemo("mira@example.org"), "1019");
        play(song, 0);
        // With a camera present but no permissions granted, playing asks for camera and microphone
        // together, in that order.
        ShadowActivity.PermissionsRequest request = shadowOf(song).getLastRequestedPermission();
        assertEquals(java.util.List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), java.util.List.of(request.requestedPermissions));

        // Sending two denials back under the request's own code mimics the user refusing both.
        song.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        LaunchApp.idle();
        assertTrue(dialogTexts().contains("Camera and microphone permissions are needed to record."));
    }
}
