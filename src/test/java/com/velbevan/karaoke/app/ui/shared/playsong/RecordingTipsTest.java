/*
 * Opens the recording tips page from a song page's button, builds the started
 * RecordingTipsActivity, and checks the URL its web view last loaded.
 */
package com.velbevan.karaoke.app.ui.shared.playsong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recording tips page opened from the song page. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTipsTest {
    @Test
    public void tipsPageLoadsTheServersTipsURL() {
        Activity song = PlaySongTest.openSong(TestApp.signedUpInDemo("asha@example.org"), "1019");
        song.findViewById(R.id.button_recording_tips).performClick();
        Intent tips = LaunchApp.nextStarted();
        assertEquals(RecordingTipsActivity.class.getName(), tips.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(RecordingTipsActivity.class, tips).setup().get();
        LaunchApp.idle();
        // The expected URL carries the current session ID as its lang parameter. It is read after
        // sign-up, once the session exists.
        String session = KaraokeApplicationContext.get().getAuthorizationManager().getSessionID();
        assertEquals("https://mobile.karaoke.example/recording-tips?lang=" + session,
                shadowOf(LaunchApp.web(page)).getLastLoadedUrl());
    }
}
