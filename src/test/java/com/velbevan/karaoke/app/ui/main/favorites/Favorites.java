package com.velbevan.karaoke.app.ui.main.favorites;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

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

/** Test helper for the favourites screens: acts on lists, menus, dialogs and the folder picker as a user does. */
public final class Favorites {
    private Favorites() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list views below the view, in order (a pager shows each tab's list). */
    public static List<ListView> lists(View view) {
        List<ListView> lists = new ArrayList<>();
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lists;
    }

    public static ListView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    /** The position of the list's row that shows the text. */
    public static int row(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (LaunchApp.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("No row " + text);
    }

    public static void tap(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        idle();
    }

    public static void press(ListView list, int row) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, list.getItemIdAtPosition(row));
        idle();
    }

    /** The item of the toolbar's menu (R.id.toolbar_actionbar or R.id.toolbar_actionmode), or null. */
    public static android.view.MenuItem item(Activity activity, int toolbar, int id) {
        return ((Toolbar) activity.findViewById(toolbar)).getMenu().findItem(id);
    }

    /** Clicks a shown item of the toolbar's menu. */
    public static void click(Activity activity, int toolbar, int id) {
        android.view.MenuItem item = item(activity, toolbar, id);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("No shown menu item " + activity.getResources().getResourceEntryName(id));
        }
        ((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static List<String> texts(Dialog dialog) {
        return LaunchApp.texts(dialog.getWindow().getDecorView());
    }

    /** Presses the positive button of the latest dialog. */
    public static void ok() {
        Dialog dialog = dialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        idle();
    }

    /** Types into the shown folder-name dialog and presses its positive button. */
    public static void name(String title) {
        ((EditText) dialog().findViewById(R.id.folder_textbox)).setText(title);
        ok();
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
        idle();
        return picker;
    }

    /** Hands the picker's result back to the screen that asked for it. */
    public static void back(Activity from, ShadowActivity.IntentForResult next, Activity picker) {
        shadowOf(from).receiveResult(next.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** In the picker the screen started: taps the row and confirms; back to the screen. */
    public static void pick(Activity from, int row) {
        ShadowActivity.IntentForResult next = pickerIntent(from);
        Activity picker = open(next);
        tap(list(picker), row);
        ok();
        back(from, next, picker);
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
