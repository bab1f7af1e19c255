/*
 * Browses the demo catalogue under Robolectric: tests sign up into the demo, take the category
 * list from the home screen, tap rows, and follow the started activities to category, album and
 * person screens. They check titles, row texts, adapter counts and cover art along the way. The
 * public list helper, which other tests reuse, returns the first ListView under a view that is not
 * the home screen's drawer. One test scrolls a song list with the alphanumeric jump dialog, and
 * another round-trips DatasetInfo through a Parcel.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.data.fetch.AlphanumericIndexEntry;
import com.velbevan.karaoke.app.data.karaokelist.DatasetInfo;
import com.velbevan.karaoke.app.data.karaokelist.PersonData;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The catalogue from the categories down through a category, an album and a person, with cover art. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueBrowseTest {
    /** The first list below the view that is not the home screen's drawer. */
    public static ListView list(View view) {
        // LaunchApp.all returns the ListViews in the order it walks them, so the first non-drawer
        // one wins; null when only the drawer is present.
        return LaunchApp.all(view, ListView.class).stream()
                .filter(list -> list.getId() != R.id.left_drawer).findFirst().orElse(null);
    }

    private static Activity open(Intent intent) {
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK;
        // follow(null) then builds the started activity with no calling screen.
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return LaunchApp.follow(null);
    }

    @Test
    public void categoryToItsSongsWithTheAlphabeticJump() {
        Activity main = TestApp.signedUpInDemo("kiran@example.org");
        ListView categories = list(main.findViewById(R.id.content_frame));
        assertEquals(List.of("Film Songs"), LaunchApp.texts(categories.getChildAt(0)));
        ImageView cover = (ImageView) ((ViewGroup) categories.getChildAt(0)).getChildAt(0);
        // The first child of the row is the cover. A bitmap equal to the placeholder drawable
        // would mean no art was loaded into it.
        assertFalse(((BitmapDrawable) cover.getDrawable()).getBitmap().sameAs(((BitmapDrawable) main.getDrawable(R.drawable.karaokelist_category_placeholder)).getBitmap()));

        LaunchApp.tap(categories, 0);
        Activity category = LaunchApp.follow(main);
        assertEquals(CategoryActivity.class, category.getClass());
        assertEquals("Film Songs", category.getTitle().toString());
        ListView songs = list(category.getWindow().getDecorView());
        // The adapter counts every song of the category, not just the rows on screen.
        assertEquals(13, songs.getAdapter().getCount());
        assertEquals(List.of("Caravan Night", "Desert Caravan", "#1002"), LaunchApp.texts(songs.getChildAt(0)));

        shadowOf(category).clickMenuItem(R.id.alphanumeric_index);
        LaunchApp.idle();
        AlertDialog jump = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's texts are the title, the index captions in order, then the button, so list
        // position 4 is "N".
        assertEquals(List.of("Jump to", "C", "G", "H", "L", "N", "O", "P", "Cancel"), LaunchApp.dialogTexts());
        // Clicking position 4 ("N") scrolls the song list so that its first visible row is the
        // first song under that letter.
        jump.getListView().performItemClick(jump.getListView().getChildAt(4), 4, 4);
        LaunchApp.idle();
        assertEquals(List.of("Neon Heart", "City of Lanterns", "#1013"), LaunchApp.texts(songs.getChildAt(0)));

        // After the jump, the first visible position is that song, and tapping it starts the song
        // page as the next intent.
        LaunchApp.tap(songs, songs.getFirstVisiblePosition());
        Intent song = LaunchApp.nextStarted();
        assertEquals(PlaySongActivity.class.getName(), song.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen shows every row
    public void albumsOfACategoryAndTheirSongs() {
        Activity main = TestApp.signedUpInDemo("kiran@example.org");
        LaunchApp.tap(list(main.findViewById(R.id.content_frame)), 0);
        Activity category = LaunchApp.follow(main);
        TabLayout tabs = category.findViewById(R.id.sliding_tabs);
        assertEquals(List.of("Songs", "Films and albums"), LaunchApp.texts(tabs));
        tabs.getTabAt(1).select();
        LaunchApp.idle();
        // Tab 1 selects the second page of the view pager. Idling after select lets that page be
        // built before its list is read.
        ListView albums = list(((ViewGroup) category.findViewById(R.id.viewpager)).getChildAt(1));
        // The tall-screen qualifier makes every album a child view, so the texts cover all five
        // albums.
        assertEquals(List.of("City of Lanterns", "Desert Caravan", "Monsoon Letters", "Silver Harbour", "Starlit Road"), LaunchApp.texts(albums));

        LaunchApp.tap(albums, 0);
        Activity album = LaunchApp.follow(category);
        assertEquals(SongsOfAlbumActivity.class, album.getClass());
        assertEquals("City of Lanterns", album.getTitle().toString());
        ListView songs = list(album.getWindow().getDecorView());
        assertEquals(List.of("Lantern Street", "City of Lanterns", "#1012"), LaunchApp.texts(songs.getChildAt(0)));
        assertEquals(2, songs.getAdapter().getCount());
    }

    @Test
    public void alphabeticJumpOfAListSurvivesParcelling() {
        Parcel parcel = Parcel.obtain();
        new DatasetInfo("", 13, new AlphanumericIndexEntry[] {new AlphanumericIndexEntry("C", 0)}).writeToParcel(parcel, 0);
        // Rewinds the parcel so that CREATOR reads from the start what writeToParcel wrote.
        parcel.setDataPosition(0);
        assertEquals("C", DatasetInfo.CREATOR.createFromParcel(parcel).alphanumericIndex[0].caption);
    }

    @Test
    public void anAlbumlessCategoryShowsOnlyItsSongs() {
        Activity main = TestApp.signedUpInDemo("kiran@example.org");
        ListView categories = list(main.findViewById(R.id.content_frame));
        // The row is found by its text, so the test does not depend on the order of categories.
        LaunchApp.tap(categories, LaunchApp.texts(categories).indexOf("Devotional"));
        Activity category = LaunchApp.follow(main);
        assertEquals("Devotional", category.getTitle().toString());
        // A category without albums has no tab strip, so sliding_tabs is absent from its layout.
        assertNull(category.findViewById(R.id.sliding_tabs));
        assertTrue(list(category.getWindow().getDecorView()).getAdapter().getCount() > 0);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void songsOfAPerson() {
        // No list holds person rows (search answers songs in every scope), so the screen is opened directly.
        TestApp.signedUpInDemo("kiran@example.org");
        // The person screen is started from the intent that encodeStartupParameters builds for
        // PersonType.TAL and "Dadra". Sign-up runs first so the screen loads within a session.
        Activity person = open(SongsOfPersonActivity.encodeStartupParameters(RuntimeEnvironment.getApplication(), PersonData.PersonType.TAL, "Dadra"));
        ListView songs = list(person.getWindow().getDecorView());
        assertTrue(LaunchApp.texts(songs).contains("Neon Heart"));
        assertTrue(LaunchApp.texts(songs).contains("The Little Red Bus"));
    }
}
