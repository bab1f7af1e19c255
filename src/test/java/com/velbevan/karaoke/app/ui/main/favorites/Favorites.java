package com.velbevan.karaoke.app.ui.main.favorites;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.GetFavoriteSongsRequest;
import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;
import com.velbevan.karaoke.app.ui.main.favorites.user.FavoriteFolderPickerActivity;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the favourites screens: long presses, folder names and the folder picker, as a user acts on them. */
public final class Favorites {
    private Favorites() {
    }

    public static ListView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    public static void press(ListView list, int row) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, list.getItemIdAtPosition(row));
        LaunchApp.idle();
    }

    /** Types into the shown folder-name dialog and presses its positive button. */
    public static void name(String title) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.folder_textbox)).setText(title);
        LaunchApp.ok();
    }

    /** Opens the folder picker the screen asked for, for the caller to act on. */
    public static ShadowActivity.IntentForResult pickerIntent(Activity from) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        if (next == null || !next.intent.getComponent().getClassName().equals(FavoriteFolderPickerActivity.class.getName())) {
            throw new AssertionError("No folder picker started: " + (next == null ? null : next.intent));
        }
        return next;
    }

    public static Activity open(ShadowActivity.IntentForResult next) {
        Activity picker = Robolectric.buildActivity(FavoriteFolderPickerActivity.class, next.intent).setup().get();
        LaunchApp.idle();
        return picker;
    }

    /** In the picker the screen started: taps the row and confirms; back to the screen. */
    public static void pick(Activity from, int row) {
        ShadowActivity.IntentForResult next = pickerIntent(from);
        Activity picker = open(next);
        LaunchApp.tap(list(picker), row);
        LaunchApp.ok();
        LaunchApp.returnFrom(from, next.intent, picker);
    }

    /** The titles of the songs the stand-in keeps in the folder. */
    public static List<String> songs(String folderID) {
        List<String> titles = new ArrayList<>();
        for (FavoriteSongData song : AuthorizationFlowTest.run(new GetFavoriteSongsRequest(TestApp.server(), folderID, 0), true).getList()) {
            titles.add(song.title);
        }
        return titles;
    }
}
