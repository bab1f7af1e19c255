/*
 * Records takes through the player with a camera and both permissions in place, then inspects the
 * store in the cache directory where each stopped take is written as a .rec JSON file. The record
 * helper chooses Record in the first dialog, starts recording, lets looper time pass and stops.
 * The tests check what a kept take's file holds, and that declining the save, or a take of no
 * length, leaves the store empty.
 */
package com.velbevan.karaoke.player;

import static com.velbevan.karaoke.app.LaunchApp.dialogTexts;
import static com.velbevan.karaoke.app.LaunchApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongTest;
import com.velbevan.karaoke.shared.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recording a take of a free song with the front camera, into the temp recordings store. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /** The takes in the temp recordings store. */
    public static File[] takes() {
        // Lists only the files ending in .rec inside the named cache subfolder. The folder must
        // exist when this is called, because listFiles returns null otherwise.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "DQsFAQoPAwIJDAkOBAcCCw").listFiles((dir, name) -> name.endsWith(".rec"));
    }

    /** Opens the player of the song with a camera and its permissions, chooses to record and sings for the time. */
    public static Activity record(String songNumber, int millis) {
        // With a camera and both permissions present, opening the player first asks Play or Record
        // instead of starting playback at once.
        PlaySongTest.addCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity player = PlayerTest.openPlayer(songNumber);
        assertEquals(List.of("Play", "Record"), dialogTexts());
        tap("Record");
        tap("Start recording");
        // The stop button being shown confirms that recording has begun.
        assertTrue(PlayerTest.shown(player, R.id.player_stop_button));
        // Time passes only on the main looper, so the take lasts about millis.
        PlayerTest.idle(millis);
        PlayerTest.click(player, R.id.player_stop_button);
        return player;
    }

    @Test
    public void stoppedTakeLandsInTheTempStore() throws Exception {
        record("1014", 3500);
        // Stopping asks whether to save, but the take file is already in the store before that
        // question is answered.
        assertEquals(List.of("Save the recording?", "Cancel", "Yes"), dialogTexts());
        File[] takes = takes();
        assertEquals(1, takes.length);
        JSONObject take = new JSONObject(new String(Files.readAllBytes(takes[0].toPath()), "UTF-8"));
        // The take's JSON holds the string "pt01" under "7" and its length in ms under "f",
        // allowed to be 10 ms off the 3500 ms recorded.
        assertEquals("pt01", take.getString("7"));
        assertEquals(3500, take.getInt("f"), 10);

        tap("Cancel");
        // Declining the save deletes the take from the store.
        assertEquals(0, takes().length);
    }

    @Test
    public void tooShortTakeFails() {
        // A take of zero length fails at once and shows the failure message first, and nothing is
        // written to the store.
        record("1014", 0);
        assertEquals(List.of("Recording failed."), dialogTexts().subList(0, 1));
        assertEquals(0, takes().length);
    }
}
