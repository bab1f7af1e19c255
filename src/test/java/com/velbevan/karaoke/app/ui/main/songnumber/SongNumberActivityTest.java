/*
 * Checks opening a song by typing its number: a known number opens its song page, the favourites
 * action opens the playlist picker, an unknown number shows an error on the song page, and an
 * empty entry stays on the screen. enter builds the number screen, types the number, presses
 * search and returns the activity that LaunchApp.click yields. Each test signs Ravi up first.
 */
package com.velbevan.karaoke.app.ui.main.songnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.ui.main.favorites.Favorites;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Playing a song by its number. */
@RunWith(RobolectricTestRunner.class)
public class SongNumberActivityTest {
    /**
     * Returns the same number screen when no new activity is started, which is what the
     * empty-input test relies on.
     */
    private static Activity enter(String number) {
        Activity activity = Robolectric.buildActivity(SongNumberActivity.class).setup().get();
        LaunchApp.idle();
        ((EditText) activity.findViewById(R.id.songnumber_input)).setText(number);
        return LaunchApp.click(activity, R.id.search_button);
    }

    @Test
    public void aNumberOpensItsSongPage() {
        TestApp.signedUpInDemo("ravi@example.org");
        // "1013" opens the page for "Neon Heart", the same song that the number scope finds in
        // SearchActivityTest.
        Activity song = enter("1013");
        assertEquals(PlaySongActivity.class, song.getClass());
        List<String> texts = LaunchApp.texts(song);
        assertTrue(texts.toString(), texts.contains("Neon Heart"));
    }

    @Test
    public void aNumbersSongGoesToTheFolderPicker() {
        TestApp.signedUpInDemo("ravi@example.org");
        Activity song = enter("1011");
        // The favourites action leads to the playlist picker, which for a new account has no
        // playlists yet.
        LaunchApp.click(song, R.id.toolbar_actionbar, R.id.add_to_favorites_button);
        Activity picker = Favorites.open(Favorites.pickerIntent(song));
        assertEquals(List.of("Destination playlist", "No playlists yet"), LaunchApp.texts(picker));
    }

    @Test
    public void aNumberWithoutASongShowsTheError() {
        TestApp.signedUpInDemo("ravi@example.org");
        // A number with no song still opens the song page, where the error names the number that
        // was typed.
        Activity song = enter("9999");
        assertEquals(PlaySongActivity.class, song.getClass());
        List<String> texts = LaunchApp.texts(song);
        assertTrue(texts.toString(), texts.contains("There is no song 9999."));
    }

    @Test
    public void noNumberStaysOnTheScreen() {
        TestApp.signedUpInDemo("ravi@example.org");
        // An empty number starts nothing and shows a toast instead.
        assertEquals(SongNumberActivity.class, enter("").getClass());
        assertEquals("Please enter song number", ShadowToast.getTextOfLatestToast());
    }
}
