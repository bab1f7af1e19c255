/*
 * Copies a song from a suggested playlist into a folder of the user's own. First a folder is
 * created by request. The test then selects the Suggested tab on the favourites screen and opens
 * the Devotional playlist from the intent the screen started. In selection mode it checks one song
 * and copies it through the folder picker, which the shared Favorites helper drives. The result is
 * read back with a request for the folder's songs.
 */
package com.velbevan.karaoke.app.ui.main.favorites.suggested;

import static com.velbevan.karaoke.app.LaunchApp.all;
import static com.velbevan.karaoke.app.LaunchApp.click;
import static com.velbevan.karaoke.app.LaunchApp.idle;
import static com.velbevan.karaoke.app.LaunchApp.row;
import static com.velbevan.karaoke.app.LaunchApp.tap;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.list;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.pick;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.songs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.CreateFavoriteFolderRequest;
import com.velbevan.karaoke.app.ui.main.favorites.FavoritesActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Suggested playlists, and copying a suggested song into a folder of one's own. */
@RunWith(RobolectricTestRunner.class)
public class SuggestedFavoritesTest {
    @Test
    public void copyASuggestedSongIntoOwnFolder() {
        TestApp.signedUpInDemo("mira@example.org");
        // The folder exists before the screen opens, so the picker lists exactly one row, which is
        // later read back as f1.
        AuthorizationFlowTest.run(new CreateFavoriteFolderRequest(TestApp.server(), "Road trip"), true);
        Activity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        idle();
        TabLayout tabs = favorites.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(1).select();
        idle();
        // The second ListView in the window holds the suggested playlists, and the first holds the
        // user's folders.
        ListView suggested = all(favorites.getWindow().getDecorView(), ListView.class).get(1);
        assertEquals(7, suggested.getCount());
        tap(suggested, row(suggested, "Devotional"));

        Activity playlist = Robolectric.buildActivity(SuggestedSongsActivity.class, shadowOf(favorites).getNextStartedActivity()).setup().get();
        idle();
        // Texts run in layout order: the playlist title, then each song's title, number and album,
        // so Temple Bells appears once for each song.
        assertEquals(List.of("Devotional", "Morning Prayer", "#1010", "Temple Bells", "River of Light", "#1011", "Temple Bells"),
                LaunchApp.texts(playlist));

        // Copy starts selecting; with one song checked the copy action is offered.
        click(playlist, R.id.toolbar_actionbar, R.id.copy_button);
        tap(list(playlist), row(list(playlist), "River of Light"));
        assertTrue(LaunchApp.texts(playlist).contains("1 selected"));
        // The copy button is now taken from the action-mode toolbar, not from the action bar
        // pressed before.
        click(playlist, R.id.toolbar_actionmode, R.id.copy_button);
        // Row 0 is the only folder, Road trip.
        pick(playlist, 0);
        // Only the checked song lands in the folder, not the whole playlist.
        assertEquals(List.of("River of Light"), songs("f1"));
    }
}
