/*
 * Sets up two folders by request and puts three songs into the first. The test opens that folder
 * from the favourites screen and plays one song, then moves, copies and deletes songs through the
 * action-mode toolbar. Each change is checked by reading both folders back by request, and the
 * final deletion is also checked against the rows on screen. Songs keep the order they were added
 * in.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import static com.velbevan.karaoke.app.LaunchApp.all;
import static com.velbevan.karaoke.app.LaunchApp.click;
import static com.velbevan.karaoke.app.LaunchApp.dialogTexts;
import static com.velbevan.karaoke.app.LaunchApp.idle;
import static com.velbevan.karaoke.app.LaunchApp.ok;
import static com.velbevan.karaoke.app.LaunchApp.row;
import static com.velbevan.karaoke.app.LaunchApp.tap;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.list;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.pick;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.press;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.songs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.content.Intent;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.AddFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.CreateFavoriteFolderRequest;
import com.velbevan.karaoke.app.ui.main.favorites.FavoritesActivity;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The songs of a favourite folder: play, move, copy and delete them. */
@RunWith(RobolectricTestRunner.class)
public class UserFavoriteSongsTest {
    @Test
    public void playMoveCopyAndDeleteSongs() {
        TestApp.signedUpInDemo("mira@example.org");
        AuthorizationFlowTest.run(new CreateFavoriteFolderRequest(TestApp.server(), "Road trip"), true);
        AuthorizationFlowTest.run(new CreateFavoriteFolderRequest(TestApp.server(), "Party"), true);
        // All three songs go into f1 in one request and are listed in this order below.
        AuthorizationFlowTest.run(new AddFavoriteSongsRequest(TestApp.server(), List.of("1019", "1014", "1010"), "f1"), true);
        Activity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        idle();
        // The first ListView holds the folders, and tapping row 0 (Road trip) starts the screen
        // built next from that intent.
        tap(all(favorites.getWindow().getDecorView(), ListView.class).get(0), 0);
        Activity folder = Robolectric.buildActivity(UserFavoriteSongsActivity.class, shadowOf(favorites).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(List.of("Road trip", "Glowworm Dance", "#1019", "Starlit Road", "Twinkle Count", "#1014", "Playground Tunes",
                "Morning Prayer", "#1010", "Temple Bells"), LaunchApp.texts(folder));

        // Outside selection mode a tap plays the song, and row 0 is Glowworm Dance.
        tap(list(folder), 0);
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(PlaySongActivity.class.getName(), play.getComponent().getClassName());
        Activity song = Robolectric.buildActivity(PlaySongActivity.class, play).setup().get();
        idle();
        assertTrue(LaunchApp.texts(song).contains("Glowworm Dance"));

        // Move: the picker leaves out this folder; the song goes to the other one.
        press(list(folder), row(list(folder), "Glowworm Dance"));
        click(folder, R.id.toolbar_actionmode, R.id.move_button);
        // With the source folder left out, row 0 of the picker is Party, which is read back as f2.
        pick(folder, 0);
        // A move takes the song out of f1 and adds it to f2, and the two songs left keep their
        // order.
        assertEquals(List.of("Twinkle Count", "Morning Prayer"), songs("f1"));
        assertEquals(List.of("Glowworm Dance"), songs("f2"));

        press(list(folder), row(list(folder), "Twinkle Count"));
        click(folder, R.id.toolbar_actionmode, R.id.copy_button);
        pick(folder, 0);
        // A copy leaves f1 unchanged and appends the song to f2 after Glowworm Dance.
        assertEquals(List.of("Twinkle Count", "Morning Prayer"), songs("f1"));
        assertEquals(List.of("Glowworm Dance", "Twinkle Count"), songs("f2"));

        press(list(folder), row(list(folder), "Morning Prayer"));
        click(folder, R.id.toolbar_actionmode, R.id.delete_button);
        assertEquals(List.of("Delete the selected songs?", "Cancel", "Delete"), dialogTexts());
        // OK presses Delete in the confirmation, so only Twinkle Count is left.
        ok();
        assertEquals(List.of("Twinkle Count"), songs("f1"));
        // The screen drops to one row as well, matching what is stored.
        assertEquals(1, list(folder).getCount());
        assertTrue(LaunchApp.texts(folder).contains("Twinkle Count"));
    }
}
