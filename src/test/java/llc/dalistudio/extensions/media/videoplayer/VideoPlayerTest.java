/*
 * Drives a VideoPlayer subclass that maps data keys to loopback URLs and records each state and
 * playback-state callback in order. Robolectric's media player is given a 60 s clip and a source
 * that throws when opened. The test plays the clip from 3 s, pauses it, plays the broken source
 * and then clears the data. It checks the reported state at each step and the whole sequence of
 * events at the end.
 */
package llc.dalistudio.extensions.media.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The video player wrapper streams a video, pauses it, and reports a source it cannot open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerTest {
    /**
     * The player observes itself, so events holds states and playback states in one list, in the
     * order they are reported.
     */
    static class Player extends VideoPlayer<String, String> implements VideoPlayer.Observer {
        final List<Object> events = new ArrayList<>();

        Player() {
            super(RuntimeEnvironment.getApplication());
            setObserver(this);
        }

        /**
         * The data key becomes the URL the shadow player was told about, so "clip" and "gone"
         * match the registered sources.
         */
        @Override protected String onVideoURIRequested(String data) { return "https://127.0.0.1/" + data; }
        /**
         * This exception variant supplies what getError returns when a source throws on open.
         */
        @Override protected String onVideoError(Exception e) { return "cannot open"; }
        @Override protected String onVideoError(int what, int extra) { return "error " + what; }
        @Override protected void onBeginLoadingThumbnail(String data) { }
        @Override protected void onAbortLoadingThumbnail() { }
        @Override public void onPlaybackStateChanged(PlaybackState playbackState) { events.add(playbackState); }
        @Override public void onStateChanged(State newState) { events.add(newState); }
        @Override public void onPlaybackProgressChanged() { }
    }

    @Test
    public void streamsPausesAndReportsErrors() {
        // The MediaInfo gives a 60 s duration and a 100 ms preparation delay, so preparing ends
        // inside the 1 s idle below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://127.0.0.1/clip"), new ShadowMediaPlayer.MediaInfo(60000, 100));
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://127.0.0.1/gone"), new IOException());
        Player player = new Player();

        player.playData("clip", VideoPlayer.PlaybackState.PLAYING, 3000);
        // playData returns before the source is ready, so the state is still BUFFERING right after
        // the call.
        assertEquals(VideoPlayer.State.BUFFERING, player.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(VideoPlayer.State.PLAYBACK, player.getState());
        // Playback starts at the requested 3000 ms and may already have moved on, which is why >=
        // is used.
        assertTrue(player.getPlaybackPositionMsecs() >= 3000);

        player.pause();
        assertEquals(VideoPlayer.PlaybackState.PAUSED, player.getPlaybackState());
        int position = player.getPlaybackPositionMsecs();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Pausing reports PAUSED through the playback-state callback, and the position does not
        // move through 1 s of looper time.
        assertEquals(position, player.getPlaybackPositionMsecs());

        player.playData("gone", VideoPlayer.PlaybackState.PLAYING, 0);
        // The IOException on open leads straight to PLAYBACK_ERROR, with no BUFFERING event, and
        // the error text comes from onVideoError(Exception).
        assertEquals(VideoPlayer.State.PLAYBACK_ERROR, player.getState());
        assertEquals("cannot open", player.getError());

        player.setData(null);
        // Setting the data to null returns the player to IDLE.
        assertEquals(VideoPlayer.State.IDLE, player.getState());
        // Starting playback raised no playback-state event; only the pause did.
        assertEquals(List.of(VideoPlayer.State.BUFFERING, VideoPlayer.State.PLAYBACK, VideoPlayer.PlaybackState.PAUSED,
                VideoPlayer.State.PLAYBACK_ERROR, VideoPlayer.State.IDLE), player.events);
    }
}
