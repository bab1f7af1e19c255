/*
 * Drives the song player through Robolectric. openPlayer signs a demo user up, opens a song page,
 * taps play, and then builds the player activity from the intent returned by
 * LaunchApp.nextStarted. The static helpers advance the main looper clock, read the time label,
 * check visibility, click views and menu items, and step dialog sliders. Each UI helper idles the
 * app afterwards, so the player has reacted before the next assertion. One test takes a song
 * through play, pause, seek, track choice, tempo change and exit; the other plays it to its end
 * and answers the dialog shown there.
 */
package com.velbevan.karaoke.player;

import static com.velbevan.karaoke.app.AuthorizationFlowTest.run;
import static com.velbevan.karaoke.app.LaunchApp.dialogTexts;
import static com.velbevan.karaoke.app.LaunchApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.GetUserSettingsRequest;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongTest;
import com.velbevan.karaoke.shared.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The player of a free song, without a camera, so playback starts at once. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /** Taps play on the song page of the song and opens the player the page asked for. */
    public static Activity openPlayer(String songNumber) {
        // The sign-up and the song page come from the app's shared tests, and the player is built
        // from the intent handed over by LaunchApp.nextStarted rather than from a blank one.
        Activity song = PlaySongTest.openSong(TestApp.signedUpInDemo("asha@example.org"), songNumber);
        PlaySongTest.play(song, 0);
        Activity activity = Robolectric.buildActivity(PlayerUIActivity.class, LaunchApp.nextStarted()).setup().get();
        // setup() brings the activity up to resumed, and idling then runs work posted during
        // startup before the caller asserts anything.
        LaunchApp.idle();
        return activity;
    }

    /**
     * Advances the main looper's clock by millis and runs every task due within that span, so
     * player progress can be checked at exact times.
     */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the time label exactly as shown, such as "0:03".
     */
    static String time(Activity player) {
        return ((TextView) player.findViewById(R.id.player_time)).getText().toString();
    }

    static boolean shown(Activity player, int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Idling after the click lets the click's posted effects land before the next assertion.
     */
    static void click(Activity player, int id) {
        player.findViewById(id).performClick();
        LaunchApp.idle();
    }

    /**
     * Picks the activity's options menu item through Robolectric's shadow, as a user's selection
     * would.
     */
    static void menuItem(Activity player, int id) {
        shadowOf(player).clickMenuItem(id);
        LaunchApp.idle();
    }

    /** Moves a slider of the dialog shown last one key step to the right, as a user does. */
    static void stepRight(int sliderId) {
        // Only the newest dialog is searched, so the dialog holding the slider must be the one
        // shown last.
        SeekBar slider = ShadowDialog.getLatestDialog().findViewById(sliderId);
        // A DPAD_RIGHT key moves the slider by its key increment, so the change reaches the
        // slider's own listener just as a user's would.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        LaunchApp.idle();
    }

    @Test
    public void playPauseSeekTrackTempoAndExit() {
        Activity player = openPlayer("1014");
        idle(3500);
        // After 3.5 s of playback the label reads 0:03, so the fraction of a second is dropped.
        assertEquals("0:03", time(player));
        assertTrue(shown(player, R.id.player_pause_button));

        click(player, R.id.player_pause_button);
        // While paused, 2 s of looper time leave the label at 0:03.
        idle(2000);
        assertEquals("0:03", time(player));
        assertTrue(shown(player, R.id.player_play_button));
        click(player, R.id.player_play_button);
        idle(2000);
        // Resumed from about 3.5 s, 2 s more reach about 5.5 s, which shows as 0:05.
        assertEquals("0:05", time(player));

        // Guide vocals: the track menu offers the song's tracks and checks the one playing.
        menuItem(player, R.id.audio_track_with_guide);
        // The guide track is checked and the track without the guide is offered, while the male
        // track stays hidden for this song.
        assertTrue(LaunchApp.item(player, R.id.toolbar_actionbar, R.id.audio_track_with_guide).isChecked());
        assertTrue(LaunchApp.item(player, R.id.toolbar_actionbar, R.id.audio_track_without_guide).isVisible());
        assertTrue(!LaunchApp.item(player, R.id.toolbar_actionbar, R.id.male_audio_track).isVisible());

        // Seek with the scrubber of the replay range dialog: one step is 1/20 of 95 s, from 0:05.
        menuItem(player, R.id.replay_range);
        stepRight(R.id.search_song_seekbar);
        tap("Cancel");
        // Cancel closes the dialog without undoing the seek: from about 5.5 s, one step of 95 / 20
        // = 4.75 s gives about 10.25 s, shown as 0:10.
        assertEquals("0:10", time(player));

        // Tempo one step up, saved into the user's settings.
        menuItem(player, R.id.pitch_tempo);
        stepRight(R.id.tempo_seekbar);
        // After one step the dialog shows pitch at 0% and tempo at 5%, so one tempo step is 5%.
        assertEquals(java.util.List.of("Pitch and tempo", "0%", "5%", "Revert", "Reset", "Save", "Done"), dialogTexts());
        tap("Save");
        tap("Done");
        // The settings stored on the server now hold tempo 1.05, which is 100% plus the one 5%
        // step.
        assertEquals(1.05f, run(new GetUserSettingsRequest(TestApp.server()), true).getSettings().tempo, 0.001f);

        click(player, R.id.player_stop_button);
        // Stop sends the position back to 0:00.
        assertEquals("0:00", time(player));
        // Back does not leave at once but asks first; choosing to close finishes the activity.
        player.onBackPressed();
        LaunchApp.idle();
        tap("Close player");
        assertTrue(player.isFinishing());
    }

    @Test
    public void endOfTheSongAsksWhatNext() {
        Activity player = openPlayer("1014");
        // 96 s of looper time run past the end of the 95 s song, whose last label is 1:35.
        idle(96000);
        assertEquals("1:35", time(player));
        // The dialog texts are passed as the failure message, so a failure shows what was offered.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(java.util.List.of("Restart song", "Close player")));
        tap("Restart song");
        idle(1500);
        // Restart plays from the beginning: 1.5 s later the label reads 0:01.
        assertEquals("0:01", time(player));
    }
}
