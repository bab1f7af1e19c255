/*
 * Checks the search over public recordings in each of its scopes and the refusal of an empty
 * query. Setup publishes one recording for Lata and one for Ravi, then opens the search screen
 * from Asha's view-and-vote list. find sets the scope picker and the query, presses search and
 * returns the titles on the results screen. The search field must be filled in by setup before
 * find can be used.
 */
package com.velbevan.karaoke.app.ui.main.recordings.search;

import static com.velbevan.karaoke.app.LaunchApp.click;
import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.portrait;
import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.record;
import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.titles;
import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.UpdateRecordingAccessTypeRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search the public recordings by song title, album title and singer. */
@RunWith(RobolectricTestRunner.class)
public class SearchRecordingsTest {
    /**
     * Search screen reached from the view-and-vote toolbar, set up again for every test.
     */
    private Activity search;

    /**
     * Signs a user up, then records, uploads and publishes one take. Each call changes the
     * signed-in user, so the order of the calls decides who owns which take.
     */
    private static void publish(String email, String code, String title, String album) throws Exception {
        TestApp.signedUpInDemo(email);
        RecordingID.Remote published = upload(record(code, title, album));
        AuthorizationFlowTest.run(new UpdateRecordingAccessTypeRequest(TestApp.server(), published, RecordingInfo.AccessType.PUBLIC), true);
    }

    @Before
    public void openSearch() throws Exception {
        portrait();
        publish("lata@example.org", "dc02", "Caravan Night", "Desert Caravan");
        publish("ravi@example.org", "ml02", "Paper Boats", "Monsoon Letters");
        // Asha searches last, so she sees both published takes and owns neither of them.
        Activity list = TestApp.drawer(TestApp.signedUpInDemo("asha@example.org"), R.string.main_recordings_viewandvote_activity_title);
        click(list, R.id.toolbar_actionbar, R.id.search_button);
        search = LaunchApp.follow(list);
        assertEquals(SearchRecordingsActivity.class, search.getClass());
    }

    /**
     * The scope index is a position in the picker, and the test expects 0 for song title, 1 for
     * album and 2 for singer.
     */
    private List<String> find(int scope, String query) {
        ((Spinner) search.findViewById(R.id.scope_picker)).setSelection(scope);
        ((EditText) search.findViewById(R.id.query_edit_text)).setText(query);
        Activity results = click(search, R.id.search_button);
        assertEquals(RecordingsSearchResultsActivity.class, results.getClass());
        return titles(results);
    }

    @Test
    public void searchEachScope() {
        // "boats" matches the song title "Paper Boats", "desert" matches the album "Desert
        // Caravan" and "ravi" matches the singer. Searching "desert" by song title returns
        // nothing, which shows that a scope searches only its own field.
        assertEquals(List.of("Paper Boats"), find(0, "boats"));
        assertEquals(List.of("Caravan Night"), find(1, "desert"));
        assertEquals(List.of("Paper Boats"), find(2, "ravi"));
        assertEquals(List.of(), find(0, "desert"));
    }

    @Test
    public void emptyQueryIsRefused() {
        // Pressed without any query typed in.
        search.findViewById(R.id.search_button).performClick();
        assertEquals("Please enter search request", ShadowToast.getTextOfLatestToast());
        // No results screen is started for the empty query.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
