/*
 * Tests FavoriteFolderPickerActivity as other screens start it for result: from the song page's
 * add-to-favourites action, from a direct start whose song lookup fails, and from a song list's
 * long press. Folders are either created by request up front or made inside the picker. Each test
 * takes the picker intent the calling screen started, builds the picker from it, taps a folder and
 * confirms, then hands the result back with returnFrom. Folder contents are checked by request,
 * and the tests read the folders back as f1 and f2 in the order they were created.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import static com.velbevan.karaoke.app.LaunchApp.click;
import static com.velbevan.karaoke.app.LaunchApp.dialogTexts;
import static com.velbevan.karaoke.app.LaunchApp.idle;
import static com.velbevan.karaoke.app.LaunchApp.item;
import static com.velbevan.karaoke.app.LaunchApp.ok;
import static com.velbevan.karaoke.app.LaunchApp.returnFrom;
import static com.velbevan.karaoke.app.LaunchApp.row;
import static com.velbevan.karaoke.app.LaunchApp.tap;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.list;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.name;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.open;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.pickerIntent;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.press;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.songs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.AddFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.CreateFavoriteFolderRequest;
import com.velbevan.karaoke.app.ui.shared.karaokelist.SongsOfAlbumActivity;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Adding a song to a favourite folder through the folder picker, from the song page and from a list. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFolderPickerTest {
    @Test
    public void songPageAddsTheSongToAFolderMadeInThePicker() {
        TestApp.signedUpInDemo("mira@example.org");
        // Song 1019 is in no folder yet, so only the first add-to-favourites action should be
        // visible.
        Activity song = Robolectric.buildActivity(PlaySongActivity.class,
                PlaySongActivity.encodeStartupParameters(RuntimeEnvironment.getApplication(), "sr02", "1019", null, null)).setup().get();
        idle();
        // The second favourites button stays hidden until the song is in a folder, and the end of
        // the test checks that the two buttons swap.
        assertFalse(item(song, R.id.toolbar_actionbar, R.id.add_to_favorites2_button).isVisible());
        click(song, R.id.toolbar_actionbar, R.id.add_to_favorites_button);

        ShadowActivity.IntentForResult next = pickerIntent(song);
        Activity picker = open(next);
        // With no folders, the picker shows only its prompt and the empty-list text.
        assertEquals(List.of("Destination playlist", "No playlists yet"), LaunchApp.texts(picker));
        picker.findViewById(R.id.add_folder_button).performClick();
        idle();
        // The folder named here becomes the picker's only row, row 0.
        name("Road trip");
        tap(list(picker), 0);
        // Tapping a folder asks for confirmation before the song is added.
        assertEquals(List.of("Add to favourites", "Cancel", "OK"), dialogTexts());
        ok();
        // Confirming finishes the picker, and returnFrom then delivers its result so the song page
        // reloads.
        assertTrue(picker.isFinishing());
        returnFrom(song, next.intent, picker);

        assertEquals(List.of("Glowworm Dance"), songs("f1"));
        // The song page reloads: the song is in a folder now.
        assertTrue(item(song, R.id.toolbar_actionbar, R.id.add_to_favorites2_button).isVisible());
        assertFalse(item(song, R.id.toolbar_actionbar, R.id.add_to_favorites_button).isVisible());
    }

    @Test
    public void pickerWhoseListFailsOffersNoNewFolder() {
        TestApp.signedUpInDemo("mira@example.org");
        // The picker is started for the unknown song code zz99, so loading fails: the error text
        // is shown and the add-folder button is hidden.
        Activity picker = Robolectric.buildActivity(FavoriteFolderPickerActivity.class, FavoriteFolderPickerActivity.encodeStartupParameters(RuntimeEnvironment.getApplication(),
                R.string.shared_playsong_add_to_favorites_prompt, null, null, new String[] {"zz99"}, R.string.shared_playsong_added_to_favorites_error)).setup().get();
        idle();
        assertTrue(LaunchApp.texts(picker).contains("There is no song zz99."));
        assertEquals(View.GONE, picker.findViewById(R.id.add_folder_button).getVisibility());
    }

    @Test
    public void listLongPressDeniesAFolderThatHoldsTheSong() {
        TestApp.signedUpInDemo("mira@example.org");
        AuthorizationFlowTest.run(new CreateFavoriteFolderRequest(TestApp.server(), "Road trip"), true);
        AuthorizationFlowTest.run(new CreateFavoriteFolderRequest(TestApp.server(), "Party"), true);
        // Song 1019 is put into the first folder in advance, so picking that folder must be
        // refused.
        AuthorizationFlowTest.run(new AddFavoriteSongsRequest(TestApp.server(), "1019", "f1"), true);
        Activity album = Robolectric.buildActivity(SongsOfAlbumActivity.class,
                SongsOfAlbumActivity.encodeStartupParameters(RuntimeEnvironment.getApplication(), "Starlit Road", "Starlit Road", null)).setup().get();
        idle();
        press(list(album), row(list(album), "Glowworm Dance"));
        // The long-press dialog names the song as album: title, and Yes opens the picker.
        assertEquals(List.of("Add to playlist", "Starlit Road: Glowworm Dance", "Cancel", "Yes"), dialogTexts());
        ok();

        ShadowActivity.IntentForResult next = pickerIntent(album);
        Activity picker = open(next);
        // Row 0 already holds the song, so adding fails with an error dialog. After its OK, the
        // picker stays open for another pick.
        tap(list(picker), 0);
        assertEquals(List.of("Could not add to favourites.", "OK"), dialogTexts());
        ok();
        assertFalse(picker.isFinishing());

        // Row 1, the second folder, accepts the song, and the picker result goes back to the album
        // screen.
        tap(list(picker), 1);
        ok();
        returnFrom(album, next.intent, picker);
        assertEquals(List.of("Glowworm Dance"), songs("f2"));
    }
}
