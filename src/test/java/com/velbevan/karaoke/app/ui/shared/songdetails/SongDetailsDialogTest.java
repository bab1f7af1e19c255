/*
 * Opens a song's details dialog from the song list of the first category and follows a link in it.
 * The helper signs up into the demo, taps the first category on the home screen, and returns that
 * category's song list. The test checks every label and value of the dialog in order. It then
 * clicks the first link in the singers field and checks the search results screen that opens.
 */
package com.velbevan.karaoke.app.ui.shared.songdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.ui.shared.karaokelist.CatalogueBrowseTest;
import com.velbevan.karaoke.app.ui.shared.karaokelist.CategoryActivity;
import com.velbevan.karaoke.app.ui.shared.search.SearchResultsActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A song's details, and the search each of its fields links to. */
@RunWith(RobolectricTestRunner.class)
public class SongDetailsDialogTest {
    private static ListView songsOfFilmCategory() {
        Activity main = TestApp.signedUpInDemo("dev@example.org");
        LaunchApp.tap(CatalogueBrowseTest.list(main.findViewById(R.id.content_frame)), 0);
        Activity category = LaunchApp.follow(main);
        assertEquals(CategoryActivity.class, category.getClass());
        // The category screen's decor view is searched, so whatever list it shows first, other
        // than a drawer, is returned.
        return CatalogueBrowseTest.list(category.getWindow().getDecorView());
    }

    @Test
    public void detailsLinkToTheSongsOfEachPerson() {
        ListView songs = songsOfFilmCategory();
        // setSelection(6) brings row 6 to the top, so child 0 is then "Neon Heart", whose
        // accessory button opens the details.
        songs.setSelection(6);
        LaunchApp.idle();
        songs.getChildAt(0).findViewById(R.id.accessory_button).performClick();
        LaunchApp.idle();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Neon Heart", "Film or album", "City of Lanterns", "Year", "2004", "Lyricists", "Farhan Qadri",
                "Music directors", "Dhruv Menon", "Singers", "Nikhil Verma", "On-screen actors", "Kabir Khanna",
                "Raga", "Kafi", "Tala", "Dadra", "OK"), LaunchApp.dialogTexts());

        TextView singers = details.findViewById(R.id.singers_text);
        Spanned links = (Spanned) singers.getText();
        // The singers text is a Spanned holding clickable spans; calling onClick on the first one
        // starts a search, which follow(null) builds.
        links.getSpans(0, links.length(), ClickableSpan.class)[0].onClick(singers);
        Activity results = LaunchApp.follow(null);
        assertEquals(SearchResultsActivity.class, results.getClass());
        List<String> found = LaunchApp.texts(results);
        // The results title names the scope, and the list holds every song of that singer.
        assertEquals("In singers", results.getTitle().toString());
        assertTrue(found.containsAll(List.of("Harbour Glow", "Lantern Street", "Neon Heart")));
    }
}
