/*
 * Manages the list of favourite folders on FavoritesActivity. It creates a folder through the name
 * dialog, then renames and deletes it from the editing mode that a long press starts. It also
 * covers the refusals of an empty name, a name already taken in different case, and a user without
 * an account. Dialogs are filled through the Favorites name helper, and the folder list is found
 * as the window's first ListView.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import static com.velbevan.karaoke.app.LaunchApp.all;
import static com.velbevan.karaoke.app.LaunchApp.dialogTexts;
import static com.velbevan.karaoke.app.LaunchApp.idle;
import static com.velbevan.karaoke.app.LaunchApp.ok;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.name;
import static com.velbevan.karaoke.app.ui.main.favorites.Favorites.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.ui.main.favorites.FavoritesActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's favourite folders (drawer · favourites · My lists): add, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class UserFavoritesTest {
    /**
     * The first ListView in the window is the folder list, and the suggested list comes later.
     */
    private static ListView folders(Activity activity) {
        return all(activity.getWindow().getDecorView(), ListView.class).get(0);
    }

    @Test
    public void addRenameAndDeleteAFolder() {
        // The favourites screen is opened from the drawer of the main screen that the sign-up
        // returns.
        Activity favorites = TestApp.drawer(TestApp.signedUpInDemo("mira@example.org"), R.string.main_favorites_activity_title);
        assertEquals(FavoritesActivity.class, favorites.getClass());
        assertTrue(LaunchApp.texts(favorites).containsAll(List.of("Favourites", "My lists", "Suggested", "No playlists yet")));

        favorites.findViewById(R.id.add_folder_button).performClick();
        idle();
        assertEquals(List.of("New playlist", "Name of the new playlist", "Cancel", "Add"), dialogTexts());
        name("Road trip");
        assertEquals(1, folders(favorites).getCount());
        assertTrue(LaunchApp.texts(favorites).contains("Road trip"));

        // A long press starts editing with the folder checked: rename and delete are offered.
        press(folders(favorites), 0);
        assertTrue(LaunchApp.texts(favorites).contains("1 selected"));
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.rename_button).getVisibility());
        favorites.findViewById(R.id.rename_button).performClick();
        idle();
        // The rename dialog shows the folder's current name.
        assertTrue(dialogTexts().containsAll(List.of("Rename playlist", "Road trip")));
        name("Long drive");
        assertTrue(LaunchApp.texts(favorites).contains("Long drive"));
        assertFalse(LaunchApp.texts(favorites).contains("Road trip"));

        // The folder is selected again by long press before the delete button is used.
        press(folders(favorites), 0);
        favorites.findViewById(R.id.delete_button).performClick();
        idle();
        assertEquals(List.of("Delete the selected playlists?", "Cancel", "Delete"), dialogTexts());
        ok();
        assertEquals(0, folders(favorites).getCount());
        assertTrue(LaunchApp.texts(favorites).contains("No playlists yet"));
    }

    @Test
    public void emptyOrTakenNameIsRefused() {
        TestApp.signedUpInDemo("mira@example.org");
        Activity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        idle();
        favorites.findViewById(R.id.add_folder_button).performClick();
        idle();
        // An empty name only raises a toast, and the dialog stays open, so the next name call
        // types into that same dialog.
        name("");
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        name("Road trip");

        favorites.findViewById(R.id.add_folder_button).performClick();
        idle();
        // Names are compared without regard to case, so road trip clashes with Road trip and the
        // error is shown on the screen.
        name("road trip");
        assertTrue(LaunchApp.texts(favorites).contains("A folder is already called road trip."));
    }

    @Test
    public void accountlessUserCannotKeepFolders() {
        // Without an account the name is accepted in the dialog, but keeping the folder is refused
        // with a sign-up prompt.
        TestApp.accountless();
        Activity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        idle();
        favorites.findViewById(R.id.add_folder_button).performClick();
        idle();
        name("Road trip");
        assertTrue(LaunchApp.texts(favorites).contains("Sign up to keep your own data."));
    }
}
