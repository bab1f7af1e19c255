/*
 * Checks that song search finds the same song, "Neon Heart", through each scope of the picker,
 * that an empty query starts nothing, and that a user who has signed out is asked to sign in
 * again. searchFor sets the scope and query, presses search and returns the next started intent,
 * or null when nothing was started. The test then builds the results screen from that intent
 * itself.
 */
package com.velbevan.karaoke.app.ui.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.ui.shared.search.SearchResultsActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Searching the songs in each scope the picker offers (a tall screen shows every result). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchActivityTest {
    /**
     * Builds the search screen and lets its queued work finish before returning.
     */
    private static Activity search() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        LaunchApp.idle();
        return activity;
    }

    private static Intent searchFor(Activity search, int scope, String query) {
        ((Spinner) search.findViewById(R.id.scope_picker)).setSelection(scope);
        ((EditText) search.findViewById(R.id.query_edit_text)).setText(query);
        search.findViewById(R.id.search_button).performClick();
        return LaunchApp.nextStarted();
    }

    @Test
    public void eachScopeFindsTheSong() {
        TestApp.signedUpInDemo("sana@example.org");
        Activity search = search();
        // In the picker's order: number, title, album, singer, actor, words, lyricist, music director, year, raga, tala.
        String[] queries = {"1013", "neon", "lanterns", "Nikhil", "Kabir", "neon heart beats", "Farhan", "Dhruv", "2004", "Kafi", "Dadra"};
        // The number of queries must equal the number of picker entries, so adding or removing a
        // scope fails here until the array is changed to match.
        assertEquals(queries.length, ((Spinner) search.findViewById(R.id.scope_picker)).getAdapter().getCount());
        // Every scope is expected to find "Neon Heart"; scope 0 searches by number with "1013",
        // the number SongNumberActivityTest uses to open the same song.
        for (int scope = 0; scope < queries.length; scope++) {
            Intent intent = searchFor(search, scope, queries[scope]);
            Activity results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
            LaunchApp.idle();
            List<String> texts = LaunchApp.texts(results);
            // The failure message names the scope index and lists the texts shown, so a failing
            // scope can be pinpointed.
            assertTrue(scope + ": " + texts, texts.contains("Neon Heart"));
        }
    }

    @Test
    public void anEmptyQueryIsNotSearched() {
        TestApp.signedUpInDemo("sana@example.org");
        // An empty title query starts no results screen and shows a toast instead.
        assertNull(searchFor(search(), 1, ""));
        assertEquals("Please enter search request", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEndedSessionIsNotValid() {
        // The user signs up and then out, so the search screen has no valid session and shows the
        // sign-in prompt.
        TestApp.signedUpAndOut("sana@example.org");
        Activity search = search();
        assertTrue(LaunchApp.texts(search).toString(), LaunchApp.texts(search).contains("Sign in again to go on."));
    }
}
